/*
 * Forwards clicks on the welcome-back screen to one of twelve fragment handlers, chosen by the
 * selector fixed when the listener is built. The handlers cover continue, log-in, sign-out,
 * forgot-password, create-account, PIN, fingerprint, account switching, show-password, close, help
 * and terms, and each receives the fragment and the clicked view.
 */
package app.login;

import android.view.View;

import com.veldaro.consumermobile.login.ui.WelcomeBackFragment;

public final class WelcomeBackClickListener implements View.OnClickListener {
    // Picks which fragment handler this listener forwards to.
    public final int selector;
    public final WelcomeBackFragment fragment;

    public WelcomeBackClickListener(WelcomeBackFragment welcomeBackFragment, int i) {
        this.selector = i;
        this.fragment = welcomeBackFragment;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0 to 10 each map to their own handler. 11 and every value outside that range,
        // including negatives, reach the terms handler, so a new handler needs its own case before
        // default.
        switch (this.selector) {
            case 0:
                WelcomeBackFragment.onContinueClick(this.fragment, view);
                return;
            case 1:
                WelcomeBackFragment.onLogInClick(this.fragment, view);
                return;
            case 2:
                WelcomeBackFragment.onSignOutClick(this.fragment, view);
                return;
            case 3:
                WelcomeBackFragment.onForgotPasswordClick(this.fragment, view);
                return;
            case 4:
                WelcomeBackFragment.onCreateAccountClick(this.fragment, view);
                return;
            case 5:
                WelcomeBackFragment.onUsePinClick(this.fragment, view);
                return;
            case 6:
                WelcomeBackFragment.onUseFingerprintClick(this.fragment, view);
                return;
            case 7:
                WelcomeBackFragment.onSwitchAccountClick(this.fragment, view);
                return;
            case 8:
                WelcomeBackFragment.onShowPasswordClick(this.fragment, view);
                return;
            case 9:
                WelcomeBackFragment.onCloseClick(this.fragment, view);
                return;
            case 10:
                WelcomeBackFragment.onHelpClick(this.fragment, view);
                return;
            default:
                WelcomeBackFragment.onTermsClick(this.fragment, view);
                return;
        }
    }
}

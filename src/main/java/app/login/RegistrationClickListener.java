/*
 * Forwards clicks on the registration screen to one of three fragment handlers, register, terms or
 * privacy policy, according to the selector set at construction.
 */
package app.login;

import android.view.View;

import com.veldaro.consumermobile.login.ui.RegistrationFragment;

public final class RegistrationClickListener implements View.OnClickListener {
    // Picks which fragment handler this listener forwards to.
    public final int selector;
    public final RegistrationFragment fragment;

    public RegistrationClickListener(RegistrationFragment registrationFragment, int i) {
        this.selector = i;
        this.fragment = registrationFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 registers and 1 opens terms; any other value, such as 2 or 5, reaches the privacy
        // policy handler.
        switch (this.selector) {
            case 0:
                RegistrationFragment.onRegisterClick(this.fragment, view);
                return;
            case 1:
                RegistrationFragment.onTermsClick(this.fragment, view);
                return;
            default:
                RegistrationFragment.onPrivacyPolicyClick(this.fragment, view);
                return;
        }
    }
}

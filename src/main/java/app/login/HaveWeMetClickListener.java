/*
 * Forwards a click to the have-we-met fragment's sign-in or create-account handler, chosen by the
 * selector given at construction, along with the clicked view.
 */
package app.login;

import android.view.View;

import com.veldaro.consumermobile.login.ui.HaveWeMetFragment;

public final class HaveWeMetClickListener implements View.OnClickListener {
    // Picks which fragment handler this listener forwards to.
    public final int selector;
    public final HaveWeMetFragment fragment;

    public HaveWeMetClickListener(HaveWeMetFragment haveWeMetFragment, int i) {
        this.selector = i;
        this.fragment = haveWeMetFragment;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 goes to sign-in; any other value goes to create-account.
        switch (this.selector) {
            case 0:
                HaveWeMetFragment.onSignInClick(this.fragment, view);
                return;
            default:
                HaveWeMetFragment.onCreateAccountClick(this.fragment, view);
                return;
        }
    }
}

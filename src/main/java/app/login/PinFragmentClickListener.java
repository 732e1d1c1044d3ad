/*
 * Forwards clicks on the PIN screen to the fragment's confirm or back handler, chosen by the
 * selector stored at construction.
 */
package app.login;

import android.view.View;

import com.veldaro.consumermobile.login.ui.PinFragment;

public final class PinFragmentClickListener implements View.OnClickListener {
    // Picks which fragment handler this listener forwards to.
    public final int selector;
    public final PinFragment fragment;

    public PinFragmentClickListener(PinFragment pinFragment, int i) {
        this.selector = i;
        this.fragment = pinFragment;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 confirms; any other value goes back.
        switch (this.selector) {
            case 0:
                PinFragment.onConfirmClick(this.fragment, view);
                return;
            default:
                PinFragment.onBackClick(this.fragment, view);
                return;
        }
    }
}

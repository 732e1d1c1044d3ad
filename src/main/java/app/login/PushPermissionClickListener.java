/*
 * Forwards clicks on the push-permission screen to the fragment's allow or skip handler according
 * to the selector, passing the clicked view through.
 */
package app.login;

import android.view.View;

import com.veldaro.consumermobile.login.ui.PushPermissionFragment;

public final class PushPermissionClickListener implements View.OnClickListener {
    // Picks which fragment handler this listener forwards to.
    public final int selector;
    public final PushPermissionFragment fragment;

    public PushPermissionClickListener(PushPermissionFragment pushPermissionFragment, int selector) {
        this.selector = selector;
        this.fragment = pushPermissionFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 reaches allow; 1 or any other value reaches skip.
        switch (this.selector) {
            case 0:
                PushPermissionFragment.onAllowClick(this.fragment, view);
                return;
            default:
                PushPermissionFragment.onSkipClick(this.fragment, view);
                return;
        }
    }
}

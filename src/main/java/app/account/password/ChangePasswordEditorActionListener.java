/*
 * Forwards keyboard editor actions from the change-password fields to the fragment's new-password
 * or re-enter handler, chosen by the mode given at construction. The handler's boolean result is
 * returned as-is, and Android reads it as whether the action was consumed.
 */
package app.account.password;

import android.view.KeyEvent;
import android.widget.TextView;

import com.veldaro.consumermobile.account.ui.fragment.ChangePasswordFragment;

public final class ChangePasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final ChangePasswordFragment fragment;

    public ChangePasswordEditorActionListener(final ChangePasswordFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Only mode 0 reaches the new-password handler; any other mode is treated as the re-enter
        // field.
        switch (mode) {
            case 0: {
                return ChangePasswordFragment.handleNewPasswordEditorAction(this.fragment, v, actionId, event);
            }
            default: {
                return ChangePasswordFragment.handleReenterPasswordEditorAction(this.fragment, v, actionId, event);
            }
        }
    }
}

/*
 * Sends focus changes from the change-password form to one of three fragment handlers, for the
 * current, new or re-entered password, picked by the mode stored at construction. The view and the
 * focus flag are passed through unchanged.
 */
package app.account.password;

import android.view.View;

import com.veldaro.consumermobile.account.ui.fragment.ChangePasswordFragment;

public final class ChangePasswordFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final ChangePasswordFragment fragment;

    public ChangePasswordFocusListener(final ChangePasswordFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        // Modes 0 and 1 are handled explicitly; 2 and any other value go to the re-enter handler.
        switch (mode) {
            case 0: {
                ChangePasswordFragment.onCurrentPasswordFocusChange(this.fragment, v, hasFocus);
                return;
            }
            case 1: {
                ChangePasswordFragment.onNewPasswordFocusChange(this.fragment, v, hasFocus);
                return;
            }
            default: {
                ChangePasswordFragment.onReenterPasswordFocusChange(this.fragment, v, hasFocus);
                return;
            }
        }
    }
}

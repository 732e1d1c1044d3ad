/*
 * Routes a click to the change-password fragment's save or cancel handler, chosen by the mode
 * fixed at construction, so one listener class can serve more than one button.
 */
package app.account.password;

import android.view.View;

import com.veldaro.consumermobile.account.ui.fragment.ChangePasswordFragment;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final int mode;
    public final ChangePasswordFragment fragment;

    public ChangePasswordClickListener(final ChangePasswordFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Mode 0 means save; every other value, including negative ones, falls through to cancel.
        switch (mode) {
            case 0: {
                ChangePasswordFragment.onSaveClick(this.fragment, v);
                return;
            }
            default: {
                ChangePasswordFragment.onCancelClick(this.fragment, v);
                return;
            }
        }
    }
}

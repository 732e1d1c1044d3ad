/*
 * Forwards a button click to the alert dialog fragment's positive, neutral or negative handler,
 * chosen by an integer action fixed at construction, so one listener class serves all three
 * buttons.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.view.View;

public final class BaseAlertDialogFragmentClickListener implements View.OnClickListener {

    /**
     * 0 selects positive and 1 neutral; any other value is treated as a negative click.
     */
    public final int action;

    public final BaseAlertDialogFragment fragment;

    public BaseAlertDialogFragmentClickListener(BaseAlertDialogFragment baseAlertDialogFragment, int action) {
        this.action = action;
        this.fragment = baseAlertDialogFragment;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BaseAlertDialogFragment.invokePositiveClick(this.fragment, view);
                return;
            case 1:
                BaseAlertDialogFragment.invokeNeutralClick(this.fragment, view);
                return;
            default:
                BaseAlertDialogFragment.invokeNegativeClick(this.fragment, view);
                return;
        }
    }
}

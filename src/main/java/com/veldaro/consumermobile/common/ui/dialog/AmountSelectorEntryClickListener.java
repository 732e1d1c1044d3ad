/*
 * Routes a click from one of the amount selector dialog's buttons to the dialog's confirm or
 * cancel handler, chosen by an action code fixed when the listener is built.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.view.View;

public final class AmountSelectorEntryClickListener implements View.OnClickListener {

    /**
     * Only 0 means confirm; every other value, negative ones included, falls through to cancel.
     */
    public final int action;

    public final AmountSelectorEntryDialog dialog;

    public AmountSelectorEntryClickListener(AmountSelectorEntryDialog amountSelectorEntryDialog, int action) {
        this.action = action;
        this.dialog = amountSelectorEntryDialog;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AmountSelectorEntryDialog.onConfirmClicked(this.dialog, view);
                return;
            default:
                AmountSelectorEntryDialog.onCancelClicked(this.dialog, view);
                return;
        }
    }
}

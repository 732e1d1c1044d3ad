/*
 * Dispatches clicks from the item dialog's buttons to one of four static handlers on the dialog,
 * selected by an action code fixed when the listener is created.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.view.View;

public final class ItemDialogClickListener implements View.OnClickListener {

    /**
     * 0 is the selector, 1 XForY, 2 JustOne; any other value goes to the update handler.
     */
    public final int action;

    public final ItemDialog dialog;

    public ItemDialogClickListener(ItemDialog itemDialog, int action) {
        this.action = action;
        this.dialog = itemDialog;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ItemDialog.dispatchSelectorClick(this.dialog, view);
                return;
            case 1:
                ItemDialog.dispatchXForYClick(this.dialog, view);
                return;
            case 2:
                ItemDialog.dispatchJustOneClick(this.dialog, view);
                return;
            default:
                ItemDialog.dispatchUpdateClick(this.dialog, view);
                return;
        }
    }
}

/*
 * Sends a content dialog button click to the primary handler when the action is 0 and to the
 * secondary handler for any other action, so both buttons share one listener class.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.view.View;

public final class ContentDialogClickListener implements View.OnClickListener {

    public final int action;

    public final ContentDialog dialog;

    public ContentDialogClickListener(ContentDialog contentDialog, int action) {
        this.action = action;
        this.dialog = contentDialog;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ContentDialog.handlePrimaryButtonClick(this.dialog, view);
                return;
            default:
                ContentDialog.handleSecondaryButtonClick(this.dialog, view);
                return;
        }
    }
}

/*
 * Dispatches clicks from the reward confirmation dialog to its cancel or confirm handler, selected
 * by an index stored at construction.
 */
package loyalty.reward;

import android.view.View;

import com.veldaro.consumermobile.loyalty.ui.dialog.ConfirmRewardDialog;

public final class ConfirmRewardClickListener implements View.OnClickListener {
    /**
     * Only 0 selects cancel; every other value, negatives included, goes to the confirm handler.
     */
    public final int index;
    public final ConfirmRewardDialog dialog;

    public ConfirmRewardClickListener(ConfirmRewardDialog confirmRewardDialog, int index) {
        this.index = index;
        this.dialog = confirmRewardDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ConfirmRewardDialog.onCancelClicked(this.dialog, view);
                return;
            default:
                ConfirmRewardDialog.onConfirmClicked(this.dialog, view);
                return;
        }
    }
}

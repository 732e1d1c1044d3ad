/*
 * Routes a click to one of three static handlers chosen by the action code, passing along the
 * stored target, payload and position plus the clicked view. Action 0 goes to the receipt
 * instructions holder, 1 to the wizard stepper, and any other value to the promo section's
 * secondary handler. The four-argument constructor takes the code as given, while the
 * three-argument one fixes it at 2.
 */
package app.ui.click;

import android.view.View;

import com.veldaro.consumermobile.common.ui.view.VeldaroStepperButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroWizardStepper;
import com.veldaro.consumermobile.home.ui.view.MoreStuffSectionView;
import com.veldaro.consumermobile.model.ButtonInfo;
import com.veldaro.consumermobile.order.ui.cell.ReceiptInstructionsCell;
import com.veldaro.consumermobile.order.ui.cell.ReceiptInstructionsCellViewHolder;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Its runtime type must match the cast in the branch that action selects; otherwise the click,
     * not construction, throws ClassCastException.
     */
    public final Object payload;
    public final int position;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 and 1 are checked, so 2 and any other value, negatives included, take the default
        // branch.
        switch (this.action) {
            case 0:
                ReceiptInstructionsCellViewHolder.handleInstructionsClick((ReceiptInstructionsCellViewHolder) this.target, (ReceiptInstructionsCell) this.payload, this.position, view);
                return;
            case 1:
                VeldaroWizardStepper.onStepButtonClick((VeldaroStepperButton) this.target, (VeldaroWizardStepper) this.payload, this.position, view);
                return;
            default:
                MoreStuffSectionView.handlePromoSecondaryClick((MoreStuffSectionView) this.target, this.position, (ButtonInfo) this.payload, view);
                return;
        }
    }

    public ActionClickListener(int position, Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    /**
     * Action 2 exists only to reach the default branch, so this object needs no extra arguments.
     */
    public ActionClickListener(MoreStuffSectionView moreStuffSectionView, int position, ButtonInfo buttonInfo) {
        this.action = 2;
        this.target = moreStuffSectionView;
        this.position = position;
        this.payload = buttonInfo;
    }
}

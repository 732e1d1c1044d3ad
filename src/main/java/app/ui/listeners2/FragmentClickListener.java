/*
 * Routes a view click to one of many screen handlers through a single listener class. The
 * constructor fixes a target object and a kind code, and onClick switches on the kind to pick
 * which static handler receives the target and the clicked view. Kind and target must be chosen as
 * a pair, because each case casts the target to its own type. A mismatched pair builds without
 * error but fails with a ClassCastException on the first click.
 */
package app.ui.listeners2;

import android.view.View;

import com.veldaro.consumermobile.carwash.ui.activation.CarWashActiveFragment;
import com.veldaro.consumermobile.carwash.ui.buywash.BuyWashesFragment;
import com.veldaro.consumermobile.carwash.ui.details.CarWashDetailsFragment;
import com.veldaro.consumermobile.common.ui.datepicker.DatePickerHelper;
import com.veldaro.consumermobile.login.ui.ForgotPasswordFragment;
import com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment;
import com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyEditFragment;
import com.veldaro.consumermobile.loyalty.ui.loyaltycard.LoyaltyCardActivity;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftSubmitFragment;
import com.veldaro.consumermobile.pay.ui.giftcard.AddPhysicalGiftCardSuccessFragment;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsActivity;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsConfirmationFragment;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;
import com.veldaro.consumermobile.receipt.ReceiptListActivity;
import com.veldaro.consumermobile.jalsatix.ui.fragment.JalsaTixItemLookUpFragment;

import loyalty.observers.CardLoadObserver;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Selects the handler. Values 0 to 14 each have their own case, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * Held as Object so one field can carry any of the handler owners. Its real type is checked
     * only by the cast in the chosen case.
     */
    public final Object target;

    public FragmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right after its work, so no case falls through into the next one.
        switch (this.kind) {
            case 0:
                SendAGiftSubmitFragment.onViewClick((SendAGiftSubmitFragment) this.target, view);
                return;
            case 1:
                CarWashActiveFragment.onViewClick((CarWashActiveFragment) this.target, view);
                return;
            case 2:
                ForgotPasswordFragment.onViewClick((ForgotPasswordFragment) this.target, view);
                return;
            case 3:
                AddPhysicalGiftCardSuccessFragment.onViewClick((AddPhysicalGiftCardSuccessFragment) this.target, view);
                return;
            case 4:
                BuyWashesFragment.onViewClick((BuyWashesFragment) this.target, view);
                return;
            case 5:
                TransferFundsActivity.onViewClick((TransferFundsActivity) this.target, view);
                return;
            case 6:
                TransferFundsConfirmationFragment.onViewClick((TransferFundsConfirmationFragment) this.target, view);
                return;
            case 7:
                CarWashDetailsFragment.onViewClick((CarWashDetailsFragment) this.target, view);
                return;
            case 8:
                PumpAndPayActivity.onViewClick((PumpAndPayActivity) this.target, view);
                return;
            case 9:
                AvailableOffersFragment.onViewClick((AvailableOffersFragment) this.target, view);
                return;
            case 10:
                LoyaltyEditFragment.onViewClick((LoyaltyEditFragment) this.target, view);
                return;
            case 11:
                ReceiptListActivity.onViewClick((ReceiptListActivity) this.target, view);
                return;
            case 12:
                // Here the target is an observer rather than a screen, and the activity is read
                // from its field. The progress dialog is shown first so it is up while loadCard
                // runs, and the clicked view is not used.
                LoyaltyCardActivity loyaltyCardActivity = ((CardLoadObserver) this.target).activity;
                loyaltyCardActivity.showProgressDialog();
                LoyaltyCardActivity.loadCard(loyaltyCardActivity);
                return;
            case 13:
                DatePickerHelper.Companion.onDateRangeClick((DatePickerHelper.OnDateRangeSelectedListener) this.target, view);
                return;
            case 14:
                DatePickerHelper.Companion.onDateClick((DatePickerHelper.OnDateSelectedListener) this.target, view);
                return;
            default:
                // Reached for kind 15 and any value outside 0 to 14. A wrong kind therefore lands
                // here, and the cast fails unless the target happens to be this type.
                JalsaTixItemLookUpFragment.onViewClick((JalsaTixItemLookUpFragment) this.target, view);
                return;
        }
    }
}

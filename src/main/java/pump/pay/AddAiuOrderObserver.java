package pump.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;
import com.ust.sheetzretapp.R;

/**
 * Reacts to the AddAiu order work; failure shows a dialog with the submit-order error string under
 * its own tag.
 */
public final class AddAiuOrderObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayActivity activity;

    public AddAiuOrderObserver(PumpAndPayActivity pumpAndPayActivity) {
        this.activity = pumpAndPayActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        PumpAndPayActivity pumpAndPayActivity = this.activity;
        FragmentTransactionHelper.showDialogFragment(PumpAndPayActivity.getAddAiuErrorDialogHost(pumpAndPayActivity), DialogHelper.getBaseErrorDialogForStatusCode(PumpAndPayActivity.getAddAiuErrorContext(pumpAndPayActivity), statusCode, serverResponse, pumpAndPayActivity.getString(R.string.pump_error_submitting_order)), "PumpADDAIUOrderError");
        pumpAndPayActivity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        PumpAndPayActivity pumpAndPayActivity = this.activity;
        // The session is reloaded from preferences first, because the success text and
        // updatePurchaseOrder below read the refreshed session.
        PumpAndPayActivity.setCurrentPumpSession(pumpAndPayActivity, PreferenceObjectWriter.getPumpSession(PumpAndPayActivity.getAddAiuSessionContext(pumpAndPayActivity)));
        pumpAndPayActivity.hideConfirmPurchaseWidget();
        // When the loader closes, the bought item is confirmed by name with the count of non-fuel
        // items; the first purchased item gives the name, so at least one must exist.
        LoaderComponent.LoaderClosingInterface confirmOnClose = () -> {
            pumpAndPayActivity.hideProgressDialog();
            PumpAndPaySession orderSummary = PumpAndPayActivity.getOrderSummary(pumpAndPayActivity);
            PumpAndPayActivity.showPurchaseConfirmation(pumpAndPayActivity,
                    orderSummary.getPurchasedItems(PumpAndPayActivity.getPurchasedItemsKey(pumpAndPayActivity)).get(0).getName(),
                    orderSummary.getPurchasedItemCountWithoutFuel(PumpAndPayActivity.getPurchasedCountKey(pumpAndPayActivity)));
        };
        // Visa payments show a success view; others pass the session's two success text lines to
        // hideProgressDialog. Both receive the same callback.
        if (PumpAndPayActivity.getPaymentWidget(pumpAndPayActivity).isSelectedPaymentVisa()) {
            PumpAndPayActivity.getVisaSuccessView(pumpAndPayActivity).showVisaSuccess(pumpAndPayActivity.getTopBarColor(), confirmOnClose);
        } else {
            pumpAndPayActivity.hideProgressDialog(PumpAndPayActivity.getCurrentPumpSession(pumpAndPayActivity).getPurchaseSuccessTextLineOne(PumpAndPayActivity.getSuccessLineOneContext(pumpAndPayActivity)), PumpAndPayActivity.getCurrentPumpSession(pumpAndPayActivity).getPurchaseSuccessTextLineTwo(PumpAndPayActivity.getSuccessLineTwoContext(pumpAndPayActivity)), confirmOnClose);
        }
        // The pumping fragment may not be valid here; then the order update and the animation
        // start are skipped.
        if (pumpAndPayActivity.isFragmentValid(PumpAndPayActivity.getPumpingFragment(pumpAndPayActivity))) {
            PumpAndPayActivity.getPumpingFragment(pumpAndPayActivity).updatePurchaseOrder(PumpAndPayActivity.getCurrentPumpSession(pumpAndPayActivity));
            PumpAndPayActivity.getPumpingFragment(pumpAndPayActivity).startGif();
        }
    }
}

/*
 * Reacts to the outcome of the background work that adds items to an ongoing pump-and-pay
 * purchase, reading and writing activity state through its static accessors. On failure it shows
 * an error dialog built from the status code, the server response and the submitting-order error
 * string, then hides the progress dialog. On success it reloads the pump session from preferences
 * into the activity, hides the confirm-purchase widget, plays a success presentation that ends in
 * a purchase confirmation, and refreshes the pumping fragment when it is still valid.
 */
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

public final class AddAiuOrderObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayActivity activity;

    public AddAiuOrderObserver(PumpAndPayActivity pumpAndPayActivity) {
        this.activity = pumpAndPayActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        FragmentTransactionHelper.showDialogFragment(PumpAndPayActivity.getAddAiuErrorDialogHost(activity), DialogHelper.getBaseErrorDialogForStatusCode(PumpAndPayActivity.getAddAiuErrorContext(activity), statusCode, serverResponse, activity.getString(R.string.pump_error_submitting_order)), "PumpADDAIUOrderError");
        activity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        // The current session is replaced by the copy read from preferences; the success text
        // lines and the pumping fragment update below both read this replaced session.
        PumpAndPayActivity.setCurrentPumpSession(activity, PreferenceObjectWriter.getPumpSession(PumpAndPayActivity.getAddAiuSessionContext(activity)));
        activity.hideConfirmPurchaseWidget();
        // When the loader closes, the bought item is confirmed by name with the count of non-fuel
        // items; the first purchased item gives the name, so at least one must exist.
        LoaderComponent.LoaderClosingInterface confirmOnClose = () -> {
            // This body runs only when the loader closes, so it executes after the pumping
            // fragment update below, not in line with it.
            activity.hideProgressDialog();
            PumpAndPaySession orderSummary = PumpAndPayActivity.getOrderSummary(activity);
            PumpAndPayActivity.showPurchaseConfirmation(activity,
                    orderSummary.getPurchasedItems(PumpAndPayActivity.getPurchasedItemsKey(activity)).get(0).getName(),
                    orderSummary.getPurchasedItemCountWithoutFuel(PumpAndPayActivity.getPurchasedCountKey(activity)));
        };
        // Visa payments show a success view; others pass the session's two success text lines to
        // hideProgressDialog. Both receive the same callback.
        if (PumpAndPayActivity.getPaymentWidget(activity).isSelectedPaymentVisa()) {
            PumpAndPayActivity.getVisaSuccessView(activity).showVisaSuccess(activity.getTopBarColor(), confirmOnClose);
        } else {
            activity.hideProgressDialog(PumpAndPayActivity.getCurrentPumpSession(activity).getPurchaseSuccessTextLineOne(PumpAndPayActivity.getSuccessLineOneContext(activity)), PumpAndPayActivity.getCurrentPumpSession(activity).getPurchaseSuccessTextLineTwo(PumpAndPayActivity.getSuccessLineTwoContext(activity)), confirmOnClose);
        }
        // The pumping fragment gets the new order and restarts its animation only when the
        // activity reports it valid; otherwise only the activity state changes.
        if (activity.isFragmentValid(PumpAndPayActivity.getPumpingFragment(activity))) {
            PumpAndPayActivity.getPumpingFragment(activity).updatePurchaseOrder(PumpAndPayActivity.getCurrentPumpSession(activity));
            PumpAndPayActivity.getPumpingFragment(activity).startGif();
        }
    }
}

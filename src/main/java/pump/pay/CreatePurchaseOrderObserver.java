/*
 * Handles the outcome of the work that creates a pump-and-pay purchase order. Failure shows an
 * error dialog built from the status code, the server response and the creating-order error
 * string, then hides the progress dialog; success shows the confirm-purchase widget, tells the
 * activity the order exists, then hides the progress dialog.
 */
package pump.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;
import com.ust.sheetzretapp.R;

public final class CreatePurchaseOrderObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayActivity activity;

    public CreatePurchaseOrderObserver(PumpAndPayActivity pumpAndPayActivity) {
        this.activity = pumpAndPayActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        FragmentTransactionHelper.showDialogFragment(PumpAndPayActivity.getCreatePoErrorDialogHost(activity), DialogHelper.getBaseErrorDialogForStatusCode(PumpAndPayActivity.getCreatePoErrorContext(activity), statusCode, serverResponse, activity.getString(R.string.pump_error_creating_po)), "PumpCreatePOError");
        activity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        // The widget is shown before the activity's order-created step runs, and in both paths the
        // progress dialog is closed last.
        activity.showConfirmPurchaseWidget();
        PumpAndPayActivity.onPurchaseOrderCreated(activity);
        activity.hideProgressDialog();
    }
}

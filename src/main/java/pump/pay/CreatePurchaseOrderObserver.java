package pump.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;
import com.ust.sheetzretapp.R;

/**
 * Reacts to the purchase-order creation work; both success and failure end by hiding the progress
 * dialog.
 */
public final class CreatePurchaseOrderObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayActivity activity;

    public CreatePurchaseOrderObserver(PumpAndPayActivity pumpAndPayActivity) {
        this.activity = pumpAndPayActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        PumpAndPayActivity pumpAndPayActivity = this.activity;
        // The tag "PumpCreatePOError" identifies this dialog fragment to the fragment manager.
        FragmentTransactionHelper.showDialogFragment(PumpAndPayActivity.getCreatePoErrorDialogHost(pumpAndPayActivity), DialogHelper.getBaseErrorDialogForStatusCode(PumpAndPayActivity.getCreatePoErrorContext(pumpAndPayActivity), statusCode, serverResponse, pumpAndPayActivity.getString(R.string.pump_error_creating_po)), "PumpCreatePOError");
        pumpAndPayActivity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        PumpAndPayActivity pumpAndPayActivity = this.activity;
        // The confirm widget is shown before the activity is told the order exists, so that
        // handler runs with the widget already visible.
        pumpAndPayActivity.showConfirmPurchaseWidget();
        PumpAndPayActivity.onPurchaseOrderCreated(pumpAndPayActivity);
        pumpAndPayActivity.hideProgressDialog();
    }
}

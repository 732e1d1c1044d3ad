package pump.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayPumpingFragment;
import com.ust.sheetzretapp.R;

/**
 * Reacts to order submission; on success it reloads the stored session, swaps in a fresh pumping
 * fragment, and fetches a message only when the session has a queue URL.
 */
public final class SubmitOrderObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayActivity activity;

    public SubmitOrderObserver(PumpAndPayActivity pumpAndPayActivity) {
        this.activity = pumpAndPayActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        PumpAndPayActivity pumpAndPayActivity = this.activity;
        FragmentTransactionHelper.showDialogFragment(PumpAndPayActivity.getSubmitOrderErrorDialogHost(pumpAndPayActivity), DialogHelper.getBaseErrorDialogForStatusCode(PumpAndPayActivity.getSubmitOrderErrorContext(pumpAndPayActivity), statusCode, serverResponse, pumpAndPayActivity.getString(R.string.pump_error_submitting_order)), "PumpSubmitOrderError");
        pumpAndPayActivity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        PumpAndPayActivity pumpAndPayActivity = this.activity;
        PumpAndPayActivity.setCurrentPumpSession(pumpAndPayActivity, PreferenceObjectWriter.getPumpSession(PumpAndPayActivity.getSubmitOrderSessionContext(pumpAndPayActivity)));
        // The first newInstance flag is true when there is no session or no queue URL, the same
        // case in which no message is fetched below.
        PumpAndPayActivity.setPumpingFragment(pumpAndPayActivity, PumpAndPayPumpingFragment.newInstance(PumpAndPayActivity.getCurrentPumpSession(pumpAndPayActivity) == null || PumpAndPayActivity.getCurrentPumpSession(pumpAndPayActivity).getQueueUrl() == null, false));
        // The fragment must be set on the activity before this call, since replace reads it back
        // through getPumpingFragment.
        FragmentTransactionHelper.replace(PumpAndPayActivity.getPumpingFragmentReplaceContext(pumpAndPayActivity), PumpAndPayActivity.getPumpingFragmentManager(pumpAndPayActivity), pumpAndPayActivity.getFragmentContainerId(), PumpAndPayActivity.getPumpingFragment(pumpAndPayActivity), "TAG", true);
        pumpAndPayActivity.hideConfirmPurchaseWidget();
        pumpAndPayActivity.hideProgressDialog();
        if (PumpAndPayActivity.getCurrentPumpSession(pumpAndPayActivity) != null && PumpAndPayActivity.getCurrentPumpSession(pumpAndPayActivity).getQueueUrl() != null) {
            pumpAndPayActivity.getAWSMessage(PumpAndPayActivity.getCurrentPumpSession(pumpAndPayActivity).getQueueUrl());
        }
    }
}

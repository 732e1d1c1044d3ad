/*
 * Handles the outcome of the work that submits a pump-and-pay order. Failure shows an error dialog
 * from the status code, the server response and the submitting-order error string, then hides the
 * progress dialog. Success reloads the session from preferences, swaps in a new pumping fragment,
 * hides the confirm widget and progress dialog, and requests AWS messages from the session's queue
 * URL when one exists.
 */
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

public final class SubmitOrderObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayActivity activity;

    public SubmitOrderObserver(PumpAndPayActivity pumpAndPayActivity) {
        this.activity = pumpAndPayActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        FragmentTransactionHelper.showDialogFragment(PumpAndPayActivity.getSubmitOrderErrorDialogHost(activity), DialogHelper.getBaseErrorDialogForStatusCode(PumpAndPayActivity.getSubmitOrderErrorContext(activity), statusCode, serverResponse, activity.getString(R.string.pump_error_submitting_order)), "PumpSubmitOrderError");
        activity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        PumpAndPayActivity.setCurrentPumpSession(activity, PreferenceObjectWriter.getPumpSession(PumpAndPayActivity.getSubmitOrderSessionContext(activity)));
        // The first newInstance flag is true when there is no session or the session has no queue
        // URL, which is exactly the case in which no AWS message is requested below.
        PumpAndPayActivity.setPumpingFragment(activity, PumpAndPayPumpingFragment.newInstance(PumpAndPayActivity.getCurrentPumpSession(activity) == null || PumpAndPayActivity.getCurrentPumpSession(activity).getQueueUrl() == null, false));
        // The new fragment is stored on the activity before the replace, so later callbacks that
        // fetch it through getPumpingFragment reach this same instance.
        FragmentTransactionHelper.replace(PumpAndPayActivity.getPumpingFragmentReplaceContext(activity), PumpAndPayActivity.getPumpingFragmentManager(activity), activity.getFragmentContainerId(), PumpAndPayActivity.getPumpingFragment(activity), "TAG", true);
        activity.hideConfirmPurchaseWidget();
        activity.hideProgressDialog();
        if (PumpAndPayActivity.getCurrentPumpSession(activity) != null && PumpAndPayActivity.getCurrentPumpSession(activity).getQueueUrl() != null) {
            activity.getAWSMessage(PumpAndPayActivity.getCurrentPumpSession(activity).getQueueUrl());
        }
    }
}

package transferfunds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsActivity;

/**
 * Observer class that determines success or fail of the transfer funds worker and updates the UI based
 * on those results.
 */
public final class TransferFundsObserver implements BaseActivity.UniqueWorkTagObserver {
    /** Activity that provides methods to reveal the nested UI components */
    public final TransferFundsActivity activity;

    /**
     * Public Constructor taking in parent activity to which certain fragment functions can be executed
     * or called upon.
     *
     * @param activity Parent Activity used be called upon to implement separate transfer funds functionality
     */
    public TransferFundsObserver(@NonNull TransferFundsActivity activity) {
        this.activity = activity;
    }

    /**
     * Single function implementation of the interface Observer Class.
     * This handles on fail of this worker by showing an error dialog.
     *
     * @param httpStatusCode Error http_code returned with the server response
     * @param response       Actual response object that was returned for the worker from the server.
     * @param workInfo       WorkInfo result for the given worker. This is available incase of any cases
     *                       when no ServerResponse is returned from the worker.
     */
    @Override
    public void onWorkFailed(int httpStatusCode, @Nullable ServerResponse response, WorkInfo workInfo) {
        // The progress dialog is hidden before the failure dialog is shown.
        activity.hideProgressDialog();
        // The text matches AddPhysicalZCardObserver and the tag is the same, so both failures look
        // the same. The status code and a response that may be null are passed on.
        BaseAlertDialogFragment dialog =
                DialogHelper.getBaseErrorDialogForStatusCode(
                        TransferFundsActivity.getBaseActivityForPin(activity),
                        httpStatusCode,
                        response,
                        "There was an issue transferring these funds. Please Try Again");
        FragmentTransactionHelper.showDialogFragment(TransferFundsActivity.getFragmentManagerForCheck(activity),
                dialog,
                "TransferFundsFailureDialog");
    }

    /**
     * Not used; nothing happens when the work begins
     */
    @Override
    public void onWorkStarted() {

    }

    /**
     * Single function implementation of the interface Observer Class.
     * This handles on success of this worker by showing the success.
     *
     * @param workInfo           WorkInfo of the worker in case the Worker does not return a ServerResponse
     * @param isUniqueWorkFinish Success status of the Worker
     */
    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean isUniqueWorkFinish) {
        // Unlike AddPhysicalZCardObserver, nothing from the worker output is stored first. Neither
        // workInfo nor the success flag is read, and this class does not hide the progress dialog
        // on success.
        TransferFundsActivity.invokeShowSuccess(activity);
    }
}

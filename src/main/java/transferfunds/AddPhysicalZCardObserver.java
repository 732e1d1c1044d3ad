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
 * Observer for adding a physical ZCard; stores the new payment method id and shows the success.
 */
public final class AddPhysicalZCardObserver implements BaseActivity.UniqueWorkTagObserver {
    /** Parent Activity for which nested fragments reside.  */
    public final TransferFundsActivity activity;

    /**
     * Public Constructor taking in parent activities to which certain fragment functions can be executed or
     * called upon.
     *
     * @param activity Parent Activity used be called upon to implement separate transfer card functionality
     */
    public AddPhysicalZCardObserver(@NonNull TransferFundsActivity activity) {
        this.activity = activity;
    }

    /**
     * Single function implementation of the interface Observer Class.
     * This handles on fail of this worker by showing an error dialog.
     *
     * @param httpStatusCode error http_code returned with the server response
     * @param response       actual response object that was returned for the worker from the server.
     * @param workInfo       WorkInfo result for the given worker. This is available incase of any cases
     *                       when no ServerResponse is returned from the worker.
     */
    @Override
    public void onWorkFailed(int httpStatusCode, @Nullable ServerResponse response, WorkInfo workInfo) {
        // The progress dialog is hidden only on the failure path in this class.
        activity.hideProgressDialog();
        // The message text and dialog tag are the same as in TransferFundsObserver, so both
        // failures look alike to the user. The status code and a possibly null response are passed
        // on.
        BaseAlertDialogFragment dialog =
                DialogHelper.getBaseErrorDialogForStatusCode(
                        TransferFundsActivity.getBaseActivityForDialog(activity),
                        httpStatusCode,
                        response,
                        "There was an issue transferring these funds. Please Try Again");

        FragmentTransactionHelper.showDialogFragment(TransferFundsActivity.getFragmentManagerForTransaction(activity),
                dialog, "TransferFundsFailureDialog");
    }

    /**
     * Function for when the worker starts execution
     */
    @Override
    public void onWorkStarted() {
        // Do Nothing.
    }

    /**
     * Single function implementation of the interface Observer Class.
     * This handles on success of this worker by storing the id of the added card and showing the success.
     *
     * @param workInfo           WorkInfo of the worker in case the Worker does not return a ServerResponse
     * @param isUniqueWorkFinish Success status of the Worker
     */
    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean isUniqueWorkFinish) {
        // If the output lacks the id, getLong returns the default -1, and -1 is stored as the
        // payment method id of the transfer-to card.
        TransferFundsActivity.getTransferTo(activity)
                .setPaymentMethodId(workInfo.getOutputData()
                        .getLong("com.veldaro.consumermobile.workers.AddPhysicalZCardWorker.EXTRA_OUTPUT_ID", -1L));
        // Success is shown only after the id is stored, so code run from here sees the new id on
        // the transfer-to card.
        TransferFundsActivity.invokeShowSuccess(activity);
    }
}

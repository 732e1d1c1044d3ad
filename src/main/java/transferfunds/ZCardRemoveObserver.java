package transferfunds;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsActivity;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsConfirmationFragment;
import com.ust.sheetzretapp.R;

/**
 * Observer for determining that the removal of a card and completion fo the worker was a success
 */
public final class ZCardRemoveObserver implements BaseActivity.UniqueWorkTagObserver {
    /** Parent Activity handling UI and necessary context */
    public final TransferFundsActivity activity;

    /**
     * Public Constructor taking in parent activities to which certain fragment functions can be executed or
     * called upon.
     *
     * @param activity Parent Activity used be called upon to implement separate transfer card functionality
     */
    public ZCardRemoveObserver(@NonNull TransferFundsActivity activity) {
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
        // The progress dialog is hidden before the error dialog is built, so the dialog does not
        // appear over it.
        activity.hideProgressDialog();
        // The status code and the response, which may be null, are passed on with the remove-error
        // text to build the dialog.
        BaseAlertDialogFragment deleteCardFailedDialog =
                DialogHelper.getBaseErrorDialogForStatusCode(TransferFundsActivity.getBaseActivityForAdd(activity),
                        httpStatusCode, response, activity.getString(R.string.zcard_remove_error));
        FragmentTransactionHelper.showDialogFragment(TransferFundsActivity.getFragmentManagerForRemove(activity),
                deleteCardFailedDialog, "DeleteZCardErrorDialog");
        activity.hideProgressDialog();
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
     * This handles on success of this worker by updating the confirmation Fragment for the removed card.
     *
     * @param workInfo           WorkInfo of the worker in case the Worker does not return a
     *                           ServerResponse
     * @param isUniqueWorkFinish Success status of the Worker
     */
    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean isUniqueWorkFinish) {
        FragmentManager fragmentManager = TransferFundsActivity.getFragmentManagerForShow(activity);
        // This looks up whatever fragment is in the shared container now. The success update
        // applies only if that is still the confirmation fragment.
        Fragment targetFragment = fragmentManager.findFragmentById(R.id.transfer_funds_fragment_container);

        // A missing fragment (null) also fails instanceof. It is logged, and no error is shown to
        // the user.
        if (targetFragment instanceof TransferFundsConfirmationFragment) {
            TransferFundsConfirmationFragment confirmationFragment = (TransferFundsConfirmationFragment) targetFragment;
            confirmationFragment.updateForRemoveSuccess();
        } else {
            Loggable.log(Log.ERROR, TransferFundsActivity.getLogTagForLoad(activity),
                    "Wrong Fragment On Remove Card Finish");
        }
        // The progress dialog is hidden on both branches, so a wrong fragment still ends the wait.
        // Neither workInfo nor the success flag is read.
        activity.hideProgressDialog();
    }
}

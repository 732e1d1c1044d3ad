package transferfunds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsActivity;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsFromFragment;
import com.ust.sheetzretapp.R;

/**
 * Observer for determining that zcards have been successfully retreived.
 */
public final class ZCardsLoadedObserver implements BaseActivity.UniqueWorkTagObserver {
    /** Parent Activity for which reside display values.  */
    public final TransferFundsActivity activity;

    /**
     * Public Constructor taking in parent activities to which certain fragment functions can be executed or
     * called upon.
     *
     * @param activity Parent Activity used
     */
    public ZCardsLoadedObserver(@NonNull TransferFundsActivity activity) {
        this.activity = activity;
    }

    /**
     * Single function implementation of the interface Observer Class.
     * This handles on fail of this worker by showing a load error in the parent Activity.
     *
     * @param httpStatusCode error http_code returned with the server response
     * @param response       actual response object that was returned for the worker from the server.
     * @param workInfo       WorkInfo result for the given worker. This is available incase of any cases
     *                       when no ServerResponse is returned from the worker.
     */
    @Override
    public void onWorkFailed(int httpStatusCode, @Nullable ServerResponse response, WorkInfo workInfo) {
        // Only the load error is shown here, using the worker's status code and a response that
        // may be null. The progress dialog is not hidden in this class on failure.
        activity.showLoadError(httpStatusCode, response);
    }

    /**
     * Function for when the worker starts execution
     */
    @Override
    public void onWorkStarted() {
        // Do Nothing.  Not Used within this Activity
    }

    /**
     * Single function implementation of the interface Observer Class.
     * This handles on success of this worker by storing the loaded zcards and showing the
     * transfer-from screen.
     *
     * @param workInfo Optional WorkInfo of the worker in case the Worker does not return a ServerResponse
     * @param success  Success status of the Worker
     */
    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean success) {
        // The cards are read back from preferences, not from the worker output, so the worker must
        // have stored them there before reporting success.
        TransferFundsActivity.setZCards(activity,
                PreferenceObjectWriter.getZCards(TransferFundsActivity.getBaseActivity(activity)));
        // Runs after the cards are set on the Activity, because the fragment is built from
        // getZCards. This passes false as the last argument, where the transfer-to step in
        // BalanceObserver passes true.
        FragmentTransactionHelper.replace(TransferFundsActivity.getBaseActivityForPurchase(activity),
                TransferFundsActivity.getFragmentManagerForError(activity),
                R.id.transfer_funds_fragment_container,
                TransferFundsFromFragment.newInstance(TransferFundsActivity.getZCards(activity)),
                "com.veldaro.consumermobile.pay.transfer.TransferFundsActivity.TAG_TRANSFER_FROM",
                false);
        // The progress dialog is hidden only after the transfer-from fragment is in place.
        activity.hideProgressDialog();
        // Runs last, so this change applies only once the cards have loaded and been shown.
        TransferFundsActivity.disableFinishOnPinCancel(activity);
    }
}

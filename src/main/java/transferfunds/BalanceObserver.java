package transferfunds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsActivity;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsToFragment;
import com.ust.sheetzretapp.R;

import java.math.BigDecimal;

/**
 * Observer for determining that a balance from a card has been received.
 */
public final class BalanceObserver implements BaseActivity.UniqueWorkTagObserver {
    /** Parent Activity to display Dialog messages */
    public final TransferFundsActivity activity;

    /**
     * Public Constructor taking in parent activities to which certain fragment functions can be
     * executed or called upon.
     *
     * @param activity Parent Activity used be called upon to implement separate transfer card
     *                 functionality
     */
    public BalanceObserver(@NonNull TransferFundsActivity activity) {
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
        // The error dialog is built from the status code, the response (which may be null) and the
        // physical-card error text.
        BaseAlertDialogFragment errorDialog =
                DialogHelper.getBaseErrorDialogForStatusCode(TransferFundsActivity.getBaseActivityForRemove(activity),
                        httpStatusCode,
                        response,
                        activity.getString(R.string.get_physical_card_error));
        FragmentTransactionHelper.showDialogFragment(TransferFundsActivity.getFragmentManagerForBalance(activity),
                errorDialog,
                "GetBalanceError");
        // Hidden after the dialog is shown, so the wait ends with the error on screen.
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
     * This handles on success of this worker: a card with a balance moves on to the transfer-to
     * screen, a card without a balance shows a dialog.
     *
     * @param workInfo           WorkInfo of the worker in case the Worker does not return a
     *                           ServerResponse
     * @param isUniqueWorkFinish Success status of the Worker
     */
    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean isUniqueWorkFinish) {
        // Hidden first, so it is gone on both the positive-balance and zero-balance branches.
        activity.hideProgressDialog();
        // Precondition: the worker output holds the balance as a decimal string such as "12.50". A
        // missing key gives null, and new BigDecimal throws on null or on any text it cannot
        // parse.
        String balance = workInfo.getOutputData()
                .getString("com.veldaro.consumermobile.workers.GetBalanceWorker.EXTRA_BALANCE");
        BigDecimal balanceValue = new BigDecimal(balance);

        // The balance is compared as a float. "12.50" gives 12.5 and moves on; "0.00" or any
        // negative value shows the zero-balance dialog instead.
        if (balanceValue.floatValue() > 0) {
            // The balance is stored on the transfer-from card before the transfer-to fragment is
            // built from it.
            TransferFundsActivity.getTransferFrom(activity).setBalance(balanceValue);
            activity.setTopBarTitle(activity.getString(R.string.transfer_to_fragment_title));
            // Scrolls back to the top so the transfer-to screen starts at its beginning.
            TransferFundsActivity.getScrollView(activity).fullScroll(View.FOCUS_UP);
            // Passes true where the transfer-from step in ZCardsLoadedObserver passes false.
            FragmentTransactionHelper.replace(TransferFundsActivity.getBaseActivityForLoad(activity),
                    TransferFundsActivity.getFragmentManagerForDialog(activity),
                    R.id.transfer_funds_fragment_container,
                    TransferFundsToFragment.newInstance(TransferFundsActivity.getTransferFrom(activity),
                            TransferFundsActivity.getZCards(activity)),
                    "com.veldaro.consumermobile.pay.transfer.TransferFundsActivity.TAG_TRANSFER_TO",
                    true);
        } else {
            BaseAlertDialogFragment errorDialog =
                    BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_BASE_ERROR,
                            activity.getString(R.string.pay_zero_card_balance_title),
                            activity.getString(R.string.pay_zero_card_balance_message),
                            activity.getString(R.string.common_ok),
                            null,
                            null,
                            R.drawable.error_default_dialogue,
                            2);
            // On this branch the transfer-from card and the current fragment are left unchanged.
            FragmentTransactionHelper.showDialogFragment(TransferFundsActivity.getFragmentManagerForReplace(activity),
                    errorDialog, "ZeroBalanceCard");
        }
    }
}

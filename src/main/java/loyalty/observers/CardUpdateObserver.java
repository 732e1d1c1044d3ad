/*
 * Reacts to the end of the card update job. On success it reloads the saved cards into the
 * activity and gives them to the wallet fragment. It then replaces the progress dialog with a
 * confirmation whose close listener hides the soft keyboard. Unlike the add and removal flows, it
 * does not navigate back. On failure it shows an error dialog from the status code and server
 * response, then closes the progress dialog.
 */
package loyalty.observers;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.ui.loyaltycard.LoyaltyCardActivity;
import com.ust.sheetzretapp.R;

public final class CardUpdateObserver implements BaseActivity.UniqueWorkTagObserver
{
    public final LoyaltyCardActivity activity;

    public CardUpdateObserver(LoyaltyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkStarted() {

    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        LoyaltyCardActivity.setCards(activity, PreferenceObjectWriter.getLoyaltyCards(LoyaltyCardActivity.getAlertBaseActivity(activity)));
        // The wallet fragment is called with no validity check, so this path needs the activity to
        // hold a wallet fragment reference when the work ends.
        LoyaltyCardActivity.getLoyaltyCardWalletFragment(activity).setCards(LoyaltyCardActivity.getCards(activity));
        // LoaderCloseListener reaches the activity through this observer's public field when the
        // confirmation closes.
        activity.hideProgressDialog(activity.getString(R.string.elvetro_got_it), activity.getString(R.string.card_updated_text), new LoaderCloseListener(this));
    }

    @Override
    public void onWorkFailed(int errorCode, ServerResponse serverResponse, WorkInfo workInfo) {
        BaseAlertDialogFragment dialog = DialogHelper.getBaseErrorDialogForStatusCode(LoyaltyCardActivity.getGridBaseActivity(activity),
                errorCode,
                serverResponse,
                activity.getString(R.string.loyalty_default_save_error));
        // The error dialog goes up before the progress dialog is hidden, which matches the other
        // save flows.
        FragmentTransactionHelper.showDialogFragment(LoyaltyCardActivity.getContainerFragmentManager(activity), dialog, "UpdateLoyaltyErrorDialog");
        activity.hideProgressDialog();
    }
}

/*
 * Reacts to the end of a unique work job watched by LoyaltyCardActivity, here the one that adds a
 * card. On success it reloads the card list from shared preferences into the activity, goes back,
 * swaps the progress dialog for a confirmation and passes the new list to the wallet fragment if
 * that fragment is still valid. On failure it shows an error dialog built from the status code and
 * server response, then closes the progress dialog. Nothing happens when the work starts.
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

public final class CardAddObserver implements BaseActivity.UniqueWorkTagObserver
{
    public final LoyaltyCardActivity activity;

    public CardAddObserver(LoyaltyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkStarted() {

    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        // The list comes from stored preferences, not from the WorkInfo, so the activity shows
        // whatever is saved there once the work ends.
        LoyaltyCardActivity.setCards(activity, PreferenceObjectWriter.getLoyaltyCards(LoyaltyCardActivity.getResultBaseActivity(activity)));

        activity.onActivityBackPressed();
        activity.hideProgressDialog(activity.getString(R.string.elvetro_got_it), activity.getString(R.string.card_added_success), null);

        // The wallet fragment may be gone by the time the work finishes; the isFragmentValid check
        // skips the refresh instead of calling into it.
        if (activity.isFragmentValid(LoyaltyCardActivity.getLoyaltyCardWalletFragment(activity))) {
            LoyaltyCardActivity.getLoyaltyCardWalletFragment(activity).setCards(LoyaltyCardActivity.getCards(activity));
        }
    }

    @Override
    public void onWorkFailed(int errorCode, ServerResponse serverResponse, WorkInfo workInfo) {
        BaseAlertDialogFragment dialog = DialogHelper.getBaseErrorDialogForStatusCode(LoyaltyCardActivity.getWalletBaseActivity(activity),
                errorCode,
                serverResponse,
                activity.getString(R.string.loyalty_default_save_error));
        // The dialog is shown before the progress dialog is hidden. The save error text is only
        // the fallback message when the status code and response give none.
        FragmentTransactionHelper.showDialogFragment(LoyaltyCardActivity.getAddFragmentManager(activity), dialog, "UpdateLoyaltyErrorDialog");
        activity.hideProgressDialog();
    }
}

/*
 * Reacts to the end of the card removal job watched by LoyaltyCardActivity. On success it reloads
 * the saved cards into the activity, goes back, replaces the progress dialog with a removal
 * message and refreshes the wallet fragment only if that fragment is still valid. On failure it
 * builds an error dialog from the status code and server response, with the save error text as
 * fallback, shows it and closes the progress dialog.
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

public final class CardRemovalObserver implements BaseActivity.UniqueWorkTagObserver
{
    public final LoyaltyCardActivity activity;

    public CardRemovalObserver(LoyaltyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkStarted() {

    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        // The activity's list is replaced with the saved one before any screen is refreshed, so
        // the wallet then gets this list.
        LoyaltyCardActivity.setCards(activity, PreferenceObjectWriter.getLoyaltyCards(LoyaltyCardActivity.getEditBaseActivity(activity)));

        activity.onActivityBackPressed();
        // No close listener is passed, so closing this message runs no extra step.
        activity.hideProgressDialog(activity.getString(R.string.remove_card_message_line_1), activity.getString(R.string.card_removed), null);


        // This is skipped when the wallet fragment is no longer valid, so the list only lives in
        // the activity until it is shown again.
        if (activity.isFragmentValid(LoyaltyCardActivity.getLoyaltyCardWalletFragment(activity))) {
            LoyaltyCardActivity.getLoyaltyCardWalletFragment(activity).setCards(LoyaltyCardActivity.getCards(activity));
        }

    }

    @Override
    public void onWorkFailed(int errorCode, ServerResponse serverResponse, WorkInfo workInfo) {
        BaseAlertDialogFragment dialog = DialogHelper.getBaseErrorDialogForStatusCode(LoyaltyCardActivity.getHostBaseActivity(activity),
                errorCode,
                serverResponse,
                activity.getString(R.string.loyalty_default_save_error));
        // The same dialog tag as the add and update observers is used.
        FragmentTransactionHelper.showDialogFragment(LoyaltyCardActivity.getHostFragmentManager(activity), dialog, "UpdateLoyaltyErrorDialog");
        activity.hideProgressDialog();
    }
}

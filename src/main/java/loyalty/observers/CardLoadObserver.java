/*
 * Handles the end of the job that loads the loyalty card list. On success it stores the saved
 * cards in the activity and turns a pending card number into a pending card object. If a pending
 * card exists, it opens the edit screen for that card. Otherwise it hands the list to the wallet
 * fragment in the container. On failure it shows the saved list in the wallet with a persistent
 * warning banner. Both paths close the progress dialog.
 */
package loyalty.observers;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.TextNotificationWidget;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;
import com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyEditFragment;
import com.veldaro.consumermobile.loyalty.ui.loyaltycard.LoyaltyCardActivity;
import com.veldaro.consumermobile.loyalty.ui.loyaltycard.LoyaltyCardWalletFragment;
import com.ust.sheetzretapp.R;

import app.ui.listeners2.FragmentClickListener;

import java.util.List;

public final class CardLoadObserver implements BaseActivity.UniqueWorkTagObserver
{
    public final LoyaltyCardActivity activity;

    public CardLoadObserver(LoyaltyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkStarted() {

    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        // The cards are read back from preferences, and this list becomes the activity's current
        // list for every step below.
        LoyaltyCardActivity.setCards(activity, PreferenceObjectWriter.getLoyaltyCards(LoyaltyCardActivity.getSaveBaseActivity(activity)));

        // Matching needs both a list and a pending number. The first card whose number equals it
        // wins: with pending "123" and cards "9" and "123", the second card becomes the pending
        // card and the number is cleared, so a later load will not match it again.
        if (LoyaltyCardActivity.getCards(activity) != null && LoyaltyCardActivity.getPendingCardNumber(activity) != null)
        {
            for (LoyaltyCard card : LoyaltyCardActivity.getCards(activity))
            {
                if (LoyaltyCardActivity.getPendingCardNumber(activity).equals(card.getCardNumber()))
                {
                    LoyaltyCardActivity.setPendingLoyaltyCardDTO(activity, card);
                    LoyaltyCardActivity.clearPendingCardNumber(activity);
                    break;
                }
            }
        }

        // This check does not depend on the loop finding a match, so a pending card the activity
        // already holds also opens the edit screen.
        if (LoyaltyCardActivity.getPendingLoyaltyCardDTO(activity) != null)
        {
            LoyaltyCardActivity.setLoyaltyEditFragment(activity, LoyaltyEditFragment.newInstance(LoyaltyCardActivity.getPendingLoyaltyCardDTO(activity)));
            FragmentTransactionHelper.replace(LoyaltyCardActivity.getAddCardBaseActivity(activity),
                    LoyaltyCardActivity.getClickFragmentManager(activity),
                    activity.getFragmentContainerId(),
                    LoyaltyCardActivity.getLoyaltyEditFragment(activity),
                    "com.veldaro.consumermobile.loyalty.LoyaltyActivity.TAG_EDIT_FRAGMENT",
                    false);
        }
        else
        {
            // The update goes to the fragment actually in the container. The activity's stored
            // wallet reference must also be valid, and both checks must pass.
            Fragment fragment = LoyaltyCardActivity.getBackFragmentManager(activity).findFragmentById(activity.getFragmentContainerId());

            if (fragment instanceof LoyaltyCardWalletFragment && activity.isFragmentValid(LoyaltyCardActivity.getLoyaltyCardWalletFragment(activity)))
            {
                ((LoyaltyCardWalletFragment) fragment).setCards(LoyaltyCardActivity.getCards(activity));
            }
            else
            {
                // Any other fragment in the container gets no cards. The mismatch is only logged.
                Loggable.log(Log.ERROR, LoyaltyCardActivity.getTagValue(activity), "Loyalty Cards Returned On Wrong Fragment");
            }
        }

        // Clears a warning banner left by an earlier failed load. That banner never hides by
        // itself, so it has to be hidden here.
        activity.hideTextNotification();
        activity.hideProgressDialog();
    }

    @Override
    public void onWorkFailed(int errorCode, ServerResponse serverResponse, WorkInfo workInfo) {
        // On failure the saved cards are shown but not stored in the activity, so the activity's
        // own list stays as it was.
        List<LoyaltyCard> currentCardList = PreferenceObjectWriter.getLoyaltyCards(LoyaltyCardActivity.getLoadBaseActivity(activity));
        Fragment fragment = LoyaltyCardActivity.getReplaceFragmentManager(activity).findFragmentById(activity.getFragmentContainerId());

        if (fragment instanceof LoyaltyCardWalletFragment && activity.isFragmentValid(LoyaltyCardActivity.getLoyaltyCardWalletFragment(activity)))
        {
            ((LoyaltyCardWalletFragment) fragment).setCards(currentCardList, true);

            // Show the loyalty error notification
            if (currentCardList != null)
            {
                // The banner appears only when saved cards exist. It stays until hidden, and taps
                // go to a FragmentClickListener built from this observer.
                LoyaltyCardActivity.getTextNotificationWidget(activity).setStyle(TextNotificationWidget.WARNING);
                activity.showTextNotification(activity.getString(R.string.loyalty_error_text), R.color.error_orange, TextNotificationWidget.DONT_HIDE_TIME, new FragmentClickListener(this, 12));
            }
        }
        else
        {
            Loggable.log(Log.ERROR, LoyaltyCardActivity.getTagName(activity), "Loyalty Cards Returned On Wrong Fragment");
        }

        activity.hideProgressDialog();
    }
}

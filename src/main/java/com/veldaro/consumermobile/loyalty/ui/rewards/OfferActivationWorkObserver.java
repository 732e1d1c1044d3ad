/*
 * Handles the result of the work that activates one offer, which is held in the offer field. Both
 * outcomes act only when the activity's current fragment is the available offers list. They read
 * the row position from the work output, update that row when the fragment is still valid, and
 * then show a dialog. On success the accepted offer is also written into the cached offers list in
 * preferences.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragmentNew;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.CallbackDispatcher;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.Offer;
import com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment;

import java.util.List;

public final class OfferActivationWorkObserver implements BaseActivity.UniqueWorkTagObserver
{
    public final RewardsAndOffersActivity activity;
    public final Offer offer;

    public OfferActivationWorkObserver(final RewardsAndOffersActivity activity, final Offer offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public final void onWorkFailed(final int statusCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
        final int starting_TAB_OFFERS = RewardsAndOffersActivity.STARTING_TAB_OFFERS;
        final BaseFragment currentFragment = activity.getCurrentFragment();
        if (currentFragment instanceof AvailableOffersFragment) {
            final AvailableOffersFragment availableOffersFragment = (AvailableOffersFragment)currentFragment;
            // The worker reports the row position under this key. If the key is missing, -1 is
            // used and passed on unchanged.
            final int position = workInfo.getOutputData().getInt("com.veldaro.consumermobile.workers.UpdateOfferWorker.EXTRA_POSITION", -1);
            if (activity.isFragmentValid(availableOffersFragment)) {
                availableOffersFragment.onOfferActivationFailure(position);
            }
            // The dialog is built with status code 0 and no server response, so only the generic
            // offer error text and the OK label are supplied.
            final BaseAlertDialogFragmentNew baseErrorDialogNew = DialogHelper.getBaseErrorDialogNew(RewardsAndOffersActivity.getBaseActivityForGrid(activity), 0, null, activity.getString(R.string.error_offer_text), activity.getString(R.string.common_ok), null);
            FragmentTransactionHelper.showDialogFragment(RewardsAndOffersActivity.getFragmentManagerForRewards(activity), baseErrorDialogNew, "ActivateOfferError");
        }
        // The progress dialog is dismissed on every failure, whichever fragment is showing.
        RewardsAndOffersActivity.getBaseActivityForStatus(activity).hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {
        final int starting_TAB_OFFERS = RewardsAndOffersActivity.STARTING_TAB_OFFERS;
        final BaseFragment currentFragment = activity.getCurrentFragment();
        if (currentFragment instanceof AvailableOffersFragment) {
            final AvailableOffersFragment availableOffersFragment = (AvailableOffersFragment)currentFragment;
            final int position = workInfo.getOutputData().getInt("com.veldaro.consumermobile.workers.UpdateOfferWorker.EXTRA_POSITION", -1);
            final boolean fragmentValid = activity.isFragmentValid(availableOffersFragment);
            final Offer offer = this.offer;
            // The accepted flag is set on the held offer only when the fragment is valid. That
            // same object is what gets stored in preferences below.
            if (fragmentValid) {
                offer.setAccepted(Boolean.TRUE);
                availableOffersFragment.onOfferActivationSuccess(position, offer);
            }
            // Replaces the first cached offer with the same id. If none matches, the list is
            // written back unchanged, and a null cache is left alone.
            final List<Offer> offers = PreferenceObjectWriter.getOffers(RewardsAndOffersActivity.getBaseActivityForTier(activity));
            if (offers != null) {
                for (int i = 0; i < offers.size(); ++i) {
                    if (offers.get(i).getOfferId().equals(offer.getOfferId())) {
                        offers.set(i, offer);
                        break;
                    }
                }
                PreferenceObjectWriter.putOffers(RewardsAndOffersActivity.getBaseActivityForRefresh(activity), offers);
            }
            // The progress dialog turns into the offer added message, with the dispatcher built
            // from this observer as its callback.
            RewardsAndOffersActivity.getBaseActivityForReward(activity).hideProgressDialog(activity.getString(R.string.offer), activity.getString(R.string.offer_added), new CallbackDispatcher(this, 4));
        }
    }
}

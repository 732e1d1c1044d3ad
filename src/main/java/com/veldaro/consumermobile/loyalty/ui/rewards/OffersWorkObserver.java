/*
 * Applies the result of the work that loads offers to the rewards screen. Both paths clear the
 * activity's offers call-out flag, record whether loading failed, make sure the available offers
 * fragment is set, and push the new state to it. They finish with runCheckAllCalls after the flag
 * is cleared. On success the offers and fuel rewards are read back from preferences rather than
 * from the work output.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.Offer;
import com.veldaro.consumermobile.model.FuelRewards;

import java.util.List;
import java.util.Locale;

public final class OffersWorkObserver implements BaseActivity.UniqueWorkTagObserver
{
    public final RewardsAndOffersActivity activity;

    public OffersWorkObserver(final RewardsAndOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkFailed(final int statusCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
        RewardsAndOffersActivity.getOffersCallOut(activity).set(false);
        RewardsAndOffersActivity.setOffersLoadError(activity, true);
        // The fragment is set up before the null check below, and that check still guards the case
        // where none exists.
        RewardsAndOffersActivity.runSetAvailableOffersFragment(activity);
        if (RewardsAndOffersActivity.getAvailableOffersFragment(activity) != null) {
            // On failure the fragment gets no offer list, with the error flag set.
            RewardsAndOffersActivity.getAvailableOffersFragment(activity).updateOffers(null, true);
        }
        RewardsAndOffersActivity.runCheckAllCalls(activity);
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {
        RewardsAndOffersActivity.getOffersCallOut(activity).set(false);
        RewardsAndOffersActivity.setOffersLoadError(activity, false);
        final List<Offer> offers = PreferenceObjectWriter.getOffers(RewardsAndOffersActivity.getBaseActivityForSpend(activity));
        RewardsAndOffersActivity.runSetAvailableOffersFragment(activity);
        // Compares list references. Offers are replaced, pushed to the fragment and counted for
        // the new offers notice only when the stored list is a different object.
        if (RewardsAndOffersActivity.getOffers(activity) != offers) {
            RewardsAndOffersActivity.setOffers(activity, offers);
            if (RewardsAndOffersActivity.getAvailableOffersFragment(activity) != null) {
                RewardsAndOffersActivity.getAvailableOffersFragment(activity).updateOffers(RewardsAndOffersActivity.getOffers(activity), false);
                // The activity is registered again as the activation listener each time the
                // fragment receives a new list.
                RewardsAndOffersActivity.getAvailableOffersFragment(activity).setOfferActivationListener(activity);
            }
            final int newOffersCountForActivity = RewardsAndOffersActivity.getNewOffersCountForActivity(activity);
            // The notice goes on bottom button 1 with the new offer count. It is skipped when that
            // button is already selected or the count is zero or less.
            if (newOffersCountForActivity > 0 && RewardsAndOffersActivity.getSelectedBottomButtonIndex(activity) != 1) {
                activity.showNotificationAtButton(1, String.format(Locale.getDefault(), activity.getString(R.string.new_offers_text), new Object[] { newOffersCountForActivity }));
            }
        }
        final FuelRewards fuelRewards = PreferenceObjectWriter.getFuelRewards(RewardsAndOffersActivity.getBaseActivityForTop(activity));
        if (activity.isFragmentValid(RewardsAndOffersActivity.getFuelOffersFragment(activity))) {
            RewardsAndOffersActivity.getFuelOffersFragment(activity).updateInfo(fuelRewards);
        }
        RewardsAndOffersActivity.runCheckAllCalls(activity);
    }
}

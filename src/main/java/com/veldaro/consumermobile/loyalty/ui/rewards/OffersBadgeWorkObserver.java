/*
 * Refreshes the offers badge on the activity when the badge work succeeds. Start and failure are
 * ignored, so a failed call leaves the badge as it was.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class OffersBadgeWorkObserver implements BaseActivity.UniqueWorkTagObserver
{
    public final RewardsAndOffersActivity activity;

    public OffersBadgeWorkObserver(final RewardsAndOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkFailed(final int statusCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {
        final int starting_TAB_OFFERS = RewardsAndOffersActivity.STARTING_TAB_OFFERS;
        // Nothing from the work output is passed on; the activity builds the badge itself.
        this.activity.setOffersBadge();
    }
}

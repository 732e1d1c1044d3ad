/*
 * Routes clicks from several views of the rewards screen to the activity, choosing the handler by
 * the action code fixed at construction.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import android.view.View;

public final class RewardsClickListener implements View.OnClickListener
{
    public final int action;
    public final RewardsAndOffersActivity activity;

    public RewardsClickListener(final RewardsAndOffersActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Action 0 retries loading points and 1 opens the top area tutorial. Every other value,
        // including negatives, refreshes the top area.
        switch (this.action) {
            default: {
                RewardsAndOffersActivity.onTopAreaRefreshClicked(this.activity, view);
                break;
            }
            case 1: {
                RewardsAndOffersActivity.onTopAreaTutorialClicked(this.activity, view);
                break;
            }
            case 0: {
                RewardsAndOffersActivity.onPointsErrorRetryClicked(this.activity, view);
                break;
            }
        }
    }
}

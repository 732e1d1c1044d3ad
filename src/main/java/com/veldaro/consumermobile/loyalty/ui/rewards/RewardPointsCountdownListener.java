package com.veldaro.consumermobile.loyalty.ui.rewards;

import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;

/**
 * Runs when the reward-purchased loader closes: the points widget counts down from the balance
 * before the purchase to the balance left after it.
 */
public final class RewardPointsCountdownListener implements LoaderComponent.LoaderClosingInterface {
    public final RewardPurchaseWorkObserver observer;
    public final int pointsBefore;
    public final LoyaltyTierStatus loyalty;

    public RewardPointsCountdownListener(RewardPurchaseWorkObserver observer, int pointsBefore, LoyaltyTierStatus loyalty) {
        this.observer = observer;
        this.pointsBefore = pointsBefore;
        this.loyalty = loyalty;
    }

    @Override
    public final void loaderClosed() {
        RewardsAndOffersActivity.getRewardsWidget(observer.activity).setRewardsPoints(pointsBefore, loyalty.getAvailablePoints(), true);
    }
}

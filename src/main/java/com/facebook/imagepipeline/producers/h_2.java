package com.facebook.imagepipeline.producers;

import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardPurchaseWorkObserver;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;

/**
 * Runs when the reward-purchased loader closes: the points widget counts down from the balance
 * before the purchase to the balance left after it.
 */
public final class h_2 implements LoaderComponent.LoaderClosingInterface {
    public final RewardPurchaseWorkObserver observer;
    public final int pointsBefore;
    public final LoyaltyTierStatus loyalty;

    public h_2(RewardPurchaseWorkObserver observer, int pointsBefore, LoyaltyTierStatus loyalty) {
        this.observer = observer;
        this.pointsBefore = pointsBefore;
        this.loyalty = loyalty;
    }

    @Override
    public final void loaderClosed() {
        RewardsAndOffersActivity.getRewardsWidget(observer.activity).setRewardsPoints(pointsBefore, loyalty.getAvailablePoints(), true);
    }
}

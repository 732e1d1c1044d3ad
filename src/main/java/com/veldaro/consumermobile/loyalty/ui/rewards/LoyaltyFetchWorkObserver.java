/*
 * Updates RewardsAndOffersActivity when the loyalty work it observes finishes. On success it reads
 * the loyalty status and cards from preferences, not from the work's output data. It then clears
 * the error banner and pushes the stored status to the info fragment, the points widget and the
 * rewards list. On failure it raises the banner and blanks the info fragment. Both paths clear the
 * same in-progress flag and end with runCheckAllCalls.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;

public final class LoyaltyFetchWorkObserver
		implements BaseActivity.UniqueWorkTagObserver {
	public final RewardsAndOffersActivity activity;

	public LoyaltyFetchWorkObserver(RewardsAndOffersActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onWorkStarted() {

	}

	@Override
	public void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
		// Both callbacks set this flag false, so it ends up cleared whichever way the work
		// finishes.
		activity.getCurrentPointsForActivity().set(false);
		activity.getShouldShowPointsErrorBanner().set(false);
		final LoyaltyTierStatus loyalty =
				PreferenceObjectWriter.getLoyalty(
						activity.getBaseActivityForMarkRead());

		if (activity.isFragmentValid(activity.getLoyaltyInfoFragment())) {
			activity.getLoyaltyInfoFragment().setLoyalty(loyalty);
			activity.getLoyaltyInfoFragment().setCards(
					PreferenceObjectWriter.getLoyaltyCards(
							activity.getBaseActivityForCards()));
		}

		// A null status leaves the widget's points as they were.
		if (loyalty != null) {
			activity.getRewardsWidget()
					.setRewardsPoints(loyalty.getAvailablePoints());
		}

		activity.hideTextNotification();

		if (activity.getRewardDTO() != null) {
			if (loyalty != null) {
				// A stored value of -1 skips the rewards list refresh, though the widget above has
				// already been given that value.
				if (loyalty.getAvailablePoints() != -1) {
					if (activity.getRewardsFragment() != null) {
						activity.getRewardsFragment().updateRewards(
								activity.getRewardDTO().
										getAvailableRewards(),
								loyalty.getAvailablePoints(),
								activity.getRewardDTO().
										getPurchasedRewards());
					}
				}
			}
		}
		activity.runCheckAllCalls();
	}

	@Override
	public void onWorkFailed(int errorCode, ServerResponse error,
			WorkInfo workInfo) {
		activity.getCurrentPointsForActivity().set(false);
		activity.getShouldShowPointsErrorBanner().set(true);

		if (activity.isFragmentValid(activity.getLoyaltyInfoFragment())) {
			activity.getLoyaltyInfoFragment().setLoyalty(null);
		}

		activity.runSetAvailableOffersFragment();
		if (activity.getCurrentFragment() instanceof RewardsFragment) {
			activity.runShowRewardsPointError();
		}
		activity.runCheckAllCalls();
	}
}

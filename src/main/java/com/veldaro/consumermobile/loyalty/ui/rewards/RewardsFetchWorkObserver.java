/*
 * Handles the outcome of the rewards fetch work. On success it loads the stored rewards and, if
 * they differ from those held, hands them to the activity and its rewards fragment. Both outcomes
 * clear the rewards in-progress flag and call runCheckAllCalls.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.UserRewards;

public final class RewardsFetchWorkObserver
		implements BaseActivity.UniqueWorkTagObserver {
	public final RewardsAndOffersActivity activity;

	public RewardsFetchWorkObserver(RewardsAndOffersActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onWorkStarted() {
	}

	@Override
	public void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
		activity.getRewardsCallOut().set(false);
		final UserRewards tempDTO = PreferenceObjectWriter.getRewards(
				activity.getBaseActivityForActivation());

		// The comparison is by reference, so any newly read object that is not the one already
		// held replaces it, even if its contents are equal.
		if (tempDTO != null && tempDTO != activity.getRewardDTO()) {
			activity.setRewardDTO(tempDTO);
			activity.getRewardsFragment().updateRewards(
					activity.getRewardDTO().getAvailableRewards(),
					activity.getCurrentPoints(),
					activity.getRewardDTO().getPurchasedRewards());
		}
		activity.runCheckAllCalls();
	}

	@Override
	public void onWorkFailed(int errorCode, ServerResponse error,
			WorkInfo workInfo) {
		activity.getRewardsCallOut().set(false);
		activity.runCheckAllCalls();
	}
}

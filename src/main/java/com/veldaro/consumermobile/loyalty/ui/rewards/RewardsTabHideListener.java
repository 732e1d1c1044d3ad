/*
 * Tab callback that hides and disables the activity's refresh button, when it exists, and reloads
 * the fragment from getTwentyOnePlusFragment if it is still valid; the fragment argument is not
 * used.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import android.view.View;

import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.BaseTabItem;

public final class RewardsTabHideListener
		implements BaseTabItem.BaseTabFragmentInterface {
	public final RewardsAndOffersActivity activity;

	public RewardsTabHideListener(RewardsAndOffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void refreshFragment(BaseFragment fragment) {
		if (activity.getRefreshButton() != null) {
			activity.getRefreshButton()
					.setVisibility(View.GONE);
			activity.getRefreshButton()
					.setEnabled(false);
		}
		if (activity.isFragmentValid(activity.getTwentyOnePlusFragment())) {
			activity.getTwentyOnePlusFragment()
					.reload();
		}
	}
}

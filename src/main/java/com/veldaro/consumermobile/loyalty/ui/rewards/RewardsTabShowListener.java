/*
 * Tab callback that makes the activity's refresh button visible and enabled again, if the button
 * exists. It undoes the hide listener's button changes but reloads nothing and ignores the
 * fragment argument.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import android.view.View;

import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.BaseTabItem;

public final class RewardsTabShowListener
		implements BaseTabItem.BaseTabFragmentInterface {
	public final RewardsAndOffersActivity activity;

	public RewardsTabShowListener(RewardsAndOffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void refreshFragment(BaseFragment fragment) {
		if (activity.getRefreshButton() != null) {
			activity.getRefreshButton()
					.setVisibility(View.VISIBLE);
			activity.getRefreshButton()
					.setEnabled(true);
		}
	}
}

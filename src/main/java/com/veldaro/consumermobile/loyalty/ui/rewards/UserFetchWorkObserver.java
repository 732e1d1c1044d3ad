/*
 * Handles the outcome of the user fetch work by reading the stored user from preferences. A
 * missing user shows the status error, just as a failed fetch does. Otherwise the current fragment
 * decides the follow-up: a LoyaltyInfoFragment refreshes its email validation status, and a
 * WebViewFragment launches wellaZoLauncher when the user is not age verified. Both outcomes clear
 * the user in-progress flag and end with runCheckAllCalls.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyInfoFragment;
import com.veldaro.consumermobile.model.User;

public final class UserFetchWorkObserver
		implements BaseActivity.UniqueWorkTagObserver {
	public final RewardsAndOffersActivity activity;

	public UserFetchWorkObserver(RewardsAndOffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWorkStarted() {

	}

	@Override
	public void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
		activity.getUserCallOut().set(false);
		final User user = PreferenceObjectWriter.getUser(
				activity.getBaseActivityForWebView());
		if (user == null) {
			activity.runShowStatusError();
		} else {
			BaseFragment baseFragment = activity.getCurrentFragment();
			// Any other current fragment gets no follow-up here.
			if (baseFragment instanceof LoyaltyInfoFragment) {
				LoyaltyInfoFragment fragment =
						(LoyaltyInfoFragment) baseFragment;
				fragment.updateEmailValidationStatus();
			} else if (baseFragment instanceof WebViewFragment) {
				if (!user.isAgeVerified()) {
					activity.wellaZoLauncher.launch(null);
				}
			}
		}
		activity.runCheckAllCalls();
	}

	@Override
	public void onWorkFailed(int errorCode, ServerResponse error,
			WorkInfo workInfo) {
		activity.runShowStatusError();
		// On failure the error is shown before the flag is cleared, the reverse of the order on
		// success.
		activity.getUserCallOut().set(false);
		activity.runCheckAllCalls();
	}
}

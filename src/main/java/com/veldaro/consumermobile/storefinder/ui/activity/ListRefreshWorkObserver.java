/*
 * Tells the store finder activity that a list refresh work request has ended, whichever way it
 * ended.
 */
package com.veldaro.consumermobile.storefinder.ui.activity;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class ListRefreshWorkObserver implements BaseActivity.UniqueWorkTagObserver {

	public final FindAVeldaroActivity activity;

	public ListRefreshWorkObserver(final FindAVeldaroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWorkFailed(final int statusCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
		// The fuel price error flag is set before completion is signalled, so it is already in
		// place when onNetworkCallsComplete runs; success signals completion without touching the
		// flag.
		activity.getFuelPriceError().set(true);
		activity.onNetworkCallsComplete();
	}

	@Override
	public void onWorkStarted() {
	}

	@Override
	public void onWorkSucceeded(final WorkInfo workInfo, final Boolean result) {
		activity.onNetworkCallsComplete();
	}
}

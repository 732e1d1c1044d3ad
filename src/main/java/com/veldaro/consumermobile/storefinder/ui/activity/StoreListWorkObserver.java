/*
 * Handles the store list work request for the store finder activity and, on success, chains on to
 * fetching fuel prices.
 */
package com.veldaro.consumermobile.storefinder.ui.activity;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public final class StoreListWorkObserver implements BaseActivity.UniqueWorkTagObserver {

	public final FindAVeldaroActivity activity;

	public StoreListWorkObserver(final FindAVeldaroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWorkFailed(final int statusCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
		// The progress dialog is hidden first on either outcome.
		activity.hideProgressDialog();
		activity.getStoreError().set(true);
		activity.onNetworkCallsComplete();
	}

	@Override
	public void onWorkStarted() {}

	@Override
	public void onWorkSucceeded(final WorkInfo workInfo, final Boolean result) {
		activity.hideProgressDialog();
		activity.setStores(PreferenceObjectWriter.getStores(activity.getBaseActivity()));
		// The stores read back from shared preferences can be null even after success; that case
		// is handled like a failure, setting the store error and signalling completion in place of
		// the fuel price fetch.
		if (activity.getStores() != null) {
			activity.fetchFuelPrices();
		} else {
			activity.getStoreError().set(true);
			activity.onNetworkCallsComplete();
		}
	}
}

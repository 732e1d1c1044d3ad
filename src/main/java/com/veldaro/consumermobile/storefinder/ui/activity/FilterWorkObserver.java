/*
 * Reacts to the end of a background filter-loading work request for the store finder activity;
 * only success does anything, and failure and start are ignored.
 */
package com.veldaro.consumermobile.storefinder.ui.activity;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class FilterWorkObserver implements BaseActivity.UniqueWorkTagObserver {

	public final FindAVeldaroActivity activity;

	public FilterWorkObserver(final FindAVeldaroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWorkFailed(final int statusCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
		// Here there is no action required.
	}

	@Override
	public void onWorkStarted() {
		// Here there is no action required.
	}

	@Override
	public void onWorkSucceeded(final WorkInfo workInfo, final Boolean result) {
		//noinspection ConstantConditions
		if (activity.isFragmentValid(activity.getFilterFragment())) {
			activity.getFilterFragment().updateFiltersFromMemory();
		} else {
			activity.loadStoreFilters();
		}
	}
}

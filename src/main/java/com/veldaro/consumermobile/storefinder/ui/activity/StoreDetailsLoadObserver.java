/*
 * Applies the store details load result to the details screen. It uses the screen's data-loaded
 * and view-loaded flags so that setStore is called only once the view exists. A failed load still
 * counts as loaded data, drawn with a fuel price error.
 */
package com.veldaro.consumermobile.storefinder.ui.activity;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.storefinder.data.Store;

public final class StoreDetailsLoadObserver implements BaseActivity.UniqueWorkTagObserver {

	public final FindAVeldaroStoreDetailsActivity activity;

	public StoreDetailsLoadObserver(final FindAVeldaroStoreDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWorkFailed(final int statusCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
		// Data is marked loaded even on failure so the screen can still draw the store, showing
		// the fuel price error.
		activity.getDataLoaded().set(true);
		activity.setFuelPriceError(true);
		if (activity.getViewLoaded().get()) {
			activity.setStore();
		}
	}

	@Override
	public void onWorkStarted() {
	}

	@Override
	public void onWorkSucceeded(final WorkInfo workInfo, final Boolean result) {
		final Store store = PreferenceObjectWriter.getStore(
				activity.getBaseActivity(),
				activity.getStoreNumber());
		activity.updateCompFromStorage();
		activity.setFuelPriceError(false);
		// First arrival of data, or the view not ready yet: mark the data loaded and draw only if
		// the view is already up.
		if (!activity.getDataLoaded().get() || !activity.getViewLoaded().get()) {
			activity.getDataLoaded().set(true);
			if (activity.getViewLoaded().get()) {
				activity.setStore();
			}
		} else if (store != null) {
			activity.setStore2(store);
			//noinspection ConstantConditions
			activity.getFuelPriceTextHolder().removeAllViews();
			//noinspection ConstantConditions
			activity.getStoreFeaturesRight().removeAllViews();
			//noinspection ConstantConditions
			activity.getStoreFeaturesLeft().removeAllViews();
			//noinspection ConstantConditions
			activity.getElvetroHolder().removeAllViews();
			activity.setStore();
		}
	}
}

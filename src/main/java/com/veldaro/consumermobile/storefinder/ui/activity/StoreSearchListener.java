/*
 * Receives store search results for the store finder activity and moves its map to the coordinates
 * of the store that was found.
 */
package com.veldaro.consumermobile.storefinder.ui.activity;

import android.util.Log;

import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.ui.StoreListFragment;

public final class StoreSearchListener implements StoreListFragment.SearchInterface {

	public final FindAVeldaroActivity activity;

	public StoreSearchListener(final FindAVeldaroActivity activity) {
		this.activity = activity;
	}
	@Override
	public void searchFailed() {
		activity.hideProgressDialog();
	}

	@Override
	public void searchReturned(final Store store) {
		// A null store is logged as an error and the map stays where it is; the progress dialog is
		// hidden on every path, failure included.
		if (store != null) {
			activity.mapFragmentInterface.moveMapTo(activity.getBaseActivityRef(), store.getLatitude(), store.getLongitude());
		} else {
			final String tag = activity.getLogTag();
			Loggable.log(Log.ERROR, tag, "Search returned null store.");
		}
		activity.hideProgressDialog();
	}
}

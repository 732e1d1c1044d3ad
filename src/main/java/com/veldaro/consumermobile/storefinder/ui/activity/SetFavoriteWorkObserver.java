/*
 * Handles the result of the work request that marks a store as a favorite on the store details
 * screen. Both outcomes end the same way: clear the favorite-processing flag, refresh the favorite
 * state, then hide the progress dialog. Failure first shows an error dialog built from the status
 * code, the server response and the set-favorites error text. Success first re-reads the user from
 * shared preferences.
 */
package com.veldaro.consumermobile.storefinder.ui.activity;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public final class SetFavoriteWorkObserver implements BaseActivity.UniqueWorkTagObserver {

	public final FindAVeldaroStoreDetailsActivity activity;

	public SetFavoriteWorkObserver(final FindAVeldaroStoreDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWorkFailed(final int statusCode, final ServerResponse serverResponse, final WorkInfo workInfo) {

		final BaseAlertDialogFragment baseAlertDialogFragment = DialogHelper.getBaseErrorDialogForStatusCode(
				activity.getBaseActivityCopy(),
				statusCode,
				serverResponse,
				activity.getString(R.string.set_favorites_error));
		// The dialog goes through the activity's fragment manager under the tag
		// SetStoreFavoritesError.
		FragmentTransactionHelper.showDialogFragment(activity.getActivityFragmentManager(), baseAlertDialogFragment, "SetStoreFavoritesError");
		activity.getFavoriteProcessing().set(false);
		activity.updateFavoriteState();
		activity.hideProgressDialog();
	}

	@Override
	public void onWorkStarted() {
		// Here there is no action needed.
	}

	@Override
	public void onWorkSucceeded(final WorkInfo workInfo, final Boolean result) {
		// The user is replaced before updateFavoriteState runs, so the favorite state is computed
		// from the stored user and not from the copy held before the request.
		activity.setUser(PreferenceObjectWriter.getUser(activity.getBaseActivityReference()));
		activity.getFavoriteProcessing().set(false);
		activity.updateFavoriteState();
		activity.hideProgressDialog();
	}
}

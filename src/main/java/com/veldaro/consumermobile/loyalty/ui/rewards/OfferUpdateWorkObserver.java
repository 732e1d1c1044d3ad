/*
 * Handles the result of the work that accepts the offer shown in the
 * AvailableOffersSelfSizingImageCell this observer was built with. Both callbacks act only while
 * the activity's current fragment is an AvailableOffersFragment; otherwise nothing happens at all,
 * not even closing a dialog. The list position comes back in the work output, is kept on the
 * activity as the pending delete position, and then picks the row whose loader is hidden. Success
 * marks the offer accepted, rewrites the stored offer list and shows a confirmation; failure shows
 * an error dialog built from the status code.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.Data;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.NoopCallbacks;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.Offer;
import com.veldaro.consumermobile.loyalty.ui.cell.AvailableOffersSelfSizingImageCell;
import com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment;

import java.util.List;

public final class OfferUpdateWorkObserver
		implements BaseActivity.UniqueWorkTagObserver {
	public final RewardsAndOffersActivity activity;
	public final AvailableOffersSelfSizingImageCell offerCell;

	public OfferUpdateWorkObserver(RewardsAndOffersActivity activity,
			AvailableOffersSelfSizingImageCell offerCell) {
		this.activity = activity;
		this.offerCell = offerCell;
	}

	@Override
	public void onWorkStarted() {
	}

	@Override
	public void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
		final BaseFragment fragment = activity.getCurrentFragment();
		if (fragment instanceof AvailableOffersFragment) {
			AvailableOffersFragment availableOffersFragment =
					(AvailableOffersFragment) fragment;
			// The offer is flagged before it is written back, so the stored entry carries the
			// accepted state.
			final Offer updatedOffer = offerCell.getOffer();
			updatedOffer.setAccepted(true);

			Data outputData = workInfo.getOutputData();
			// If the output has no position key, getInt returns the default -1, which is passed on
			// to hideLoaderAtPosition as is.
			activity.setPendingDeletePosition(
					outputData.getInt(
							"com.veldaro.consumermobile.workers.UpdateOfferWorker.EXTRA_POSITION",
							-1));

			if (activity.isFragmentValid(availableOffersFragment)) {
				availableOffersFragment.hideLoaderAtPosition(
						activity.getPendingDeletePosition(), true);
			}

			final List<Offer> offerList =
					PreferenceObjectWriter.getOffers(
							activity.getBaseActivityForUser());
			if (offerList != null) {
				if (!offerList.isEmpty()) {
					// List.remove(Object) matches by equals, so the old entry is dropped and the
					// add below puts the updated offer at the end: [A, B, C] with B updated
					// becomes [A, C, B]. With no match nothing is removed and the offer is just
					// appended.
					offerList.remove(updatedOffer);
				}
			}
			if (offerList != null) {
				offerList.add(updatedOffer);
			}
			PreferenceObjectWriter.putOffers(
					activity.getBaseActivityForLoyaltyCard(), offerList);
			// Success is reported through the progress dialog with an empty callback, so nothing
			// else runs when it is dismissed.
			activity.hideProgressDialog(
					activity.getString(R.string.offer),
					activity.getString(R.string.offer_added),
					new NoopCallbacks.HideSuccessCallback() {
						@Override
						public void onProgressHide() {
							/*Noop function*/
						}
					});
		}
	}

	@Override
	public void onWorkFailed(int errorCode, ServerResponse error,
			WorkInfo workInfo) {
		final BaseFragment fragment = activity.getCurrentFragment();
		if (fragment instanceof AvailableOffersFragment) {
			AvailableOffersFragment availableOffersFragment =
					(AvailableOffersFragment) fragment;
			Data outputData = workInfo.getOutputData();
			activity.setPendingDeletePosition(
					outputData.getInt(
							"com.veldaro.consumermobile.workers.UpdateOfferWorker.EXTRA_POSITION",
							-1));

			if (activity.isFragmentValid(availableOffersFragment)) {
				// Passes false where the success path passes true for the same position.
				availableOffersFragment.hideLoaderAtPosition(
						activity.getPendingDeletePosition(), false);
			}
			final BaseAlertDialogFragment dialogFragment =
					DialogHelper.getBaseErrorDialogForStatusCode(
							activity.getBaseActivityForOfferCard(),
							errorCode, error,
							activity.getString(
									R.string.error_offer_text));
			FragmentTransactionHelper.showDialogFragment(
					activity.getFragmentManagerForPurchase(),
					dialogFragment,
					"ConfirmRewardWorkerError");
		}
	}
}

/*
 * Handles the outcome of the work that removes the offer whose id this observer holds. On success
 * the offer is dismissed from the available-offers list only when that fragment is current and
 * valid. The offers badge and the progress dialog are updated in any case. On failure the progress
 * dialog closes and an error dialog built from the status code is shown.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragmentNew;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment;

/**
 * Handles the remove-offer work for the offer it was made with: a Remove on an available offer's
 * card or on an active one in the slider, whose positions index two different lists.
 */
public final class RemoveOfferWorkObserver
		implements BaseActivity.UniqueWorkTagObserver {

	public final RewardsAndOffersActivity activity;
	/**
	 * Picks the offer to dismiss; the success path reads nothing from the work's output.
	 */
	public final int offerId;

	public RemoveOfferWorkObserver(RewardsAndOffersActivity activity, int offerId) {
		this.activity = activity;
		this.offerId = offerId;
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
			if (activity.isFragmentValid(availableOffersFragment)) {
				availableOffersFragment.dismissOffer(offerId);
			}
		}
		// Runs even when another fragment is current, so the badge is refreshed whichever fragment
		// is showing.
		activity.setOffersBadge();
		activity.hideProgressDialog();
	}

	@Override
	public void onWorkFailed(int errorCode, ServerResponse error,
			WorkInfo workInfo) {
		activity.hideProgressDialog();
		BaseAlertDialogFragmentNew dialogFragment = DialogHelper
				.getBaseErrorDialogForStatusCodeNew(
						activity.getBaseActivityForAccount(), errorCode, error,
						activity.getString(
								R.string.common_404_error_message));
		FragmentTransactionHelper.showDialogFragment(
				activity.getFragmentManagerForTutorial(), dialogFragment,
				"RemoveOfferWorker");
	}
}

package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.Data;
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
 * Handles the remove-offer work. The position is read under the UpdateOfferWorker key.
 */
public final class RemoveOfferWorkObserver
		implements BaseActivity.UniqueWorkTagObserver {

	public final RewardsAndOffersActivity activity;

	public RemoveOfferWorkObserver(RewardsAndOffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWorkStarted() {
	}

	@Override
	public void onWorkSucceeded(WorkInfo workInfo, Boolean parameter) {
		final BaseFragment fragment = activity.getCurrentFragment();
		if (fragment instanceof AvailableOffersFragment) {
			AvailableOffersFragment availableOffersFragment =
					(AvailableOffersFragment) fragment;
			Data outputData = workInfo.getOutputData();
			// This is -1 when the output has no position, and it goes to dismissOffer unchanged.
			final int position =
					outputData.getInt(
							"com.veldaro.consumermobile.workers.UpdateOfferWorker.EXTRA_POSITION",
							-1);
			if (activity.isFragmentValid(availableOffersFragment)) {
				availableOffersFragment.dismissOffer(position);
			}
		}
		// The badge refresh and hiding the progress dialog run on success whichever fragment is
		// current.
		activity.setOffersBadge();
		activity.hideProgressDialog();
	}

	@Override
	public void onWorkFailed(int errorCode, ServerResponse error,
			WorkInfo workInfo) {
		// The progress dialog is closed before the error dialog is shown.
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

/*
 * Handles the result of the loyalty retry job on the checkout screen. Every outcome raises the
 * activity's loyalty retry counter. A failure shows an error dialog chosen by status code, with a
 * loyalty retry message. A success reloads the purchase order and, if the checkout fragment is
 * still valid, reloads it. The progress dialog is hidden last in both paths.
 */
package com.veldaro.consumermobile.checkout.ui;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public final class CheckoutRetryObserver implements BaseActivity.UniqueWorkTagObserver {

	public final CheckoutActivity checkoutActivity;

	public CheckoutRetryObserver(final CheckoutActivity checkoutActivity) {
		this.checkoutActivity = checkoutActivity;
	}

	@Override
	public void onWorkStarted() {
		// do nothing
	}

	@Override
	public void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo work) {
		final CheckoutActivity localActivity = this.checkoutActivity;

		// Failures count toward the same limit as successes, so repeated errors also use up
		// retries.
		final int populationRetryCount = localActivity.getLoyaltyRetryCount() + 1;
		localActivity.setLoyaltyRetryCount(populationRetryCount);

		final BaseAlertDialogFragment dialogFragment = DialogHelper.getBaseErrorDialogForStatusCode(
				localActivity.getBaseActivity(),
				statusCode,
				serverResponse,
				localActivity.getString(R.string.checkout_loyalty_common_retry_error_message)
		);

		FragmentTransactionHelper.showDialogFragment(
				localActivity.getDialogFragmentManager(),
				dialogFragment,
				"LoyaltyRetryDialog"
		);

		localActivity.hideProgressDialog();
	}

	@Override
	public void onWorkSucceeded(WorkInfo work, Boolean eTagNotCached) {
		final CheckoutActivity localActivity = this.checkoutActivity;

		// Picks up the order stored for this session's id and type, replacing the activity's copy
		// before the fragment reloads.
		localActivity.purchaseOrder = PreferenceObjectWriter.getPurchaseOrder(
				localActivity.getActivityForSession(),
				localActivity.session.getSessionId(),
				localActivity.session.getSessionType()
		);

		// The counter rises before the check below. Counts 1 and 2 pass true to reload. Going from
		// 2 to 3 passes false, since 3 < 3 fails.
		final int populationRetryCount = localActivity.getLoyaltyRetryCount() + 1;
		localActivity.setLoyaltyRetryCount(populationRetryCount);

		if (localActivity.isFragmentValid(localActivity.checkoutFragment)) {
			localActivity.checkoutFragment.reload(localActivity.getLoyaltyRetryCount() < 3);
		}

		localActivity.hideProgressDialog();
	}
}

/*
 * Reports the outcome of the background add-card work to the credit card screen. On failure it
 * shows an error dialog based on the status code and clears the progress indicator. On success it
 * reads the new card's id from the work output and closes the progress loader with a confirmation
 * message. It also passes a PaymentResultLoaderClosingListener with action 0, which returns the
 * card to the caller once the loader closes.
 */
package com.veldaro.consumermobile.pay.ui.creditcard;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;

public final class CreditCardAddObserver implements BaseActivity.UniqueWorkTagObserver {
	public final CreditCardActivity activity;


	public CreditCardAddObserver(CreditCardActivity creditCardActivity) {
		activity = creditCardActivity;
	}


	@Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
	public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
		CreditCardActivity creditCardActivity = activity;
		// The add-card error text is the fallback message handed to the helper along with the
		// status code and server response.
		BaseAlertDialogFragment baseErrorDialogForStatusCode = DialogHelper.getBaseErrorDialogForStatusCode(CreditCardActivity.getActivityBaseActivity(creditCardActivity),
				statusCode, serverResponse, creditCardActivity.getString(R.string.error_adding_credit_card));
		FragmentTransactionHelper.showDialogFragment(CreditCardActivity.getContextFragmentManager(creditCardActivity), baseErrorDialogForStatusCode, "UpdateCreditDialog");
		creditCardActivity.hideProgressDialog();
	}


	@Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
	public final void onWorkStarted() {
	}


	@Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
	public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
		// Falls back to -1 when the worker output has no card id, and that value is still passed
		// on to the closing listener.
		long cardId = workInfo.getOutputData().getLong("com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker.EXTRA_BOUGHT_CARD_ID", -1L);
		CreditCardActivity creditCardActivity = activity;
		creditCardActivity.hideProgressDialog(creditCardActivity.getString(R.string.elvetro_got_it), creditCardActivity.getString(R.string.card_added_success), true,
				new PaymentResultLoaderClosingListener(this, cardId, 0));
	}

}

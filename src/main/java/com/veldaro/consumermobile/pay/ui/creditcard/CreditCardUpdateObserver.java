/*
 * Reports the outcome of the background card-update work to the credit card screen. On failure it
 * shows an error dialog built from the status code and server response, then hides the progress
 * indicator. On success it re-reads the stored payment method by id and closes the progress loader
 * with an update confirmation. The refreshed method is then handed to a CardUpdatedLoaderListener.
 */
package com.veldaro.consumermobile.pay.ui.creditcard;

import dispatch.CardUpdatedLoaderListener;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

public final class CreditCardUpdateObserver implements BaseActivity.UniqueWorkTagObserver {
	public final CreditCardActivity activity;
	/**
	 * Only its id is used here; the object passed to the loader listener is fetched anew from
	 * stored preferences after the update.
	 */
	public final PaymentMethod paymentMethod;


	public CreditCardUpdateObserver(CreditCardActivity creditCardActivity, PaymentMethod initialPaymentMethod) {
		activity = creditCardActivity;
		paymentMethod = initialPaymentMethod;
	}


	@Override
	public void onWorkFailed(int statusCode, ServerResponse response, WorkInfo appWorkInfo) {
		// Uses the same add-card error text and the same "UpdateCreditDialog" tag as the add flow.
		BaseAlertDialogFragment errorDialog = DialogHelper.getBaseErrorDialogForStatusCode (CreditCardActivity.getHostBaseActivity(activity),
				statusCode, response, activity.getString(R.string.error_adding_credit_card));
		FragmentTransactionHelper.showDialogFragment(CreditCardActivity.getHostFragmentManager(activity), errorDialog, "UpdateCreditDialog");
		activity.hideProgressDialog();
	}


	@Override
	public void onWorkStarted() {
	}


	@Override
	public void onWorkSucceeded(WorkInfo appWorkInfo, Boolean eTagNotCached) {
		PaymentMethod updatedPaymentMethod = PreferenceObjectWriter.getPaymentMethodById(CreditCardActivity.getContextBaseActivity(activity), paymentMethod.getPaymentMethodId());
		activity.hideProgressDialog(activity.getString(R.string.elvetro_got_it), activity.getString(R.string.card_updated_text), true,
				new CardUpdatedLoaderListener(this, updatedPaymentMethod, 11));
	}

}

/*
 * Finishes the order-completion job. A failure shows an error dialog tagged CompleteOrderError. A
 * success plays a closing step whose end, through CheckoutCompletionListener.loaderClosed, opens
 * the order details. Visa payments get their own success overlay, and other methods close the
 * progress dialog with the session's two success text lines.
 */
package com.veldaro.consumermobile.checkout.ui;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class CompleteOrderObserver implements BaseActivity.UniqueWorkTagObserver {

	public final CheckoutActivity checkoutActivity;

	public CompleteOrderObserver(final CheckoutActivity checkoutActivity) {
		this.checkoutActivity = checkoutActivity;
	}

	@Override
	public void onWorkStarted() {
		// do nothing
	}

	@Override
	public void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo work) {
		this.checkoutActivity.showErrorDialog(statusCode, serverResponse, "CompleteOrderError");
	}

	@Override
	public void onWorkSucceeded(WorkInfo work, Boolean eTagNotCached) {
		// This observer is passed as host because loaderClosed reaches the activity through its
		// checkoutActivity field.
		final CheckoutCompletionListener completionListener = new CheckoutCompletionListener(this);
		final CheckoutActivity localActivity = this.checkoutActivity;

		if (localActivity.getConfirmPurchaseWidget().isSelectedPaymentVisa()) {
			localActivity.getProgressOverlay().showVisaSuccess(
					R.color.veldaro_blue_highlight, completionListener
			);
		} else {
			localActivity.hideProgressDialog(
					localActivity.session.getPurchaseSuccessTextLineOne(localActivity.getActivityForOrder()),
					localActivity.session.getPurchaseSuccessTextLineTwo(localActivity.getActivityForPayment()),
					true,
					completionListener
			);
		}
	}
}

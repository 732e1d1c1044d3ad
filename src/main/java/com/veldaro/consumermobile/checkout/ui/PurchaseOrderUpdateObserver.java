/*
 * Passes the purchase-order update job's outcome to the checkout activity. A failure shows an
 * error dialog tagged UpdateWorkerErrorTag, a success calls purchaseOrderUpdated, and a start is
 * ignored. The class holds no logic of its own.
 */
package com.veldaro.consumermobile.checkout.ui;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class PurchaseOrderUpdateObserver implements BaseActivity.UniqueWorkTagObserver {

	public final CheckoutActivity checkoutActivity;

	public PurchaseOrderUpdateObserver(final CheckoutActivity checkoutActivity) {
		this.checkoutActivity = checkoutActivity;
	}

	@Override
	public void onWorkStarted() {
		// do nothing
	}

	@Override
	public void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo work) {
		this.checkoutActivity.showErrorDialog(statusCode, serverResponse, "UpdateWorkerErrorTag");
	}

	@Override
	public void onWorkSucceeded(WorkInfo work, Boolean eTagNotCached) {
		this.checkoutActivity.purchaseOrderUpdated();
	}
}

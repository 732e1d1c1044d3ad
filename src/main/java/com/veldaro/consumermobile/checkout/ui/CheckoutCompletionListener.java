/*
 * Bridges loader and purchase-widget callbacks back to checkout. Closing the loader opens the
 * completed order's details and finishes the checkout task, and a payment authorization starts
 * order completion. host is cast separately in each callback: loaderClosed needs a
 * CompleteOrderObserver and authorizePayment needs a CheckoutActivity, otherwise a
 * ClassCastException is thrown.
 */
package com.veldaro.consumermobile.checkout.ui;

import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

public final class CheckoutCompletionListener implements LoaderComponent.LoaderClosingInterface,
ConfirmPurchaseWidget.ConfirmPurchaseWidgetListener {

	public final Object host;

	public CheckoutCompletionListener(Object host) {
		this.host = host;
	}

	@Override
	public void loaderClosed() {
		final CheckoutActivity localActivity = ((CompleteOrderObserver)this.host).checkoutActivity;
		final OrderInterface completedOrder = localActivity.purchaseOrder.getCompletedOrder(localActivity.getActivityForDialog());
		Intent intent = OrderDetailsActivity.newIntent(localActivity.getActivityForNavigation(), completedOrder, true);
		// CLEAR_TOP together with finishAffinity ends the checkout screens, so going back from the
		// order details does not return into the finished checkout.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		localActivity.startActivity(intent);
		ActivityCompat.finishAffinity(localActivity.getActivityHandle());
	}

	@Override
	public void authorizePayment(final PaymentMethod paymentMethod) {
		((CheckoutActivity)this.host).invokeCompleteOrder(paymentMethod);
	}
}

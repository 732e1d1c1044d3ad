/*
 * Runs when the result loader closes after a payment-method work item succeeds and decides where
 * the user goes next. Action type 0 serves the credit card add flow and finishes the credit card
 * screen with a result; any other type serves the gift card purchase flow. The observer supplies
 * the activity, so its concrete class must match the action type.
 */
package com.veldaro.consumermobile.pay.ui.creditcard;

import android.app.Activity;
import android.content.Intent;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.ui.giftcard.BuyZCardObserver;
import com.veldaro.consumermobile.pay.ui.giftcard.GiftCardActivity;
import com.veldaro.consumermobile.pay.ui.pay.PayActivity;

public final class PaymentResultLoaderClosingListener implements LoaderComponent.LoaderClosingInterface {
	public final int actionType;
	public final BaseActivity.UniqueWorkTagObserver observer;
	public final long paymentMethodId;


	public PaymentResultLoaderClosingListener(BaseActivity.UniqueWorkTagObserver workTagObserver, long methodId, int actionType) {
		this.actionType = actionType;
		observer = workTagObserver;
		paymentMethodId = methodId;
	}


	@Override // com.veldaro.consumermobile.common.ui.view.LoaderComponent.LoaderClosingInterface
	public final void loaderClosed() {
		BaseActivity.UniqueWorkTagObserver uniqueWorkTagObserver = observer;
		long methodId = paymentMethodId;
		switch (actionType) {
			// The cast throws ClassCastException if a type 0 listener was built with any observer
			// other than CreditCardAddObserver.
			case 0:
				CreditCardAddObserver addObserver = (CreditCardAddObserver) uniqueWorkTagObserver;
				Intent intent = new Intent();
				// The payment method comes from stored preferences, looked up by the id the worker
				// reported, not from the work output itself.
				intent.putExtra("com.veldaro.consumermobile.pay.creditcard.RESULT_PAYMENT_METHOD",
						PreferenceObjectWriter.getPaymentMethodById(CreditCardActivity.getActivityFragmentManager(addObserver.activity), methodId));
				intent.putExtra("com.veldaro.consumermobile.pay.creditcard.RESULT_ACTION", "CREDIT_CARD_ADDED");
				CreditCardActivity creditCardActivity = addObserver.activity;
				// The intent carries the method and a CREDIT_CARD_ADDED action.
				creditCardActivity.setResult(Activity.RESULT_OK, intent);
				creditCardActivity.finish();
				return;

			default:
				// Every non-zero type assumes a BuyZCardObserver.
				BuyZCardObserver buyZCardObserver = (BuyZCardObserver) uniqueWorkTagObserver;
				GiftCardActivity giftCardActivity = buyZCardObserver.activity;
				// When the flag is false, the gift card screen opens the pay screen for the new
				// method and stays unfinished. When it is true, the screen returns the method with
				// a GIFT_CARD_ADDED action and closes.
				if (!GiftCardActivity.isReturnWithoutSuccess(giftCardActivity)) {
					giftCardActivity.startActivity(PayActivity.newIntent(GiftCardActivity.getBaseActivityForAutoReload(giftCardActivity), methodId, false));
				} else {
					Intent resultIntent = new Intent();
					resultIntent.putExtra("com.veldaro.consumermobile.pay.giftcard.GiftCardActivity.RESULT_PAYMENT_METHOD",
							PreferenceObjectWriter.getPaymentMethodById(GiftCardActivity.getBaseActivityForPin(giftCardActivity), methodId));
					resultIntent.putExtra("com.veldaro.consumermobile.pay.giftcard.GiftCardActivity.RESULT_ACTION", "GIFT_CARD_ADDED");
					giftCardActivity.setResult(Activity.RESULT_OK, resultIntent);
					giftCardActivity.finish();
				}
				return;
		}
	}

}

/*
 * Relays the outcome of a card-removal background job to the wallet screen. A failure goes to the
 * activity's static failure forwarder with the status code and server response. A success hands
 * back the payment method captured at construction, so the activity knows which card was removed.
 * The start of the work needs no reaction.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

public final class CardDeleteObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PaymentMethod paymentMethod;
    public final WalletActivity activity;

    public CardDeleteObserver(WalletActivity activity, PaymentMethod paymentMethod) {
        this.activity = activity;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onWorkStarted() { }

    @Override
    public void onWorkFailed(final int statusCode, final ServerResponse errorResponse, final WorkInfo workInfo) {
        WalletActivity.forwardCardDeleteFailure(activity, statusCode, errorResponse);
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        activity.onCardDeleteSuccess(paymentMethod);
    }
}

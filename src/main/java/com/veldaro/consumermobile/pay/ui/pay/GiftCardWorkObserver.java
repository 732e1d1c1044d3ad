/*
 * Reacts to the outcome of the gift-card fetch work for a PayActivity, and mirrors the credit-card
 * observer. Either outcome clears the Z-card in-flight flag and sets the Z-card error flag to
 * match the result. On success the activity receives two lists read through
 * PreferenceObjectWriter: the gift card numbers, then the Z cards. The all-cards-retrieved check
 * runs last in both cases.
 */
package com.veldaro.consumermobile.pay.ui.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.util.List;

public final class GiftCardWorkObserver
implements BaseActivity.UniqueWorkTagObserver {
    public final PayActivity activity;

    public GiftCardWorkObserver(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        PayActivity payActivity = this.activity;
        PayActivity.getZCardsIsOut(payActivity).set(false);
        PayActivity.getZCardsError(payActivity).set(true);
        PayActivity.invokeCheckAllCardsRetrieved(payActivity);
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        PayActivity payActivity = this.activity;
        PayActivity.getZCardsIsOut(payActivity).set(false);
        PayActivity.getZCardsError(payActivity).set(false);
        // The Z cards are read here but handed over only after the gift card numbers. Keep the
        // completion check after both hand-offs.
        List<PaymentMethod> zCards = PreferenceObjectWriter.getZCards(PayActivity.getBaseActivityForGiftCard(payActivity));
        PayActivity.invokeHandleIncomingGiftCardNumbers(payActivity, PreferenceObjectWriter.getGiftCardNumbers(PayActivity.getBaseActivityForReload(payActivity)));
        PayActivity.invokeHandleIncomingZCards(payActivity, zCards);
        PayActivity.invokeCheckAllCardsRetrieved(payActivity);
    }
}

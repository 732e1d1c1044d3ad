/*
 * Handles the job that loads cards and gift card numbers together. Both outcomes first clear the
 * zCardsIsOut flag and set or clear zCardsError, then ask the activity to check whether all card
 * loads are done. As a result, that check always sees this load as finished. On success, the cards
 * and numbers are read back from shared preferences and forwarded before the check.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;

import java.util.List;

public final class ZCardsAndGiftCardsObserver implements BaseActivity.UniqueWorkTagObserver {
    public final WalletActivity activity;

    public ZCardsAndGiftCardsObserver(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkStarted() { }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse errorResponse, WorkInfo workInfo) {
        // Failure marks the error but still triggers the completion check, so waiting on all loads
        // does not stall on this one.
        WalletActivity.getZCardsIsOut(activity).set(false);
        activity.zCardsError.set(true);
        WalletActivity.triggerCheckAllCardsRetrieved(activity);
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        WalletActivity.getZCardsIsOut(activity).set(false);
        activity.zCardsError.set(false);

        List<PaymentMethod> zCards = PreferenceObjectWriter.getZCards(WalletActivity.getBaseActivityForCreditCards(activity));

        List<GiftCardNumberMDTO> giftCardNumbers = PreferenceObjectWriter.getGiftCardNumbers(WalletActivity.getBaseActivityForZCards(activity));

        // Both lists are forwarded before the completion check, so the check runs with cards and
        // numbers already in place.
        WalletActivity.forwardIncomingZCards(activity, zCards);
        WalletActivity.forwardIncomingGiftCardNumbers(activity, giftCardNumbers);
        WalletActivity.triggerCheckAllCardsRetrieved(activity);
    }
}

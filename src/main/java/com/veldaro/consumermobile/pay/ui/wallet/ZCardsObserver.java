/*
 * Handles the job that loads cards alone, with the same flag handling as the combined observer.
 * Both outcomes clear zCardsIsOut, set zCardsError on failure or clear it on success, and then
 * trigger the activity's all-cards-retrieved check. On success, the stored cards are read from
 * shared preferences and forwarded before that check.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.util.List;

public final class ZCardsObserver implements BaseActivity.UniqueWorkTagObserver {
    public final WalletActivity activity;

    public ZCardsObserver(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkStarted() { }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse errorResponse, WorkInfo workInfo) {
        WalletActivity.getZCardsIsOut(activity).set(false);
        activity.zCardsError.set(true);
        WalletActivity.triggerCheckAllCardsRetrieved(activity);
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        WalletActivity.getZCardsIsOut(activity).set(false);
        activity.zCardsError.set(false);

        List<PaymentMethod> zCards = PreferenceObjectWriter.getZCards(WalletActivity.getBaseActivityForGiftCards(activity));
        WalletActivity.forwardIncomingZCards(activity, zCards);
        // Gift card numbers are not read on this path, so null is forwarded where the combined
        // load passes a list.
        WalletActivity.forwardIncomingGiftCardNumbers(activity, null);
        WalletActivity.triggerCheckAllCardsRetrieved(activity);
    }
}

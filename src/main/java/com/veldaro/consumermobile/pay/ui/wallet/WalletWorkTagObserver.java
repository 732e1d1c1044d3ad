/*
 * Observes the background work that fetches credit cards. Both outcomes clear the wallet's
 * credit-cards-outstanding flag, set its error flag (true on failure, false on success) and then
 * ask the wallet to check whether all card types have arrived. On success the cards are read from
 * shared preferences and forwarded to the wallet before that check. Work start is ignored.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public final class WalletWorkTagObserver implements BaseActivity.UniqueWorkTagObserver {
    public final WalletActivity activity;

    public WalletWorkTagObserver(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
    public final void onWorkStarted() {
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        WalletActivity walletActivity = this.activity;
        // Cleared before the completion check so that the check sees the credit-card request as
        // finished.
        WalletActivity.getCreditCardsOut(walletActivity).set(false);
        walletActivity.creditCardError.set(true);
        WalletActivity.triggerCheckAllCardsRetrieved(walletActivity);
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        WalletActivity walletActivity = this.activity;
        WalletActivity.getCreditCardsOut(walletActivity).set(false);
        walletActivity.creditCardError.set(false);
        // Forwarded before triggerCheckAllCardsRetrieved, so the check runs after the wallet has
        // the new cards.
        WalletActivity.forwardIncomingCreditCards(walletActivity, PreferenceObjectWriter.getCreditCards(WalletActivity.getBaseActivityForWorkers(walletActivity)));
        WalletActivity.triggerCheckAllCardsRetrieved(walletActivity);
    }
}

/*
 * Reacts to the outcome of the credit-card fetch work for a PayActivity. Either outcome clears the
 * activity's credit-card in-flight flag and sets its error flag to match the result. On success
 * the activity is also handed the credit cards read through PreferenceObjectWriter. The activity's
 * all-cards-retrieved check always runs last.
 */
package com.veldaro.consumermobile.pay.ui.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public final class CreditCardWorkObserver
implements BaseActivity.UniqueWorkTagObserver {
    public final PayActivity activity;

    public CreditCardWorkObserver(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        PayActivity payActivity = this.activity;
        PayActivity.getCreditCardsOut(payActivity).set(false);
        PayActivity.getCreditCardError(payActivity).set(true);
        PayActivity.invokeCheckAllCardsRetrieved(payActivity);
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        PayActivity payActivity = this.activity;
        PayActivity.getCreditCardsOut(payActivity).set(false);
        PayActivity.getCreditCardError(payActivity).set(false);
        // The list comes from PreferenceObjectWriter, not from workInfo. It is handed over before
        // the completion check runs, so that check runs with the new cards already in place.
        PayActivity.invokeHandleIncomingCreditCards(payActivity, PreferenceObjectWriter.getCreditCards(PayActivity.getBaseActivityForAddFunds(payActivity)));
        PayActivity.invokeCheckAllCardsRetrieved(payActivity);
    }
}

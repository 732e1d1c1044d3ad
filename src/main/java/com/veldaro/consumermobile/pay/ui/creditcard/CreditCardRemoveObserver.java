/*
 * Handles the outcome of a background job that removes a card from the wallet. On failure it shows
 * an error dialog built from the status code, the server response and the remove-card message,
 * then hides the progress dialog. On success it returns RESULT_OK to the caller, with the removed
 * payment method and a removed action in the result intent, and finishes the activity. The start
 * callback does nothing.
 */
package com.veldaro.consumermobile.pay.ui.creditcard;

import android.app.Activity;
import android.content.Intent;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

public final class CreditCardRemoveObserver implements BaseActivity.UniqueWorkTagObserver {
    public final CreditCardActivity activity;
    /**
     * The card being removed, returned unchanged to the caller on success.
     */
    public final PaymentMethod paymentMethod;

    public CreditCardRemoveObserver(CreditCardActivity activity, PaymentMethod paymentMethod) {
        this.activity = activity;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        CreditCardActivity creditCardActivity = this.activity;
        // The dialog is built for the status code and server response, with the remove-card string
        // passed as its message. It is shown under the tag "RemoveFailedDialog".
        BaseAlertDialogFragment baseErrorDialogForStatusCode = DialogHelper.getBaseErrorDialogForStatusCode(CreditCardActivity.getBaseActivity(creditCardActivity), statusCode, serverResponse, creditCardActivity.getString(R.string.wallet_error_removing_card));
        FragmentTransactionHelper.showDialogFragment(CreditCardActivity.getFragmentManager(creditCardActivity), baseErrorDialogForStatusCode, "RemoveFailedDialog");
        creditCardActivity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        Intent intent = new Intent();
        intent.putExtra("com.veldaro.consumermobile.pay.creditcard.RESULT_PAYMENT_METHOD", this.paymentMethod);
        intent.putExtra("com.veldaro.consumermobile.pay.creditcard.RESULT_ACTION", "CREDIT_CARD_REMOVED");
        Activity resultActivity = this.activity;
        // The result must be set before finish so the caller receives it.
        resultActivity.setResult(Activity.RESULT_OK, intent);
        resultActivity.finish();
    }
}

/*
 * Handles the outcome of the add-funds work for a PayActivity. On failure it hides the progress
 * dialog and shows an error dialog tagged AddFundsZCardFailureDialog, built from the status code,
 * the server response and a fallback message. On success it stores the WorkInfo, hides the
 * confirm-purchase widget and pops a PayReloadCardFragment if one is showing. It then plays either
 * a Visa success overlay or a generic success dialog, both given the same dispatcher callback. The
 * updated balance is shown after a delay.
 */
package com.veldaro.consumermobile.pay.ui.pay;

import android.os.Handler;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.view.CallbackDispatcher;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;

public final class PayLoaderCallback
implements BaseActivity.UniqueWorkTagObserver {
    public final PayActivity activity;

    public PayLoaderCallback(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        PayActivity payActivity = this.activity;
        payActivity.hideProgressDialog();
        BaseAlertDialogFragment errorDialog = DialogHelper.getBaseErrorDialogForStatusCode(PayActivity.getBaseActivityForSetup(payActivity), statusCode, serverResponse, payActivity.getString(R.string.pay_issue_adding_to_z_cards));
        FragmentTransactionHelper.showDialogFragment(PayActivity.getActivityFragmentManager(payActivity), errorDialog, "AddFundsZCardFailureDialog");
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        PayActivity payActivity = this.activity;
        // The WorkInfo is stored on the activity before any UI changes, so the activity holds it
        // once the balance is shown.
        PayActivity.setPendingWorkInfo(payActivity, workInfo);
        payActivity.hideConfirmPurchaseWidget();
        // The balance delay is 2000 ms. When the reload fragment is on top and gets popped first,
        // it is 2300 ms instead.
        long delayMillis = 2000L;
        if (PayActivity.getActivityFragmentManagerForReplace(payActivity).findFragmentById(payActivity.getFragmentContainerId()) instanceof PayReloadCardFragment) {
            payActivity.onActivityBackPressed();
            delayMillis = 2300L;
        }
        CallbackDispatcher callback = new CallbackDispatcher(this, 6);
        // The choice between the Visa overlay and the plain dialog depends only on the payment
        // method selected in the confirm-purchase widget. The same callback is passed to both.
        if (PayActivity.getConfirmPurchaseWidget(payActivity).isSelectedPaymentVisa()) {
            PayActivity.getProgressOverlay(payActivity).showVisaSuccess(payActivity.getTopBarColor(), callback);
        } else {
            payActivity.hideProgressDialog(payActivity.getString(R.string.common_ca_ching), payActivity.getString(R.string.funds_added), callback);
        }
        // Handler() binds to the calling thread's looper, so this callback runs there after delayMillis ms.
        new Handler().postDelayed(() -> PayActivity.showUpdatedBalance(payActivity), delayMillis);
    }
}

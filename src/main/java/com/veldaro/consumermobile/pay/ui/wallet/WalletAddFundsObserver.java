/*
 * Reacts to the unique background work that adds funds to a card. On failure it hides the progress
 * dialog and shows an error dialog built from the status code and server response, using the
 * add-to-card issue string as the fallback message. On success it shows either the Visa success
 * overlay or a "ca-ching"/funds-added progress message. Both success paths get the same
 * CallbackDispatcher. Work start is ignored.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.view.CallbackDispatcher;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;

public final class WalletAddFundsObserver implements BaseActivity.UniqueWorkTagObserver {
    public final WalletActivity activity;

    public WalletAddFundsObserver(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
    public final void onWorkStarted() {
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        WalletActivity walletActivity = this.activity;
        // The progress dialog is hidden before the error dialog is shown, so the two are not on
        // screen together.
        walletActivity.hideProgressDialog();
        BaseAlertDialogFragment errorDialog = DialogHelper.getBaseErrorDialogForStatusCode(WalletActivity.getBaseActivity(walletActivity), statusCode, serverResponse, walletActivity.getString(R.string.pay_issue_adding_to_z_cards));
        // The tag names this dialog inside the activity's fragment manager.
        FragmentTransactionHelper.showDialogFragment(
                WalletActivity.getFragmentManager(walletActivity),
                errorDialog,
                "AddFundsZCardFailureDialog"
        );
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.UniqueWorkTagObserver
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        // Created once, with 9 as its action code, and handed to whichever confirmation is shown,
        // so both success paths lead to the same follow-up.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 9);
        WalletActivity walletActivity = this.activity;
        // The confirmation style depends on whether the confirm-purchase widget's selected payment
        // is Visa.
        if (WalletActivity.getConfirmPurchaseWidget(walletActivity).isSelectedPaymentVisa()) {
            WalletActivity.getProgressOverlay(walletActivity).showVisaSuccess(walletActivity.getTopBarColor(), callbackDispatcher);
        } else {
            walletActivity.hideProgressDialog(walletActivity.getString(R.string.common_ca_ching), walletActivity.getString(R.string.funds_added), true, callbackDispatcher);
        }
    }
}

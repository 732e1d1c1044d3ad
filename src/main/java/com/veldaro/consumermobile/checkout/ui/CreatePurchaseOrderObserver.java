/*
 * Handles the result of the background work that creates a purchase order for a BasketActivity. On
 * success it opens CheckoutActivity for the basket's session type, and that activity then reads
 * the session and its order from preferences. On failure it shows an error dialog chosen by status
 * code, and in both cases the basket's progress dialog is hidden afterwards.
 */
package com.veldaro.consumermobile.checkout.ui;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;

public final class CreatePurchaseOrderObserver implements BaseActivity.UniqueWorkTagObserver {
    public final BasketActivity activity;

    public CreatePurchaseOrderObserver(BasketActivity basketActivity) {
        this.activity = basketActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        BasketActivity basketActivity = this.activity;
        // The uncommon error string is passed as the default message for the status code dialog.
        BaseAlertDialogFragment baseErrorDialogForStatusCode = DialogHelper.getBaseErrorDialogForStatusCode(basketActivity.baseActivity, statusCode, serverResponse, basketActivity.getString(R.string.uncommon_error_msg));
        FragmentTransactionHelper.showDialogFragment(basketActivity.fragmentManager, baseErrorDialogForStatusCode, "CreatePurchaseOrderWorkerFailedDialog");
        basketActivity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        BasketActivity basketActivity = this.activity;
        // Only the session type is passed; CheckoutActivity loads the session and purchase order
        // itself.
        basketActivity.startActivity(CheckoutActivity.newIntent(basketActivity.baseActivity, basketActivity.session.getSessionType()));
        basketActivity.hideProgressDialog();
    }
}

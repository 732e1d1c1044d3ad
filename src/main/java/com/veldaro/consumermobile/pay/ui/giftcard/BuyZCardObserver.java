/*
 * Handles the result of the background purchase of a Z card. On success it shows a closing success
 * display and hands the bought card's id to a listener. On failure it dismisses the progress
 * dialog and shows a purchase error dialog. Which success display appears depends on the payment
 * method chosen in the confirm-purchase widget.
 */
package com.veldaro.consumermobile.pay.ui.giftcard;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.pay.ui.creditcard.PaymentResultLoaderClosingListener;

public final class BuyZCardObserver implements BaseActivity.UniqueWorkTagObserver {
    public final GiftCardActivity activity;

    public BuyZCardObserver(GiftCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo status, Boolean eTagNotCached) {
        GiftCardActivity activity = this.activity;
        // The id defaults to -1 when the worker produced none.
        long cardId = status.getOutputData().getLong("com.veldaro.consumermobile.workers.BuyZCardWorker.EXTRA_BOUGHT_CARD_ID", -1);

        // One listener instance serves both success paths, so the step after the animation or
        // dialog closes is the same whichever one is shown.
        PaymentResultLoaderClosingListener listener = new PaymentResultLoaderClosingListener(this, cardId, 1);
        // A Visa payment gets the progress overlay's Visa success display in the top bar's colour.
        // Every other method gets the generic success text in the progress dialog.
        if (GiftCardActivity.getConfirmPurchaseWidget(activity).isSelectedPaymentVisa()) {
            GiftCardActivity.getProgressOverlay(activity).showVisaSuccess(activity.getTopBarColor(), listener);

        } else {
            activity.hideProgressDialog(activity.getString(R.string.common_ca_ching), activity.getString(R.string.card_added_success),
                    true, listener);
        }
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo status) {
        GiftCardActivity activity = this.activity;

        // The progress dialog is dismissed before the error dialog appears, so the two are never
        // shown together.
        activity.hideProgressDialog();

        BaseAlertDialogFragment errorDialog = DialogHelper.getBaseErrorDialogForStatusCode(
                GiftCardActivity.getBaseActivityForPurchase(activity), statusCode,
                serverResponse, activity.getString(R.string.error_buying_z_card));

        FragmentTransactionHelper.showDialogFragment(GiftCardActivity.getFragmentManagerForPurchase(activity), errorDialog, "BuyZCardFailureDialog");
    }
}

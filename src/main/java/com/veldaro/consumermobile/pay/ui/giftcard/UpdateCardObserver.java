/*
 * Handles the result of a background card update. On success it closes the progress dialog with a
 * confirmation and passes the card it was built with to a follow-up listener. On failure it shows
 * a save error dialog and then hides the progress dialog.
 */
package com.veldaro.consumermobile.pay.ui.giftcard;

import dispatch.CardUpdatedLoaderListener;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

public final class UpdateCardObserver implements BaseActivity.UniqueWorkTagObserver {
    public final GiftCardActivity activity;
    /**
     * The card as it was when the update was started. It is passed unchanged to the success
     * listener, since the work output is not read.
     */
    public final PaymentMethod paymentMethod;

    public UpdateCardObserver(GiftCardActivity activity, PaymentMethod paymentMethod) {
        this.activity = activity;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo status, Boolean eTagNotCached) {
        GiftCardActivity activity = this.activity;
        // Unlike the other observers' success paths, this one passes no second message to the
        // closing dialog.
        activity.hideProgressDialog(activity.getString(R.string.common_got_it), null, true,
                new CardUpdatedLoaderListener(this, paymentMethod, 17));
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo status) {
        GiftCardActivity activity = this.activity;
        BaseAlertDialogFragment errorDialog = DialogHelper.getBaseErrorDialogForStatusCode(GiftCardActivity.getBaseActivityForSave(activity),
                statusCode, serverResponse,
                activity.getString(R.string.zcard_save_error));

        FragmentTransactionHelper.showDialogFragment(GiftCardActivity.getFragmentManagerForSave(activity), errorDialog, "UpdateZCardErrorDialog");
        // Here the error dialog is shown before the progress dialog is hidden, which is the
        // reverse of the other observers' failure order.
        activity.hideProgressDialog();
    }
}

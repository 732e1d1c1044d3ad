/*
 * Handles the result of the background removal of a gift card. On success it returns the
 * activity's current card with the GIFT_CARD_REMOVED action to the caller and closes the screen.
 * On failure it dismisses the progress dialog and shows a removal error dialog built from the
 * status code and server response.
 */
package com.veldaro.consumermobile.pay.ui.giftcard;

import android.app.Activity;
import android.content.Intent;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;

public final class RemoveCardObserver implements BaseActivity.UniqueWorkTagObserver {
    public final GiftCardActivity activity;

    public RemoveCardObserver(GiftCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo status, Boolean eTagNotCached) {
        GiftCardActivity activity = this.activity;

        Intent intent = new Intent();
        // The card returned is the one the activity holds; the work output is not read here.
        intent.putExtra("com.veldaro.consumermobile.pay.giftcard.GiftCardActivity.RESULT_PAYMENT_METHOD", GiftCardActivity.getPaymentMethod(activity));
        intent.putExtra("com.veldaro.consumermobile.pay.giftcard.GiftCardActivity.RESULT_ACTION", "GIFT_CARD_REMOVED");
        // The result is set before finish so the caller receives it. Unlike the failure path,
        // success dismisses no dialog before finishing.
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo status) {
        GiftCardActivity activity = this.activity;

        activity.hideProgressDialog();

        BaseAlertDialogFragment errorDialog = DialogHelper.getBaseErrorDialogForStatusCode(GiftCardActivity.getBaseActivityForRemove(activity),
                statusCode, serverResponse,
                activity.getString(R.string.wallet_error_removing_card));

        // The error dialog is shown on the fragment manager under the tag RemoveFailedDialog.
        FragmentTransactionHelper.showDialogFragment(GiftCardActivity.getFragmentManagerForDialog(activity), errorDialog, "RemoveFailedDialog");
    }
}

/*
 * Handles the result of the background job that adds a physical gift card to the wallet. On
 * success it reads the new card's id from the work output and loads that card from local storage.
 * It then shows a success fragment with the card's name and balance, sets the top bar title, and
 * returns the card to the caller as the activity result. On failure it dismisses the progress
 * dialog and shows an error dialog built from the status code and server response. Every callback
 * acts on the one GiftCardActivity given to the constructor.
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
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

public final class AddPhysicalCardObserver implements BaseActivity.UniqueWorkTagObserver {
    /**
     * Host screen whose fragments, title, result and dialogs these callbacks drive.
     */
    public final GiftCardActivity activity;

    public AddPhysicalCardObserver(GiftCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo status, Boolean eTagNotCached) {
        // The worker's output carries the new card's id, with -1 as the default when the key is
        // absent. That id is used as-is for the lookup below.
        long cardId = status.getOutputData().getLong("com.veldaro.consumermobile.workers.AddPhysicalZCardWorker.EXTRA_OUTPUT_ID", -1);
        GiftCardActivity activity = this.activity;

        // The card is read from local storage rather than from the work output, so the worker must
        // have stored it before reporting success.
        PaymentMethod newPaymentMethod = PreferenceObjectWriter.getPaymentMethodById(GiftCardActivity.getBaseActivityForDelete(activity), cardId);

        // The success screen gets the card's display name and its balance narrowed to a float.
        AddPhysicalGiftCardSuccessFragment fragment =
                AddPhysicalGiftCardSuccessFragment.newInstance(
                        newPaymentMethod.getCardName(GiftCardActivity.getBaseActivityForAddCard(activity)),
                        newPaymentMethod.getBalance().floatValue());

        FragmentTransactionHelper.replace(GiftCardActivity.getBaseActivityForPayment(activity),
                GiftCardActivity.getFragmentManagerForAddCard(activity),
                activity.getFragmentContainerId(),
                fragment,
                "AddPhysicalSuccessFragment",
                true);

        activity.setTopBarTitle(activity.getString(R.string.common_success));

        // The intent carries the card and the GIFT_CARD_ADDED action. The caller can then tell an
        // addition from a removal, which uses the same two keys.
        Intent intent = new Intent();
        intent.putExtra("com.veldaro.consumermobile.pay.giftcard.GiftCardActivity.RESULT_PAYMENT_METHOD",
                newPaymentMethod);
        intent.putExtra("com.veldaro.consumermobile.pay.giftcard.GiftCardActivity.RESULT_ACTION",
                "GIFT_CARD_ADDED");

        // The result is set before the dialog callback may finish the activity, because Android
        // only delivers a result that is set before finish().
        activity.setResult(Activity.RESULT_OK, intent);
        activity.hideProgressDialog(activity.getString(R.string.common_ca_ching),
                activity.getString(R.string.card_added_success), false, () -> {
                    // Finishing is conditional: when shouldFinish is false, the user stays on the
                    // success fragment shown above.
                    if (GiftCardActivity.shouldFinish(activity)) {
                        activity.finish();
                    }
                });
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo status) {
        GiftCardActivity activity = this.activity;

        activity.hideProgressDialog();

        BaseAlertDialogFragment errorDialog = DialogHelper.getBaseErrorDialogForStatusCode(
                GiftCardActivity.getBaseActivityForConfirm(activity), statusCode,
                serverResponse, activity.getString(R.string.error_adding_gift_card));

        FragmentTransactionHelper.showDialogFragment(GiftCardActivity.getFragmentManagerForConfirm(activity),
                errorDialog, "onAddCardFailure");
    }
}

/*
 * Refreshes gift card numbers after their background fetch succeeds. It reads the stored list from
 * shared preferences, hands the list to the activity, and, if the card dialog is on screen, pushes
 * the matching number into it. A failure only hides the progress dialog and leaves the activity's
 * numbers untouched.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.PayUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;

import java.util.List;

public final class GiftCardNumberObserver implements BaseActivity.UniqueWorkTagObserver {
    public final WalletActivity activity;

    public GiftCardNumberObserver(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkStarted() { }

    @Override
    public void onWorkFailed(final int statusCode, final ServerResponse errorResponse, final WorkInfo workInfo) {
        activity.hideProgressDialog();
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        // The list is not taken from workInfo but from preferences, so the work must have stored
        // it there before reporting success.
        List<GiftCardNumberMDTO> giftCardNumbers = PreferenceObjectWriter.getGiftCardNumbers(WalletActivity.getBaseActivityForPins(activity));
        WalletActivity.setGiftCardNumbers(activity, giftCardNumbers);

        FragmentManager fm = activity.getSupportFragmentManager();

        final String TAG = "ZCARDDialog";

        Fragment fragment = fm.findFragmentByTag(TAG);
        // The dialog is updated only when it is found under this tag, is resumed and is of the
        // card dialog type. Otherwise the fresh numbers simply wait in the activity.
        if (fragment != null && fragment.isResumed() && fragment instanceof WalletZCardDialogFragment) {
            WalletZCardDialogFragment dialog = (WalletZCardDialogFragment) fragment;
            PaymentMethod paymentMethod = dialog.getZCard();
            // A dialog holding no card has nothing to match a number against, so it is left as it
            // is.
            if(paymentMethod != null){
                // The lookup reads the activity's list set just above, so that set must come first
                // for the dialog to get the new number.
                dialog.updateGiftCardNumber(PayUtil.getGiftCardNumberDTO(paymentMethod, WalletActivity.getGiftCardNumbers(activity)));
            }
        }

        activity.hideProgressDialog();
    }
}

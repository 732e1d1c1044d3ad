/*
 * Builds the confirmation or refusal dialog shown when removing a card from the wallet. It first
 * checks whether the card is the default with count above 1. If not, it checks whether it is a Z
 * card with a positive balance. A refusal gets an error title, a single OK button, the
 * can't-remove id, color theme 2 and an error icon. A confirmation gets Remove and Cancel buttons,
 * the remove id, theme 0 and no icon.
 */
package com.veldaro.consumermobile.pay.util;

import android.content.Context;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

public class DeleteCardDialogHelper {

    public static BaseAlertDialogFragment getDeleteCardDialog(Context context, PaymentMethod paymentMethod, int count) {
        final String title;
        final String message;
        String positiveText = context.getString(R.string.common_ok);
        final String negativeText;
        final int dialogId;
        // The value -1 stays as the icon in both confirmation branches, which set no drawable.
        int iconRes = -1;
        final Integer colorTheme;

        // A default card with count 2 is refused. A default card with count 1 or less falls
        // through to the checks below and can reach a confirmation.
        if (paymentMethod.isDefault() && count > 1) {
            title = context.getString(R.string.common_error);
            message = context.getString(R.string.pay_cant_transfer_default);
            negativeText = null;
            dialogId = BaseAlertDialogFragment.ID_WALLET_CANT_REMOVE_CARD;
            colorTheme = 2;
            iconRes = R.drawable.error_default_dialogue;
        } else {
            if (paymentMethod.isZCard()) {
                // Any balance above zero blocks removal once converted to float. For example, 0.01
                // is refused, while 0 or a negative balance leads to the confirmation.
                if (paymentMethod.getBalance().floatValue() > 0.0F) {
                    title = context.getString(R.string.common_error);
                    message = context.getString(R.string.pay_z_card_cant_transfer_balance);
                    negativeText = null;
                    dialogId = BaseAlertDialogFragment.ID_WALLET_CANT_REMOVE_CARD;
                    colorTheme = 2;
                    iconRes = R.drawable.error_default_dialogue;
                } else {
                    title = context.getString(R.string.common_sure);
                    message = context.getString(R.string.pay_wallet_remove_zcard_confirm);
                    positiveText = context.getString(R.string.common_remove);
                    negativeText = context.getString(R.string.common_cancel);
                    dialogId = BaseAlertDialogFragment.ID_WALLET_REMOVE_CARD;
                    colorTheme = 0;
                }
            } else {
                title = context.getString(R.string.common_sure);
                message = context.getString(R.string.pay_wallet_remove_cc_confirm);
                positiveText = context.getString(R.string.common_remove);
                negativeText = context.getString(R.string.common_cancel);
                dialogId = BaseAlertDialogFragment.ID_WALLET_REMOVE_CARD;
                colorTheme = 0;
            }
        }

        // The argument after the positive text is null in every branch.
        return BaseAlertDialogFragment.newInstance(dialogId, title, message,
                positiveText, null, negativeText, iconRes, colorTheme);
    }
}

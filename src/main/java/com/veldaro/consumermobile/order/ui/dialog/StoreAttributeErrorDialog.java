/*
 * Builds the fixed error alert for a failed store attributes load, with retry and cancel buttons
 * and the inherited id ID_ERROR_GET_STORE_ATTRIBUTES. Callers pass only the activity, used to
 * resolve strings.
 */
package com.veldaro.consumermobile.order.ui.dialog;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;

public class StoreAttributeErrorDialog extends BaseAlertDialogFragment {


    public static StoreAttributeErrorDialog newInstance(BaseActivity activity) {
        Bundle args = new Bundle();

        // The keys are literal strings rather than constants, so they work only while their text
        // matches what the base alert reads.
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID", ID_ERROR_GET_STORE_ATTRIBUTES);
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_TITLE_TEXT", activity.getString(R.string.common_error));
        // Unlike OrderFavoriteErrorDialog, the message is a fixed resource, not a caller argument.
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_DESCRIPTION_TEXT", activity.getString(R.string.unable_to_order_from_store));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_POSITIVE_BUTTON_TEXT",activity.getString(R.string.common_retry));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_NEGATIVE_BUTTON_TEXT",activity.getString(R.string.common_cancel));

        StoreAttributeErrorDialog fragment = new StoreAttributeErrorDialog();
        fragment.setArguments(args);

        return fragment;
    }

}

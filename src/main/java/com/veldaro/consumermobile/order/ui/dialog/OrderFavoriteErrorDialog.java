/*
 * Builds a retry/cancel error alert and records which list position it concerns. newInstance
 * stores the title, message and button labels under the base alert's keys, plus the position.
 * getArgumentsFromBundle then repacks the position and an order item into a fresh returnBundle.
 */
package com.veldaro.consumermobile.order.ui.dialog;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;

public class OrderFavoriteErrorDialog extends BaseAlertDialogFragment {

    public static final String EXTRA_POSITION = "com.veldaro.consumermobile.order.ui.dialog.OrderFavoriteErrorDialog.EXTRA_POSITION";

    public static final String EXTRA_ORDER_ITEM_DTO = "com.veldaro.consumermobile.order.ui.dialog.OrderFavoriteErrorDialog.EXTRA_ORDER_ITEM_DTO";

    public static OrderFavoriteErrorDialog newInstance(BaseActivity activity, int id, String message, int position) {
        Bundle args = new Bundle();

        // The id comes from the caller, so this one class can serve several errors that differ
        // only by id.
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID", id);
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_TITLE_TEXT", activity.getString(R.string.common_error));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_DESCRIPTION_TEXT", message);
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_POSITIVE_BUTTON_TEXT",activity.getString(R.string.common_retry));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_NEGATIVE_BUTTON_TEXT",activity.getString(R.string.common_cancel));
        args.putInt(EXTRA_POSITION, position);

        OrderFavoriteErrorDialog fragment = new OrderFavoriteErrorDialog();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        Bundle args = new Bundle();
        // getInt returns 0 for an absent key, so a missing position reads as row 0.
        args.putInt(EXTRA_POSITION, bundle.getInt(EXTRA_POSITION));
        // getParcelable returns null when no item is stored, and newInstance stores none, so this
        // holds an item only if one was put in the bundle elsewhere.
        args.putParcelable(EXTRA_ORDER_ITEM_DTO, bundle.getParcelable(EXTRA_ORDER_ITEM_DTO));
        returnBundle = args;
    }
}

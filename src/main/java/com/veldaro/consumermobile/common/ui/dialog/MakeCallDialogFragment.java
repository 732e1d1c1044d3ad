/*
 * Builds a two-button alert asking the user to confirm calling a phone number, on top of
 * BaseAlertDialogFragment. newInstance fills the base class's argument keys directly, falling back
 * to default strings for the title and message, and stores the phone number under its own key.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;

import java.util.Locale;

public class MakeCallDialogFragment extends BaseAlertDialogFragment {

    public static final String EXTRA_PHONE = "com.veldaro.consumermobile.view.MakeCallDialogFragment.EXTRA_PHONE";

    public static MakeCallDialogFragment newInstance(BaseActivity parentActivity, @NonNull String phone, String titleText, String descriptionText) {
        Bundle args = new Bundle();
        // The dialog id is fixed at 39 for every call dialog.
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID", 39);
        args.putString(EXTRA_PHONE, phone);
        if (titleText != null) {
            args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_TITLE_TEXT", titleText);
        } else {
            // With no title given, the default title string from the activity's resources is used.
            args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_TITLE_TEXT", parentActivity.getString(R.string.call_dialog_title));
        }
        if (descriptionText != null) {
            args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_DESCRIPTION_TEXT", descriptionText);
        } else {
            // The default message is formatted with the phone number, so the number appears in the
            // text.
            args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_DESCRIPTION_TEXT", String.format(Locale.getDefault(), parentActivity.getString(R.string.call_dialog_message), phone));
        }

        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_POSITIVE_BUTTON_TEXT", parentActivity.getString(R.string.call_dialog_positive_button));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_NEGATIVE_BUTTON_TEXT", parentActivity.getString(R.string.common_cancel));

        MakeCallDialogFragment fragment = new MakeCallDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);

        // The whole argument bundle, including EXTRA_PHONE, is assigned to returnBundle, so its
        // holder can read the number back.
        this.returnBundle = args;
    }
}

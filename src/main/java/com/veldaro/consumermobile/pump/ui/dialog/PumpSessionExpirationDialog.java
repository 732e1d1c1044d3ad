/*
 * Builds a non-cancelable alert dialog telling the user that the pump session has expired, with
 * exit and start-over buttons. Its arguments use the same keys and layout as the almost-expired
 * dialog but a different ID and different text. When it attaches, it removes the stored pump
 * session.
 */
package com.veldaro.consumermobile.pump.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.ui.dialog.BaseAlertDialogWithDismissListener;

public class PumpSessionExpirationDialog extends BaseAlertDialogWithDismissListener {

    /**
     * The ID value is what dismiss handling uses to tell this dialog apart from the almost-expired
     * one.
     */
    public static PumpSessionExpirationDialog newInstance(Context context) {
        Bundle args = new Bundle();
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID", ID_PUMP_EXPIRATION);
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_TITLE_TEXT", context.getString(R.string.pump_expiration_dialog_title));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_DESCRIPTION_TEXT", context.getString(R.string.pump_expiration_dialog_message));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_NEGATIVE_BUTTON_TEXT", context.getString(R.string.common_exit));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_POSITIVE_BUTTON_TEXT", context.getString(R.string.start_over));
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_IMAGE_ID", R.drawable.error_elvetro_time);
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_COLOR_THEME", ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
        PumpSessionExpirationDialog fragment = new PumpSessionExpirationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The session is deleted by its id as soon as the dialog attaches, before the user picks
        // either button. If nothing is stored, nothing is deleted.
        BaseSession expiredSession = PreferenceObjectWriter.getPumpSession(context);
        if (expiredSession != null) {
            PreferenceObjectWriter.deletePumpSession(context, expiredSession.getSessionId());
        }
    }
}

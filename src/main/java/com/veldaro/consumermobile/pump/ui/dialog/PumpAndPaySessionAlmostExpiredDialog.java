/*
 * Builds a non-cancelable alert dialog that warns the user a pump session is about to expire.
 * newInstance fills the argument bundle, which the base alert fragment reads for its text, image
 * and colour theme. When the dialog attaches, it sets the almost-expired-shown flag on the stored
 * session and writes that session back.
 */
package com.veldaro.consumermobile.pump.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.consumermobile.jalsatix.ui.dialog.BaseAlertDialogWithDismissListener;

public class PumpAndPaySessionAlmostExpiredDialog extends BaseAlertDialogWithDismissListener {

    /**
     * The argument keys must match the strings the base alert fragment reads. The ID value lets
     * dismiss handling tell this dialog apart from the others.
     */
    public static PumpAndPaySessionAlmostExpiredDialog newInstance(Context context) {
        Bundle args = new Bundle();
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID", ID_PUMP_ALMOST_EXPIRATION);
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_TITLE_TEXT", context.getString(R.string.pump_session_almost_expired_title));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_DESCRIPTION_TEXT", context.getString(R.string.pump_session_almost_expired_description));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_NEGATIVE_BUTTON_TEXT", context.getString(R.string.common_close));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_POSITIVE_BUTTON_TEXT", context.getString(R.string.pump_session_almost_expired_button_positive_text));
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_IMAGE_ID", R.drawable.error_elvetro_time);
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_COLOR_THEME", ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
        PumpAndPaySessionAlmostExpiredDialog fragment = new PumpAndPaySessionAlmostExpiredDialog();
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
        // This read-change-write happens on every attach, including a re-attach. If no session is
        // stored, nothing is written.
        PumpAndPaySession almostExpiredSession = PreferenceObjectWriter.getPumpSession(context);
        if (almostExpiredSession != null) {
            almostExpiredSession.setAlmostExpiredDialogShown(true);
            PreferenceObjectWriter.putPumpSession(context, almostExpiredSession);
        }
    }
}

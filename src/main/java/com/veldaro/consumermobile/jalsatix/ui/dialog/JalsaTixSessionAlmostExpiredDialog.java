/*
 * Non-cancelable warning that the session is close to expiring, built from fixed string, drawable
 * and color-theme values under the almost-expired id. After the parent has told the host it
 * attached, it reads the stored JalsaTixSession, marks the warning as shown, and writes the whole
 * session back to preferences. Apart from the parent's callbacks, that flag is the only state it
 * changes.
 */
package com.veldaro.consumermobile.jalsatix.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;

public class JalsaTixSessionAlmostExpiredDialog extends BaseAlertDialogWithDismissListener {
    /**
     * Unlike the parent's newInstance, this fills the bundle directly with strings resolved from
     * the given context. The texts are therefore fixed when the dialog is created, and no image
     * URL key is set, so the image comes only from the drawable id.
     */
    public static JalsaTixSessionAlmostExpiredDialog newInstance(Context context) {
        Bundle args = new Bundle();

        // These key strings are the ones the BaseAlertDialogFragment arguments use and must match
        // exactly. Its id tells this dialog apart from others in the host callbacks.
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID", ID_VELDARO_GO_ALMOST_EXPIRED);
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_TITLE_TEXT", context.getString(R.string.veldaro_go_session_almost_expired_title));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_DESCRIPTION_TEXT", context.getString(R.string.veldaro_go_session_almost_expired_description));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_NEGATIVE_BUTTON_TEXT", context.getString(R.string.common_close));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_POSITIVE_BUTTON_TEXT",
                context.getString(R.string.veldaro_go_session_almost_expired_button_positive_text));
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_IMAGE_ID", R.drawable.error_elvetro_time);
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_COLOR_THEME", ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);

        JalsaTixSessionAlmostExpiredDialog fragment = new JalsaTixSessionAlmostExpiredDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Always reports false, whatever value setCancelable may have been given.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first, so the host hears onAlertDialogAttached before the flag is
        // saved. If the host lacks the listener, the cast there throws and the flag is never
        // written.
        super.onAttach(context);

        JalsaTixSession jalsaTixSession = PreferenceObjectWriter.getJalsaTixSession(context);

        // set almost expired dialog shown true in Go session
        if (jalsaTixSession != null) {
            jalsaTixSession.setAlmostExpiredDialogShown(true);
            PreferenceObjectWriter.putJalsaTixSession(context, jalsaTixSession);
        }
    }
}

/*
 * Non-cancelable dialog telling the user the session has expired, with exit and start-over
 * buttons, built under the expiration id. As soon as it attaches, after the parent's attach
 * callback to the host, it deletes the stored JalsaTixSession from preferences by its session id.
 */
package com.veldaro.consumermobile.jalsatix.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

@SuppressWarnings("WeakerAccess")
public class JalsaTixSessionExpirationDialog extends BaseAlertDialogWithDismissListener {
    /**
     * Fills the bundle with the parent's key strings. The image comes from a drawable id with no
     * image URL key, and the color theme is the same orange error theme as the almost-expired
     * dialog.
     */
    @SuppressWarnings("WeakerAccess")
    public static JalsaTixSessionExpirationDialog newInstance(Context context) {
        Bundle args = new Bundle();

        // Its id separates this dialog from the almost-expired one in the host's attach and
        // dismiss callbacks.
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID", ID_VELDARO_GO_EXPIRATION);
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_TITLE_TEXT", context.getString(R.string.expiration_dialog_title));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_DESCRIPTION_TEXT", context.getString(R.string.expiration_dialog_message));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_NEGATIVE_BUTTON_TEXT", context.getString(R.string.common_exit));
        args.putString("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_POSITIVE_BUTTON_TEXT", context.getString(R.string.start_over));
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_IMAGE_ID", R.drawable.error_elvetro_time);
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_COLOR_THEME", ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);

        JalsaTixSessionExpirationDialog fragment = new JalsaTixSessionExpirationDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Always reports false, regardless of any setCancelable call.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        // Deletion happens on attach, before the user taps either button, so the button chosen has
        // no effect on whether the stored session survives.
        super.onAttach(context);

        // Only the session id is needed for the delete, so the session is held as a BaseSession.
        BaseSession jalsaTixSession = PreferenceObjectWriter.getJalsaTixSession(context);

        // If no session is stored there is nothing to delete, and the dialog still shows.
        if (jalsaTixSession != null) {
            PreferenceObjectWriter.deleteJalsaTixSession(context, jalsaTixSession.getSessionId());
        }
    }
}

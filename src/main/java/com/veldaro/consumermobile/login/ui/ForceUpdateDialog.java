package com.veldaro.consumermobile.login.ui;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;

/**
 * Builds the alert telling the user an app update is required, with a single OK button that
 * reports back to the hosting listener.
 */
public class ForceUpdateDialog extends BaseAlertDialogFragment {
    public static ForceUpdateDialog newInstance(BaseActivity baseActivity) {
        Bundle bundle = new Bundle();
        // These keys must match what BaseAlertDialogFragment reads. The id ID_FORCE_UPDATE comes back
        // as id in dialogButtonClicked.
        bundle.putInt(EXTRA_ID, ID_FORCE_UPDATE);
        bundle.putString(EXTRA_TITLE_TEXT, baseActivity.getString(R.string.update_required_title));
        bundle.putString(EXTRA_DESCRIPTION_TEXT, baseActivity.getString(R.string.update_newest_veldaro_app));
        bundle.putString(EXTRA_POSITIVE_BUTTON_TEXT, baseActivity.getString(R.string.common_ok));
        ForceUpdateDialog forceUpdateDialog = new ForceUpdateDialog();
        forceUpdateDialog.setArguments(bundle);
        return forceUpdateDialog;
    }

    @Override
    public void positiveButtonClicked() {
        // Reports button index 0 together with the dialog id and returnBundle, so the listener can
        // route the click to its update handling; the id is ID_FORCE_UPDATE when the dialog was
        // built by newInstance.
        baseAlertDialogInterface.dialogButtonClicked(
                this,
                0,
                id,
                returnBundle);
    }
}

/*
 * Base for dialog fragments, tying them to a host BaseActivity. onCreate stores the activity,
 * shows its dimmed overlay on Android 14 and later, and passes the fragment arguments to the
 * getArgumentsFromBundle hook. onDestroyView hides the overlay, and onResume reports the analytics
 * screen name when a subclass supplies one.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.Analytics;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Runtime subclass name, e.g. "BaseAlertDialogFragment", used as the log tag.
     */
    public final String TAG = this.getClass().getSimpleName();

    protected BaseActivity parentActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentActivity = (BaseActivity) getActivity();
        if (parentActivity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                parentActivity.showDimmedOverlay();
            }
        }

        Bundle args = getArguments();
        if (args != null) {
            getArgumentsFromBundle(args);
        }
    }

    @Override
    public void onDestroyView() {
        // For retained fragments, the dialog's dismiss message is cleared before the view is torn
        // down.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        parentActivity.hideDimmedOverlay();
        super.onDestroyView();
    }

    /**
     * No-op hook; subclasses copy their argument values into fields here, before any view is
     * created.
     */
    public void getArgumentsFromBundle(Bundle args) {
    }

    public abstract String getAnalyticsName();

    public AlertDialog disableTouchCancel(AlertDialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getAnalyticsName() != null) {
            Analytics.setCurrentScreen(parentActivity, getAnalyticsName());
        }
    }
}

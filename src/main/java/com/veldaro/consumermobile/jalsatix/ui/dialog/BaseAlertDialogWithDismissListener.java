/*
 * Alert dialog fragment that reports its lifecycle to the host. On attach it casts the context to
 * AlertDialogDismissListener and passes its dialog id, and after dismissal it passes the same id
 * again. The id lets one host tell several such dialogs apart in the same two callbacks.
 */
package com.veldaro.consumermobile.jalsatix.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;

public class BaseAlertDialogWithDismissListener extends BaseAlertDialogFragment {

    public interface AlertDialogDismissListener {

        void onAlertDialogAttached(int dialogId);

        void onAlertDialogDismissed(int dialogId);
    }

    private AlertDialogDismissListener listener;

    public static BaseAlertDialogWithDismissListener newInstance(int id, String title, String description, String negativeButtonText, String posititveButtonText, String imageUrl, @DrawableRes int imageResourceId, Integer color) {

        // Every field goes through the parent's getArgumentBundle, so the keys match the ones the
        // parent class defines.
        Bundle args = getArgumentBundle(id, title, description, negativeButtonText, posititveButtonText, imageUrl, imageResourceId, color);

        BaseAlertDialogWithDismissListener fragment = new BaseAlertDialogWithDismissListener();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement AlertDialogDismissListener, or this throws
        // ClassCastException before the attach callback is sent.
        listener = (AlertDialogDismissListener) context;

        listener.onAlertDialogAttached(id);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        listener.onAlertDialogDismissed(id);
    }
}

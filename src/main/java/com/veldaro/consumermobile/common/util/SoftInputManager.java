package com.veldaro.consumermobile.common.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Utility Class to handle show/hide of soft inputs.
 */
public class SoftInputManager {

    /**
     * Checks WindowInsets to determine if the soft keyboard (IME window) is open or not.
     */
    public static boolean isKeyboardOpen(AppCompatActivity activity) {
        // Reads insets from the first child of the content view. Before that view is attached the
        // insets are null, and the keyboard is reported as closed.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        if (insets == null) {
            return false;
        }
        return insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /**
     * Shows the soft keyboard through the window's insets controller. The view should be
     * a descendant of the window whose soft input you want to control.
     */
    public static void openKeyboard(AppCompatActivity activity, View view) {
        WindowInsetsControllerCompat insets;
        // Does nothing if no insets controller is returned for the window.
        if ((insets = WindowCompat.getInsetsController(activity.getWindow(), view)) != null) {
            insets.show(WindowInsetsCompat.Type.ime());
        }
    }

    /**
     * Hides the soft keyboard if it is open.
     */
    public static void hideKeyboard(AppCompatActivity activity, View view) {
        // Hides only when the insets report the keyboard as visible, so calling this while it is
        // closed does nothing.
        if (isKeyboardOpen(activity) && activity.getWindow() != null) {
            WindowCompat.getInsetsController(activity.getWindow(), view).hide(WindowInsetsCompat.Type.ime());
        }
    }
}

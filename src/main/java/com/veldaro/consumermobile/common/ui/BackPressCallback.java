/*
 * Forwards every system back press to BaseActivity.onActivityBackPressed, which owns the real back
 * handling.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

public final class BackPressCallback extends OnBackPressedCallback {
    public final BaseActivity activity;

    public BackPressCallback(@NonNull BaseActivity activity) {
        // Enabled from construction, so it intercepts back presses at once.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.onActivityBackPressed();
    }
}

/*
 * Forwards a view's window insets to BaseActivity, with target choosing either top-inset handling
 * or bottom-bar handling.
 */
package com.veldaro.consumermobile.common.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListener implements
        OnApplyWindowInsetsListener {
    public final BaseActivity activity;
    public final int target;

    public WindowInsetsListener(final BaseActivity activity, final int target) {
        this.activity = activity;
        this.target = target;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull final View v,
                                                        @NonNull final WindowInsetsCompat insets) {
        switch (target) {
            case 0:
                return this.activity.applyingTopInsets(v, insets);
            // Any target other than 0 adjusts the bottom bar area and returns the insets
            // unchanged. Target 0 returns whatever applyingTopInsets gives back.
            default:
                this.activity.adjustBottomBarAreaInsets(insets);
                return insets;
        }
    }

}

/*
 * Waits until the alert fragment's description text has been laid out, then shows the scroll
 * gradient when the text needs more height than the view gives it, and unregisters so the check
 * runs once.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

public final class BaseAlertDialogFragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseAlertDialogFragment fragment;

    public BaseAlertDialogFragmentLayoutListener(BaseAlertDialogFragment baseAlertDialogFragment) {
        this.fragment = baseAlertDialogFragment;
    }

    public final void onGlobalLayout() {
        int lineCount = BaseAlertDialogFragment.getDescription(this.fragment).getLineCount();
        // Despite its name this is the full text height, line count times line height; for example
        // 6 lines of 40 px give 240 px, and a 200 px view then shows the gradient.
        int lineHeight = lineCount * BaseAlertDialogFragment.getDescription(this.fragment).getLineHeight();
        int height = BaseAlertDialogFragment.getDescription(this.fragment).getHeight();
        // once laid out, show the gradient if the text is taller than its view
        if (lineHeight > 0) {
            // Removed before the height comparison, so the gradient is decided at most once; a
            // zero product keeps the listener waiting for a later layout pass.
            BaseAlertDialogFragment.getDescription(this.fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (lineHeight > height) {
                this.fragment.scrollableGradient.setVisibility(View.VISIBLE);
            }
        }
    }
}

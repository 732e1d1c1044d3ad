package com.veldaro.consumermobile.common.ui;

import android.view.ViewTreeObserver;

import com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyInfoFragment;

/**
 * Routes one global layout callback by kind: 0, 1 and 2 need a BaseActivity, anything else needs
 * a LoyaltyInfoFragment.
 */
public final class ActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;
    public ActivityLayoutListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;

    }
    @Override
    public final void onGlobalLayout() {
        switch(kind) {
            case 0:
                ((BaseActivity)target).adjustFrameLayoutPadding();
                break;
            case 1:
                ((BaseActivity)target).monitorKeyboardVisibility();
                break;
            case 2:
                ((BaseActivity)target).aboveBottomAreaLayoutChanged();
                break;
            // Any kind other than 0–2 casts to LoyaltyInfoFragment; another object throws
            // ClassCastException.
            default :
                LoyaltyInfoFragment.dispatchAdjustViews((LoyaltyInfoFragment)target);
        }
    }
}

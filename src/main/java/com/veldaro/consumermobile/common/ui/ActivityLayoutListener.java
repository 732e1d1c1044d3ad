package com.veldaro.consumermobile.common.ui;

import android.view.ViewTreeObserver;

import com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyInfoFragment;

/**
 * Routes one global layout callback by target: 0, 1 and 2 need a BaseActivity, anything else needs
 * a LoyaltyInfoFragment.
 */
public final class ActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object activity;
    public final int target;
    public ActivityLayoutListener(final Object target, final int type) {
        this.target = type;
        this.activity = target;

    }
    @Override
    public final void onGlobalLayout() {
        switch(target) {
            case 0:
                ((BaseActivity)activity).adjustFrameLayoutPadding();
                break;
            case 1:
                ((BaseActivity)activity).monitorKeyboardVisibility();
                break;
            case 2:
                ((BaseActivity)activity).aboveBottomAreaLayoutChanged();
                break;
            // Any target other than 0–2 casts to LoyaltyInfoFragment; another object throws
            // ClassCastException.
            default :
                LoyaltyInfoFragment.dispatchAdjustViews((LoyaltyInfoFragment)activity);
        }
    }
}

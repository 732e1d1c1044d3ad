/*
 * Fits the activity's bottom-anchored views to the system bar inset: the bottom navigation grows
 * by the inset, the rewards button and offer badge are lifted by it, and the optional area above
 * the bar and the main content view get a bottom margin equal to the new navigation height. The
 * insets are returned unchanged, so they are not consumed here.
 */
package com.veldaro.consumermobile.common.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.veldaro.consumermobile.R;

public final class WindowInsetsLayoutListener implements OnApplyWindowInsetsListener {
    public final BaseActivity activity;

    public WindowInsetsLayoutListener(BaseActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v,
            @NonNull WindowInsetsCompat insets) {

        // Only the bottom edge is used; top, left and right insets are ignored.
        final Insets systemBar =
                insets.getInsets(WindowInsetsCompat.Type.systemBars());

        // The base height is read from the resource on every pass, so repeated inset passes do not
        // stack up; a 56px base with a 48px bar gives 104px.
        activity.bottomNavigationMenu.getLayoutParams().height =
                activity.getResources().getDimensionPixelSize(R.dimen.bottom_nav_height) +
                        systemBar.bottom;

        final CoordinatorLayout.LayoutParams fabLayoutParams =
                (CoordinatorLayout.LayoutParams) activity.rewardsFab.getLayoutParams();

        // Start, top and end margins are kept; the bottom margin is set to the inset, not added to
        // it.
        fabLayoutParams.setMargins(fabLayoutParams.getMarginStart(),
                fabLayoutParams.topMargin, fabLayoutParams.getMarginEnd(), systemBar.bottom);

        final CoordinatorLayout.LayoutParams offerBadgeLayoutParams =
                (CoordinatorLayout.LayoutParams) activity.offerBadge.getLayoutParams();

        offerBadgeLayoutParams.setMargins(offerBadgeLayoutParams.getMarginStart(),
                offerBadgeLayoutParams.topMargin, offerBadgeLayoutParams.getMarginEnd(),
                systemBar.bottom);

        // This view and the content view below can be null, and both read the navigation height
        // set above, so they must stay after that update.
        if (activity.aboveBottomBarArea != null) {
            final CoordinatorLayout.LayoutParams aboveBottomBarLayoutParams =
                    (CoordinatorLayout.LayoutParams) activity.aboveBottomBarArea.getLayoutParams();

            aboveBottomBarLayoutParams.setMargins(aboveBottomBarLayoutParams.getMarginStart(),
                    aboveBottomBarLayoutParams.topMargin, aboveBottomBarLayoutParams.getMarginEnd(),
                    activity.bottomNavigationMenu.getLayoutParams().height);
        }

        if (activity.activityView != null) {
            final CoordinatorLayout.LayoutParams activityViewLayoutParams =
                    (CoordinatorLayout.LayoutParams) activity.activityView.getLayoutParams();

            activityViewLayoutParams.setMargins(activityViewLayoutParams.getMarginStart(),
                    activityViewLayoutParams.topMargin, activityViewLayoutParams.getMarginEnd(),
                    activity.bottomNavigationMenu.getLayoutParams().height);
        }

        return insets;
    }
}

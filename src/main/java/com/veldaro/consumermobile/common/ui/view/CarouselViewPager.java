/*
 * A ViewPager that acts as its own page transformer, scaling up the page nearest the resting
 * position and optionally fading the others. The constructor pads the pager with a 30dp margin on
 * the sides and 20dp top and bottom, with clipping off, so neighbouring pages show at the edges.
 * setPageMargin replaces that padding and the margin the transformer uses.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.veldaro.consumermobile.common.util.VeldaroDisplay;

public class CarouselViewPager extends ViewPager implements ViewPager.PageTransformer {
    public static final String TAG = "CarouselViewPager";
    private float MAX_SCALE = 0;
    private boolean fadeEnabled = false;
    private float fadeFactor = 0.5f;
    private int mPageMargin;
    private boolean animationEnabled = true;

    public CarouselViewPager(Context context) {
        this(context, null);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClipChildren(false);
        this.setClipToPadding(false);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        this.setPageTransformer(false, this);
        // Keeps three pages either side alive so the peeking neighbours stay laid out and
        // transformable.
        setOffscreenPageLimit(3);
        mPageMargin = VeldaroDisplay.dp2px(context.getResources(), 30);

        int paddingTop = VeldaroDisplay.dp2px(getResources(), 20);
        int paddingLeft = mPageMargin;
        int paddingRight = mPageMargin;
        int paddingBottom = VeldaroDisplay.dp2px(getResources(), 20);
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeFactor(float fadeFactor) {
        this.fadeFactor = fadeFactor;
    }

    @Override
    public void setPageMargin(int marginPixels) {
        // Does not call the ViewPager implementation; it pads all four sides by the value and
        // records it for transformPage.
        mPageMargin = marginPixels;
        int paddingSides = marginPixels;
        int paddingTopBottom = marginPixels;
        this.setPadding(paddingSides, paddingTopBottom, paddingSides, paddingTopBottom);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // A margin of zero or less, or disabled animation, leaves pages untouched. Otherwise each
        // page gets a third of the margin as inner padding, e.g. 90px gives 30px.
        if (mPageMargin <= 0 || !animationEnabled) {
            return;
        } else {
            page.setPadding(mPageMargin / 3, mPageMargin / 3, mPageMargin / 3, mPageMargin / 3);
        }
        // MAX_SCALE latches the first fractional position seen and is never reset. It serves both
        // as the resting offset and as the scale boost. Example with 0.2: a page at 0.2 scales to
        // 1.2, and one at 0.7 has diff 0.5 and scales to 1.1, with alpha max(fadeFactor, 0.5).
        // Until latched, scale stays 1.
        if (MAX_SCALE == 0f && position > 0 && position < 1) {
            MAX_SCALE = position;
        }
        float positionDiff = position - MAX_SCALE;

        float absPosDiff = Math.abs(positionDiff);
        // Pages a full step or more away keep their last scale and take fadeFactor as alpha only
        // when fading is on.
        if (positionDiff <= -1 || positionDiff >= 1) {
            if (fadeEnabled) {
                page.setAlpha(fadeFactor);
            }
            return;
        } else if (positionDiff == 0) {
            page.setScaleX(1 + MAX_SCALE);
            page.setScaleY(1 + MAX_SCALE);
            page.setAlpha(1);
        } else {
            page.setScaleX(1 + MAX_SCALE * (1 - absPosDiff));
            page.setScaleY(1 + MAX_SCALE * (1 - absPosDiff));
            if (fadeEnabled) {
                page.setAlpha(Math.max(fadeFactor, 1 - absPosDiff));
            }
            return;
        }
    }
}

package app.login;

import androidx.viewpager.widget.ViewPager;

import com.veldaro.consumermobile.login.ui.SplashActivity;

/**
 * Only page selection matters. Scrolling and scroll state are ignored, so alphas update per
 * selected page, not during a drag.
 */
public final class SplashPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SplashActivity activity;

    public SplashPageChangeListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.updateAlphas(i);
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}

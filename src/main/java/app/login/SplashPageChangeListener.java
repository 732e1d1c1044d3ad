/*
 * Links the splash view pager to the splash activity by passing each newly selected page index to
 * updateAlphas. Scroll progress and scroll-state changes are ignored, so this listener does
 * nothing while a swipe is still in motion.
 */
package app.login;

import androidx.viewpager.widget.ViewPager;

import com.veldaro.consumermobile.login.ui.SplashActivity;

public final class SplashPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SplashActivity activity;

    public SplashPageChangeListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.updateAlphas(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}

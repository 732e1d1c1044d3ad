/*
 * Moves the message window on each frame of a swipe animation and fades its content. The position
 * is the start plus the deltas scaled by the animated fraction, and the content alpha falls from
 * alphaStart toward zero. The layout is pushed through the view's WindowManager; any failure logs
 * a message and cancels the animation.
 */
package app.inapp;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.WindowManager;

import com.melvalor.android.internal.util.Logger;

/**
 * Animate swipe
 */
public final class SwipeAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final MessageDragListener container;
    public final int startX;
    public final int startY;
    public final float deltaX;
    public final float deltaY;
    public final float alphaStart;

    public SwipeAnimatorUpdater(MessageDragListener container, int startX, float deltaX, int startY, float deltaY, float alphaStart) {
        this.container = container;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
        this.alphaStart = alphaStart;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            // The animator must produce Float values. For example, with startX 10, deltaX 200 and
            // a fraction of 0.5, x becomes 110.
            float fraction = ((Float) animation.getAnimatedValue()).floatValue();
            WindowManager.LayoutParams layout = (WindowManager.LayoutParams) this.container.view.getLayoutParams();
            // The int cast truncates: 10 + 200 × 0.333 = 76.6 becomes 76.
            layout.x = (int) (this.startX + (deltaX * fraction));
            int y = (int) (this.startY + (deltaY * fraction));
            // With bottom gravity the y offset is measured from the bottom, so the sign is
            // flipped. For example, y = 50 is stored as -50.
            layout.y = (layout.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -y : y;
            WindowManager windowManager = this.container.view.windowManager;
            windowManager.updateViewLayout(this.container.view, layout);

            // At a fraction of 1 the content is fully transparent; with alphaStart 0.8 and a
            // fraction of 0.5 it is 0.4.
            this.container.view.container.setAlpha(this.alphaStart * (1.0f - fraction));

        } catch (Exception e) {
            Logger.log(2000, "InAppMessage", null, "Unable to animate swipe, couldn't update window position");
            // Cancelling stops further frames after the first failed window update.
            animation.cancel();
        }
    }
}

/*
 * On each animation frame, this copies the animator's current value into the shared interpolating
 * scale type, so the scale type moves with the animation.
 */
package animation;

import android.animation.ValueAnimator;

import com.facebook.drawee.drawable.ScalingUtils;

public final class ScaleTypeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScalingUtils.InterpolatingScaleType scaleType;

    public ScaleTypeAnimatorListener(ScalingUtils.InterpolatingScaleType interpolatingScaleType) {
        this.scaleType = interpolatingScaleType;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other value
        // type fails this cast.
        this.scaleType.setValue(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}

/*
 * Routes animation frames to per-type update code: each onAnimationUpdate casts the stored target
 * according to the mode chosen at construction and passes it, with the animator, to one static
 * method for that type.
 */
package vito.fresco;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieDrawable;
import com.facebook.fresco.vito.core.impl.ImageLayerDataModel;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.veldaro.consumermobile.common.ui.view.VeldaroShimmerDrawable;
import com.veldaro.consumermobile.common.util.AnimationHelper;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final Object target;
  public final int mode;

  /**
   * The target stays strongly reachable for as long as the animator keeps this listener
   * registered.
   */
  public AnimationUpdateListener(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The mode fixes the type the target must have: 0 ImageLayerDataModel, 1
    // ClippableRoundedCornerLayout, 2 DrawerLayout, 3 DeterminateDrawable, 4
    // VeldaroShimmerDrawable, any other LottieDrawable. A mismatch surfaces as ClassCastException
    // on the first update, not at construction.
    switch (this.mode) {
      case 0:
        ImageLayerDataModel.a((ImageLayerDataModel) this.target, valueAnimator);
        // Each case returns, so exactly one update method runs per frame.
        return;
      case 1:
        MaterialMainContainerBackHelper.b((ClippableRoundedCornerLayout) this.target, valueAnimator);
        return;
      case 2:
        DrawerLayoutUtils.a((DrawerLayout) this.target, valueAnimator);
        return;
      case 3:
        DeterminateDrawable.b((DeterminateDrawable) this.target, valueAnimator);
        return;
      case 4:
        AnimationHelper.onShimmerUpdate(
            (VeldaroShimmerDrawable) this.target,
            valueAnimator);
        return;
      // Any mode outside 0 to 4, negatives included, lands here.
      default:
        LottieDrawable.h((LottieDrawable) this.target, valueAnimator);
    }
  }
}

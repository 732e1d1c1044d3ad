package com.veldaro.consumermobile.common.util;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.common.ui.view.ViewWeightAnimationWrapper;

/**
 * Reusable animation methods.
 */
public class AnimationHelper
{

  /**
   * Counts the text of a view from one whole number to another.
   * @param startValue int
   * @param endValue int
   * @param textView TextView
   */
  public static void animateCount(final int startValue, final int endValue, final TextView textView)
  {
    // ofInt yields Integer values, so applyAnimatedText shows whole numbers such as "42". An
    // ofFloat source would show "42.0" instead.
    ValueAnimator animation = ValueAnimator.ofInt(startValue, endValue);
    animation.setDuration(700);
    animation.addUpdateListener(animator -> applyAnimatedText(textView, animator));
    animation.start();
  }

  /**
   * Counts the text of a view from one amount to another, formatted as currency.
   * @param startValue float
   * @param endValue float
   * @param textView TextView
   */
  public static void animateCount(final float startValue, final float endValue, final TextView textView)
  {
    // This must stay ofFloat. setFormattedCurrencyText casts the animated value to float and would
    // throw on an Integer.
    ValueAnimator animation = ValueAnimator.ofFloat(startValue, endValue);
    animation.setDuration(700);
    animation.addUpdateListener(animator -> applyFormattedCurrency(textView, animator));
    animation.start();
  }

  /**
   * Animates a view's height or a container's height.
   * @param v View
   * @param start int
   * @param end int
   */
  public static void animateHeightChange(View v, int start, int end)
  {
    animateHeightChange(v, start, end, null);
  }

  /**
   * Animates a view's height or a container's height. Includes a listener to be notified of the animation's progress.
   * @param v View
   * @param start int
   * @param end int
   * @param animatorListenerAdapter optional listener, may be null
   */
  public static void animateHeightChange(View v, int start, int end, Animator.AnimatorListener animatorListenerAdapter)
  {
    // No duration is set, so the ValueAnimator default of 300 ms applies. The view must already
    // have layout params, since every frame writes into them.
    ValueAnimator animation = ValueAnimator.ofInt(start, end);
    animation.addUpdateListener(animation1 -> {
      int val = (Integer) animation1.getAnimatedValue();
      ViewGroup.LayoutParams h = v.getLayoutParams();
      h.height = val;
      v.setLayoutParams(h);
    });
    if (animatorListenerAdapter != null)
    {
      animation.addListener(animatorListenerAdapter);
    }
    animation.start();
  }

  /**
   * Animates the layout weight of a view from its current weight.
   * @param v View
   * @param endVal weight to end at
   * @param durationMillis int
   */
  public static void animateWeightChange(View v, float endVal, int durationMillis)
  {
    // ObjectAnimator finds setWeight on the wrapper through the property name "weight", so
    // renaming that setter stops the animation without an error. The animation starts from the
    // weight the wrapper reports now.
    ViewWeightAnimationWrapper viewWeightAnimationWrapper = new ViewWeightAnimationWrapper(v);
    ObjectAnimator animator = ObjectAnimator.ofFloat(viewWeightAnimationWrapper, "weight", viewWeightAnimationWrapper.getWeight(), endVal);
    animator.setDuration(durationMillis);
    animator.start();
  }

  /**
   * Fades a view in.
   * @param view View
   */
  public static void fadeViewIn(View view)
  {
    fadeViewIn(view, -1);
  }

  /**
   * Fades a view in, set durationMillis to -1 to not override default duration.
   * @param view View
   * @param durationMillis int
   */
  public static void fadeViewIn(View view, int durationMillis)
  {
    // Alpha is forced to 0 before the view becomes visible. The view never flashes at full
    // opacity, and it always fades from 0 whatever its previous alpha.
    view.setAlpha(0f);
    view.setVisibility(View.VISIBLE);

    ViewPropertyAnimator viewPropertyAnimator = view.animate().alpha(1f);
    // -1 keeps the ViewPropertyAnimator default duration. No start call is needed, because the
    // animation begins on the next frame.
    if (durationMillis != -1)
    {
      viewPropertyAnimator.setDuration(durationMillis);
    }
  }

  /**
   * Fades a view out.
   * @param view View
   */
  public static void fadeViewOut(View view)
  {
    fadeViewOut(view, 300);
  }

  /**
   * Fades a view out.
   *
   * Note: Views are not set to GONE at the end of this method.
   * @param view to Fade
   * @param durationMillis int
   */
  public static void fadeViewOut(View view, int durationMillis)
  {
    // Visibility is left as it is, so a faded-out view still takes up layout space and still
    // receives touches.
    view.animate().alpha(0f).setDuration(durationMillis);
  }

  /**
   * Slides out left side of screen.
   * @param view View
   */
  public static void animateViewLeftOffScreen(View view)
  {
    // Translation is relative to the layout position, while getX includes any current translation.
    // From rest, left 40 and width 200 give translationX -240 and x -200, which puts the right
    // edge at the parent's left edge.
    view.animate().translationX((view.getX()+view.getWidth()) * -1);
  }

  /**
   * Slides back into original location.
   * @param view View
   */
  public static void animateViewRightToOriginalPosition(View view)
  {
    view.animate().translationX(0f);
  }

  /**
   * Applies a change to background color.
   * @param animator ValueAnimator
   * @param view View
   */
  public static void applyAnimatedBackgroundColor(ValueAnimator animator, View view)
  {
    setBackgroundFromAnimator(view, animator);
  }

  /**
   * Applies a change to height.
   * @param animator ValueAnimator
   * @param view View
   */
  public static void applyHeightFrame(ValueAnimator animator, View view)
  {
    setHeightFromAnimator(view, animator);
  }

  /**
   * Applies a change to this step in this animation.
   * @param animator ValueAnimator
   * @param view The view to be animated
   */
  public static void applyAnimatedText(TextView view, ValueAnimator animator)
  {
    setTextFromAnimator(view, animator);
  }

  /**
   * Applies a change to this step in this animation.
   * @param animator ValueAnimator
   * @param startingHeight int
   * @param target The view to be animated
   */
  public static void applyCollapseFrame(View target, int startingHeight, final ValueAnimator animator)
  {
    collapseStep(target, startingHeight, animator);
  }

  /**
   * Applies a change to this step in this animation.
   * @param animator ValueAnimator
   * @param view The view to be animated
   */
  public static void applyExpandFrame(final ValueAnimator animator, View view)
  {
    expandStep(view, animator);
  }

  /**
   * Applies a change to this step in this animation.
   * @param textView Will be formatted as currency.
   * @param animator ValueAnimator
   */
  public static void applyFormattedCurrency(TextView textView, ValueAnimator animator)
  {
    setFormattedCurrencyText(textView, animator);
  }

  /**
   * Animates the background color of a view from one color resource to another.
   * @param context Context
   * @param color1 color resource to start at
   * @param color2 color resource to end at
   * @param view View
   */
  public static void animateColorChange(Context context, @ColorRes int color1, @ColorRes int color2, View view)
  {
    int c1 = ContextCompat.getColor(context, color1);
    int c2 = ContextCompat.getColor(context, color2);
    // ArgbEvaluator blends each channel separately. A plain int evaluator would pass through
    // unrelated colors between the two packed values.
    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), c1, c2);
    colorAnimation.setDuration(450);
    colorAnimation.addUpdateListener(animator -> applyAnimatedBackgroundColor(animator, view));
    colorAnimation.start();
  }

  /**
   * Expand the height of a view.
   * @param cutView view to expand
   */
  public static void expand(final View cutView)
  {
    // This measures at the parent's exact width with unbounded height to get the natural content
    // height, even while the view is GONE or held at 0 height. The parent must be a View.
    cutView.measure(View.MeasureSpec.makeMeasureSpec(((View)cutView.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    final int targetHeight = cutView.getMeasuredHeight();

    cutView.setVisibility(View.VISIBLE);

    ValueAnimator animator = ValueAnimator.ofObject(new IntEvaluator(), 0, targetHeight);
    // The duration is one millisecond per dp of height: 480 px at density 3.0 gives 160 ms.
    animator.setDuration((int)(targetHeight / cutView.getContext().getResources().getDisplayMetrics().density));
    animator.addUpdateListener(animation -> applyExpandFrame(animation, cutView));
    animator.start();
  }

  /**
   * Collapses the height of a view to zero.
   * @param cutView view to collapse
   */
  public static void collapse(final View cutView)
  {
    // This uses the last measured height, so a view that was never measured collapses over 0 ms.
    final int initialHeight = cutView.getMeasuredHeight();

    // The animator counts from 0 up to the start height. collapseStep subtracts this value from
    // initialHeight so the view shrinks to 0.
    ValueAnimator valueAnimator = ValueAnimator.ofObject(new IntEvaluator(), 0, initialHeight);
    valueAnimator.setDuration((int)(initialHeight / cutView.getContext().getResources().getDisplayMetrics().density));
    valueAnimator.addUpdateListener(animation -> applyCollapseFrame(cutView, initialHeight, animation));
    valueAnimator.start();
  }

  /**
   * Sets the view's background to the animator's current color.
   * @param newBackgroundColorForView ValueAnimator
   */
  private static void setBackgroundFromAnimator(View view, ValueAnimator newBackgroundColorForView)
  {
    view.setBackgroundColor((Integer) newBackgroundColorForView.getAnimatedValue());
  }

  private static void setHeightFromAnimator(final View view, final ValueAnimator newHeight)
  {
    final int newHeight2 = (Integer) newHeight.getAnimatedValue();
    ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
    viewLayoutParams.height = newHeight2;
    view.setLayoutParams(viewLayoutParams);
  }

  private static void setTextFromAnimator(TextView view, ValueAnimator textToShow)
  {
    view.setText(textToShow.getAnimatedValue().toString());
  }

  private static void setFormattedCurrencyText(TextView textView, ValueAnimator newTextToShow)
  {
    float newTextToShow2 = (float) newTextToShow.getAnimatedValue();

    textView.setText(NumberFormatUtil.formatCurrency(newTextToShow2));
  }

  /**
   * Collapse.
   * @param view View
   * @param initialHeight int
   * @param animator ValueAnimator
   */
  private static void collapseStep(View view, int initialHeight, ValueAnimator animator)
  {
    ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
    // With initialHeight 300 and an animated value of 120, the height becomes 180.
    viewLayoutParams.height = initialHeight - (Integer)animator.getAnimatedValue();
    // The params object is changed in place, which does not trigger layout by itself;
    // requestLayout applies it.
    view.requestLayout();
    // Unboxing makes this a numeric comparison. The last frame lands on the end value, so a run to
    // completion ends GONE, while a canceled run stays VISIBLE at its partial height.
    if ((Integer) animator.getAnimatedValue() == initialHeight)
    {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * Expand.
   * @param view View
   * @param animator ValueAnimator
   */
  private static void expandStep(View view, ValueAnimator animator)
  {
    ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
    viewLayoutParams.height = (Integer) animator.getAnimatedValue();
    view.requestLayout();
  }

  /**
   * Allows view to be shaken.
   * @param c Context
   * @param viewForLabelToShake View to shake
   */
  public static void performShake(Context c, View viewForLabelToShake)
  {
    viewForLabelToShake.startAnimation(AnimationUtils.loadAnimation(c, 2130772023));
  }

  /**
   * Used to make image scale bigger and smaller continuously.
   *
   * When finished call ObjectAnimator#end() and the image should be displayed at normal size.
   * @param image that will change size.
   * @return the animator that caused the image to change
   */
  public static ObjectAnimator pulse(ImageView image)
  {
    // Only end values are given, so each scale starts from its current value. The default 300 ms
    // applies to each half.
    ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(image,
        PropertyValuesHolder.ofFloat("scaleX",1.2f),
        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
    // With REVERSE, each repeat runs back toward the start scale, so the image grows and shrinks
    // until end or cancel is called.
    scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
    scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

    scaleDown.start();

    return scaleDown;
  }

  /**
   * Rotate a view around its center.
   * @param view View to rotate
   * @param startDegree degree to start rotation at
   * @param endDegree degree to end rotation at
   */
  public static void rotate(View view, int startDegree, int endDegree)
  {
    Animation anim = new RotateAnimation(startDegree, endDegree,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(300);
    // This keeps the end angle after the 300 ms run; without it the view snaps back. As a view
    // Animation it rotates only the drawing, not the touch area.
    anim.setFillAfter(true);
    anim.setInterpolator(new LinearInterpolator());
    view.startAnimation(anim);
  }

  /**
   * Rotate a view around its center.
   * @param view View to rotate
   * @param startDegree degree to start rotation at
   * @param endDegree degree to end rotation at
   * @param durationMillis how long it takes to rotate from startDegree to endDegree
   * @param rotateForever If true then the rotation repeats until another animation is started on the view.
   */
  public static void rotateWithRepetition(View view, int startDegree, int endDegree, int durationMillis, boolean rotateForever)
  {
    Animation anim = new RotateAnimation(startDegree, endDegree,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(durationMillis);
    anim.setInterpolator(new LinearInterpolator());
    // There is no fill-after here, so a single run returns the view to its original angle. Repeats
    // restart from startDegree, so a seamless spin needs a 360-degree range, for example 0 to 360.
    if (rotateForever)
    {
      anim.setRepeatCount(Animation.INFINITE);
    }
    view.startAnimation(anim);
  }

  /**
   * Check if animations are off on the device.
   *
   * (in developer settings animations can be turned off by setting animator duration scale or transition animation scale to OFF)
   * @param context to access the settings resolver
   * @return false if the user has animations turned off in Developer Settings
   */
  public static boolean areSystemAnimationsEnabled(Context context)
  {
    // A missing setting reads as 1 and counts as enabled. Only an exact 0 in either scale turns
    // animations off.
    float durationScale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1);
    float transitionScale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 1);
    return !(durationScale == 0 || transitionScale == 0); //If either durationScale or transitionScale is 0 animations are turned off
  }
}

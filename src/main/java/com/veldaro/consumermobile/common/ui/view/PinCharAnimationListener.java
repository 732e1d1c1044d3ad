/*
 * Animates one character of the PIN field: each frame stores the animator's Float value into
 * mCharBottom at the given index and invalidates the view so the next draw uses it.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.animation.ValueAnimator;

public final class PinCharAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  public final PinEntryEditText editText;
  public final int index;

  public PinCharAnimationListener(PinEntryEditText editText, int index) {
    this.editText = editText;
    this.index = index;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float value = (Float) animation.getAnimatedValue();
    editText.mCharBottom[index] = value;
    editText.invalidate();
  }
}

/*
 * Forwards each frame of a PIN entry animation to one of two static handlers on PinEntryEditText,
 * chosen by the mode given at construction: 0 selects onPrimaryAnimationUpdate, any other value
 * onSecondaryAnimationUpdate.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.animation.ValueAnimator;

public final class PinAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final PinEntryEditText view;
  public final int mode;

  public PinAnimationUpdateListener(PinEntryEditText view, int mode) {
    this.mode = mode;
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    switch (mode) {
      case 0:
        PinEntryEditText.onPrimaryAnimationUpdate(view, animation);
        break;
      default:
        PinEntryEditText.onSecondaryAnimationUpdate(view, animation);
        break;
    }
  }
}

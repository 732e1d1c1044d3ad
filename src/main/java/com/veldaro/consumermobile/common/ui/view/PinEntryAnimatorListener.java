/*
 * Animator listener that reports a completed PIN: when the animation ends it passes the field's
 * current text to mOnPinEnteredListener; since Animator calls onAnimationEnd after
 * onAnimationCancel, a cancelled animation reports too.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.animation.Animator;

public final class PinEntryAnimatorListener implements Animator.AnimatorListener {

  public final PinEntryEditText editText;

  public PinEntryAnimatorListener(PinEntryEditText editText) {
    this.editText = editText;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // Do nothing.
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    editText.mOnPinEnteredListener.onPinEntered(editText.getText());
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // Do nothing.
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    // Do nothing.
  }
}

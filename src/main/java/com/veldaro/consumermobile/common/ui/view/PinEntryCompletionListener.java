/*
 * Notifies the PIN field's mOnPinEnteredListener with the entered text once the attached animation
 * finishes, doing nothing at start, cancel or repeat; a cancel is still followed by
 * onAnimationEnd, so it reports as well.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.animation.Animator;

public final class PinEntryCompletionListener implements Animator.AnimatorListener {

  public final PinEntryEditText editText;

  public PinEntryCompletionListener(PinEntryEditText editText) {
    this.editText = editText;
  }

  @Override
  public void onAnimationStart(Animator animation) { }

  @Override
  public void onAnimationEnd(Animator animation) {
    editText.mOnPinEnteredListener.onPinEntered(editText.getText());
  }

  @Override
  public void onAnimationCancel(Animator animation) { }

  @Override
  public void onAnimationRepeat(Animator animation) { }
}

/*
 * Moves the PIN cursor to the end on long press and returns true to consume it, so default
 * long-click handling is skipped.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.View;

public final class PinEntryLongClickListener implements View.OnLongClickListener {

  public final PinEntryEditText editText;

  public PinEntryLongClickListener(PinEntryEditText editText) {
    this.editText = editText;
  }

  @Override public boolean onLongClick(View v) {
    editText.setSelection(editText.getText().length());
    return true;
  }
}

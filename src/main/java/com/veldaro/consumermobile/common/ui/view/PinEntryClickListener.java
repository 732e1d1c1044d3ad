/*
 * Keeps the PIN cursor at the end on every click, then forwards the click to the field's
 * mClickListener if one is set.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.View;

public final class PinEntryClickListener implements View.OnClickListener {

  public final PinEntryEditText editText;

  public PinEntryClickListener(PinEntryEditText editText) {
    this.editText = editText;
  }

  @Override public void onClick(View v) {
    editText.setSelection(editText.getText().length());
    View.OnClickListener clickListener = editText.mClickListener;
    if (clickListener != null) {
      clickListener.onClick(v);
    }
  }
}

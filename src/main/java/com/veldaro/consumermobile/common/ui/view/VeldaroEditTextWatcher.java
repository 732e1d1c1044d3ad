/*
 * Reformats the custom edit text's inner field as a phone number after each change using
 * VeldaroEditText.formatPhone; an empty result leaves the typed text untouched.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

public final class VeldaroEditTextWatcher implements TextWatcher {

  public final VeldaroEditText editText;

  public VeldaroEditTextWatcher(VeldaroEditText editText) {
    this.editText = editText;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) { }

  @Override
  public void afterTextChanged(Editable s) {

    String inputsText = s.toString();
    String outputText = VeldaroEditText.formatPhone(inputsText);

    if (!outputText.isEmpty()) {

      // Detaching first stops setText from calling afterTextChanged again and looping; the cursor
      // is then put at the end of the formatted text before the watcher reattaches.
      VeldaroEditText.getInputEditText(editText).removeTextChangedListener(this);
      VeldaroEditText.getInputEditText(editText).setText(outputText);
      VeldaroEditText.getInputEditText(editText).setSelection(outputText.length());
      VeldaroEditText.getInputEditText(editText).addTextChangedListener(this);
    }
  }
}

/*
 * Checks CVV input through TextValidator.isValidCvv for the custom edit text, and on failure
 * returns the same localized error string from the held Resources regardless of what was typed.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.res.Resources;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.TextValidator;

public final class CvvValidationListener implements VeldaroEditText.EditTextValidationListener {

  public final Resources resources;

  public CvvValidationListener(Resources resources) {
    this.resources = resources;
  }

  @Override
  public boolean validate(String text) {
    return TextValidator.isValidCvv(text);
  }

  @Override
  public String getErrorTextForInput(String text) {
    return resources.getString(R.string.cvv_invalid_error);
  }
}

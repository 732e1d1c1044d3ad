/*
 * Name field validation for the custom edit text: validate defers to TextValidator.isValidName,
 * and getErrorTextForInput always returns the same name_validation_error string, ignoring the text
 * passed in.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.res.Resources;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.TextValidator;

public final class NameValidationListener implements VeldaroEditText.EditTextValidationListener {

  public final Resources resources;

  public NameValidationListener(Resources resources) {
    this.resources = resources;
  }

  @Override public boolean validate(String text) {
    return TextValidator.isValidName(text);
  }

  @Override public String getErrorTextForInput(String text) {
    return resources.getString(R.string.name_validation_error);
  }
}

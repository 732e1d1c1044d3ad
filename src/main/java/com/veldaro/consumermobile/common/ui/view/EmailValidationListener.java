/*
 * Validates email input with TextValidator.isValidEmail; unlike the other listeners, the error
 * message resource id comes from the caller, so each screen can supply its own wording while
 * sharing the check.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.res.Resources;

import com.veldaro.consumermobile.common.util.TextValidator;

public final class EmailValidationListener implements VeldaroEditText.EditTextValidationListener {

  public final Resources resources;
  public final int errorResId;

  public EmailValidationListener(Resources resources, int errorResId) {
    this.resources = resources;
    this.errorResId = errorResId;
  }

  @Override
  public boolean validate(String text) {
    return TextValidator.isValidEmail(text);
  }

  @Override
  public String getErrorTextForInput(String text) {
    return resources.getString(errorResId);
  }
}

/*
 * Validation listener for the custom edit text that accepts a credit card number when
 * TextValidator.isValidCreditCard passes, and otherwise shows one fixed error string whatever the
 * input was.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.res.Resources;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.TextValidator;

public final class CreditCardNumberValidationListener implements VeldaroEditText.EditTextValidationListener {

  public final Resources resources;

  public CreditCardNumberValidationListener(Resources resources) {
    this.resources = resources;
  }

  @Override
  public boolean validate(String text) {
    return TextValidator.isValidCreditCard(text);
  }

  @Override
  public String getErrorTextForInput(String text) {
    return resources.getString(R.string.credit_card_number_invalid_error);
  }
}

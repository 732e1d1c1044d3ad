/*
 * Checks a phone field with TextValidator.isValidPhone and returns the fixed phone_number_error
 * string as the message for any rejected input.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.res.Resources;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.TextValidator;

public final class PhoneValidationListener implements VeldaroEditText.EditTextValidationListener {

    public final Resources resources;

    public PhoneValidationListener(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getErrorTextForInput(String text) {
        return this.resources.getString(R.string.phone_number_error);
    }

    @Override
    public boolean validate(String text) {
        return TextValidator.isValidPhone(text);
    }
}

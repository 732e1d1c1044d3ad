/*
 * Validates a new password with TextValidator.isValidPassword and supplies the same
 * change-password error string for any rejected input.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.res.Resources;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.TextValidator;

public final class NewPasswordValidationListener implements VeldaroEditText.EditTextValidationListener {

    public final Resources resources;

    public NewPasswordValidationListener(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getErrorTextForInput(String text) {
        // The input is not examined: every failure shows the same message.
        return this.resources.getString(R.string.change_password_error_message);
    }

    @Override
    public boolean validate(String text) {
        return TextValidator.isValidPassword(text);
    }
}

/*
 * Checks password input for a VeldaroEditText through TextValidator.isValidPassword, and supplies
 * the registration password message to show when that check fails.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.res.Resources;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.TextValidator;

public final class PasswordValidationListener implements VeldaroEditText.EditTextValidationListener {

    public final Resources resources;

    public PasswordValidationListener(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final String getErrorTextForInput(String input) {
        // The message is fixed; it does not depend on the input passed in.
        return this.resources.getString(R.string.register_password_error_message);
    }

    @Override
    public final boolean validate(String input) {
        return TextValidator.isValidPassword(input);
    }
}

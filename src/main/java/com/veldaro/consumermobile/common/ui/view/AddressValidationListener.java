/*
 * Checks address input for a VeldaroEditText by delegating to TextValidator.isValidAddress, and
 * supplies the error text shown when that check fails.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.res.Resources;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.TextValidator;

public final class AddressValidationListener implements VeldaroEditText.EditTextValidationListener {

    public final Resources resources;

    public AddressValidationListener(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final String getErrorTextForInput(String input) {
        // Returns the same string resource for every input; the argument is not read.
        return this.resources.getString(R.string.name_validation_error);
    }

    @Override
    public final boolean validate(String input) {
        return TextValidator.isValidAddress(input);
    }
}

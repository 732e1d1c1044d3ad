/*
 * Gives the custom edit text a validation listener whose check never rejects a value, paired with
 * a fixed error string.
 */
package app.login;

import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;

public final class PermissiveEditTextValidator implements VeldaroEditText.EditTextValidationListener {
    @Override
    public final String getErrorTextForInput(String input) {
        return "TBD";
    }

    // Accepts every input.
    @Override
    public final boolean validate(String input) {
        return true;
    }
}

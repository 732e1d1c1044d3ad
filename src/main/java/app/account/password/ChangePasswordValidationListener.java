/*
 * Validates the re-entered password. The input must pass the shared password rule, and the
 * fragment's new and re-entered fields must hold equal text. The error text reports the first of
 * these two checks that fails.
 */
package app.account.password;

import com.veldaro.consumermobile.account.ui.fragment.ChangePasswordFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.TextValidator;
import com.ust.sheetzretapp.R;

public final class ChangePasswordValidationListener implements VeldaroEditText.EditTextValidationListener {
    public final ChangePasswordFragment fragment;

    public ChangePasswordValidationListener(final ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean validate(final String input) {
        // This short-circuits, so the field comparison runs only when the input already passes
        // isValidPassword. Equality uses equals on whatever getText returns.
        return TextValidator.isValidPassword(input) && ChangePasswordFragment.getNewPassword(this.fragment).getText().equals(ChangePasswordFragment.getReenterPassword(this.fragment).getText());
    }

    @Override
    public final String getErrorTextForInput(final String input) {
        final boolean validPassword = TextValidator.isValidPassword(input);
        if (!validPassword) {
            return this.fragment.getResources().getString(R.string.change_password_error_message);
        }
        if (!ChangePasswordFragment.getNewPassword(this.fragment).getText().equals(ChangePasswordFragment.getReenterPassword(this.fragment).getText())) {
            return this.fragment.getResources().getString(R.string.reenter_change_password_error_message);
        }
        // Null means both checks passed and there is no error to show.
        return null;
    }
}

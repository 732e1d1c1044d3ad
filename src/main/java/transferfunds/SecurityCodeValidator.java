package transferfunds;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsFromFragment;
import com.ust.sheetzretapp.R;

/**
 * Checks the security code field of the transfer-from Fragment by length only.
 */
public final class SecurityCodeValidator implements VeldaroEditText.EditTextValidationListener {
    public final TransferFundsFromFragment fragment;

    /**
     * @param fragment Parent Fragment enclosing this class
     */
    public SecurityCodeValidator(TransferFundsFromFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Single function Implementation of the custom function defined in the EditText Custom Class.
     * Returns the error text shown when the input is not valid.
     *
     * @param input input text "as typed" by the user
     * @return error text for a security code of the wrong length
     */
    @NonNull
    @Override
    public String getErrorTextForInput(String input) {
        // The same text is returned for every invalid input, since length is the only rule
        // checked.
        return this.fragment.getString(R.string.security_code_length_error);
    }

    /**
     * Single function implementation of the custom function defined in the EditText Custom Class.
     * This function is used to Validate the input itself: the security code must be 4 characters long.
     *
     * @param input input text "as typed" by the user
     * @return true if the input is Validated False otherise.
     */
    @Override
    public boolean validate(String input) {
        // Exactly 4 characters as typed. "123" and "12345" both fail, and the characters are not
        // checked to be digits.
        return input.length() == 4;
    }
}

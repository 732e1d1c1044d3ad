package transferfunds;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsFromFragment;
import com.ust.sheetzretapp.R;

/**
 * Checks the card number field of the transfer-from Fragment by length only.
 */
public final class CardNumberValidator implements VeldaroEditText.EditTextValidationListener {
    public final TransferFundsFromFragment fragment;

    /**
     * @param fragment Parent Fragment enclosing this class
     */
    public CardNumberValidator(TransferFundsFromFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Single function Implementation of the custom function defined in the EditText Custom Class.
     * Returns the error text shown when the input is not valid.
     *
     * @param input input text "as typed" by the user
     * @return error text for a card number of the wrong length
     */
    @NonNull
    @Override
    public String getErrorTextForInput(String input) {
        // The same text is returned for every invalid input, since length is the only rule
        // checked.
        return this.fragment.getString(R.string.z_card_length_error);
    }

    /**
     * Single function implementation of the custom function defined in the EditText Custom Class. This
     * function is used to Validate the input itself: the card number must be 19 characters long.
     *
     * @param input input text "as typed" by the user
     * @return true if the input is Validated False otherise.
     */
    @Override
    public boolean validate(String input) {
        // Counts every character as typed, so spaces or separators count too. For example, 18 or
        // 20 characters both fail.
        return input.length() == 19;
    }
}

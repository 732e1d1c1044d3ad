/*
 * Validator for a card number field that requires exactly 16 characters that also pass the
 * fragment's checkAllNumbers test.
 */
package register;

import com.veldaro.consumermobile.account.ui.register.AddPhysicalCardFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.ust.sheetzretapp.R;

public final class CardNumberValidator implements VeldaroEditText.EditTextValidationListener {
  public final AddPhysicalCardFragment fragment;

  public CardNumberValidator(AddPhysicalCardFragment addPhysicalCardFragment) {
    this.fragment = addPhysicalCardFragment;
  }

  @Override
  public final String getErrorTextForInput(String input) {
    // Example: "1234" gets the length message, while 16 characters that fail checkAllNumbers get
    // the general card error.
    return (input.length() != 16) ? this.fragment.getString(R.string.register_fragment_card_length_error) : this.fragment.getString(R.string.register_fragment_card_error);
  }

  @Override
  public final boolean validate(String input) {
    // checkAllNumbers runs first, even on input of the wrong length.
    return (AddPhysicalCardFragment.checkAllNumbers(this.fragment, input) && input.length() == 16);
  }
}

/*
 * Field validator that accepts exactly 19 characters, of any kind, and always offers the same
 * length error text.
 */
package register;

import com.veldaro.consumermobile.account.ui.register.AddPhysicalCardFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.ust.sheetzretapp.R;

public final class CardLengthValidator implements VeldaroEditText.EditTextValidationListener {
  public final AddPhysicalCardFragment fragment;

  public CardLengthValidator(AddPhysicalCardFragment addPhysicalCardFragment) {
    this.fragment = addPhysicalCardFragment;
  }

  @Override
  public final String getErrorTextForInput(String input) {
    // The input is ignored; the message does not depend on why validation failed.
    return this.fragment.getString(R.string.z_card_length_error);
  }

  @Override
  public final boolean validate(String input) {
    return (input.length() == 19);
  }
}

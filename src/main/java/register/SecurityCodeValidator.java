/*
 * Validator for a security code field that accepts exactly four characters of any kind and always
 * shows the same error text.
 */
package register;

import com.veldaro.consumermobile.account.ui.register.AddPhysicalCardFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.ust.sheetzretapp.R;

public final class SecurityCodeValidator implements VeldaroEditText.EditTextValidationListener {
  public final AddPhysicalCardFragment fragment;

  public SecurityCodeValidator(AddPhysicalCardFragment addPhysicalCardFragment) {
    this.fragment = addPhysicalCardFragment;
  }

  @Override
  public final String getErrorTextForInput(String input) {
    return this.fragment.getString(R.string.register_error_security_code);
  }

  @Override
  public final boolean validate(String input) {
    // Example: "123" and "12345" fail, while "12a4" passes, since only length is checked.
    return (input.length() == 4);
  }
}

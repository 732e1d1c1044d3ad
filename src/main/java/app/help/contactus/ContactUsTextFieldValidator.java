/*
 * Validates the contact-us message using the general-comment rule. Whenever the check fails, it
 * reports the same valid-characters error message.
 */
package app.help.contactus;

import com.veldaro.consumermobile.common.ui.view.VeldaroTextField;
import com.veldaro.consumermobile.common.util.TextValidator;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsFragment;
import com.ust.sheetzretapp.R;

public final class ContactUsTextFieldValidator implements VeldaroTextField.TextFieldValidationListener {
    public final ContactUsFragment fragment;

    public ContactUsTextFieldValidator(final ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean validate(String input) {
        // The input argument is ignored; the text is read from the fragment's message field on
        // each call.
        return TextValidator.isValidGeneralCommentInput(ContactUsFragment.getContactUsMessage(this.fragment).getText());
    }

    @Override
    public final String getErrorTextForInput(String input) {
        // The same message is returned for every input, including input that passes validate.
        return this.fragment.getString(R.string.contact_us_valid_text_characters_validation_message);
    }
}

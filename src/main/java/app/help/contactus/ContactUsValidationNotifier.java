/*
 * Turns each validation result from a text field into a form-update call on the contact-us
 * fragment. The isValid flag is not passed on, so valid and invalid results trigger the same
 * update.
 */
package app.help.contactus;

import com.veldaro.consumermobile.common.ui.view.VeldaroTextField;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsFragment;

public final class ContactUsValidationNotifier implements VeldaroTextField.ValidationNotifier {
    public final ContactUsFragment fragment;

    public ContactUsValidationNotifier(final ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void validationOccurred(boolean isValid) {
        ContactUsFragment.notifyFormUpdatedFromValidation(this.fragment);
    }
}

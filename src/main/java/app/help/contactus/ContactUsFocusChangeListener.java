/*
 * Dispatches focus changes on the contact-us form to the fragment's handler for the drop-down,
 * name, email or phone field, chosen by the mode given at construction.
 */
package app.help.contactus;

import android.view.View;

import com.veldaro.consumermobile.help.ui.contactus.ContactUsFragment;

public final class ContactUsFocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final ContactUsFragment fragment;

    public ContactUsFocusChangeListener(final ContactUsFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        // Modes 0 to 2 map to the drop-down, name and email handlers. Mode 3 and any other value
        // go to the phone handler, which is why the default case needs no return.
        switch (mode) {
            case 0: {
                ContactUsFragment.onDropDownFocusChanged(this.fragment, v, hasFocus);
                return;
            }
            case 1: {
                ContactUsFragment.onNameFocusChanged(this.fragment, v, hasFocus);
                return;
            }
            case 2: {
                ContactUsFragment.onEmailFocusChanged(this.fragment, v, hasFocus);
                return;
            }
            default: {
                ContactUsFragment.onPhoneFocusChanged(this.fragment, v, hasFocus);
            }
        }
    }
}

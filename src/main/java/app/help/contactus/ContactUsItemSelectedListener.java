/*
 * Treats every spinner selection change, including the selection becoming empty, as a form update
 * on the contact-us fragment by calling notifyFormUpdatedFromValidation. The position and id are
 * ignored.
 */
package app.help.contactus;

import android.view.View;
import android.widget.AdapterView;

import com.veldaro.consumermobile.help.ui.contactus.ContactUsFragment;

public final class ContactUsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ContactUsFragment fragment;

    public ContactUsItemSelectedListener(final ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        ContactUsFragment.notifyFormUpdatedFromValidation(this.fragment);
    }

    /**
     * Clearing the selection triggers the same notification as choosing a new item.
     */
    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
        ContactUsFragment.notifyFormUpdatedFromValidation(this.fragment);
    }
}

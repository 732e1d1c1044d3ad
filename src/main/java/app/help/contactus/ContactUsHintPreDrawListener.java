package app.help.contactus;

import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;

import com.veldaro.consumermobile.help.ui.contactus.ContactUsFragment;

/**
 * Places the topic drop-down's hint once, before the first draw, when the layout offsets that
 * the hint padding is computed from are known.
 */
public final class ContactUsHintPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ContactUsFragment fragment;

    public ContactUsHintPreDrawListener(ContactUsFragment contactUsFragment) {
        this.fragment = contactUsFragment;
    }

    @Override
    public boolean onPreDraw() {
        ContactUsFragment.getContactUsInputLayout(fragment).getViewTreeObserver().removeOnPreDrawListener(this);
        AutoCompleteTextView dropDown = ContactUsFragment.getContactUsDropDown(fragment);
        boolean hasText = dropDown.getText() != null && dropDown.getText().length() > 0;
        ContactUsFragment.updateFragmentHintPosition(fragment, dropDown.hasFocus(), hasText);
        return true;
    }
}

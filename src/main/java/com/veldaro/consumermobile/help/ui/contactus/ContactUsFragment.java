/*
 * Builds the contact form, with a subject drop-down, name, email, phone and message fields, and
 * reports whether it is complete to a host that implements ContactUsFragmentListener. onAttach
 * casts the host context to that listener. onCreateView finds the views, fills the subject list,
 * shows an order summary cell when an order was passed, prefills from the stored user, and then
 * wires validation, focus and click listeners. Listener objects from another package call back
 * through the static bridge methods at the end, most of which lead to formUpdated, which
 * recomputes readiness. On submit the host pulls getUserFeedbackMDTO, which maps the chosen
 * subject text back to its id.
 */
package com.veldaro.consumermobile.help.ui.contactus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.listeners.DispatchClickListener;
import app.help.contactus.ContactUsFocusChangeListener;
import app.help.contactus.ContactUsHintPreDrawListener;
import app.help.contactus.ContactUsItemSelectedListener;
import app.help.contactus.ContactUsTextFieldValidator;
import app.help.contactus.ContactUsValidationNotifier;
import app.help.contactus.EmptyGridViewListener;
import app.ui.listeners.MultiTextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.adapter.BaseGridViewAdapter;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.order.OrderSummaryCell;
import com.veldaro.consumermobile.common.ui.order.OrderSummaryCellViewHolder;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextField;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PhoneUtil;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.TextValidator;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.mbff.dto.FeedbackSubjectMDTO;
import com.veldaro.mbff.dto.FeedbackSubjectsMDTO;
import com.veldaro.mbff.dto.UserFeedbackMDTO;

import java.util.ArrayList;

public class ContactUsFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in getArgumentsFromBundle.
     */
    private static final String EXTRA_FEEDBACK_SUBJECTS =
            "com.veldaro.consumermobile.help.ui.contactus.contactusfragment.extra.feedbacksubjects";
    private static final String EXTRA_ORDER =
            "com.veldaro.consumermobile.help.ui.contactus.contactusfragment.extra.EXTRA_ORDER";

    /**
     * Can be null until subjects are passed in or loaded from the cache in getUserFeedbackMDTO.
     */
    private FeedbackSubjectsMDTO feedbackSubjectsMDTO;
    private AutoCompleteTextView contactUsDropDownTextView;
    private AppCompatTextView callTextLink;
    private VeldaroEditText name;
    private VeldaroEditText email;
    private VeldaroEditText phone;
    private VeldaroTextField contactUsMessage;
    private TextInputLayout contactUsInputLayout;
    /**
     * Stays null when no order was passed; no summary cell is then inflated.
     */
    private OrderInterface order = null;
    private ContactUsFragmentListener contactUsFragmentListener;
    private ConstraintLayout orderContainer;
    /**
     * Wraps formUpdated; the runnable and its handler are both created in onCreateView.
     */
    private Runnable textFieldValidationRunnable;
    private Handler textFieldValidationHandler;

    /**
     * putParcelable with a null order still stores the key, so containsKey in
     * getArgumentsFromBundle is true and order is read back as null.
     */
    public static ContactUsFragment newInstance(FeedbackSubjectsMDTO feedbackSubjects,
                                                @Nullable OrderInterface order) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_FEEDBACK_SUBJECTS, feedbackSubjects);
        args.putParcelable(EXTRA_ORDER, order);
        ContactUsFragment contactUsFragment = new ContactUsFragment();
        contactUsFragment.setArguments(args);
        return contactUsFragment;
    }

    private void formUpdated() {
        // The checks short-circuit left to right. For example, valid name, email and phone with an
        // empty message give false, and the listener then disables Submit. The message is
        // validated with false while the three edit texts use true.
        boolean isFormReady =
                name.isValid(true) &&
                        email.isValid(true) &&
                        phone.isValid(true)
                        && contactUsMessage.getText() != null
                        && !contactUsMessage.getText().isEmpty()
                        && contactUsDropDownTextView.getText() != null
                        && contactUsDropDownTextView.getText().length() > 0
                        && contactUsMessage.isValid(false);
        contactUsFragmentListener.formUpdated(isFormReady);
    }

    private void prefillForm() {
        // With a stored user, the name becomes first and last name joined by a space, and a phone
        // such as 5551234567 is shown in US format as (555) 123-4567.
        User user = PreferenceObjectWriter.getUser(parentActivity);

        if (user != null) {
            name.setText(user.getFirstName() + " " + user.getLastName());
            email.setText(user.getEmailAddress());
            if (user.getPhone() != null) {
                phone.setText(PhoneNumberUtils.formatNumber(user.getPhone(),
                        "US"));
            }
        }
    }

    private void setClickListeners() {
        callTextLink.setOnClickListener(new DispatchClickListener(this, 23));
        contactUsDropDownTextView.setOnItemSelectedListener(new ContactUsItemSelectedListener(this));
    }

    private void setFocusChangeListeners() {
        contactUsDropDownTextView.setOnFocusChangeListener(new ContactUsFocusChangeListener(this, 0));
        name.setOnFocusChangeListener(new ContactUsFocusChangeListener(this, 1));
        email.setOnFocusChangeListener(new ContactUsFocusChangeListener(this, 2));
        phone.setOnFocusChangeListener(new ContactUsFocusChangeListener(this, 3));
    }

    /**
     * Builds the payload the host sends on submit; the phone value is passed through
     * TextValidator.scrapePhone instead of being copied as typed.
     */
    public UserFeedbackMDTO getUserFeedbackMDTO() {
        UserFeedbackMDTO userFeedbackMDTO = new UserFeedbackMDTO();
        userFeedbackMDTO.setName(name.getText());
        userFeedbackMDTO.setEmail(email.getText());
        userFeedbackMDTO.setMessage(contactUsMessage.getText());
        userFeedbackMDTO.setPhoneNumber(TextValidator.scrapePhone(phone.getText()));

        // Subjects missing from the arguments are reloaded from the preference cache before the id
        // lookup.
        if (feedbackSubjectsMDTO == null) {
            feedbackSubjectsMDTO = HelpPreferenceObjectWriter.Companion.getUserFeedbackSubjects(parentActivity);
        }

        if (feedbackSubjectsMDTO != null) {
            // The subject id is taken from the first subject whose text equals the drop-down text
            // exactly; with no match, or with no subjects at all, no subject id is set.
            for (FeedbackSubjectMDTO feedbackSubject : feedbackSubjectsMDTO.getSubjects()) {
                if (feedbackSubject.getSubject().equals(
                        contactUsDropDownTextView.getText().toString())) {
                    userFeedbackMDTO.setSubjectId(feedbackSubject.getSubjectId());
                    break;
                }
            }
        } else {
            Loggable.log(Log.ERROR, TAG, "Missing feedback subjects");
        }

        return userFeedbackMDTO;
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        // getParcelable yields null when the subjects were not stored.
        feedbackSubjectsMDTO = bundle.getParcelable(EXTRA_FEEDBACK_SUBJECTS);
        if (bundle.containsKey(EXTRA_ORDER)) {
            order = bundle.getParcelable(EXTRA_ORDER);
        }
    }

    @Override
    public String getAnalyticsName() {
        return "ContactUs";
    }

    /**
     * The adapter lists the subject names in the order given and replaces any adapter set before,
     * so it can be called again when subjects arrive later.
     */
    public void updateFeedbackSubjects(@NonNull FeedbackSubjectsMDTO feedbackSubjects) {
        ArrayList<String> theList = new ArrayList<>();
        for (FeedbackSubjectMDTO feedbackSubject : feedbackSubjects.getSubjects()) {
            theList.add(feedbackSubject.getSubject());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(parentActivity,
                R.layout.component_contact_us_topic_drop_down_item, theList);

        contactUsDropDownTextView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ContactUsFragmentListener fails here with a
        // ClassCastException.
        contactUsFragmentListener = (ContactUsFragmentListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View returnView = LayoutInflater.from(parentActivity)
                .inflate(R.layout.fragment_contact_us, container, false);

        contactUsDropDownTextView = returnView.findViewById(R.id.contact_us_drop_down);
        contactUsInputLayout = returnView.findViewById(R.id.contact_us_spinner);
        name = returnView.findViewById(R.id.contact_us_name);
        email = returnView.findViewById(R.id.contact_us_email);
        phone = returnView.findViewById(R.id.contact_us_phone);
        contactUsMessage = returnView.findViewById(R.id.contact_us_message);
        callTextLink = returnView.findViewById(R.id.contact_us_help_text_link);
        orderContainer = returnView.findViewById(R.id.contact_us_order_holder);

        AppCompatImageView header = returnView.findViewById(R.id.contact_us_header_rip);
        // Scales the header image to the full screen width.
        UiUtil.scaleImageViewToWidth(header, VeldaroDisplay.getScreenWidth(getContext()));

        textFieldValidationHandler = new Handler();
        textFieldValidationRunnable = this::formUpdated;

        // Without subjects the drop-down stays empty until updateFeedbackSubjects is called.
        if (feedbackSubjectsMDTO != null) {
            updateFeedbackSubjects(feedbackSubjectsMDTO);
        }

        // Inflating into the container attaches the cell layout to it, and the view holder then
        // finds its views inside orderContainer.
        if (order != null) {
            // Inflating into the container attaches the cell layout to it
            LayoutInflater.from(parentActivity)
                    .inflate(BaseGridViewAdapter.getLayoutForCell(83), orderContainer);

            OrderSummaryCellViewHolder orderSummaryCellViewHolder =
                    new OrderSummaryCellViewHolder(orderContainer);
            OrderSummaryCell cell = new OrderSummaryCell(order, false, false);
            orderSummaryCellViewHolder.bindData(parentActivity, -1, cell, 1, new EmptyGridViewListener());
        }

        // The pre-draw listener lets the drop-down hint position be adjusted once layout values
        // are known.
        contactUsInputLayout.getViewTreeObserver()
                .addOnPreDrawListener(new ContactUsHintPreDrawListener(this));

        // Prefill runs before the text watchers are attached, so these setText calls do not
        // trigger a readiness check; Submit stays disabled until a later edit or focus change.
        prefillForm();

        setUpValidation();
        setFocusChangeListeners();
        setClickListeners();

        return returnView;
    }

    private void callCustomerService(View view) {
        // Opens the call dialog with a fixed number and the generic customer-service title and
        // message.
        PhoneUtil.showCallDialog(parentActivity, "1-800-555-0100",
                getString(R.string.register_call_customer_service_title),
                getString(R.string.generic_call_customer_service_dialog_message));
    }

    private void updateDropDownHint(View view, boolean hasFocus) {
        boolean hasText = contactUsDropDownTextView.getText() != null &&
                contactUsDropDownTextView.getText().length() > 0;
        updateHintPosition(hasFocus, hasText);
    }

    private void updateHintPosition(boolean hasFocus, boolean hasText) {
        int spacing = getResources().getDimensionPixelSize(R.dimen.component_spacing);

        // With focus or text, the bottom padding is dropped; otherwise it equals the measured
        // offset, so the empty hint sits lower.
        if (hasFocus || hasText) {
            contactUsDropDownTextView.setPadding(spacing, 0, 0, 0);
        } else {
            contactUsDropDownTextView.setPadding(spacing, 0, 0, getTextInputLayoutToSpace());
        }
    }

    private void setUpValidation() {
        name.setEditTextValidationListener(null,
                VeldaroEditText.getNameValidationListener(getResources()));
        email.setEditTextValidationListener(null,
                VeldaroEditText.getEmailValidationListener(getResources(),
                        R.string.log_in_invalid_email_error));
        phone.setEditTextValidationListener(null,
                VeldaroEditText.getPhoneValidationListener(getResources()));

        contactUsMessage.setValidationListener(new ContactUsTextFieldValidator(this));
        contactUsMessage.bindValidationNotifier(new ContactUsValidationNotifier(this));

        MultiTextWatcher textWatcher = new MultiTextWatcher(this, 4);

        name.getTextInputEditText().addTextChangedListener(textWatcher);
        email.getTextInputEditText().addTextChangedListener(textWatcher);
        phone.getTextInputEditText().addTextChangedListener(textWatcher);
        contactUsDropDownTextView.addTextChangedListener(textWatcher);
    }

    // Sums the top offsets from the drop-down up to the input layout
    private int getTextInputLayoutToSpace() {
        // Adds the top of the drop-down and of each ancestor, stopping once the parent with the
        // input layout's id is reached, whose own top is not added. For example, a drop-down top
        // of 12 inside a frame at top 40 in the layout gives 52 - 20 = 32 pixels.
        View parentView = contactUsDropDownTextView;
        int amount = 0;

        do {
            amount += parentView.getTop();
            parentView = (View) parentView.getParent();
        } while (parentView.getId() != contactUsInputLayout.getId());

        return amount - 20;
    }

    /**
     * Implemented by the host activity, which receives every readiness result.
     */
    public interface ContactUsFragmentListener {
        void formUpdated(boolean isValid);
    }

    /**
     * The static bridges give code outside this class access to private views and methods through
     * an explicit fragment argument.
     */
    public static AutoCompleteTextView getContactUsDropDown(ContactUsFragment contactUsFragment) {
        return contactUsFragment.contactUsDropDownTextView;
    }

    public static TextInputLayout getContactUsInputLayout(ContactUsFragment contactUsFragment) {
        return contactUsFragment.contactUsInputLayout;
    }

    public static VeldaroTextField getContactUsMessage(ContactUsFragment contactUsFragment) {
        return contactUsFragment.contactUsMessage;
    }

    /**
     * Both notify methods run the same check.
     */
    public static void notifyFormUpdated(ContactUsFragment contactUsFragment) {
        contactUsFragment.formUpdated();
    }

    public static void notifyFormUpdatedFromValidation(ContactUsFragment contactUsFragment) {
        contactUsFragment.formUpdated();
    }

    public static void updateFragmentHintPosition(ContactUsFragment contactUsFragment, boolean hasFocus, boolean hasText) {
        contactUsFragment.updateHintPosition(hasFocus, hasText);
    }

    public static void onNameFocusChanged(ContactUsFragment contactUsFragment, View v, boolean hasFocus) {
        contactUsFragment.handleNameFocus(v, hasFocus);
    }

    public static void onEmailFocusChanged(ContactUsFragment contactUsFragment, View v, boolean hasFocus) {
        contactUsFragment.handleEmailFocus(v, hasFocus);
    }

    public static void onPhoneFocusChanged(ContactUsFragment contactUsFragment, View v, boolean hasFocus) {
        contactUsFragment.handlePhoneFocus(v, hasFocus);
    }

    public static void onDropDownFocusChanged(ContactUsFragment contactUsFragment, View v, boolean hasFocus) {
        contactUsFragment.updateDropDownHint(v, hasFocus);
    }

    public static void onCallLinkClicked(ContactUsFragment contactUsFragment, View v) {
        contactUsFragment.callCustomerService(v);
    }

    /**
     * All three field focus handlers ignore their arguments and only recompute readiness.
     */
    private void handlePhoneFocus(View v, boolean hasFocus) {
        formUpdated();
    }

    private void handleEmailFocus(View view, boolean hasFocus) {
        formUpdated();
    }

    private void handleNameFocus(View view, boolean hasFocus) {
        formUpdated();
    }
}

/*
 * Runs a credit card form. onCreateView inflates the layout and binds ten input fields and three
 * buttons. It fills them from the passed payment method and from the stored user account, then
 * wires one text watcher plus focus, editor-action and click listeners, which reach the private
 * handlers through the static entry points at the bottom. Losing focus or pressing Next checks
 * fields and moves focus, the zip is geocoded to fill city and state, and the expiry fields open
 * chooser dialogs. Save builds card and address DTOs from the getters and hands a PaymentMethod to
 * the host, which onAttach casts to CreditCardFragmentInterface.
 */
package com.veldaro.consumermobile.pay.ui.creditcard;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ui.listeners.MultiTextWatcher;

import com.soltefen.mobile.Glassbox;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.GeocodedAddress;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.MapUtils;
import com.veldaro.consumermobile.common.util.SoftInputManager;
import com.veldaro.consumermobile.common.util.TextValidator;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.UserAddressMDTO;

import java.util.Random;

/**
 * Holds every form field and the handlers for them. Subclasses can override fieldUnfocused,
 * isValid and onCreateView, and must still call the base onCreateView so the protected view fields
 * are bound.
 */
public abstract class CreditCardBaseFragment extends BaseFragment {

    /**
     * Host callbacks, set in onAttach. Every handler that reports to the host goes through it, so
     * it must be set before any click or geocode result arrives.
     */
    private CreditCardFragmentInterface listener;
    protected VeldaroEditText cardNumber;
    protected VeldaroEditText expireMonth;
    protected VeldaroEditText expireYear;
    protected VeldaroEditText cvv;

    protected VeldaroEditText first;
    protected VeldaroEditText last;
    protected VeldaroEditText address;
    protected VeldaroEditText city;
    protected VeldaroEditText state;
    protected VeldaroEditText zip;

    protected VeldaroButton saveButton;
    protected VeldaroButton deleteButton;
    protected VeldaroButton cancelButton;

    /**
     * Null means no payment method was passed in the arguments. onSaveClicked replaces it with the
     * PaymentMethod it builds, so a later delete or save acts on the rebuilt object.
     */
    private PaymentMethod creditCard = null;

    /**
     * Argument key that newInstance writes and getArgumentsFromBundle reads.
     */
    protected static final String EXTRA_PAYMENT_METHOD = "com.veldaro.consumermobile.pay.creditcard.PayEditCreditCardFragment.EXTRA_PAYMENT_METHOD";

    /**
     * Number of entries in the expiry year chooser, starting at the current year.
     */
    public static final int CREDIT_EXPIRE_YEAR_PERIOD = 20;

    public CreditCardBaseFragment() {
    }

    /**
     * The key is written only for a non-null method. Without it getArgumentsFromBundle leaves
     * creditCard null, and onCreateView then treats the form as a new card with an editable
     * number.
     */
    public static CreditCardEditFragment newInstance(PaymentMethod paymentMethod) {
        Bundle args = new Bundle();

        if (null != paymentMethod) {
            args.putParcelable(EXTRA_PAYMENT_METHOD, paymentMethod);
        }

        CreditCardEditFragment fragment = new CreditCardEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs the save button's click listener from code, so it takes the same onSaveClicked path as
     * a tap.
     */
    public void clickSave() {
        saveButton.callOnClick();
    }

    /**
     * Keeps the save button's enabled state in step with isValid, so it follows whichever override
     * the subclass supplies.
     */
    public void enableSave() {
        boolean enable = isValid();

        saveButton.setEnabled(enable);
    }

    /**
     * Hook called by the blur and Next handlers before they check their field. It does nothing
     * here, and subclasses override it to react to each field change.
     */
    public void fieldUnfocused(View theView) {
    }

    @Override
    public void getArgumentsFromBundle(final Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        // The key is checked first because newInstance leaves it out when no method was given.
        if (bundle.containsKey(EXTRA_PAYMENT_METHOD)) {
            creditCard = bundle.getParcelable(EXTRA_PAYMENT_METHOD);
        }
    }

    public PaymentMethod getCreditCard() {
        return creditCard;
    }

    /**
     * Returns 0 when the field is missing, its text is null, or the text does not parse. For
     * example "07" gives 7, and empty or non-numeric text hits NumberFormatException and gives 0.
     */
    public int getMonth() {
        int month = 0;

        if (null != expireMonth && null != expireMonth.getText()) {
            try {
                month = Integer.parseInt(expireMonth.getText());
            } catch (NumberFormatException x) {
                // default month
                month = 0;
            }
        }

        return month;
    }

    /**
     * Same fallback as getMonth: text "2031" gives 2031, unparseable text gives 0.
     */
    public int getYear() {
        int year = 0;

        if (null != expireYear && null != expireYear.getText()) {
            try {
                year = Integer.parseInt(expireYear.getText());
            } catch (NumberFormatException x) {
                year = 0;
            }
        }

        return year;
    }

    /**
     * Geocodes only when the zip passes its check, so with an invalid zip city and state keep
     * their values. showProgressDialog is false for the automatic call in onCreateView and true
     * when the user presses Next in the zip field.
     */
    public void geocodeZip(final boolean showProgressDialog) {
        if (zip.isValid(true)) {
            MapUtils.geocode(parentActivity, zip.getText(),
                    geocodedAddress -> onZipGeocoded(showProgressDialog, geocodedAddress));
        }
    }

    /**
     * Runs as the geocode callback. A result overwrites city and state. A null result leaves them
     * as they are and, on the user-driven path, moves focus to state so it can be typed by hand.
     */
    private void onZipGeocoded(boolean showProgressDialog, GeocodedAddress address) {
        if (null != address) {
            city.setText(address.getCity());
            state.setText(address.getStateAbbrev());
        } else {
            if (showProgressDialog) {
                state.requestFocus();
            }
        }

        // always hide keyboard after geocoding is finished
        SoftInputManager.hideKeyboard(parentActivity, city);

        // Only the Next-key path scrolls the host to the bottom, so opening the form does not jump
        // the page.
        if (showProgressDialog) {
            listener.scrollToBottom();
        }

        parentActivity.hideProgressDialog();
    }

    public String getCardNumber() {
        return cardNumber.getText();
    }

    /**
     * Unlike the other getters, this returns null rather than failing when the field or its text
     * is null.
     */
    public String getCvv() {
        String theCvv = null;
        if (null != cvv && null != cvv.getText()) {
            theCvv = cvv.getText();
        }

        return theCvv;
    }

    public String getFirstName() {
        return first.getText();
    }

    public String getLastName() {
        return last.getText();
    }

    public String getAddress() {
        return address.getText();
    }

    public String getCity() {
        return city.getText();
    }

    public String getState() {
        return state.getText();
    }

    public String getZipCode() {
        return zip.getText();
    }

    /**
     * The && chain stops at the first failing field, so later checks are not run. The two expiry
     * fields come last and are reached only when every other field passes.
     */
    public boolean isValid() {
        // validate all required fields
        boolean valid =
                cardNumber.isValid(false) &&
                cvv.isValid(false) &&
                first.isValid(false) &&
                last.isValid(false) &&
                address.isValid(false) &&
                zip.isValid(false) &&
                city.isValid(false) &&
                state.isValid(false) &&
                expireMonth.isValid(true) &&
                expireYear.isValid(true);

        return valid;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CreditCardFragmentInterface, or this cast throws
        // ClassCastException when the fragment is attached.
        listener = (CreditCardFragmentInterface) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_credit_card, container, false);

        cardNumber = view.findViewById(R.id.pay_edit_card_number_edit_text);
        expireMonth = view.findViewById(R.id.pay_edit_card_expiration_month);
        expireYear = view.findViewById(R.id.pay_edit_card_expiration_year);
        cvv = view.findViewById(R.id.pay_edit_card_cvv_text);

        first = view.findViewById(R.id.pay_edit_first_name);
        last = view.findViewById(R.id.pay_edit_last_name);
        address = view.findViewById(R.id.pay_edit_address);
        zip = view.findViewById(R.id.pay_edit_zip_code);
        city = view.findViewById(R.id.pay_edit_city);
        state = view.findViewById(R.id.pay_edit_state);

        saveButton = view.findViewById(R.id.pay_main_edit_credit_save);
        deleteButton = view.findViewById(R.id.pay_main_edit_remove);
        cancelButton = view.findViewById(R.id.pay_main_edit_cancel);

        // one watcher for text changes in all fields
        MultiTextWatcher watcher = new MultiTextWatcher(this, 1);
        cardNumber.getTextInputEditText().addTextChangedListener(watcher);
        expireMonth.getTextInputEditText().addTextChangedListener(watcher);
        expireYear.getTextInputEditText().addTextChangedListener(watcher);
        cvv.getTextInputEditText().addTextChangedListener(watcher);

        first.getTextInputEditText().addTextChangedListener(watcher);
        last.getTextInputEditText().addTextChangedListener(watcher);
        address.getTextInputEditText().addTextChangedListener(watcher);
        zip.getTextInputEditText().addTextChangedListener(watcher);
        city.getTextInputEditText().addTextChangedListener(watcher);
        state.getTextInputEditText().addTextChangedListener(watcher);

        // For an existing card the number field is disabled and shows only an asterisk plus the
        // stored last four, so "1234" becomes "*1234". Expiry month and year come from the card
        // DTO.
        if (creditCard != null) {
            CreditCardMDTO dto = creditCard.getCreditCardMDTO();
            cardNumber.setEnabled(false);
            cardNumber.setText(String.format("*%1$s", creditCard.getLastFour()));
            cardNumber.showCreditCardImage(parentActivity, creditCard.getCreditCardType());
            expireMonth.setText(String.valueOf(dto.getCreditCardExpirationMonth()));
            expireYear.setText(String.valueOf(dto.getCreditCardExpirationYear()));
            // Both branches load the account's name and address, so saved account details fill the
            // billing fields even when editing an existing card.
            populateFieldsFromAccount();
        } else {
            populateFieldsFromAccount();
        }

        cardNumber.setEditTextValidationListener(fragmentManager, VeldaroEditText.getCreditCardValidationListener
                (getResources()));
        cvv.setEditTextValidationListener(fragmentManager, VeldaroEditText.getCvvValidationListener(getResources()));

        first.enableEmptyTextValidation(true);
        last.enableEmptyTextValidation(true);
        address.enableEmptyTextValidation(true);
        // Account data is already loaded at this point, so the zip geocoded next is the stored
        // one, and a match overwrites the stored city and state.
        zip.setEditTextValidationListener(fragmentManager, VeldaroEditText.getZipCodeValidationListener(getResources()));
        // geocode zip code to auto-populate city and state
        geocodeZip(false);
        city.enableEmptyTextValidation(true);
        expireMonth.enableEmptyTextValidation(true);

        // event handlers
        cardNumber.getTextInputEditText().setOnEditorActionListener(new CreditCardEditorActionListener(this, 1));
        cvv.getTextInputEditText().setOnFocusChangeListener(new CreditCardFocusChangeListener(this, 2));

        first.getTextInputEditText().setOnFocusChangeListener(new CreditCardFocusChangeListener(this, 3));
        last.getTextInputEditText().setOnFocusChangeListener(new CreditCardFocusChangeListener(this, 4));
        address.getTextInputEditText().setOnFocusChangeListener(new CreditCardFocusChangeListener(this, 5));

        expireMonth.getTextInputEditText().setOnFocusChangeListener(new CreditCardFocusChangeListener(this, 6));
        expireYear.getTextInputEditText().setOnFocusChangeListener(new CreditCardFocusChangeListener(this, 0));

        zip.getTextInputEditText().setOnEditorActionListener(new CreditCardEditorActionListener(this, 0));
        city.getTextInputEditText().setOnFocusChangeListener(new CreditCardFocusChangeListener(this, 1));

        // button clicks
        deleteButton.setOnClickListener(new CreditCardClickListener(this, 0));
        cancelButton.setOnClickListener(new CreditCardClickListener(this, 1));
        saveButton.setOnClickListener(new CreditCardClickListener(this, 2));

        // set focus on the card number field
        cardNumber.requestFocus();

        return view;
    }

    private void onCancelClicked(View view) {
        listener.cancelCreditCardEdit();
    }

    /**
     * Handles only IME Next, and returns true so the system does not move focus itself. Any other
     * action returns false and gets default handling.
     */
    private boolean onCardNumberEditorAction(TextView v, int actionId, KeyEvent event) {
        // Focus goes to the first expiry field that fails its check, otherwise to CVV.
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            fieldUnfocused(v);

            // validate the card number and set focus on the appropriate field
            cardNumber.isValid(true);
            // focus on the first invalid expiration field, otherwise focus on CVV field
            if (!expireMonth.isValid(false)) {
                expireMonth.requestFocus();
            } else if (!expireYear.isValid(false)) {
                expireYear.requestFocus();
            } else {
                cvv.requestFocus();
            }
            return true;
        }
        return false;
    }

    /**
     * Acts only when the field loses focus. It notifies fieldUnfocused and then rechecks the
     * field. The name, address and CVV handlers below follow the same pattern.
     */
    private void onCityFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            fieldUnfocused(view);
            city.isValid(true);
        }
    }

    private void onCvvFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            fieldUnfocused(view);
            cvv.isValid(true);
        }
    }

    private void onDeleteClicked(View view) {
        listener.deleteCreditCard(creditCard);
    }

    /**
     * Opens a fresh month chooser each time the field gains focus, so typing into the field is
     * replaced by picking from the list.
     */
    private void onExpireMonthFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(parentActivity);
            dialog.setTitle(getString(R.string.choose_month));

            String[] items = new String[12];
            items[0] = getString(R.string.month_chooser_1);
            items[1] = getString(R.string.month_chooser_2);
            items[2] = getString(R.string.month_chooser_3);
            items[3] = getString(R.string.month_chooser_4);
            items[4] = getString(R.string.month_chooser_5);
            items[5] = getString(R.string.month_chooser_6);
            items[6] = getString(R.string.month_chooser_7);
            items[7] = getString(R.string.month_chooser_8);
            items[8] = getString(R.string.month_chooser_9);
            items[9] = getString(R.string.month_chooser_10);
            items[10] = getString(R.string.month_chooser_11);
            items[11] = getString(R.string.month_chooser_12);

            // which is the 0-based list position, so the stored month is which + 1. Picking the
            // fifth entry (which = 4) writes "5", which getMonth later parses as 5.
            dialog.setItems(items, (dialogInterface, which) -> {
                expireMonth.setText(String.valueOf(which + 1));
                dialogInterface.dismiss();

                // set focus on appropriate control
                if (!expireYear.isValid(false)) {
                    expireYear.requestFocus();
                } else {
                    cvv.requestFocus();
                }
            });

            AlertDialog alert = dialog.create();
            ListView listView = alert.getListView();
            listView.setDivider(new ColorDrawable(ContextCompat.getColor(parentActivity, R.color.secondary_medium_gray)));
            listView.setDividerHeight(1);
            // Marks the chooser list as sensitive so its contents are treated like the other card
            // fields.
            Glassbox.setViewAsSensitive(listView);
            alert.show();
        }
    }

    /**
     * Builds CREDIT_EXPIRE_YEAR_PERIOD consecutive years starting at the current year. With
     * current year Y the entries run from Y to Y + 19, and a tap writes the chosen entry and moves
     * to CVV.
     */
    private void onExpireYearFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(parentActivity);
            dialog.setTitle(R.string.choose_year);

            final String[] items = new String[CREDIT_EXPIRE_YEAR_PERIOD];
            int currentYear = DateUtils.getCurrentYear();

            for (int i = 0; i < CREDIT_EXPIRE_YEAR_PERIOD; i++) {
                items[i] = String.valueOf(currentYear);
                currentYear++;
            }

            dialog.setItems(items, (dialogInterface, which) -> {
                expireYear.setText(String.valueOf(items[which]));
                dialogInterface.dismiss();

                cvv.requestFocus();
            });

            AlertDialog alert = dialog.create();
            ListView listView = alert.getListView();
            listView.setDivider(new ColorDrawable(ContextCompat.getColor(parentActivity, R.color.secondary_medium_gray)));
            listView.setDividerHeight(1);
            Glassbox.setViewAsSensitive(listView);
            alert.show();
        }
    }

    private void onFirstNameFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            fieldUnfocused(view);
            first.isValid(true);
        }
    }

    private void onLastNameFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            fieldUnfocused(view);
            last.isValid(true);
        }
    }

    private void onAddressFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            fieldUnfocused(view);
            address.isValid(true);
        }
    }

    /**
     * Returns true for Next, which consumes the key. Focus is then decided in onZipGeocoded (state
     * on a failed lookup) rather than by the default focus move.
     */
    private boolean onZipEditorAction(TextView view, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            // geocode zipcode
            geocodeZip(true);
            return true;
        }
        return false;
    }

    /**
     * Copies the form into a new card DTO and address DTO through the getters. Month and year fall
     * back to 0 and CVV to null as described in those getters.
     */
    private void onSaveClicked(View view) {
        CreditCardMDTO creditCardMDTO = new CreditCardMDTO();
        creditCardMDTO.setPaymentType(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD.name());
        UserAddressMDTO userAddressMDTO = new UserAddressMDTO();

        creditCardMDTO.setCreditCardExpirationMonth(getMonth());
        creditCardMDTO.setCreditCardExpirationYear(getYear());
        creditCardMDTO.setCreditCardSecurityCode(getCvv());
        creditCardMDTO.setExpired(false);

        userAddressMDTO.setFirstName(getFirstName());
        userAddressMDTO.setLastName(getLastName());
        userAddressMDTO.setAddress(getAddress());
        userAddressMDTO.setZipCode(getZipCode());
        userAddressMDTO.setCity(getCity());
        userAddressMDTO.setStateCode(getState());

        creditCardMDTO.setAddressDTO(userAddressMDTO);

        // With no card, or a card whose id is -2, the typed number is sent in full. Last four are
        // its final four characters (a 16-digit entry keeps characters 12 to 15), the type comes
        // from the number, and a one-time payment method is built.
        if (null == creditCard || creditCard.getPaymentMethodId() == -2L) {
            creditCardMDTO.setId(-2L);
            creditCardMDTO.setCreditCardNumber(this.cardNumber.getText());
            creditCardMDTO.setLastFour(this.cardNumber.getText().substring(this.cardNumber.getText().length() - 4));
            creditCardMDTO.setCreditCardType(TextValidator.getCardTypeFromCardNumber(this.cardNumber.getText()).name());
            creditCard = PaymentMethod.getOneTimePaymentMethod(creditCardMDTO);
        } else {
            // An existing card keeps its id, last four, type and default flag. No card number is
            // set on this path, since the field only holds the masked value.
            creditCardMDTO.setId(creditCard.getPaymentMethodId());
            creditCardMDTO.setLastFour(creditCard.getLastFour());
            creditCardMDTO.setCreditCardType(creditCard.getCreditCardType().name());
            creditCardMDTO.setDefaultMethod(creditCard.isDefault());
            creditCard = new PaymentMethod(creditCardMDTO);
        }

        listener.saveButtonPressed(creditCard);
    }

    /**
     * Fills card number, expiry, CVV and zip with one of two fixed sets, picked at random. The
     * Mastercard and Visa versions below do the same with two and three sets.
     */
    public void populateDefaultDiscover() {
        Random random = new Random();
        int which = random.nextInt(2);

        if (which == 0) {
            cardNumber.setText("6011000990139424");
            expireMonth.setText("12");
            expireYear.setText("2025");
            cvv.setText("444");
            zip.setText("00000");
        } else {
            cardNumber.setText("6011006585620090");
            expireMonth.setText("12");
            expireYear.setText("2023");
            cvv.setText("444");
            zip.setText("00000");
        }
    }

    public void populateDefaultMastercard() {
        Random random = new Random();
        int which = random.nextInt(2);

        if (which == 0) {
            cardNumber.setText("5259924247372939");
            expireMonth.setText("12");
            expireYear.setText("2025");
            cvv.setText("444");
            zip.setText("00000");
        } else {
            cardNumber.setText("5233279216184661");
            expireMonth.setText("12");
            expireYear.setText("2023");
            cvv.setText("444");
            zip.setText("00000");
        }
    }

    public void populateDefaultVisa() {
        Random random = new Random();
        int which = random.nextInt(3);

        if (which == 0) {
            cardNumber.setText("4556690292861661");
            expireMonth.setText("12");
            expireYear.setText("2025");
            cvv.setText("444");
            zip.setText("00000");
        } else if (which == 1) {
            cardNumber.setText("4205266853940619");
            expireMonth.setText("12");
            expireYear.setText("2025");
            cvv.setText("444");
            zip.setText("00000");
        } else {
            cardNumber.setText("4205265932566767");
            expireMonth.setText("12");
            expireYear.setText("2025");
            cvv.setText("444");
            zip.setText("00000");
        }
    }

    /**
     * Reads the user saved in shared preferences. With no stored user every field keeps its
     * current text.
     */
    public void populateFieldsFromAccount() {
        User user = PreferenceObjectWriter.getUser(parentActivity);

        if (null != user) {
            first.setText(user.getFirstName());
            last.setText(user.getLastName());
            address.setText(user.getUserAddressLine1());
            city.setText(user.getUserAddressCity());
            state.setText(user.getUserAddressState());
            zip.setText(user.getUserAddressZip());
        }
    }

    @Override
    public int getTitleColor() {
        return R.color.pay_green;
    }

    /**
     * Callbacks from the form to its host activity. onAttach assigns the host as this listener.
     */
    public interface CreditCardFragmentInterface {
        void saveButtonPressed(PaymentMethod paymentMethod);

        void deleteCreditCard(PaymentMethod paymentMethod);

        void cancelCreditCardEdit();

        void scrollToBottom();
    }

    // Entry points for the click, focus and editor-action listeners of this fragment.
    static void onDeleteClicked(CreditCardBaseFragment fragment, View view) { fragment.onDeleteClicked(view); }
    static void onCancelClicked(CreditCardBaseFragment fragment, View view) { fragment.onCancelClicked(view); }
    static void onSaveClicked(CreditCardBaseFragment fragment, View view) { fragment.onSaveClicked(view); }
    static void onCityFocusChanged(CreditCardBaseFragment fragment, View view, boolean hasFocus) { fragment.onCityFocusChanged(view, hasFocus); }
    static void onCvvFocusChanged(CreditCardBaseFragment fragment, View view, boolean hasFocus) { fragment.onCvvFocusChanged(view, hasFocus); }
    static void onExpireMonthFocusChanged(CreditCardBaseFragment fragment, View view, boolean hasFocus) { fragment.onExpireMonthFocusChanged(view, hasFocus); }
    static void onExpireYearFocusChanged(CreditCardBaseFragment fragment, View view, boolean hasFocus) { fragment.onExpireYearFocusChanged(view, hasFocus); }
    static void onFirstNameFocusChanged(CreditCardBaseFragment fragment, View view, boolean hasFocus) { fragment.onFirstNameFocusChanged(view, hasFocus); }
    static void onLastNameFocusChanged(CreditCardBaseFragment fragment, View view, boolean hasFocus) { fragment.onLastNameFocusChanged(view, hasFocus); }
    static void onAddressFocusChanged(CreditCardBaseFragment fragment, View view, boolean hasFocus) { fragment.onAddressFocusChanged(view, hasFocus); }
    static boolean onCardNumberEditorAction(CreditCardBaseFragment fragment, TextView view, int actionId, KeyEvent event) { return fragment.onCardNumberEditorAction(view, actionId, event); }
    static boolean onZipEditorAction(CreditCardBaseFragment fragment, TextView view, int actionId, KeyEvent event) { return fragment.onZipEditorAction(view, actionId, event); }
}

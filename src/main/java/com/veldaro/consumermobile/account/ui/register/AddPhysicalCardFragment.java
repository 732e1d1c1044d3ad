/*
 * Shows a bottom sheet for adding a physical card, with two variants chosen by an instance-type
 * string. newInstance puts the type into the argument bundle, and getArgumentsFromBundle reads it
 * back. buildBottomSheet then uses the type to choose the layout, background, validators and
 * button styling. The Add button checks the fields and passes the card number, security code and
 * name to the host activity, which must implement AddPhysicalCardInterface. Scanning a barcode or
 * calling callOnAddClick goes through the same fields and click path.
 */
package com.veldaro.consumermobile.account.ui.register;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.ImageWithBottomSheetFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.BarcodeHelper;

import register.CardBarcodeListener;
import register.CardLengthValidator;
import register.CardNumberValidator;
import register.SecurityCodeValidator;

public class AddPhysicalCardFragment extends ImageWithBottomSheetFragment {

    /**
     * These instance-type values decide which layout, validators and button theme buildBottomSheet
     * sets up.
     */
    public static final String FRAGMENT_INSTANCE_MYSHEETZCARD = "MYSHEETZCARD";
    public static final String FRAGMENT_INSTANCE_ZCARD = "ZCARD";

    private static final int Z_CARD_LENGTH = 19;
    private static final int MY_VELDARO_CARD_LENGTH = 16;

    private static final String EXTRA_COLOR_THEME = "com.veldaro.consumermobile.account.RegisterFragmentAddCard.EXTRA_COLOR_THEME";
    private static final String EXTRA_INSTANCE_TYPE =
            "com.veldaro.consumermobile.account.RegisterFragmentAddCard.EXTRA_INSTANCE_TYPE";

    private int theme = 0;
    public String instanceType = FRAGMENT_INSTANCE_MYSHEETZCARD;

    private LinearLayout container;
    private VeldaroButton scanCardButton;
    private VeldaroButton addButton;
    private VeldaroEditText securityCodeText;
    private VeldaroEditText cardNumberText;
    private VeldaroEditText nameText;
    private AddPhysicalCardInterface listener;

    @Override
    public String getAnalyticsName() {
        return "AddNewLoyaltyCard";
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);
        // Bundle.getString returns null if the key was never put, and the equals calls on
        // instanceType in onAddCardClick and buildBottomSheet need it to be non-null.
        theme = arguments.getInt(EXTRA_COLOR_THEME);
        instanceType = arguments.getString(EXTRA_INSTANCE_TYPE);
    }

    @Override
    public int getTitle() {
        return R.string.add_physical_card_title;
    }

    /**
     * Long.valueOf also accepts a leading '+' or '-', so "-42" returns true. Null, empty text and
     * values beyond the long range, such as a twenty-digit number, throw NumberFormatException and
     * return false.
     */
    private boolean isAllNumbers(String text) {
        try {
            Long.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * These static forwarders let code outside this class call the private handlers for a given
     * fragment instance.
     */
    public static boolean checkAllNumbers(AddPhysicalCardFragment fragment, String text) {
        return fragment.isAllNumbers(text);
    }

    public static void onScanCardClick(AddPhysicalCardFragment fragment, View v) {
        fragment.onScanCardClick(v);
    }

    public static void onAddCardClick(AddPhysicalCardFragment fragment, View v) {
        fragment.onAddCardClick(v);
    }

    private void onScanCardClick(View v) {
        // Only Code 128 barcodes are scanned, and the result goes to a CardBarcodeListener built
        // around this fragment.
        BarcodeHelper.launchBarcodeScanner(parentActivity, Barcode.FORMAT_CODE_128, new CardBarcodeListener(this));
    }

    private void onAddCardClick(View v) {
        // Both validations run before their results are combined, so the card-number check is not
        // skipped when the security code fails.
        boolean cardNumberValid = cardNumberText.isValid(true);
        // Only the ZCARD variant checks the security code; for the other variant it counts as
        // valid.
        boolean securityCodeValid = instanceType.equals(FRAGMENT_INSTANCE_ZCARD) ? securityCodeText.isValid(true) : true;

        if (cardNumberValid && securityCodeValid) {
            // An empty or missing security code is passed to the listener as null, not as an empty
            // string.
            String securityCode = (securityCodeText != null && securityCodeText.getText() != null && securityCodeText.getText().length() > 0) ? securityCodeText.getText() : null;
            listener.addPhysicalCardButtonClicked(cardNumberText.getText(), securityCode, nameText.getText());
        }
    }

    private boolean onTestCardLongClick(View v) {
        cardNumberText.setText("62775550000000000");
        nameText.setText("A New Gift Card");
        return true;
    }

    /**
     * Apply bottom insets to the view to move view off of the bottom system bars.
     */
    private static WindowInsetsCompat applyBottomInsets(View view, WindowInsetsCompat insets) {
        // Only the bottom padding is replaced, set to the system-bar inset; the other three
        // paddings stay as they are. Returning the same insets leaves them to be passed on to
        // child views.
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), systemInsets.bottom);
        return insets;
    }

    public interface AddPhysicalCardInterface {
        void addPhysicalCardButtonClicked(String cardNumber, String securityCode, String name);
    }

    public static AddPhysicalCardFragment newInstance(Context context) {
        return AddPhysicalCardFragment.newInstance(context, 0, FRAGMENT_INSTANCE_MYSHEETZCARD);
    }

    /**
     * instanceType must not be null, because equals is called on it. The base-class instance is
     * only used to build its argument bundle, which is then given to a new
     * AddPhysicalCardFragment.
     */
    public static AddPhysicalCardFragment newInstance(Context context, int themeColor, String instanceType) {
        ImageWithBottomSheetFragment baseFragment;
        if (instanceType.equals(FRAGMENT_INSTANCE_ZCARD)) {
            baseFragment = ImageWithBottomSheetFragment.newInstance(-1);
        } else {
            baseFragment = ImageWithBottomSheetFragment.newInstance(R.drawable.bg_msr_new, false, R.color.veldaro_red_highlight);
        }
        Bundle arguments = baseFragment.getArguments();
        // This covers the case where the base-class factory left no arguments, so the extras still
        // have a bundle to go into.
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt(EXTRA_COLOR_THEME, themeColor);
        arguments.putString(EXTRA_INSTANCE_TYPE, instanceType);
        AddPhysicalCardFragment fragment = new AddPhysicalCardFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void buildBottomSheet(LayoutInflater inflater, RelativeLayout root) {
        super.buildBottomSheet(inflater, root);
        View rootView;
        // Both layouts must contain the same view ids, because the lookups that follow are shared
        // by both variants.
        if (instanceType.equals(FRAGMENT_INSTANCE_ZCARD)) {
            rootView = inflater.inflate(R.layout.fragment_pay_add_card, root, false);
            root.setBackgroundColor(ContextCompat.getColor(parentActivity, R.color.body_bg));
            updateBottomSheet();
        } else {
            rootView = inflater.inflate(R.layout.fragment_register_add_card, root, false);
            root.setBackgroundColor(ContextCompat.getColor(parentActivity, R.color.bottom_sheet_color));
            resetBottomSheet();
        }
        container = rootView.findViewById(R.id.fragment_register_add_card_container);
        scanCardButton  = rootView.findViewById(R.id.register_scan_card);
        addButton       = rootView.findViewById(R.id.register_add_card_button);
        securityCodeText = rootView.findViewById(R.id.register_security_code);
        cardNumberText    = rootView.findViewById(R.id.register_card_number);
        nameText        = rootView.findViewById(R.id.register_name);

        // Only the ZCARD variant gets a validator on the security code.
        if (instanceType.equals(FRAGMENT_INSTANCE_ZCARD)) {
            securityCodeText.setEditTextValidationListener(this.fragmentManager, new SecurityCodeValidator(this));
        }

        scanCardButton.setOnClickListener(this::onScanCardClick);
        addButton.setOnClickListener(this::onAddCardClick);

        // Calling equals on the constant tolerates a null instanceType here, unlike the calls
        // above.
        if (FRAGMENT_INSTANCE_ZCARD.equals(instanceType)) {
            scanCardButton.setVisibility(View.GONE);
            addButton.setColorTheme(VeldaroButton.COLOR_THEME_PAY_GREEN);
            // ZCARD numbers are checked by CardLengthValidator and other cards by
            // CardNumberValidator, so each field gets exactly one validator.
            cardNumberText.setEditTextValidationListener(this.fragmentManager, new CardLengthValidator(this));
        } else {
            cardNumberText.setEditTextValidationListener(this.fragmentManager, new CardNumberValidator(this));
        }

        root.addView(rootView);
        // The insets listener goes on the inner container, so only that container moves clear of
        // the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(container, AddPhysicalCardFragment::applyBottomInsets);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement AddPhysicalCardInterface, or this cast throws
        // ClassCastException.
        listener = (AddPhysicalCardInterface) context;
    }

    public void callOnAddClick() {
        // This sends a programmatic add through onAddCardClick, so the same validation runs as on
        // a real tap.
        addButton.callOnClick();
    }

    public void updateCardNumber(String text) {
        cardNumberText.getTextInputEditText().setText(text);
    }

    public String getCardNumber() {
        return cardNumberText.getTextInputEditText().getText().toString();
    }

    public String getSecurityCode() {
        return securityCodeText.getTextInputEditText().getText().toString();
    }

    public String getCardName() {
        // When the edit text returns null, the name is given as an empty string.
        if (nameText.getTextInputEditText().getText() != null) {
            return nameText.getTextInputEditText().getText().toString();
        }
        return "";
    }
}

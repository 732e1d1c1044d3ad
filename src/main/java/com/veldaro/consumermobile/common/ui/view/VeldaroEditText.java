/*
 * Builds a themed text field from a TextInputLayout and TextInputEditText inflated from one of
 * four layouts chosen by the editTextTheme attribute, then sets input type, filters and watchers
 * from the advancedInput or android:inputType attribute. Validation runs through
 * performValidation, which checks for empty text and then asks a single
 * EditTextValidationListener, writing any error into the layout; it runs on focus loss, from
 * isValid or from validateNow. State and date fields take no keyboard input and open a picker
 * dialog on focus or click, and the chosen value comes back through setText. Phone fields are
 * reformatted as (555) 123-4567 after each edit by an inner TextWatcher that also moves the
 * cursor. The saved state carries the text, not the inner views' own state.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.datepicker.DatePickerHelper;
import com.veldaro.consumermobile.common.util.SoftInputManager;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Text input with different themes and advanced input types.
 */
@Deprecated
public class VeldaroEditText extends FrameLayout {

    /**
     * Values compared against the advancedInput attribute in the constructor; INPUT_TYPE_PASSWORD
     * is instead matched against android:inputType, where 129 equals TYPE_CLASS_TEXT (1) plus
     * TYPE_TEXT_VARIATION_PASSWORD (128).
     */
    public static final int INPUT_TYPE_CREDIT_CARD = 0;
    public static final int INPUT_TYPE_PASSWORD = 129;
    public static final int INPUT_TYPE_PHONE = 2;
    public static final int INPUT_TYPE_STATE = 1;
    /**
     * Values of the editTextTheme attribute; they pick which layout is inflated, and 4 also paints
     * the field with the red highlight color.
     */
    public static final int COLOR_THEME_WHITE = 0;
    public static final int COLOR_THEME_BLACK = 1;
    public static final int COLOR_THEME_TRANSPARENT_ON_WHITE = 2;
    public static final int COLOR_THEME_GRAY = 3;
    public static final int COLOR_THEME_WHITE_ON_RED_HIGH_LIGHT = 4;

    /**
     * -1 means no advanced input type was given, so none of the credit card, state or phone
     * branches runs.
     */
    private int advancedInputType = -1;
    /**
     * Stays COLOR_THEME_WHITE when the attribute is absent.
     */
    private int theme = 0;
    /**
     * -1 means unset; the constructor then applies R.style.ErrorTextAppearance instead.
     */
    private int errorTextAppearance = -1;
    /**
     * Set by the constructor for date and state fields, whose keyboard input is turned off; the
     * focus and click listeners read these flags to decide which picker dialog to open.
     */
    private boolean shouldShowDatePicker = false;
    private boolean shouldShowStatePicker = false;
    private boolean showCloseX = false;

    private ImageView imageView;
    private TextInputEditText textInputEditText;
    private TextInputLayout textInputLayout;

    /**
     * Single validator asked by performValidation after the empty check; null means any non-empty
     * text counts as valid.
     */
    private EditTextValidationListener listener;

    /**
     * When false, empty text still fails validation, but no error message is shown for it.
     */
    private boolean required = true;

    /**
     * Passes null attributes, so the default white theme and no special input type apply.
     */
    public VeldaroEditText(Context context) {
        this(context, null);
    }

    public VeldaroEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources.Theme currTheme = context.getTheme();
        TypedArray typedArray = currTheme.obtainStyledAttributes(
                attrs,
                R.styleable.VeldaroEditText,
                0,
                0
        );

        // attrs is null for a view made in code: the attributes then read as unset and the default
        // (white) layout is inflated.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VeldaroEditText, 0, 0);


        if (a.hasValue(R.styleable.VeldaroEditText_editTextTheme)) {
            theme = a.getInt(R.styleable.VeldaroEditText_editTextTheme, 0);
        }

        // White and red-highlight share one layout; black and transparent-on-white have their own,
        // and any other value, including COLOR_THEME_GRAY, falls through to the gray layout.
        View v = theme == COLOR_THEME_WHITE || theme == COLOR_THEME_WHITE_ON_RED_HIGH_LIGHT
                ? View.inflate(context, R.layout.component_veldaro_edit_text_white, this)
                : theme == COLOR_THEME_BLACK
                ? View.inflate(context, R.layout.component_veldaro_edit_text_black, this)
                : theme == COLOR_THEME_TRANSPARENT_ON_WHITE
                ? View.inflate(context, R.layout.component_veldaro_edit_transparent_on_white, this)
                : View.inflate(context, R.layout.component_veldaro_edit_text_gray, this);

        // The rest of the class uses these three fields without null checks, so every theme layout
        // needs these ids.
        imageView = v.findViewById(R.id.text_input_edit_text_end_image);


        // use the base resource
        textInputEditText = v.findViewById(R.id.text_input_edit_text);
        textInputLayout = v.findViewById(R.id.text_input_layout);

        // if white on red high-light, then make background high-light color.
        if (theme == COLOR_THEME_WHITE_ON_RED_HIGH_LIGHT) {
            textInputEditText.setBackgroundColor(ContextCompat.getColor(context, R.color.veldaro_red_highlight));
        }

        // The close icon and clear handler are installed whenever the attribute is present;
        // clicking the icon empties the text through setText.
        if (a.hasValue(R.styleable.VeldaroEditText_showCloseX)) {
            showCloseX = a.getBoolean(R.styleable.VeldaroEditText_showCloseX, false);
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_navigation_close));
            imageView.setOnClickListener(this::clearText);
        }

        // defaults to true
        if (a.hasValue(R.styleable.VeldaroEditText_editTextRequired)) {
            boolean booleanRequired = a.getBoolean(R.styleable.VeldaroEditText_editTextRequired, true);
            required = booleanRequired;
        }

        if (a.hasValue(R.styleable.VeldaroEditText_editTextHint)) {
            String value = a.getString(R.styleable.VeldaroEditText_editTextHint);
            textInputLayout.setHint(value);
        }

        if (a.hasValue(R.styleable.VeldaroEditText_errorTextAppearance)) {
            errorTextAppearance = a.getResourceId(R.styleable.VeldaroEditText_errorTextAppearance, -1);
        }

        // For the on-red appearance the orange color is applied after the appearance, so the
        // appearance does not overwrite it.
        if (errorTextAppearance != -1) {
            textInputLayout.setErrorTextAppearance(errorTextAppearance);
            if (errorTextAppearance == R.style.OnRedErrorTextAppearance) {
                setErrorTextColor(context, R.color.error_orange_on_red);
            }
        } else {
            textInputLayout.setErrorTextAppearance(R.style.ErrorTextAppearance);
        }

        // first see if edit text wants an advanced type
        if (a.hasValue(R.styleable.VeldaroEditText_advancedInput)) {
            advancedInputType = a.getInt(R.styleable.VeldaroEditText_advancedInput, -1);
        }

        // Advanced types take priority, since android:inputType is read only when none matches.
        // Card numbers accept digits only, at most 19 characters, and are validated on focus loss;
        // the card watcher receives this view.
        if (advancedInputType == INPUT_TYPE_CREDIT_CARD) {
            textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            textInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
            setEditTextValidationListener(null, getCreditCardValidationListener(context.getResources()));

            CardNumberWatcher cardNumberWatcher = new CardNumberWatcher(this, context);

            textInputEditText.addTextChangedListener(cardNumberWatcher);
        } else if (advancedInputType == INPUT_TYPE_STATE) {
            // TYPE_NULL keeps the soft keyboard from editing the field, and the picker writes the
            // value through setText. The null validator means focus loss never validates it, while
            // the listeners installed by this call still open the picker on focus or click.
            textInputEditText.setInputType(InputType.TYPE_NULL);
            setEditTextValidationListener(null, null);

            shouldShowStatePicker = true;
        } else if (advancedInputType == INPUT_TYPE_PHONE) {

            // The 14-character limit fits a full formatted number such as (555) 123-4567, which is
            // exactly 14 characters including brackets, space and dash.
            textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_CLASS_PHONE);
            setEditTextValidationListener(null, getPhoneValidationListener(getResources()));

            textInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14), new PhoneInputFilter()});
            textInputEditText.addTextChangedListener(getPhoneTextWatcher());
        } else if (a.hasValue(R.styleable.VeldaroEditText_android_inputType)) {
            // then simply set the input type to that of what was defined
            // else check to see if they are using built in date picker.
            int androidDefinedInputType = a.getInt(R.styleable.VeldaroEditText_android_inputType, 0);
            // TYPE_CLASS_DATETIME | TYPE_DATETIME_VARIATION_DATE is 4 | 16 = 20, and only that
            // exact value marks a date field. The picker is opened by the listeners of
            // setEditTextValidationListener, which the constructor does not install here, so a
            // date field needs a caller to call it.
            if (androidDefinedInputType == (InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE)) {
                shouldShowDatePicker = true;

                textInputEditText.setInputType(InputType.TYPE_NULL);
            } else if (androidDefinedInputType == INPUT_TYPE_PASSWORD) {
                // use the toggle as the end icon
                textInputEditText.setInputType(androidDefinedInputType);
                // The built-in toggle end icon, tinted white, switches the password between hidden
                // and visible.
                textInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                textInputLayout.setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
            } else {
                // simply set the type to the android defined input type
                textInputEditText.setInputType(androidDefinedInputType);
            }
        }

        if (a.hasValue(R.styleable.VeldaroEditText_android_textColor)) {
            textInputEditText.setTextColor(a.getColor(R.styleable.VeldaroEditText_android_textColor, ContextCompat.getColor(getContext(), R.color.primary_dark_gray)));
        }

        if (a.hasValue(R.styleable.VeldaroEditText_editTextImeAction)) {
            textInputEditText.setImeOptions(a.getInt(R.styleable.VeldaroEditText_editTextImeAction, 0));
        }
        // Both arrays are recycled only after the last attribute read, since a recycled TypedArray
        // must not be read.
        a.recycle();

        typedArray.recycle();

        textInputLayout.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_bold));
    }

    /**
     * validate decides whether the current text is accepted; getErrorTextForInput supplies the
     * message shown when validate returns false and errors are requested. Neither is called for
     * empty text, which performValidation handles itself.
     */
    public interface EditTextValidationListener {
        String getErrorTextForInput(String input);
        boolean validate(String input);
    }

    /**
     * Each factory returns a new validator bound to the given Resources; the email variant also
     * receives a view id, matchingEditTextId.
     */
    public static EditTextValidationListener getAddressValidationListener(final Resources resources) {
        return new AddressValidationListener(resources);
    }

    public static EditTextValidationListener getChangePasswordValidationListener(final Resources resources) {
        return new NewPasswordValidationListener(resources);
    }

    public static EditTextValidationListener getCreditCardValidationListener(final Resources resources) {
        return new CreditCardNumberValidationListener(resources);
    }

    public static EditTextValidationListener getCvvValidationListener(final Resources resources) {
        return new CvvValidationListener(resources);
    }

    public static EditTextValidationListener getEmailValidationListener(final Resources resources, int matchingEditTextId) {
        return new EmailValidationListener(resources, matchingEditTextId);
    }

    public static EditTextValidationListener getNameValidationListener(final Resources resources) {
        return new NameValidationListener(resources);
    }

    public static EditTextValidationListener getPasswordValidationListener(final Resources resources) {
        return new PasswordValidationListener(resources);
    }

    public static EditTextValidationListener getPhoneValidationListener(final Resources resources) {
        return new PhoneValidationListener(resources);
    }

    public static EditTextValidationListener getStateValidationListener(final Resources resources) {
        return new StateValidationListener(resources);
    }

    public static EditTextValidationListener getZipCodeValidationListener(final Resources resources) {
        return new ZipValidationListener(resources);
    }

    /**
     * Removes earlier padding spans first so repeated calls from a watcher do not stack gaps,
     * trims text past maxLength characters (a maxLength of 0 or less turns trimming off), then
     * pads after every fourth character. With maxLength 19 and 20 characters, replace(19, 20, "")
     * drops the last one.
     */
    public static void formatCardNumber(@NonNull Editable s, int separationWidth, int maxLength) {
        int currentTextLength = s.length();
        PaddingRightSpan[] spans = s.getSpans(0, s.length(), PaddingRightSpan.class);
        for (PaddingRightSpan span : spans) {
            s.removeSpan(span);
        }
        // limit the text length
        if (maxLength > 0 && currentTextLength > maxLength - 1) {   // account for 0 based string
            s.replace(maxLength, currentTextLength, "");
        }
        // Using length - 1 avoids a gap after the final group: for 16 characters i runs 1 to (16 -
        // 1) / 4 = 3, padding ranges [3,4), [7,8) and [11,12); for exactly 8 characters only one
        // span is placed.
        for (int i = 1; i <= (currentTextLength - 1) / 4; i++) {
            s.setSpan(
                    new PaddingRightSpan(separationWidth),
                    i * 4 - 1,
                    i * 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Strips separators and rebuilds from the digits: under 4 digits gives "(555", under 7 gives
     * "(555) 12", otherwise "(555) 123-4567". Formatting an already formatted number returns the
     * same string, which is what lets the phone watcher stop after one rewrite.
     */
    private static String formatPhoneNumber(String num) {
        String strippedNum = PhoneNumberUtils.stripSeparators(num);

        String ret;
        if (strippedNum.length() < 4) {
            ret = "(" + strippedNum;
        } else if (strippedNum.length() < 7) {
            ret = "(" + strippedNum.substring(0, 3) + ") " + strippedNum.substring(3);
        } else {
            ret = "(" + strippedNum.substring(0, 3) + ") " + strippedNum.substring(3, 6) + "-" + strippedNum.substring(6);
        }

        return ret;
    }

    /**
     * Installed by enableEmptyTextValidation; on focus loss it validates with errors shown, so an
     * empty required field gets the no-value message even when no validator is set.
     */
    private void handleEmptyTextFocus(View v, boolean hasFocus) {
        if (!hasFocus) {
            // then view has lost focus

            performValidation(true);
        }
    }

    /**
     * Static bridge to the private clearText for callers outside this class.
     */
    public static void clearText(VeldaroEditText editText, View v) {
        editText.clearText(v);
    }

    private void clearText(View v) {
        this.setText("");
    }

    /**
     * Click handler installed by setEditTextValidationListener; it reopens the picker on a click
     * while the field already has focus, since such a click raises no new focus-gain event.
     */
    private void handleEditTextClick(FragmentManager fragmentManager, View v) {
        Editable editable = textInputEditText.getText();
        if (shouldShowDatePicker) {
            // then let's show a date picker
            showDatePicker(fragmentManager, editable);
        } else if (shouldShowStatePicker) {
            showStatePicker(fragmentManager, editable);
        }
    }

    /**
     * Installed after the state picker first opens; it opens the picker again only while the field
     * holds focus.
     */
    private void handleStatePickerClick(FragmentManager fragmentManager, Editable editable, View v) {
        if (v.hasFocus()) {
            showStatePicker(fragmentManager, editable);
        }
    }

    // Entry points for the listeners that live in their own classes (ClickDispatcher,
    // ActionClickListener, VeldaroEditTextWatcher, VeldaroDateSelectedListener).
    public static void handleEditTextClick(VeldaroEditText editText, FragmentManager fragmentManager, View view) {
        editText.handleEditTextClick(fragmentManager, view);
    }

    public static void handleStatePickerClick(VeldaroEditText editText, FragmentManager fragmentManager, Editable editable, View view) {
        editText.handleStatePickerClick(fragmentManager, editable, view);
    }

    static String formatPhone(String number) {
        return formatPhoneNumber(number);
    }

    static TextInputEditText getInputEditText(VeldaroEditText editText) {
        return editText.textInputEditText;
    }

    /**
     * Always shows errors, unlike isValid, which lets the caller choose.
     */
    static boolean validateNow(VeldaroEditText editText) {
        return editText.performValidation(true);
    }

    /**
     * Returns false for null or empty text whatever required says; required only controls whether
     * the no-value message appears. For non-empty text the validator decides, and without one the
     * text counts as valid. When errors are hidden and the text is invalid, any error already on
     * the layout stays.
     */
    private boolean performValidation(boolean showError) {
        // auto-reset everything
        textInputLayout.setErrorIconDrawable(null);

        // The error icon is cleared on every run, but the message is cleared only on the valid
        // paths.
        if (null == textInputEditText.getText() || textInputEditText.getText().toString().isEmpty()) {
            if (showError && required) {
                textInputLayout.setError(getContext().getString(R.string.edit_text_no_value_error));
            }
            return false;
        } else {
            if (null != listener) {
                boolean valid = listener.validate(textInputEditText.getText().toString());
                if (!valid) {
                    if (showError) {
                        textInputLayout.setError(listener.getErrorTextForInput(textInputEditText.getText().toString()));
                    }
                } else {
                    textInputLayout.setError(null);
                }
                return valid;
            } else {
                textInputLayout.setError(null);
                return true;
            }
        }
    }


    /**
     * Needs the view's context to be an AppCompatActivity, because of the cast used to hide the
     * keyboard. The picker allows dates from 100 years before now up to now, and the chosen date
     * is written as MM/dd/yyyy through setText.
     */
    private void showDatePicker(FragmentManager fragmentManager, Editable editable) {

        SoftInputManager.hideKeyboard(((AppCompatActivity) getContext()), VeldaroEditText.this);

        Calendar now = Calendar.getInstance(Locale.getDefault());
        now.add(Calendar.YEAR, -100);

        Calendar maxDate = Calendar.getInstance();

        DatePickerHelper.Companion.showDatePicker(getContext(), now, maxDate, null, new DatePickerHelper.OnDateSelectedListener() {
            @Override
            public void onDateSelected(long selectedDate) {
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.setTimeInMillis(selectedDate);

                String formattedDate = new SimpleDateFormat("MM/dd/yyyy").format(calendar.getTime());

                setText(formattedDate);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Lists the states string array in a dialog; a tap dismisses it and writes the chosen entry
     * through setText.
     */
    private void showStatePicker(FragmentManager fragmentManager, Editable editable) {

        final String[] states = getContext().getResources().getStringArray(R.array.states);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.state_chooser_title));
        builder.setItems(states, (dialog, which) -> {
            dialog.dismiss();

            String selectedState = states[which];

            setText(selectedState);
        });

        AlertDialog alert = builder.create();
        alert.show();

        ListView listView = alert.getListView();
        // Draws a 1-pixel gray divider between the entries.
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.secondary_medium_gray)));
        listView.setDividerHeight(1);

        // From here on clicks reopen the picker only while the field has focus, replacing the
        // click listener set by setEditTextValidationListener.
        getTextInputEditText().setOnClickListener(v -> handleStatePickerClick(fragmentManager, editable, v));
    }

    /**
     * Shares the single focus-change slot with setEditTextValidationListener, so whichever runs
     * last wins: enabling replaces the picker-opening focus handler, and disabling removes any
     * focus handler, that one included.
     */
    public void enableEmptyTextValidation(boolean enabled) {
        if (enabled) {
            textInputEditText.setOnFocusChangeListener(this::handleEmptyTextFocus);
        } else {
            textInputEditText.setOnFocusChangeListener(null);
        }
    }

    /**
     * Returns a new watcher on each call; the constructor attaches one to phone fields.
     */
    public TextWatcher getPhoneTextWatcher() {
        return new VeldaroEditTextWatcher();
    }

    /**
     * Maps empty text to null, so callers get null rather than an empty string.
     */
    public String getText() {
        if (null != textInputEditText.getText() && !textInputEditText.getText().toString().isEmpty())
            return textInputEditText.getText().toString();
        else
            return null;
    }

    public TextInputEditText getTextInputEditText() {
        return textInputEditText;
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }

    public void hideValidation() {
        textInputLayout.setError(null);
    }

    public boolean isEmpty() {
        if (null == textInputEditText || null == textInputEditText.getText()) {
            return true;
        }

        return textInputEditText.getText().toString().isEmpty();
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isValid(boolean showError) {
        return performValidation(showError);
    }

    /**
     * The inner views have the same ids in every VeldaroEditText, so only this view's own state
     * (which holds the text) is saved and restored.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state type goes to the superclass unchanged.
        if (!(state instanceof EditTextSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        EditTextSavedState savedState = (EditTextSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Setting the text runs the attached watchers, so a phone number passes through the
        // formatter again and comes out the same.
        textInputEditText.setText(savedState.text);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        // The text is stored as a plain String, so spans such as card-number padding are not kept.
        Parcelable superSavedState = super.onSaveInstanceState();
        EditTextSavedState savedState = new EditTextSavedState(superSavedState);
        savedState.text = textInputEditText.getText().toString();

        return savedState;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setEditTextValidationListener(FragmentManager fragmentManager, EditTextValidationListener listener) {
        this.listener = listener;

        VeldaroEditText.this.textInputEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // then view has lost focus

                if (null != listener) {
                    performValidation(true);
                }
            } else {
                // then view has gained focus
                if (shouldShowDatePicker) {
                    // then let's show a date picker
                    showDatePicker(fragmentManager, textInputEditText.getText());
                } else if (shouldShowStatePicker) {
                    showStatePicker(fragmentManager, textInputEditText.getText());
                }
            }
        });
        VeldaroEditText.this.textInputEditText.setOnClickListener(v -> handleEditTextClick(fragmentManager, v));

    }

    public void setErrorTextColor(Context context, @ColorRes int colorId) {
        textInputLayout.setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, colorId)));
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * Replaces the whole filter array, so any length or phone filter set by the constructor is
     * dropped.
     */
    public void setMaxChars(int maxChars) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxChars);
        textInputEditText.setFilters(filterArray);
    }

    public void setText(String text) {
        textInputEditText.setText(text);
    }

    /**
     * A null card type removes the end image; otherwise PaymentMethod supplies the drawable. The
     * same image view holds the close icon.
     */
    public void showCreditCardImage(Context context, PaymentMethod.CreditCardTypeEnum creditCardType) {
        if (null == creditCardType) {
            setImageDrawable(null);
        } else {
            Drawable drawable = PaymentMethod.getImageForCreditCardType(context, creditCardType);
            setImageDrawable(drawable);
        }
    }

    /**
     * Reformats the phone text after every edit. The replace call re-enters afterTextChanged,
     * which then finds the text already formatted and stops.
     */
    private class VeldaroEditTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String s1 = s.toString();

            if (s1.isEmpty())
                return;

            String phoneNum = formatPhoneNumber(s1);

            if (!phoneNum.equals(s1)) {
                // Read before replace, which moves the cursor, so it is the caret position in the
                // text as the user left it.
                int selectionStart = textInputEditText.getSelectionStart();
                s.replace(0, s.length(), phoneNum);

                // Only carets past the opening "(555" and at least four from the end move:
                // toChange is 2 past length - 7, 1 past index 7, else 0, plus any overshoot past
                // the end. For length 14 and caret 9: 9 > 7 gives 2, 9 + 2 - 14 = -3 adds nothing,
                // so the caret goes to 11.
                if (selectionStart > 4 && selectionStart <= phoneNum.length() - 4) {
                    // then the selection start is after the first 4 characters, and less than total length minus 4 (used to keep away from '_)
                    int toChange;
                    if (selectionStart > phoneNum.length() - 7) {
                        // more than last dash
                        toChange = 2;
                    } else if (selectionStart > 7) {
                        // more than first dash
                        toChange = 1;
                    } else {
                        toChange = 0;
                    }

                    // we'll tick it up if space was deleted, since they can't delete the dash
                    // so when they delete the space, it should be as if they deleted the number before which is the dash
                    int spaceDeleteTick = selectionStart + toChange - phoneNum.length();
                    if (spaceDeleteTick > 0) {
                        toChange += spaceDeleteTick;
                    }
                    selectionStart += toChange;

                }
                // Clamped to the text length so setSelection never gets an out-of-range index.
                textInputEditText.setSelection(selectionStart <= phoneNum.length() ? selectionStart : phoneNum.length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Carries the text in addition to the superclass state.
     */
    private static class EditTextSavedState extends BaseSavedState {

        /**
         * Parcelable needs this creator to rebuild the state when the system restores it.
         */
        public static final Parcelable.Creator<EditTextSavedState> CREATOR = new Parcelable.Creator<EditTextSavedState>() {
            public EditTextSavedState createFromParcel(Parcel parcel) {
                return new EditTextSavedState(parcel);
            }

            public EditTextSavedState[] newArray(int size) {
                return new EditTextSavedState[size];
            }
        };

        private String text;

        public EditTextSavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: superclass data first, then the text.
         */
        private EditTextSavedState(Parcel parcel) {
            super(parcel);

            this.text = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);

            parcel.writeString(this.text);

        }
    }
}

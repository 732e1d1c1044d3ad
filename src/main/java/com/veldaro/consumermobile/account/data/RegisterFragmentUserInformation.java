/*
 * Registration form for user details. It builds a bottom sheet with name, email, password, birth
 * date, zip code and offer-code fields, each with its own validator and length cap, plus a text
 * line with clickable terms and privacy links. Continue validates the fields and reports the
 * continue button to the shared fragment listener only when all of them pass. The host then reads
 * the form through getUserMDTO and getPromoCode. An email passed to newInstance travels in the
 * arguments bundle and prefills the email field. The password is cleared on stop and its error is
 * re-applied after state restore.
 */
package com.veldaro.consumermobile.account.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.soltefen.mobile.Glassbox;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.ImageWithBottomSheetFragment;
import com.veldaro.consumermobile.common.ui.tutorial.ColorClickableTextSpan;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.PackageUtil;
import com.veldaro.mbff.dto.UserAddressMDTO;
import com.veldaro.mbff.dto.UserMDTO;

import listeners.BirthDateValidationListener;
import listeners.PasswordTextWatcher;

import java.util.Locale;

public class RegisterFragmentUserInformation extends ImageWithBottomSheetFragment
{
  private VeldaroEditText birthDate;
  private VeldaroButton continueButton;
  /**
   * Email taken from the arguments bundle; null when none was passed.
   */
  private String email;
  private VeldaroEditText emailEditText;
  private VeldaroEditText firstNameEditText;
  private VeldaroEditText lastNameEditText;
  private VeldaroEditText offerCodeEditText;
  private VeldaroEditText passwordEditText;
  /**
   * Set in onAttach from the hosting context; receives the terms and privacy taps.
   */
  private RegisterFragmentInterface registerFragmentInterface;
  private VeldaroTextView termsAndConditionsTextView;
  private TextView version;
  private VeldaroEditText zipCode;

  /**
   * Layout-change callback that forces the offer-code suffix visible again on every layout pass;
   * all position arguments are ignored.
   */
  private void showOfferCodeSuffix(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
  {
    offerCodeEditText.getTextInputLayout().getSuffixTextView().setVisibility(View.VISIBLE);
  }

  /**
   * An empty password shows its error in white, as after a state restore; typed text brings the
   * on-red error colour back.
   */
  public void onPasswordTextChanged(Editable s)
  {
    passwordEditText.setErrorTextColor(parentActivity, s.length() == 0 ? R.color.white : R.color.error_orange_on_red);
  }

  private void enableDebugLongPress()
  {
    continueButton.setOnLongClickListener(v -> onDebugLongPress(this, v));
  }

  /**
   * Fills every required field with fixed sample values; returning true consumes the long press.
   */
  public static boolean onDebugLongPress(RegisterFragmentUserInformation fragment, View v)
  {
    fragment.emailEditText.setText("test.user@test.example");
    fragment.passwordEditText.setText("PASSWORD_PLACEHOLDER");
    fragment.firstNameEditText.setText("Alex");
    fragment.lastNameEditText.setText("Sample");
    fragment.birthDate.setText("Nov 19, 2005");
    fragment.zipCode.setText("15219");
    return true;
  }

  /**
   * Static entry that runs the same validation path as tapping continue.
   */
  public static void onContinueClicked(RegisterFragmentUserInformation fragment, View v)
  {
    fragment.continueIfValid(v);
  }

  /**
   * Key for the prefilled email; the package-qualified name avoids clashing with other keys in the
   * shared arguments bundle.
   */
  public static final String EXTRA_REGISTER_FRAGMENT_EMAIL = "com.veldaro.consumermobile.account.data.RegisterFragmentUserInformation.EMAIL";

  private void continueIfValid(View fragmentLayout) {

    // need to check all of them because then we show all the errors
    boolean firstNameValid = firstNameEditText.isValid(true);
    boolean lastNameValid = lastNameEditText.isValid(true);
    boolean emailValid = emailEditText.isValid(true);
    boolean passwordValid = passwordEditText.isValid(true);
    boolean dobValid = birthDate.isValid(true);
    boolean zipCodeValid = zipCode.isValid(true);

    // The offer code is not part of this check, so an empty offer code never blocks continuing.
    if (firstNameValid && lastNameValid && emailValid && passwordValid && dobValid && zipCodeValid)
    {
      baseFragmentListener.onButtonClicked(continueButton);
    }
  }

  /**
   * Callback for the privacy span: it passes the tap to the host and returns a constant 1 as the
   * callback's Integer result.
   */
  private Integer handlePrivacyClick(){
    registerFragmentInterface.onPrivacyClicked();
    return 1;
  }

  private Integer handleTermsClick(){
    registerFragmentInterface.onTermsClicked();
    return 1;
  }

  public static RegisterFragmentUserInformation newInstance(String email)
  {
    // Builds on the base factory's bundle, which carries the login background image; a null bundle
    // becomes an empty one.
    Bundle bundle = ImageWithBottomSheetFragment.newInstance(R.drawable.image_log_in_bg).getArguments();

    if (bundle == null)
    {
      bundle = new Bundle();
    }

    // A null email leaves the key absent, so getArgumentsFromBundle keeps the field null.
    if (email != null)
    {
      bundle.putString(EXTRA_REGISTER_FRAGMENT_EMAIL, email);
    }

    RegisterFragmentUserInformation fragment = new RegisterFragmentUserInformation();
    fragment.setArguments(bundle);

    return fragment;
  }

  private void setUpTermsAndPrivacyTextView(){
    String fullText = getString(R.string.terms_privacy_link);
    String termsText = getString(R.string.terms_link);
    String privacyText = getString(R.string.privacy_link);

    SpannableString spannableString = new SpannableString(fullText);

    // Spans go where each link text first occurs in the full string. If the terms text starts at
    // index 9 and is 5 characters long, its spans cover 9 to 14. A link text that is not found
    // gives -1, and setSpan rejects that range.
    int termsLocationStart = fullText.indexOf(termsText);
    int termsLocationEnd = termsLocationStart + termsText.length();
    int privacyLocationStart = fullText.indexOf(privacyText);
    int privacyLocationEnd = privacyLocationStart + privacyText.length();

    ColorClickableTextSpan termsSpan = new ColorClickableTextSpan(this::handleTermsClick,
            parentActivity.getColor(R.color.white));

    ColorClickableTextSpan privacySpan = new ColorClickableTextSpan(this::handlePrivacyClick,
            parentActivity.getColor(R.color.white));

    // Each link gets two spans on the same range: an underline for looks and a clickable span that
    // calls the handler.
    spannableString.setSpan(new UnderlineSpan(),termsLocationStart, termsLocationEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(termsSpan,termsLocationStart, termsLocationEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    spannableString.setSpan(new UnderlineSpan(),privacyLocationStart, privacyLocationEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(privacySpan, privacyLocationStart, privacyLocationEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Without LinkMovementMethod the clickable spans would not receive taps.
    termsAndConditionsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    termsAndConditionsTextView.setText(spannableString);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void buildBottomSheet(final LayoutInflater inflater, final RelativeLayout container)
  {
    super.buildBottomSheet(inflater, container);

    View main = inflater.inflate(R.layout.fragment_register_user_info, container, false);
    emailEditText = main.findViewById(R.id.register_email);
    passwordEditText = main.findViewById(R.id.register_password);
    firstNameEditText = main.findViewById(R.id.register_first_name);
    lastNameEditText = main.findViewById(R.id.register_last_name);
    birthDate = main.findViewById(R.id.register_birth_date);
    zipCode = main.findViewById(R.id.register_zip_code);
    offerCodeEditText = main.findViewById(R.id.register_offer_code);
    continueButton = main.findViewById(R.id.register_user_info_continue);
    version = main.findViewById(R.id.register_version);
    termsAndConditionsTextView = main.findViewById(R.id.register_terms_and_privacy);

    Glassbox.disableViewSensitivity(offerCodeEditText);

    // Makes suffix text visible on layout change
    offerCodeEditText.getTextInputLayout().getSuffixTextView().setVisibility(View.VISIBLE);
    offerCodeEditText.addOnLayoutChangeListener(this::showOfferCodeSuffix);
    offerCodeEditText.getTextInputLayout().setSuffixText(getText(R.string.register_offer_code_suffix_text));
    // Fills the version string's format placeholder with the app version number, using the default
    // locale.
    version.setText(String.format(Locale.getDefault(), getString(R.string.version), PackageUtil.getVersionNumber(parentActivity)));
    emailEditText.setEditTextValidationListener(fragmentManager, VeldaroEditText.getEmailValidationListener(getResources(), R.string.log_in_invalid_email_error));
    passwordEditText.setEditTextValidationListener(fragmentManager, VeldaroEditText.getPasswordValidationListener(getResources()));

    ViewCompat.setOnApplyWindowInsetsListener(main.findViewById(R.id.register_feature_layout),(v, insets) -> {
      Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
      return insets;
    });


    passwordEditText.getTextInputEditText().addTextChangedListener(new PasswordTextWatcher(this));
    offerCodeEditText.enableEmptyTextValidation(false);

    birthDate.setEditTextValidationListener(fragmentManager, new BirthDateValidationListener(this));
    zipCode.setEditTextValidationListener(fragmentManager, VeldaroEditText.getZipCodeValidationListener(getResources()));
    firstNameEditText.setEditTextValidationListener(fragmentManager, VeldaroEditText.getNameValidationListener(getResources()));
    lastNameEditText.setEditTextValidationListener(fragmentManager, VeldaroEditText.getNameValidationListener(getResources()));

    firstNameEditText.setMaxChars(30);
    lastNameEditText.setMaxChars(30);
    emailEditText.setMaxChars(50);
    passwordEditText.setMaxChars(256);
    offerCodeEditText.setMaxChars(32);

    // The click runs the same validation path as onContinueClicked; the container argument is not
    // used.
    continueButton.setOnClickListener(v ->
        continueIfValid(container));

    // Prefill only happens if the email was already read from the arguments when the sheet is
    // built.
    if (email != null)
    {
      emailEditText.getTextInputEditText().setText(email);
    }

    container.addView(main);
    // Run after the view is added; the link colours are resolved through parentActivity.
    setUpTermsAndPrivacyTextView();
  }

  @Override
  public String getAnalyticsName(){
    return "RegisterUserInformation";
  }

  @Override
  public void getArgumentsFromBundle(Bundle arguments)
  {
    super.getArgumentsFromBundle(arguments);

    // A bundle without the key leaves any earlier email unchanged.
    if (arguments.containsKey(EXTRA_REGISTER_FRAGMENT_EMAIL))
    {
      email = arguments.getString(EXTRA_REGISTER_FRAGMENT_EMAIL);
    }
  }

  public String getPromoCode(){
    // A blank offer code is returned as null rather than an empty string, so callers can treat it
    // as absent.
    return (offerCodeEditText.getText() != null && !offerCodeEditText.isEmpty()) ? offerCodeEditText.getText() : null;
  }

  public UserMDTO getUserMDTO()
  {
    UserMDTO mdto = new UserMDTO();

    // Converts the displayed date into ISO form: "Mar 04, 1990" becomes "1990-03-04" with the two
    // patterns given.
    mdto.setDateOfBirth(DateUtils.getPlainDateFromString("MMM dd, yyyy", "yyyy-MM-dd", birthDate.getTextInputEditText().getText().toString()));
    mdto.setEmailAddress(emailEditText.getTextInputEditText().getText().toString());
    mdto.setFirstName(firstNameEditText.getTextInputEditText().getText().toString());
    mdto.setLastName(lastNameEditText.getTextInputEditText().getText().toString());
    mdto.setPassword(passwordEditText.getTextInputEditText().getText().toString());

    UserAddressMDTO userAddress = new UserAddressMDTO();
    // The zip code is read through the wrapper's getText, while the other fields read the inner
    // edit text directly.
    userAddress.setZipCode(zipCode.getText());
    mdto.setUserAddress(userAddress);

    return mdto;
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // A host that does not implement RegisterFragmentInterface makes this cast throw
    // ClassCastException.
    registerFragmentInterface = (RegisterFragmentInterface) context;
  }

  @Override
  public void onStop()
  {
    super.onStop();
    // Clearing the password on every stop means a returning user must type it again.
    passwordEditText.setText(null);
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState)
  {
    super.onViewStateRestored(savedInstanceState);

    // The error is re-applied only when the password currently fails validation.
    if (!passwordEditText.isValid(false))
    {
      // the password view state isn't restored, so we need to bring it back
      if (passwordEditText.getText() == null || passwordEditText.getText().isEmpty())
      {
        // An empty password shows its error in white, the same colour onPasswordTextChanged uses
        // for empty text.
        passwordEditText.setErrorTextColor(parentActivity, R.color.white);
      }

      passwordEditText.getTextInputLayout().setError(getString(R.string.register_password_error_message));
    }
  }

  public interface RegisterFragmentInterface
  {
    void onPrivacyClicked();
    void onTermsClicked();
  }
}

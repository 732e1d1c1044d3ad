/*
 * Shows the log-in screen as a bottom sheet over a background image, with email and password
 * fields, a remember-me box, a version label and tappable terms and privacy links. Button clicks
 * are forwarded to the inherited baseFragmentListener, while the terms and privacy links are
 * reported to the host through LogInFragmentInterface. The email to prefill comes from the
 * EXTRA_EMAIL argument, or else from the stored user name, and is cached in the email field. The
 * host reads the entries back through validateInputs, getUserName, getPassword and
 * isRememberMeChecked. The password is wiped on every pause.
 */
package com.veldaro.consumermobile.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.login.PermissiveEditTextValidator;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.ImageWithBottomSheetFragment;
import com.veldaro.consumermobile.common.ui.tutorial.ColorClickableTextSpan;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.PackageUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import java.util.Locale;

public class LogInFragment extends ImageWithBottomSheetFragment {

    /**
     * Argument key for an email that replaces the stored user name as the prefilled value.
     */
    public static final String EXTRA_EMAIL = "com.veldaro.consumermobile.login.loginfragment.extra.email";

    private VeldaroEditText emailEditText;
    private VeldaroEditText passwordEditText;

    private LinearLayout linearLayout;
    private TextView forgotPassword;
    private CheckBox rememberMe;
    private VeldaroButton logInButton;
    private VeldaroButton registerButton;
    private TextView version;
    private VeldaroTextView termsPrivacyTextView;


    private LogInFragmentInterface logInFragmentInterface;
    /**
     * Email to prefill, kept so that it can be applied whether it arrives before or after the
     * input views exist.
     */
    private String email;

    public interface LogInFragmentInterface {
        void onTermsClicked();
        void onPrivacyClicked();
    }

    /**
     * These static entry points let code outside the class trigger the same handlers that the
     * button listeners call.
     */
    public static void onLogInClick(LogInFragment fragment, View view) {
        fragment.onLogInClick(view);
    }

    public static void onForgotPasswordClick(LogInFragment fragment, View view) {
        fragment.onForgotPasswordClick(view);
    }

    public static void onCreateAccountClick(LogInFragment fragment, View view) {
        fragment.onRegisterClick(view);
    }

    private void onLogInClick(View view) {
        baseFragmentListener.onButtonClicked(logInButton);
    }

    private void onRegisterClick(View view) {
        baseFragmentListener.onButtonClicked(registerButton);
    }

    private void onForgotPasswordClick(View view) {
        baseFragmentListener.onButtonClicked(forgotPassword);
    }

    /**
     * Returning true consumes the long press, so no ordinary click is delivered as well.
     */
    private boolean onLogInLongClick(View view) {
        emailEditText.getTextInputEditText().setText("tester@mail.example");
        passwordEditText.getTextInputEditText().setText("PLACEHOLDER_PASSWORD");
        return true;
    }

    private boolean onRegisterLongClick(View view) {
        startActivity(LoginRegisterNewActivity.newIntent(parentActivity));
        return true;
    }

    /**
     * Replaces only the bottom padding with the system bars' bottom inset, so the form stays above
     * the navigation bar while the other paddings remain. The insets are returned unchanged.
     */
    private static WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        final Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
        return insets;
    }

    /**
     * The constant 1 only satisfies the Integer return type of the callback given to
     * ColorClickableTextSpan.
     */
    private Integer onTermsLinkClicked() {
        logInFragmentInterface.onTermsClicked();
        return 1;
    }
    private Integer onPrivacyLinkClicked() {
        logInFragmentInterface.onPrivacyClicked();
        return 1;
    }

    /**
     * Turns the terms and privacy substrings of one sentence into underlined, white, clickable
     * spans. Both substrings must occur in the full string, because indexOf returns -1 otherwise.
     * For example, for "Terms & Privacy" with terms "Terms", the span runs from 0 to 5.
     */
    private void setUpTermsAndPrivacyTextView() {

        //set up Terms & Privacy Agreement link
        final String termsAndPrivacy = getString(R.string.terms_privacy_link);
        final String terms = getString(R.string.terms_link);
        final String privacy = getString(R.string.privacy_link);
        final SpannableString spannableString = new SpannableString(termsAndPrivacy);

        final int termIndex = termsAndPrivacy.indexOf(terms);
        final int termIndexEnd = termIndex + terms.length();

        final int privacyStartIndex = termsAndPrivacy.indexOf(privacy);
        final int privacyEndIndex = privacyStartIndex + privacy.length();

        final ColorClickableTextSpan termsSpan = new ColorClickableTextSpan(this::onTermsLinkClicked, parentActivity.getColor(R.color.white));
        final ColorClickableTextSpan privacySpan = new ColorClickableTextSpan(this::onPrivacyLinkClicked, parentActivity.getColor(R.color.white));

        // EXCLUSIVE_EXCLUSIVE keeps any text inserted at a span's edges out of the link.
        spannableString.setSpan(new UnderlineSpan(), termIndex, termIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(termsSpan, termIndex, termIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to the clickable spans.
        termsPrivacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsPrivacyTextView.setText(spannableString);
    }

    /**
     * Inflates the sheet, connects validators and listeners, and applies any cached email. The
     * sheet's view is added to the container only after it is fully set up.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void buildBottomSheet(LayoutInflater layoutInflater, RelativeLayout relativeLayout) {
        super.buildBottomSheet(layoutInflater, relativeLayout);
        View v = layoutInflater.inflate(R.layout.fragment_log_in_bottom_sheet, relativeLayout, false);
        linearLayout = v.findViewById(R.id.log_in_layout);
        emailEditText = v.findViewById(R.id.log_in_email);
        passwordEditText = v.findViewById(R.id.log_in_password);
        forgotPassword = v.findViewById(R.id.log_in_forgot_your_password);
        rememberMe = v.findViewById(R.id.log_in_remember_me);
        logInButton = v.findViewById(R.id.log_in_log_in_button);
        registerButton = v.findViewById(R.id.log_in_register_button);
        version = v.findViewById(R.id.log_in_version);
        termsPrivacyTextView = v.findViewById(R.id.log_in_terms_and_privacy);

        // The email field shows the given error message when its input fails email validation. The
        // password validator is a permissive one.
        emailEditText.setEditTextValidationListener(fragmentManager, VeldaroEditText.getEmailValidationListener(
                getResources(), R.string.log_in_invalid_email_error));
        passwordEditText.setEditTextValidationListener(fragmentManager, new PermissiveEditTextValidator());
        version.setText(String.format(Locale.getDefault(), getString(R.string.version),
                PackageUtil.getVersionNumber(parentActivity)));

        logInButton.setOnClickListener(this::onLogInClick);
        registerButton.setOnClickListener(this::onRegisterClick);
        forgotPassword.setOnClickListener(this::onForgotPasswordClick);

        setUpTermsAndPrivacyTextView();

        // Debug builds: long presses fill in test credentials or open the new registration flow
        if (DebugUtil.isDebug()) {
            logInButton.setOnLongClickListener(this::onLogInLongClick);
            registerButton.setOnLongClickListener(this::onRegisterLongClick);
        }

        // Applies an email that was set before the views existed. Without this, setUserName and
        // the arguments would have no effect on the field.
        if (email != null) {
            emailEditText.setText(email);
        }

        relativeLayout.addView(v);
        // Insets are applied to the inner layout rather than to the whole container.
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout, LogInFragment::onApplyWindowInsets);
    }

    /**
     * When detachValidator is true, the validation listener is removed before the text is cleared.
     * When it is false, as in onPause, the validator stays attached.
     */
    public void clearPassword(boolean detachValidator) {
        if (detachValidator) {
            passwordEditText.setEditTextValidationListener(null, null);
        }
        passwordEditText.setText("");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement LogInFragmentInterface, or this cast throws
        // ClassCastException.
        logInFragmentInterface = (LogInFragmentInterface) context;
    }

    @Override
    public String getAnalyticsName() {
        return "LogIn";
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);
        // A present key wins even if its value is null. Only an absent key falls back to the
        // stored user name.
        if (arguments.containsKey(EXTRA_EMAIL)) {
            email = arguments.getString(EXTRA_EMAIL);
        } else {
            email = PreferenceObjectWriter.getUserName(parentActivity);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String storedUserName = PreferenceObjectWriter.getUserName(parentActivity);
        if (emailEditText != null && email != null) {
            emailEditText.setText(email);
            if (storedUserName != null) {
                rememberMe.setChecked(true);
            }
        } else if (storedUserName != null) {
            emailEditText.setText(storedUserName);
            rememberMe.setChecked(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        clearPassword(false);
    }

    public boolean validateInputs(boolean showError) {
        // Because of the short-circuit &&, the email is checked only after the password passes. An
        // invalid password therefore hides any email error, even when showError is true.
        return passwordEditText.isValid(showError) && emailEditText.isValid(showError);
    }

    /**
     * Returns an empty string if the sheet has not been built yet or the field holds no text.
     * getPassword follows the same rule.
     */
    public String getUserName() {
        if (emailEditText != null && emailEditText.getTextInputEditText().getText() != null) {
            return emailEditText.getTextInputEditText().getText().toString();
        }
        return "";
    }

    public String getPassword() {
        if (passwordEditText != null && passwordEditText.getTextInputEditText().getText() != null) {
            return passwordEditText.getTextInputEditText().getText().toString();
        }
        return "";
    }

    public boolean isRememberMeChecked() {
        return rememberMe.isChecked();
    }

    public static LogInFragment newInstance() {
        return newInstance(null);
    }

    /**
     * Starts from the base class's arguments for the background image, flag and colour, and falls
     * back to an empty bundle if there are none. EXTRA_EMAIL is added only when the email is not
     * null, so a null email leads to the stored user name.
     */
    public static LogInFragment newInstance(String email) {
        Bundle loginFragmentBundle = ImageWithBottomSheetFragment.newInstance(R.drawable.image_log_in_bg, true,
                R.color.veldaro_red).getArguments();
        if (loginFragmentBundle == null) {
            loginFragmentBundle = new Bundle();
        }
        if (email != null) {
            loginFragmentBundle.putString(EXTRA_EMAIL, email);
        }

        final LogInFragment logInFragment = new LogInFragment();
        logInFragment.setArguments(loginFragmentBundle);
        return logInFragment;
    }

    /**
     * Updates the cached email as well as the field, so a sheet built later still shows this
     * value.
     */
    public void setUserName(String userName) {
        email = userName;
        if (emailEditText != null) {
            emailEditText.setText(userName);
        }
    }
}

/*
 * Presents the forgot-password form as a bottom sheet over the login image, with one validated
 * email field and a send-recovery button whose clicks go to baseFragmentListener. An optional
 * email passed to newInstance rides in the arguments bundle and is read back into email by
 * getArgumentsFromBundle. Once buildBottomSheet has created the field, that email pre-fills it.
 * The host then reads the typed address with getEmailAddress and checks it with validateInputs.
 */
package com.veldaro.consumermobile.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.ImageWithBottomSheetFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;

public class ForgotPasswordFragment extends ImageWithBottomSheetFragment {
    private static final String EXTRA_EMAIL = "com.veldaro.consumermobile.login.ui.ForgotPasswordFragment.EXTRA_EMAIL";

    private VeldaroEditText emailEditText;
    /**
     * Holds the pre-fill address from the arguments; it stays null when none was given.
     */
    private String email;
    private VeldaroButton sendRecoveryEmailButton;

    public static void onViewClick(ForgotPasswordFragment fragment, View view) {
        fragment.handleSendRecoveryEmailClick(view);
    }

    private void handleSendRecoveryEmailClick(View view) {
        baseFragmentListener.onButtonClicked(sendRecoveryEmailButton);
    }

    public static ForgotPasswordFragment newInstance() {
        return newInstance(null);
    }

    @Override
    public void buildBottomSheet(LayoutInflater inflater, RelativeLayout bottomSheetView) {
        super.buildBottomSheet(inflater, bottomSheetView);
        View view = inflater.inflate(R.layout.fragment_forgot_password_bottom_sheet, bottomSheetView, false);

        emailEditText = view.findViewById(R.id.forgot_password_email);
        sendRecoveryEmailButton = view.findViewById(R.id.forgot_password_send_recovery_email_button);
        // Attaches the shared email check, whose failure shows the forgot-password specific error
        // string.
        emailEditText.setEditTextValidationListener(fragmentManager, VeldaroEditText.getEmailValidationListener(
                getResources(),
                R.string.forgot_password_invalid_email_error));
        sendRecoveryEmailButton.setOnClickListener(this::handleSendRecoveryEmailClick);
        if (email != null) {
            emailEditText.setText(email);
        }

        // Pads the sheet's bottom by the system bars' bottom inset so the button stays clear of
        // the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(view, ForgotPasswordFragment::padBottomForSystemBars);
        bottomSheetView.addView(view);
    }

    /**
     * Only the bottom padding is replaced: with a 48 px navigation bar the bottom padding becomes
     * 48 whatever it was before, while left, top and right keep their values; the insets are
     * returned unchanged.
     */
    private static WindowInsetsCompat padBottomForSystemBars(View v, WindowInsetsCompat insets) {
        Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBarsInsets.bottom);
        return insets;
    }

    @Override
    public String getAnalyticsName() {
        return "ForgotPassword";
    }

    public static ForgotPasswordFragment newInstance(String email) {
        // Takes the base factory's bundle with the login image and the true flag; the email key is
        // added only when an email is given, so a null email leaves no key.
        Bundle args = ImageWithBottomSheetFragment.newInstance(R.drawable.image_log_in_bg, true).getArguments();
        if (args == null) {
            args = new Bundle();
        }
        if (email != null) {
            args.putString(EXTRA_EMAIL, email);
        }
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);

        if(arguments.containsKey(EXTRA_EMAIL)) {
            this.email = arguments.getString(EXTRA_EMAIL);
        }
    }

    public String getEmailAddress() {
        String emailString = "";
        // Returns an empty string before the sheet is built or when the text is null, so callers
        // never get null.
        if (emailEditText != null && emailEditText.getTextInputEditText().getText() != null) {
            emailString = emailEditText.getTextInputEditText().getText().toString();
        }
        return emailString;
    }

    public boolean validateInputs(boolean shouldUpdateErrors) {
        // Needs buildBottomSheet to have run, since emailEditText is only set there; the flag is
        // passed on to decide whether error display is updated.
        return emailEditText.isValid(shouldUpdateErrors);
    }
}

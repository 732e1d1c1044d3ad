/*
 * Dialog for entering a PIN, or for confirming one when a PIN for confirmation is passed in;
 * confirmation mode only changes the header text. Results go to the host activity through
 * PinEntryInterface, which a PinEntryListener built around this fragment receives from the PIN
 * field. The dialog cannot be cancelled by back or outside touches. It closes through the cancel
 * or help actions, or through whatever the listener does. A checkbox for enabling biometrics
 * appears only when the device supports biometrics and they are not already enabled.
 */
package com.veldaro.consumermobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.view.PinEntryEditText;
import com.veldaro.consumermobile.common.util.BiometricHelper;
import com.veldaro.consumermobile.common.util.SoftInputManager;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public class PinFragment extends BaseDialogFragment {

    private static final String EXTRA_PENDING_INTENT = "com.veldaro.consumermobile.login.ui.PinFragment.EXTRA_PENDING_INTENT";
    private static final String EXTRA_PENDING_CONFIRMATION_PIN = "com.veldaro.consumermobile.login.ui.PinFragment.EXTRA_PENDING_CONFIRMATION_PIN";

    /**
     * Host callbacks, set in onAttach. The host must implement PinEntryInterface, or the cast
     * there throws ClassCastException.
     */
    PinEntryInterface pinEntryInterface;
    PinEntryEditText pin;
    TextView errorTextView;
    private TextView cancel;
    CheckBox enableBiometricsCheck;

    private TextView headerText;
    private TextView helpTextView;

    private Intent pendingIntent;
    /**
     * Stays null for a first entry. Non-null puts the dialog in confirmation mode.
     */
    String pinForConfirmation = null;

    public interface PinEntryInterface {
        void pinEntered(String pin, boolean biometricsEnabled);
        void pinEntryCancelled();

        void biometricsCheckboxChecked(boolean biometricsCheck);
    }

    BaseActivity getAttachedActivity() {
        return parentActivity;
    }

    /**
     * Dismisses the dialog first, then forwards the help view's click to the parent activity.
     */
    private void onHelpClick(View view) {
        dismiss();
        parentActivity.onClick(view);
    }

    /**
     * Hides the keyboard while the dialog is still attached, then dismisses and notifies the host.
     */
    private void onCancelClick(View view) {
        SoftInputManager.hideKeyboard(parentActivity, cancel);
        dismiss();
        pinEntryInterface.pinEntryCancelled();
    }

    private void onBiometricsCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking the box is reported. Unchecking it sends no callback.
        if (isChecked) {
            pinEntryInterface.biometricsCheckboxChecked(isChecked);
        }
    }


    @Override
    public String getAnalyticsName() {
        return "PinEntry";
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);
        pendingIntent = args.getParcelable(EXTRA_PENDING_INTENT);
        // The confirmation PIN is read only when its key is present, so pinForConfirmation
        // otherwise keeps its null default.
        if (args.containsKey(EXTRA_PENDING_CONFIRMATION_PIN)) {
            pinForConfirmation = args.getString(EXTRA_PENDING_CONFIRMATION_PIN);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        pinEntryInterface = (PinEntryInterface)context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin, container, false);

        final Window window = getDialog().getWindow();
        // Back presses and outside touches no longer dismiss the dialog.
        setCancelable(false);
        if (window != null) {
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        pin = view.findViewById(R.id.pin_entry);
        cancel = view.findViewById(R.id.pin_negative_button);
        enableBiometricsCheck = view.findViewById(R.id.pin_enable_biometrics_check);
        helpTextView = view.findViewById(R.id.pin_help_text);
        headerText = view.findViewById(R.id.component_dialog_title);
        errorTextView = view.findViewById(R.id.create_pin_error_message_1);

        // The checkbox is visible only when biometrics are available and not already enabled.
        if (BiometricHelper.canAuthenticateWithBiometrics(parentActivity)
                && !PreferenceObjectWriter.getBiometricsEnabled(parentActivity)) {
            enableBiometricsCheck.setVisibility(View.VISIBLE);
        }

        helpTextView.setOnClickListener(this::onHelpClick);
        cancel.setOnClickListener(this::onCancelClick);
        enableBiometricsCheck.setOnCheckedChangeListener(this::onBiometricsCheckChanged);
        pin.setPinEntryInterface(new PinEntryListener(this));

        if (pinForConfirmation != null) {
            headerText.setText(getString(R.string.confirm_your));
        }

        // Focus combined with SOFT_INPUT_STATE_VISIBLE opens the keyboard as soon as the dialog
        // appears.
        pin.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return view;
    }

    public static PinFragment newInstance() {
        return newInstance(null);
    }

    /**
     * The confirmation key is written only for a non-null PIN.
     */
    public static PinFragment newInstance(String pinForConfirmation) {
        Bundle bundle = new Bundle();
        if (pinForConfirmation != null) {
            bundle.putString(EXTRA_PENDING_CONFIRMATION_PIN, pinForConfirmation);
        }


        PinFragment pinFragment = new PinFragment();
        pinFragment.setArguments(bundle);
        return pinFragment;
    }
}

package com.veldaro.consumermobile.account.ui.fragment;

import app.ui.listeners.MultiTextWatcher;
import app.account.password.ChangePasswordValidationListener;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;

/**
 * Screen with current, new and re-entered password fields. Save is enabled only when all three
 * fields report valid, and both buttons are forwarded to baseFragmentListener.
 */
public class ChangePasswordFragment extends BaseFragment {

    private VeldaroEditText currentPassword;
    private VeldaroEditText newPassword;
    private VeldaroEditText reenterPassword;

    private VeldaroButton saveButton;
    private VeldaroButton cancelButton;

    /**
     * Checks all three fields on every call, so the result never depends on which field triggered
     * it.
     */
    public static void onInputChanged(ChangePasswordFragment fragment) {
        fragment.enableSave();
    }

    public static VeldaroEditText getNewPassword(ChangePasswordFragment fragment) {
        return fragment.newPassword;
    }

    public static VeldaroEditText getReenterPassword(ChangePasswordFragment fragment) {
        return fragment.reenterPassword;
    }

    private void enableSave() {
        saveButton.setEnabled(currentPassword.isValid(true) && newPassword.isValid(true) && reenterPassword.isValid(true));
    }

    /**
     * Handle focus changes for the current password EditText.
     * @param v Current Password TextView.
     * @param hasFocus Has the current password view focus or not.
     */
    public static void onCurrentPasswordFocusChange(ChangePasswordFragment fragment, View v, boolean hasFocus) {
        fragment.onCurrentPasswordFocusChange(v, hasFocus);
    }

    public static void onNewPasswordFocusChange(ChangePasswordFragment fragment, View v, boolean hasFocus) {
        fragment.onNewPasswordFocusChange(v, hasFocus);
    }

    public static void onReenterPasswordFocusChange(ChangePasswordFragment fragment, View v, boolean hasFocus) {
        fragment.onReenterPasswordFocusChange(v, hasFocus);
    }

    public static boolean handleNewPasswordEditorAction(ChangePasswordFragment fragment, TextView v, int actionId, KeyEvent keyEvent) {
        return fragment.handleNewPasswordEditorAction(v, actionId, keyEvent);
    }

    public static boolean handleReenterPasswordEditorAction(ChangePasswordFragment fragment, TextView v, int actionId, KeyEvent keyEvent) {
        return fragment.handleReenterPasswordEditorAction(v, actionId, keyEvent);
    }

    public static void onSaveClick(ChangePasswordFragment fragment, View v) {
        fragment.onSaveClick(v);
    }

    public static void onCancelClick(ChangePasswordFragment fragment, View v) {
        fragment.onCancelClick(v);
    }

    private void onCurrentPasswordFocusChange(View v, boolean hasFocus) {
        // The check runs only when focus leaves the field, so Save is not toggled on every
        // keystroke.
        if (!hasFocus) {
            enableSave();
        }
    }

    /**
     * Handle focus changes for the new password EditText.
     * @param v New Password TextView.
     * @param hasFocus Has the new password view focus or not.
     */
    private void onNewPasswordFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            enableSave();
        }
    }

    /**
     * Handle editor actions for the new password EditText.
     * @param v New Password TextView.
     * @param actionId Editor action id.
     * @param keyEvent Key event.
     * @return always false, leaving the event unhandled.
     */
    private boolean handleNewPasswordEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            enableSave();
        }
        // Returning false lets the keyboard's default Done handling still run after the Save state
        // is updated.
        return false;
    }

    /**
     * Handle focus changes for the reenter new password EditText.
     * @param v Reenter new Password TextView.
     * @param hasFocus Has the reenter new password view focus or not.
     */
    private void onReenterPasswordFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            enableSave();
        }
    }

    /**
     * Handle editor actions for the reenter new password EditText.
     * @param v Reenter new Password TextView.
     * @param actionId Editor action id.
     * @param keyEvent Key event.
     * @return always false, leaving the event unhandled.
     */
    private boolean handleReenterPasswordEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            enableSave();
        }
        return false;
    }

    /**
     * Handle click on the Save button.
     * @param v Save button.
     */
    private void onSaveClick(View v) {
        // The listener receives the passwords only as tags on saveButton under these two keys. The
        // re-entered password is not attached.
        saveButton.setTag(R.id.key_new_password, newPassword.getText());
        saveButton.setTag(R.id.key_current_password, currentPassword.getText());
        baseFragmentListener.onButtonClicked(saveButton);
    }

    /**
     * Handle a click event on the cancel button.
     * @param v The sender.
     */
    private void onCancelClick(View v) {
        baseFragmentListener.onButtonClicked(cancelButton);
    }

    public static ChangePasswordFragment newInstance() {
        Bundle arguments = new Bundle();
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "AccountChangePassword";
    }

    @Override
    public int getTitle() {
        return R.string.change_password;
    }

    @Override
    public int getTitleColor() {
        return R.color.veldaro_red;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        currentPassword = rootView.findViewById(R.id.change_password_current);
        newPassword = rootView.findViewById(R.id.change_password_new);
        reenterPassword = rootView.findViewById(R.id.change_password_new_reenter);

        saveButton = rootView.findViewById(R.id.change_password_save);
        cancelButton = rootView.findViewById(R.id.change_password_cancel);

        // One watcher instance is shared by all three inputs.
        MultiTextWatcher passwordTextWatcher = new MultiTextWatcher(this, 3);
        currentPassword.getTextInputEditText().addTextChangedListener(passwordTextWatcher);
        newPassword.getTextInputEditText().addTextChangedListener(passwordTextWatcher);
        reenterPassword.getTextInputEditText().addTextChangedListener(passwordTextWatcher);

        currentPassword.enableEmptyTextValidation(true);
        currentPassword.setOnFocusChangeListener(this::onCurrentPasswordFocusChange);

        // New and re-entered passwords are capped at 256 characters. The current password field
        // gets no cap here.
        newPassword.setMaxChars(256);
        newPassword.setOnFocusChangeListener(this::onNewPasswordFocusChange);
        newPassword.getTextInputEditText().setOnEditorActionListener(this::handleNewPasswordEditorAction);

        newPassword.setEditTextValidationListener(fragmentManager, VeldaroEditText.getChangePasswordValidationListener(getResources()));

        // Unlike newPassword, this field's validator is built from the fragment itself rather than
        // from resources.
        reenterPassword.setEditTextValidationListener(fragmentManager, new ChangePasswordValidationListener(this));
        reenterPassword.setMaxChars(256);
        reenterPassword.setOnFocusChangeListener(this::onReenterPasswordFocusChange);
        reenterPassword.getTextInputEditText().setOnEditorActionListener(this::handleReenterPasswordEditorAction);

        saveButton.setOnClickListener(this::onSaveClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the fields on stop keeps typed passwords out of the views once the screen is no
        // longer visible.
        currentPassword.setText(null);
        newPassword.setText(null);
        reenterPassword.setText(null);
    }
}

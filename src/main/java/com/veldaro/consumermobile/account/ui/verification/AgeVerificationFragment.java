/*
 * Collects name, address, city, state, birth date and optional phone for age verification.
 * onCreateView binds the fields, prefills them from the user stored in preferences, and attaches
 * validators, editor actions and text watchers. The host calls getUpdatedUser on continue to get a
 * validated User, or null. The host must implement WellaZoFragmentInterface, which is cast in
 * onAttach. The birth date is shown as "MMM dd, yyyy" and stored as "yyyy-MM-dd".
 */
package com.veldaro.consumermobile.account.ui.verification;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.TextValidator;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.mbff.dto.UserMDTO;

import wellazo.AgeVerificationEditorListener;
import wellazo.AgeVerificationValidator;

public class AgeVerificationFragment extends BaseFragment {

    VeldaroEditText firstName, lastName, address, zipCode, city, state, birthDate, phone;
    /**
     * Set from the attaching context in onAttach; AgeVerificationActivity uses its updateContinue
     * to enable or disable the primary button.
     */
    WellaZoFragmentInterface listener;
    /**
     * Read from preferences in onCreateView and then changed in place by getUpdatedUser, so the
     * host receives this same object.
     */
    private User user;

    /**
     * Each field gets its own watcher instance, each built with this fragment.
     */
    private TextWatcher getTextWatcher() {
        return new AgeVerificationTextWatcher(this);
    }

    /**
     * IME "next" moves focus to the address field; any other action falls through to the default
     * handling.
     */
    private boolean onAddressEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_NEXT) {
            address.requestFocus();
            return true; // true: I acted on it, false: allow system to handle...

        }
        return false;
    }

    /**
     * IME "next" moves focus to the last-name field.
     */
    private boolean onLastNameEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_NEXT) {
            lastName.requestFocus();
            return true; // true: I acted on it, false: allow system to handle...

        }
        return false;
    }

    /**
     * These static bridges let listener classes outside this file reach the private editor
     * handlers.
     */
    public static boolean onAddressEditorAction(AgeVerificationFragment fragment, TextView view, int actionId, KeyEvent keyEvent) {
        return fragment.onAddressEditorAction(view, actionId, keyEvent);
    }

    public static boolean onLastNameEditorAction(AgeVerificationFragment fragment, TextView view, int actionId, KeyEvent keyEvent) {
        return fragment.onLastNameEditorAction(view, actionId, keyEvent);
    }

    public static String getTagName(AgeVerificationFragment fragment) {
        return fragment.TAG;
    }

    public static AgeVerificationFragment newInstance() {
        return new AgeVerificationFragment();
    }

    /**
     * Fills every field except phone, so phone keeps whatever it already holds.
     */
    public void enterDebugFields() {
        firstName.setText("Jane");
        lastName.setText("Sample");
        address.setText("100 Example Ave");
        city.setText("Sampletown");
        zipCode.setText("00000");
        state.setText("CT");
        birthDate.setText("Jan 01, 1980");
    }

    @Override
    public String getAnalyticsName() {
        return "AgeVerification";
    }

    @Override
    public int getTitle() {
        return R.string.verify_your_age_title;
    }

    /**
     * Returns null if any required field is invalid. Phone may be empty, but it must be valid when
     * filled; state is not checked. Otherwise it writes into the User read in onCreateView, or a
     * new User if none was stored, and returns that same object.
     */
    public User getUpdatedUser() {
        if (!firstName.isValid(true) || !lastName.isValid(true) || !address.isValid(true) || !zipCode.isValid(true) ||
        !birthDate.isValid(true) || !city.isValid(true) || (!phone.isEmpty() && !phone.isValid(true))) {
            return null;
        }
        if (user == null) {
            user = new User(new UserMDTO());
        }
        // The same first and last name text is written both to the account name and to the address
        // name.
        user.setFirstName(firstName.getText());
        user.setUserAddressFirstName(firstName.getText());
        user.setLastName(lastName.getText());
        user.setUserAddressLastName(lastName.getText());
        user.setUserAddressCity(city.getText());
        user.setUserAddressState(state.getText());
        user.setUserAddressLine1(address.getText());
        user.setUserAddressZip(zipCode.getText());
        // The birth date is reformatted for storage, e.g. "Jan 01, 1980" becomes "1980-01-01"; it
        // is read from the inner edit text directly.
        user.setDateOfBirth(DateUtils.getPlainDateFromString("MMM dd, yyyy", "yyyy-MM-dd", birthDate.getTextInputEditText().getText().toString()));

        // An empty phone clears any phone the stored user already had instead of keeping it.
        if(phone.isEmpty()) {
            user.setPhone(null);
        }
        else {
            user.setPhone(TextValidator.scrapePhone(phone.getText()));
        }
        return user;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // SOFT_INPUT_ADJUST_PAN pans the window so the focused field stays visible above the
        // keyboard; getActivity() can be null at this point, hence the check.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // The host must implement WellaZoFragmentInterface, or attaching throws
        // ClassCastException.
        this.listener = (WellaZoFragmentInterface) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_age_verification, container, false);
        firstName = view.findViewById(R.id.age_verification_first_name);
        lastName = view.findViewById(R.id.age_verification_last_name);
        address = view.findViewById(R.id.age_verification_address);
        zipCode = view.findViewById(R.id.age_verification_zip_code);
        city = view.findViewById(R.id.age_verification_city);
        state = view.findViewById(R.id.age_verification_state);
        birthDate = view.findViewById(R.id.age_verification_birth_date);
        phone = view.findViewById(R.id.age_verification_phone);

        // Birth date is the only field whose validator receives the fragment manager; the others
        // receive null.
        birthDate.setEditTextValidationListener(fragmentManager, new AgeVerificationValidator(this));

        // Each field is prefilled only when the stored value is non-null. The stored birth date is
        // converted back for display, e.g. "1980-01-01" becomes "Jan 01, 1980".
        user = PreferenceObjectWriter.getUser(getContext());
        if(user != null) {
            if(user.getFirstName() != null) {
                firstName.setText(user.getFirstName());
            }
            if(user.getLastName() != null) {
                lastName.setText(user.getLastName());
            }
            if(user.getUserAddressLine1() != null) {
                address.setText(user.getUserAddressLine1());
            }
            if(user.getUserAddressZip() != null) {
                zipCode.setText(user.getUserAddressZip());
            }
            if(user.getUserAddressCity() != null) {
                city.setText(user.getUserAddressCity());
            }
            if(user.getUserAddressState() != null) {
                state.setText(user.getUserAddressState());
            }
            if(user.getDateOfBirth() != null) {
                birthDate.setText(DateUtils.getPlainDateFromString("yyyy-MM-dd", "MMM dd, yyyy", user.getDateOfBirth()));
            }
            if(user.getPhone() != null) {
                phone.setText(user.getPhone());
            }
        }
        // Validation listeners are attached only to name, address and zip here; city, state and
        // phone get none.
        firstName.setEditTextValidationListener(null, VeldaroEditText.getNameValidationListener(getResources()));
        lastName.setEditTextValidationListener(null, VeldaroEditText.getNameValidationListener(getResources()));
        address.setEditTextValidationListener(null, VeldaroEditText.getAddressValidationListener(getResources()));
        zipCode.setEditTextValidationListener(null, VeldaroEditText.getZipCodeValidationListener(getResources()));

        firstName.getTextInputEditText().setOnEditorActionListener(new AgeVerificationEditorListener(this, 0));
        lastName.getTextInputEditText().setOnEditorActionListener(new AgeVerificationEditorListener(this, 1));

        // The watchers are added after the prefill, so those setText calls do not trigger them.
        // Birth date gets no watcher.
        firstName.getTextInputEditText().addTextChangedListener(getTextWatcher());
        lastName.getTextInputEditText().addTextChangedListener(getTextWatcher());
        address.getTextInputEditText().addTextChangedListener(getTextWatcher());
        zipCode.getTextInputEditText().addTextChangedListener(getTextWatcher());
        city.getTextInputEditText().addTextChangedListener(getTextWatcher());
        state.getTextInputEditText().addTextChangedListener(getTextWatcher());
        phone.getTextInputEditText().addTextChangedListener(getTextWatcher());
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() != null) {
            // Applies the same soft-input mode as onAttach.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * The contract the host must implement to receive enable or disable signals for its continue
     * button.
     */
    public interface WellaZoFragmentInterface {
        void updateContinue(boolean enabled);
    }
}

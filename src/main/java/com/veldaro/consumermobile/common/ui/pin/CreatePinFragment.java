/*
 * Shows one PIN entry field, checks the typed PIN and hands an accepted PIN to the host activity
 * through CreatePinFragmentListener. onAttach casts the context to that listener, and onCreateView
 * binds the views. onCreateView then calls setUpPinEntry only when a stored pin check object
 * exists; otherwise it shows a progress dialog. The Done and Next editor actions and the callback
 * registered on the entry view all lead to showPinConfirmDialog. That method runs validatePin and
 * passes the PIN on only if the length, repeated-digit and keypad-sequence checks all pass.
 */
package com.veldaro.consumermobile.common.ui.pin;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.PinEntryEditText;
import com.veldaro.consumermobile.common.util.TextSpanHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;

public class CreatePinFragment extends BaseFragment {

  private static final String EXTRA_HIDE_SKIPS =
      "com.veldaro.consumermobile.common.ui.pin.CreatePinFragment.EXTRA_HIDE_SKIPS";

  /**
   * Filled from EXTRA_HIDE_SKIPS in getArgumentsFromBundle; stays false when the argument is
   * absent.
   */
  private boolean hideSkips = false;
  private CreatePinFragmentListener createPinFragmentListener;

  private ConstraintLayout createPinTopArea;
  private PinEntryEditText pinEntry1;
  private TextView createPinTitle1;
  private TextView errorText1;

  /**
   * Checks whether all of the characters in the PIN are the same
   *
   * @param pin the PIN to check
   * @return whether or not all of the characters in the PIN are the same
   */
  private boolean allCharactersSame(String pin) {
    // Every character is compared with the first, so "7777" returns true and "7778" fails at index
    // 3. An empty or one-character string skips the loop and returns true.
    int n = pin.length();
    for (int i = 1; i < n; i++) {
      if (pin.charAt(i) != pin.charAt(0)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks whether the four numbers in the PIN are in ascending order
   *
   * @param pin the PIN to check
   * @return whether or not the numbers in the PIN are in numerical order
   */
  private boolean allFourNumbersInOrder(String pin) {
    // Compares character codes, so "3456" is true. "4321" is false, and so is "7890", because '0'
    // - 1 is '/', not '9'.
    if (pin.length() == 4) {
      char char1 = pin.charAt(0);
      char char2 = pin.charAt(1);
      char char3 = pin.charAt(2);
      char char4 = pin.charAt(3);

      if (char1 == (char2 - 1) && char2 == (char3 - 1) && char3 == (char4 - 1)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Consumes only the Done and Next editor actions so they run validation; any other action
   * returns false and is left to the default handling.
   */
  // Entry points for EditorActionListener and PinEntryListener, which live in their own classes.
  public static boolean handlePinEditorAction(CreatePinFragment fragment, TextView textView, int actionId, KeyEvent keyEvent) {
    // Static wrappers that let outside classes reach the private instance methods of a given
    // fragment.
    return fragment.onPinEditorAction(textView, actionId, keyEvent);
  }

  public static void confirmPinEntry(CreatePinFragment fragment) {
    fragment.showPinConfirmDialog();
  }

  /**
   * Returning true marks the action as handled, so the field does not apply the default Next or
   * Done behaviour as well.
   */
  private boolean onPinEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
      showPinConfirmDialog();
      return true;
    }
    return false;
  }

  public static CreatePinFragment newInstance() {
    return newInstance(false);
  }

  private void setUpPinEntry() {
    // onCreateView calls this method only after checking that this object is non-null.
    TimedCheckDTO timedCheckDTO = PreferenceObjectWriter.getPinCheckDTO(parentActivity);

    String message = getString(R.string.enter_pin_message);
    String confirmation = getString(R.string.enter_pin_confirmation);
    if (timedCheckDTO.getPinExists()) {
      message = getString(R.string.enter_pin_update_message);
      confirmation = getString(R.string.enter_pin_update_confirmation);
    }

    SpannableStringBuilder pin1ssb = new SpannableStringBuilder(message);
    SpannableStringBuilder pin2ssb = new SpannableStringBuilder(confirmation);

    // The last 12 characters of each string are made bold, so both strings must be at least 12
    // characters long; a negative start makes setSpan throw.
    int boldLength = 12;

    pin1ssb
        .setSpan(TextSpanHelper.getBoldSpan(), pin1ssb.length() - boldLength, pin1ssb.length(),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    pin2ssb
        .setSpan(TextSpanHelper.getBoldSpan(), pin2ssb.length() - boldLength, pin2ssb.length(),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    // When a PIN already exists, the top area is hidden and the update wording chosen above is
    // shown instead.
    if (timedCheckDTO.getPinExists()) {
      createPinTopArea.setVisibility(View.GONE);
    }

    createPinTitle1.setText(pin1ssb);

    pinEntry1.focus();

    pinEntry1.setOnEditorActionListener(this::onPinEditorAction);

    // The editor actions and this callback end up in the same validation path.
    pinEntry1.setPinEntryInterface(() -> showPinConfirmDialog());
  }

  private void showPinConfirmDialog() {
    // The PIN is sent to the listener only if validation succeeds; otherwise validatePin has
    // already shown the error.
    if (validatePin(pinEntry1.getText().toString())) {
      createPinFragmentListener.firstPinEntered(pinEntry1.getText().toString());
    }
  }

  /**
   * Checks run in order and the first failure returns. The length check comes first, so the later
   * checks see exactly four characters. Repeated digits and keypad sequences share one message,
   * and a passing PIN hides the error text.
   */
  private boolean validatePin(String pinToConfirm) {

    if (pinToConfirm.length() != 4) {
      pinEntry1.setError(true);
      errorText1.setText(getString(R.string.pin_error_length));
      errorText1.setVisibility(View.VISIBLE);
      return false;
    }

    if (allCharactersSame(pinToConfirm)) {

      pinEntry1.setError(true);
      errorText1.setText(getString(R.string.pin_consecutive_error));
      errorText1.setVisibility(View.VISIBLE);
      return false;
    }

    if (keyboardSequence(pinToConfirm)) {
      pinEntry1.setError(true);
      errorText1.setText(getString(R.string.pin_consecutive_error));
      errorText1.setVisibility(View.VISIBLE);
      return false;
    }

    errorText1.setVisibility(View.GONE);
    return true;
  }

  /**
   * Checks whether a four-character PIN is one of the common keypad sequences.
   *
   * @return whether or not the PIN is a keypad sequence
   */
  private boolean keyboardSequence(String stringToCheck) {
    // Only these two exact strings match, so "1235" or "2581" pass this check.
    if (stringToCheck.length() == 4) {
      return stringToCheck.equals("2580") || stringToCheck
          .equals("1234");

    } else {
      return false;
    }
  }

  @Override
  public String getAnalyticsName() {
    return "CreatePinFragment";
  }

  @Override
  public void getArgumentsFromBundle(Bundle args) {
    super.getArgumentsFromBundle(args);
    // Bundle.getBoolean returns false when the key is missing.
    hideSkips = args.getBoolean(EXTRA_HIDE_SKIPS);
  }

  public String getPin() {
    return pinEntry1.getText().toString();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The host activity must implement CreatePinFragmentListener, or this cast throws
    // ClassCastException.
    createPinFragmentListener = (CreatePinFragmentListener) context;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_create_pin, container, false);

    createPinTopArea = view.findViewById(R.id.create_pin_top_container);
    createPinTitle1 = view.findViewById(R.id.create_pin_title_1);
    pinEntry1 = view.findViewById(R.id.pin_entry);
    errorText1 = view.findViewById(R.id.create_pin_error_message_1);

    // Without stored check data the PIN views are never set up, and only the progress dialog is
    // shown.
    if (PreferenceObjectWriter.getPinCheckDTO(parentActivity) != null) {
      setUpPinEntry();
    } else {
      parentActivity.showProgressDialog();
    }

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    parentActivity.setTitleFromFragment(this);
  }

  /**
   * The flag travels in the arguments bundle, so it is still there when the fragment is recreated,
   * and getArgumentsFromBundle reads it back.
   */
  public static CreatePinFragment newInstance(boolean hideSkips) {
    Bundle b = new Bundle();
    b.putBoolean(EXTRA_HIDE_SKIPS, hideSkips);

    CreatePinFragment createPinFragment = new CreatePinFragment();
    createPinFragment.setArguments(b);

    return createPinFragment;
  }

  public interface CreatePinFragmentListener {

    /**
     * Receives the raw text of the entry field after it passes validatePin.
     */
    void firstPinEntered(String pin);
  }
}

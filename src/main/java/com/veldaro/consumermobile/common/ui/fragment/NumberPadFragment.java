/*
 * Abstract number entry screen where digit, backspace, clear and continue buttons edit a digit
 * string kept within the subclass's minimum and maximum. currentText holds what was typed and
 * numberText shows it, with "0" shown when nothing is typed. onCreateView wires each button to a
 * NumberPadClickListener, and the public static on...ButtonClick methods hand a click to the
 * matching private handler. Subclasses supply the title, theme colour, range, help views and an
 * optional background image, and the host activity receives the final number through
 * NumberPadFragmentInterface.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.view.NumberPadButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.VibrationUtil;

import java.util.List;

public abstract class NumberPadFragment extends BaseFragment {
   protected static final String EXTRA_STARTING_VALUE = "com.veldaro.consumermobile.common.fragment.NumberPadFragment.EXTRA_STARTING_VALUE";

   public interface NumberPadFragmentInterface {
      public void numberPadContinueClicked(int value);
   }

   private ConstraintLayout topContainer;
   private TextView title;
   private TextView titleDesc;
   private TextView numberText;
   private TextView validationTextView;
   private ConstraintLayout buttonBackspace;
   private ConstraintLayout button0;
   private ConstraintLayout button1;
   private ConstraintLayout button2;
   private ConstraintLayout button3;
   private ConstraintLayout button4;
   private ConstraintLayout button5;
   private ConstraintLayout button6;
   private ConstraintLayout button7;
   private ConstraintLayout button8;
   private ConstraintLayout button9;
   protected AppCompatImageView clear;
   private VeldaroButtonNew continueButton;
   private ImageView backgroundImage;
   private AppCompatImageView rip;
   private View bottomDivider;
   private LinearLayoutCompat helpContainer;
   private ConstraintLayout numberPadOverlay;
   private NumberPadFragmentInterface listener;

   /**
    * Stays empty until a digit is accepted even while the display shows "0" or the starting value;
    * digits are appended here, not to the displayed text.
    */
   protected String currentText = "";
   /**
    * -1 means no starting value, so passing -1 behaves as if none were given.
    */
   protected int startingValue = -1;


   /*** Abstract Methods ****************************************************************************************/

   @ColorRes
   public abstract int getThemeColor();

   public abstract String getPadTitle();

   public abstract String getPadTitleDescription();

   public abstract List<View> getHelpListViews(ViewGroup container);

   public abstract int getMaximumValue();

   public abstract int getMinimumValue();

   /*** Overridable Variables *********************************************************************************/

   public Drawable getBackgroundImage() {
      return null;
   }

   /*** Override Methods ****************************************************************************************/

   public String getButtonPressed(String pressed) {
      // The default passes the digit through; an override can map it to other text, which is
      // appended and must still pass validateText.
      return pressed;
   }

   /**
    * Runs after backspace removes the last digit and after clear; the default only hides the clear
    * button.
    */
   public void numberPadValueEmptied() {
      clear.setVisibility(View.GONE); // If we have no value, then the clear button can go away
   }

    /*** Activity Lifecycle *************************************************************************************/


   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The host must implement NumberPadFragmentInterface or this cast throws ClassCastException;
      // continue reports through it.
      listener = (NumberPadFragmentInterface) context;
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View mainView = inflater.inflate(R.layout.fragment_common_number_pad, container, false);

      topContainer = mainView.findViewById(R.id.number_pad_top);
      title = mainView.findViewById(R.id.number_pad_title_text);
      titleDesc = mainView.findViewById(R.id.number_pad_title_description);
      numberText = mainView.findViewById(R.id.number_pad_value);
      validationTextView = mainView.findViewById(R.id.number_pad_validation);
      button0 = mainView.findViewById(R.id.number_pad_0);
      button1 = mainView.findViewById(R.id.number_pad_1);
      button2 = mainView.findViewById(R.id.number_pad_2);
      button3 = mainView.findViewById(R.id.number_pad_3);
      button4 = mainView.findViewById(R.id.number_pad_4);
      button5 = mainView.findViewById(R.id.number_pad_5);
      button6 = mainView.findViewById(R.id.number_pad_6);
      button7 = mainView.findViewById(R.id.number_pad_7);
      button8 = mainView.findViewById(R.id.number_pad_8);
      button9 = mainView.findViewById(R.id.number_pad_9);
      buttonBackspace = mainView.findViewById(R.id.number_pad_backspace);
      clear = mainView.findViewById(R.id.number_pad_clear);
      continueButton = mainView.findViewById(R.id.number_pad_continue);
      bottomDivider = mainView.findViewById(R.id.number_pad_bottom_divider_line);
      helpContainer = mainView.findViewById(R.id.number_pad_help_area);
      numberPadOverlay = mainView.findViewById(R.id.number_pad_overlay);
      backgroundImage = mainView.findViewById(R.id.number_pad_background_image);
      rip = mainView.findViewById(R.id.number_pad_top_rip);

      // One listener serves all ten digit buttons because digitPressed reads the digit from the
      // clicked view; backspace, clear and continue each get their own listener with a different
      // action code.
      NumberPadClickListener digitClickListener = new NumberPadClickListener(this, 0);
      button0.setOnClickListener(digitClickListener);
      button1.setOnClickListener(digitClickListener);
      button2.setOnClickListener(digitClickListener);
      button3.setOnClickListener(digitClickListener);
      button4.setOnClickListener(digitClickListener);
      button5.setOnClickListener(digitClickListener);
      button6.setOnClickListener(digitClickListener);
      button7.setOnClickListener(digitClickListener);
      button8.setOnClickListener(digitClickListener);
      button9.setOnClickListener(digitClickListener);
      buttonBackspace.setOnClickListener(new NumberPadClickListener(this, 1));
      clear.setOnClickListener(new NumberPadClickListener(this, 2));
      continueButton.setOnClickListener(new NumberPadClickListener(this, 3));

      topContainer.setBackgroundColor(ContextCompat.getColor(parentActivity, getThemeColor()));
      title.setText(getPadTitle());
      titleDesc.setText(getPadTitleDescription());


      // The help container is passed in so subclasses can build views against it; the returned
      // views are added here, and a null or empty list hides both the help area and the divider.
      List<View> helpListViews = getHelpListViews(helpContainer);

      if (helpListViews != null && helpListViews.size() > 0) {
         helpContainer.setVisibility(View.VISIBLE);
         bottomDivider.setVisibility(View.VISIBLE);
         for (View view : helpListViews) {
            helpContainer.addView(view);
         }
      } else {
         helpContainer.setVisibility(View.GONE);
         bottomDivider.setVisibility(View.GONE);
      }

      // With a starting value of 25, currentText becomes "25" and typing 3 gives "253"; without
      // one, "0" is only displayed and the first digit replaces it because currentText is still
      // empty.
      if (startingValue != -1) {
         currentText = String.valueOf(startingValue);
         numberText.setText(currentText);
      } else {
         numberText.setText("0");
      }

      // Controls the behavior of whether we do the rip or the backgroundImage
      ViewGroup.LayoutParams params = topContainer.getLayoutParams();
      // With a background image the top takes the taller height and hides the rip; without one the
      // rip shows at the shorter empty height, which showValidationError grows while an error is
      // visible.
      if (getBackgroundImage() != null) {
         backgroundImage.setVisibility(View.VISIBLE);
         backgroundImage.setImageDrawable(getBackgroundImage());
         rip.setVisibility(View.GONE);
         params.height = getResources().getDimensionPixelSize(R.dimen.number_pad_image_container_height);
      } else {
         backgroundImage.setVisibility(View.INVISIBLE);
         params.height = getResources().getDimensionPixelSize(R.dimen.number_pad_image_container_height_empty_height);
         rip.setVisibility(View.VISIBLE);
      }
      topContainer.setLayoutParams(params);



      return mainView;
   }

   public void setContinueState(boolean enabled) {
      continueButton.setEnabled(enabled);
   }

   /**
    * Only the display changes: continue reports this value, but the next digit is appended to the
    * unchanged currentText and the display switches back to that.
    */
   public void setNumberPadValue(int value) {
      numberText.setText(String.valueOf(value));
   }

   public void setOverlayVisibility(int visibility) {
      numberPadOverlay.setVisibility(visibility);
   }

   public void setOverlayClickListener(View.OnClickListener listener) {
      numberPadOverlay.setOnClickListener(listener);
   }

   /**
    * Null hides the message. Without a background image the top container takes the taller height
    * while an error shows and returns to the empty height when cleared; with an image it already
    * has the taller height and is left alone.
    */
   public void showValidationError(String error) {
      if (error != null) {
         validationTextView.setText(error);
         validationTextView.setVisibility(View.VISIBLE);
         if (getBackgroundImage() == null) {
            ViewGroup.LayoutParams params = topContainer.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.number_pad_image_container_height);
            topContainer.setLayoutParams(params);
         }

      } else {
         validationTextView.setVisibility(View.GONE);
         if (getBackgroundImage() == null) {
            ViewGroup.LayoutParams params = topContainer.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.number_pad_image_container_height_empty_height);
            topContainer.setLayoutParams(params);
         }
      }
   }

   public void clearValidation() {
      showValidationError(null);
   }


    /*** Helper / Misc Methods ***********************************************************************************/

   public static void onDigitButtonClick(NumberPadFragment fragment, View view) {
      // These public static entry points let a click listener reach the private handlers, passing
      // the fragment and the clicked view.
      fragment.digitPressed(view);
   }

   public static void onBackspaceButtonClick(NumberPadFragment fragment, View view) {
      fragment.backspacePressed(view);
   }

   public static void onClearButtonClick(NumberPadFragment fragment, View view) {
      fragment.clearPressed(view);
   }

   public static void onContinueButtonClick(NumberPadFragment fragment, View view) {
      fragment.continuePressed(view);
   }

   private void digitPressed(View view) {
      // The clicked view must be a NumberPadButton or the cast throws ClassCastException; its text
      // is the digit.
      NumberPadButton button = (NumberPadButton) view;
      String value = button.getText(); // Gets the digit pressed

      String newSting = getButtonPressed(value);

      StringBuilder sb = new StringBuilder();
      sb.append(currentText).append(newSting);
      String newText = sb.toString();
      // Rejected input leaves currentText and the display unchanged and only vibrates; with range
      // 1 to 500, "49" plus "9" gives "499" and is kept, while "499" plus "9" gives "4999" and is
      // rejected.
      if (validateText(newText)) {
         currentText = newText;
         numberText.setText(currentText);
         if (currentText.length() > 0) {
            clear.setVisibility(View.VISIBLE);  // As soon as we have something in the field, we need to be able to clear it
         }
      } else {
         VibrationUtil.vibrate(parentActivity, 300);
      }
   }

   private void backspacePressed(View view) {
      // Backspace on empty text does nothing; "12" becomes "1" and shows "1", then "1" becomes ""
      // and shows "0" before numberPadValueEmptied runs.
      if (currentText.length() > 0) {
         currentText = currentText.substring(0, currentText.length() - 1);
         numberText.setText(currentText.length() > 0 ? currentText : "0");

         if (currentText.length() == 0) {
            numberPadValueEmptied();
         }
      }
   }

   private void clearPressed(View view) {
      currentText = "";
      numberText.setText("0");
      numberPadValueEmptied();
   }

   private void continuePressed(View view) {
      // Parses the displayed text, not currentText, so with nothing typed or after clear it
      // reports 0.
      listener.numberPadContinueClicked(Integer.parseInt(numberText.getText().toString()));
   }

   // Accepts only non-empty numbers within the pad's minimum and maximum
   private boolean validateText(String value) {
      boolean didValidate = false;
      // Empty strings fail without parsing. Leading zeros parse normally, so "0" then "5" gives
      // "05" with value 5, and text past the int range such as "99999999999" throws
      // NumberFormatException and counts as invalid.
      if (value.length() > 0) {
         try {
            int outputValue = Integer.parseInt(value);
            if (outputValue >= getMinimumValue() && outputValue <= getMaximumValue()) {
               didValidate = true;
            }
         } catch (NumberFormatException e) {
            // Do nothing
         }
      }
      return didValidate;
   }

   public static Bundle bundleArgs(int value) {
      // Arguments holding the starting value; getArgumentsFromBundle reads it back into
      // startingValue, which must be set before onCreateView runs to take effect.
      Bundle bundle = new Bundle();
      bundle.putInt(EXTRA_STARTING_VALUE, value);
      return bundle;
   }

   @Override
   public void getArgumentsFromBundle(Bundle extras) {
      super.getArgumentsFromBundle(extras);
      // Without the key, startingValue stays -1 and the pad starts showing "0".
      if (extras.containsKey(EXTRA_STARTING_VALUE)) {
         startingValue = extras.getInt(EXTRA_STARTING_VALUE);
      }
   }
}

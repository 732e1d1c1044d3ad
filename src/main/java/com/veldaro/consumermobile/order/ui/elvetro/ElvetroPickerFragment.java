/*
 * Adapts the shared number pad to entering an elvetro spot number. The overrides fix the range,
 * background, title and theme color, filter key presses and add one underlined help link. onAttach
 * casts the host context to ElvetroPickerFragmentInterface and keeps it as the listener. The help
 * link calls its showCallStoreDialog and the overlay click calls pickerFragmentTouched.
 */
package com.veldaro.consumermobile.order.ui.elvetro;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.fragment.NumberPadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Number pad for entering a elvetro parking spot from 1 to 99. The host activity must implement
 * ElvetroPickerFragmentInterface.
 */
public class ElvetroPickerFragment extends NumberPadFragment {

    /**
     * Set in onAttach and null before that, so the click handlers below work only once the
     * fragment is attached.
     */
    private ElvetroPickerFragmentInterface listener;

    public interface ElvetroPickerFragmentInterface {
        void showTutorialDialog(TutorialDialog dialog);
        void showCallStoreDialog();
        void pickerFragmentTouched();

    }

    /**
     * Public and empty so the framework can recreate the fragment.
     */
    public ElvetroPickerFragment() {

    }

    public static ElvetroPickerFragment newInstance() {
        return new ElvetroPickerFragment();
    }

    @Override
    public String getAnalyticsName() {
        return "ElvetroSpotSelector";
    }


    // If the number selected is 0 and 0 is pressed, return an empty string to the number pad instead of the pressed button
    @Override
    public String getButtonPressed(String padButtonPressed) {
        // Validation is cleared on every key press, before filtering, so an earlier error
        // disappears as soon as the user types.
        clearValidation();
        // With "0" shown, pressing 0 returns "" so the pad cannot reach "00"; pressing 5 passes
        // "5" through.
        if (currentText.equals("0") && padButtonPressed.equals("0")) {
            return "";
        } else {
            return padButtonPressed;
        }

    }


    @Override
    public Drawable getBackgroundImage() {
        return ContextCompat.getDrawable(parentActivity, R.drawable.elvetro_parking_number);
    }

    @Override
    public String getPadTitle() {
        return getString(R.string.elvetro_number_picker_title);
    }

    @Override
    public String getPadTitleDescription() {
        return "";
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    public int getMaximumValue() {
        return 99;
    }

    @Override
    public int getThemeColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.veldaro_red;
    }

    @Override
    public List<View> getHelpListViews(ViewGroup parent) {
        ArrayList<View> views = new ArrayList<>();

        // Inflated with attachToRoot false: parent only supplies layout params, and the caller
        // adds the returned view.
        TextView textView = (TextView) LayoutInflater.from(parentActivity).inflate(R.layout.component_pump_help_text, parent, false);
        textView.setText(getString(R.string.elvetro_number_picker_help));
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(view -> callStoreClicked(view));
        views.add(textView);

        return views;

    }

    @Override
    public void numberPadValueEmptied() {
        super.numberPadValueEmptied();
        clearValidation();
        // An emptied pad is set to 0, below the minimum of 1, and validation is cleared again
        // after the parent's handling.
        setNumberPadValue(0);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement
        // ElvetroPickerFragmentInterface.
        listener = (ElvetroPickerFragmentInterface) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Touches on the pad's overlay are forwarded to the host through pickerTouched.
        setOverlayClickListener(overlay -> pickerTouched(overlay));
        return view;
    }

    private void pickerTouched(View view) {
        listener.pickerFragmentTouched();

    }

    private void callStoreClicked(View view) {
        listener.showCallStoreDialog();
    }

    /**
     * Static entry points for an outside dispatcher: the first runs the help-link action and the
     * second the overlay-touch action.
     */
    public static void onFirstButtonClick(ElvetroPickerFragment fragment, View view) { fragment.callStoreClicked(view); }

    public static void onSecondButtonClick(ElvetroPickerFragment fragment, View view) { fragment.pickerTouched(view); }

    
}

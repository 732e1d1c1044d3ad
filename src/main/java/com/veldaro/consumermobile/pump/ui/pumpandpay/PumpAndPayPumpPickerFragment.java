/*
 * Number pad for choosing a pump number from 1 to 99, built on NumberPadFragment, with two
 * underlined help links below it. The host activity must implement
 * PumpAndPayPumpPickerFragmentInterface: it is cast in onAttach and receives both the overlay
 * touches and the tutorial dialogs that the help links open. Every key press and every emptying of
 * the pad clears validation, and an emptied pad is reset to 0.
 */
package com.veldaro.consumermobile.pump.ui.pumpandpay;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.fragment.NumberPadFragment;
import com.veldaro.consumermobile.pump.ui.tutorial.PumpAndPayFuelPaymentTutorial;
import com.veldaro.consumermobile.pump.ui.tutorial.PumpAndPayPumpNumberTutorial;

import java.util.ArrayList;
import java.util.List;

public class PumpAndPayPumpPickerFragment extends NumberPadFragment {

    private PumpAndPayPumpPickerFragmentInterface listener;

    /**
     * A null value leaves the arguments empty, so no initial number is preset; otherwise
     * bundleArgs packs the value.
     */
    public static PumpAndPayPumpPickerFragment newInstance(Integer value){
        Bundle args = new Bundle();
        if(value != null) {
            args = bundleArgs(value);
        }
        PumpAndPayPumpPickerFragment fragment = new PumpAndPayPumpPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getMaximumValue(){
        // Together with getMinimumValue, this bounds accepted pump numbers to 1 through 99.
        return 99;
    }

    @Override
    public int getMinimumValue(){
        return 1;
    }

    @Override
    public String getPadTitle(){
        return getString(R.string.pump_pay_number_picker_title);
    }

    @Override
    public String getPadTitleDescription(){
        return getString(R.string.pump_pay_number_picker_desc);
    }

    @Override
    public int getThemeColor(){
        return R.color.veldaro_red;
    }

    @Override
    public List<View> getHelpListViews(ViewGroup parent) {
        // Each link is inflated from the same layout without attaching it to parent, underlined by
        // adding the underline paint flag, and wired to open its own tutorial.
        List<View> out = new ArrayList<>();
        TextView tv = (TextView) LayoutInflater.from(parentActivity).inflate(R.layout.component_pump_help_text, parent, false);
        tv.setText(R.string.help_text_1);
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv.setOnClickListener(this::handleHelpTextOne);
        out.add(tv);
        TextView tv2 = (TextView) LayoutInflater.from(parentActivity).inflate(R.layout.component_pump_help_text, parent, false);
        tv2.setText(R.string.help_text_2);
        tv2.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv2.setOnClickListener(this::handleHelpTextTwo);
        out.add(tv2);

        return out;
    }

    // Entry points used by pump.pay.PumpPickerClickListener
    public static void onHelpTextOneClicked(PumpAndPayPumpPickerFragment fragment, View view) { fragment.handleHelpTextOne(view); }
    public static void onHelpTextTwoClicked(PumpAndPayPumpPickerFragment fragment, View view) { fragment.handleHelpTextTwo(view); }
    public static void onOverlayTouched(PumpAndPayPumpPickerFragment fragment, View view) { fragment.handleOverlayTouch(view); }

    private void handleHelpTextOne(View view) {
        showPumpNumberTutorial();
    }

    private void handleHelpTextTwo(View view) {
        showFuelPaymentTutorial();
    }

    /**
     * Relies on listener, which is only set in onAttach.
     */
    private void handleOverlayTouch(View view) {
        listener.pickerFragmentTouched();
    }

    @Override
    public String getAnalyticsName() {
        return "PumpAndPayPumpSelector";
    }

    /**
     * Validation is cleared on every key press. While the current text is "0", the key text is
     * replaced with an empty string; otherwise it passes through unchanged.
     */
    @Override
    public String getButtonPressed(String text){
        clearValidation();
        if(currentText.equals("0")){
            return "";
        }
        return text;
    }

    /**
     * Setting the pad to 0 after it empties makes it show 0 rather than nothing, and the next key
     * press then meets the "0" case in getButtonPressed.
     */
    @Override
    public void numberPadValueEmptied() {
        super.numberPadValueEmptied();
        clearValidation();
        setNumberPadValue(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the interface; any other context throws
        // ClassCastException here.
        listener = (PumpAndPayPumpPickerFragmentInterface) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View out = super.onCreateView(inflater, container, savedInstanceState);
        // Set after the base view is built, so that overlay taps reach the host through
        // handleOverlayTouch.
        setOverlayClickListener(this::handleOverlayTouch);
        return out;
    }

    private void showFuelPaymentTutorial() {
        listener.showTutorialDialog(PumpAndPayFuelPaymentTutorial.newInstance());
    }

    private void showPumpNumberTutorial() {
        listener.showTutorialDialog(PumpAndPayPumpNumberTutorial.newInstance());
    }

    /**
     * Simulates a click on the inherited clear control, so the same handling runs as for a user
     * tap.
     */
    public void clearPumpNumber() {
        clear.callOnClick();
    }

    public interface PumpAndPayPumpPickerFragmentInterface {
        void pickerFragmentTouched();
        void showTutorialDialog(TutorialDialog dialog);
    }
}

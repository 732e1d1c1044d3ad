/*
 * Shows a one-page tutorial dialog built on TutorialDialog. getTutorialItems builds a single
 * TutorialCell from three string resources, the hero_pump_number drawable and a button label. The
 * other overrides return a fixed tag and the names of three Analytics.EventName constants.
 * newInstance is the shown way to create the dialog and attaches an empty argument Bundle.
 */
package com.veldaro.consumermobile.pump.ui.tutorial;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.model.ButtonInfo;

import java.util.ArrayList;
import java.util.List;

public class PumpAndPayFuelPaymentTutorial extends TutorialDialog {

    @Override
    public List<TutorialCell> getTutorialItems() {
        ArrayList<TutorialCell> tutorialItems = new ArrayList<>();

        // The trailing null, false and 1 go to TutorialCell unchanged, and the returned list holds
        // exactly this one cell.
        tutorialItems.add(new TutorialCell(getResources().getString(R.string.fuel_payment_tutorial_title),
                getResources().getString(R.string.fuel_payment_tutorial_body),
                R.drawable.hero_pump_number,
                new ButtonInfo(getResources().getString(R.string.fuel_payment_tutorial_button)), null, false, 1));

        return tutorialItems;
    }

    @Override
    public String getPreferenceKeyForViewed() {
        // Returns null, where PumpAndPayStuffTutorial returns a preference key string.
        return null;
    }

    @Override
    public String getTutorialTag() {
        // Each analytics getter below returns an enum constant's name() string, not the enum value
        // itself.
        return "PumpAndPayFuelPaymentTutorial";
    }

    @Override
    public String getStartAnalyticsName() {
        return Analytics.EventName.FUEL_PAYMENT_TUTORIAL_START.name();
    }

    @Override
    public String getEndAnalyticsName() {
        return Analytics.EventName.FUEL_PAYMENT_TUTORIAL_END.name();
    }

    @Override
    public String getDismissAnalyticsName() {
        return Analytics.EventName.FUEL_PAYMENT_TUTORIAL_DISMISS.name();
    }

    public static PumpAndPayFuelPaymentTutorial newInstance() {
        Bundle arguments = new Bundle();
        PumpAndPayFuelPaymentTutorial dialog = new PumpAndPayFuelPaymentTutorial();
        dialog.setArguments(arguments);
        return dialog;
    }
}

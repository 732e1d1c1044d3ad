/*
 * Shows a one-page tutorial dialog with the same structure as the fuel payment tutorial, but uses
 * the pump_number string resources and the PUMP_NUMBER analytics event names. It uses the same
 * hero_pump_number drawable. getPreferenceKeyForViewed returns null. newInstance attaches an empty
 * argument Bundle before returning the dialog.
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

public class PumpAndPayPumpNumberTutorial extends TutorialDialog {

    @Override
    public List<TutorialCell> getTutorialItems() {
        ArrayList<TutorialCell> tutorialItems = new ArrayList<>();

        // The single cell takes its title, body and button label from the pump_number strings, and
        // the trailing null, false and 1 go through as given.
        tutorialItems.add(new TutorialCell(getResources().getString(R.string.pump_number_tutorial_title),
                getResources().getString(R.string.pump_number_tutorial_body),
                R.drawable.hero_pump_number,
                new ButtonInfo(getResources().getString(R.string.pump_number_tutorial_button)), null, false, 1));

        return tutorialItems;
    }

    @Override
    public String getPreferenceKeyForViewed() {
        return null;
    }

    @Override
    public String getTutorialTag() {
        // The tag lacks the PumpAndPay prefix that the fuel payment tutorial's tag carries.
        return "PumpNumberTutorial";
    }

    @Override
    public String getStartAnalyticsName() {
        return Analytics.EventName.PUMP_NUMBER_TUTORIAL_START.name();
    }

    @Override
    public String getEndAnalyticsName() {
        return Analytics.EventName.PUMP_NUMBER_TUTORIAL_END.name();
    }

    @Override
    public String getDismissAnalyticsName() {
        return Analytics.EventName.PUMP_NUMBER_TUTORIAL_DISMISS.name();
    }

    public static PumpAndPayPumpNumberTutorial newInstance() {
        Bundle arguments = new Bundle();
        PumpAndPayPumpNumberTutorial dialog = new PumpAndPayPumpNumberTutorial();
        // The Bundle carries no values, because this dialog reads nothing from its arguments.
        dialog.setArguments(arguments);
        return dialog;
    }
}

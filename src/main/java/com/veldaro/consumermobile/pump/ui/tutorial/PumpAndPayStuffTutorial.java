/*
 * Shows a one-page tutorial whose body text is filled in with an item count and an item name.
 * newInstance stores both values in a Bundle under class-qualified keys. getArgumentsFromBundle
 * calls super and then copies the values into the fields. getTutorialItems formats them into the
 * body string. Unlike the other two pump tutorials, this one returns a non-null preference key for
 * the viewed state.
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
import java.util.Locale;

public class PumpAndPayStuffTutorial extends TutorialDialog {
    /**
     * Both keys begin with the full class name, which keeps them distinct from shorter keys in the
     * same Bundle.
     */
    private static final String EXTRA_ITEM_NAME = "com.veldaro.consumermobile.pump.ui.tutorial.PumpAndPayStuffTutorial.EXTRA_ITEM_NAME";
    private static final String EXTRA_ITEM_COUNT = "com.veldaro.consumermobile.pump.ui.tutorial.PumpAndPayStuffTutorial.EXTRA_ITEM_COUNT";
    private int itemCount;
    private String itemName;

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);

        // Bundle.getInt returns 0 and getString returns null for an absent key, so a dialog
        // created without newInstance's arguments formats 0 and null into the body.
        itemCount = arguments.getInt(EXTRA_ITEM_COUNT);
        itemName = arguments.getString(EXTRA_ITEM_NAME);
    }

    @Override
    public List<TutorialCell> getTutorialItems() {
        ArrayList<TutorialCell> tutorialItems = new ArrayList<>();

        // The body format receives the count first and the name second. For example,
        // newInstance(name, 3) makes 3 the first format argument even though newInstance takes the
        // name first. Until getArgumentsFromBundle has run, both fields hold their defaults of 0
        // and null.
        tutorialItems.add(new TutorialCell(getResources().getString(R.string.fuel_stuff_tutorial_title),
                String.format(Locale.getDefault(), getResources().getString(R.string.fuel_stuff_tutorial_body), itemCount, itemName),
                R.drawable.pump_dialog_otherstuff,
                new ButtonInfo(getResources().getString(R.string.fuel_stuff_tutorial_button)), null, false, 1));

        return tutorialItems;
    }

    @Override
    public String getPreferenceKeyForViewed() {
        // This is the only pump tutorial here with a non-null key.
        return "com.veldaro.consumermobile.sharedpref.PUMP_STUFF_TUTORIAL_VIEWED_DTO";
    }

    @Override
    public String getTutorialTag() {
        return "PumpStuffTutorial";
    }

    @Override
    public String getStartAnalyticsName() {
        return Analytics.EventName.FUEL_STUFF_TUTORIAL_START.name();
    }

    @Override
    public String getEndAnalyticsName() {
        return Analytics.EventName.FUEL_STUFF_TUTORIAL_END.name();
    }

    @Override
    public String getDismissAnalyticsName() {
        return Analytics.EventName.FUEL_STUFF_TUTORIAL_DISMISS.name();
    }

    public static PumpAndPayStuffTutorial newInstance(String itemName, int itemCount) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_ITEM_COUNT, itemCount);
        arguments.putString(EXTRA_ITEM_NAME, itemName);
        PumpAndPayStuffTutorial dialog = new PumpAndPayStuffTutorial();
        dialog.setArguments(arguments);
        return dialog;
    }
}

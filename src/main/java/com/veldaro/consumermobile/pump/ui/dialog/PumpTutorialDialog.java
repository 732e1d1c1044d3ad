/*
 * Supplies the four pages of the pump tutorial to the generic TutorialDialog base class. It also
 * gives the base class a shared-preference key for the viewed state, and returns null for each
 * analytics name and for the tutorial tag.
 */
package com.veldaro.consumermobile.pump.ui.dialog;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.model.ButtonInfo;

import java.util.ArrayList;
import java.util.List;

public class PumpTutorialDialog extends TutorialDialog {

    /**
     * The argument bundle is empty because all content comes from resources in getTutorialItems.
     */
    public static PumpTutorialDialog newInstance() {
        Bundle args = new Bundle();

        PumpTutorialDialog fragment = new PumpTutorialDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getDismissAnalyticsName() {
        return null;
    }

    @Override
    public String getEndAnalyticsName() {
        return null;
    }

    @Override
    public String getPreferenceKeyForViewed() {
        return "com.veldaro.consumermobile.sharedpref.PUMP_TUTORIAL_VIEWED_DTO";
    }

    @Override
    public String getStartAnalyticsName() {
        return null;
    }

    @Override
    public List<TutorialCell> getTutorialItems() {
        ArrayList<TutorialCell> items = new ArrayList<>();

        TutorialCell tut1 = new TutorialCell(parentActivity.getResources().getString(R.string.pump_title_tutorial_1),
                parentActivity.getResources().getString(R.string.pump_instructions_text_tutorial_1), R.drawable.pump_tutorial_1,
                new ButtonInfo(parentActivity.getResources().getString(R.string.pump_button_tutorial_1)), null, true, 4);

        TutorialCell tut2 = new TutorialCell(parentActivity.getResources().getString(R.string.pump_title_tutorial_2),
                parentActivity.getResources().getString(R.string.pump_instructions_text_tutorial_2), R.drawable.pump_tutorial_2,
                new ButtonInfo(parentActivity.getResources().getString(R.string.pump_button_tutorial_2)), null, true, 4);

        TutorialCell tut3 = new TutorialCell(parentActivity.getResources().getString(R.string.pump_title_tutorial_3),
                parentActivity.getResources().getString(R.string.pump_instructions_text_tutorial_3), R.drawable.pump_tutorial_3,
                new ButtonInfo(parentActivity.getResources().getString(R.string.pump_button_tutorial_3)), null, true, 4);

        TutorialCell tut4 = new TutorialCell(parentActivity.getResources().getString(R.string.pump_title_tutorial_4),
                parentActivity.getResources().getString(R.string.pump_instructions_text_tutorial_4), R.drawable.pump_tutorial_4,
                new ButtonInfo(parentActivity.getResources().getString(R.string.pump_button_tutorial_4)), null, true, 4);

        // The order items are added here is the order of the list handed to the base class.
        items.add(tut1);
        items.add(tut2);
        items.add(tut3);
        items.add(tut4);

        return items;
    }

    @Override
    public String getTutorialTag() {
        return null;
    }
}

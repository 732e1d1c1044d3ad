/*
 * Supplies the content for a three-page elvetro walkthrough by answering the hooks of
 * TutorialDialog, which consumes them. The page list, analytics event names and the stored viewed
 * flag are all fixed per class, so every instance shows the same pages and reports the same
 * events. Each analytics hook returns the name() of an Analytics.EventName constant, so the
 * reported strings follow the enum's identifiers.
 */
package com.veldaro.consumermobile.order.ui.elvetro;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.model.ButtonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-page elvetro walkthrough. Every cell's text and image comes from the resources of
 * parentActivity, so it must be attached before the items are built.
 */
public class ElvetroTutorialDialog extends TutorialDialog {

    /**
     * The bundle stays empty, but setArguments still gives the fragment a non-null arguments
     * Bundle.
     */
    public static ElvetroTutorialDialog newInstance() {
        Bundle args = new Bundle();

        ElvetroTutorialDialog fragment = new ElvetroTutorialDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getStartAnalyticsName() {
        // name() returns the constant's identifier, so renaming ELVETRO_TUTORIAL_START changes the
        // event string sent.
        return Analytics.EventName.ELVETRO_TUTORIAL_START.name();
    }

    @Override
    public String getEndAnalyticsName() {
        return Analytics.EventName.ELVETRO_TUTORIAL_END.name();
    }

    @Override
    public String getDismissAnalyticsName() {
        return Analytics.EventName.ELVETRO_TUTORIAL_DISMISS.name();
    }

    @Override
    public List<TutorialCell> getTutorialItems() {
        // Pages keep insertion order, so the three add calls below set the order in which pages
        // appear.
        List<TutorialCell> elvetroInstructions = new ArrayList<>();

        // Each cell passes null for the second ButtonInfo, so only one button is configured per
        // page, and all three cells pass the same trailing true and 3.
        TutorialCell firstCell = new TutorialCell(parentActivity.getResources().getString(R.string.elvetro_title_tutorial_1),
                parentActivity.getResources().getString(R.string.elvetro_instructions_text_tutorial_1),
                R.drawable.curb_tutorial_1,
                new ButtonInfo(parentActivity.getResources()
                        .getString(R.string.elvetro_button_tutorial_1)),
                null, true, 3);

        TutorialCell secondCell = new TutorialCell(parentActivity.getResources().getString(R.string.elvetro_title_tutorial_2),
                parentActivity.getResources().getString(R.string.elvetro_instructions_text_tutorial_2),
                R.drawable.curb_tutorial_2,
                new ButtonInfo(parentActivity.getResources()
                        .getString(R.string.elvetro_button_tutorial_1)),
                null, true, 3);

        TutorialCell thirdCell = new TutorialCell(parentActivity.getResources().getString(R.string.elvetro_title_tutorial_3),
                parentActivity.getResources().getString(R.string.elvetro_instructions_text_tutorial_3),
                R.drawable.curb_tutorial_3,
                new ButtonInfo(parentActivity.getResources()
                        .getString(R.string.elvetro_button_tutorial_3)),
                null, true, 3);

        elvetroInstructions.add(firstCell);
        elvetroInstructions.add(secondCell);
        elvetroInstructions.add(thirdCell);
        return elvetroInstructions;
    }

    @Override
    public String getPreferenceKeyForViewed() {
        // Changing this string means a viewed flag saved under the old key is no longer found
        // under the new one.
        return "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.ELVETRO_TUTORIAL_VIEWED_DTO";
    }

    @Override
    public String getTutorialTag() {
        return "ElvetroTutorialTag";
    }
}

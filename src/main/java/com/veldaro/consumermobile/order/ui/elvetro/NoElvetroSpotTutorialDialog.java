/*
 * Describes a single-page elvetro notice through the TutorialDialog hooks: one cell built from
 * parentActivity strings and a hero image, and a tag string. Because the analytics hooks and the
 * preference key all return null, this class supplies nothing to log or persist.
 */
package com.veldaro.consumermobile.order.ui.elvetro;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.model.ButtonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-page notice shown when no numbered parking spot is free. Unlike the elvetro walkthrough,
 * it returns null for every analytics name and for the viewed-preference key.
 */
public class NoElvetroSpotTutorialDialog extends TutorialDialog {

    /**
     * Empty bundle, passed so the fragment's arguments are non-null rather than unset.
     */
    public static NoElvetroSpotTutorialDialog newInstance() {
        Bundle args = new Bundle();

        NoElvetroSpotTutorialDialog fragment = new NoElvetroSpotTutorialDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getStartAnalyticsName() {
        return null;
    }

    @Override
    public String getEndAnalyticsName() {
        return null;
    }

    @Override
    public String getDismissAnalyticsName() {
        return null;
    }

    @Override
    public List<TutorialCell> getTutorialItems() {
        // The list holds one page even though the variable name matches the walkthrough's.
        List<TutorialCell> elvetroInstructions = new ArrayList<>();

        // A null second ButtonInfo leaves only the top button, and the trailing arguments are
        // false and 1 where the walkthrough passes true and 3.
        TutorialCell firstCell = new TutorialCell(parentActivity.getResources().getString(R.string.elvetro_order_tutorial_header_no_parking_numbered_spot_available),
                    parentActivity.getResources().getString(R.string.elvetro_order_tutorial_text_no_parking_numbered_spot_available),
                    R.drawable.rec_hero_elvetro,
                    new ButtonInfo(parentActivity.getResources()
                            .getString(R.string.elvetro_order_tutorial_no_parking_numbered_spot_available_button_text)),
                    null, false, 1);

        elvetroInstructions.add(firstCell);


        return elvetroInstructions;
    }

    @Override
    public String getPreferenceKeyForViewed() {
        return null;
    }

    @Override
    public String getTutorialTag() {
        // NoLocationTutorialDialog returns this same tag string.
        return "NoElvetroSpotsTutorial";
    }
}

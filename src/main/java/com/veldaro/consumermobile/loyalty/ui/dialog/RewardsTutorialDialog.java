/*
 * Configures the shared tutorial dialog for rewards, with its own analytics event names,
 * viewed-preference key, tag and three pages. getTutorialItems reads titles, bodies, images and
 * button labels from resources, so the fragment must be attached to a context. newInstance creates
 * the fragment with an empty argument bundle.
 */
package com.veldaro.consumermobile.loyalty.ui.dialog;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.model.ButtonInfo;

import java.util.ArrayList;
import java.util.List;

public class RewardsTutorialDialog extends TutorialDialog {

    @Override
    public String getDismissAnalyticsName() {
        return Analytics.EventName.REWARDS_TUTORIAL_DISMISS.name();
    }

    @Override
    public String getEndAnalyticsName() {
        return Analytics.EventName.REWARDS_TUTORIAL_END.name();
    }

    @Override
    public String getPreferenceKeyForViewed() {
        // Uses a different key from the offers tutorial, so the viewed state of each tutorial is
        // recorded separately.
        return "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.REWARDS_TUTORIAL_VIEWED_DTO";
    }

    @Override
    public String getStartAnalyticsName() {
        return Analytics.EventName.REWARDS_TUTORIAL_START.name();
    }

    @Override
    public List<TutorialCell> getTutorialItems() {
        // Pages appear in insertion order, and each passes null, true and 3 as its last three
        // TutorialCell arguments, where the offers tutorial passes 5.
        List<TutorialCell> items = new ArrayList<>();
        items.add(new TutorialCell(
                getResources().getString(R.string.rewards_tutorial_title_1),
                getResources().getString(R.string.rewards_tutorial_body_1),
                R.drawable.rwdz_tut_1,
                new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_1)),
                null, true, 3));
        items.add(new TutorialCell(
                getResources().getString(R.string.rewards_tutorial_title_2),
                getResources().getString(R.string.rewards_tutorial_body_2),
                R.drawable.rwdz_tut_2,
                new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_1)),
                null, true, 3));
        // The final page switches its button label to loyalty_button_tutorial_3, as the offers
        // tutorial does on its last page.
        items.add(new TutorialCell(
                getResources().getString(R.string.rewards_tutorial_title_3),
                getResources().getString(R.string.rewards_tutorial_body_3),
                R.drawable.rwdz_tut_3,
                new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_3)),
                null, true, 3));
        return items;
    }

    @Override
    public String getTutorialTag() {
        return "RewardsTutorial";
    }

    /**
     * No arguments are needed because every piece of content comes from the overrides above.
     */
    public static RewardsTutorialDialog newInstance(){
        Bundle args = new Bundle();
        RewardsTutorialDialog fragment = new RewardsTutorialDialog();
        fragment.setArguments(args);
        return fragment;
    }

}

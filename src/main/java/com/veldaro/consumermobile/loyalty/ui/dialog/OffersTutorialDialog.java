/*
 * Configures the shared tutorial dialog for offers. It supplies the start, end and dismiss
 * analytics event names, the preference key under which viewing is recorded, a tag, and five
 * pages. getTutorialItems builds the pages from string and drawable resources through
 * getResources, so it needs the fragment to be attached to a context. newInstance only attaches an
 * empty argument bundle, since all content comes from these overrides.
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

public class OffersTutorialDialog extends TutorialDialog {

    @Override
    public String getDismissAnalyticsName() {
        return Analytics.EventName.OFFER_TUTORIAL_DISMISS.name();
    }

    @Override
    public String getEndAnalyticsName() {
        return Analytics.EventName.OFFER_TUTORIAL_END.name();
    }

    @Override
    public String getPreferenceKeyForViewed() {
        // The literal key must stay unchanged, because a renamed key no longer refers to a viewed
        // flag stored under the old string.
        return "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.OFFER_TUTORIAL_VIEWED_DTO";
    }

    @Override
    public String getStartAnalyticsName() {
        return Analytics.EventName.OFFER_TUTORIAL_START.name();
    }

    @Override
    public List<TutorialCell> getTutorialItems() {
        // Pages appear in insertion order, and each passes null, true and 5 as its last three
        // TutorialCell arguments; the rewards tutorial passes 3 in that final position.
        List<TutorialCell> items = new ArrayList<>();
        items.add(new TutorialCell(
                getResources().getString(R.string.offer_tutorial_title_1),
                getResources().getString(R.string.offer_tutorial_body_1),
                R.drawable.offers_tutorial_1,
                new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_1)),
                null, true, 5));
        items.add(new TutorialCell(
                getResources().getString(R.string.offer_tutorial_title_2),
                getResources().getString(R.string.offer_tutorial_body_2),
                R.drawable.offers_tutorial_2,
                new ButtonInfo(getResources().getString(R.string.subscriptionz_button_tutorial_1)),
                null, true, 5));
        items.add(new TutorialCell(
                getResources().getString(R.string.offer_tutorial_title_3),
                getResources().getString(R.string.offer_tutorial_body_3),
                R.drawable.offers_tutorial_3,
                new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_1)),
                null, true, 5));
        items.add(new TutorialCell(
                getResources().getString(R.string.offer_tutorial_title_4),
                getResources().getString(R.string.offer_tutorial_body_4),
                R.drawable.offers_tutorial_4,
                new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_1)),
                null, true, 5));
        // The last page uses loyalty_button_tutorial_3 for its button label, while pages 1, 3 and
        // 4 use loyalty_button_tutorial_1.
        items.add(new TutorialCell(
                getResources().getString(R.string.offer_tutorial_title_5),
                getResources().getString(R.string.offer_tutorial_body_5),
                R.drawable.offers_tutorial_5,
                new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_3)),
                null, true, 5));
        return items;
    }

    @Override
    public String getTutorialTag() {
        return "OfferTutorial";
    }

    /**
     * The bundle is empty, but setting it still gives the fragment a non-null arguments object.
     */
    public static OffersTutorialDialog newInstance(){
        Bundle args = new Bundle();
        OffersTutorialDialog fragment = new OffersTutorialDialog();
        fragment.setArguments(args);
        return fragment;
    }

}

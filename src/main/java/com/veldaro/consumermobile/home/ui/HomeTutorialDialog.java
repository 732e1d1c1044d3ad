/*
 * Sets up the shared tutorial dialog for the home screen. It supplies three tutorial pages, the
 * analytics event names for start, end and dismiss, the preference key that records the tutorial
 * as viewed, a tag, and the user id for per-user preferences. newInstance stores the user id in
 * the argument bundle, and getArgumentsFromBundle reads it back when the base class hands the
 * bundle over. Without that argument the id stays -1. Each onResume also sets one more boolean
 * preference.
 */
package com.veldaro.consumermobile.home.ui;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.ButtonInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeTutorialDialog extends TutorialDialog {

    private static final String EXTRA_USER_ID = "com.veldaro.consumermobile.home.ui.HomeTutorialDialog.user_id";

    /**
     * Holds -1 until getArgumentsFromBundle finds the user id key, so a dialog built without
     * newInstance reports -1.
     */
    private int userId = -1;

    public static HomeTutorialDialog newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_USER_ID, userId);
        HomeTutorialDialog homePageTutorialFragment = new HomeTutorialDialog();
        homePageTutorialFragment.setArguments(args);
        return homePageTutorialFragment;
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);
        // The containsKey check leaves the -1 default in place when the key is absent, rather than
        // relying only on getInt's fallback.
        if (args.containsKey(EXTRA_USER_ID))
            userId = args.getInt(EXTRA_USER_ID, -1);
    }

    @Override
    public String getDismissAnalyticsName() {
        return Analytics.EventName.HOME_TUTORIAL_DISMISS.name();
    }

    @Override
    public String getEndAnalyticsName() {
        return Analytics.EventName.HOME_TUTORIAL_END.name();
    }

    @Override
    public String getPreferenceKeyForViewed() {
        return "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.HOME_TUTORIAL_VIEWED_DTO";
    }

    @Override
    public String getStartAnalyticsName() {
        return Analytics.EventName.HOME_TUTORIAL_START.name();
    }

    @Override
    public List<TutorialCell> getTutorialItems() {

        List<TutorialCell> items = new ArrayList<>();
        // All three pages are built the same way from their own title, description and drawable
        // resources, with the same button label string.
        TutorialCell item1 = new TutorialCell(getResources().getString(R.string.home_tutorial_title_1), getResources().getString(R.string.home_tutorial_description_1), R.drawable.home_tutorial_1, new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_1)), null, true, 3);
        TutorialCell item2 = new TutorialCell(getResources().getString(R.string.home_tutorial_title_2), getResources().getString(R.string.home_tutorial_description_2), R.drawable.home_tutorial_2, new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_1)), null, true, 3);
        TutorialCell item3 = new TutorialCell(getResources().getString(R.string.home_tutorial_title_3), getResources().getString(R.string.home_tutorial_description_3), R.drawable.home_tutorial_3, new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_1)), null, true, 3);
        // The order of the adds is the order in which the pages appear.
        items.add(item1);
        items.add(item2);
        items.add(item3);

        return items;
    }

    @Override
    public String getTutorialTag() {
        return "HomeTutorial";
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the flag is rewritten each time the
        // dialog comes back to the foreground; parentActivity comes from the base class.
        PreferenceObjectWriter.putBoolean(parentActivity, "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.LOCATION_PROMPT_DIALOG_VIEWED", true);
    }

    @Override
    public int userIdForStaticPreferences() {
        // Returns -1 when no id was passed in the arguments.
        return userId;
    }
}

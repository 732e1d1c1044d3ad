/*
 * Supplies the help tutorial's content and identifiers to the shared TutorialDialog. It returns
 * four cells, each with a title, a description, an image and a button label. It also returns
 * analytics event names for start, end and dismiss, a preference key for the viewed flag and a
 * tag. The class keeps no state of its own; each override only returns values.
 */
package com.veldaro.consumermobile.help.ui;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.model.ButtonInfo;

import java.util.ArrayList;
import java.util.List;

public class HelpTutorialDialog extends TutorialDialog {

    /**
     * The arguments are an empty Bundle, so the dialog carries no per-instance data.
     */
    public static HelpTutorialDialog newInstance(){
        Bundle bundle = new Bundle();
        HelpTutorialDialog dialog = new HelpTutorialDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public String getDismissAnalyticsName() {
        return Analytics.EventName.HELP_TUTORIAL_DISMISS.name();
    }

    @Override
    public String getEndAnalyticsName() {
        return Analytics.EventName.HELP_TUTORIAL_END.name();
    }

    @Override
    public String getPreferenceKeyForViewed() {
        // A fixed key string for the viewed flag; any other value would name a different stored
        // entry.
        return "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.HELP_TUTORIAL_VIEWED_DTO";
    }

    @Override
    public String getStartAnalyticsName() {
        return Analytics.EventName.HELP_TUTORIAL_START.name();
    }

    /**
     * Builds a new list on every call, in display order cell1 to cell4. Each cell gets its title
     * and description strings, an image, a button label, null in the fifth slot, true and 4. The
     * first three cells share one button label and the fourth uses another.
     */
    @Override
    public List<TutorialCell> getTutorialItems() {
        List<TutorialCell> itemList = new ArrayList<>();
        TutorialCell cell1 = new TutorialCell(getResources().getString(R.string.help_tutorial_title_1),
                getResources().getString(R.string.help_tutorial_description_1),
                R.drawable.tutorial_iacs_1,new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_1)),null,true,4);

        TutorialCell cell2 = new TutorialCell(getResources().getString(R.string.help_tutorial_title_2),
                getResources().getString(R.string.help_tutorial_description_2),
                R.drawable.tutorial_iacs_2,new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_1)),null,true,4);

        TutorialCell cell3 = new TutorialCell(getResources().getString(R.string.help_tutorial_title_3),
                getResources().getString(R.string.help_tutorial_description_3),
                R.drawable.tutorial_iacs_3,new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_1)),null,true,4);

        TutorialCell cell4 = new TutorialCell(getResources().getString(R.string.help_tutorial_title_4),
                getResources().getString(R.string.help_tutorial_description_4),
                R.drawable.tutorial_iacs_4,new ButtonInfo(getResources().getString(R.string.loyalty_button_tutorial_3)),null,true,4);

        itemList.add(cell1);itemList.add(cell2);itemList.add(cell3);itemList.add(cell4);
        return itemList;
    }

    @Override
    public String getTutorialTag() {
        // A fixed tag string that identifies this tutorial dialog.
        return "HelpTutorial";
    }
}

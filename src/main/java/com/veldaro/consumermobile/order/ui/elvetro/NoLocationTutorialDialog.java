/*
 * Shows a one-page prompt for when location services are off, with a positive and a negative
 * button whose handlers this class overrides. The top button asks PermissionUtil to request
 * location permission through parentActivity and then dismisses the dialog, and the bottom button
 * only dismisses it. Analytics names and the viewed-preference key are null.
 */
package com.veldaro.consumermobile.order.ui.elvetro;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.model.ButtonInfo;

import java.util.ArrayList;
import java.util.List;

public class NoLocationTutorialDialog extends TutorialDialog {

    /**
     * Empty bundle, set so the fragment's arguments are non-null.
     */
    public static NoLocationTutorialDialog newInstance() {
        Bundle args = new Bundle();

        NoLocationTutorialDialog fragment = new NoLocationTutorialDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<TutorialCell> getTutorialItems() {

        List<TutorialCell> messages = new ArrayList<>();

        // Unlike the other elvetro dialogs, this cell sets both a top and a bottom ButtonInfo,
        // and the two button overrides below act on them.
        TutorialCell message = new TutorialCell(parentActivity.getResources().getString(R.string.elvetro_no_location_services_dialog_title),
                                                parentActivity.getResources().getString(R.string.elvetro_no_location_services_dialog_message),
                                                R.drawable.rec_hero_elvetro,
                                                new ButtonInfo(parentActivity.getResources().getString(R.string.elvetro_no_location_services_dialog_positive_button_text)),
                                                new ButtonInfo(parentActivity.getResources().getString(R.string.elvetro_no_location_services_dialog_negative_button_text)),
                                                false, 1);

        messages.add(message);
        return messages;
    }

    @Override
    public String getPreferenceKeyForViewed() {
        return null;
    }

    @Override
    public String getTutorialTag() {
        // Same tag string as NoElvetroSpotTutorialDialog.
        return "NoElvetroSpotsTutorial";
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
    public void getTopButtonActionAtIndex(RecyclerView recyclerView, int index) {
        // recyclerView and index are ignored, so every page index gets the same action, and with
        // one page the index is 0 anyway.
        PermissionUtil.requestLocationPermission(parentActivity);

        dismiss();
    }

    @Override
    public void getBottomButtonActionAtIndex(RecyclerView recyclerView, int index) {
        // The negative choice closes the dialog without requesting any permission.
        dismiss();
    }
}

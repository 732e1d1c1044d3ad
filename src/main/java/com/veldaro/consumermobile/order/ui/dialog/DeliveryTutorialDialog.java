/*
 * Shows a one-page delivery tutorial through the shared TutorialDialog flow, supplying its
 * analytics event names, the preference key for its viewed flag, its tag and its single cell. The
 * hosting activity becomes the listener in onAttach. The cell's bottom button hands this dialog to
 * that listener, while the top button only dismisses it.
 */
package com.veldaro.consumermobile.order.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.model.ButtonInfo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeliveryTutorialDialog extends TutorialDialog {

    private DeliveryTutorialDialogInterface listener;

    /**
     * The arguments bundle is empty but non-null, so reading getArguments yields a bundle rather
     * than null.
     */
    public static DeliveryTutorialDialog newInstance(){
        Bundle args = new Bundle();

        DeliveryTutorialDialog fragment = new DeliveryTutorialDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getEndAnalyticsName() {
        // Enum name() returns the constant's identifier, here DELIVERY_TUTORIAL_END.
        return Analytics.EventName.DELIVERY_TUTORIAL_END.name();
    }

    @Override
    public String getDismissAnalyticsName() {
        return Analytics.EventName.DELIVERY_TUTORIAL_DISMISS.name();
    }

    @Override
    public String getPreferenceKeyForViewed() {
        return "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.DELIVERY_TUTORIAL_VIEWED_DTO";
    }

    @Override
    public String getStartAnalyticsName() {
        return Analytics.EventName.DELIVERY_TUTORIAL_START.name();
    }

    @Override
    public void getBottomButtonActionAtIndex(RecyclerView recyclerView, int position) {
        // The position is not read, so with one cell every position leads to the same callback.
        // This needs onAttach to have set listener first.
        listener.deliveryTutorialBottomButtonPressed(this);
    }

    @Override
    public void getTopButtonActionAtIndex(RecyclerView recyclerView, int position) {
        dismiss();
    }

    @Override
    public String getTutorialTag() {
        // ReorderTutorialDialog returns this same tag.
        return "OrderTutorialTag";
    }

    @Override
    public List<TutorialCell> getTutorialItems() {
        List<TutorialCell> tutorialCells = new ArrayList<>();

        // Reads resources through parentActivity, so it must run while that field is set. Builds
        // exactly one cell, with a continue label on top and the delivery text below.
        tutorialCells.add(new TutorialCell(parentActivity.getResources().getString(R.string.delivery_tutorial_tile),
                parentActivity.getResources().getString(R.string.delivery_tutorial_description),
                R.drawable.deliv_tutorial,
                new ButtonInfo(parentActivity.getResources().getString(R.string.common_continue)),
                new ButtonInfo(parentActivity.getResources().getString(R.string.delivery_tutorial_bottom_button_text)), false, 1));



        return tutorialCells;
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);

        // The hosting Context must implement DeliveryTutorialDialogInterface; any other host
        // throws ClassCastException here.
        listener = (DeliveryTutorialDialogInterface) context;
    }

    public interface DeliveryTutorialDialogInterface{
        void deliveryTutorialBottomButtonPressed(TutorialDialog tutorial);
    }
}

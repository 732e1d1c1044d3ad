/*
 * Supplies the shared TutorialDialog with the content and settings for one tutorial. That covers
 * the page list, the analytics event names for start, end and dismiss, the preference key under
 * which viewing is recorded, and a tag. Each overridden getter answers one of these for the parent
 * class. The only behavior this class adds is a callback to the host after the dialog has been
 * dismissed.
 */
package com.veldaro.consumermobile.jalsatix.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.model.ButtonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Four-page tutorial. The host activity must implement JalsaTixTutorialDialogListener to learn
 * when it closes.
 */
@SuppressWarnings("WeakerAccess")
public class JalsaTixTutorialDialog extends TutorialDialog {

    public interface JalsaTixTutorialDialogListener {

        void jalsaTixTutorialDialogOnDismiss();
    }

    /**
     * The arguments are an empty bundle, because every page is built from resources in
     * getTutorialItems rather than passed in.
     */
    public static JalsaTixTutorialDialog newInstance() {
        Bundle args = new Bundle();

        JalsaTixTutorialDialog fragment = new JalsaTixTutorialDialog();
        fragment.setArguments(args);

        return fragment;
    }

    private JalsaTixTutorialDialogListener listener;

    /**
     * Each analytics name is the enum constant's name() string, so renaming a constant changes the
     * event name that is reported.
     */
    @Override
    public String getDismissAnalyticsName() {
        return Analytics.EventName.JALSATIX_TUTORIAL_DISMISS.name();
    }

    @Override
    public String getEndAnalyticsName() {
        return Analytics.EventName.JALSATIX_TUTORIAL_END.name();
    }

    /**
     * The viewed state is stored under this exact string. Changing it loses the link to flags
     * already saved under the old key, so the tutorial would count as unseen again.
     */
    @Override
    public String getPreferenceKeyForViewed() {
        return "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.JALSATIX_TUTORIAL_VIEWED_DTO";
    }

    @Override
    public String getStartAnalyticsName() {
        return Analytics.EventName.JALSATIX_TUTORIAL_START.name();
    }

    /**
     * Builds a new list on every call from the inherited parentActivity's resources, so
     * parentActivity must already be set when this runs. Pages 1 to 3 use the "next" button text,
     * and page 4 uses the "done" text.
     */
    @Override
    public List<TutorialCell> getTutorialItems() {
        List<TutorialCell> tutorialItems = new ArrayList<>();

        TutorialCell cell1 = new TutorialCell(
                parentActivity.getResources().getString(R.string.veldaro_go_title_tutorial_1),
                parentActivity.getResources().getString(R.string.veldaro_go_instructions_text_tutorial_1),
                R.drawable.mpos_tut_1,
                new ButtonInfo(parentActivity.getResources().getString(R.string.veldaro_go_button_tutorial_next)),
                null, true, 4);

        TutorialCell cell2 = new TutorialCell(
                parentActivity.getResources().getString(R.string.veldaro_go_title_tutorial_2),
                parentActivity.getResources().getString(R.string.veldaro_go_instructions_text_tutorial_2),
                R.drawable.mpos_tut_2,
                new ButtonInfo(parentActivity.getResources().getString(R.string.veldaro_go_button_tutorial_next)),
                null, true, 4);

        TutorialCell cell3 = new TutorialCell(
                parentActivity.getResources().getString(R.string.veldaro_go_title_tutorial_3),
                parentActivity.getResources().getString(R.string.veldaro_go_instructions_text_tutorial_3),
                R.drawable.mpos_tut_3,
                new ButtonInfo(parentActivity.getResources().getString(R.string.veldaro_go_button_tutorial_next)),
                null, true, 4);

        TutorialCell cell4 = new TutorialCell(
                parentActivity.getResources().getString(R.string.veldaro_go_title_tutorial_4),
                parentActivity.getResources().getString(R.string.veldaro_go_instructions_text_tutorial_4),
                R.drawable.mpos_tut_4,
                new ButtonInfo(parentActivity.getResources().getString(R.string.veldaro_go_button_tutorial_done)),
                null, true, 4);

        // The order of the add calls fixes the page order, from cell1 to cell4.
        tutorialItems.add(cell1);
        tutorialItems.add(cell2);
        tutorialItems.add(cell3);
        tutorialItems.add(cell4);

        return tutorialItems;
    }

    /**
     * The tag is the class's simple name, so renaming the class changes the tag.
     */
    @Override
    public String getTutorialTag() {
        return JalsaTixTutorialDialog.class.getSimpleName();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host context must implement JalsaTixTutorialDialogListener, or this throws
        // ClassCastException on attach.
        listener = (JalsaTixTutorialDialogListener) context;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host is told only after the parent's dismiss handling has finished.
        listener.jalsaTixTutorialDialogOnDismiss();
    }
}

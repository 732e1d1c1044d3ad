/*
 * Abstract base for non-cancelable tutorial dialogs that show subclass-supplied cells as a
 * horizontally snapping pager. onCreate fetches the cells once. onCreateView builds the pager,
 * wires TutorialButtonHandler so presses return to the top and bottom button methods, stores a
 * viewed flag in shared or per-user preferences, and logs a start event. The top button advances a
 * page until the last, where it dismisses. onDismiss logs the dismiss event and notifies a host
 * that implements TutorialDialogListener, and onResume sizes the window to a share of the screen.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialAdapter;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.common.ui.view.HorizontalListViewMarginItemDecoration;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import java.util.List;

public abstract class TutorialDialog extends BaseDialogFragment {

    public interface TutorialDialogListener {
        void tutorialDialogDismissed();
    }

    /**
     * Stays null when the host does not implement the interface, and then dismissal notifies
     * nobody.
     */
    @Nullable
    private TutorialDialogListener listener;

    private List<TutorialCell> tutorialCells;

    private boolean skipEnabled = false;

    /**
     * Kept so the top button can find the page currently shown.
     */
    private LinearLayoutManager layoutManager;

    @Override
    public boolean isCancelable() { return false; }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof TutorialDialogListener) {
            listener = (TutorialDialogListener)context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With false, back presses and touches outside the dialog do not close it, so only the
        // buttons can.
        setCancelable(isCancelable());

        // Fetched here because onCreateView hands this list to the adapter and the top button uses
        // its size to spot the last page.
        tutorialCells = getTutorialItems();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tutorial, container, false);

        Window dialogWindow = getDialog().getWindow();

        if (dialogWindow != null) {
            // Transparent window background so only the layout's own drawing is visible around the
            // pager.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        RecyclerView recyclerView = view.findViewById(R.id.tutorial);

        layoutManager = new LinearLayoutManager(parentActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SnapHelper snapHelper = new LinearSnapHelper();
        // The snap helper settles scrolling with an item centered, so the pager stops on a page
        // instead of between pages.
        snapHelper.attachToRecyclerView(recyclerView);
        // horizontal padding from resources
        HorizontalListViewMarginItemDecoration decoration = new HorizontalListViewMarginItemDecoration(parentActivity, R.dimen.tutorial_dialog_horizontal_padding, 0);
        recyclerView.addItemDecoration(decoration);

        RecyclerView.Adapter adapter = new TutorialAdapter(parentActivity, tutorialCells, new TutorialButtonHandler(this, recyclerView));

        recyclerView.setAdapter(adapter);

        // The flag is written when the view is built, not when the tutorial finishes; an id of -1
        // writes to the general preferences, and any other id writes to that user's static
        // preferences.
        if (getPreferenceKeyForViewed() != null) {
            if (userIdForStaticPreferences() == -1) {
                PreferenceObjectWriter.putBoolean(parentActivity, getPreferenceKeyForViewed(), true);
            }
            else {
                PreferenceObjectWriter.putBooleanInStaticUserPrefs(parentActivity, userIdForStaticPreferences(), getPreferenceKeyForViewed(), true);
            }
        }

        if (getStartAnalyticsName() != null) {
            Analytics.trackTutorialEvent(getStartAnalyticsName());
        }

        return view;
    }

    public abstract List<TutorialCell> getTutorialItems();
    public abstract String getTutorialTag();
    @Nullable
    public abstract String getPreferenceKeyForViewed();
    @Nullable
    public abstract String getStartAnalyticsName();
    @Nullable
    public abstract String getEndAnalyticsName();
    @Nullable
    public abstract String getDismissAnalyticsName();

    /**
     * The default -1 selects the general preference store; subclasses return a user id to keep the
     * viewed flag per user.
     */
    public int userIdForStaticPreferences() { return -1; }

    public boolean shouldShowX() { return true; }

    /**
     * With 4 cells, a press at index 3 dismisses and logs the end event, while a press at index 1
     * scrolls one page forward.
     */
    public void getTopButtonActionAtIndex(RecyclerView recyclerView, int index) {
        if (index+1 == tutorialCells.size()) {
            dismiss();

            if (getEndAnalyticsName() != null) {
                Analytics.trackTutorialEvent(getEndAnalyticsName());
            }
        } else {
            // The target is one past the first visible item, not index plus one, so it follows the
            // page actually on screen.
            recyclerView.getLayoutManager().scrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1);
        }
    }

    /**
     * Dismisses whatever the index, which also logs the dismiss event through onDismiss.
     */
    public void getBottomButtonActionAtIndex(RecyclerView recyclerView, int index) {
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, so finishing with the last top button logs both the end and the
        // dismiss events.
        if (getDismissAnalyticsName() != null) {
            Analytics.trackTutorialEvent(getDismissAnalyticsName());
        }

        if (listener != null) {
            listener.tutorialDialogDismissed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // System display metrics give the full screen size; for example 1080x2340 px gives a
        // 1026x2106 px window, with fractions truncated by the int casts.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Rect displayRectangle = new Rect(0,0,displayMetrics.widthPixels, displayMetrics.heightPixels);

        float width = displayRectangle.width() * .95f;
        float height = displayRectangle.height() * .9f;

        getDialog().getWindow().setLayout((int)width, (int)height);
    }
}

/*
 * Connects tutorial page button presses to the tutorial dialog, passing the page position along
 * with the RecyclerView that shows the pages so the dialog can scroll forward or dismiss.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.common.ui.tutorial.TutorialViewHolder;

public final class TutorialButtonHandler implements TutorialViewHolder.TutorialButtonListener {

    public final TutorialDialog dialog;

    public final RecyclerView recyclerView;

    public TutorialButtonHandler(TutorialDialog tutorialDialog, RecyclerView recyclerView) {
        this.dialog = tutorialDialog;
        this.recyclerView = recyclerView;
    }

    /**
     * With the base dialog's behaviour, a bottom press at any position dismisses the tutorial.
     */
    public final void bottomButtonPressed(int position) {
        this.dialog.getBottomButtonActionAtIndex(this.recyclerView, position);
    }

    public final void topButtonPressed(int position) {
        this.dialog.getTopButtonActionAtIndex(this.recyclerView, position);
    }
}

/*
 * Routes a tutorial button click to one of three static TutorialViewHolder handlers, passing along
 * the stored listener, item position and clicked view.
 */
package app.tutorial;

public final class TutorialButtonClickListener implements android.view.View.OnClickListener {

    /**
     * 0 picks the bottom-button handler, 1 the skip handler, and any other value, such as 2 or -1,
     * the top-button handler.
     */
    public final int actionCode;

    public final com.veldaro.consumermobile.common.ui.tutorial.TutorialViewHolder.TutorialButtonListener buttonListener;

    /**
     * Passed unchanged to whichever handler runs.
     */
    public final int position;

    public TutorialButtonClickListener(
            com.veldaro.consumermobile.common.ui.tutorial.TutorialViewHolder.TutorialButtonListener buttonListener,
            int position,
            int actionCode) {
        this.actionCode = actionCode;
        this.buttonListener = buttonListener;
        this.position = position;
    }

    // actionCode selects which TutorialViewHolder handler receives the click
    @Override
    public final void onClick(android.view.View view) {
        switch (this.actionCode) {
            case 0:
                com.veldaro.consumermobile.common.ui.tutorial.TutorialViewHolder.onBottomButtonClicked(this.buttonListener, this.position, view);
                return;
            case 1:
                com.veldaro.consumermobile.common.ui.tutorial.TutorialViewHolder.onSkipButtonClicked(this.buttonListener, this.position, view);
                return;
            // Unmatched codes land here rather than being ignored.
            default:
                com.veldaro.consumermobile.common.ui.tutorial.TutorialViewHolder.onTopButtonClicked(this.buttonListener, this.position, view);
                return;
        }
    }
}

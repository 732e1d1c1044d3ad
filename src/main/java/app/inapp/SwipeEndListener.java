/*
 * When a swipe animation finishes, dismisses the message view and clears the screen manager's
 * active config if it still belongs to this view. It then performs the InAppAction registered in
 * swipeActions under the swipe key, if there is one. Cancel, repeat and start do nothing.
 */
package app.inapp;

import android.animation.Animator;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

public final class SwipeEndListener implements Animator.AnimatorListener {

    public final MessageDragListener container;
    /**
     * The key looked up in swipeActions when the animation ends.
     */
    public final String action;

    public SwipeEndListener(MessageDragListener container, String action) {
        this.container = container;
        this.action = action;
    }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.log(4000, "InAppMessage", null, "Swiped ", this.action);
        InAppMessageView view = this.container.view;
        InAppMessageView.dismiss(view, false);
        // clear the manager's active config if it is this message's
        ActiveMessageHolder alertManager = view.config.screenManager;
        SafetyUtil.assertOnMain();
        // A reference comparison, so a manager already showing a different message keeps it.
        if (alertManager.activeConfig == view.config) {
            SafetyUtil.assertOnMain();
            InAppMessageConfig active = alertManager.activeConfig;
            if (active != null) {
                SafetyUtil.assertOnMain();
                InAppMessageView activeView = active.messageView;
                if (activeView != null) {
                    InAppMessageView.dismiss(activeView, true);
                    active.messageView = null;
                }
                alertManager.activeConfig = null;
            }
        }
        // A key with no entry performs no action. Because activeConfig was cleared above, the hide
        // branch in perform finds no match and does not dismiss again.
        InAppAction inAppAction = (InAppAction) this.container.swipeActions.get(this.action);
        if (inAppAction != null) {
            InAppAction.perform(inAppAction);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    @Override
    public void onAnimationStart(Animator animation) { }
}

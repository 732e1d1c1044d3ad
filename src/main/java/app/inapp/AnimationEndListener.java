/*
 * Reacts to the end of an animation in one of three ways, chosen by mode. Mode 0 enables a fully
 * opaque message view and records its impression once. Mode 1 dismisses the view and opens any
 * link left in its tag. Any other mode re-enables a dragged view unless that view is closing. The
 * owner's type must match the mode: an InAppMessageView for 0 and 1, and a MessageDragListener
 * otherwise. Every other callback does nothing.
 */
package app.inapp;

import android.animation.Animator;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;

public final class AnimationEndListener implements Animator.AnimatorListener {
    /**
     * Cast to the type that fits mode inside onAnimationEnd, so a mismatched owner throws
     * ClassCastException there.
     */
    public final Object owner;
    public final int mode;

    public AnimationEndListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    private void onShowCancel(Animator animation) { }

    private void onShowRepeat(Animator animation) { }

    private void onShowStart(Animator animation) { }

    private void onHideCancel(Animator animation) { }

    private void onHideRepeat(Animator animation) { }

    private void onHideStart(Animator animation) { }

    private void onDragResetCancel(Animator animation) { }

    private void onDragResetRepeat(Animator animation) { }

    private void onDragResetStart(Animator animation) { }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {

            case 0: { // InAppMessageView
                InAppMessageView context = (InAppMessageView) this.owner;

                // make sure original animation is finished and not canceled and replaced
                // with another
                float currentAlpha = context.container.getAlpha();
                // The exact comparison with 1.0f means any alpha short of fully opaque leaves the
                // view disabled and the impression untracked.
                if (currentAlpha == 1.0f) {
                    Logger.log(3000, "InAppMessage", null, "View enabled");
                    context.setEnabled(true);
                    // track impression
                    InAppMessageConfig config = context.config;
                    // The visible flag keeps the impression from being counted twice if this
                    // callback fires again for the same config.
                    if (!config.visible) {
                        config.visible = true;

                        config.settings.trackImpression(config.data);
                    }
                }

                break;
            }

            case 1: {
                InAppMessageView context = (InAppMessageView) this.owner;

                InAppMessageView.dismiss(context, false);

                // The tag holds a link that InAppAction.perform did not open straight away; it is
                // cleared after opening so the link is opened only once.
                if (context.tag != null) {
                    NetworkingUtil.openURLFromString(context.getContext(), context.tag);
                    context.tag = null;
                }

                break;
            }

            default:
                InAppMessageView view = ((MessageDragListener) this.owner).view;

                // A view that is already closing stays disabled.
                if (!view.closing) {
                    view.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}

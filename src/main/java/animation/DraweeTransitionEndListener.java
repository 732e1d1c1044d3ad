/*
 * When an animation ends, this applies the value read through DraweeTransition.b as the view's
 * actual image scale type. It also sets the focus point read through DraweeTransition.a when that
 * value is present. The hierarchy is cast to GenericDraweeHierarchy on each call, so the view must
 * carry that hierarchy type.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeTransition;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.GenericDraweeView;

public final class DraweeTransitionEndListener extends AnimatorListenerAdapter {
    public final DraweeTransition transition;
    public final GenericDraweeView view;

    public DraweeTransitionEndListener(DraweeTransition draweeTransition, GenericDraweeView genericDraweeView) {
        this.transition = draweeTransition;
        this.view = genericDraweeView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        DraweeView draweeView = this.view;
        ((GenericDraweeHierarchy) draweeView.getHierarchy()).setActualImageScaleType(DraweeTransition.b(this.transition));
        // A null focus point is skipped, so the hierarchy keeps the focus point it already had.
        if (DraweeTransition.a(this.transition) != null) {
            ((GenericDraweeHierarchy) draweeView.getHierarchy()).setActualImageFocusPoint(DraweeTransition.a(this.transition));
        }
    }
}

/*
 * Moves an in-app message window back toward its origin. On each frame, the stored x/y offsets are
 * scaled by the animated float and written to the window layout params, and alpha is updated
 * unless the view is closing. If the window update throws, the failure is logged and the animation
 * is cancelled, so later frames stop.
 */
package app.inapp;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.melvalor.android.internal.util.Logger;

public final class RecenterAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final MessageDragListener owner;
   public final int xOffset;
   public final int yOffset;

   public RecenterAnimationListener(MessageDragListener owner, int xOffset, int yOffset) {
      this.owner = owner;
      this.xOffset = xOffset;
      this.yOffset = yOffset;
   }
   @Override
   public final void onAnimationUpdate(ValueAnimator anim) {
      InAppMessageView view = this.owner.view;

      try {
         WindowManager.LayoutParams lp = (WindowManager.LayoutParams)view.getLayoutParams();
         // For example, an offset of 200 at animated value 0.5 gives x = 100. The value is cast to
         // Float, so the animator must produce floats.
         lp.x = (int)((float)this.xOffset * (Float)anim.getAnimatedValue());
         lp.y = (int)((float)this.yOffset * (Float)anim.getAnimatedValue());
         view.windowManager.updateViewLayout(view, lp);
         if (!view.closing) {
            this.owner.updateAlpha(lp);
         }
      } catch (Exception e) {
         Logger.log(2000, "InAppMessage", null, "Unable to recenter, couldn't update window position");
         anim.cancel();
      }
   }
}

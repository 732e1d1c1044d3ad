/*
 * Gesture listener for the swipe layout that tracks whether the user is scrolling and, once a drag
 * moves the layout far enough from its nearest edge, stops the parent from stealing touch events.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

  public final SwipeRevealLayout layout;

  public boolean disallowIntercept = false;

  public SwipeGestureListener(SwipeRevealLayout layout) {
    this.layout = layout;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    SwipeRevealLayout.setScrolling(layout, false);
    // Each new gesture starts unlatched, so the parent may intercept again until the threshold is
    // reached.
    disallowIntercept = false;

    // let SwipeRevealLayout handle the touch events
    return true;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
    SwipeRevealLayout.setScrolling(layout, true);
    if (layout.getParent() != null) {
      if (!disallowIntercept) {
        // once dragged far enough, keep the parent from intercepting touch events.
        disallowIntercept = SwipeRevealLayout.getDistToClosestEdge(layout)
            >= SwipeRevealLayout.getMinDistRequestDisallowParent(layout);
      }
      // Sent on every scroll with the latched value, so after the threshold the request stays true
      // for the rest of the gesture.
      layout.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
    }
    return false;
  }

  @Override
  public boolean onFling(MotionEvent down, MotionEvent up, float vX, float vY) {
    SwipeRevealLayout.setScrolling(layout, true);
    return false;
  }
}

/*
 * Drives ViewDragHelper for SwipeRevealLayout so every drag moves the main view along its drag
 * edge's axis, between the closed position and one secondary-view size beyond it. On release, a
 * fling past the minimum velocity decides open or close, else position against the halfway pivot.
 * Each move shifts the secondary view in mode 1, reports onClosed, onOpened or onSlide, and
 * records the main view's left and top; helper states map to the layout's state for the drag-state
 * listener.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public final class SwipeDragCallback extends ViewDragHelper.Callback {

  public final SwipeRevealLayout layout;

  public SwipeDragCallback(SwipeRevealLayout layout) {
    this.layout = layout;
  }

  @Override
  public boolean tryCaptureView(View child, int pointerId) {
    // Each new capture attempt resets the aborted flag, which onViewDragStateChanged checks before
    // notifying.
    SwipeRevealLayout.clearAborted(layout);

    // if locked, return false. there's nothing to do here.
    if (SwipeRevealLayout.isDragLocked(layout)) return false;

    // capture the main view directly, whichever child was touched.
    SwipeRevealLayout.getDragHelper(layout).captureChildView(SwipeRevealLayout.getMainView(layout), pointerId);
    // The helper was already told to drag the main view, so false stops it from capturing the
    // touched child as well.
    return false;
  }

  /**
   * Velocities arrive in pixels per second and are converted to dp before comparison with the
   * minimum fling velocity in both directions. Example: with a minimum of 300 and a left drag
   * edge, a release at 450 rightward opens; at 100 it falls back to position, closing if the main
   * view's left is below the horizontal pivot.
   */
  @Override
  public void onViewReleased(View releasedChild, float xvel, float yvel) {
    final int velRightThreshold = (int) xvel;
    final int velDownThreshold = (int) yvel;

    int rightEdgeThreshold = SwipeRevealLayout.getHalfwayPivotHorizontal(layout);
    int bottomEdgeThreshold = SwipeRevealLayout.getHalfwayPivotVertical(layout);

    final boolean velRightExceeded = SwipeRevealLayout.pxToDp(layout, velRightThreshold) >= SwipeRevealLayout.getMinFlingVelocity(layout);
    final boolean velLeftExceeded = SwipeRevealLayout.pxToDp(layout, velRightThreshold) <= -SwipeRevealLayout.getMinFlingVelocity(layout);

    final boolean velDownExceeded = SwipeRevealLayout.pxToDp(layout, velDownThreshold) >= SwipeRevealLayout.getMinFlingVelocity(layout);
    final boolean velUpExceeded = SwipeRevealLayout.pxToDp(layout, velDownThreshold) <= -SwipeRevealLayout.getMinFlingVelocity(layout);

    // A drag edge outside the four cases leaves the view where it was released.
    switch (SwipeRevealLayout.getDragEdge(layout)) {

      // The main view moves right to reveal, so a rightward fling opens and a leftward one closes.
      case SwipeRevealLayout.DRAG_EDGE_LEFT:
        if (velRightExceeded) {
          layout.open(true);
        } else if (velLeftExceeded) {
          layout.close(true);
        } else {
          if (SwipeRevealLayout.getMainView(layout).getLeft() < rightEdgeThreshold) {
            layout.close(true);
          } else {
            layout.open(true);
          }
        }
        break;

      // Mirror of the left case: a leftward fling opens, and without a fling a right edge left of
      // the horizontal pivot opens.
      case SwipeRevealLayout.DRAG_EDGE_RIGHT:
        if (velRightExceeded) {
          layout.close(true);
        } else if (velLeftExceeded) {
          layout.open(true);
        } else {
          if (SwipeRevealLayout.getMainView(layout).getRight() < rightEdgeThreshold) {
            layout.open(true);
          } else {
            layout.close(true);
          }
        }
        break;

      // The main view moves up to reveal, so an upward fling opens, a downward one closes, and
      // without a fling a bottom above the vertical pivot opens.
      case SwipeRevealLayout.DRAG_EDGE_BOTTOM:
        if (velUpExceeded) {
          layout.open(true);
        } else if (velDownExceeded) {
          layout.close(true);
        } else {
          if (SwipeRevealLayout.getMainView(layout).getBottom() < bottomEdgeThreshold) {
            layout.open(true);
          } else {
            layout.close(true);
          }
        }
        break;

      // The main view moves down to reveal: a downward fling opens and, without a fling, a top
      // above the vertical pivot closes.
      case SwipeRevealLayout.DRAG_EDGE_TOP:
        if (velUpExceeded) {
          layout.close(true);
        } else if (velDownExceeded) {
          layout.open(true);
        } else {
          if (SwipeRevealLayout.getMainView(layout).getTop() < bottomEdgeThreshold) {
            layout.close(true);
          } else {
            layout.open(true);
          }
        }
        break;
    }
  }

  @Override
  public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
    super.onViewPositionChanged(changedView, left, top, dx, dy);

    // in mode 1 the secondary view moves along with the main view
    if (SwipeRevealLayout.getMode(layout) == 1) {
      if (SwipeRevealLayout.getDragEdge(layout) == SwipeRevealLayout.DRAG_EDGE_LEFT || SwipeRevealLayout.getDragEdge(layout) == SwipeRevealLayout.DRAG_EDGE_RIGHT) {
        SwipeRevealLayout.getSecondaryView(layout).offsetLeftAndRight(dx);
      } else {
        SwipeRevealLayout.getSecondaryView(layout).offsetTopAndBottom(dy);
      }
    }

    // Check if we moved
    boolean isMoved = SwipeRevealLayout.getMainView(layout).getLeft() != SwipeRevealLayout.getLastMainLeft(layout)
        || SwipeRevealLayout.getMainView(layout).getTop() != SwipeRevealLayout.getLastMainTop(layout);

    // Notify listener and invoke callbacks
    if (SwipeRevealLayout.getSwipeListener(layout) != null && isMoved) {
      // Only real movement since the last call is reported; an exact match with the closed or open
      // rectangle reports onClosed or onOpened, and anything between is a slide.
      if (SwipeRevealLayout.getMainView(layout).getLeft() == SwipeRevealLayout.getRectMainClose(layout).left && SwipeRevealLayout.getMainView(layout).getTop() == SwipeRevealLayout.getRectMainClose(layout).top) {
        SwipeRevealLayout.getSwipeListener(layout).onClosed(layout);
      } else if (SwipeRevealLayout.getMainView(layout).getLeft() == SwipeRevealLayout.getRectMainOpen(layout).left && SwipeRevealLayout.getMainView(layout).getTop() == SwipeRevealLayout.getRectMainOpen(layout).top) {
        SwipeRevealLayout.getSwipeListener(layout).onOpened(layout);
      } else {
        // Calculate the open percentage from the exposed part of the secondary view
        float openPercent;
        switch (SwipeRevealLayout.getDragEdge(layout)) {
          case SwipeRevealLayout.DRAG_EDGE_LEFT:
            // Example for a left drag edge: closed left 0, secondary width 200 and main left 50
            // give 50 / 200 = 0.25.
            openPercent = (float) (SwipeRevealLayout.getMainView(layout).getLeft() - SwipeRevealLayout.getRectMainClose(layout).left)
                / SwipeRevealLayout.getSecondaryView(layout).getWidth();
            break;
          case SwipeRevealLayout.DRAG_EDGE_RIGHT:
            // The main view moves left here, so the difference is reversed: closed left 0 and main
            // left -150 give 150 / 200 = 0.75.
            openPercent = (float) (SwipeRevealLayout.getRectMainClose(layout).left - SwipeRevealLayout.getMainView(layout).getLeft())
                / SwipeRevealLayout.getSecondaryView(layout).getWidth();
            break;
          case SwipeRevealLayout.DRAG_EDGE_TOP:
            // Top and bottom edges use the same differences on top and divide by the secondary
            // view's height.
            openPercent = (float) (SwipeRevealLayout.getMainView(layout).getTop() - SwipeRevealLayout.getRectMainClose(layout).top)
                / SwipeRevealLayout.getSecondaryView(layout).getHeight();
            break;
          case SwipeRevealLayout.DRAG_EDGE_BOTTOM:
            openPercent = (float) (SwipeRevealLayout.getRectMainClose(layout).top - SwipeRevealLayout.getMainView(layout).getTop())
                / SwipeRevealLayout.getSecondaryView(layout).getHeight();
            break;
          default:
            openPercent = 0.0f;
            break;
        }
        SwipeRevealLayout.getSwipeListener(layout).onSlide(layout, openPercent);
      }
    }

    // Stored after notifying, so the next call compares against this position and a call without
    // movement reports nothing.
    SwipeRevealLayout.setLastMainLeft(layout, SwipeRevealLayout.getMainView(layout).getLeft());
    SwipeRevealLayout.setLastMainTop(layout, SwipeRevealLayout.getMainView(layout).getTop());

    // Schedules a redraw on the next animation frame so the layout reflects the new positions.
    ViewCompat.postInvalidateOnAnimation(layout);
  }

  /**
   * Horizontal edges limit left to one secondary-view width from the closed position, and vertical
   * edges return the current left, blocking sideways movement. Example for a right edge with
   * closed left 0 and width 200: a requested -260 becomes -200, and 30 becomes 0.
   */
  @Override
  public int clampViewPositionHorizontal(View child, int left, int dx) {
    switch (SwipeRevealLayout.getDragEdge(layout)) {
      case SwipeRevealLayout.DRAG_EDGE_RIGHT:
        final int newRight = Math.max(Math.min(left, SwipeRevealLayout.getRectMainClose(layout).left), SwipeRevealLayout.getRectMainClose(layout).left - SwipeRevealLayout.getSecondaryView(layout).getWidth());
        return newRight;

      case SwipeRevealLayout.DRAG_EDGE_LEFT:
        final int newLeft = Math.max(Math.min(left, SwipeRevealLayout.getRectMainClose(layout).left + SwipeRevealLayout.getSecondaryView(layout).getWidth()), SwipeRevealLayout.getRectMainClose(layout).left);
        return newLeft;

      case SwipeRevealLayout.DRAG_EDGE_TOP:
      case SwipeRevealLayout.DRAG_EDGE_BOTTOM:
        return child.getLeft();
    }

    return child.getLeft();
  }

  /**
   * Same clamping on the vertical axis using the secondary view's height: a bottom edge allows
   * tops from closed top minus height up to closed top, a top edge from closed top up to closed
   * top plus height.
   */
  @Override
  public int clampViewPositionVertical(View child, int top, int dy) {
    switch (SwipeRevealLayout.getDragEdge(layout)) {
      case SwipeRevealLayout.DRAG_EDGE_BOTTOM:
        final int newTop = Math.max(Math.min(top, SwipeRevealLayout.getRectMainClose(layout).top), SwipeRevealLayout.getRectMainClose(layout).top - SwipeRevealLayout.getSecondaryView(layout).getHeight());
        return newTop;

      case SwipeRevealLayout.DRAG_EDGE_TOP:
        final int newBottom = Math.max(Math.min(top, SwipeRevealLayout.getRectMainClose(layout).top + SwipeRevealLayout.getSecondaryView(layout).getHeight()), SwipeRevealLayout.getRectMainClose(layout).top);
        return newBottom;

      case SwipeRevealLayout.DRAG_EDGE_RIGHT:
      case SwipeRevealLayout.DRAG_EDGE_LEFT:
        return child.getTop();
    }

    return child.getTop();
  }

  /**
   * Dragging maps straight to the layout's dragging state; on idle the state is closed only if the
   * main view sits exactly at the closed rectangle on the drag axis, and open for any other
   * position. Settling leaves the state unchanged.
   */
  @Override
  public void onViewDragStateChanged(int state) {
    super.onViewDragStateChanged(state);

    int prevState = SwipeRevealLayout.getState(layout);
    switch (state) {
      case ViewDragHelper.STATE_DRAGGING:
        SwipeRevealLayout.setState(layout, SwipeRevealLayout.STATE_DRAGGING);
        break;
      case ViewDragHelper.STATE_IDLE:
        if (SwipeRevealLayout.getDragEdge(layout) == SwipeRevealLayout.DRAG_EDGE_LEFT || SwipeRevealLayout.getDragEdge(layout) == SwipeRevealLayout.DRAG_EDGE_RIGHT) {
          SwipeRevealLayout.setState(layout, SwipeRevealLayout.getMainView(layout).getLeft() == SwipeRevealLayout.getRectMainClose(layout).left ? SwipeRevealLayout.STATE_CLOSE : SwipeRevealLayout.STATE_OPEN);
        } else {
          SwipeRevealLayout.setState(layout, SwipeRevealLayout.getMainView(layout).getTop() == SwipeRevealLayout.getRectMainClose(layout).top ? SwipeRevealLayout.STATE_CLOSE : SwipeRevealLayout.STATE_OPEN);
        }
        break;
    }

    // The listener hears only real changes, and nothing while the layout is flagged aborted.
    if (SwipeRevealLayout.getDragStateChangeListener(layout) != null && !SwipeRevealLayout.isAborted(layout) && prevState != SwipeRevealLayout.getState(layout)) {
      SwipeRevealLayout.getDragStateChangeListener(layout).onDragStateChanged(SwipeRevealLayout.getState(layout));
    }
  }

  @Override
  public void onEdgeDragStarted(int edgeFlags, int pointerId) {
    super.onEdgeDragStarted(edgeFlags, pointerId);

    // if locked, return. there's nothing to do here.
    if (SwipeRevealLayout.isDragLocked(layout)) return;

    // The pairs are crossed: DRAG_EDGE_RIGHT starts from EDGE_LEFT, DRAG_EDGE_LEFT from EDGE_RIGHT,
    // DRAG_EDGE_TOP from EDGE_BOTTOM and DRAG_EDGE_BOTTOM from EDGE_TOP.
    boolean edgeStartLeft = SwipeRevealLayout.getDragEdge(layout) == SwipeRevealLayout.DRAG_EDGE_RIGHT
        && edgeFlags == ViewDragHelper.EDGE_LEFT;

    boolean edgeStartRight = SwipeRevealLayout.getDragEdge(layout) == SwipeRevealLayout.DRAG_EDGE_LEFT
        && edgeFlags == ViewDragHelper.EDGE_RIGHT;

    boolean edgeStartBottom = SwipeRevealLayout.getDragEdge(layout) == SwipeRevealLayout.DRAG_EDGE_TOP
        && edgeFlags == ViewDragHelper.EDGE_BOTTOM;

    boolean edgeStartTop = SwipeRevealLayout.getDragEdge(layout) == SwipeRevealLayout.DRAG_EDGE_BOTTOM
        && edgeFlags == ViewDragHelper.EDGE_TOP;

    // Any one match captures the main view for this pointer; an edge touch matching none is
    // ignored.
    if (edgeStartLeft || edgeStartRight || edgeStartTop || edgeStartBottom) {
      SwipeRevealLayout.getDragHelper(layout).captureChildView(SwipeRevealLayout.getMainView(layout), pointerId);
    }
  }
}

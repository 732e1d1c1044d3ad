package com.veldaro.consumermobile.common.ui.view;

/**
 * Type of the drag state listener held by the swipe layout.
 */
public interface SwipeRevealStateListener {
    /**
     * Gets the layout's new state: 0 closed, 2 open, 4 dragging.
     */
    void onDragStateChanged(int state);
}

package com.veldaro.consumermobile.common.ui.view;

/**
 * Type of the drag state listener held by the swipe layout.
 */
public interface SwipeRevealStateListener {
}

package listeners;

import com.veldaro.consumermobile.common.ui.view.SwipeRevealLayout;

/**
 * Swipe listener for wallet rows that cannot be swiped: it replaces the listener of an earlier
 * bind and reacts to nothing.
 */
public final class EmptySwipeListener implements SwipeRevealLayout.SwipeListener {
    @Override
    public void onClosed(SwipeRevealLayout view) {
        // A locked row has nothing to do when it closes.
    }

    @Override
    public void onOpened(SwipeRevealLayout view) {
        // A locked row never opens.
    }

    @Override
    public void onSlide(SwipeRevealLayout view, float slideOffset) {
        // A locked row does not slide.
    }
}

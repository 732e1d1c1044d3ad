/*
 * A one-shot layout listener that, after the pager's next global layout, sends each registered
 * page-change listener the pager's previous and current positions. It only notifies when the
 * pending position lies in the range from 0 up to the page count and the listener list is not
 * null.
 */
package com.veldaro.consumermobile.common.ui.view.recyclerviewpager;

import android.view.ViewTreeObserver;

import java.util.List;

public final class InitialPageNotifier implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RecyclerViewPager pager;

    public InitialPageNotifier(RecyclerViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first makes this run once per registration, even if a later layout occurs.
        this.pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Notify listeners once the pending position lies within the page range
        if (RecyclerViewPager.getPendingPosition(this.pager) >= 0
                && RecyclerViewPager.getPendingPosition(this.pager) < RecyclerViewPager.getPageCount(this.pager)
                && RecyclerViewPager.getOnPageChangedListeners(this.pager) != null) {
            for (RecyclerViewPager.OnPageChangedListener listener : (List<RecyclerViewPager.OnPageChangedListener>) RecyclerViewPager.getOnPageChangedListeners(this.pager)) {
                // Null entries in the list are skipped.
                if (listener != null) listener.OnPageChanged(RecyclerViewPager.getPreviousPosition(this.pager), this.pager.getCurrentPosition());
            }
        }
    }
}

/*
 * One-shot layout listener that tells the fragment's optional grid-load callback once the recycler
 * view has finished a global layout.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.view.ViewTreeObserver;

/**
 * GridInitialLayoutListener
 * Lambda replacement for logic applied to a UI element
 *
 */
public final class GridInitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseRecyclerViewFragment fragment;

    public GridInitialLayoutListener(BaseRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering before the callback makes it fire only once; otherwise every later layout
        // pass would call it again.
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.gridViewOnLoadListener != null) {
            fragment.gridViewOnLoadListener.onGridViewInitialLayout();
        }
    }
}

/*
 * Scroll listener that asks the owning fragment for the next page whenever the inherited
 * endless-scroll logic decides more items are needed.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.common.ui.view.EndlessRecyclerViewScrollListener;

/**
 * FragmentLoadMoreListener
 * Lambda replacement for logic applied to UI element
 *
 */
public final class FragmentLoadMoreListener extends EndlessRecyclerViewScrollListener {

    public final BaseRecyclerViewFragment fragment;

    public FragmentLoadMoreListener(BaseRecyclerViewFragment fragment, RecyclerView.LayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // Only the page number is passed on, with true as the second argument; the item count and
        // the view are ignored.
        fragment.loadNextDataFromApi(page, true);
    }
}

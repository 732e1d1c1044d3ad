/*
 * Sends a view click to one of two static handlers on BaseRecyclerViewFragment. The integer
 * selector set at construction picks the handler, and the handler receives the stored fragment and
 * the clicked view.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.view.View;

/**
 * BaseRecyclerClickListener
 * Lambda replacement for Logic Applied to UI Element
 *
 */
public final class BaseRecyclerClickListener implements View.OnClickListener {

    public final int selector;
    public final BaseRecyclerViewFragment target;

    public BaseRecyclerClickListener(BaseRecyclerViewFragment target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 runs the refresh-button handler. Every other value, including negative ones,
        // falls through to the progress-button handler.
        switch (selector) {
            case 0:
                BaseRecyclerViewFragment.showRefreshButtonClick(target, view);
                break;
            default:
                BaseRecyclerViewFragment.progressButtonClick(target, view);
                break;
        }
    }
}

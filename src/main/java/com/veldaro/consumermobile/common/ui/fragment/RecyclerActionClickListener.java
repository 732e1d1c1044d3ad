/*
 * Sends a click to one of two static handlers on BaseRecyclerViewFragment, chosen by selector. It
 * holds no fragment, so the handlers get only the view.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.view.View;

/**
 * RecyclerActionClickListener
 * Lambda Replacement for Logic Applied to UI Element
 *
 */
public final class RecyclerActionClickListener implements View.OnClickListener {

    public final int selector;

    public RecyclerActionClickListener(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 goes to the top-handle handler; any other value goes to the parent-view
        // handler.
        switch (selector) {
            case 0:
                BaseRecyclerViewFragment.topHandleClick(view);
                return;
            default:
                BaseRecyclerViewFragment.parentViewClick(view);
                return;
        }
    }
}

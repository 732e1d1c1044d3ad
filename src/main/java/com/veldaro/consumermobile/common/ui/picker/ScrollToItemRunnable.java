/*
 * Carries a fragment and a cell model through NumberPickerFragment's scroll path.
 * scrollToGridViewItem posts a mode-0 instance after a delay. That instance calls
 * postScrollToItem, which queues a mode-1 instance on the activity's UI thread, and the mode-1
 * instance calls scrollToItem.
 */
package com.veldaro.consumermobile.common.ui.picker;

import com.veldaro.consumermobile.model.NumberPickerCellModel;

/** Mode 0 hands the scroll over to the UI thread; any other mode scrolls right away. */
public final class ScrollToItemRunnable implements Runnable
{
    public final int mode;
    public final NumberPickerFragment fragment;
    public final NumberPickerCellModel model;

    public ScrollToItemRunnable(NumberPickerFragment numberPickerFragment, NumberPickerCellModel cellModel, int mode) {
        this.mode = mode;
        this.fragment = numberPickerFragment;
        this.model = cellModel;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                NumberPickerFragment.postScrollToItem(this.fragment, this.model);
                return;
            default:
                NumberPickerFragment.runScrollToItem(this.fragment, this.model);
                return;
        }
    }
}

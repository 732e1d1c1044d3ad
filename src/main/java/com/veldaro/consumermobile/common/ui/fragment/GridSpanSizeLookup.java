/*
 * Gives each grid position a span width equal to the matching cell's column count, capped at the
 * fragment's maximum column span.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;

import java.util.List;

/**
 * GridSpanSizeLookup
 * Replaces Logic Applied to UI Element
 *
 */
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridRecyclerViewFragment gridFragment;

    public GridSpanSizeLookup(GridRecyclerViewFragment fragment) {
        gridFragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        List<CommonCell> cells = gridFragment.cells;
        // A null or empty list, or a position past its end, gets span 1. Example: a cell asking
        // for 4 columns when the maximum span is 3 gets 3.
        if (cells != null && !cells.isEmpty() && gridFragment.cells.size() > position) {
            return Math.min(gridFragment.cells.get(position).getCols(), gridFragment.getMaxColSpan());
        }
        return 1;
    }
}

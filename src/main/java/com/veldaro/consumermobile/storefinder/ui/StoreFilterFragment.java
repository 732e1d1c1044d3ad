/*
 * Shows a one-column list of store filters loaded from preferences. Header entries appear as title
 * rows, and the other entries appear as checkable filter cells whose selections go to
 * gridViewListener. An optional filter name given to newInstance is checked on every rebuild, but
 * it is reported to the listener only once. getArgumentsFromBundle loads filters and the initial
 * name; until filters is set, getCells returns an empty list. The host uses the public methods to
 * check, uncheck, clear or reload entries, and they all act on the cells list from the latest
 * getCells call.
 */
package com.veldaro.consumermobile.storefinder.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.SimpleListTitleCell;
import com.veldaro.consumermobile.common.ui.cell.StoreFilterCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.storefinder.data.StoreFilter;

import java.util.ArrayList;
import java.util.List;

public class StoreFilterFragment extends GridRecyclerViewFragment {
    private static final String EXTRA_FILTER = "com.veldaro.consumermobile.storefinder.EXTRA_FILTER";


    private List<StoreFilter> filters;
    /**
     * The filter name given at creation; on each rebuild, the cell with the matching filter name
     * is checked. While it is null, nothing matches.
     */
    private String selectedFilter = null;
    /**
     * getCells runs again when the filters are reloaded; this flag stops the initial selection
     * from being reported a second time.
     */
    private boolean initialFilterAdded = false;
    public static StoreFilterFragment newInstance(@Nullable String filter){
        Bundle args = new Bundle();
        // A null filter is left out of the bundle, so selectedFilter stays null.
        if (filter != null){
            args.putString(EXTRA_FILTER, filter);
        }
        StoreFilterFragment fragment = new StoreFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "FindVeldaroFilters";
    }

    @Override
    public int getMaxColSpan() {
        return 1;
    }

    @Override
    public void getArgumentsFromBundle(Bundle args){
        super.getArgumentsFromBundle(args);
        // Reads the stored list, which can be null; in that case getCells produces no cells at
        // all, not even the spacers.
        filters = PreferenceObjectWriter.getStoreFilterList(parentActivity);
        if (args.containsKey(EXTRA_FILTER)) {
            selectedFilter = args.getString(EXTRA_FILTER);
        }
    }

    @Override
    public List<CommonCell> getCells() {
        // Each call builds new cells, so cell references taken from an earlier build are no longer
        // in the list.
        cells = new ArrayList<>();
        if(filters != null) {
            for (StoreFilter sf : filters) {
                CommonCell cell;
                if (sf.isHeader()) {
                    // Header entries become title cells that cannot be checked; applyFilter and
                    // clearAll skip them through the StoreFilterCell type check.
                    cell = new SimpleListTitleCell(sf.getDisplayName(), getResources().getDimensionPixelSize(R.dimen.small_margin));
                } else {
                    StoreFilterCell sfCell = new StoreFilterCell(sf.getDisplayName(), sf.getFilterName(), getResources().getDimensionPixelSize(R.dimen.small_margin), false);
                    cell = sfCell;
                    if(sf.getFilterName().equals(selectedFilter)){
                        sfCell.setChecked(true);
                        if (!initialFilterAdded) {
                            initialFilterAdded = true;
                            // Passes -1 as the position, the same value applyFilter uses.
                            gridViewListener.onGridViewItemSelected(parentActivity, cell, -1, sfCell.getAdapterId());
                        }
                    }
                }
                cells.add(cell);
            }
            // Two spacer cells, a large margin and then 80dp, always close the list when filters
            // exist.
            cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.large_margin)));
            cells.add(new CommonMarginCell(UiUtil.convertDpToPx(requireContext(), 80)));
        }
        return cells;
    }


    @Override
    public void refreshButtonClicked() {
        gridViewListener.onGridViewRefreshRequested();
    }

    @Override
    public String getRefreshDescription() {
        return getString(R.string.find_a_veldaro_empty_filter_text);
    }

    @Override
    public Drawable getRefreshImage() {
        return ContextCompat.getDrawable(parentActivity, R.drawable.icon_empty_findasheetz);
    }

    /**
     * Finds the matching cell among the current cells by equals and unchecks it. The listener is
     * not told.
     */
    public void removeCheck(StoreFilterCell cell){
        for (CommonCell c : cells){
            if (c.equals(cell)){
                ((StoreFilterCell)c).setChecked(false);
                adapter.notifyDataSetChanged();
                break;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks and reports the first filter cell whose filter text equals filterName. If nothing
     * matches, or before the first build while cells is null, nothing happens.
     */
    public void applyFilter(String filterName) {
        if(cells != null) {
            for (CommonCell c : cells) {
                if(c instanceof StoreFilterCell && ((StoreFilterCell)c).getFilterText().equals(filterName)){
                    ((StoreFilterCell)c).setChecked(true);
                    gridViewListener.onGridViewItemSelected(parentActivity, c, -1, c.getAdapterId());
                    break;
                }
            }
        }
    }

    public void clearAll() {
        // Unchecks every filter cell in place without notifying gridViewListener.
        for (CommonCell c : cells) {
            if (c instanceof StoreFilterCell) {
                ((StoreFilterCell)c).setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void updateFiltersFromMemory() {
        List<StoreFilter> incomingFilters = PreferenceObjectWriter.getStoreFilterList(parentActivity);
        // A null stored list is ignored, and the current filters stay; the cells are rebuilt only
        // when the stored list differs by equals.
        if (incomingFilters != null && !incomingFilters.equals(filters)) {
            filters = incomingFilters;
            updateAdapter(getCells());
        }
    }

    public void debugDeleteFilters() {
        // With filters null, getCells returns an empty list, which drops the spacer cells as well.
        filters = null;
        updateAdapter(getCells());
    }
}

/*
 * Holds the data for a horizontal list row: a title, a drawable resource used as the row
 * background, and the child cells, plus the adapter id that routes it to its view holder.
 */
package com.veldaro.consumermobile.common.ui.cell;

import androidx.annotation.DrawableRes;

import java.util.List;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class HorizontalRecyclerViewCell extends CommonCell {
    private final List<CommonCell> cells;
    private final String title;

    /**
     * HorizontalListCellViewHolder uses this as the container background and treats -1 as "keep
     * the default background".
     */
    @DrawableRes
    private final int icon;

    public HorizontalRecyclerViewCell(String title, @DrawableRes int icon, List<CommonCell> cells) {
        this.title = title;
        this.icon = icon;
        this.cells = cells;

        // Every instance sets cols to 2, whatever the caller passes.
        this.cols = 2;
    }

    public List<CommonCell> getCells() {
        return cells;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.HORIZONTAL_RECYCLERVIEW_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "Horizontal Cell";
    }
}

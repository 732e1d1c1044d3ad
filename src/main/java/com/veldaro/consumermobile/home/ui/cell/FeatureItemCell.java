/*
 * Holds the data for one home feature row, which is either a horizontal list of child cells kept
 * by the superclass or a single delivered content item. It also carries whether a colored strip is
 * shown and which color resource tints it. FeatureItemCellViewHolder decides what to show from
 * these fields.
 */
package com.veldaro.consumermobile.home.ui.cell;

import androidx.annotation.ColorRes;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.ui.cell.HorizontalRecyclerViewCell;
import com.veldaro.mbff.dto.DeliveredContentMDTO;

import java.util.List;

public class FeatureItemCell extends HorizontalRecyclerViewCell {
    private DeliveredContentMDTO homePageComponentDTO;
    private boolean showRip;
    /**
     * A color resource id, not a color value; the view holder resolves it with ContextCompat and
     * reads it only when showRip is true.
     */
    @ColorRes private int ripColor;

    public FeatureItemCell(DeliveredContentMDTO homePageComponentDTO, String title, List<CommonCell> cells, boolean showRip, @ColorRes int ripColor) {
        // The title and child cells go to the superclass, which is where the view holder's
        // getCells reads them.
        super(title, -1, cells);
        this.homePageComponentDTO = homePageComponentDTO;
        this.showRip = showRip;
        this.ripColor = ripColor;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.FEATURE_ITEM_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "HomePageFeatureItemCell";
    }

    public DeliveredContentMDTO getHomePageComponentDTO() {
        return homePageComponentDTO;
    }

    public int getRipColor() {
        return ripColor;
    }

    public boolean isShowRip() {
        return showRip;
    }
}

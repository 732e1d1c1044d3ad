/*
 * Row model for the store buttons row, carrying whether to show the directions button and whether
 * the store is saved. OrderStoreButtonsCellViewHolder reads only the directions flag. The saved
 * flag is just held and exposed through its accessors.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class OrderStoreButtonsCell extends CommonCell {

    /**
     * False makes the holder hide the directions button with GONE.
     */
    private boolean showDirections;
    private boolean isSaved;

    public OrderStoreButtonsCell(boolean showDirections, boolean isSaved){
        this.showDirections = showDirections;
        this.isSaved = isSaved;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.ORDER_STORE_BUTTON_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "OrderStoreButtonsCell";
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public boolean isShowDirections() {
        return showDirections;
    }

    public void setShowDirections(boolean showDirections) {
        this.showDirections = showDirections;
    }
}

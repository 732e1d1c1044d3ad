/*
 * Row model for the favorite-order button. It holds the order whose favorite id
 * FavoriteOrderViewHolder reads to pick the saved or unsaved look, plus an in-progress flag.
 */
package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.order.data.OrderInterface;

public class FavoriteOrderCell extends CommonCell {

    private final OrderInterface order;
    /**
     * Defaults to false. Only the accessors below read or change it.
     */
    private boolean isFavoriting;

    public FavoriteOrderCell(OrderInterface order){
        this.order = order;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.FAVORITE_ORDER_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "FavoriteOrderCell";
    }

    public OrderInterface getOrder() {
        return order;
    }

    public int getOrderFavoriteId() {
        return order.getOrderFavoriteId();
    }

    public boolean isFavoriting() {
        return isFavoriting;
    }

    public void setFavoriting(boolean favoriting) {
        isFavoriting = favoriting;
    }

    /**
     * Writes the id into the wrapped order rather than into a field here, so getOrderFavoriteId
     * reflects it at once. A value of -1 makes FavoriteOrderViewHolder show the not-saved state.
     */
    public void setOrderFavoriteId(int orderFavoriteId){
        this.order.setOrderFavoriteId(orderFavoriteId);
    }

}

/*
 * Holds the values for a receipt row showing the order type and total. The constructor stores
 * eight values and the getters return them unchanged. getAdapterId reports
 * RECEIPT_TYPE_TOTAL_CELL, and getAnalyticsName returns a fixed label. There are no setters, so
 * every value stays as it was at construction.
 */
package com.veldaro.consumermobile.receipt;

import androidx.annotation.ColorRes;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;

import java.math.BigDecimal;
import java.time.OffsetDateTime;

public class ReceiptTypeTotalCell extends CommonCell {
    private int itemCount;
    private BigDecimal orderTotal;
    private String barcode;
    private OrderTypeEnum orderType;
    private OffsetDateTime pickupOrDeliveryTime;
    @ColorRes
    private int color;
    private OrderInterface.PickupLocationEnum pickupLocationEnum;
    private boolean showPayWithJalsaTix;

    /**
     * The parameters run in a different order from the fields, with pickup location fourth and
     * barcode seventh. No argument is checked, so nulls are stored as given.
     */
    public ReceiptTypeTotalCell(int itemCount, BigDecimal orderTotal, OrderTypeEnum orderType, OrderInterface.PickupLocationEnum pickupLocationEnum, OffsetDateTime pickupOrDeliveryTime, @ColorRes int color, String barcode, boolean showPayWithJalsaTix) {
        this.itemCount = itemCount;
        this.orderTotal = orderTotal;
        this.orderType = orderType;
        this.pickupOrDeliveryTime = pickupOrDeliveryTime;
        this.color = color;
        this.barcode = barcode;
        this.pickupLocationEnum = pickupLocationEnum;
        this.showPayWithJalsaTix = showPayWithJalsaTix;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.RECEIPT_TYPE_TOTAL_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "ReceiptTypeTotalCell";
    }

    public String getBarcode() {
        return barcode;
    }

    @Override
    public int getColor() {
        return color;
    }

    public int getItemCount() {
        return itemCount;
    }

    public BigDecimal getOrderTotal() {
        return orderTotal;
    }

    public OrderTypeEnum getOrderType() {
        return orderType;
    }

    public OrderInterface.PickupLocationEnum getPickupLocationEnum() {
        return pickupLocationEnum;
    }

    public OffsetDateTime getPickupOrDeliveryTime() {
        return pickupOrDeliveryTime;
    }

    /**
     * This boolean getter has no get or is prefix, so callers write showPayWithJalsaTix().
     */
    public boolean showPayWithJalsaTix() {
        return showPayWithJalsaTix;
    }
}

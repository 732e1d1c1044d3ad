/*
 * Groups an order with its instruction line-item cells for one receipt section, along with the
 * section's position index and two flags, expanded and added. The order, the list and the index
 * are set only by the constructor. Expanded and added can be changed later through their setters
 * by whoever holds the cell.
 */
package com.veldaro.consumermobile.order.ui.cell;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.order.data.OrderInterface;

import java.util.List;

public class ReceiptInstructionsCell extends CommonCell {
    /**
     * The list passed in is stored as the same reference and returned as-is by getInstructions, so
     * the caller and this cell share one list.
     */
    private final List<OrderInstructionLineItemCell> instructions;
    private final OrderInterface order;
    /**
     * Starts false and changes only through setAdded, since the constructor does not take it.
     */
    private boolean added = false;
    private boolean expanded;
    private int index;

    public ReceiptInstructionsCell(@NonNull OrderInterface order, @NonNull List<OrderInstructionLineItemCell> instructions, int index, boolean expanded) {
        super();
        this.instructions = instructions;
        this.order = order;
        this.index = index;
        this.expanded = expanded;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.ORDER_RECEIPT_INSTRUCTIONS_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "ReceiptInstructions";
    }

    public int getIndex() {
        return index;
    }

    public List<OrderInstructionLineItemCell> getInstructions() {
        return instructions;
    }

    public OrderInterface getOrder() {
        return order;
    }

    public boolean isAdded() {
        return added;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


}

/*
 * Base model for every cell the adapters show. It carries layout hints (column span, row,
 * neighbour edges, margin, background color), flags for runs of cells of the same type, and a load
 * state. Subclasses supply the adapter id and the analytics name. Holders read these values during
 * bind; nothing here computes them, so they keep whatever a subclass or caller set.
 */
package com.veldaro.consumermobile.common.ui.cell;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

/**
 * Base model object. Defines universal cell properties <br/>
 *
 * Defines row, position in row, if last, if first, if type, etc.
 *
 */
public abstract class CommonCell {

    /**
     * Column span; the item and margin cells set it to 2.
     */
    protected int cols = 1;
    protected int row;
    protected int rowLengthBefore;
    /**
     * Side margin in pixels, applied to left and right by BaseViewHolder.performHorizontalMargins;
     * 0 means no change.
     */
    protected int margin;
    protected boolean onRight = false;
    protected boolean onLeft = false;
    protected boolean onBottom = false;
    protected boolean onTop = false;
    private boolean firstCellOfType = false;
    private boolean lastCellOfType = false;
    private int numberOfType = 0;
    /**
     * Every new cell starts as INITIAL_LOAD.
     */
    private CellState cellState = CellState.INITIAL_LOAD;
    /**
     * -1 marks no color, and BaseViewHolder.bindData paints the background only for other values.
     */
    @ColorRes
    protected int color = -1;

    public abstract int getAdapterId();

    public int getColor() {
        return color;
    }

    public int getCols() {
        return cols;
    }

    public int getMargin() {
        return margin;
    }

    public int getNumberOfType() {
        return numberOfType;
    }

    public int getRow() {
        return row;
    }

    public abstract String getAnalyticsName();

    public int getRowLengthBefore() {
        return rowLengthBefore;
    }

    public boolean isFirstCellOfType() {
        return firstCellOfType;
    }

    public boolean isLastCellOfType() {
        return lastCellOfType;
    }

    public boolean isOnBottom() {
        return onBottom;
    }

    public boolean isOnLeft() {
        return onLeft;
    }

    public boolean isOnRight() {
        return onRight;
    }

    public boolean isOnTop() {
        return onTop;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public void setFirstCellOfType(boolean firstCellOfType) {
        this.firstCellOfType = firstCellOfType;
    }

    public void setLastCellOfType(boolean lastCellOfType) {
        this.lastCellOfType = lastCellOfType;
    }

    public void setNumberOfType(int numberOfType) {
        this.numberOfType = numberOfType;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setOnBottom(boolean onBottom) {
        this.onBottom = onBottom;
    }

    public void setOnLeft(boolean onLeft) {
        this.onLeft = onLeft;
    }

    public void setOnRight(boolean onRight) {
        this.onRight = onRight;
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setRowLengthBefore(int rowLengthBefore) {
        this.rowLengthBefore = rowLengthBefore;
    }

    public CellState getCellState() {
        return cellState;
    }

    public void setCellState(CellState cellState) {
        this.cellState = cellState;
    }

    // CellState Enum:
    // Cell states presented to the View
    public enum CellState {
        INITIAL_LOAD, LOADING, SUCCESS, FAILURE;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Keeps Object identity equality: two cells with equal content are still unequal unless
        // they are the same instance.
        return super.equals(obj);
    }
}

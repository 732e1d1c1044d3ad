package com.veldaro.consumermobile.order.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;

public class UnknownLocationCell extends CommonCell {

    public UnknownLocationCell(){

    }

    /**
     * Id 37 identifies this placeholder row, which carries no data.
     */
    @Override
    public int getAdapterId() {
        return 37;
    }

    @Override
    public String getAnalyticsName() {
        return "UnknownLocationCell";
    }
}

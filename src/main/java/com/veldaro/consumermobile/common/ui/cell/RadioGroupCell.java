/*
 * Holds the labels for a radio group row; RadioGroupViewHolder makes one button per entry, in list
 * order, with the entry's index as the button id.
 */
package com.veldaro.consumermobile.common.ui.cell;

import java.util.List;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class RadioGroupCell extends CommonCell {
    private final List<String> items;

    public RadioGroupCell(List<String> items) {
        this.items = items;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.RADIO_GROUP_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "Radio Group Cell";
    }

    public List<String> getItems() {
        return items;
    }
}

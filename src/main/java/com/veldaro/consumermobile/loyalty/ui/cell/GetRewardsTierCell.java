/*
 * Two-column header cell that carries one tier number. It maps to the GET_REWARDS_TITLE_CELL view
 * type and reports to analytics as "RewardsTierCell".
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class GetRewardsTierCell extends CommonCell {
    private int tier;

    public GetRewardsTierCell(int tier) {
        this.tier = tier;
        this.cols = 2;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.GET_REWARDS_TITLE_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "RewardsTierCell";
    }

    public int getTier() {
        return tier;
    }

    /**
     * The tier can change after construction; the change shows only once the cell is bound again.
     */
    public void setTier(int tier) {
        this.tier = tier;
    }
}

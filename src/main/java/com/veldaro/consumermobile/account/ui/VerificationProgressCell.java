package com.veldaro.consumermobile.account.ui;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

/**
 * CommonCell that shows verification progress.
 */
public class VerificationProgressCell extends CommonCell {

    /**
     * Constructor. Call the super constructor and set the columns to 3.
     */
    public VerificationProgressCell () {
        super();
        // Every instance is created with cols set to 3.
        this.cols = 3;
    }


    @Override
    public int getAdapterId() {
        // The same id is returned for every instance of this cell.
        return CommonCellConstants.VERIFICATION_PROGRESS_CELL;
    }

    @Override
    public String getAnalyticsName() { return "VerificationProgressCell"; }
}

package com.veldaro.consumermobile.account.ui;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;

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
        // The same id, 64, is returned for every instance of this cell.
        return 64;
    }

    @Override
    public String getAnalyticsName() { return "VerificationProgressCell"; }
}

/*
 * Grid cell model for one redeemable reward. It keeps the reward, the user's tier and current
 * points for the view holder's lock and afford checks, plus three loading flags that start false.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.loyalty.data.AvailableReward;

public class AvailableRewardsCell extends SelfSizingImageCell {
    private AvailableReward availableReward;
    private int userTier;
    private int currentPoints;
    private boolean isLoading = false;
    private boolean loadingSuccess = false;
    private boolean loadingWasShown = false;

    /**
     * The reward's name goes to the base cell and its image URL becomes the cell URL; a null
     * reward throws at once.
     */
    public AvailableRewardsCell(AvailableReward availableReward, int userTier, int currentPoints, int columnWidth, int imageWidth) {
        super(-1, availableReward.getName(), null, columnWidth, imageWidth);
        this.availableReward = availableReward;
        this.userTier = userTier;
        this.currentPoints = currentPoints;
        setUrl(availableReward.getImageUrl());
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.GET_REWARD_SIZING_IMAGE_CELL;
    }

    public AvailableReward getAvailableReward() {
        return availableReward;
    }

    public int getUserTier() {
        return userTier;
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    /**
     * The view holder compares the reward's point cost with this value on every bind, so after a
     * change the cell must be rebound to update its button.
     */
    public void setCurrentPoints(int currentPoints) {
        this.currentPoints = currentPoints;
    }

    /**
     * The loading flags are only stored here; the view holders in this package never read them.
     */
    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoadingSuccess() {
        return loadingSuccess;
    }

    public void setLoadingSuccess(boolean loadingSuccess) {
        this.loadingSuccess = loadingSuccess;
    }

    public boolean isLoadingWasShown() {
        return loadingWasShown;
    }

    public void setLoadingWasShown(boolean loadingWasShown) {
        this.loadingWasShown = loadingWasShown;
    }
}

/*
 * Image cell model for one redeemed reward. It passes -1 and the reward's name to the
 * SelfSizingImageCell constructor, takes the image URL from the reward, and keeps the reward for
 * the view holder. A null reward is accepted: name and URL stay null, and the holder hides the
 * tile's content.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.loyalty.data.RedeemedReward;

public class MyRewardsSelfSizingImageCell extends SelfSizingImageCell {

    private RedeemedReward purchasedRewardDTO;

    public MyRewardsSelfSizingImageCell(RedeemedReward purchasedRewardDTO, int marginValue, int rowCount) {
        super(-1, (purchasedRewardDTO != null) ? purchasedRewardDTO.getName() : null, null, marginValue, rowCount);
        this.purchasedRewardDTO = purchasedRewardDTO;

        // The URL is set only for a non-null reward, which leaves it null otherwise so the image
        // load is skipped.
        if (purchasedRewardDTO != null) {
            this.setUrl(purchasedRewardDTO.getImageUrl());
        }
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.MY_REWARD_SIZING_IMAGE_CELL;
    }

    public RedeemedReward getPurchasedRewardDTO() {
        return this.purchasedRewardDTO;
    }
}

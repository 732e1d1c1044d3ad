/*
 * Grid cell model holding one loyalty card, one column wide, which the card view holder reads when
 * binding. The card may be null here. In that case getAnalyticsName reports a fixed placeholder
 * name instead of a card number.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;

public class LoyaltyCardCell extends CommonCell {

    private LoyaltyCard loyaltyCard;

    public LoyaltyCardCell(LoyaltyCard loyaltyCard) {
        this.cols = 1;
        this.loyaltyCard = loyaltyCard;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.CELL_LOYALTY_CARD;
    }

    @Override
    public String getAnalyticsName() {
        if (loyaltyCard != null) {
            return "Loyalty Card " + loyaltyCard.getCardNumber();
        }
        return "Loyalty Card ###";
    }

    public LoyaltyCard getLoyaltyCard() {
        return loyaltyCard;
    }

    public void setLoyaltyCard(LoyaltyCard loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
    }
}

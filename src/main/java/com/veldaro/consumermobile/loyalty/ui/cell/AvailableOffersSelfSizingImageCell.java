/*
 * Wraps one Offer as a self-sizing image cell for the offers grid. It hands the offer's
 * description and name to the base cell, sets the image URL and keeps the offer for the view
 * holder to read.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.loyalty.data.Offer;

public class AvailableOffersSelfSizingImageCell extends SelfSizingImageCell {
    private Offer offer;

    public AvailableOffersSelfSizingImageCell(Offer offer, int columnWidth, int imageWidth) {
        // The offer is read here before anything else, so a null offer throws
        // NullPointerException.
        super(-1, offer.getOfferDescription(), offer.getOfferName(), columnWidth, imageWidth);
        this.offer = offer;
        setUrl(offer.getImageURL());
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.AVAILABLE_OFFERS_SIZING_IMAGE_CELL;
    }

    public Offer getOffer() {
        return offer;
    }
}

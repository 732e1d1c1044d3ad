/*
 * Holds the URL of one remote image; its IMAGE_CELL adapter id routes it to ImageCellViewHolder,
 * which loads the image.
 */
package com.veldaro.consumermobile.common.ui.cell;

import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class ImageCell extends CommonCell {

    /**
     * Set only in the constructor and has no setter, so showing a different image needs a new
     * cell.
     */
    private String url;

    public ImageCell(String url) {
        this.url = url;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.IMAGE_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "ImageCell";
    }

    public String getUrl() {
        return url;
    }
}

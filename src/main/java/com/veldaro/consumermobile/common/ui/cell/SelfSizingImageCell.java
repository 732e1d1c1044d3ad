/*
 * Cell data for an image shown either from a drawable resource id or from a URL, with a title, a
 * description, a column count and a margin, plus an optional action URL and accessible text. It
 * also carries mutable layout values: width, height, four margins, total span count and an overlay
 * view. These start at zero or null and are filled in through setters, and layoutDimensionsSet
 * records that they have been set.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;

import androidx.annotation.Nullable;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class SelfSizingImageCell extends CommonCell {

    private final String titleText;
    private final String descriptionText;
    private final int resourceId;
    private String url;
    @Nullable
    private String actionUrl = null;
    @Nullable
    private String accessibleText = null;
    /**
     * This is only a flag: the other setters do not change it, so callers must set it themselves
     * once width, height and margins are stored.
     */
    private boolean layoutDimensionsSet = false;
    private int width = 0;
    private int height = 0;
    private int leftMargin = 0;
    private int rightMargin = 0;
    private int topMargin = 0;
    private int bottomMargin = 0;
    /**
     * Set only by setTotalSpanCount; 0 until then.
     */
    private int totalSpanCount = 0;
    /**
     * Holds any View passed to setOverlay; null until then.
     */
    @Nullable
    private View overlay;

    /**
     * A resource-backed cell: url starts null, and actionUrl and accessibleText keep their null
     * initial values.
     */
    public SelfSizingImageCell(int resourceId, String titleText, String descriptionText, int cols, int margin) {
        this.resourceId = resourceId;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.cols = cols;
        this.margin = margin;
        this.url = null;
    }

    public SelfSizingImageCell(String url,  @Nullable String actionUrl, String titleText, String descriptionText, int cols, int margin) {
        // Delegates with null accessible text, so getAccessibleText returns null.
        this(url, actionUrl, titleText, descriptionText, null, cols, margin);
    }

    public SelfSizingImageCell(String url,  @Nullable String actionUrl, String titleText, String descriptionText, @Nullable String accessibleText, int cols, int margin) {
        // URL-backed cells store -1 as the resource id, so getResourceId returns -1 for them.
        this.resourceId = -1;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.cols = cols;
        this.margin = margin;
        this.url = url;
        this.actionUrl = actionUrl;
        this.accessibleText = accessibleText;
    }

    public String getAccessibleText() {
        return accessibleText;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * actionUrl and url can still change after construction, while title, description and resource
     * id are final.
     */
    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public int getHeight() {
        return height;
    }

    public int getLeftMargin() {
        return leftMargin;
    }


    @Nullable
    public View getOverlay() {
        return overlay;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getTotalSpanCount() {
        return totalSpanCount;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isLayoutDimensionsSet() {
        return layoutDimensionsSet;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLayoutDimensionsSet(boolean layoutDimensionsSet) {
        this.layoutDimensionsSet = layoutDimensionsSet;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setOverlay(@Nullable View v) {
        this.overlay = v;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setTotalSpanCount(int totalSpanCount) {
        this.totalSpanCount = totalSpanCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.SELF_SIZING_IMAGE_CELL;
    }

    @Override
    public String getAnalyticsName() {
        // This is plain string concatenation, so a null title gives "SelfSizingImageCell null".
        return "SelfSizingImageCell "+this.titleText;
    }
}

/*
 * Holds the data for an image button cell: image url, background, action and accessible text, plus
 * an optional column count and expected aspect ratio.
 */
package com.veldaro.consumermobile.common.ui.cell

class ImageButtonCell : CommonCell {
    var border: Boolean = false
    var action: String?
    var background: String?
    var url: String?
    var accessibleText: String?
    var calculatedWidth: Int = 0
    var calculatedHeight: Int = 0
    /**
     * The expected aspect ratio stays null unless the eight-argument constructor is used.
     */
    var expectedAspectRatioWidth: Int? = null
    var expectedAspectRatioHeight: Int? = null
    override fun getAnalyticsName(): String {
        return "ImageButtonCell"
    }

    constructor(url: String?, background: String?, action: String?, accessibleText: String?, margin: Int) {
        this.url = url
        this.background = background
        this.action = action
        this.accessibleText = accessibleText
        // margin, and cols below, are inherited from CommonCell.
        this.margin = margin
    }

    constructor(
        url: String?,
        background: String?,
        action: String?,
        accessibleText: String?,
        cols: Int,
        margin: Int,
        aspectRatioWidth: Int,
        aspectRatioHeight: Int
    ) : this(url, background, action, accessibleText, margin) {
        this.cols = cols
        expectedAspectRatioWidth = aspectRatioWidth
        expectedAspectRatioHeight = aspectRatioHeight
    }

    /**
     * Every instance returns the same constant, so all image button cells share one adapter id.
     */
    override fun getAdapterId(): Int = 105
}

/*
 * Cell carrying an optional paragraph title and its text for
 * DeliveredContentParagraphCellViewHolder, which renders the text as HTML and hides the title when
 * it is null.
 */
package com.veldaro.consumermobile.model.deliveredcontent;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;

public class DeliveredContentParagraphCell extends CommonCell
{
    private final String paragraphText;

    private final String paragraphTitle;

    /**
     * The argument order is title first, then text, the reverse of the field declarations.
     */
    public DeliveredContentParagraphCell(String paragraphTitle, String paragraphText) {
        this.paragraphText = paragraphText;
        this.paragraphTitle = paragraphTitle;
    }

    @Override
    public int getAdapterId()
    {
        return 93;
    }

    @Override
    public String getAnalyticsName()
    {
        return null;
    }

    public String getParagraphText()
    {
        return paragraphText;
    }

    public String getParagraphTitle()
    {
        return paragraphTitle;
    }
}

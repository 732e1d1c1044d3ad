/*
 * Cell holding the list of DeliveredTopicCell entries that
 * DeliveredContentRelatedHelpCellViewHolder expands into individual topic rows.
 */
package com.veldaro.consumermobile.model.deliveredcontent;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.deliveredcontent.DeliveredTopicCell;

import java.util.List;

public class DeliveredContentRelatedHelpCell extends CommonCell
{
    private List<DeliveredTopicCell> topicCellList;

    /**
     * The list is kept by reference, not copied, and may be null, in which case the view holder
     * shows no topics.
     */
    public DeliveredContentRelatedHelpCell(List<DeliveredTopicCell> topicCellList) {
        this.topicCellList = topicCellList;
    }

    @Override
    public int getAdapterId()
    {
        return 94;
    }

    @Override
    public String getAnalyticsName()
    {
        return "DeliveredContentRelatedHelpCell";
    }

    public List<DeliveredTopicCell> getTopicCellList()
    {
        return topicCellList;
    }
}

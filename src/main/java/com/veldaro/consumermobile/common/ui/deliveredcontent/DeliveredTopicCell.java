/*
 * Cell for one entry in a list of delivered-content topics, wrapping a DeliveredContentTopic that
 * may be null. getAction and isMoreTopics check the wrapped topic for null before reading it, and
 * DeliveredTopicCellViewHolder shows its topic text.
 */
package com.veldaro.consumermobile.common.ui.deliveredcontent;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.help.data.DeliveredContentTopic;

public class DeliveredTopicCell extends CommonCell {

    private final DeliveredContentTopic deliveredContentTopic;

    public DeliveredTopicCell(DeliveredContentTopic deliveredContentTopic) {
        this.deliveredContentTopic = deliveredContentTopic;
    }

    /**
     * Returns null when either the topic or its action is missing.
     */
    public String getAction() {
        if (deliveredContentTopic != null && deliveredContentTopic.getAction() != null) {
            return deliveredContentTopic.getAction();
        }

        return null;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.DELIVERED_TOPIC_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    /**
     * True only when the topic points to a nested content page, as the related-topic cells built
     * by BaseDeliveredContentFragment do.
     */
    public boolean isMoreTopics() {
        return deliveredContentTopic != null && deliveredContentTopic.getContentPage() != null;
    }

    public DeliveredContentTopic getDeliveredContentTopic() {
        return deliveredContentTopic;
    }
}

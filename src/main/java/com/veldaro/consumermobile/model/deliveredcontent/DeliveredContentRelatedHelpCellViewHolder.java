/*
 * Renders a DeliveredContentRelatedHelpCell by building one topic row per DeliveredTopicCell
 * inside a LinearLayoutCompat container. Each row gets its own DeliveredTopicCellViewHolder,
 * created on the spot and bound with the same activity, order, width and listener as the parent.
 * Its view is then appended to the container.
 */
package com.veldaro.consumermobile.model.deliveredcontent;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.deliveredcontent.DeliveredTopicCell;
import com.veldaro.consumermobile.common.ui.deliveredcontent.DeliveredTopicCellViewHolder;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class DeliveredContentRelatedHelpCellViewHolder extends BaseViewHolder
{
    private LinearLayoutCompat topicsHolder;

    public DeliveredContentRelatedHelpCellViewHolder(@NonNull View itemView)
    {
        super(itemView);

        topicsHolder = itemView.findViewById(R.id.cell_delivered_content_related_help_topics_holder);
    }

    @Override
    public void bindData(BaseActivity activity, int order, CommonCell cell, int viewWidth, GridRecyclerViewFragment.GridViewListener listener)
    {
        super.bindData(activity, order, cell, viewWidth, listener);

        if (cell instanceof DeliveredContentRelatedHelpCell)
        {
            DeliveredContentRelatedHelpCell castedCell = (DeliveredContentRelatedHelpCell) cell;

            // Clearing first matters because bindData can run again on the same holder. Without
            // it, rows from the previous cell would stay and the new ones would be appended after
            // them.
            topicsHolder.removeAllViews();

            if (((DeliveredContentRelatedHelpCell) cell).getTopicCellList() != null)
            {
                for (DeliveredTopicCell topicCell : castedCell.getTopicCellList())
                {
                    // Inflating against topicsHolder with attachToRoot false gives the row layout
                    // params from the container without adding it yet. addView below does the
                    // adding, in list order.
                    DeliveredTopicCellViewHolder newHolder = new DeliveredTopicCellViewHolder(LayoutInflater.from(itemView.getContext()).inflate(R.layout.cell_delivered_topic, topicsHolder, false));

                    newHolder.bindData(activity, order, topicCell, viewWidth, listener);

                    topicsHolder.addView(newHolder.itemView);
                }
            }
        }
    }
}

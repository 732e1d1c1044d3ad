/*
 * Binds a DeliveredTopicCell to one text view that shows the topic's text; other cell types get
 * only the base binding.
 */
package com.veldaro.consumermobile.common.ui.deliveredcontent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class DeliveredTopicCellViewHolder extends BaseViewHolder {

    /**
     * Looked up once per holder and reused for every cell later bound to it.
     */
    private AppCompatTextView topicText;

    public DeliveredTopicCellViewHolder(@NonNull View itemView) {
        super(itemView);

        topicText = itemView.findViewById(R.id.cell_delivered_topic_message);
    }

    @Override
    public void bindData(BaseActivity activity, int row, CommonCell cell, int numColumns, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, row, cell, numColumns, listener);

        if(cell instanceof DeliveredTopicCell) {
            DeliveredTopicCell deliveredTopicCell = (DeliveredTopicCell) cell;
            // Shows only the topic string; this holder does not read the action or the nested page
            // that the cell carries.
            topicText.setText(deliveredTopicCell.getDeliveredContentTopic().getTopic());
        }
    }
}

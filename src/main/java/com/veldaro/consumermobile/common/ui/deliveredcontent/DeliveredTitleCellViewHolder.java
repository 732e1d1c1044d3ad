/*
 * Binds a DeliveredTitleCell to the title TextView: it sets the title text, or hides the view when
 * the cell holds no DeliveredTitle. Any other cell type leaves the view untouched after the base
 * binding.
 */
package com.veldaro.consumermobile.common.ui.deliveredcontent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class DeliveredTitleCellViewHolder extends BaseViewHolder {

    private final TextView title;

    public DeliveredTitleCellViewHolder(@NonNull View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.cell_delivered_title_message);
    }

    @Override
    public void bindData(BaseActivity activity, int row, CommonCell cell, int numColumns, GridRecyclerViewFragment.GridViewListener listener) {
        // The base binding runs for every cell, before the type check.
        super.bindData(activity, row, cell, numColumns, listener);

        if(cell instanceof DeliveredTitleCell) {
            DeliveredTitleCell deliveredTitleCell = (DeliveredTitleCell) cell;

            if(deliveredTitleCell.getDeliveredTitle() != null) {
                // A null title text shows as empty text rather than hiding the view; only a null
                // DeliveredTitle hides it.
                title.setText(deliveredTitleCell.getDeliveredTitle().getTitleText());
            } else {
                title.setVisibility(View.GONE);
            }
        }
    }
}

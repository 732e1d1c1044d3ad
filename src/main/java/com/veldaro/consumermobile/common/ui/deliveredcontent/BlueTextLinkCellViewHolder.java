/*
 * Binds a BlueLinkTextCell to the footer TextView. It shows the link text underlined, or hides the
 * view when the cell holds no LinkInfo. Cells of any other type get only the base binding.
 */
package com.veldaro.consumermobile.common.ui.deliveredcontent;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class BlueTextLinkCellViewHolder extends BaseViewHolder {

    private final TextView title;

    public BlueTextLinkCellViewHolder(@NonNull View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.cell_delivered_footer_message);
    }

    @Override
    public void bindData(BaseActivity activity, int row, CommonCell cell, int numColumns, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, row, cell, numColumns, listener);

        if(cell instanceof BlueLinkTextCell) {

            BlueLinkTextCell blueTextLinkCell = (BlueLinkTextCell) cell;

            if(blueTextLinkCell.getLinkInfo() != null) {
                // Set back to visible because a reused holder may have been hidden by an earlier
                // cell that had no link.
                title.setVisibility(View.VISIBLE);
                title.setText(blueTextLinkCell.getLinkInfo().getLinkText());
                // ORs in the underline flag so the other paint flags stay set; binding again
                // leaves the flag set just once.
                title.setPaintFlags(title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                title.setVisibility(View.GONE);
            }
        }
    }
}

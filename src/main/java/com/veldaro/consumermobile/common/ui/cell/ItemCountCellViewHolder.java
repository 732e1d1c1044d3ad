/*
 * Shows an ItemCountCell as the plural string for its count, with the cell's margin used as
 * horizontal padding.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class ItemCountCellViewHolder extends BaseViewHolder {

    private final TextView textView;

    public ItemCountCellViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.cell_item_count_text_view);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, cell, spanCount, listener);

        if (cell instanceof ItemCountCell) {
            ItemCountCell itemCountCell = (ItemCountCell) cell;

            // getQuantityString uses the count only to pick the plural form. For example, 1 picks
            // the "one" form in English and 5 picks "other". No format arguments are passed, so
            // the text is that form as written.
            String itemCount = context.getResources().getQuantityString(R.plurals.order_my_items, itemCountCell.getCount());
            textView.setText(itemCount);
            // The margin is applied in pixels to the left and right only; top and bottom padding
            // are set to 0.
            textView.setPadding(cell.getMargin(), 0, cell.getMargin(), 0);
        }
    }
}

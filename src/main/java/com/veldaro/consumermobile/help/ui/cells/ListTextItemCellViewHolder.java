/*
 * Binds a ListTextItemCell to a single TextView, applying the cell's text and only those styling
 * values that are set.
 */
package com.veldaro.consumermobile.help.ui.cells;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class ListTextItemCellViewHolder extends BaseViewHolder {
    private TextView textView;

    public ListTextItemCellViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.cell_list_item);
    }

    @Override
    public void bindData(BaseActivity parentActivity, int position, CommonCell cell, int targetId, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(parentActivity, position, cell, targetId, listener);
        ListTextItemCell item = (ListTextItemCell) cell;
        textView.setText(item.getText());
        // -1 means no size was given; any other value is used as raw pixels, so a getDimension
        // result of 42.0 becomes 42px.
        if(item.getTextSize() != -1){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,item.getTextSize());
        }

        // A null typeface keeps the layout's own font.
        if(item.getTypeface() != null){
            textView.setTypeface(item.getTypeface());
        }

        // Requires the text view's layout params to be GridLayoutManager.LayoutParams; the margin
        // is set on the left and right, with the top and bottom set to 0.
        if(item.getMargin() != -1){
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) textView.getLayoutParams();
            lp.setMargins(item.getMargin(),0,item.getMargin(),0);
        }
    }
}

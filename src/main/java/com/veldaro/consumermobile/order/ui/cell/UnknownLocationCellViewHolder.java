/*
 * Binds a row whose content comes entirely from its layout. After the base bind it only adds a
 * ripple to the item view, and it never reads the cell data.
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.view.View;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.UiUtil;

public class UnknownLocationCellViewHolder extends BaseViewHolder {

    public UnknownLocationCellViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cellData, int rowSpan, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cellData, rowSpan, listener);

        // Both color arguments are the same dark gray. The ripple is applied to itemView, so the
        // whole row gives touch feedback.
        UiUtil.addRipple(activity, itemView, R.color.primary_dark_gray, R.color.primary_dark_gray, 0);

    }
}

/*
 * A view holder, not a cell model: it extends BaseViewHolder, and its bindData only forwards to
 * the base. It adds no binding of its own, so its layout shows only what the base binding sets.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class MyOffersTitleCell extends BaseViewHolder {

    public MyOffersTitleCell(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell data, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, data, spanCount, listener);
    }
}

/*
 * View holder that adds nothing to its base class. bindData only forwards to BaseViewHolder, so
 * the inflated layout is shown as inflated. Any shared binding comes from the base class.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class JaggedRewardsCellViewHolder extends BaseViewHolder {

    public JaggedRewardsCellViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell data, int spanCount,
                         GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, data, spanCount, listener);
    }
}

/*
 * Binds a DeliveryAddressCell into a row. The constructor looks up the three text views once, and
 * bindData copies the cell's title and both address lines into them after the base class binding
 * runs.
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;

import org.jetbrains.annotations.NotNull;

public class DeliveryAddressCellViewHolder extends BaseViewHolder {

    private VeldaroTextView title;
    private VeldaroTextView address1;
    private VeldaroTextView address2;

    public DeliveryAddressCellViewHolder(@NonNull @NotNull View itemView) {
        super(itemView);

        // Lookups happen once per holder, so each later bind only sets text.
        title = itemView.findViewById(R.id.title_text_view);
        address1 = itemView.findViewById(R.id.address_line_1);
        address2 = itemView.findViewById(R.id.address_line_2);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int viewType, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cell, viewType, listener);

        // Any other cell type leaves the views untouched, so they keep whatever text an earlier
        // bind put there.
        if (cell instanceof DeliveryAddressCell) {
            DeliveryAddressCell addressCell = (DeliveryAddressCell) cell;
            title.setText(addressCell.getTitle());
            address1.setText(addressCell.getAddressLine1());
            address2.setText(addressCell.getAddressLine2());
        }
    }
}

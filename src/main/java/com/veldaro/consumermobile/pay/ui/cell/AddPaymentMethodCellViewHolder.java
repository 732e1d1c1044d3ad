/*
 * Binds an AddPaymentMethodCell to a row view. The constructor looks up the text and image views
 * once, and each bind copies the cell's label into the text view and loads its drawable resource
 * into the image view. Any other cell type is logged as an error and leaves the views showing
 * whatever an earlier bind put there.
 */
package com.veldaro.consumermobile.pay.ui.cell;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.Loggable;

public class AddPaymentMethodCellViewHolder extends BaseViewHolder {

    private final TextView text;
    private final ImageView image;

    public AddPaymentMethodCellViewHolder(@NonNull View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.cell_add_payment_text);
        image = itemView.findViewById(R.id.cell_add_payment_image);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int spanSliceIndex, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cell, spanSliceIndex, listener);

        if (cell instanceof AddPaymentMethodCell) {
            AddPaymentMethodCell addPaymentCell = (AddPaymentMethodCell) cell;

            text.setText(addPaymentCell.getText());
            // ContextCompat resolves the drawable against the activity, so the cell's image must
            // be a real drawable resource id or the lookup throws.
            image.setImageDrawable(ContextCompat.getDrawable(activity, addPaymentCell.getImage()));
        } else {
            Loggable.log(Log.ERROR, TAG, "Wrong Cell Sent to AddPaymentMethodCellViewHolder");
        }
    }
}

package com.veldaro.consumermobile.order.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;

import app.ui.click.ReceiptAddressClickListener;

/**
 * Receipt row with a title, two address lines and, for a store address, the store number and a
 * save-store button. Taps go to the listener with the id of the view tapped.
 */
public class ReceiptAddressCellViewHolder extends BaseViewHolder {

    private final VeldaroTextView title;
    private final VeldaroTextView address1;
    private final VeldaroTextView address2;
    private final VeldaroTextView storeNumber;
    private final VeldaroTextView saveButton;

    public ReceiptAddressCellViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title_text_view);
        address1 = itemView.findViewById(R.id.address_line_1);
        address2 = itemView.findViewById(R.id.address_line_2);
        storeNumber = itemView.findViewById(R.id.delivery_address_store_number);
        saveButton = itemView.findViewById(R.id.delivery_address_save_text_button);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int viewType, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cell, viewType, listener);

        if (cell instanceof ReceiptAddressCell) {
            ReceiptAddressCell addressCell = (ReceiptAddressCell) cell;
            title.setText(addressCell.getTitle());
            address1.setText(addressCell.getAddressLine1());
            address2.setText(addressCell.getAddressLine2());

            // Only a store address has a store number, and only a store can be saved.
            boolean isStore = addressCell.getStoreNumberText() != null;
            storeNumber.setVisibility(isStore ? View.VISIBLE : View.GONE);
            storeNumber.setText(addressCell.getStoreNumberText());
            saveButton.setVisibility(isStore ? View.VISIBLE : View.GONE);
            saveButton.setText(addressCell.isSaved() ? R.string.store_saved : R.string.save_store);

            itemView.setOnClickListener(new ReceiptAddressClickListener(listener, activity, addressCell, position, this, 0));
            saveButton.setOnClickListener(new ReceiptAddressClickListener(listener, activity, addressCell, position, this, 1));
        }
    }

    public static void onAddressClicked(GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, ReceiptAddressCell cell, int position, ReceiptAddressCellViewHolder holder, View view) {
        holder.onItemClicked(activity, cell, position, view.getId(), listener);
    }

    public static void onAddressButtonClicked(GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, ReceiptAddressCell cell, int position, ReceiptAddressCellViewHolder holder, View view) {
        holder.onItemClicked(activity, cell, position, holder.saveButton.getId(), listener);
    }
}

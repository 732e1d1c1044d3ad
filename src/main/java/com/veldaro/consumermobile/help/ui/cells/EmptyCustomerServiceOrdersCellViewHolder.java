/*
 * Binds the empty-orders cell by underlining its contact-us text and routing taps on it to the
 * grid listener. A click reports the cell, its position and the contact link's view id to
 * onGridViewItemSelected, so the listener can tell this link apart from other targets. A static
 * helper lets outside code trigger the same path for a given holder.
 */
package com.veldaro.consumermobile.help.ui.cells;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

import org.jetbrains.annotations.NotNull;

public class EmptyCustomerServiceOrdersCellViewHolder extends BaseViewHolder {
    private final TextView contactLink;

    public EmptyCustomerServiceOrdersCellViewHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        contactLink = itemView.findViewById(R.id.no_order_contact_us_text);
    }

    @Override
    public void bindData(BaseActivity parentActivity, int position, CommonCell cell, int targetId, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(parentActivity,position,cell,targetId,listener);
        // OR-ing in the flag keeps the existing paint flags while adding the underline.
        contactLink.setPaintFlags(contactLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The click listener is replaced on each bind, so the lambda captures the current cell and
        // position of a recycled holder.
        contactLink.setOnClickListener(view -> onContactLinkClick(listener,parentActivity,cell,position,view));
    }

    private void onContactLinkClick(GridRecyclerViewFragment.GridViewListener listener, BaseActivity parentActivity, CommonCell cell, int position, View viewHolder) {
        listener.onGridViewItemSelected(parentActivity,cell,position,contactLink.getId());
    }

    /** For the shared cell click dispatcher (app.ui.click.CellClickListener). */
    public static void handleContactLinkClick(EmptyCustomerServiceOrdersCellViewHolder holder, GridRecyclerViewFragment.GridViewListener listener, BaseActivity parentActivity, CommonCell cell, int position, View view) {
        holder.onContactLinkClick(listener, parentActivity, cell, position, view);
    }
}

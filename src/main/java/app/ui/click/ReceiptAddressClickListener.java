/*
 * Sends a receipt address click to one of two handlers on ReceiptAddressCellViewHolder based on
 * the action code, passing the stored listener, activity, cell, position and holder along with the
 * view.
 */
package app.ui.click;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.order.ui.cell.ReceiptAddressCell;
import com.veldaro.consumermobile.order.ui.cell.ReceiptAddressCellViewHolder;

public final class ReceiptAddressClickListener implements View.OnClickListener {

    public final int action;
    public final BaseActivity activity;
    public final ReceiptAddressCell cell;
    public final ReceiptAddressCellViewHolder holder;
    public final GridRecyclerViewFragment.GridViewListener listener;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 selects the address handler, so 1 and every other value go to the address button
        // handler.
        if (this.action != 0) {
            ReceiptAddressCellViewHolder.onAddressButtonClicked(this.listener, this.activity, this.cell, this.position, this.holder, view);
        } else {
            ReceiptAddressCellViewHolder.onAddressClicked(this.listener, this.activity, this.cell, this.position, this.holder, view);
        }
    }

    /**
     * The action is taken as given, with no range check.
     */
    public ReceiptAddressClickListener(GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, ReceiptAddressCell cell, int position, ReceiptAddressCellViewHolder holder, int action) {
        this.action = action;
        this.listener = listener;
        this.activity = activity;
        this.cell = cell;
        this.position = position;
        this.holder = holder;
    }
}

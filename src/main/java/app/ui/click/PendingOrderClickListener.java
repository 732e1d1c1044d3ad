/*
 * Forwards clicks on a pending order row to one of five static dispatch methods on
 * PendingOrderViewHolder, chosen by the stored action code. Each dispatch receives the same
 * position, view, activity, cell, listener and holder, in the same order. The two constructors set
 * identical fields and differ only in parameter order.
 */
package app.ui.click;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.order.ui.cell.PendingOrderViewHolder;

public final class PendingOrderClickListener implements View.OnClickListener {

    public final int action;
    public final BaseActivity activity;
    public final CommonCell cell;
    public final PendingOrderViewHolder holder;
    public final GridRecyclerViewFragment.GridViewListener listener;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 3 select the pay, container, view order and check-in selected paths in turn.
        switch (this.action) {
            case 0:
                PendingOrderViewHolder.dispatchPayClick(this.position, view, this.activity, this.cell, this.listener, this.holder);
                return;
            case 1:
                PendingOrderViewHolder.dispatchContainerClick(this.position, view, this.activity, this.cell, this.listener, this.holder);
                return;
            case 2:
                PendingOrderViewHolder.dispatchViewOrderClick(this.position, view, this.activity, this.cell, this.listener, this.holder);
                return;
            case 3:
                PendingOrderViewHolder.dispatchCheckInSelected(this.position, view, this.activity, this.cell, this.listener, this.holder);
                return;
            // Code 4 and any unused value both go to the check-in click path, so an out-of-range
            // code is not rejected.
            default:
                PendingOrderViewHolder.dispatchCheckInClick(this.position, view, this.activity, this.cell, this.listener, this.holder);
                return;
        }
    }

    public PendingOrderClickListener(PendingOrderViewHolder holder, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell cell, int position, int action) {
        this.action = action;
        this.holder = holder;
        this.listener = listener;
        this.activity = activity;
        this.cell = cell;
        this.position = position;
    }

    /**
     * The listener is moved after position so this signature differs from the one above.
     */
    public PendingOrderClickListener(PendingOrderViewHolder holder, BaseActivity activity, CommonCell cell, int position, GridRecyclerViewFragment.GridViewListener listener, int action) {
        this.action = action;
        this.holder = holder;
        this.activity = activity;
        this.cell = cell;
        this.position = position;
        this.listener = listener;
    }
}

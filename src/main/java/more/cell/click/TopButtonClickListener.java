/*
 * Routes a click on a top button to one of three static handlers on MoreTopButtonCellViewHolder,
 * chosen by mode. Each handler receives the same holder, activity, cell, position and listener
 * captured at construction, plus the clicked view. The position is fixed when the listener is
 * built, so each handler sees that value rather than one read at click time.
 */
package more.cell.click;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.more.MoreTopButtonCellViewHolder;

public final class TopButtonClickListener implements View.OnClickListener {

    // Selects which top button handler the click goes to.
    public final int mode;
    public final MoreTopButtonCellViewHolder holder;
    public final BaseActivity activity;
    public final CommonCell cell;
    public final int position;
    public final GridRecyclerViewFragment.GridViewListener listener;

    public TopButtonClickListener(
            MoreTopButtonCellViewHolder holder,
            BaseActivity activity,
            CommonCell cell,
            int position,
            GridRecyclerViewFragment.GridViewListener listener,
            int mode) {
        this.mode = mode;
        this.holder = holder;
        this.activity = activity;
        this.cell = cell;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes to the card handler and 1 to the pay handler; any other value, such as 2 or
        // -1, goes to the find-store handler, so an unexpected mode never leaves a click
        // unhandled.
        switch (this.mode) {
            case 0:
                MoreTopButtonCellViewHolder.onMyCardClick(
                        this.holder,
                        this.activity,
                        this.cell,
                        this.position,
                        this.listener,
                        view);
                return;
            case 1:
                MoreTopButtonCellViewHolder.onPayClick(
                        this.holder,
                        this.activity,
                        this.cell,
                        this.position,
                        this.listener,
                        view);
                return;
            default:
                MoreTopButtonCellViewHolder.onFindStoreClick(
                        this.holder,
                        this.activity,
                        this.cell,
                        this.position,
                        this.listener,
                        view);
                return;
        }
    }
}

/*
 * Captures a view holder, grid listener, activity, cell and position, and on each click passes all
 * five plus the clicked view to one of two static handlers on the EV cell view holder. The case id
 * chosen at construction picks the handler. Every captured value is final, so a listener stays
 * tied to the cell and position it was created with.
 */
package home.listeners;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.home.ui.cell.HomeEVCellViewHolder;

public final class HomeEVClickListener implements View.OnClickListener {
    // Selects which view holder handler onClick forwards to.
    public final int caseId;
    public final HomeEVCellViewHolder holder;
    public final GridRecyclerViewFragment.GridViewListener listener;
    public final BaseActivity activity;
    public final CommonCell cell;
    /**
     * Position as captured at construction; because the field is final, it stays the same if the
     * list changes afterwards.
     */
    public final int position;

    /**
     * Position comes before the case id. Swapping the
     * two ints compiles but sends clicks to the wrong handler.
     */
    public HomeEVClickListener(HomeEVCellViewHolder homeEVCellViewHolder, GridRecyclerViewFragment.GridViewListener gridViewListener, BaseActivity baseActivity, CommonCell commonCell, int position, int caseId) {
        this.caseId = caseId;
        this.holder = homeEVCellViewHolder;
        this.listener = gridViewListener;
        this.activity = baseActivity;
        this.cell = commonCell;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes to the find-EV handler; every other value, for example 1 or 3, goes to the
        // rewards handler.
        switch (this.caseId) {
            case 0:
                HomeEVCellViewHolder.onFindEVClick(this.holder, this.listener, this.activity, this.cell, this.position, view);
                return;
            default:
                HomeEVCellViewHolder.onViewEVRewardsClick(this.holder, this.listener, this.activity, this.cell, this.position, view);
                return;
        }
    }
}

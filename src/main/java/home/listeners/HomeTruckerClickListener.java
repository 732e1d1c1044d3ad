/*
 * Captures a view holder, grid listener, activity, cell and position, and on each click passes all
 * five plus the clicked view to one of three static handlers on the trucker cell view holder. The
 * case id set at construction selects the handler. All captured values are final, so each listener
 * keeps the cell and position it was built with, and a separate instance is needed per button.
 */
package home.listeners;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.home.ui.cell.HomeTruckerCellViewHolder;

public final class HomeTruckerClickListener implements View.OnClickListener {
    // Selects which view holder handler onClick forwards to.
    public final int caseId;
    public final HomeTruckerCellViewHolder holder;
    public final GridRecyclerViewFragment.GridViewListener listener;
    public final BaseActivity activity;
    public final CommonCell cell;
    /**
     * Position as captured at construction; it stays fixed even if the list shifts later.
     */
    public final int position;

    /**
     * Position comes before the case id. Swapping the
     * two ints compiles but sends clicks to the wrong handler.
     */
    public HomeTruckerClickListener(HomeTruckerCellViewHolder homeTruckerCellViewHolder, GridRecyclerViewFragment.GridViewListener gridViewListener, BaseActivity baseActivity, CommonCell commonCell, int position, int caseId) {
        this.caseId = caseId;
        this.holder = homeTruckerCellViewHolder;
        this.listener = gridViewListener;
        this.activity = baseActivity;
        this.cell = commonCell;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 are matched exactly; any other value, for example 2 or 9, runs the diesel
        // rewards handler.
        switch (this.caseId) {
            case 0:
                HomeTruckerCellViewHolder.onFindDieselClick(this.holder, this.listener, this.activity, this.cell, this.position, view);
                return;
            case 1:
                HomeTruckerCellViewHolder.onCheckFuelClick(this.holder, this.listener, this.activity, this.cell, this.position, view);
                return;
            default:
                HomeTruckerCellViewHolder.onViewDieselRewardsClick(this.holder, this.listener, this.activity, this.cell, this.position, view);
                return;
        }
    }
}

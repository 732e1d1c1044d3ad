/*
 * Captures a view holder, grid listener, activity, in-store features cell and position, then on
 * each click passes all five plus the clicked view to one of five static dispatch methods on the
 * in-store features view holder. The case id given at construction selects the dispatch method.
 * Unlike the other home cell listeners, the cell field is typed as InStoreFeaturesCell, not
 * CommonCell. Every captured value is final, so each listener stays bound to one cell, one
 * position and one action.
 */
package home.listeners;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.home.ui.cell.InStoreFeaturesCell;
import com.veldaro.consumermobile.home.ui.cell.InStoreFeaturesCellViewHolder;

public final class InStoreFeaturesClickListener implements View.OnClickListener {
    // Selects which view holder handler onClick forwards to.
    public final int caseId;
    public final InStoreFeaturesCellViewHolder holder;
    public final GridRecyclerViewFragment.GridViewListener listener;
    public final BaseActivity activity;
    public final InStoreFeaturesCell cell;
    /**
     * Position as captured at construction; it does not follow later moves of the item.
     */
    public final int position;

    /**
     * Position comes before the case id. Swapping the
     * two ints compiles but sends clicks to the wrong handler.
     */
    public InStoreFeaturesClickListener(InStoreFeaturesCellViewHolder inStoreFeaturesCellViewHolder, GridRecyclerViewFragment.GridViewListener gridViewListener, BaseActivity baseActivity, InStoreFeaturesCell inStoreFeaturesCell, int position, int caseId) {
        this.caseId = caseId;
        this.holder = inStoreFeaturesCellViewHolder;
        this.listener = gridViewListener;
        this.activity = baseActivity;
        this.cell = inStoreFeaturesCell;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 3 map to save store, kiosk unlock, scan-and-go and pump. The value 4, and any
        // value outside 0 to 3, including negatives, goes to the car wash dispatch.
        switch (this.caseId) {
            case 0:
                InStoreFeaturesCellViewHolder.dispatchSaveStoreClick(this.holder, this.listener, this.activity, this.cell, this.position, view);
                return;
            case 1:
                InStoreFeaturesCellViewHolder.dispatchUnlockKioskClick(this.holder, this.listener, this.activity, this.cell, this.position, view);
                return;
            case 2:
                InStoreFeaturesCellViewHolder.dispatchScanAndGoClick(this.holder, this.listener, this.activity, this.cell, this.position, view);
                return;
            case 3:
                InStoreFeaturesCellViewHolder.dispatchPumpClick(this.holder, this.listener, this.activity, this.cell, this.position, view);
                return;
            default:
                InStoreFeaturesCellViewHolder.dispatchCarwashClick(this.holder, this.listener, this.activity, this.cell, this.position, view);
                return;
        }
    }
}

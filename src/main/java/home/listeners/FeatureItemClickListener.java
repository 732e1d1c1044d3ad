/*
 * Passes the grid listener it holds, plus the clicked view, to one of two static handlers on the
 * feature item view holder. The int fixed at construction decides which handler runs.
 */
package home.listeners;

import android.view.View;

import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.home.ui.cell.FeatureItemCellViewHolder;

public final class FeatureItemClickListener implements View.OnClickListener {
    // Selects which view holder handler onClick forwards to.
    public final int caseId;
    public final GridRecyclerViewFragment.GridViewListener listener;

    public FeatureItemClickListener(GridRecyclerViewFragment.GridViewListener gridViewListener, int caseId) {
        this.caseId = caseId;
        this.listener = gridViewListener;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 calls showNoMobileContentClick; any other value, such as 1 or -1, calls the
        // NoGridLayout variant.
        switch (this.caseId) {
            case 0:
                FeatureItemCellViewHolder.showNoMobileContentClick(this.listener, view);
                return;
            default:
                FeatureItemCellViewHolder.showNoMobileContentNoGridLayoutClick(this.listener, view);
                return;
        }
    }
}

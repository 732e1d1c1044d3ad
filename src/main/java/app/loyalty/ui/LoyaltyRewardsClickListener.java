/*
 * Forwards a click on a loyalty rewards cell to one of two static LoyaltyInfoRewardsCellViewHolder
 * handlers. It passes along the holder, activity, cell, position and grid listener captured at
 * construction, together with the clicked view. The int action code decides which handler runs, so
 * the same class can be attached for either one.
 */
package app.loyalty.ui;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.loyalty.ui.cell.LoyaltyInfoRewardsCellViewHolder;

public final class LoyaltyRewardsClickListener implements View.OnClickListener {
    public final int action;
    public final LoyaltyInfoRewardsCellViewHolder holder;
    public final BaseActivity activity;
    public final CommonCell cell;
    public final int position;
    /**
     * All fields are final, so position stays the value captured when the listener was built, even
     * if the cell is later bound elsewhere.
     */
    public final GridRecyclerViewFragment.GridViewListener listener;
    public LoyaltyRewardsClickListener(LoyaltyInfoRewardsCellViewHolder holder,
                                       BaseActivity activity,
                                       CommonCell cell,
                                       int position,
                                       GridRecyclerViewFragment.GridViewListener listener,
                                       int action) {
        this.action = action;
        this.holder = holder;
        this.activity = activity;
        this.cell = cell;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only 0 selects handleMyRewardsClick; 1 or any other value goes to handleGetRewardsClick,
        // so an unexpected code never fails and always takes the get-rewards path.
        switch (action) {
            case 0:
                LoyaltyInfoRewardsCellViewHolder.handleMyRewardsClick(holder,
                        activity,
                        cell,
                        position,
                        listener,
                        view);
                return;

            default:
                LoyaltyInfoRewardsCellViewHolder.handleGetRewardsClick(holder,
                        activity,
                        cell,
                        position,
                        listener,
                        view);
        }
    }
}

/*
 * Binds a loyalty error row whose only dynamic part is a retry button, shown and wired only when
 * the cell allows retry. A tap goes through the static handleRetryClick to onRetryClicked, which
 * reports the tapped view's own id to the grid listener. bindData here does not call the base
 * bindData.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.Loggable;

public class LoyaltyErrorCellViewHolder extends BaseViewHolder {

    public final VeldaroButton retryButton;

    public LoyaltyErrorCellViewHolder(@NonNull View itemView) {
        super(itemView);
        retryButton = itemView.findViewById(R.id.loyalty_error_retry_button);
    }

    /**
     * Static entry point used by the retry lambda; it forwards every argument to the given
     * holder's onRetryClicked.
     */
    public static void handleRetryClick(LoyaltyErrorCellViewHolder holder,
                                        BaseActivity context,
                                        CommonCell cell,
                                        int postion,
                                        GridRecyclerViewFragment.GridViewListener listener,
                                        View ignored) {

        holder.onRetryClicked(context, cell, postion, listener, ignored);
    }

    private void onRetryClicked(BaseActivity context, CommonCell data, int position,
                                GridRecyclerViewFragment.GridViewListener listener, View ignored) {
        // Reads the id from the clicked view itself, so the view passed in must be non-null; from
        // the retry lambda it is the retry button.
        onItemClicked(context, data, position, ignored.getId(), listener);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell data, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        // Checks the adapter id rather than the type. The cast below relies on only
        // LoyaltyErrorCell returning CHECKOUT_LOYALTY_ERROR_CELL.
        if (data.getAdapterId() == CommonCellConstants.CHECKOUT_LOYALTY_ERROR_CELL) {
            boolean allowedToRetry = ((LoyaltyErrorCell) data).isAllowedToRetry();
            // Visibility is set in both branches because the holder is recycled. When hidden, any
            // listener from an earlier bind stays attached, but a GONE button cannot be tapped.
            if (allowedToRetry) {
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(view -> handleRetryClick(this, context, data, position, listener, view));
            } else {
                retryButton.setVisibility(View.GONE);
            }
        } else {
            // Any other adapter id only logs; the button keeps its previous state.
            Loggable.log(Log.ERROR, TAG, "Invalid cell type - Expected Loyalty Error Cell");
        }
    }
}

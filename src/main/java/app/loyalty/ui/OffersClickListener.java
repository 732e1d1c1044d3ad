/*
 * Forwards a click on an available-offers image cell to one of two static
 * AvailableOffersSelfSizingImageCellViewHolder handlers. It hands over the holder, context, cell,
 * position and grid listener captured at construction, together with the clicked view. A single
 * class covers both handlers, and the int action code decides which one runs.
 */
package app.loyalty.ui;

import android.content.Context;
import android.view.View;

import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.loyalty.ui.cell.AvailableOffersSelfSizingImageCell;
import com.veldaro.consumermobile.loyalty.ui.cell.AvailableOffersSelfSizingImageCellViewHolder;

public final class OffersClickListener implements View.OnClickListener {
    public final int action;
    public final AvailableOffersSelfSizingImageCellViewHolder holder;
    public final Context context;
    public final AvailableOffersSelfSizingImageCell cell;
    /**
     * Final like every other field, so the handler receives the position as captured at
     * construction rather than the cell's current one.
     */
    public final int position;
    public final GridRecyclerViewFragment.GridViewListener listener;
    public OffersClickListener(AvailableOffersSelfSizingImageCellViewHolder holder,
                               Context context,
                               AvailableOffersSelfSizingImageCell cell,
                               int position,
                               GridRecyclerViewFragment.GridViewListener listener,
                               int action) {
        this.action = action;
        this.holder = holder;
        this.context = context;
        this.cell = cell;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only 0 runs onDismissClicked; any other value, not just 1, runs onAddToCardClicked, so
        // an unexpected code adds to the card instead of dismissing or failing.
        switch (action) {
            case 0:
                AvailableOffersSelfSizingImageCellViewHolder.onDismissClicked(holder,
                        context,
                        cell,
                        position,
                        listener,
                        view);
                return;

            default:
                AvailableOffersSelfSizingImageCellViewHolder.onAddToCardClicked(holder,
                        context,
                        cell,
                        position,
                        listener,
                        view);
        }
    }
}

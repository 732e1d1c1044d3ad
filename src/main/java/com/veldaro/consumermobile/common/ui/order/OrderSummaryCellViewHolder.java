/*
 * Fills a recycled order row from an OrderSummaryCell. It sets the date, title, description and
 * total, loads the first item's image, toggles the details link and the divider from the cell's
 * flags, and shows a help-case status tag. A details-link tap goes through the static
 * onDetailsClick into notifyDetailsClick. That method reports the position and the link's view id
 * to the grid listener.
 */
package com.veldaro.consumermobile.common.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.ui.view.ItemPriceStackedView;
import com.veldaro.consumermobile.common.data.Item;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroTag;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.help.data.HelpCaseStatus;
import com.veldaro.consumermobile.model.order.ReceiptDisplayItem;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import loader.OrderSummaryImageCallback;

public class OrderSummaryCellViewHolder extends BaseViewHolder
{
    private final TextView title;
    private final TextView dateTime;
    private final TextView description;
    private final ItemPriceStackedView price;
    private final SimpleDraweeView image;
    private final TextView viewDetails;
    private final View bottomDivider;
    private final VeldaroTag resolutionStatus;

    public OrderSummaryCellViewHolder(@NonNull View itemView)
    {
        super(itemView);

        dateTime = itemView.findViewById(R.id.order_cell_date_time);
        title = itemView.findViewById(R.id.order_cell_title);
        price = itemView.findViewById(R.id.order_cell_price);
        description = itemView.findViewById(R.id.order_cell_desc);
        image = itemView.findViewById(R.id.order_cell_image);
        viewDetails = itemView.findViewById(R.id.order_cell_view_details_link);
        bottomDivider = itemView.findViewById(R.id.order_cell_bottom_divider);
        resolutionStatus = itemView.findViewById(R.id.order_cell_resolution_status);
    }

    /**
     * Static entry used by the details-link lambda in bindData. It forwards to the private
     * notifyDetailsClick on the given holder.
     */
    public static void onDetailsClick(OrderSummaryCellViewHolder holder,
                                      GridRecyclerViewFragment.GridViewListener gridViewListener,
                                      BaseActivity baseActivity,
                                      OrderSummaryCell orderSummaryCell,
                                      int position,
                                      View view)
    {
        holder.notifyDetailsClick(gridViewListener, baseActivity, orderSummaryCell, position, view);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener gridViewListener)
    {
        super.bindData(activity, position, cell, spanCount, gridViewListener);

        // A cell of any other type gets only the base binding. This holder's own views keep
        // whatever they showed before.
        if (cell instanceof OrderSummaryCell)
        {
            OrderSummaryCell orderSummaryCell = ((OrderSummaryCell)cell);

            // The sort timestamp is converted through DateUtils, then the offset is dropped. The
            // result is formatted in the localized SHORT date-time style.
            LocalDateTime orderDateTime = DateUtils.getLocalDateTimeFromOffsetDateTime(orderSummaryCell.getOrder().getTimeToSortOrderBy()).toLocalDateTime();
            dateTime.setText(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).format(orderDateTime));

            title.setText(orderSummaryCell.getOrder().getTitle());

            description.setText(orderSummaryCell.getOrder().getDescription());

            // The price view receives only the order total. Its other two object arguments are
            // null and its flag is false.
            price.bindData(activity, null, null, orderSummaryCell.getOrder().getTotal(), false);

            // Requires at least one item, because get(0) is called on the list. The first element
            // is cast to ReceiptDisplayItem.
            Item item = (ReceiptDisplayItem) orderSummaryCell.getOrder().getItems(activity).get(0);
            // Only an item whose type is 1 is treated as an ItemObject. For any other type
            // imageUrl stays null, and the loader is called with a null URL.
            ItemObject itemObject = item.getType() == 1 ? (ItemObject) item : null;
            String imageUrl = itemObject != null ? itemObject.getImageUrl() : null;
            RemoteImageLoader.loadImage(activity,image, imageUrl, null, new OrderSummaryImageCallback());

            // The click listener is set again on every bind. The lambda captures the position and
            // cell of this bind, so a recycled holder reports its current row.
            if (orderSummaryCell.showDetailsLink())
            {
                viewDetails.setVisibility(View.VISIBLE);
                viewDetails.setOnClickListener(view -> onDetailsClick(this, gridViewListener, activity, orderSummaryCell, position, view));
            }
            else
            {
                viewDetails.setVisibility(View.GONE);
            }

            if (orderSummaryCell.showBottomDivider())
            {
                bottomDivider.setVisibility(View.VISIBLE);
            }
            else
            {
                bottomDivider.setVisibility(View.GONE);
            }
            
            // The tag is shown only when the order has a help case. RESOLVED gets colour theme 3
            // and PENDING gets theme 2. Any other status hides the tag again after its text has
            // been set.
            if (orderSummaryCell.getOrder().getHelpCase(activity) != null) {
                resolutionStatus.setVisibility(View.VISIBLE);

                resolutionStatus.setText(HelpCaseStatus.getDisplayText(((OrderSummaryCell) cell).getOrder().getRefundClaimStatus(), activity));
                
                if (((OrderSummaryCell) cell).getOrder().getRefundClaimStatus().equals(HelpCaseStatus.RESOLVED)) {
                    resolutionStatus.setColorTheme(3);
                } else if (((OrderSummaryCell) cell).getOrder().getRefundClaimStatus().equals(HelpCaseStatus.PENDING)) {
                    resolutionStatus.setColorTheme(2);
                } else {
                    resolutionStatus.setVisibility(View.GONE);
                }
            } else {
                resolutionStatus.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The view argument is not used. The listener receives the details link's own view id, not the
     * id of the clicked view.
     */
    private void notifyDetailsClick(GridRecyclerViewFragment.GridViewListener gridViewListener,
                                    BaseActivity baseActivity,
                                    OrderSummaryCell orderSummaryCell,
                                    int position,
                                    View view)
    {
        gridViewListener.onGridViewItemSelected(baseActivity, orderSummaryCell,position, viewDetails.getId());
    }

}

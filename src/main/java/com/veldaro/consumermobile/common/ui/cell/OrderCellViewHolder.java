/*
 * Binds an order row: its title, its formatted price and one nested item view per order item, all
 * rebuilt on every bind through CommonItemCellViewHolder. The first item goes into mainItemLayout,
 * which is always shown. The rest go into itemLayout, which the expand button shows or hides. The
 * expanded flag is kept on the OrderCell, so it outlives view recycling. Expand and remove clicks
 * both end in listener.onGridViewItemSelected, told apart by the EXTRA_ codes.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;

import org.jetbrains.annotations.NotNull;

public class OrderCellViewHolder extends BaseViewHolder {

    /**
     * Codes sent as the last argument of onGridViewItemSelected, so the listener can tell a remove
     * click (0) from an expand toggle (1) for the same cell and position.
     */
    public static final int EXTRA_REMOVE_ORDER_CLICK = 0;
    public static final int EXTRA_ITEM_UPDATED = 1;

    @NonNull
    private final TextView orderTitle;
    @NonNull
    private final TextView orderPrice;
    @NonNull
    private final TextView expandButton;
    @NonNull
    private final TextView removeButton;
    @NonNull
    private final FrameLayout mainItemLayout;
    @NonNull
    private final LinearLayoutCompat itemLayout;

    public OrderCellViewHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.order_item_container);
        orderPrice = itemView.findViewById(R.id.order_price);
        orderTitle = itemView.findViewById(R.id.order_title);
        expandButton = itemView.findViewById(R.id.order_more_items_button);
        mainItemLayout = itemView.findViewById(R.id.order_item_main_container);
        removeButton = itemView.findViewById(R.id.order_cell_remove_button);
    }

    /**
     * Flips the stored expanded flag before redrawing, so the state survives rebinding, then
     * reports EXTRA_ITEM_UPDATED to the listener.
     */
    // Entry points for CellClickListener and ActionCellClickListener, which live in their own
    // classes.
    static void onExpandButtonClick(OrderCellViewHolder holder, OrderCell commonCell, BaseActivity activity, GridRecyclerViewFragment.GridViewListener listener, OrderCell cell, int position, View viewClicked) {
        holder.toggleExpanded(commonCell, activity, listener, cell, position, viewClicked);
    }

    /**
     * Changes no view and no cell state; only the listener, given EXTRA_REMOVE_ORDER_CLICK, acts
     * on the click.
     */
    static void onRemoveButtonClick(GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, OrderCell cell, int position, View viewClicked) {
        notifyRemoveClicked(listener, activity, cell, position, viewClicked);
    }

    /**
     * commonCell is the OrderCell whose flag flips and whose views are redrawn, while cell is what
     * the listener receives; the bound click handler passes the same OrderCell for both.
     */
    private void toggleExpanded(OrderCell commonCell, BaseActivity activity, GridRecyclerViewFragment.GridViewListener listener, CommonCell cell, int position, View viewClicked) {
        commonCell.setExpanded(!commonCell.isExpanded());
        showHideItems(activity, commonCell);
        listener.onGridViewItemSelected(activity, cell, position, EXTRA_ITEM_UPDATED);

    }


    private static void notifyRemoveClicked(GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell cell, int position, View viewClicked) {
        listener.onGridViewItemSelected(activity, cell, position, EXTRA_REMOVE_ORDER_CLICK);
    }

    /**
     * When collapsed, the label is formatted with the count of hidden items, which is the item
     * total minus the one in mainItemLayout: an order of 4 items gives 3.
     */
    private void showHideItems(Context context, OrderCell commonCell) {
        if (commonCell.isExpanded()) {
            itemLayout.setVisibility(View.VISIBLE);
            expandButton.setText(context.getString(R.string.common_close));
        } else {
            itemLayout.setVisibility(View.GONE);
            expandButton.setText(String.format(context.getString(R.string.order_expand_text), commonCell.getOrderObject().getItems().size() - 1));

        }
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell commonCell, int columnCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, commonCell, columnCount, listener);
        if (commonCell instanceof OrderCell) {
            OrderCell orderCell = (OrderCell) commonCell;
            OrderObject order = orderCell.getOrderObject();
            orderTitle.setText(order.getTitle(activity));
            orderPrice.setText(NumberFormatUtil.formatCurrency(order.getPrice()));
            // A recycled holder still holds the previous order's item views, so both containers
            // are emptied first; otherwise old and new items would pile up.
            if (itemLayout.getChildCount() > 0) {
                itemLayout.removeAllViews();
            }
            mainItemLayout.removeAllViews();
            for (int j = 0; j < order.getItems().size(); j++) {
                ItemObject item = order.getItems().get(j);
                item.setItemObjectViewType(ItemObject.ItemObjectViewType.ORDER_LINE_ITEM);

                View cellView;
                // Each view is inflated against the container it will join, with attachToRoot
                // false, so it gets that container's layout params and is added by hand below.
                if (j == 0) {
                    cellView = LayoutInflater.from(activity).inflate(R.layout.common_item_cell, mainItemLayout, false);
                } else {
                    cellView = LayoutInflater.from(activity).inflate(R.layout.common_item_cell, itemLayout, false);

                }

                CommonItemCellViewHolder viewHolder = new CommonItemCellViewHolder(cellView);
                // The CommonItemCell flag is true only for a single-item order; every nested item
                // reuses the order's position and listener.
                viewHolder.bindData(activity,
                        position,
                        order.getItems().size() == 1
                                ? new CommonItemCell(item, true)
                                : new CommonItemCell(item, false),
                        columnCount,
                        listener);

                if (j == 0) {
                    mainItemLayout.addView(cellView);

                } else {
                    itemLayout.addView(cellView);
                }
            }
            // Exactly one item picks the first rounded drawable and any other count picks the
            // second, using the same test as the CommonItemCell flag above.
            if (((OrderCell) commonCell).getOrderObject().getItems().size() == 1) {
                mainItemLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_rounded_rectangle_body_bg_border_15));

            } else {
                mainItemLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_rounded_rectangle_top_body_bg_border_15));

            }
            showHideItems(activity, ((OrderCell) commonCell));
            // A disabled order writes true into the cell's expanded flag and hides both buttons,
            // so every item shows; the flag stays true if the cell is later bound as enabled.
            if (((OrderCell) commonCell).isEnabled()) {
                removeButton.setVisibility(View.VISIBLE);

                // With a single item itemLayout is empty, so the expand button appears only when
                // there are two or more items.
                if (((OrderCell) commonCell).getOrderObject().getItems().size() > 1) {
                    expandButton.setVisibility(View.VISIBLE);
                    // Listeners are reset on each bind so they capture this binding's cell and
                    // position, not those of an order this holder showed before.
                    expandButton.setOnClickListener(view -> toggleExpanded((OrderCell) commonCell, activity, listener, orderCell, position, view));
                } else {
                    expandButton.setVisibility(View.GONE);
                }

                removeButton.setOnClickListener(view -> notifyRemoveClicked(listener, activity, orderCell, position, view));
            } else {
                ((OrderCell) commonCell).setExpanded(true);
                showHideItems(activity, ((OrderCell) commonCell));

                removeButton.setVisibility(View.GONE);
                expandButton.setVisibility(View.GONE);
            }

        }
    }
}

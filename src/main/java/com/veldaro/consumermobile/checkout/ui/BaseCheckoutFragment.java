/*
 * Builds the cell list for a checkout screen from a purchase order held in a session.
 * getArgumentsFromBundle reads the session and bottom spacing, then loads the order from memory.
 * getCells turns that order into a list: optional loyalty-error and savings rows, an item count,
 * one row per item, a price breakdown and a trailing margin. reload refreshes the order and swaps
 * the shared cells list in place. adjustBottomCellHeight and scrollToBottom both act on the last
 * cell of that list.
 */
package com.veldaro.consumermobile.checkout.ui;

import app.binding.StringHelpers;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.data.CheckoutItem;
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCell;
import com.veldaro.consumermobile.common.data.BasePurchaseOrder;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.ListItemCountCell;
import com.veldaro.consumermobile.common.ui.cell.OrderCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.loyalty.ui.cell.LoyaltyErrorCell;
import com.veldaro.consumermobile.order.ui.cell.TotalSavingsCell;

import java.util.ArrayList;
import java.util.List;

public class BaseCheckoutFragment extends GridRecyclerViewFragment {

    /**
     * Required extras: <br>
     * 1. A Parcelable of type {@link BaseSession}
     */
    public static final String EXTRA_SESSION =
            "com.veldaro.consumermobile.jalsatix.BaseCheckoutFragment.EXTRA_SESSION";
    /**
     * Required extras: <br>
     * 1. An int representing the extra spacing needed at the bottom of the recycler view list (above the bottom view)
     */
    private static final String EXTRA_BOTTOM_SPACING =
            "com.veldaro.consumermobile.jalsatix.BaseCheckoutFragment.EXTRA_BOTTOM_SPACING";
    /**
     * Extra spacing added to the bottom of the recyclerview list
     */
    private final int extraBottomSpacing = 25;
    /**
     * Null until arguments are read; reloadPurchaseOrder dereferences it, so the session must be
     * set first.
     */
    private BaseSession session = null;
    private BasePurchaseOrder purchaseOrder = null;
    /**
     * Passed to the loyalty error cell; it stays true until reload supplies another value.
     */
    private boolean loyaltyAllowedToRetry = true;
    /**
     * The value -1 makes getCells use the basket_checkout_bottom_spacing dimension instead of
     * bottomListSpacing plus extraBottomSpacing.
     */
    private int bottomListSpacing = -1;

    /**
     * Both values travel in the fragment arguments, so they are read back in
     * getArgumentsFromBundle rather than held in fields here.
     */
    public static BaseCheckoutFragment newInstance(@NonNull BaseSession session, int bottomSpacing) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SESSION, session);
        args.putInt(EXTRA_BOTTOM_SPACING, bottomSpacing);

        BaseCheckoutFragment fragment = new BaseCheckoutFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The result may be null, in which case getCells yields an empty list.
     */
    private void reloadPurchaseOrder() {
        purchaseOrder = session.getPurchaseOrderFromMemory(parentActivity);
    }

    public void adjustBottomCellHeight(int height) {
        // Only a trailing margin cell is resized, and only when its height changes (a notify lays
        // out again). getCells adds one only when the order has items,
        // so this does nothing for an empty or missing order. A height of 100 becomes 125.
        if (!cells.isEmpty() && StringHelpers.getFromEnd(1, cells) instanceof CommonMarginCell
                && ((CommonMarginCell) StringHelpers.getFromEnd(1, cells)).getHeight() != height + extraBottomSpacing) {
            ((CommonMarginCell) StringHelpers.getFromEnd(1, cells)).setHeight(
                    height + extraBottomSpacing);
            // Only the last position is refreshed, leaving the other cells' views untouched.
            adapter.itemUpdated(cells.size() - 1);
        }
    }

    @Override
    public String getAnalyticsName() {
        return "JalsaTixCheckout";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        session = bundle.getParcelable(EXTRA_SESSION);
        bottomListSpacing = bundle.getInt(EXTRA_BOTTOM_SPACING);
        // This must come after the session is read, because the lookup goes through the session.
        reloadPurchaseOrder();
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public List<CommonCell> getCells() {
        List<CommonCell> cells = new ArrayList<>();
        if (purchaseOrder == null) {
            return cells;
        }

        // Each optional row gets its own small margin cell placed above it.
        if (purchaseOrder.isLoyaltyErrored()) {
            cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.small_margin)));
            cells.add(new LoyaltyErrorCell(loyaltyAllowedToRetry));
        }

        // A discount counts as savings only when it is negative, and it is shown as its absolute
        // value. For example, -3.50 is displayed as 3.50 in currency form.
        if (purchaseOrder.getDiscount() != null && purchaseOrder.getDiscount().floatValue() < 0) {
            cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.small_margin)));
            cells.add(new TotalSavingsCell(NumberFormatUtil.formatCurrency(purchaseOrder.getDiscount().abs(),
                    false)));
        }

        List<CheckoutItem> checkoutItems = purchaseOrder.getCheckoutItems();
        // With no items the method returns before the breakdown and margin cells are added. The
        // list then ends without a margin cell.
        if (!checkoutItems.isEmpty()) {
            cells.add(new ListItemCountCell(purchaseOrder.getItemCount()));

            for (CheckoutItem item : checkoutItems) {
                if (item instanceof OrderObject) {
                    cells.add(new OrderCell((OrderObject) item, false));
                } else {
                    // Anything that is not an OrderObject is assumed to be an ItemObject.
                    // Disabling it changes the item object held by the order, not a copy.
                    ItemObject itemObject = (ItemObject) item;
                    itemObject.setEnabled(false);
                    cells.add(new CommonItemCell(itemObject, session.getStoreNumber()));
                }
            }
        } else {
            return cells;
        }

        PriceBreakdownCell breakdownCell = purchaseOrder.getPriceBreakdownCell(parentActivity);
        if (breakdownCell != null) {
            cells.add(breakdownCell);
        }

        // A caller-given spacing of 60 yields a margin of 85 (60 plus extraBottomSpacing of 25).
        if (bottomListSpacing == -1) {
            cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(
                    R.dimen.basket_checkout_bottom_spacing)));
        } else {
            cells.add(new CommonMarginCell(bottomListSpacing + extraBottomSpacing));
        }

        return cells;
    }

    @Override
    public int getMaxColSpan() {
        return 1;
    }

    @Override
    public int getTitle() {
        return R.string.checkout_title;
    }

    /**
     * Hands the position to the base fragment's itemUpdated without changing any cells.
     */
    public void notifyOrderCellUpdate(int position) {
        itemUpdated(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void reload(boolean allowedToRetry) {
        // The flag is stored before getCells runs, because the loyalty error cell reads it while
        // the list is rebuilt.
        loyaltyAllowedToRetry = allowedToRetry;
        reloadPurchaseOrder();
        // The existing list is cleared and refilled rather than replaced, so the adapter keeps the
        // same list object.
        cells.clear();
        cells.addAll(getCells());
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        // Without this guard an empty list would give a target position of -1.
        if (cells.isEmpty()) {
            return;
        }
        recyclerView.smoothScrollToPosition(cells.size() - 1);
    }
}

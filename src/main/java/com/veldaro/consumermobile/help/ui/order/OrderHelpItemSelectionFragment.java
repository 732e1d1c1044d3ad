/*
 * Shows the chosen order's receipt as a header, the order cell and item cells, topped by a title
 * that depends on the launch type. Each item cell is pre-checked when its itemId::lineNumber key
 * is in the selection map. That map is replaced from outside through updateSelectedItems, and the
 * new value is used the next time getCells runs.
 */
package com.veldaro.consumermobile.help.ui.order;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.Item;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.ExtendedRippedTopBarCell;
import com.veldaro.consumermobile.common.ui.cell.OrderCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.help.data.RefundClaimItem;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.ui.cells.SelectableItemCell;
import com.veldaro.consumermobile.model.order.ReceiptDisplayItem;
import com.veldaro.consumermobile.order.data.OrderInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHelpItemSelectionFragment extends GridRecyclerViewFragment {

    private static final String EXTRA_LAUNCH_TYPE = "com.veldaro.consumermobile.help.EXTRA_LAUNCH_TYPE";
    private static final String EXTRA_ORDER = "com.veldaro.consumermobile.help.EXTRA_ORDER";
    /**
     * Keyed by itemId::lineNumber, for example "42::3". It starts empty, so no item is checked
     * until updateSelectedItems supplies a map.
     */
    private Map<String, RefundClaimItem> selectedItems = new HashMap<>();
    private GetHelpActivity.LaunchType launchType;
    private OrderInterface orderInterface;

    public static OrderHelpItemSelectionFragment newInstance(OrderInterface orderInterface, GetHelpActivity.LaunchType launchType) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ORDER, orderInterface);
        args.putSerializable(EXTRA_LAUNCH_TYPE, launchType);

        OrderHelpItemSelectionFragment fragment = new OrderHelpItemSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        orderInterface = bundle.getParcelable(EXTRA_ORDER);
        launchType = (GetHelpActivity.LaunchType) bundle.getSerializable(EXTRA_LAUNCH_TYPE);
    }

    @Override
    public int getMaxColSpan() {
        return 1;
    }

    @Override
    public List<CommonCell> getCells() {
        List<CommonCell> commonCellList = new ArrayList<>();

        // With no order in the arguments the list is empty, with not even a header.
        if (orderInterface != null) {
            Item item;
            String title;

            // The incorrect and missing launch types get their own titles. Every other launch type
            // gets the generic one.
            switch (launchType) {
                case ITEMS_INCORRECT: {
                    title = getString(R.string.select_your_incorrect_items);
                    break;
                }
                case ITEMS_MISSING: {
                    title = getString(R.string.select_your_missing_items);
                    break;
                }
                default:
                    title = getString(R.string.select_your_items);
                    break;
            }

            commonCellList.add(new ExtendedRippedTopBarCell(title, R.color.veldaro_red));

            List<ReceiptDisplayItem> receiptDisplayItems = orderInterface.getItems(parentActivity);

            for (ReceiptDisplayItem receiptDisplayItem : receiptDisplayItems) {
                item = receiptDisplayItem;

                // Type 1 is an ordered item, type 0 the order itself
                if (item.getType() == 1) {
                    ItemObject itemObject = (ItemObject) item;
                    // Changes the shared item object itself, not a copy, before it goes into the
                    // cell.
                    itemObject.setEnabled(false);
                    String uniqueId = itemObject.getItemId() + "::" +
                            itemObject.getLineNumber();
                    // Receipt items of any type other than 1 or 0 are skipped.
                    commonCellList.add(new SelectableItemCell(itemObject, selectedItems.containsKey(uniqueId), false));
                } else if (item.getType() == 0) {
                    OrderObject orderObject = (OrderObject) receiptDisplayItem;
                    commonCellList.add(new OrderCell(orderObject, false));
                }
            }


            commonCellList.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.large_margin)));
        }

        return commonCellList;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public String getAnalyticsName() {
        return "OrderHelpItemSelection";
    }

    /**
     * Replaces the map rather than merging into it, so the caller's map becomes the source for the
     * checked states.
     */
    public void updateSelectedItems(Map<String, RefundClaimItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public GetHelpActivity.LaunchType getLaunchType() {
        return launchType;
    }
}

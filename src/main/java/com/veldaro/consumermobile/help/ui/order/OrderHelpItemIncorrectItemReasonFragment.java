/*
 * Supplies the choices for an item that came out wrong. There are always three rows when the item
 * has customizations and one when it has none. The two customization texts match the reasons for
 * which getCustomizationCells builds condiment rows, so picking either can list the item's
 * condiments. The wrong-item text produces no sub-rows.
 */
package com.veldaro.consumermobile.help.ui.order;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.help.data.RefundClaimItem;
import com.veldaro.consumermobile.help.ui.cells.GetHelpListCheckableTextItemCell;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrderHelpItemIncorrectItemReasonFragment extends BaseOrderHelpReasonFragment {

    public static OrderHelpItemIncorrectItemReasonFragment newInstance(Collection<RefundClaimItem> itemObjects, int orderID) {
        Bundle args = putArgumentsInBundle(itemObjects, orderID);

        OrderHelpItemIncorrectItemReasonFragment fragment = new OrderHelpItemIncorrectItemReasonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<CommonCell> getSelectableReasonList(ItemObject itemObject, String itemId) {
        List<CommonCell> commonCellList = new ArrayList<>();

        String lineNumber = String.valueOf(itemObject.getLineNumber());

        // The item id and line number together tell apart two lines of the same item in one order.
        String prefix = itemId + "::" + lineNumber;

        // The missing and incorrect customization rows are offered only when the item has
        // customizations, and they come before the wrong-item row.
        if (itemObject.hasCustomizations()) {

            GetHelpListCheckableTextItemCell itemCell1 = new GetHelpListCheckableTextItemCell(itemId, lineNumber,
                    getString(R.string.incorrect_item_customizations_missing), prefix, true,
                    true);

            GetHelpListCheckableTextItemCell itemCell2 = new GetHelpListCheckableTextItemCell(itemId, lineNumber,
                    getString(R.string.incorrect_item_customizations_incorrect), prefix, true,
                    true);

            commonCellList.add(itemCell1);
            commonCellList.add(itemCell2);
        }

        GetHelpListCheckableTextItemCell itemCell3 = new GetHelpListCheckableTextItemCell(itemId, lineNumber,
                getString(R.string.incorrect_item_wrong_item), prefix, true,
                true);

        commonCellList.add(itemCell3);

        return commonCellList;
    }
}

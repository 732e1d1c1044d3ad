/*
 * Shows one list row per ordered item, and under each row the reason choices that a subclass
 * supplies. Picking a reason can expand that item into a sub-header and one checkable row per
 * condiment. Each cell's associated value ties it to an item and a reason, and expandItem,
 * collapseItem and onCreateView use these values to insert and remove rows in the shared cells
 * list. Every insert or removal is reported to the adapter at the same index, so the list and the
 * adapter stay in step.
 */
package com.veldaro.consumermobile.help.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.ExtendedRippedTopBarCell;
import com.veldaro.consumermobile.common.ui.cell.ListCheckableTextItemCell;
import com.veldaro.consumermobile.common.ui.cell.ListCheckableTextSubItemCell;
import com.veldaro.consumermobile.common.ui.deliveredcontent.BlueLinkTextCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.help.data.RefundClaimItem;
import com.veldaro.consumermobile.help.ui.cells.GetHelpListCheckableTextItemCell;
import com.veldaro.consumermobile.help.ui.cells.GetHelpListTextSubItemCell;
import com.veldaro.consumermobile.help.ui.cells.ItemDisplayCell;
import com.veldaro.consumermobile.help.ui.cells.ListTextItemCell;
import com.veldaro.consumermobile.model.deliveredcontent.LinkInfo;
import com.veldaro.mbff.dto.CondimentMDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseOrderHelpReasonFragment extends GridRecyclerViewFragment {

    /**
     * Only getArgumentsFromBundle reads this key; putArgumentsInBundle does not write it.
     */
    protected static final String EXTRA_MULTI_SELECT = "com.veldaro.consumermobile.help.EXTRA_MULTI_SELECT";
    private static final String EXTRA_ITEMS = "com.veldaro.consumermobile.help.EXTRA_ITEMS";
    protected static final String EXTRA_ORDER_ID = "com.veldaro.consumermobile.help.EXTRA_ORDER_ID";
    protected List<RefundClaimItem> itemObjects;
    private boolean multiSelect = false;
    /**
     * The -1 lasts only until getArgumentsFromBundle runs, because Bundle.getInt returns 0 when
     * the key is absent.
     */
    private int orderID = -1;
    /**
     * Keys are item ids. The map is replayed through expandItem in onCreateView, so it has to be
     * set with updateSelectedReasons before the view is created.
     */
    protected Map<String, RefundClaimItem> selectedReasons = null;

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        itemObjects = bundle.getParcelableArrayList(EXTRA_ITEMS);
        // With the key absent, multiSelect stays false, and expandItem then clears any other
        // checked reason on the same item.
        multiSelect = bundle.getBoolean(EXTRA_MULTI_SELECT, false);
        orderID = bundle.getInt(EXTRA_ORDER_ID);

    }

    @Override
    public int getMaxColSpan() {
        return 1;
    }

    /**
     * Receives the item and its id as a string. The returned cells are placed straight after that
     * item's display cell, in the given order.
     */
    public abstract List<CommonCell> getSelectableReasonList(ItemObject itemObject, String itemKey);

    @Override
    public List<CommonCell> getCells() {
        List<CommonCell> commonCellList = new ArrayList<>();

        // The rows are a header, then one item cell and its reason cells per claim item, then a
        // contact link and a bottom margin.
        commonCellList.add(new ExtendedRippedTopBarCell(getString(R.string.incorrect_item_title), R.color.veldaro_red));

        ItemObject itemObject;
        List<CommonCell> selectableReasons;
        for (RefundClaimItem refundClaimItem : itemObjects) {
            itemObject = refundClaimItem.getItemObject();
            commonCellList.add(new ItemDisplayCell(itemObject, true));

            selectableReasons = getSelectableReasonList(itemObject, String.valueOf(itemObject.getItemId()));
            commonCellList.addAll(selectableReasons);

        }

        commonCellList.add(new BlueLinkTextCell(new LinkInfo(getString(R.string.incorrect_item_something_else),
                String.format("veldaro://customerservice?page=contactus&orderNumber=%1$s", orderID))));

        commonCellList.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.large_margin)));

        return commonCellList;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    public void updateSelectedReasons(Map<String, RefundClaimItem> selectedReasons) {
        this.selectedReasons = selectedReasons;
    }

    /**
     * Removes every ListCheckableTextSubItemCell or ListTextItemCell whose associated value begins
     * with itemId::reason. For example, itemId 42 with reason R matches the header value "42::R".
     */
    public void collapseItem(String itemId, String reason) {

        //Remove subItems
        CommonCell commonCell;
        String associatedValue;
        int startIndex = -1;
        int removedCount = 0;
        for (int i = 0; i < cells.size(); i++) {
            associatedValue = null;
            commonCell = cells.get(i);
            if (commonCell instanceof ListCheckableTextSubItemCell) {
                associatedValue = ((ListCheckableTextSubItemCell) commonCell).getAssociatedValue();
            }

            if (commonCell instanceof ListTextItemCell) {
                associatedValue = ((ListTextItemCell) commonCell).getAssociatedValue();
            }

            // Only cells of the two sub-item types get a non-null value, so no other cell is ever
            // removed here.
            if (associatedValue != null && associatedValue.startsWith(itemId + "::" + reason)) {
                cells.remove(commonCell);
                if (startIndex == -1) {
                    startIndex = i;
                }
                removedCount += 1;
                // Removing shifts the next cell into slot i. Stepping back makes the loop's i++
                // check that slot again instead of skipping it.
                i -= 1;
            }
        }

        if (removedCount > 0) {
            // The row just above the first removed cell is refreshed as well as the removed range.
            adapter.notifyItemChanged(startIndex - 1);
            adapter.notifyItemRangeRemoved(startIndex, removedCount);
        }
    }

    /**
     * Runs in three passes. It gathers every sub-row of this item under any reason, and in
     * single-select mode it unchecks the item's other reasons. It then removes the gathered rows
     * and inserts fresh customization rows under the matching reason.
     */
    public void expandItem(String itemId, String reason, List<Long> previouslySelectedCondimentIds) {

        //Remove subItems
        CommonCell commonCell;
        String associatedValue;
        ArrayList<Integer> removeIndexes = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            associatedValue = null;
            commonCell = cells.get(i);

            if (commonCell.getAdapterId() == CommonCellConstants.LIST_CHECKABLE_SUB_ITEM_TEXT) {
                associatedValue = ((ListCheckableTextSubItemCell) commonCell).getAssociatedValue();
                // The prefix is itemId:: with no reason part, so sub-rows under every reason of
                // this item are collected.
                if (associatedValue.startsWith(itemId + "::")) {
                    removeIndexes.add(i);
                }
            } else if (commonCell.getAdapterId() == CommonCellConstants.LIST_TEXT_ITEM_CELL) {
                associatedValue = ((ListTextItemCell) commonCell).getAssociatedValue();
                if (associatedValue.startsWith(itemId + "::")) {
                    removeIndexes.add(i);
                }
            } else if (commonCell.getAdapterId() == CommonCellConstants.LIST_CHECKABLE_ITEM_TEXT) {
                ListCheckableTextItemCell checkableTextItemCell = (ListCheckableTextItemCell) commonCell;
                if (checkableTextItemCell.getAssociatedValue().equals(itemId)
                        && !checkableTextItemCell.getText().equals(reason)
                        && !multiSelect
                        && checkableTextItemCell.isSelected()) {
                    checkableTextItemCell.setSelected(false);
                    adapter.notifyItemChanged(i);
                }
            }
        }

        //Consolidate and remove subItems
        if (!removeIndexes.isEmpty()) {
            int consolidatedIndex = 0;
            for (Integer index : removeIndexes) {
                // The indexes come in ascending order, and each earlier removal moves later cells
                // down by one, so the count removed so far is subtracted. For example, [5, 6, 9]
                // removes at 5, 5 and 7. Integer minus int unboxes to an int, so remove(int)
                // removes by position.
                cells.remove(index - consolidatedIndex);
                adapter.notifyItemRemoved(index - consolidatedIndex);
                consolidatedIndex += 1;
            }
        }


        //Show Items
        for (int i = 0; i < cells.size(); i++) {
            commonCell = cells.get(i);
            if (commonCell instanceof GetHelpListCheckableTextItemCell) {
                GetHelpListCheckableTextItemCell checkableTextItemCell = (GetHelpListCheckableTextItemCell) commonCell;
                if (checkableTextItemCell.getAssociatedValue().equals(itemId) && checkableTextItemCell.getText().equals(reason)) {
                    ItemObject itemObject = getItemObjectWithId(checkableTextItemCell.getItemId());
                    List<CommonCell> newCells = getCustomizationCells(itemObject, itemId, reason, previouslySelectedCondimentIds);
                    cells.addAll(i + 1, newCells);
                    adapter.notifyItemRangeInserted(i + 1, newCells.size());
                    adapter.notifyItemChanged(i);
                    // Only the first matching reason row gets children. It returns at once, since
                    // the list was just changed under the loop.
                    return;
                }
            }
        }
    }

    /**
     * Returns an empty list unless the reason is the missing-customization or
     * incorrect-customization text. For those it returns a grey sub-header valued itemId::reason,
     * then one checkable row per condiment.
     */
    private List<CommonCell> getCustomizationCells(ItemObject itemObject, String itemId, String reason, List<Long> previouslySelectedCondimentIds) {
        boolean selected;
        List<CommonCell> condiments = new ArrayList<>();
        String userDefinedId = String.valueOf(itemObject.getItemId());
        if (reason.equals(parentActivity.getString(R.string.incorrect_item_customizations_incorrect)) ||
                reason.equals(parentActivity.getString(R.string.incorrect_item_customizations_missing))) {
            condiments.add(new ListTextItemCell(getString(R.string.incorrect_item_sub_header),
                    getResources().getDimension(R.dimen.small_body_text_size),
                    ResourcesCompat.getFont(parentActivity, R.font.roboto_regular),
                    getResources().getDimensionPixelSize(R.dimen.sub_item_spacing),
                    itemId + "::" + reason, R.color.secondary_medium_gray));

            Iterator<CondimentMDTO> condimentIterator = itemObject.getCondimentMDTOS().iterator();

            while (condimentIterator.hasNext()) {
                CondimentMDTO condimentMDTO = condimentIterator.next();
                // A null list means no condiment starts out checked.
                if (previouslySelectedCondimentIds == null || !previouslySelectedCondimentIds.contains(condimentMDTO.getRetailModifiedItemId())) {
                    selected = false;
                } else {
                    selected = true;
                }
                // The last argument tells whether more condiments follow this one
                ListCheckableTextItemCell textItemCell = new GetHelpListTextSubItemCell(userDefinedId, itemObject.getLineNumber(),
                        condimentMDTO.getReceiptText(), new StringBuilder(userDefinedId).append("::")
                        .append(itemObject.getLineNumber()).append("::").append(reason).append("::").append(condimentMDTO.getRetailModifiedItemId()).toString(),
                        condimentIterator.hasNext());

                if (selected) {
                    textItemCell.setSelected(true);
                }
                condiments.add(textItemCell);
            }
        } else return condiments;
        return condiments;
    }

    /**
     * Scans the claim items in order, comparing the string form of each item id. It returns the
     * first match, or null if none matches.
     */
    private ItemObject getItemObjectWithId(String itemId) {
        ItemObject itemObject;
        for (RefundClaimItem refundClaimItem : itemObjects) {
            itemObject = refundClaimItem.getItemObject();
            if (String.valueOf(itemObject.getItemId()).equals(itemId)) {
                return itemObject;
            }
        }
        return null;
    }

    public static Bundle putArgumentsInBundle(Collection<RefundClaimItem> itemObjects, int orderID) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList only accepts that type.
        args.putParcelableArrayList(EXTRA_ITEMS, new ArrayList<>(itemObjects));
        args.putInt(EXTRA_ORDER_ID, orderID);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after super.onCreateView, so earlier choices are rebuilt onto the freshly built
        // rows. The entry key is the item id, and the problem type text is the reason.
        if (this.selectedReasons != null) {
            for (Map.Entry<String, RefundClaimItem> entry : this.selectedReasons.entrySet()) {
                String key = entry.getKey();
                RefundClaimItem refundClaimItem = entry.getValue();
                expandItem(String.valueOf(key), refundClaimItem.getProblemTypeText(), new ArrayList<>(refundClaimItem.getCondimentIds()));
            }
        }

        return view;
    }

    @Override
    public String getAnalyticsName() {
        return "OrderHelpItemsIncorrectFragment";
    }
}

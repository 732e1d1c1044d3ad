/*
 * Builds the checkbox list of quality problems a customer can report for one ordered item. The
 * static factory stores the refund claims and position through the base class helper and adds the
 * multi-select flag. getSelectableReasonList then finds the claim for the given item among the
 * inherited itemObjects and creates six checkable cells. It pre-checks each option whose label
 * text already appears in that claim's quality issues.
 */
package com.veldaro.consumermobile.help.ui.order;

import app.binding.StringHelpers;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.ListCheckableTextItemCell;
import com.veldaro.consumermobile.help.data.RefundClaimItem;
import com.veldaro.consumermobile.help.ui.cells.GetHelpListCheckableTextItemCell;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrderHelpQualityIssueReasonFragment extends BaseOrderHelpReasonFragment {

    /**
     * Adds the multi-select flag, set to true, to the claims and position that the base helper
     * packs.
     */
    public static OrderHelpQualityIssueReasonFragment newInstance(Collection<RefundClaimItem> refundClaimItems, int position) {
        Bundle bundle = BaseOrderHelpReasonFragment.putArgumentsInBundle(refundClaimItems, position);
        bundle.putBoolean("com.veldaro.consumermobile.help.EXTRA_MULTI_SELECT", true);
        OrderHelpQualityIssueReasonFragment fragment = new OrderHelpQualityIssueReasonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public List<CommonCell> getSelectableReasonList(ItemObject itemObject, String reason) {
        List<CommonCell> list = new ArrayList<>();

        // Matches the claim by item id and line number, and the first match wins. If no claim matches, it stays
        // null and every option starts unchecked.
        RefundClaimItem refundClaimItem = null;
        for (RefundClaimItem refundClaimItem1 : itemObjects) {
            if (refundClaimItem1.getItemObject().getItemId().equals(itemObject.getItemId())
                    && String.valueOf(refundClaimItem1.getItemObject().getLineNumber()).equals(String.valueOf(itemObject.getLineNumber()))) {
                refundClaimItem = refundClaimItem1;
                break;
            }
        }

        String lineNumber = String.valueOf(itemObject.getLineNumber());
        String identifier = StringHelpers.concat3(reason, "::", lineNumber);

        // The localized label serves both as display text and as the value checked against the
        // claim, so a stored issue pre-checks a box only if it equals this resource string
        // exactly.
        ListCheckableTextItemCell taste = new GetHelpListCheckableTextItemCell(reason, lineNumber, getString(R.string.quality_issue_taste), identifier, true, false);
        if (refundClaimItem != null && refundClaimItem.getQualityIssues().contains(getString(R.string.quality_issue_taste))) {
            taste.setSelected(true);
        }
        ListCheckableTextItemCell temp = new GetHelpListCheckableTextItemCell(reason, lineNumber, getString(R.string.quality_issue_temp), identifier, true, false);
        if (refundClaimItem != null && refundClaimItem.getQualityIssues().contains(getString(R.string.quality_issue_temp))) {
            temp.setSelected(true);
        }
        ListCheckableTextItemCell fresh = new GetHelpListCheckableTextItemCell(reason, lineNumber, getString(R.string.quality_issue_fresh), identifier, true, false);
        if (refundClaimItem != null && refundClaimItem.getQualityIssues().contains(getString(R.string.quality_issue_fresh))) {
            fresh.setSelected(true);
        }
        ListCheckableTextItemCell portion = new GetHelpListCheckableTextItemCell(reason, lineNumber, getString(R.string.quality_issue_portion), identifier, true, false);
        if (refundClaimItem != null && refundClaimItem.getQualityIssues().contains(getString(R.string.quality_issue_portion))) {
            portion.setSelected(true);
        }
        ListCheckableTextItemCell odor = new GetHelpListCheckableTextItemCell(reason, lineNumber, getString(R.string.quality_issue_odor), identifier, true, false);
        if (refundClaimItem != null && refundClaimItem.getQualityIssues().contains(getString(R.string.quality_issue_odor))) {
            odor.setSelected(true);
        }
        ListCheckableTextItemCell undercooked = new GetHelpListCheckableTextItemCell(reason, lineNumber, getString(R.string.quality_issue_undercooked), identifier, true, false);
        if (refundClaimItem != null && refundClaimItem.getQualityIssues().contains(getString(R.string.quality_issue_undercooked))) {
            undercooked.setSelected(true);
        }

        // The order of these adds sets the order in which the options appear.
        list.add(taste);
        list.add(temp);
        list.add(fresh);
        list.add(portion);
        list.add(odor);
        list.add(undercooked);

        return list;
    }
}

/*
 * Builds the final review screen of an order-help flow as a single-column list of cells that ends
 * in a free-text comments field. The launch type chooses the body: missing or incorrect items list
 * the selected claim items, a missing order shows an order summary, and any other type shows only
 * the header and the comments field. Arguments arrive through one of the factory overloads and are
 * read back in getArgumentsFromBundle. getCells builds the list and the comment field, which
 * getTextFieldCellValue later reads.
 */
package com.veldaro.consumermobile.help.ui.order;

import app.binding.StringHelpers;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.DividerCell;
import com.veldaro.consumermobile.common.ui.cell.ExtendedRippedTopBarCell;
import com.veldaro.consumermobile.common.ui.cell.VeldaroTextFieldCell;
import com.veldaro.consumermobile.common.ui.cell.SimpleTitleCell;
import com.veldaro.consumermobile.common.ui.cell.TextViewCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.order.OrderSummaryCell;
import com.veldaro.consumermobile.help.data.RefundClaimItem;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.ui.cells.ItemDisplayCell;
import com.veldaro.consumermobile.order.data.OrderInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHelpSubmitFragment extends GridRecyclerViewFragment {
    private static final String EXTRA_SELECTED_REASONS = "com.veldaro.consumermobile.help.EXTRA_SELECTED_REASONS";
    private static final String EXTRA_TYPE = "com.veldaro.consumermobile.help.EXTRA_TYPE";
    private static final String EXTRA_ORDER = "com.veldaro.consumermobile.help.EXTRA_ORDER";

    /**
     * Keyed by strings supplied by the caller. Only the values are used here, and the field stays
     * null when no map was passed.
     */
    private Map<String, RefundClaimItem> selectedReasons = null;
    private GetHelpActivity.LaunchType launchType;
    private VeldaroTextFieldCell textFieldCell;
    private OrderInterface order;

    /**
     * Each short overload passes null for the argument it lacks, and the full factory stores only
     * the non-null ones.
     */
    public static OrderHelpSubmitFragment newInstance(@NonNull GetHelpActivity.LaunchType launchType, @Nullable Map<String, RefundClaimItem> selectedReasons) {
        return newInstance(launchType, selectedReasons, null);
    }

    public static OrderHelpSubmitFragment newInstance(@NonNull GetHelpActivity.LaunchType launchType, @Nullable OrderInterface order) {
        return newInstance(launchType, null, order);
    }

    public static OrderHelpSubmitFragment newInstance(@NonNull GetHelpActivity.LaunchType launchType, @Nullable Map<String, RefundClaimItem> selectedReasons, @Nullable OrderInterface order) {
        Bundle bundle = new Bundle();
        if (null != selectedReasons) {
            // Copied into a HashMap because putSerializable needs a Serializable value and the Map
            // interface does not guarantee one. The copy also keeps later additions or removals in
            // the caller's map out of the arguments.
            bundle.putSerializable(EXTRA_SELECTED_REASONS, new HashMap<>(selectedReasons));
        }

        if (null != order) {
            bundle.putParcelable(EXTRA_ORDER, order);
        }
        // Stored in every case, because getArgumentsFromBundle reads it without a containsKey
        // check.
        bundle.putSerializable(OrderHelpSubmitFragment.EXTRA_TYPE, launchType);

        OrderHelpSubmitFragment fragment = new OrderHelpSubmitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "OrderHelpItemMissingSubmitFragment";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        // The containsKey checks leave order and selectedReasons null when a factory omitted them,
        // and getCells relies on that.
        if (bundle.containsKey(EXTRA_ORDER))
            order = bundle.getParcelable(EXTRA_ORDER);

        if (bundle.containsKey(EXTRA_SELECTED_REASONS))
            selectedReasons = (Map<String, RefundClaimItem>) bundle.getSerializable(EXTRA_SELECTED_REASONS);

        launchType = (GetHelpActivity.LaunchType) bundle.getSerializable(EXTRA_TYPE);
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public List<CommonCell> getCells() {
        List<CommonCell> list = new ArrayList<>();

        // With neither a claim map nor an order there is nothing to confirm, so no cells are built
        // and textFieldCell is never created.
        if (null == selectedReasons && null == order) {
            return list;
        }

        ExtendedRippedTopBarCell header = new ExtendedRippedTopBarCell(getString(R.string.confirm_your_stuff), R.color.veldaro_red);
        list.add(header);

        // The two item branches iterate selectedReasons, so these launch types need the map, while
        // the missing-order branch needs order instead.
        if (launchType.equals(GetHelpActivity.LaunchType.ITEMS_MISSING)) {
            SimpleTitleCell title = new SimpleTitleCell(getString(R.string.items_missing), getResources().getDimensionPixelSize(R.dimen.small_margin));
            list.add(title);
            list.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.component_spacing)));
            // The map is a HashMap after the copy in newInstance, so items appear in hash order,
            // not necessarily in the order they were chosen.
            for (RefundClaimItem refundClaimItem : selectedReasons.values()) {
                list.add(new ItemDisplayCell(refundClaimItem.getItemObject(), true));
            }
        } else if (launchType.equals(GetHelpActivity.LaunchType.ITEMS_INCORRECT)) {
            SimpleTitleCell title = new SimpleTitleCell(getString(R.string.items_incorrect), getResources().getDimensionPixelSize(R.dimen.small_margin));
            list.add(title);
            list.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.component_spacing)));
            for (RefundClaimItem refundClaimItem : selectedReasons.values()) {
                list.add(new ItemDisplayCell(refundClaimItem.getItemObject(), true));

                // A claim with quality issues shows just that line. Otherwise the problem type is
                // shown, followed by a colon and a second line of condiments when there are any.
                // For example, problem type "Missing sauce" with condiments "Ketchup, Mayo" gives
                // "Missing sauce:" and then "Ketchup, Mayo".
                String selection = refundClaimItem.getQualityIssuesAsCommaSeparatedString();

                if (null != selection) {
                    list.add(new TextViewCell(selection, getResources().getDimensionPixelSize(R.dimen.small_margin), R.color.secondary_medium_gray, R.font.roboto_regular, 14, 0));
                } else {
                    selection = refundClaimItem.getProblemTypeText();

                    if (!refundClaimItem.getCondimentsAsCommaSeparatedList().isEmpty())
                        selection = StringHelpers.concat2(selection, ":");

                    list.add(new TextViewCell(selection, getResources().getDimensionPixelSize(R.dimen.small_margin), R.color.secondary_medium_gray, R.font.roboto_regular, 14, 0));
                    if (!refundClaimItem.getCondimentsAsCommaSeparatedList().isEmpty())
                        list.add(new TextViewCell(refundClaimItem.getCondimentsAsCommaSeparatedList(), getResources().getDimensionPixelSize(R.dimen.small_margin), R.color.secondary_medium_gray, R.font.roboto_regular, 14, 0));
                }
            }
        } else if (launchType.equals(GetHelpActivity.LaunchType.DIDNT_RECEIVE_ORDER)) {
            SimpleTitleCell title = new SimpleTitleCell(getString(R.string.order_missing), getResources().getDimensionPixelSize(R.dimen.small_margin));
            list.add(title);
            list.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.component_spacing)));
            list.add(new OrderSummaryCell(order, false, false));
        }

        // Every non-empty list ends with this divider, margin and comments field, whatever the
        // launch type.
        list.add(new DividerCell());
        list.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.small_margin)));
        // Kept in a field so that getTextFieldCellValue can read what was typed. Each call of
        // getCells replaces it with a new cell.
        textFieldCell = new VeldaroTextFieldCell(getString(R.string.additional_comments_header), 0, 250, 4);
        list.add(textFieldCell);
        list.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.xlarge_margin)));

        return list;
    }

    @Override
    public int getMaxColSpan() {
        return 1;
    }

    /**
     * Needs getCells to have run with data, because textFieldCell stays null otherwise.
     */
    public String getTextFieldCellValue() {
        return textFieldCell.getValue();
    }
}

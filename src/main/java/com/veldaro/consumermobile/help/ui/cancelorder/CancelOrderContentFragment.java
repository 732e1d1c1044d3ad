/*
 * Shows the cancel-order delivered content page with the order inserted below its header.
 * newInstance stores the page and the order in the arguments bundle, and getArgumentsFromBundle
 * reads the order back into a field. getCells then splices an order summary block after the first
 * ExtendedRippedTopBarCell in the base cell list.
 */
package com.veldaro.consumermobile.help.ui.cancelorder;

import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.ExtendedRippedTopBarCell;
import com.veldaro.consumermobile.common.ui.deliveredcontent.BaseDeliveredContentFragment;
import com.veldaro.consumermobile.common.ui.order.OrderSummaryCell;
import com.veldaro.consumermobile.help.data.DeliveredContentPage;
import com.veldaro.consumermobile.help.ui.cells.ListTextItemCell;
import com.veldaro.consumermobile.order.data.OrderInterface;

import java.util.List;

public class CancelOrderContentFragment extends BaseDeliveredContentFragment {

    private static final String EXTRA_ORDER = "com.veldaro.consumermobile.help.ui.cancel.CancelOrderContentFragment.EXTRA_ORDER";

    private OrderInterface order;


    /**
     * getBundleFromArgs builds the base page arguments, and the order is added to the same bundle
     * under EXTRA_ORDER.
     */
    public static CancelOrderContentFragment newInstance(DeliveredContentPage page, OrderInterface order){
        Bundle bundle = getBundleFromArgs(page);
        bundle.putParcelable(EXTRA_ORDER, order);
        CancelOrderContentFragment fragment = new CancelOrderContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        // Calls super first so the base page arguments are restored before the order is read; the
        // order stays null if the bundle lacks EXTRA_ORDER.
        order = bundle.getParcelable(EXTRA_ORDER);
    }

    @Override
    public List<CommonCell> getCells() {
        List<CommonCell> fullCells = super.getCells();
        for (int i = 0; i < fullCells.size(); i++) {
            // Only the first ExtendedRippedTopBarCell gets the block; if there is none, the list
            // is returned unchanged.
            if (fullCells.get(i) instanceof ExtendedRippedTopBarCell) {
                CommonCell cell_header =
                        new ListTextItemCell(getString(
                                R.string.order_cell_header),
                                getResources()
                                        .getDimension(R.dimen.body_text_size),
                                ResourcesCompat.getFont(parentActivity,
                                        R.font.roboto_regular),
                                getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.small_margin),
                                null,
                                R.color.secondary_medium_gray);
                // Inserts four cells right after the header at i+1 to i+4: a spacing margin, the
                // gray order header text, the order summary, then another margin. With the header
                // at index 0, they take indices 1 to 4.
                fullCells.add(i + 1,
                        new CommonMarginCell(
                                getResources()
                                        .getDimensionPixelSize(R.dimen.component_spacing)));
                fullCells.add(i + 2, cell_header);
                fullCells.add(i + 3, new OrderSummaryCell(order,false,true));
                fullCells.add(i + 4,new CommonMarginCell(
                        getResources()
                                .getDimensionPixelSize(R.dimen.component_spacing)));
                // Leaving the loop keeps it from scanning the inserted cells and from adding a
                // second block.
                break;
            }
        }
        return fullCells;
    }

}

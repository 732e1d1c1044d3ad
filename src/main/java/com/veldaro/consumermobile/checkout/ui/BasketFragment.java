/*
 * Builds the basket list from the item basket stored in preferences for the session: a count cell,
 * then one cell per sorted bag item, then a trailing margin cell. The session and bottom spacing
 * arrive through the argument bundle that newInstance builds. The hosting context must implement
 * ItemBasketInterface, which is told when deletions leave only the count and margin cells. An
 * error flag set by updateError chooses which texts the empty-state refresh view shows.
 */
package com.veldaro.consumermobile.checkout.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.data.BagItem;
import com.veldaro.consumermobile.checkout.data.ItemBasket;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.ListItemCountCell;
import com.veldaro.consumermobile.common.ui.cell.OrderCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Grid view fragment showing a list of bag items in a users basket.
 *
 */
public class BasketFragment extends GridRecyclerViewFragment {

    private static final String TAG = "BasketFragment";
    /**
     * Bundle keys written by newInstance and read back by getArgumentsFromBundle, so both sides
     * must use the same constant.
     */
    private static final String EXTRA_SESSION = "com.veldaro.consumermobile.jalsatix.JalsaTixItemBasketFragment.EXTRA_SESSION";
    private static final String EXTRA_BOTTOM_SPACING = "com.veldaro.consumermobile.jalsatix.JalsaTixItemBasketFragment.EXTRA_BOTTOM_SPACING";

    //Offset for the spacing at the bottom of the list, -1 when none was passed in
    private int bottomListSpacing = -1;
    /**
     * Set by updateError and read by getRefreshButtonText and getRefreshDescription to choose the
     * retry and error texts over the empty-bag texts.
     */
    private boolean isError;
    private BaseSession session;
    /**
     * The attached host, cast in onAttach; deleteItem calls it once the basket has no item cells
     * left.
     */
    private ItemBasketInterface itemBasketInterface;

    /**
     * Build a instance of the BasketFragment
     * @param session The Base session used for the object
     * @param bottomListSpacing Spacing at the bottom of the list, -1 for the default
     * @return Instance of BasketFragment
     */
    public static BasketFragment newInstance(@NonNull BaseSession session, int bottomListSpacing){
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SESSION, session);
        // A spacing of -1 is stored as it is, so getCells falls back to the dimension resource.
        args.putInt(EXTRA_BOTTOM_SPACING, bottomListSpacing);
        BasketFragment fragment = new BasketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void deleteItem(int pos){
        // After the base removal, the count cell sits at index 0 and the margin cell at the end,
        // so a size of 2 means no item cells remain. Removing index 0 twice clears both, and the
        // nested calls see sizes 1 and 0, so they never re-enter this branch.
        super.deleteItem(pos);
        if(cells.size() == 2) {
            //Only the count and margin cells are left, so clear them and report the empty basket.
            deleteItem(0);
            deleteItem(0);
            itemBasketInterface.itemBasketEmptied();
        }
    }

    @Override
    public String getAnalyticsName() {
        return "ItemBasketFragment";
    }

    @Override
    public void getArgumentsFromBundle(final Bundle args) {
        super.getArgumentsFromBundle(args);
        session = args.getParcelable(EXTRA_SESSION);
        // Bundle.getInt yields 0 when the key is absent, so only an explicit -1 selects the
        // default spacing.
        bottomListSpacing = args.getInt(EXTRA_BOTTOM_SPACING);
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public List<CommonCell> getCells() {
        List<CommonCell> cells = new ArrayList<>();
        // The basket is read fresh from preferences on every build, keyed by the session id. A
        // null, not-updated or empty basket leaves the list empty, so no count or margin cell is
        // added either.
        ItemBasket itemBasket = PreferenceObjectWriter.getSessionItemBasket(parentActivity, session.getSessionId());
        if(itemBasket != null && itemBasket.isUpdated() && itemBasket.getSize() > 0) {
            // The count cell goes first, and deleteItem depends on it sitting at index 0.
            cells.add(new ListItemCountCell(itemBasket.getSize()));
            List<BagItem> list = itemBasket.getUpdatedSortedBagItems(getContext());
            for(BagItem bagItem : list){
                // Any bag item that is not an OrderObject is cast to ItemObject, so every entry
                // must be one of the two or the cast throws.
                if(bagItem instanceof  OrderObject)
                    cells.add(new OrderCell((OrderObject)bagItem));
                else
                    cells.add(new CommonItemCell((ItemObject) bagItem, session.getStoreNumber(), false, false));
            }
            //Pad the bottom of the list, using the default dimension when no spacing was passed in.
            if(bottomListSpacing == -1)
                cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.basket_checkout_bottom_spacing)));
            else
                cells.add(new CommonMarginCell(bottomListSpacing + 10)); //Add 10 to the passed in bottom spacing
        }
        // Example: a passed-in spacing of 48 gives a 58 pixel margin cell, while -1 uses the
        // basket_checkout_bottom_spacing size.
        return cells;
    }

    @Override
    public int getMaxColSpan(){
        return 1;
    }

    @Override
    public String getRefreshButtonText() {
        if(isError)
            return getString(R.string.common_retry);
        else
            return getString(R.string.empty_bag_button_text);
    }

    @Override
    public String getRefreshDescription() {
        if(isError)
            return getString(R.string.error_bag_text);
        else
            return getString(R.string.empty_bag_text);
    }

    @Override
    public Drawable getRefreshImage() {
        return ContextCompat.getDrawable(parentActivity, R.drawable.icon_bag_empty);
    }

    public void notifyOrderCellUpdate(int pos){
        // Lets the activity redraw one order row in place by its adapter position without
        // rebuilding the list.
        itemUpdated(pos);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement ItemBasketInterface,
        // so only such activities can host this fragment.
        itemBasketInterface = (ItemBasketInterface) context;
    }

    public void updateError(boolean isError){
        this.isError = isError;
        // When the fragment is not visible, only the flag changes; the texts pick it up the next
        // time they are read.
        if(isVisible())
            showRefresh();
    }

    public interface ItemBasketInterface{
        void itemBasketEmptied();
    }
}

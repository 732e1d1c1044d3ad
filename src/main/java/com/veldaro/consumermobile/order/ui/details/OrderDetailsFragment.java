/*
 * Builds a receipt-style order details screen as a single-column list of cells, all drawn from one
 * OrderInterface. newInstance packs the order, a history flag and an optional status into the
 * fragment arguments, and getArgumentsFromBundle reads back the order and the history flag.
 * getCells then assembles the list from top to bottom: status header, type and total,
 * instructions, address, action button, favorite, sorted items, price breakdown, loyalty, payment,
 * order details, cancel button, more info and bottom padding. updateAdapter swaps in a new order
 * and store number and rebuilds the list, while updateStoreSaved and updateOrderFavorite change
 * one built cell by its position. While the fragment is resumed and the order has a barcode,
 * screen brightness is held at full and is reset on pause.
 */
package com.veldaro.consumermobile.order.ui.details;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCell;
import com.veldaro.consumermobile.common.data.Item;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.DividerCell;
import com.veldaro.consumermobile.common.ui.cell.ItemCountCell;
import com.veldaro.consumermobile.common.ui.cell.OrderCell;
import com.veldaro.consumermobile.common.ui.cell.RipCell;
import com.veldaro.consumermobile.common.ui.cell.VeldaroButtonCell;
import com.veldaro.consumermobile.common.ui.cell.SimpleListTitleCell;
import com.veldaro.consumermobile.common.ui.cell.TitleDescriptionCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.common.util.dtocomparators.ReceiptDisplayItemComparator;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.ui.cells.OrderHelpStatusCell;
import com.veldaro.consumermobile.model.order.ReceiptDisplayItem;
import com.veldaro.consumermobile.model.payment.PaymentMethodDetails;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.order.data.ElvetroOrderStatus;
import com.veldaro.consumermobile.order.data.OrderDetailsStatusEnum;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.order.ui.cell.FavoriteOrderCell;
import com.veldaro.consumermobile.order.ui.cell.OrderActionButtonCell;
import com.veldaro.consumermobile.order.ui.cell.OrderInstructionLineItemCell;
import com.veldaro.consumermobile.order.ui.cell.OrderLoyaltyCell;
import com.veldaro.consumermobile.order.ui.cell.OrderStoreButtonsCell;
import com.veldaro.consumermobile.order.ui.cell.ReceiptAddressCell;
import com.veldaro.consumermobile.order.ui.cell.ReceiptInfoCell;
import com.veldaro.consumermobile.order.ui.cell.ReceiptInstructionsCell;
import com.veldaro.consumermobile.order.ui.cell.ReceiptTitleCell;
import com.veldaro.consumermobile.order.ui.cell.TotalSavingsCell;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.receipt.ReceiptTypeTotalCell;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.PaymentMethodMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A maximum column span of 1 makes the grid a plain vertical list, so the order in which getCells
 * adds cells is exactly the on-screen order.
 */
public class OrderDetailsFragment extends GridRecyclerViewFragment {

    /**
     * Argument keys carry the full class path so they cannot clash with other keys in the same
     * Bundle.
     */
    private static final String EXTRA_IS_HISTORY = "com.veldaro.consumermobile.order.ui.details.OrderDetailsFragment.EXTRA_IS_HISTORY";
    private static final String EXTRA_ORDER = "com.veldaro.consumermobile.order.ui.details.OrderDetailsFragment.EXTRA_ORDER";
    private static final String EXTRA_ELVETRO_STATUS = "com.veldaro.consumermobile.order.ui.details.OrderDetailsFragment.EXTRA_ELVETRO_STATUS";

    /**
     * Every cell is derived from this order; while it is null, getCells returns only spacing cells
     * and getAnalyticsName returns null.
     */
    private OrderInterface order;
    /**
     * Stays -1 until updateAdapter supplies a store number, and is passed to
     * getOrderInstructionLineItems on each rebuild.
     */
    private int atStoreNumber = -1;
    /**
     * Set only when getCells builds an instructions cell; a rebuild that skips the instructions
     * block leaves the previous instance here.
     */
    private ReceiptInstructionsCell receiptInstructionsCell = null;
    private VeldaroButtonCell showInstructionsButtonCell = null;
    private boolean isHistory = false;


    /**
     * Returns a new divider on each call, so every divider position in the list gets its own cell
     * object.
     */
    private CommonCell getDividerCell() {
        return new DividerCell(0, R.dimen.receipt_divider_cell_height, R.color.primary_black_2);
    }

    public OrderDetailsFragment() {
    }

    /**
     * The elvetro status is written to the arguments only when it is non-null.
     */
    public static OrderDetailsFragment newInstance(Context context, OrderInterface order, @Nullable ElvetroOrderStatus status, boolean isHistory) {
        // The status is optional, so it is put into the arguments only when non-null; order and
        // history flag are always written.
        Bundle args = new Bundle();
        if(status != null){
            args.putParcelable(EXTRA_ELVETRO_STATUS, status);
        }
        args.putParcelable(EXTRA_ORDER,order);
        args.putBoolean(EXTRA_IS_HISTORY,isHistory);
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);
        order = args.getParcelable(EXTRA_ORDER);
        isHistory = args.getBoolean(EXTRA_IS_HISTORY, false);
    }

    @Override
    public List<CommonCell> getCells() {
        ArrayList<CommonCell> cells = new ArrayList<>();
        // Many cells below take parentActivity as their Context, so without it, or without an
        // order, only the spacing cells in the else branch and at the end are produced.
        if (order != null && parentActivity != null) {

            cells.add(new OrderHelpStatusCell(order));

            // Check-in requires all four conditions. For example, a pay-in-store anywhere order
            // with barcode "123" opened from history gets false, because of the history flag.
            boolean isCheckinEnabled = order.getOrderType().isAnywhereOrderType() && order.getPaymentMode().equals(OrderInterface.PaymentModeEnum.PAY_IN_STORE) && order.getOrderNumberBarcode() != null && !isHistory;

            String barcode = order.getOrderNumberBarcode();
            // History receipts pass a null token to the type/total cell, while live orders pass
            // the raw barcode, which may itself be null.
            String checkinToken = isHistory ? null : barcode;

            int itemCount = order.getItemCount();
            BigDecimal total = order.getTotal();
            OrderTypeEnum orderTypeEnum = order.getOrderType();
            OrderInterface.PickupLocationEnum pickupLocation = order.getPickupLocation();
            OffsetDateTime pickupDeliveryTime = order.getPickupOrDeliveryTime();
            int receiptColor = order.getReceiptColor();

            ReceiptTypeTotalCell typeTotalCell = new ReceiptTypeTotalCell(itemCount, total, orderTypeEnum, pickupLocation, pickupDeliveryTime,
                    receiptColor, checkinToken, isCheckinEnabled);
            cells.add(typeTotalCell);

            // The rip edge uses the same receipt color as the type/total cell above it, so the
            // header block ends with a torn-receipt bottom.
            RipCell ripCell = new RipCell(order.getReceiptColor(), RipCell.RipCellType.BOTTOM);
            cells.add(ripCell);
            cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.component_spacing)));

            // Create order instructions cell
            List<OrderInstructionLineItemCell> orderInstructionLineItemCells = order.getOrderInstructionLineItems(parentActivity, atStoreNumber);

            // Instructions appear only for live orders with at least one line item, and only when
            // the order itself asks for them.
            if (!isHistory && orderInstructionLineItemCells != null && !orderInstructionLineItemCells.isEmpty() && order.shouldShowReceiptInstructions(parentActivity)) {
                // This local shadows the field but refers to the same object; the rest of the
                // block uses it.
                OrderInterface order = this.order;
                // Taken before the add, so it equals the index the instructions cell will occupy;
                // with four cells already present, sidx is 4.
                int sidx = cells.size();
                boolean isStartExpanded = this.order.shouldInstructionsStartExpanded(parentActivity);
                receiptInstructionsCell = new ReceiptInstructionsCell(order, orderInstructionLineItemCells, sidx, isStartExpanded);
                cells.add(receiptInstructionsCell);
                // Store in prefs that the user has viewed this order type
                PreferenceObjectWriter.addOrderTypeViewed(parentActivity, order.getReceiptPreferenceName());

                int marginBetweenInstructionAndAddress = getResources().getDimensionPixelSize(R.dimen.component_spacing);
                cells.add(new CommonMarginCell(marginBetweenInstructionAndAddress));
            }

            // The order decides whether an address section appears; createAddressCells may still
            // return an empty list.
            if (this.order.showReceiptAddressCell()) {
                cells.addAll(createAddressCells());
            }
            // The action button cell is added only when the order supplies a button for the
            // current history state; its text and action string come from that button.
            if (this.order.getActionButton(parentActivity, isHistory) != null) {
                String actionButtonText = this.order.getActionButton(parentActivity, isHistory).getText();
                String actionButtonAction = this.order.getActionButton(parentActivity, isHistory).getAction();
                cells.add(new OrderActionButtonCell(actionButtonText, actionButtonAction));
            }

            if (this.order.showReceiptFavoriteOrderCell()) {
                cells.add(new FavoriteOrderCell(order));
            }

            // A null item list skips savings, item count and item rows, but the divider after this
            // block is still added.
            List<ReceiptDisplayItem> orderItems = this.order.getItems(parentActivity);
            if (orderItems != null) {
                // Sorts the returned list in place before any row is built, so item rows follow
                // the comparator's order.
                orderItems.sort(new ReceiptDisplayItemComparator());
                // Savings show only for a negative discount total; abs turns it positive, so -2.50
                // is formatted as 2.50 by formatCurrency.
                if (this.order.getDiscountTotal() != null && this.order.getDiscountTotal().floatValue() < 0) {
                    int gap = getResources().getDimensionPixelSize(R.dimen.receipt_vertical_spacing_large);
                    cells.add(new CommonMarginCell(gap));
                    String totalSavingsString = NumberFormatUtil.formatCurrency(this.order.getDiscountTotal().abs(), true);
                    TotalSavingsCell totalSavingsCell = new TotalSavingsCell(totalSavingsString);
                    cells.add(totalSavingsCell);
                }

                if (order.showReceiptItemCount()) {
                    int gap = getResources().getDimensionPixelSize(R.dimen.receipt_vertical_spacing_large);
                    cells.add(new CommonMarginCell(gap));

                    int sidePadding = getResources().getDimensionPixelSize(R.dimen.small_margin);
                    // Re-reads the count from the order rather than reusing the value given to the
                    // type/total cell.
                    itemCount = order.getItemCount();
                    cells.add(new ItemCountCell(sidePadding, itemCount));
                }

                // Type 1 entries are cast to ItemObject, disabled and shown as item rows; type 0
                // entries are cast to OrderObject; any other type is skipped. Only an ItemObject
                // at the very last index gets the two extra true flags.
                for(int i = 0; i < orderItems.size(); i++) {
                    Item orderItem = orderItems.get(i);
                    if (orderItem.getType() == 1) {
                        ItemObject item = (ItemObject) orderItem;
                        item.setEnabled(false);

                        if (i == orderItems.size() - 1) {
                            cells.add(new CommonItemCell(item, this.order.getStoreNumber(), true, true));
                        } else {
                            cells.add(new CommonItemCell(item, this.order.getStoreNumber()));
                        }
                    } else if (orderItem.getType() == 0) {
                        OrderObject item = (OrderObject) orderItem;
                        cells.add(new OrderCell(item, false));
                    }
                }
            }
            // Closes the items section whether or not any items were listed.
            cells.add(getDividerCell());

            // Add priceBreakdownCell
            int gap = getResources().getDimensionPixelSize(R.dimen.receipt_vertical_spacing_large);
            cells.add(new CommonMarginCell(gap));
            // The order builds its own price breakdown; when it returns null, only the preceding
            // gap appears.
            PriceBreakdownCell priceBreakdownCell = this.order.getPriceBreakdownCell(parentActivity);
            if (priceBreakdownCell != null) {
                cells.add(priceBreakdownCell);
            }

            // With points earned, the loyalty cell fills this spot; otherwise a margin and divider
            // stand in to separate the next section.
            if (order.getPointsEarned() != null) {
                cells.add(new OrderLoyaltyCell(order));
            } else {
                int afterLoyaltyMarginHeight = getResources().getDimensionPixelSize(R.dimen.component_spacing);
                cells.add(new CommonMarginCell(afterLoyaltyMarginHeight));
                cells.add(getDividerCell());
            }

            // A non-empty list of payment details takes precedence; the single payment-type path
            // is used only when no details exist and a payment type is set.
            if (this.order.getPaymentMethodDetails() != null && !this.order.getPaymentMethodDetails().isEmpty()) {
                cells.addAll(createSplitPaymentMethodCells());
            } else {
                if (this.order.getPaymentType() != null) {
                    cells.addAll(createPaymentMethodCells());
                }
            }

            cells.addAll(createOrderDetailCells());

            // Cancel button for non-history orders other than pump and pay/gift/carwash/subs/MPOS, or for deferred orders
            if((!isHistory &&
                    (order.getOrderType() != OrderTypeEnum.PUMP_AND_PAY
                            && order.getOrderType() != OrderTypeEnum.GIFT
                            && order.getOrderType() != OrderTypeEnum.CARWASH
                            && order.getOrderType() != OrderTypeEnum.SUBS)
                            && order.getOrderType() != OrderTypeEnum.MPOS) || order.getDeferred()){
                cells.addAll(createCancelButtonCells());
            }

            // The more-info section is a titled header followed by the order-supplied cell, added
            // only when the order provides that cell.
            if (order.getMoreInformationCell() != null) {
                //Add More Info Cell if we have it
                String title = getString(R.string.order_details_more_info_header);
                int sidePadding = getResources().getDimensionPixelSize(R.dimen.small_margin);
                SimpleListTitleCell moreInfoTitle = new SimpleListTitleCell(title, sidePadding);
                cells.add(moreInfoTitle);
                cells.add(order.getMoreInformationCell());

            }


            // Closing gap after the last content cell; the bottom padding added afterwards applies
            // in both branches.
            int endGap = getResources().getDimensionPixelSize(R.dimen.large_margin);
            cells.add(new CommonMarginCell(endGap));

        } else {
            // Without an order or activity, the list is only a small top gap plus the shared
            // bottom padding.
            int startGap = getResources().getDimensionPixelSize(R.dimen.small_margin);
            cells.add(new CommonMarginCell(startGap));
        }

        // The final padding is a large margin plus the bottom navigation height, so the last real
        // cell can scroll clear of a space that tall.
        int marginHeight = getResources().getDimensionPixelSize(R.dimen.large_margin);
        int heightPx = marginHeight + getResources().getDimensionPixelSize(R.dimen.bottom_nav_height);
        cells.add(new CommonMarginCell(heightPx));
        return cells;
    }

    /**
     * The button is enabled only when the status is known, is neither COMPLETED nor PENDING, and
     * the order is not a delivery. For example, a delivery order in any state gets a disabled
     * button plus the cannot-cancel note.
     */
    public List<CommonCell> createCancelButtonCells () {
        ArrayList<CommonCell> cancelCells = new ArrayList<>();
        int startGap = getResources().getDimensionPixelSize(R.dimen.small_margin);
        boolean isEnabled = order.getStatus() != null &&
                (!order.getStatus().equals(OrderDetailsStatusEnum.COMPLETED) &&
                        !order.getStatus().equals(OrderDetailsStatusEnum.PENDING) &&
                        !order.getOrderType().equals(OrderTypeEnum.DELIVERY));

        // The button is built directly here and wrapped in a cell whose tag lets click handling
        // recognise it as the cancel action.
        VeldaroButton cancelBtn = new VeldaroButton(getContext());
        cancelBtn.setStrokeColor(R.color.primary_dark_gray);
        cancelBtn.setColorTheme(VeldaroButton.COLOR_BORDER_BUTTON_LIGHT);
        cancelBtn.setText(getString(R.string.cancel_order_button));
        cancelBtn.setEnabled(isEnabled);
        cancelCells.add(new VeldaroButtonCell(cancelBtn, startGap, CommonCellConstants.BUTTON_CELL_ORDER_CANCEL));

        // A disabled button is followed by a gray explanatory line and a small margin; an enabled
        // one stands alone.
        if(!isEnabled){
            TitleDescriptionCell cancelNotAllowedCell = new TitleDescriptionCell(getString(R.string.component_order_text_cant_cancel), null, getResources().getDimensionPixelSize(R.dimen.standard_margin));
            cancelNotAllowedCell.setTitleTextColorRes(R.color.secondary_medium_gray);
            cancelNotAllowedCell.setTitleTextAlignment(4);
            cancelCells.add(cancelNotAllowedCell);
            int margin = getResources().getDimensionPixelSize(R.dimen.small_margin);
            cancelCells.add(new CommonMarginCell(margin));
        }
        return cancelCells;
    }

    /**
     * Rebuilds a displayable payment method from the order's flat fields. Z-card and credit card
     * orders get a one-time method built from a new DTO, Apple Pay and Google Pay come from
     * PaymentMethod factories, and any other type leaves the method null, so the list is returned
     * empty.
     */
    @Deprecated
    public List<CommonCell> createPaymentMethodCells() {
        List<CommonCell> cells = new ArrayList<>();

        PaymentMethod paymentMethod = null;
        // getCells calls this only after checking that getPaymentType is non-null, which the
        // switch depends on.
        switch (order.getPaymentType()) {
            case ZCARD:
                ZCardMDTO zcard = new ZCardMDTO();
                zcard.setDefaultMethod(false);
                zcard.setId(order.getPaymentMethodId());
                zcard.setPaymentType(order.getPaymentType().toString());
                zcard.setzCardNumber(order.getLastFourDigits());
                zcard.setAutoReloadEnabled(false);
                zcard.setBalance(new BigDecimal(5000));
                // The DTO is passed through its PaymentMethodMDTO supertype so the generic
                // PaymentMethod constructor accepts it.
                paymentMethod = new PaymentMethod((PaymentMethodMDTO) zcard);
                paymentMethod.setOneTime(true);
                break;
            case CREDIT_CARD:
                CreditCardMDTO cMdto = new CreditCardMDTO();
                cMdto.setPaymentType(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD.toString());
                cMdto.setDefaultMethod(false);
                cMdto.setId((long) -2);
                cMdto.setPaymentType(order.getPaymentType().toString());
                // The card type is optional; the last four digits are stored as both the card
                // number and the last-four field.
                if (order.getCreditCardType() != null) {
                    cMdto.setCreditCardType(order.getCreditCardType().toString());
                }
                cMdto.setCreditCardNumber(order.getLastFourDigits());
                cMdto.setLastFour(order.getLastFourDigits());

                paymentMethod = new PaymentMethod((PaymentMethodMDTO) cMdto);
                paymentMethod.setOneTime(true);
                break;
            case APPLE_PAY:
                paymentMethod = PaymentMethod.getApplePayPaymentMethod(parentActivity);
                break;
            case GOOGLE_PAY:
                paymentMethod = PaymentMethod.getGooglePayPaymentMethod(parentActivity, null);
        }
        // The title is added together with the view model, so a payment section never appears as a
        // heading alone.
        if (paymentMethod != null) {
            PaymentMethodViewModel viewModel = new PaymentMethodViewModel(paymentMethod, getResources().getDimensionPixelSize(R.dimen.component_spacing));
            viewModel.setViewType(3);
            cells.add(new ReceiptTitleCell(getString(R.string.payment_info), getResources().getDimensionPixelSize(R.dimen.small_margin)));
            cells.add(viewModel);
        }

        return cells;
    }

    /**
     * One payment title, then one view model per payment detail in the order the details are
     * returned.
     */
    public List<CommonCell> createSplitPaymentMethodCells() {
        List<CommonCell> cells = new ArrayList<>();
        cells.add(new ReceiptTitleCell(getString(R.string.payment_info), getResources().getDimensionPixelSize(R.dimen.small_margin)));
        for (PaymentMethodDetails detail : order.getPaymentMethodDetails()) {
            PaymentMethodViewModel viewModel = new PaymentMethodViewModel(parentActivity, detail, getResources().getDimensionPixelSize(R.dimen.component_spacing));
            viewModel.setViewType(3);
            cells.add(viewModel);
        }
        return cells;
    }

    /**
     * Delivery orders show the delivery address lines, while other orders look up the store by
     * number among stored stores. The trailing gap and divider are added only when some address
     * cell was produced.
     */
    public List<CommonCell> createAddressCells(){
        ArrayList<CommonCell> addressCells = new ArrayList<>();
        if(order.getOrderType().equals(OrderTypeEnum.DELIVERY)){
            addressCells.add(new ReceiptAddressCell(getString(R.string.delivery_address_cell_title),
                    order.getDeliveryAddressLine1(),
                    order.getDeliveryAddressLine2(),
                    null, false));
        } else {
            // Try to find store and add address. This might not always be there
            Store store = PreferenceObjectWriter.getStore(parentActivity, order.getStoreNumber());
            // When the store is not found, this branch adds nothing and the method returns an
            // empty list.
            if (store != null) {
                addressCells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.component_spacing)));
                // The favorite flag is worked out against the stored user, and the store number is
                // formatted with the default locale.
                addressCells.add(new ReceiptAddressCell(getString(R.string.store_address_cell_title),
                        store.getAddressDescription(), store.get2LineAddress(parentActivity),
                        String.format(Locale.getDefault(),getString(R.string.store_number_format_string),
                                store.getStoreNumber()), store.isStoreFavorite(PreferenceObjectWriter.getUser(parentActivity))));
            }
        }

        if (!addressCells.isEmpty()) {
            // 16dp is converted to pixels for this device before use as the gap height.
            int orderDetailsGapHeight = UiUtil.convertDpToPx(parentActivity, 16);
            addressCells.add(new CommonMarginCell(orderDetailsGapHeight));
            addressCells.add(getDividerCell());
        }
        return addressCells;
    }

    /**
     * Builds the closing order-detail section: a divider, a title, the order number, and the order
     * time only when the order can provide its text.
     */
    public List<CommonCell> createOrderDetailCells() {
        ArrayList<CommonCell> orderDetailCells = new ArrayList<>();

        orderDetailCells.add(getDividerCell());
        orderDetailCells.add(new ReceiptTitleCell(getString(R.string.order_detail_title), getResources().getDimensionPixelSize(R.dimen.small_margin)));
        orderDetailCells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.component_spacing)));
        // String.valueOf renders the order number as text for the info cell.
        orderDetailCells.add(new ReceiptInfoCell(getString(R.string.receipt_order_number_label), String.valueOf(order.getOrderNumber()), getResources().getDimensionPixelSize(R.dimen.small_margin)));
        orderDetailCells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.component_spacing)));
        // A null time text omits both the time row and its trailing margin.
        String orderTimeText = order.getReceiptTimeText(parentActivity);
        if (orderTimeText != null) {
            orderDetailCells.add(new ReceiptInfoCell(getString(R.string.receipt_order_time_label), orderTimeText, getResources().getDimensionPixelSize(R.dimen.small_margin)));
            orderDetailCells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.small_margin)));
        }

        return orderDetailCells;
    }

    @Override
    public int getMaxColSpan() {
        return 1;
    }

    /**
     * Does nothing here, so a refresh request on this screen has no visible effect.
     */
    @Override
    public void showRefresh() {
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    /**
     * Each order supplies its own analytics name; without an order none is reported.
     */
    @Override
    public String getAnalyticsName() {
        if(order != null){
            return order.getReceiptAnalyticsName();
        }
        return null;
    }

    /**
     * Replaces the order and the at-store number, then rebuilds every cell through getCells and
     * hands the new list to the adapter.
     */
    public void updateAdapter(OrderInterface order, int storeNumber) {
        this.order = order;
        this.atStoreNumber = storeNumber;
        updateAdapter(getCells());
    }

    /**
     * The position indexes the list from the last build; only store-button and address cells
     * respond, and any other cell at that position is left unchanged and not refreshed.
     */
    public void updateStoreSaved(int position, boolean isSaved){
        CommonCell cell = this.cells.get(position);
        if(cell instanceof OrderStoreButtonsCell){
            ((OrderStoreButtonsCell) cell).setSaved(isSaved);
            itemUpdated(position);
        }else if(cell instanceof ReceiptAddressCell) {
            ((ReceiptAddressCell) cell).setSaved(isSaved);
            itemUpdated(position);
        }
    }

    /**
     * Only a FavoriteOrderCell at that position takes the new favorite id and is redrawn.
     */
    public void updateOrderFavorite(int position, @Nullable int favoriteId){
        CommonCell cell = this.cells.get(position);
        if(cell instanceof FavoriteOrderCell){
            ((FavoriteOrderCell) cell).setOrderFavoriteId(favoriteId);
            itemUpdated(position);
        }
    }


    /**
     * Scrolls to the final cell, the bottom padding, which brings the order details near the end
     * of the list into view.
     */
    public void scrollToOrderDetails() {
        recyclerView.smoothScrollToPosition(cells.size() - 1);
    }

    /**
     * Restores normal brightness on pause, matching onResume, which raised it only for orders with
     * a non-empty barcode.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (order != null) {
            String barcode = order.getOrderNumberBarcode();
            if (barcode != null && !barcode.isEmpty()) {
                UiUtil.resetScreenBrightness(parentActivity);
            }
        }
    }

    /**
     * Sets brightness to full, 1f, each time the fragment resumes while the order has a non-empty
     * barcode.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (order != null) {
            String barcode = order.getOrderNumberBarcode();
            if (barcode != null && !barcode.isEmpty()) {
                UiUtil.setScreenBrightness(parentActivity, 1f);
            }
        }
    }
}

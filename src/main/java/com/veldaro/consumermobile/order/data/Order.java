/*
 * Wraps one OrderMDTO, plus an optional map of extra status-area values and an optional purchased
 * gift, and turns them into what order lists and receipt screens show: type, status, times,
 * counts, images, instruction steps, help case and price breakdown. Most getters null-check the
 * DTO and return a fallback such as NONE, -1, zero or null. getOrderType is the hub that many
 * other methods branch on, and it reports an ANYWHERE order with a delivery address as DELIVERY.
 * Some methods also read cached store and elvetro data, viewed flags and location permission
 * through helper classes. Parceling writes and reads the three fields in one fixed order.
 */
package com.veldaro.consumermobile.order.data;

import creators.IndexedCreator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCell;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.dtocomparators.ItemMDTOComparator;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.data.HelpCaseStatus;
import com.veldaro.consumermobile.help.data.RefundRemedy;
import com.veldaro.consumermobile.model.ButtonInfo;
import com.veldaro.consumermobile.model.SubmitOrderResponse;
import com.veldaro.consumermobile.model.help.HelpCase;
import com.veldaro.consumermobile.model.order.ReceiptDisplayItem;
import com.veldaro.consumermobile.model.payment.PaymentMethodDetails;
import com.veldaro.consumermobile.order.ui.cell.OrderInstructionLineItemCell;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.data.PurchasedGift;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.OrderMDTO;
import com.veldaro.mbff.dto.OrderRefundClaimMDTO;
import com.veldaro.mbff.dto.PaymentDetailsMDTO;
import com.veldaro.mbff.dto.RefundResolutionMDTO;
import com.veldaro.mbff.dto.SuborderMDTO;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class Order extends OrderInterface implements OrderSummaryInterface {

    /**
     * Key looked up in statusAreaExtraInfoPairs by getStatusAreaMessage; the value stored under it
     * is parsed with the pattern "MMM dd, yyyy" and compared with today.
     */
    private static final String KEY_DELIVERY_DATE = "To Be Delivered";
    /**
     * Android finds this static CREATOR field when it rebuilds an Order from a Parcel.
     */
    public static final Parcelable.Creator<Order> CREATOR = new IndexedCreator(15);

    /**
     * Starts as an empty map, but the constructors that take a map assign whatever is passed,
     * including null. Readers such as getStatusAreaMessage therefore check for null before use.
     */
    private HashMap<String, String> statusAreaExtraInfoPairs = new HashMap<>();
    /**
     * Source of nearly every value this class reports. Most getters guard against it being null
     * and fall back to a default.
     */
    protected OrderMDTO orderMDTO;
    /**
     * Only the three-argument constructor and the Parcel constructor set this.
     * getStatusAreaMessage reads its isText flag to pick the gift header.
     */
    private PurchasedGift purchasedGift = null;

    public Order(@NonNull OrderMDTO orderMDTO) {
        // Passes a null map, so statusAreaExtraInfoPairs ends up null here rather than keeping its
        // empty initial map.
        this(orderMDTO, null);
    }

    public Order(@NonNull OrderMDTO orderMDTO, @Nullable HashMap<String, String> statusAreaExtraInfoPairs) {
        this(orderMDTO, statusAreaExtraInfoPairs, null);
    }
    /**
     * Stores the given references directly, so the map is the caller's own instance and
     * getStatusAreaExtraInfoPairs hands that same instance back.
     */
    public Order(@NonNull OrderMDTO orderMDTO, @Nullable HashMap<String, String> statusAreaExtraInfoPairs, PurchasedGift purchasedGift) {
        this.orderMDTO = orderMDTO;
        this.statusAreaExtraInfoPairs = statusAreaExtraInfoPairs;
        this.purchasedGift = purchasedGift;
    }

    /**
     * Builds a minimal order from a submit response: no items, store number 1, state COMPLETED,
     * type ANYWHERE and the response's order number. No delivery address is set, so getOrderType
     * reports ANYWHERE. The map keeps its empty initial value and the gift stays null.
     */
    public Order(SubmitOrderResponse response) {
        orderMDTO = new OrderMDTO();
        orderMDTO.setItems(null);
        orderMDTO.setStoreNumber(1);
        orderMDTO.setOrderState(OrderDetailsStatusEnum.COMPLETED.name());
        orderMDTO.setOrderNumber(response.getOrderNumber());
         orderMDTO.setOrderType(OrderTypeEnum.ANYWHERE.name());
    }

    @SuppressLint("ParcelClassLoader")
    public Order(Parcel parcel) {
        // Reads in exactly the order writeToParcel writes (DTO, map, gift). Changing the order on
        // one side without the other would cast the wrong value into each field.
        orderMDTO = (OrderMDTO) parcel.readValue(OrderMDTO.class.getClassLoader());
        statusAreaExtraInfoPairs = (HashMap<String, String>) parcel.readValue(HashMap.class.getClassLoader());
        purchasedGift = (PurchasedGift) parcel.readValue(PurchasedGift.class.getClassLoader());
    }

    @NonNull
    @Override
    public PaymentMethod.CreditCardTypeEnum getCreditCardType() {
        // The stored card type must exactly match a CreditCardTypeEnum constant name. UNKNOWN is
        // returned when the DTO, its payment details or the type string is absent.
        if (orderMDTO != null && orderMDTO.getPaymentDetails() != null && orderMDTO.getPaymentDetails().getCreditCardType() != null) {
            return PaymentMethod.CreditCardTypeEnum.valueOf(orderMDTO.getPaymentDetails().getCreditCardType());
        }
        return PaymentMethod.CreditCardTypeEnum.UNKNOWN;
    }

    /**
     * Pump-and-pay orders get the fuel-tax line, plus the extras line when any main item is not
     * FUEL or any suborder exists. Car wash and gift orders get null, and every other type gets
     * only the extras line. For example, a pump-and-pay order with one FUEL item and one snack
     * item gets both lines joined by a newline.
     */
    private String getDisclaimerText(Context context) {
        String disclaimerText = null;
        if(getOrderType().equals(OrderTypeEnum.PUMP_AND_PAY)) {
            disclaimerText = context.getString(R.string.fuel_tax_included);
            // If order contains non-fuel items, append extra statement
            boolean containsNonFuelItems = false;
            boolean containsSuborders = false;
            if (orderMDTO != null) { // main order items
                if (orderMDTO.getItems() != null && !orderMDTO.getItems().isEmpty()) {
                    for (ItemMDTO itemMDTO : orderMDTO.getItems()) {
                        // An item with no source counts as non-fuel. One such item is enough, so
                        // the loop stops at the first match.
                        if (itemMDTO.getItemSource() == null || !itemMDTO.getItemSource().equals(ItemObject.ItemSource.FUEL.name())) {
                            containsNonFuelItems = true;
                            break;
                        }
                    }
                }
                // suborders
                if (orderMDTO.getSuborders() != null && !orderMDTO.getSuborders().isEmpty())  {
                    containsSuborders = true;
                }
            }
            if (containsNonFuelItems || containsSuborders) {
                disclaimerText = disclaimerText + "\n" + context.getString(R.string.excludes_extras);
            }
        }
        else if(getOrderType().equals(OrderTypeEnum.CARWASH) || getOrderType().equals(OrderTypeEnum.GIFT)) {
            disclaimerText = null;
        }
        else {
            disclaimerText = context.getString(R.string.excludes_extras);
        }

        return disclaimerText;
    }

    @Override
    public int describeContents() {
        // Returns 0 to report no special objects, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The DTO and gift must be types that Parcel.writeValue can write, because the Parcel
        // constructor reads them back with readValue.
        dest.writeValue(orderMDTO);
        dest.writeValue(statusAreaExtraInfoPairs);
        dest.writeValue(purchasedGift);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // Equality depends only on getOrderNumber. Two orders without a DTO both report -1 and so
        // compare equal.
        return object instanceof Order && ((Order) object).getOrderNumber() == this.getOrderNumber();
    }

    @Nullable
    @Override
    public DeliveryPartnerEnum getDeliveryPartner() {
        // An empty or missing partner string maps to NONE. Any other string must exactly match a
        // DeliveryPartnerEnum name.
        if (orderMDTO != null && orderMDTO.getDeliveryPartner() != null && !orderMDTO.getDeliveryPartner().isEmpty()) {
            return DeliveryPartnerEnum.valueOf(orderMDTO.getDeliveryPartner());
        }
        return DeliveryPartnerEnum.NONE;
    }

    @Nullable
    @Override
    public String getDeliveryAddressLine1 () {
        // Returns the street address, with the unit appended after a newline when present. It
        // returns null when there is no DTO or no delivery address.
        if (orderMDTO != null && orderMDTO.getDeliveryAddress() != null) {
            String address = orderMDTO.getDeliveryAddress().getAddress();

            if (orderMDTO.getDeliveryAddress().getUnit() != null) {
                address = address + "\n" + orderMDTO.getDeliveryAddress().getUnit();
            }

            return address;
        }

        return null;
    }

    @Nullable
    @Override
    public String getDeliveryAddressLine2 () {
        if (orderMDTO != null && orderMDTO.getDeliveryAddress() != null) {
            // Formats the second address line as "city, state zip" with the default locale.
            return String.format(Locale.getDefault(),
                    "%1$s, %2$s %3$s",
                    orderMDTO.getDeliveryAddress().getCity(),
                    orderMDTO.getDeliveryAddress().getStateCode(),
                    orderMDTO.getDeliveryAddress().getZipCode());
        }

        return null;
    }

    @Override
    public int getItemCount() {

        // main order
        int itemCount = 0;
        // Counts main-order items by quantity, rounded to the nearest whole number, except that
        // each fuel item counts as one. For example, fuel with quantity 12.5 adds 1, a quantity of
        // 2.4 adds 2 and a quantity of 2.5 adds 3.
        if (orderMDTO != null && orderMDTO.getItems() != null && !orderMDTO.getItems().isEmpty()) {
            for (ItemMDTO itemMDTO : orderMDTO.getItems()) {
                // Stacking a bunch of $10 orders of fuel is weird
                //TODO Can we move this logic to the view layer?
                boolean isFuel = itemMDTO.getItemSource() != null && itemMDTO.getItemSource().equals(ItemObject.ItemSource.FUEL.name());
                // Math.round on a float rounds halves up, so fractional quantities are counted as
                // whole items.
                itemCount += isFuel ? 1 : Math.round(itemMDTO.getQuantity().floatValue());
            }
        }

        // suborders
        if (orderMDTO != null && orderMDTO.getSuborders() != null) {

            // Suborder items are counted by rounded quantity with no fuel exception. Null
            // suborders and suborders with no item list are skipped.
            for (String suboderKey : orderMDTO.getSuborders().keySet()) {

                if (orderMDTO.getSuborders().get(suboderKey) != null && orderMDTO.getSuborders().get(suboderKey).getItems() != null) {
                    for (ItemMDTO itemMDTO : orderMDTO.getSuborders().get(suboderKey).getItems()) {
                        itemCount += Math.round(itemMDTO.getQuantity().floatValue());
                    }
                }
            }
        }

        return itemCount;
    }

    @Override
    public HelpCase getHelpCase(Context context) {
        // A help case exists only when the order carries a refund claim. Each resolution becomes a
        // RefundRemedy in order. A missing status stays null and an unrecognised status becomes
        // NONE. A missing escalated flag reads as false. The case number is formatted from the
        // claim id and the claim's creation time as a short localized date-time.
        if(orderMDTO.getOrderRefundClaim() != null) {
            ArrayList<RefundRemedy> refundRemedies = new ArrayList<>();
            OrderRefundClaimMDTO orderRefundClaimMDTO = orderMDTO.getOrderRefundClaim();
            if(orderRefundClaimMDTO.getRefundResolutions() != null) {
                for(RefundResolutionMDTO refundResolutionMDTO: orderRefundClaimMDTO.getRefundResolutions()) {
                    refundRemedies.add(new RefundRemedy(refundResolutionMDTO));
                }
            }
            HelpCaseStatus status = null;
            if(orderRefundClaimMDTO.getStatus() != null) {
                try {
                      status = HelpCaseStatus.valueOf(orderRefundClaimMDTO.getStatus());
                } catch (IllegalArgumentException e) {
                    status = HelpCaseStatus.NONE;
                }
            }
            boolean escalated;
            if(orderRefundClaimMDTO.getEscalated() != null) {
                escalated = orderRefundClaimMDTO.getEscalated();
            }
            else {
                escalated = false;
            }
            String caseNumber = String.format(Locale.getDefault(), context.getString(R.string.receipt_case_number),
                    orderRefundClaimMDTO.getRefundClaimId(),
                    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).format(DateUtils.getLocalDateTimeFromOffsetDateTime(orderRefundClaimMDTO.getCreationTime())));

            return new HelpCase(caseNumber, orderRefundClaimMDTO.getRefundSubject(), status, refundRemedies, escalated);
        }
        return null;
    }

    @Override
    public boolean isHelpCaseCompleted() {
        // True whenever a refund claim is present, whatever that claim's status is.
        return orderMDTO != null && (orderMDTO.getOrderRefundClaim() != null);
    }

    @Override
    public @NonNull HelpCaseStatus getHelpCaseStatus(@NonNull Context context) {
        // Builds the whole context-formatted help case just to read its status. Without a refund
        // claim the result is NONE.
        HelpCase helpCase = getHelpCase(context);
        if (helpCase != null) {
            return helpCase.getStatus();
        }

        return HelpCaseStatus.NONE;
    }

    @Override
    @NonNull
    public List<String> getImageUrls() {
        // Collects main-order items and all suborder items into one list, sorts it with
        // ItemMDTOComparator so URLs follow that order, then keeps only non-empty image URLs read
        // through the ItemObject wrapper.
        List<String> imageURLs = new ArrayList<>();
        List<ItemMDTO> itemList = new ArrayList<>();

        if(orderMDTO != null && orderMDTO.getItems() != null)
            itemList.addAll(orderMDTO.getItems());

        if(orderMDTO != null && orderMDTO.getSuborders() != null) {
            for (String suboderKey : orderMDTO.getSuborders().keySet()) {
                SuborderMDTO suborder = orderMDTO.getSuborders().get(suboderKey);

                if(suborder != null && suborder.getItems() != null)
                    itemList.addAll(suborder.getItems());
            }
        }

        //Sort the items
        itemList.sort(new ItemMDTOComparator());

        //Generate the imageURLs of the items
        for (ItemMDTO itemMDTO : itemList) {
            ItemObject itemObject = new ItemObject(itemMDTO);
            if (itemObject.getImageUrl() != null && !itemObject.getImageUrl().isEmpty()) {
                imageURLs.add(itemObject.getImageUrl());
            }
        }

        return imageURLs;
    }

    @Override
    public String getOrderNumberBarcode() {
        // Null when there is no DTO or no barcode.
        if (orderMDTO != null && orderMDTO.getBarcode() != null) {
            return orderMDTO.getBarcode();
        }
        return null;
    }

    @Override
    public PickupLocationEnum getPickupLocation() {
        if (orderMDTO != null && orderMDTO.getPickupLocation() != null) {
            // The pickup location string must exactly match a PickupLocationEnum name. NONE is
            // returned when it is absent.
            return PickupLocationEnum.valueOf(orderMDTO.getPickupLocation());
        }
        return PickupLocationEnum.NONE;
    }

    @Override
    public boolean shouldInstructionsStartExpanded(Context context) {
        // Instructions start expanded until the preference for this order's receipt name is marked
        // viewed. Each name from getReceiptPreferenceName, for example delivery versus drive-thru,
        // is therefore tracked separately.
        return !PreferenceObjectWriter.isOrderTypeViewed(context, getReceiptPreferenceName());
    }

    @Override
    public OffsetDateTime getPickupOrDeliveryTime () {
        if (orderMDTO != null) {
            // Delivery orders return the delivery time even when it is null. Other orders fall
            // back from pickup time to order time.
            if(getOrderType().equals(OrderTypeEnum.DELIVERY)) {
                return orderMDTO.getDeliveryTime();
            }
            else if (orderMDTO != null && orderMDTO.getPickupTime() != null) {
                return orderMDTO.getPickupTime();
            }
            else {
                return orderMDTO.getOrderTime();
            }
        }
        return null;
    }

    @Nullable
    @Override
    public PickupStatusEnum getPickupStatus() {
        if (orderMDTO != null && orderMDTO.getPickupStatus() != null) {
            try{
                // An unrecognised pickup status yields null, as does a missing one.
                return PickupStatusEnum.valueOf(orderMDTO.getPickupStatus());
            }catch (IllegalArgumentException e){
                return null;
            }
        }
        return null;
    }

    @Override
    public OrderInterface.PaymentModeEnum getPaymentMode() {
        if (orderMDTO != null) {
            // The payment mode string must exactly match a PaymentModeEnum name. PAY_IN_STORE is
            // the fallback only when there is no DTO.
            return PaymentModeEnum.valueOf(orderMDTO.getPaymentMode());
        }
        return PaymentModeEnum.PAY_IN_STORE;
    }

    @Override
    public PaymentMethod.PaymentMethodTypeEnum getPaymentType() {
        if (orderMDTO != null && orderMDTO.getPaymentDetails() != null && orderMDTO.getPaymentDetails().getPaymentType() != null) {
            return PaymentMethod.PaymentMethodTypeEnum.valueOf(orderMDTO.getPaymentDetails().getPaymentType());
        }
        return null;
    }

    @Override
    public Integer getPointsEarned() {
        if (orderMDTO != null) {
            // Null without a DTO.
            return orderMDTO.getPointsEarned();
        }
        return null;
    }

    @Override
    public int getOrderNumber() {
        if (orderMDTO != null) {
            // The DTO's order number is narrowed with intValue. The -1 fallback is also what
            // equals and the cached elvetro-status lookups use when there is no DTO.
            return orderMDTO.getOrderNumber().intValue();
        }
        return -1;
    }

    public OffsetDateTime getOrderTime() {
        if (orderMDTO != null) {
            return orderMDTO.getOrderTime();
        }
        return null;
    }

    @Override
    public OffsetDateTime getTimeToSortOrderBy() {
        if (orderMDTO != null) {
            return orderMDTO.getOrderTime();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (orderMDTO != null) {
            return orderMDTO.getOrderTitle();
        }
        return null;
    }

    @Override
    public String getDescription() {
        if (orderMDTO != null) {
            return orderMDTO.getOrderDescription();
        }
        return null;
    }

    @Override
    public BigDecimal getTotal() {
        if (orderMDTO != null && orderMDTO.getOrderTotal() != null) {
            return orderMDTO.getOrderTotal();
        }
        // Totals fall back to zero rather than null, so callers can add or compare them directly.
        return new BigDecimal(0);
    }

    @Override
    public BigDecimal getUndiscountedPrice() {
        if (orderMDTO != null && orderMDTO.getUndiscountedPrice() != null) {
            return orderMDTO.getUndiscountedPrice();
        }
        return new BigDecimal(0);
    }

    @Override
    public List<PaymentMethodDetails> getPaymentMethodDetails() {
        List<PaymentMethodDetails> list = new ArrayList<>();
        // Returns null, not an empty list, when there are no combined payments. Otherwise it
        // returns one PaymentMethodDetails per entry, in the DTO's order.
        if (orderMDTO != null && orderMDTO.getCombinedOrderPayments() != null && !orderMDTO.getCombinedOrderPayments().isEmpty()) {
            for (PaymentDetailsMDTO paymentDetailsMDTO : orderMDTO.getCombinedOrderPayments()) {
                list.add(new PaymentMethodDetails(paymentDetailsMDTO));
            }
        }
        else {
            return null;
        }      return list;
    }

    @Override
    public long getPaymentMethodId() {
        if (orderMDTO != null && orderMDTO.getPaymentDetails() != null && orderMDTO.getPaymentDetails().getPaymentMethodId() != null) {
            // -1 marks a missing payment method id.
            return orderMDTO.getPaymentDetails().getPaymentMethodId();
        }
        return -1;
    }

    @Override
    public String getPendingOrderViewTimeText(Context context) {
        String timeText = null;

        if(orderMDTO!= null) {
            OffsetDateTime pickupTime = getPickupOrDeliveryTime();
            OffsetDateTime orderTime = orderMDTO.getOrderTime();
            if(getOrderType().equals(OrderTypeEnum.MPOS) || (getOrderType().equals(OrderTypeEnum.PUMP_AND_PAY) && orderTime != null)) {
                timeText = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(DateUtils.getLocalDateTimeFromOffsetDateTime(orderTime));
            }
            else if(pickupTime != null) {
                // ChronoUnit.between truncates, so 59 minutes 59 seconds ahead counts as 59. Zero
                // or negative values skip the minutes message.
                long mins = ChronoUnit.MINUTES.between(OffsetDateTime.now(), pickupTime);
                String orderType = context.getString(R.string.pickup);
                if(getOrderType().equals(OrderTypeEnum.DELIVERY)) {
                    orderType = context.getString(R.string.delivery);
                }

                if(mins > 0 && mins < 60) {
                    // The plural form is chosen by the minute count, then filled with the pickup
                    // or delivery label and the same count.
                    timeText = String.format(Locale.getDefault(), context.getResources().getQuantityString(R.plurals.pending_order_time_string_mins, (int)mins), orderType, (int)mins);
                }
                else if(DateUtils.isToday(getPickupOrDeliveryTime())) {
                    timeText = String.format(Locale.getDefault(), context.getString(R.string.pending_order_time_string), orderType,
                            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(DateUtils.getLocalDateTimeFromOffsetDateTime(pickupTime)));
                }
                else {
                    timeText = String.format(Locale.getDefault(), context.getString(R.string.pending_order_time_string), orderType,
                            DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).format(DateUtils.getLocalDateTimeFromOffsetDateTime(pickupTime)));
                }
            }
        }

        return timeText;
    }


    @Override
    public OrderDetailsStatusEnum getStatus() {
        if (orderMDTO != null && orderMDTO.getOrderState() != null) {
            // The order state must exactly match an OrderDetailsStatusEnum name. It returns null
            // when the state is absent.
            return OrderDetailsStatusEnum.valueOf(orderMDTO.getOrderState());
        }
        return null;
    }

    @Override
    public BigDecimal getDiscountTotal() {
        if (orderMDTO != null && orderMDTO.getSavingsTotal() != null) {
            return orderMDTO.getSavingsTotal();
        }
        return new BigDecimal(0);
    }

    @Override
    public int getStoreNumber() {
        // -1 marks a missing store number.
        if (orderMDTO != null && orderMDTO.getStoreNumber() != null) {
            return orderMDTO.getStoreNumber();
        }
        return -1;
    }

    @Override
    public HashMap<String, String> getStatusAreaExtraInfoPairs() {
        return statusAreaExtraInfoPairs;
    }

    @Override
    public String getLastFourDigits() {
        if (orderMDTO != null && orderMDTO.getPaymentDetails() != null && orderMDTO.getPaymentDetails().getLastFourDigits() != null) {
            return orderMDTO.getPaymentDetails().getLastFourDigits();
        }
        return null;
    }

    @Override
    public void setOrderFavoriteId(int favoriteId) {
        // Writes straight into the DTO, so getOrderFavoriteId and any parcel written later see the
        // new id. Without a DTO the call does nothing.
        if (orderMDTO != null) {
            orderMDTO.setFavoriteId(favoriteId);
        }
    }

    @Override
    public int getOrderFavoriteId() {
        // -1 marks an order with no favorite id.
        if(orderMDTO != null && orderMDTO.getFavoriteId() != null) {
            return orderMDTO.getFavoriteId();
        }
        return -1;
    }

    @Override
    public List<ReceiptDisplayItem> getItems(Context context) {
        // Receipt rows are each main item as an ItemObject, followed by each non-null suborder as
        // one OrderObject row. A suborder is therefore one row here, while getItemCount counts its
        // items.
        List<ReceiptDisplayItem> list = new ArrayList<>();

        //Main order
        if (orderMDTO != null && orderMDTO.getItems() != null && !orderMDTO.getItems().isEmpty()) {
            for (ItemMDTO itemMDTO : orderMDTO.getItems()) {
                list.add(new ItemObject(itemMDTO));
            }
        }

        //Suborders
        if (orderMDTO != null && orderMDTO.getSuborders() != null) {

            for (String suboderKey : orderMDTO.getSuborders().keySet()) {
                SuborderMDTO suborderMDTO = orderMDTO.getSuborders().get(suboderKey);

                if (suborderMDTO != null) {
                    list.add(new OrderObject(context, suborderMDTO, null));
                }
            }
        }

        return list;
    }

    @Override
    @NonNull
    public List<OrderInstructionLineItemCell> getOrderInstructionLineItems(Context context, int id) {
        // Delivery orders get two fixed steps. Order types that isAnywhereOrderType accepts get
        // steps chosen by pickup location. All other types get an empty list. The id argument is a
        // store number used only in the elvetro branch, to decide whether step 1 is complete.
        List<OrderInstructionLineItemCell> list = new ArrayList<>();

        if(getOrderType().equals(OrderTypeEnum.DELIVERY)) {
            OrderInstructionLineItemCell cell1 = new OrderInstructionLineItemCell(1, context.getString(R.string.delivery_order_receipt_instructions_1));
            OrderInstructionLineItemCell cell2 = new OrderInstructionLineItemCell(2, context.getString(R.string.delivery_order_receipt_instructions_2));
            list.add(cell1);
            list.add(cell2);
            return list;
        }

        // DELIVERY has already returned above. A NONE pickup location matches no case, so the list
        // stays empty.
        if(getOrderType().isAnywhereOrderType()) {
            switch(getPickupLocation()) {
                case ELVETRO: {
                    OrderInstructionLineItemCell cell1 = new OrderInstructionLineItemCell(1, context.getString(R.string.elvetro_instructions_text_tutorial_1));
                    OrderInstructionLineItemCell cell2;
                    // The order's own store is read from the preference cache, so the second step
                    // depends on what is stored locally.
                    Store storeInfo = PreferenceObjectWriter.getStore(context, orderMDTO.getStoreNumber());
                    // The second elvetro step mentions parking spots only when the cached store
                    // reports at least one elvetro spot. It then gets a link string for the
                    // no-spot case.
                    if (storeInfo != null && storeInfo.getStoreAttributes(context) != null && storeInfo.getStoreAttributes(context).getElvetroParkingSpotCount() > 0) {
                        cell2 = new OrderInstructionLineItemCell(2, context.getString(R.string.elvetro_order_receipt_instructions_two_parking_spot_available));
                        cell2.setLinkString(context.getString(R.string.elvetro_order_receipt_instructions_two_no_parking_spot_available));
                    } else {
                        cell2 = new OrderInstructionLineItemCell(2, context.getString(R.string.elvetro_order_receipt_instructions_2));
                    }
                    OrderInstructionLineItemCell cell3 = new OrderInstructionLineItemCell(3, context.getString(R.string.elvetro_order_receipt_instructions_3));
                    cell3.setLinkString(context.getString(R.string.order_elvetro_waiting_too_long));
                    ElvetroOrderStatus elvetroOrderStatus = PreferenceObjectWriter.getElvetroStatus(context, this.getOrderNumber());
                    // The elvetro status read here comes from stored preferences, not from the
                    // DTO.
                    if (elvetroOrderStatus != null && elvetroOrderStatus.getOrderStatus() != null
                        && (elvetroOrderStatus.getOrderStatus().equals(OrderDetailsStatusEnum.ARRIVED)
                        || elvetroOrderStatus.getOrderStatus().equals(OrderDetailsStatusEnum.ACKNOWLEDGED))) {
                        //A cached arrived or acknowledged elvetro status marks cells 2 and 3 complete
                        cell2.setComplete(true);
                        cell3.setComplete(true);
                    } else {
                        cell2.setComplete(false);
                        cell3.setComplete(false);
                    }
                    // Looked up by the id argument, not by the order's store number. Step 1 is
                    // complete only when both location permission and location services are on.
                    Store storeNumber = PreferenceObjectWriter.getStore(context, id);
                    //Cell 1 is complete once cell 2 is, or when location is available and the given store is the order's store
                    cell1.setComplete(cell2.isComplete() || (PermissionUtil.checkLocationPermission(context)
                        && PermissionUtil.isLocationServicesAvailable(context)
                        && storeNumber != null && storeNumber.getStoreNumber() == this.getStoreNumber()));
                    list.add(cell1);
                    list.add(cell2);
                    list.add(cell3);
                    break;
                }
                case IN_STORE: {
                    // Pay-in-store gets four steps and pay-online gets three. Any other payment
                    // mode leaves the in-store list empty. Objects.equals lets a null payment mode
                    // fall through without throwing.
                    if(Objects.equals(orderMDTO.getPaymentMode(), PaymentModeEnum.PAY_IN_STORE.name())) {
                        OrderInstructionLineItemCell cell = new OrderInstructionLineItemCell(1, context.getString(R.string.in_store_order_receipt_instructions_1));
                        OrderInstructionLineItemCell cell1 = new OrderInstructionLineItemCell(2, context.getString(R.string.in_store_order_receipt_instructions_2));
                        OrderInstructionLineItemCell cell2 = new OrderInstructionLineItemCell(3, context.getString(R.string.in_store_order_receipt_instructions_3));
                        OrderInstructionLineItemCell cell5 = new OrderInstructionLineItemCell(4, context.getString(R.string.in_store_order_receipt_instructions_4));
                        list.add(cell);
                        list.add(cell1);
                        list.add(cell2);
                        list.add(cell5);
                    }
                    else if(Objects.equals(orderMDTO.getPaymentMode(), PaymentModeEnum.PAY_ONLINE.name())) {
                        OrderInstructionLineItemCell cell = new OrderInstructionLineItemCell(1, context.getString(R.string.in_store_pay_online_order_receipt_instructions_1));
                        OrderInstructionLineItemCell cell2 = new OrderInstructionLineItemCell(2, context.getString(R.string.in_store_pay_online_order_receipt_instructions_2));
                        OrderInstructionLineItemCell cell3 = new OrderInstructionLineItemCell(3, context.getString(R.string.in_store_pay_online_order_receipt_instructions_3));
                        list.add(cell);
                        list.add(cell2);
                        list.add(cell3);
                    }
                    break;
                }
                case DRIVE_THRU: {
                    // Drive-thru orders always get three fixed steps with no completion state set.
                    OrderInstructionLineItemCell cell1 = new OrderInstructionLineItemCell(1, context.getString(R.string.drive_thru_order_receipt_instructions_1));
                    OrderInstructionLineItemCell cell2 = new OrderInstructionLineItemCell(2, context.getString(R.string.drive_thru_order_receipt_instructions_2));
                    OrderInstructionLineItemCell cell3 = new OrderInstructionLineItemCell(3, context.getString(R.string.drive_thru_order_receipt_instructions_3));
                    list.add(cell1);
                    list.add(cell2);
                    list.add(cell3);
                    break;
                }
            }
        }

        return list;
    }

    @Override
    public boolean showReceiptAddressCell() {
        // The address cell is hidden only for subscriptions, gifts and car washes.
        return !(getOrderType().equals(OrderTypeEnum.SUBS) || getOrderType().equals(OrderTypeEnum.GIFT) ||
              getOrderType().equals(OrderTypeEnum.CARWASH));
    }
    @Override

    public boolean showReceiptFavoriteOrderCell() {
        // The favorite cell shows for anywhere-type orders and for delivery.
        return getOrderType().isAnywhereOrderType() || getOrderType().equals(OrderTypeEnum.DELIVERY);
    }

    @Override
    public boolean showReceiptItemCount() {
        return true;
    }

    @Override
    public OrderTypeEnum getOrderType() {
        if (orderMDTO != null) {
            try {
                // An ANYWHERE order that carries a delivery address is reported as DELIVERY. That
                // lets every method that branches on getOrderType treat it as a delivery. The raw
                // string is compared with the enum's getValue, while other types are resolved with
                // valueOf. Unrecognised strings become NOT_SET.
                if(orderMDTO.getOrderType().equals(OrderTypeEnum.ANYWHERE.getValue()) && orderMDTO.getDeliveryAddress() != null) {
                    return OrderTypeEnum.DELIVERY;
                }
                return OrderTypeEnum.valueOf(orderMDTO.getOrderType());
            } catch (IllegalArgumentException e) {
                return OrderTypeEnum.NOT_SET;
            }
        }

        return OrderTypeEnum.NOT_SET;
    }

    @Override
    public OrderDetailsStatusEnum getElvetroStatus() {
        if (orderMDTO != null && orderMDTO.getElvetroStatus() != null) {
            try {
                // An unrecognised elvetro status yields null.
                return OrderDetailsStatusEnum.valueOf(orderMDTO.getElvetroStatus());
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public Boolean getDeferred() {
        // An absent flag reads as false.
        if (orderMDTO != null && orderMDTO.getDeferred() != null) {
            return orderMDTO.getDeferred();
        }
        return false;
    }

    @Override
    public boolean showOrderHelp() {
        if(orderMDTO != null) {
            // A null refundable flag counts as false.
            return Boolean.TRUE.equals(orderMDTO.getIsRefundable());
        }
        return false;
    }

    @Override
    public @Nullable ButtonInfo getActionButton(Context context, boolean isEnterprise) {
        // Checks the raw DTO type string, not getOrderType. An enterprise ANYWHERE or DELIVERY
        // order gets an order-again button whose deep link carries this order's number and store
        // number. A gift order gets the send-gift button whatever isEnterprise is. Everything else
        // gets no button.
        if(isEnterprise && orderMDTO != null && (orderMDTO.getOrderType().equals(OrderTypeEnum.ANYWHERE.getValue()) || orderMDTO.getOrderType().equals(OrderTypeEnum.DELIVERY.getValue()))) {
            return new ButtonInfo(context.getString(R.string.receipt_order_again), "quickmart://order?page=history&orderNumber=" + this.getOrderNumber() + "&storeNumber=" + this.getStoreNumber());
        }
        else if(orderMDTO != null && orderMDTO.getOrderType().equals(OrderTypeEnum.GIFT.getValue())) {
            return new ButtonInfo(context.getString(R.string.send_gift_receipt_action_button_text), "quickmart://sendgift");
        }

        return null;
    }

    @Override
    public String getOrderTypeFriendlyName(Context context) {
        // Returned for GIFT, NOT_SET and any type not listed below. ANYWHERE is named by pickup
        // location. If that inner switch matches nothing, control leaves the outer switch and this
        // fallback is returned too.
        String orderTypeString = "NOT SET";

        switch(getOrderType()) {
            case CARWASH:
                return context.getString(R.string.receipt_order_type_carwash);
            case SUBS:
                return context.getString(R.string.receipt_order_type_subscriptionz);
            case MPOS:
                return context.getString(R.string.receipt_order_type_jalsatix);
            case DELIVERY:
                return context.getString(R.string.receipt_order_type_delivery);
            case PUMP_AND_PAY:
                return context.getString(R.string.receipt_order_type_pump_pay);
            case ANYWHERE:
                switch(getPickupLocation()) {
                    case ELVETRO:
                        return context.getString(R.string.receipt_order_type_elvetro);
                    case IN_STORE:
                        return context.getString(R.string.receipt_order_type_in_store);
                    case DRIVE_THRU:
                        return context.getString(R.string.receipt_order_type_drive_thru);
                    case NONE:
                        return context.getString(R.string.receipt_order_type_title);
                }
        }

        return orderTypeString;
    }

    @Override
    public int getReceiptColor() {
        // Returns color resource ids, not color values: blue for car wash, subscriptions and MPOS,
        // purple for gifts, and red for everything else.
        switch(getOrderType()) {
            case CARWASH:
            case SUBS:
            case MPOS:
                return R.color.veldaro_blue;
            case GIFT:
                return R.color.pastel_purple;
            default:
                return R.color.veldaro_red;
        }
    }

    @Override
    public String getReceiptTimeText(Context context) {
        String orderTimeText = null;

        if(orderMDTO != null && orderMDTO.getOrderTime() != null) {
            // Null when the order time is missing. Otherwise it is a short localized date-time.
            orderTimeText = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).format(DateUtils.getLocalDateTimeFromOffsetDateTime(orderMDTO.getOrderTime()));
        }

        return orderTimeText;
    }

    @Override
    public OrderInterface.ReceiptCallToActionType getReceiptCallToActionType() {
        // Order matters: gift and car wash are checked before pickup location. A car wash order
        // with an elvetro location therefore gets CAR_WASH. In-store and NONE locations give null.
        if(getOrderType().equals(OrderTypeEnum.GIFT)) {
            return OrderInterface.ReceiptCallToActionType.GIFT;
        }
        else if (getOrderType().equals(OrderTypeEnum.CARWASH)) {
            return OrderInterface.ReceiptCallToActionType.CAR_WASH;
        }
        else if (getPickupLocation() != null && getPickupLocation().equals(PickupLocationEnum.ELVETRO)) {
            return OrderInterface.ReceiptCallToActionType.ELVETRO;
        }
        else if (getPickupLocation() != null && getPickupLocation().equals(PickupLocationEnum.DRIVE_THRU)) {
            return OrderInterface.ReceiptCallToActionType.DRIVE_THRU;
        }

        return null;
    }

    @Nullable
    @Override
    public String getStatusAreaMessage(Context context) {
        // Only gift orders get a message, checked against the raw DTO type. A text gift gets the
        // text header. Otherwise, a delivery-date entry that is not today gets the "later" header.
        // With no entry, the default gift header is used.
        if(orderMDTO != null && orderMDTO.getOrderType().equals(OrderTypeEnum.GIFT.name())) {
            String message = context.getString(R.string.send_gift_receipt_header_message);

            if(purchasedGift != null && purchasedGift.isText()) {
                message = context.getString(R.string.send_gift_receipt_header_message_text);
            }
            else if (statusAreaExtraInfoPairs != null && statusAreaExtraInfoPairs.containsKey(KEY_DELIVERY_DATE)) {
                // The entry is parsed with the pattern "MMM dd, yyyy" and compared with today's
                // date.
                Date offsetDateTime = DateUtils.getDateFromString("MMM dd, yyyy", statusAreaExtraInfoPairs.get(KEY_DELIVERY_DATE));

                if(!DateUtils.isToday(offsetDateTime)) {
                    message = context.getString(R.string.send_gift_receipt_header_message_later);
                }
            }

            return message;
        }

        return null;
    }

    @Override
    public boolean shouldShowReceiptInstructions(Context context) {
        // The cached elvetro status is read for every order, keyed by order number, but it matters
        // only when the pickup location is ELVETRO.
        ElvetroOrderStatus elvetroOrderStatus = PreferenceObjectWriter.getElvetroStatus(context, this.getOrderNumber());
        // Instructions are hidden for car wash, and for elvetro orders whose cached elvetro
        // status is DISMISSED. Every other case shows them.
        return (getOrderType() != OrderTypeEnum.CARWASH)
            && (getPickupLocation() == null || !getPickupLocation().equals(PickupLocationEnum.ELVETRO) || (elvetroOrderStatus == null
            || elvetroOrderStatus.getOrderStatus() == null
            || !elvetroOrderStatus.getOrderStatus().equals(OrderDetailsStatusEnum.DISMISSED)));
    }


    @Override
    public String getReceiptPreferenceName() {
        // Non-delivery orders with no pickup location give "NOTYPE". Delivery gives the order
        // type's toString. In-store pay-in-store orders give the location and payment mode
        // toString values joined by an underscore. Other orders give the location's toString.
        // shouldInstructionsStartExpanded uses this name as its preference key.
        if(getOrderType() != OrderTypeEnum.DELIVERY && getPickupLocation() == PickupLocationEnum.NONE) {
            return "NOTYPE";
        }
        else if(getOrderType() == OrderTypeEnum.DELIVERY) {
            return getOrderType().toString();
        }
        else {
            if(getPaymentMode() == PaymentModeEnum.PAY_IN_STORE && getPickupLocation() == PickupLocationEnum.IN_STORE) {
                return getPickupLocation().toString() + "_" + getPaymentMode().toString();
            }
            else {
                return getPickupLocation().toString();
            }
        }
    }

    @Nullable
    @Override
    public CommonCell getMoreInformationCell() {
        // Orders add no extra information cell.
        return null;
    }

    @Override
    public String getReceiptAnalyticsName() {
        // Analytics names depend only on the order type: MPOS and pump-and-pay get their own
        // names, and every other type shares one.
        if(getOrderType().equals(OrderTypeEnum.MPOS)) {
            return "QuickmartExpressReceipt";
        }
        else if(getOrderType().equals(OrderTypeEnum.PUMP_AND_PAY)) {
            return "PumpReceipt";
        }
        else {
            return "OrderReceipt";
        }
    }

    @Nullable
    @Override
    public HelpCaseStatus getRefundClaimStatus() {
        // Missing and unrecognised claim statuses both become NONE. In getHelpCase, a missing
        // status stays null instead.
        if (orderMDTO != null && orderMDTO.getOrderRefundClaim() != null && orderMDTO.getOrderRefundClaim().getStatus() != null) {
            try {
                return HelpCaseStatus.valueOf(orderMDTO.getOrderRefundClaim().getStatus());
            } catch (IllegalArgumentException e) {
                return HelpCaseStatus.NONE;
            }
        }
        return HelpCaseStatus.NONE;
    }

    @Override
    public boolean showDateTimeOrderNumber() {
        // Gift orders hide the date, time and order number. An order without a DTO shows them.
        return (orderMDTO == null || !orderMDTO.getOrderType().equals(OrderTypeEnum.GIFT.name()));
    }

    @Override
    public PriceBreakdownCell getPriceBreakdownCell(Context context) {
        // A breakdown cell exists only when the order summary is non-empty. The disclaimer is
        // computed at that point from the order type and items.
        if (orderMDTO != null && orderMDTO.getOrderSummary() != null && !orderMDTO.getOrderSummary().isEmpty()) {
            String disclaimerText = getDisclaimerText(context);
            return new PriceBreakdownCell(orderMDTO.getOrderSummary(), disclaimerText);
        }
        return null;
    }

    @Override
    public PurchasedGift getPurchasedGift() {
        // Null unless the order was built with a gift or read from a parcel that carried one.
        return purchasedGift;
    }
}

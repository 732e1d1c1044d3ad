/*
 * Adapts a subscription receipt DTO to the OrderInterface contract so a subscription purchase can
 * go through the same receipt screens as other orders. Every getter that needs data reads the
 * single wrapped SubscriptionReceiptMDTO, which is the only state the object holds. Getters with
 * no subscription counterpart return null, false, -1, an empty string or a fixed constant. Money
 * getters turn DTO amounts into BigDecimal and give zero when the DTO or the amount is absent, and
 * getPriceBreakdownCell builds tax and total lines from the same amounts. Identity comes from the
 * invoice number, and parceling writes and reads only the DTO.
 */
package com.veldaro.consumermobile.model.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCell;
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownLineItem;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.help.data.HelpCaseStatus;
import com.veldaro.consumermobile.model.ButtonInfo;
import com.veldaro.consumermobile.model.help.HelpCase;
import com.veldaro.consumermobile.model.payment.PaymentMethodDetails;
import com.veldaro.consumermobile.order.data.OrderDetailsStatusEnum;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.order.ui.cell.OrderInstructionLineItemCell;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.data.PurchasedGift;
import com.veldaro.mbff.dto.SubscriptionReceiptMDTO;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import v8.SubscriptionzOrderCreator;

public class SubscriptionzOrder extends OrderInterface {


    /**
     * The receipt all getters read from, and the only value written when the object is parceled.
     */
    private SubscriptionReceiptMDTO subscriptionReceiptMDTO;


    public SubscriptionzOrder(SubscriptionReceiptMDTO subscriptionReceiptMDTO) {
        this.subscriptionReceiptMDTO = subscriptionReceiptMDTO;
    }

    @Override
    public PaymentMethod.CreditCardTypeEnum getCreditCardType() {
        // A missing DTO or card type gives null. Otherwise valueOf needs the string to match an
        // enum constant name exactly, and it throws IllegalArgumentException when it does not.
        if (subscriptionReceiptMDTO == null || subscriptionReceiptMDTO.getCreditCardType() == null)
            return null;
        return PaymentMethod.CreditCardTypeEnum.valueOf(subscriptionReceiptMDTO.getCreditCardType());
    }

    @Override
    public OrderDetailsStatusEnum getElvetroStatus() {
        return null;
    }

    @Override
    public Boolean getDeferred() {
        return false;
    }

    @Override
    public String getDeliveryAddressLine1() {
        return null;
    }

    @Override
    public String getDeliveryAddressLine2() {
        return null;
    }

    @Override
    public OrderInterface.DeliveryPartnerEnum getDeliveryPartner() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public BigDecimal getDiscountTotal() {
        if (subscriptionReceiptMDTO == null || subscriptionReceiptMDTO.getSavings() == null)
            return new BigDecimal(0);
        // The savings pass through NumberFormatUtil.formatCurrency, and the BigDecimal constructor
        // then parses the returned string. That string must be plain numeric text, or a
        // NumberFormatException is thrown.
        return new BigDecimal(
                NumberFormatUtil.formatCurrency(subscriptionReceiptMDTO.getSavings(), false));
    }

    @Override
    public HelpCase getHelpCase(Context context) {
        return null;
    }

    @Override
    public int getItemCount() {
        // A subscription receipt counts as one item, matching the single-entry list built by
        // getItems; with no DTO the count is 0.
        return subscriptionReceiptMDTO != null ? 1 : 0;
    }

    @Override
    public List<ReceiptDisplayItem> getItems(Context context) {

        ArrayList<ReceiptDisplayItem> items = new ArrayList<>();
        // The whole receipt is wrapped as one ItemObject, so the list holds exactly one entry.
        ReceiptDisplayItem item = new ItemObject(subscriptionReceiptMDTO);

        items.add(item);
        return items;
    }

    @Override
    public String getLastFourDigits() {
        if (subscriptionReceiptMDTO != null)
            return subscriptionReceiptMDTO.getCreditCardLastFourDigits();
        return null;
    }

    @Override
    public CommonCell getMoreInformationCell() {
        return null;
    }

    @Override
    public List<OrderInstructionLineItemCell> getOrderInstructionLineItems(Context context, int itemLimit) {
        return null;
    }

    @Override
    public int getOrderNumber() {
        // The invoice number serves as the order number and drives equals and hashCode; -1 stands
        // for a missing DTO.
        return subscriptionReceiptMDTO != null ? subscriptionReceiptMDTO.getInvoiceNumber().intValue() : -1;
    }

    @Override
    public String getOrderNumberBarcode() {
        return null;
    }


    @Override
    public OrderTypeEnum getOrderType() {
        return OrderTypeEnum.SUBS;
    }


    @Override
    public List<PaymentMethodDetails> getPaymentMethodDetails() {
        return null;
    }

    @Override
    public long getPaymentMethodId() {
        return -1;
    }

    @Override
    public PaymentModeEnum getPaymentMode() {
        // Payment mode and type are fixed whatever the receipt holds, while getCreditCardType and
        // getLastFourDigits still read the DTO.
        return PaymentModeEnum.PAY_IN_STORE;
    }


    @Override
    public PaymentMethod.PaymentMethodTypeEnum getPaymentType() {
        return PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD;
    }

    @Override
    public String getPendingOrderViewTimeText(Context context) {
        return null;
    }

    @Override
    public PickupLocationEnum getPickupLocation() {
        return PickupLocationEnum.NONE;
    }

    @Override
    public OffsetDateTime getPickupOrDeliveryTime() {
        return null;
    }

    @Override
    public OrderInterface.PickupStatusEnum getPickupStatus() {
        return null;
    }

    @Override
    public Integer getPointsEarned() {
        return null;
    }

    @Override
    public PriceBreakdownCell getPriceBreakdownCell(Context context) {
        // Discounts stay empty, and fees get an optional tax line plus a total line. The float
        // passed last is the item total when present, otherwise the overall total.
        ArrayList<PriceBreakdownLineItem> discounts = new ArrayList<>();
        ArrayList<PriceBreakdownLineItem> fees = new ArrayList<>();

        BigDecimal roundedReceiptTotal = BigDecimal.ZERO;
        // With no total on the receipt, neither line is added and the cell gets 0. Example:
        // itemTotal 9.99, tax 0.80 and total 10.79 give a pay_tax line, a total line and 9.99 as
        // the float.
        if (subscriptionReceiptMDTO.getTotal() != null) {
            if (subscriptionReceiptMDTO.getItemTotal() != null) {
                // The amount goes through doubleValue and later floatValue, so the cell receives
                // only float precision.
                roundedReceiptTotal = BigDecimal.valueOf(subscriptionReceiptMDTO.getItemTotal().doubleValue());
            } else {
                roundedReceiptTotal = BigDecimal.valueOf(subscriptionReceiptMDTO.getTotal().doubleValue());
            }
            if (subscriptionReceiptMDTO.getTax() != null)
                fees.add(new PriceBreakdownLineItem(context.getString(R.string.pay_tax),
                        NumberFormatUtil.formatCurrency(subscriptionReceiptMDTO.getTax(),
                                false), false));

            fees.add(new PriceBreakdownLineItem(
                    context.getString(R.string.total),
                    NumberFormatUtil.formatCurrency(subscriptionReceiptMDTO.getTotal(), false),
                    false));
        }
        return new PriceBreakdownCell(discounts, fees, roundedReceiptTotal.floatValue(), null);
    }

    @Override
    public PurchasedGift getPurchasedGift() {
        return null;
    }

    @Override
    public String getReceiptAnalyticsName() {
        return "SubscriptionReceipt";
    }

    @Override
    public ReceiptCallToActionType getReceiptCallToActionType() {
        return null;
    }

    @Override
    public int getReceiptColor() {
        return R.color.veldaro_red;
    }

    @Override
    public String getReceiptPreferenceName() {
        return "SUBZ";
    }

    @Override
    public String getReceiptTimeText(Context context) {
        if (subscriptionReceiptMDTO != null) {
            // The offset creation time is first turned into a local date-time by DateUtils. It is
            // then formatted in the SHORT localized style of the default locale.
            return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
                    .format(DateUtils.getLocalDateTimeFromOffsetDateTime(subscriptionReceiptMDTO.getCreationDate()));
        }
        return null;
    }

    @Override
    public HelpCaseStatus getRefundClaimStatus() {
        return null;
    }

    @Override
    public OrderDetailsStatusEnum getStatus() {
        return null;
    }

    @Override
    public HashMap<String, String> getStatusAreaExtraInfoPairs() {
        return null;
    }

    @Override
    public String getStatusAreaMessage(Context context) {
        return "";
    }

    @Override
    public int getStoreNumber() {
        return -1;
    }


    /**
     * Not an OrderInterface override. It follows the same parse-through-formatted-string path as
     * getDiscountTotal and gives zero when tax is absent.
     */
    public BigDecimal getTax() {
        if (subscriptionReceiptMDTO == null || subscriptionReceiptMDTO.getTax() == null)
            return new BigDecimal(0);
        return new BigDecimal(
                NumberFormatUtil.formatCurrency(subscriptionReceiptMDTO.getTax(), false));

    }

    @Override
    public OffsetDateTime getTimeToSortOrderBy() {
        // Sorting uses the receipt's creation date, the same value getReceiptTimeText displays.
        return subscriptionReceiptMDTO.getCreationDate();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public BigDecimal getTotal() {
        if (subscriptionReceiptMDTO == null || subscriptionReceiptMDTO.getTotal() == null)
            return new BigDecimal(0);

        return new BigDecimal(
                NumberFormatUtil.formatCurrency(subscriptionReceiptMDTO.getTotal(), false));
    }

    @Override
    public BigDecimal getUndiscountedPrice() {
        return null;
    }

    @Override
    public boolean isHelpCaseCompleted() {
        return false;
    }

    @Override
    public boolean showOrderHelp() {
        return false;
    }

    @Override
    public boolean showDateTimeOrderNumber() {
        return true;
    }

    @Override
    public boolean showReceiptAddressCell() {
        return false;
    }

    @Override
    public boolean showReceiptFavoriteOrderCell() {
        return false;
    }

    @Override
    public boolean showReceiptItemCount() {
        return false;
    }

    @Override
    public boolean shouldShowReceiptInstructions(Context context) {
        return false;
    }

    @Override
    public boolean shouldInstructionsStartExpanded(Context context) {
        return false;
    }

    @Override
    public int getOrderFavoriteId() {
        return -1;
    }

    @Override
    public void setOrderFavoriteId(int orderFavoriteId) {
        //DO nothing
    }

    @Override
    public  ButtonInfo getActionButton(Context context, boolean includeJazeeraNumber) {
        return null;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two subscription orders are equal when their order numbers match, so two orders without
        // a DTO, both -1, compare equal. hashCode returns that same number, which keeps the two
        // methods consistent.
        if (obj instanceof SubscriptionzOrder) {
            SubscriptionzOrder subscriptionsOrder = (SubscriptionzOrder) obj;
            return subscriptionsOrder.getOrderNumber() == this.getOrderNumber();
        }
        return false;
    }


    @Override
    public int hashCode() {
        return getOrderNumber();
    }


    /**
     * Creator that Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SubscriptionzOrder> CREATOR = new
            SubscriptionzOrderCreator(15);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes only the DTO, and the Parcel constructor must read it back with readValue at the
        // same position.
        parcel.writeValue(this.subscriptionReceiptMDTO);
    }


    /**
     * The DTO class's own class loader is passed to readValue so it can resolve that class, and
     * SuppressLint silences the related lint check.
     */
    @SuppressLint("ParcelClassLoader")
    public SubscriptionzOrder(Parcel parcel) {
        subscriptionReceiptMDTO = null;
        subscriptionReceiptMDTO = (SubscriptionReceiptMDTO) parcel.readValue(
                SubscriptionReceiptMDTO.class.getClassLoader());
    }


}

/*
 * Abstract contract for an order as the app displays it. Implementations supply identity, status,
 * type, payment, pricing, pickup or delivery details, help-case state and receipt content through
 * abstract getters, and many of those take a Context to build text or cells. Implementing
 * Parcelable lets an order be passed between Android components, while each subclass writes its
 * own parcel methods. Three of the five nested enums carry a string value equal to the constant
 * name.
 */
package com.veldaro.consumermobile.order.data;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.ColorRes;

import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCell;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.help.data.HelpCaseStatus;
import com.veldaro.consumermobile.model.ButtonInfo;
import com.veldaro.consumermobile.model.help.HelpCase;
import com.veldaro.consumermobile.model.order.ReceiptDisplayItem;
import com.veldaro.consumermobile.model.payment.PaymentMethodDetails;
import com.veldaro.consumermobile.order.ui.cell.OrderInstructionLineItemCell;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.data.PurchasedGift;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.List;

public abstract class OrderInterface implements Parcelable {
    /**
     * getValue returns the same text as the constant name, so UBER_EATS gives "UBER_EATS".
     */
    public enum DeliveryPartnerEnum {
        DOOR_DASH("DOOR_DASH"),
        UBER_EATS("UBER_EATS"),
        NONE("NONE");

        private final String value;

        public String getValue() {
            return value;
        }

        DeliveryPartnerEnum(String value) {
            this.value = value;
        }
    }

    /**
     * Unlike DeliveryPartnerEnum it has no string value, so name() is its only text form. Its
     * constants share names with several OrderDetailsStatusEnum constants but belong to a separate
     * type.
     */
    public enum PickupStatusEnum {
        SCHEDULED,
        CANCELLED,
        PENDING,
        ARRIVED,
        ACKNOWLEDGED,
        DISMISSED
    }

    /**
     * NONE is the default given by ElvetroOrderStatus when no location is chosen.
     */
    public enum PickupLocationEnum {
        IN_STORE("IN_STORE"),
        DRIVE_THRU("DRIVE_THRU"),
        ELVETRO("ELVETRO"),
        NONE("NONE");

        private final String value;

        public String getValue() {
            return value;
        }

        PickupLocationEnum(String value) {
            this.value = value;
        }
    }

    public abstract boolean showDateTimeOrderNumber();

    public abstract String getOrderNumberBarcode();

    public abstract OrderTypeEnum getOrderType();

    public abstract OrderDetailsStatusEnum getStatus();

    public abstract PickupStatusEnum getPickupStatus();

    public abstract String getReceiptPreferenceName();

    public abstract String getReceiptAnalyticsName();

    public abstract String getPendingOrderViewTimeText(Context context);

    public abstract ButtonInfo getActionButton(Context context, boolean showReceipt);

    public abstract int getOrderFavoriteId();

    /**
     * This is the only setter in the contract, so the favorite id is the one value callers can
     * change through this type.
     */
    public abstract void setOrderFavoriteId(int orderFavoriteId);

    public abstract int getOrderNumber();

    public abstract CommonCell getMoreInformationCell();

    public abstract List<ReceiptDisplayItem> getItems(Context context);

    public abstract int getItemCount();

    public abstract BigDecimal getDiscountTotal();

    public abstract PriceBreakdownCell getPriceBreakdownCell(Context context);

    public abstract String getDeliveryAddressLine1();

    public abstract String getDeliveryAddressLine2();

    public abstract PurchasedGift getPurchasedGift();

    /**
     * The boxed Boolean lets an implementation return null, and unboxing that result directly
     * would throw NullPointerException.
     */
    public abstract Boolean getDeferred();

    public abstract String getDescription();

    /**
     * Within this type only the deprecated getPaymentMode returns it.
     */
    public enum PaymentModeEnum {
        PAY_ONLINE("PAY_ONLINE"),
        PAY_IN_STORE("PAY_IN_STORE");

        private final String value;

        public String getValue() {
            return value;
        }

        PaymentModeEnum(String value) {
            this.value = value;
        }
    }

    /**
     * Marked deprecated but still abstract, so every concrete subclass must implement it. The same
     * holds for the other deprecated getters below.
     */
    @Deprecated
    public abstract PaymentModeEnum getPaymentMode();

    public abstract long getPaymentMethodId();

    public abstract List<PaymentMethodDetails> getPaymentMethodDetails();

    @Deprecated
    public abstract PaymentMethod.PaymentMethodTypeEnum getPaymentType();

    @Deprecated
    public abstract PaymentMethod.CreditCardTypeEnum getCreditCardType();

    @Deprecated
    public abstract String getLastFourDigits();

    public abstract String getTitle();

    public abstract BigDecimal getTotal();

    @ColorRes
    public abstract int getReceiptColor();

    public abstract HelpCaseStatus getRefundClaimStatus();

    public abstract OffsetDateTime getTimeToSortOrderBy();

    public abstract String getStatusAreaMessage(Context context);

    public abstract HashMap<String, String> getStatusAreaExtraInfoPairs();

    /**
     * Typed like getStatus and also deprecated, yet implementations must still provide it as a
     * separate call.
     */
    @Deprecated
    public abstract OrderDetailsStatusEnum getElvetroStatus();

    public abstract boolean showOrderHelp();

    public abstract HelpCase getHelpCase(Context context);

    public abstract boolean isHelpCaseCompleted();

    /**
     * Has no string value; each order picks its constant through getReceiptCallToActionType.
     */
    public enum ReceiptCallToActionType {
        ELVETRO,
        CAR_WASH,
        DRIVE_THRU,
        GIFT
    }

    public abstract ReceiptCallToActionType getReceiptCallToActionType();

    public abstract OffsetDateTime getPickupOrDeliveryTime();

    public abstract String getReceiptTimeText(Context context);

    public abstract boolean shouldShowReceiptInstructions(Context context);

    public abstract List<OrderInstructionLineItemCell> getOrderInstructionLineItems(Context context, int maxInstructionsCount);

    public abstract boolean shouldInstructionsStartExpanded(Context context);

    public abstract DeliveryPartnerEnum getDeliveryPartner();

    /**
     * Typed by PickupLocationEnum above, the same enum ElvetroOrderStatus stores.
     */
    public abstract PickupLocationEnum getPickupLocation();

    public abstract BigDecimal getUndiscountedPrice();

    public abstract boolean showReceiptAddressCell();

    public abstract boolean showReceiptFavoriteOrderCell();

    public abstract boolean showReceiptItemCount();

    public abstract int getStoreNumber();

    /**
     * The boxed Integer allows null, so callers need to check before unboxing.
     */
    public abstract Integer getPointsEarned();
}

/*
 * Wraps a server purchase order DTO, splitting it into checkout rows and exposing totals, item
 * counts and a price breakdown for display. The constructor turns each suborder into an
 * OrderObject and each display item without a suborder id into an ItemObject; getCheckoutItems
 * merges both lists and sorts them. Subclasses supply the session type and the update, complete
 * and completed-order steps. Parcelling writes the DTO, the session, the items and the orders in
 * that order, and the Parcel constructor reads them back in the same order.
 */
package com.veldaro.consumermobile.common.data;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.data.CheckoutItem;
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCell;
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownLineItem;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.dtocomparators.ItemComparator;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.LoyaltyDiscountMDTO;
import com.veldaro.mbff.dto.PurchaseOrderItemMDTO;
import com.veldaro.mbff.dto.PurchaseOrderMDTO;
import com.veldaro.mbff.dto.RedeemableOfferMDTO;
import com.veldaro.mbff.dto.SpecialDiscountMDTO;
import com.veldaro.mbff.dto.SuborderMDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePurchaseOrder extends BaseParcelable {

    /**
     * Most getters read their figures straight from this DTO; getItemCount, getSubtotal, getTax,
     * getTotal and isLoyaltyErrored return defaults when it is null.
     */
    protected PurchaseOrderMDTO purchaseOrderMDTO;
    protected String session;
    protected List<OrderObject> orders;
    protected List<ItemObject> items;

    public abstract void updatePurchaseOrder(BaseActivity baseActivity, String orderNumber, @NonNull BaseActivity.UniqueWorkTagObserver observer);

    public abstract void completePurchaseOrder(BaseActivity baseActivity, String orderNumber, @NonNull BaseActivity.UniqueWorkTagObserver observer);

    public abstract SessionType getType();

    /**
     * Matched exactly and case-sensitively against the DTO's redeemable offer status in
     * isLoyaltyErrored.
     */
    private static final String LOYALTY_ERROR_STATUS = "FAILED";

    public abstract OrderInterface getCompletedOrder(Context context);

    /**
     * Both lists are created before the null checks, so a null DTO leaves them empty rather than
     * null.
     */
    public BasePurchaseOrder(Context context, @NonNull String session, PurchaseOrderMDTO purchaseOrderMDTO) {
        orders = new ArrayList<>();
        items = new ArrayList<>();

        this.purchaseOrderMDTO = purchaseOrderMDTO;
        this.session = session;

        if (purchaseOrderMDTO != null) {
            if (purchaseOrderMDTO.getSuborders() != null) {
                for (String key : purchaseOrderMDTO.getSuborders().keySet()) {
                    SuborderMDTO suborderMDTO = purchaseOrderMDTO.getSuborders().get(key);
                    orders.add(new OrderObject(context, suborderMDTO));
                }
            }
            if (purchaseOrderMDTO.getDisplayItems() != null) {
                for (ItemMDTO itemMDTO : purchaseOrderMDTO.getDisplayItems()) {
                    // Display items that carry a suborder id are skipped here; only those without
                    // one become standalone rows.
                    if (itemMDTO.getSuborderId() == null) {
                        items.add(new ItemObject(itemMDTO));
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor.
        dest.writeParcelable(purchaseOrderMDTO, flags);
        dest.writeString(session);
        dest.writeList(items);
        dest.writeList(orders);
    }

    public List<CheckoutItem> getCheckoutItems() {
        List<CheckoutItem> out = new ArrayList<>();
        out.addAll(orders);
        out.addAll(items);
        // Orders and loose items share the CheckoutItem type, so ItemComparator decides the final
        // interleaving, not insertion order.
        out.sort(new ItemComparator());
        return out;
    }

    public BigDecimal getDiscount() {
        return purchaseOrderMDTO.getDiscountTotal();
    }

    public int getItemCount() {
        int itemCount = 0;
        if (purchaseOrderMDTO != null && purchaseOrderMDTO.getItems() != null && !purchaseOrderMDTO.getItems().isEmpty()) {
            for (PurchaseOrderItemMDTO item : purchaseOrderMDTO.getItems()) {
                // A null virtual flag counts as non-virtual. For example, quantities 2 and 1 plus
                // a virtual item of 3 give a count of 3; each quantity is truncated by intValue.
                if (item.getVirtual() == null || !item.getVirtual()) {
                    itemCount += item.getQuantity().intValue();
                }
            }
        }
        return itemCount;
    }

    public PriceBreakdownCell getPriceBreakdownCell(Context context) {

        String priceNotes = null;

        // Only VELDARO_GO sessions get the excludes-extras note; other session types pass null.
        if (SessionType.VELDARO_GO.equals(getType())) {
            priceNotes = context.getString(R.string.excludes_extras);
        }

        // A non-empty server-side order summary wins; the line items below are built only when it
        // is absent or empty.
        if (purchaseOrderMDTO.getOrderSummary() != null && !purchaseOrderMDTO.getOrderSummary().isEmpty()) {
            return new PriceBreakdownCell(purchaseOrderMDTO.getOrderSummary(), priceNotes);
        } else {
            List<PriceBreakdownLineItem> discounts = new ArrayList<>();
            List<PriceBreakdownLineItem> fees = new ArrayList<>();
            // Stays 0 when the DTO has no item total.
            float itemTotal = 0;
            if (purchaseOrderMDTO != null) {
                if (purchaseOrderMDTO.getItemTotal() != null) {
                    itemTotal = purchaseOrderMDTO.getItemTotal().floatValue();
                }

                if (purchaseOrderMDTO.getLoyaltyDiscounts() != null) {
                    // Loyalty and special discounts go into the discounts list with the flag set
                    // to true; the aggregated totals below go into fees with the flag set to
                    // false.
                    for (LoyaltyDiscountMDTO loyaltyDiscountMDTO : purchaseOrderMDTO.getLoyaltyDiscounts()) {
                        discounts.add(new PriceBreakdownLineItem(loyaltyDiscountMDTO.getOfferName(), NumberFormatUtil.formatCurrency(loyaltyDiscountMDTO.getAmount(), false), true));
                    }
                }

                if (purchaseOrderMDTO.getSpecialDiscounts() != null) {
                    for (SpecialDiscountMDTO specialDiscountMDTO : purchaseOrderMDTO.getSpecialDiscounts()) {
                        discounts.add(new PriceBreakdownLineItem(specialDiscountMDTO.getReceiptText(), NumberFormatUtil.formatCurrency(specialDiscountMDTO.getAmount(), false), true));
                    }
                }

                // A zero or missing discount total adds no line. A positive total is flipped so it
                // always shows as a reduction: 1.50 becomes -1.50, while -1.50 stays as it is.
                if (purchaseOrderMDTO.getDiscountTotal() != null && purchaseOrderMDTO.getDiscountTotal().floatValue() != 0.0f) {
                    float discountTotal = purchaseOrderMDTO.getDiscountTotal().floatValue();
                    if (discountTotal > 0) {
                        discountTotal = discountTotal * -1;
                    }
                    fees.add(new PriceBreakdownLineItem(context.getString(R.string.pay_discount_total), NumberFormatUtil.formatCurrency(Float.valueOf(discountTotal), false), false));
                }

                // The deposit line appears only for a positive amount, whereas the tax and total
                // lines appear whenever present, even at zero.
                if (purchaseOrderMDTO.getContainerDepositFees() != null && purchaseOrderMDTO.getContainerDepositFees().floatValue() > 0) {
                    fees.add(new PriceBreakdownLineItem(context.getString(R.string.bottle_deposit), NumberFormatUtil.formatCurrency(purchaseOrderMDTO.getContainerDepositFees(), false), false));
                }

                if (purchaseOrderMDTO.getTaxTotal() != null) {
                    fees.add(new PriceBreakdownLineItem(context.getString(R.string.pay_tax), NumberFormatUtil.formatCurrency(purchaseOrderMDTO.getTaxTotal(), false), false));
                }

                if (purchaseOrderMDTO.getTotal() != null) {
                    fees.add(new PriceBreakdownLineItem(context.getString(R.string.total), NumberFormatUtil.formatCurrency(purchaseOrderMDTO.getTotal(), false), false));
                }
            }
            return new PriceBreakdownCell(discounts, fees, itemTotal, priceNotes);
        }
    }

    public PurchaseOrderMDTO getPurchaseOrderMDTO() {
        return purchaseOrderMDTO;
    }

    public List<RedeemableOfferMDTO> getRedeemableOffers() {
        return purchaseOrderMDTO.getConfirmableOffers();
    }

    public String getSession() {
        return session;
    }

    public BigDecimal getSubtotal() {
        // Returns zero unless the DTO exists and has a tax total; the condition checks the tax
        // total, not the subtotal, and otherwise the DTO's subtotal is returned as is.
        if (purchaseOrderMDTO == null || purchaseOrderMDTO.getTaxTotal() == null) {
            return new BigDecimal(0);
        } else {
            return purchaseOrderMDTO.getSubtotal();
        }
    }

    public BigDecimal getTax() {
        if (purchaseOrderMDTO == null || purchaseOrderMDTO.getTaxTotal() == null) {
            return new BigDecimal(0);
        } else {
            return purchaseOrderMDTO.getTaxTotal();
        }
    }

    public BigDecimal getTotal() {
        if (purchaseOrderMDTO == null || purchaseOrderMDTO.getTotal() == null) {
            return new BigDecimal(0);
        } else {
            return purchaseOrderMDTO.getTotal();
        }
    }

    public boolean hasPriceUpdate() {
        // Checks top-level display items first, then every suborder's items, and returns on the
        // first true flag; a null flag counts as not updated.
        if (purchaseOrderMDTO.getDisplayItems() != null) {
            for (ItemMDTO item : purchaseOrderMDTO.getDisplayItems()) {
                if (Boolean.TRUE.equals(item.getPriceUpdated())) {
                    return true;
                }
            }
        }
        if (purchaseOrderMDTO.getSuborders() != null) {
            for (SuborderMDTO suborder : purchaseOrderMDTO.getSuborders().values()) {
                if (suborder.getItems() != null) {
                    for (ItemMDTO item : suborder.getItems()) {
                        if (Boolean.TRUE.equals(item.getPriceUpdated())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isLoyaltyErrored() {
        return purchaseOrderMDTO != null && purchaseOrderMDTO.getRedeemableOfferStatus() != null && purchaseOrderMDTO.getRedeemableOfferStatus().equals(LOYALTY_ERROR_STATUS);
    }

    public BasePurchaseOrder(Parcel in) {
        // API 33 and later use the typed readParcelable overload; older releases use the form that
        // takes only a class loader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            purchaseOrderMDTO = in.readParcelable(PurchaseOrderMDTO.class.getClassLoader(), PurchaseOrderMDTO.class);
        }else {
            purchaseOrderMDTO = in.readParcelable(PurchaseOrderMDTO.class.getClassLoader());
        }
        session = in.readString();

        items = new ArrayList<>();
        orders = new ArrayList<>();

        // Items are read before orders, mirroring writeToParcel.
        in.readList(items, ItemObject.class.getClassLoader());
        in.readList(orders, OrderObject.class.getClassLoader());
    }
}

/*
 * Holds one basket or receipt line item: its display text, image, prices, quantity, barcode,
 * source, condiments and special. It can be built from a server ItemMDTO, a subscription receipt,
 * plain values, or an earlier item merged with fresh server data. Instances pass between Android
 * components as Parcelables: writeToParcel writes the fields and the Parcel constructor reads them
 * back in the same order. getAsPurchaseOrderItem, getAsUpdateShoppingBagItem and getBagItems turn
 * index, rounded quantity and itemId into request DTOs. Equality and hashing use only itemId.
 */
package com.veldaro.consumermobile.common.data;

import app.ui.listeners.SavedStateCreator;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.checkout.data.BagItem;
import com.veldaro.consumermobile.checkout.data.CheckoutItem;
import com.veldaro.consumermobile.common.network.ConfigEndpoints;
import com.veldaro.consumermobile.model.order.ReceiptDisplayItem;
import com.veldaro.consumermobile.model.jalsatix.AnalyticsSessionExpiredItem;
import com.veldaro.consumermobile.model.jalsatix.DialogSpecial;
import com.veldaro.mbff.dto.CondimentMDTO;
import com.veldaro.mbff.dto.ItemEventMDTO;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.PurchaseOrderItemMDTO;
import com.veldaro.mbff.dto.SubscriptionReceiptMDTO;
import com.veldaro.mbff.dto.UpdateShoppingBagItemMDTO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

public class ItemObject extends BaseParcelable implements CheckoutItem, BagItem, ReceiptDisplayItem {
    public static final Parcelable.Creator<ItemObject> CREATOR = new SavedStateCreator(4);
    private String name;
    private String description;
    /**
     * Stays -1 unless a constructor copies an id in, as with the plain-values and subscription
     * constructors, which leave it unchanged.
     */
    private Long itemId = -1L;
    private String imageUrl;
    private BigDecimal totalPrice;
    /**
     * Kept as a float so fractional amounts survive. Each outgoing DTO rounds it with Math.round,
     * so 2.5f is sent as 3 and 2.4f as 2.
     */
    private float quantity = 1.0f;
    private BigDecimal undiscountedItemPrice;
    /**
     * Set from the DTO line number at construction or from a parcel. Unlike index, it has no
     * setter, and the request builders do not read it.
     */
    private int lineNumber;
    private BigDecimal discountAmount;
    private boolean isEnabled;
    private String barcode;
    private DialogSpecial dialogSpecial;
    /**
     * Declared NORMAL, but the no-argument constructor clears it to null, and a parcel can carry
     * that null back.
     */
    private ItemObjectViewType itemObjectViewType = ItemObjectViewType.NORMAL;
    /**
     * Line position used by every request builder. The ItemMDTO constructor seeds it from the DTO
     * line number, and setIndex can change it later.
     */
    private int index = 0;
    private ItemSource itemSource = ItemSource.UNKNOWN;
    /**
     * A non-empty value makes hasSpecial return true. Only the ItemMDTO-based constructors set it.
     */
    private String discountText = null;
    private List<CondimentMDTO> condimentMDTOS = new ArrayList<>();
    private ItemEventMDTO itemEventMDTO;

    /**
     * Leaves every field at its declared default except the view type, which becomes null.
     */
    public ItemObject() {
        this.itemObjectViewType = null;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. A field added to one method
     * needs the same position in the other, or every later value is misread.
     */
    public ItemObject(Parcel parcel) {
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.imageUrl = parcel.readString();
        this.totalPrice = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.undiscountedItemPrice = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.discountAmount = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.quantity = parcel.readFloat();
        this.isEnabled = readBoolean(parcel);
        this.barcode = parcel.readString();
        this.itemId = parcel.readLong();
        // API 33 added the class-typed readParcelable overload. Older releases fall back to the
        // untyped one.
        if (Build.VERSION.SDK_INT >= 33) {
            this.dialogSpecial = (DialogSpecial) parcel.readParcelable(DialogSpecial.class.getClassLoader(), DialogSpecial.class);
        } else {
            this.dialogSpecial = (DialogSpecial) parcel.readParcelable(DialogSpecial.class.getClassLoader());
        }
        // The view type travels as its enum name. A null string means no view type was set.
        String viewTypeName = parcel.readString();
        if (viewTypeName != null) {
            this.itemObjectViewType = ItemObjectViewType.valueOf(viewTypeName);
        } else {
            this.itemObjectViewType = null;
        }
        this.index = parcel.readInt();
        // writeToParcel stores ItemSource.getSourceValue, and each value string equals its
        // constant name, so valueOf restores the same constant. A null string keeps the UNKNOWN
        // default.
        String sourceName = parcel.readString();
        if (sourceName != null) {
            this.itemSource = ItemSource.valueOf(sourceName);
        }
        this.condimentMDTOS = (List) parcel.readValue(CondimentMDTO.class.getClassLoader());
        this.itemEventMDTO = (ItemEventMDTO) parcel.readValue(ItemEventMDTO.class.getClassLoader());
        this.lineNumber = parcel.readInt();
    }

    /**
     * Merges an existing item with an optional fresh ItemMDTO. Pricing, discount text, condiments
     * and event come from the DTO when one is given, or else from the old item. Identity and
     * display fields always come from the old item.
     */
    public ItemObject(ItemObject itemObject, ItemMDTO itemMDTO) {
        this.itemObjectViewType = ItemObjectViewType.NORMAL;
        this.index = 0;
        this.itemSource = ItemSource.UNKNOWN;
        this.totalPrice = null;
        this.discountText = null;
        this.condimentMDTOS = new ArrayList();
        // Quantity always comes from the existing item, even when a DTO is supplied, so a value
        // set through setQuantity is carried over.
        this.quantity = itemObject.quantity;
        if (itemMDTO != null) {
            this.totalPrice = itemMDTO.getTotalPrice();
            this.undiscountedItemPrice = itemMDTO.getUndiscountedPrice();
            this.discountAmount = itemMDTO.getDiscountAmount();
            this.discountText = itemMDTO.getDiscountText();
            this.condimentMDTOS = itemMDTO.getCondiments();
            this.itemEventMDTO = itemMDTO.getItemEvent();
        } else {
            this.totalPrice = itemObject.getTotalPrice();
            this.undiscountedItemPrice = itemObject.undiscountedItemPrice;
            this.discountAmount = itemObject.getDiscountAmount();
            this.discountText = itemObject.getDiscountText();
            this.condimentMDTOS = itemObject.getCondimentMDTOS();
            this.itemEventMDTO = itemObject.getItemEventMDTO();
        }
        this.name = itemObject.name;
        this.itemId = itemObject.itemId;
        this.description = itemObject.description;
        this.imageUrl = itemObject.imageUrl;
        this.barcode = itemObject.barcode;
        this.isEnabled = itemObject.isEnabled;
        this.dialogSpecial = itemObject.dialogSpecial;
        this.itemSource = itemObject.getItemSource();
        // The view type is always reset to NORMAL, whatever the old item had.
        this.itemObjectViewType = ItemObjectViewType.NORMAL;
        this.index = itemObject.index;
    }

    /**
     * Takes the barcode from the DTO itself and uses the NORMAL view type.
     */
    public ItemObject(@NonNull ItemMDTO itemMDTO) {
        this(itemMDTO, itemMDTO.getBarcode(), ItemObjectViewType.NORMAL);
    }

    public ItemObject(ItemMDTO itemMDTO, String barcode) {
        this(itemMDTO, barcode, ItemObjectViewType.NORMAL);
    }

    /**
     * Main server-item constructor. Optional DTO fields only overwrite the defaults set at the top
     * when they are non-null.
     */
    public ItemObject(@NonNull ItemMDTO itemMDTO, String barcode, ItemObjectViewType viewType) {
        this.itemObjectViewType = ItemObjectViewType.NORMAL;
        this.index = 0;
        this.itemSource = ItemSource.UNKNOWN;
        this.totalPrice = null;
        this.discountText = null;
        this.condimentMDTOS = new ArrayList();
        this.name = itemMDTO.getReceiptText();
        // Image choice order: the content provider URL as given, else the image name expanded
        // through ConfigEndpoints, else null.
        if (itemMDTO.getContentProviderImageURL() != null) {
            this.imageUrl = itemMDTO.getContentProviderImageURL();
        } else if (itemMDTO.getImageName() != null) {
            this.imageUrl = ConfigEndpoints.getAnywhereImageUrl(itemMDTO.getImageName());
        } else {
            this.imageUrl = null;
        }
        this.totalPrice = itemMDTO.getTotalPrice();
        this.undiscountedItemPrice = itemMDTO.getUndiscountedPrice();
        this.discountAmount = itemMDTO.getDiscountAmount();
        this.isEnabled = true;
        this.barcode = barcode;
        this.itemId = itemMDTO.getRetailModifiedItemId();
        this.itemObjectViewType = viewType;
        this.quantity = itemMDTO.getQuantity().floatValue();
        // With no undiscounted price from the server, it falls back to the total price, so the two
        // compare equal.
        if (this.undiscountedItemPrice == null) {
            this.undiscountedItemPrice = this.totalPrice;
        }
        // The DTO line number seeds index here and lineNumber at the end, so both start equal. For
        // example, a line number of 4 sets both to 4.
        if (itemMDTO.getLineNumber() != null) {
            this.index = itemMDTO.getLineNumber().intValue();
        }
        if (itemMDTO.getItemSource() != null) {
            // Enum.valueOf throws IllegalArgumentException for any string that matches no
            // ItemSource constant name.
            this.itemSource = ItemSource.valueOf(itemMDTO.getItemSource());
        }
        if (itemMDTO.getDescription() != null) {
            this.description = itemMDTO.getDescription();
        }
        if (itemMDTO.getHighestPrioritySpecialDiscount() != null) {
            this.dialogSpecial = new DialogSpecial(itemMDTO.getHighestPrioritySpecialDiscount());
        }
        if (itemMDTO.getDiscountText() != null) {
            this.discountText = itemMDTO.getDiscountText();
        }
        if (itemMDTO.getCondiments() != null) {
            this.condimentMDTOS = itemMDTO.getCondiments();
        }
        if (itemMDTO.getItemEvent() != null) {
            this.itemEventMDTO = itemMDTO.getItemEvent();
        }
        if (itemMDTO.getLineNumber() != null) {
            this.lineNumber = itemMDTO.getLineNumber().intValue();
        }
    }

    /**
     * Builds a display-only item. It is disabled, keeps itemId -1 and quantity 1, and has no
     * barcode or source beyond UNKNOWN.
     */
    public ItemObject(String name, String description, float price, String imageUrl) {
        this.itemObjectViewType = ItemObjectViewType.NORMAL;
        this.index = 0;
        this.itemSource = ItemSource.UNKNOWN;
        this.totalPrice = null;
        this.discountText = null;
        this.condimentMDTOS = new ArrayList();
        this.name = name;
        this.description = description;
        // new BigDecimal(float) keeps the float's exact binary value: 0.5f gives 0.5, but 1.1f
        // gives 1.10000002384185791015625.
        this.totalPrice = new BigDecimal(price);
        this.imageUrl = imageUrl;
        this.itemObjectViewType = ItemObjectViewType.NORMAL;
        this.isEnabled = false;
    }

    /**
     * Builds a disabled ORDER_LINE_ITEM row for a subscription, named by its group abbreviation,
     * with quantity 1 and no image or barcode.
     */
    public ItemObject(SubscriptionReceiptMDTO subscriptionReceiptMDTO) {
        this.itemObjectViewType = ItemObjectViewType.NORMAL;
        this.index = 0;
        this.itemSource = ItemSource.UNKNOWN;
        this.totalPrice = null;
        this.discountText = null;
        this.condimentMDTOS = new ArrayList();
        this.name = subscriptionReceiptMDTO.getSubscriptionGroupAbbrev();
        this.imageUrl = null;
        // Going through String.valueOf makes the BigDecimal hold the printed decimal form of the
        // price.
        this.totalPrice = new BigDecimal(String.valueOf(subscriptionReceiptMDTO.getPrice()));
        this.quantity = 1.0f;
        this.barcode = null;
        this.dialogSpecial = null;
        this.itemObjectViewType = ItemObjectViewType.ORDER_LINE_ITEM;
        this.isEnabled = false;
    }

    /**
     * Returns the item's index boxed. getAsUpdateShoppingBagItem uses it as the fallback line
     * number.
     */
    public static Integer getBoxedIndex(ItemObject itemObject) {
        return itemObject._lambda$getAsUpdateShoppingBagItem$0();
    }

    private Integer _lambda$getAsUpdateShoppingBagItem$0() {
        return Integer.valueOf(this.index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Only itemId is compared. Two lines for the same item, say itemId 42 at index 1 and at
        // index 2, are equal and collapse to one entry in a HashSet.
        return this.itemId.equals(((ItemObject) obj).itemId);
    }

    /**
     * Builds the purchase request line. The line number comes from index, not lineNumber, and the
     * item is always non-virtual with no suborder.
     */
    public PurchaseOrderItemMDTO getAsPurchaseOrderItem() {
        PurchaseOrderItemMDTO purchaseOrderItemMDTO = new PurchaseOrderItemMDTO();
        purchaseOrderItemMDTO.setLineNumber(Integer.valueOf(this.index));
        purchaseOrderItemMDTO.setQuantity(Integer.valueOf(Math.round(this.quantity)));
        purchaseOrderItemMDTO.setRetailModifiedItemId(this.itemId);
        purchaseOrderItemMDTO.setVirtual(Boolean.FALSE);
        purchaseOrderItemMDTO.setSuborderId(null);
        ItemEventMDTO event = this.itemEventMDTO;
        // An event supplied by the server wins. Otherwise one is made with only the source name,
        // such as ITEM_BARCODE_SCAN.
        if (event != null) {
            purchaseOrderItemMDTO.setItemEvent(event);
        } else if (this.itemSource != null) {
            ItemEventMDTO sourceEvent = new ItemEventMDTO();
            sourceEvent.setSourceType(this.itemSource.name());
            purchaseOrderItemMDTO.setItemEvent(sourceEvent);
        }
        ItemSource source = this.itemSource;
        // Pick-list items and items with no source are sent without a barcode.
        if (source != null && !source.equals(ItemSource.MPOS_PICKLIST)) {
            purchaseOrderItemMDTO.setBarcode(this.barcode);
        }
        purchaseOrderItemMDTO.setCondiments(this.condimentMDTOS);
        return purchaseOrderItemMDTO;
    }

    /**
     * Flattens the item for analytics. A quantity of zero or less becomes 0, for example -1f gives
     * 0 and 1.6f gives 2, and a missing price becomes 0.0f.
     */
    public AnalyticsSessionExpiredItem getAsSessionExpiredItem() {
        String itemBarcode = this.barcode;
        long longValue = this.itemId.longValue();
        String itemName = this.name;
        float itemQuantity = this.quantity;
        int roundedQuantity = 0;
        if (itemQuantity > 0.0f) {
            roundedQuantity = Math.round(itemQuantity);
        }
        BigDecimal price = this.totalPrice;
        return new AnalyticsSessionExpiredItem(itemBarcode, longValue, itemName, roundedQuantity, price != null ? price.floatValue() : 0.0f);
    }

    /**
     * Both API branches give the same result: the requested line number when one is passed, or
     * else this item's index. OrderObject passes consecutive numbers here, overriding each item's
     * own index.
     */
    public UpdateShoppingBagItemMDTO getAsUpdateShoppingBagItem(Integer requestedLineNumber) {
        UpdateShoppingBagItemMDTO updateShoppingBagItemMDTO = new UpdateShoppingBagItemMDTO();
        if (Build.VERSION.SDK_INT >= 30) {
            // Falls back to the item's own index when no line number is given
            Supplier<Integer> indexSupplier = () -> getBoxedIndex(this);
            if (requestedLineNumber == null) {
                requestedLineNumber = indexSupplier.get();
                Objects.requireNonNull(requestedLineNumber, "supplier.get()");
            }
            updateShoppingBagItemMDTO.setLineNumber(requestedLineNumber);
        } else if (requestedLineNumber != null) {
            updateShoppingBagItemMDTO.setLineNumber(requestedLineNumber);
        } else {
            updateShoppingBagItemMDTO.setLineNumber(Integer.valueOf(this.index));
        }
        updateShoppingBagItemMDTO.setQuantity(Integer.valueOf(Math.round(this.quantity)));
        updateShoppingBagItemMDTO.setRetailModifiedItemId(this.itemId);
        updateShoppingBagItemMDTO.setPrice(this.totalPrice);
        updateShoppingBagItemMDTO.setReceiptText(this.name);
        // The image name field receives the stored imageUrl exactly as held, which may be a full
        // URL built at construction.
        updateShoppingBagItemMDTO.setImageName(this.imageUrl);
        ItemEventMDTO event = new ItemEventMDTO();
        event.setSourceType(this.itemSource.name());
        updateShoppingBagItemMDTO.setItemEvent(event);
        List<CondimentMDTO> list = this.condimentMDTOS;
        // Condiments are only attached when at least one exists, so an empty list leaves the DTO
        // field unset.
        if (list != null && !list.isEmpty()) {
            updateShoppingBagItemMDTO.setCondiments(this.condimentMDTOS);
        }
        return updateShoppingBagItemMDTO;
    }

    @Override
    public List<UpdateShoppingBagItemMDTO> getBagItems() {
        UpdateShoppingBagItemMDTO updateShoppingBagItemMDTO = new UpdateShoppingBagItemMDTO();
        updateShoppingBagItemMDTO.setQuantity(Integer.valueOf(Math.round(this.quantity)));
        updateShoppingBagItemMDTO.setRetailModifiedItemId(this.itemId);
        updateShoppingBagItemMDTO.setLineNumber(Integer.valueOf(this.index));
        ArrayList bagItems = new ArrayList();
        bagItems.add(updateShoppingBagItemMDTO);
        return bagItems;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public List<CondimentMDTO> getCondimentMDTOS() {
        return this.condimentMDTOS;
    }

    public String getDescription() {
        return this.description;
    }

    public BigDecimal getDiscountAmount() {
        return this.discountAmount;
    }

    public String getDiscountText() {
        return this.discountText;
    }

    /**
     * Passes the stored imageUrl through the ConfigEndpoints image URL builder.
     */
    public String getFullImageUrl() {
        return ConfigEndpoints.getAnywhereImageUrl(this.imageUrl);
    }

    public String getHeaderTextForDialogSpecial(Context context) {
        DialogSpecial special = this.dialogSpecial;
        if (special != null) {
            return special.getHeaderText(context);
        }
        return null;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    public ItemEventMDTO getItemEventMDTO() {
        return this.itemEventMDTO;
    }

    public Long getItemId() {
        return this.itemId;
    }

    public ItemSource getItemSource() {
        return this.itemSource;
    }

    /**
     * A lone item always occupies one bag line. OrderObject reports its item count here instead.
     */
    @Override
    public int getLength() {
        return 1;
    }

    public int getLineNumber() {
        return this.lineNumber;
    }

    @Override
    @NonNull
    public String getName() {
        return this.name;
    }

    public float getQuantity() {
        return this.quantity;
    }

    public String getQuantityForXForYSpecial() {
        return String.valueOf(this.dialogSpecial.getQuantityForXForYSpecial());
    }

    /**
     * Fuel shows three decimals, so 12.3456f gives "12.346". Every other source, including null,
     * shows the rounded whole number, so 2.6f gives "3".
     */
    public String getQuantityString() {
        ItemSource source = this.itemSource;
        if (source == null || !source.equals(ItemSource.FUEL)) {
            return String.valueOf(Math.round(this.quantity));
        }
        return new DecimalFormat("#0.000").format(this.quantity);
    }

    /**
     * Returns NONE when the item carries no special.
     */
    public ItemSpecialType getSpecialTypeForDialog() {
        DialogSpecial special = this.dialogSpecial;
        if (special != null) {
            return special.getItemSpecialType();
        }
        return ItemSpecialType.NONE;
    }

    public BigDecimal getTotalPrice() {
        return this.totalPrice;
    }

    /**
     * Identifies this entry as a single item. OrderObject returns 0.
     */
    @Override
    public int getType() {
        return 1;
    }

    public BigDecimal getUndiscountedItemPrice() {
        return this.undiscountedItemPrice;
    }

    public ItemObjectViewType getViewType() {
        return this.itemObjectViewType;
    }

    public boolean hasCustomizations() {
        List<CondimentMDTO> list = this.condimentMDTOS;
        return list != null && !list.isEmpty();
    }

    /**
     * Any non-empty discount text counts as a special, even when no DialogSpecial object exists.
     */
    public boolean hasSpecial() {
        String text = this.discountText;
        return text != null && !text.isEmpty();
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return Objects.hash(this.itemId);
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    public boolean isFuel() {
        ItemSource source = this.itemSource;
        if (source != null) {
            return source.equals(ItemSource.FUEL);
        }
        return false;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemEventMDTO(ItemEventMDTO itemEventMDTO) {
        this.itemEventMDTO = itemEventMDTO;
    }

    public void setItemObjectViewType(ItemObjectViewType itemObjectViewType) {
        this.itemObjectViewType = itemObjectViewType;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    /**
     * Field order here is the contract read by the Parcel constructor. discountText is not
     * written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeString(this.imageUrl);
        parcel.writeValue(this.totalPrice);
        parcel.writeValue(this.undiscountedItemPrice);
        parcel.writeValue(this.discountAmount);
        parcel.writeFloat(this.quantity);
        writeBoolean(parcel, this.isEnabled);
        parcel.writeString(this.barcode);
        parcel.writeLong(this.itemId.longValue());
        parcel.writeParcelable(this.dialogSpecial, flags);
        parcel.writeString(this.itemObjectViewType != null ? this.itemObjectViewType.name() : null);
        parcel.writeInt(this.index);
        // Writes the source's value string, which the Parcel constructor turns back into the
        // constant through valueOf.
        parcel.writeString(ItemSource.getSourceValue(this.itemSource));
        parcel.writeValue(this.condimentMDTOS);
        parcel.writeValue(this.itemEventMDTO);
        parcel.writeInt(this.lineNumber);
    }

    /**
     * Each value string is identical to its constant name, which lets valueOf parse both server
     * strings and parcel data.
     */
    public enum ItemSource {
        MPOS_PICKLIST("MPOS_PICKLIST"),
        ITEM_BARCODE_SCAN("ITEM_BARCODE_SCAN"),
        ITEM_BARCODE_LOOKUP("ITEM_BARCODE_LOOKUP"),
        SHOP_ORDER("SHOP_ORDER"),
        ANYWHERE_ORDER("ANYWHERE_ORDER"),
        UNKNOWN("UNKNOWN"),
        FUEL("FUEL");
        
        private final String value;

        private ItemSource(String value) {
            this.value = value;
        }

        public static String getSourceValue(ItemSource itemSource) {
            return itemSource.value;
        }
    }

    public enum ItemObjectViewType {
        NORMAL,
        PICK_LIST,
        ORDER_LINE_ITEM
    }

    public enum ItemSpecialType {
        XFORY("XFORY"),
        STRAIGHT("STRAIGHT"),
        NONE("NONE");
        
        private final String value;

        private ItemSpecialType(String value) {
            this.value = value;
        }
    }
}

/*
 * Holds one line of a purchase order as a mutable data object that moves between Gson JSON, the
 * Android Parcel format and Java code. Callers fill it through plain setters or through chained
 * methods that return this. validateJsonElement checks a raw JsonElement against the required key
 * set built in the static block, then passes nested condiments, subitem and itemEvent to their own
 * validators. writeToParcel and the Parcel constructor must keep the same sixteen-field order, and
 * equals, hashCode and toString walk that same field list. CustomTypeAdapterFactory lets a Gson
 * instance route this type through a wrapped delegate adapter.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Implements Parcelable so instances can be flattened into an Android Parcel; that contract needs
 * the public static CREATOR, describeContents and writeToParcel below.
 */
public class PurchaseOrderItemMDTO implements Parcelable {

    /**
     * Android's Parcel machinery finds this field by name when it rebuilds instances, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<PurchaseOrderItemMDTO> CREATOR = new CreatorFactory(49);
    /**
     * This is the only field with an initializer: a new object starts with virtual set to false,
     * while every other field starts null. The Parcel constructor overwrites it with whatever
     * value was written, which may be null.
     */
    @SerializedName("virtual")
    private Boolean virtual = false;

    @SerializedName("lineNumber")
    private Integer lineNumber;

    @SerializedName("comboId")
    private Long comboId;

    @SerializedName("suborderId")
    private Integer suborderId;

    @SerializedName("retailModifiedItemId")
    private Long retailModifiedItemId;

    @SerializedName("imageName")
    private String imageName;

    @SerializedName("barcode")
    private String barcode;

    @SerializedName("receiptText")
    private String receiptText;

    @SerializedName("quantity")
    private Integer quantity;

    /**
     * totalPrice and price are stored independently; nothing in this class computes one from the
     * other or from quantity, so callers must keep them consistent.
     */
    @SerializedName("totalPrice")
    private BigDecimal totalPrice;

    @SerializedName("price")
    private BigDecimal price;

    /**
     * Stays null until it is set or until addCondimentsItem first runs. The list is stored by
     * reference, so changes made through getCondiments, or to a list passed to condiments or
     * setCondiments, show up here.
     */
    @SerializedName("condiments")
    private List<CondimentMDTO> condiments;

    @SerializedName("specialDiscountAmount")
    private BigDecimal specialDiscountAmount;

    @SerializedName("loyaltyDiscountAmount")
    private BigDecimal loyaltyDiscountAmount;

    @SerializedName("subitem")
    private SubItemMDTO subitem;

    @SerializedName("itemEvent")
    private ItemEventMDTO itemEvent;

    /**
     * Leaves every field null except virtual, which starts false.
     */
    public PurchaseOrderItemMDTO() {
    }

    /**
     * Indents the continuation lines of a nested value's text so multi-line toString output of
     * condiments, subitem or itemEvent lines up inside this object's block. For example, "a\nb"
     * becomes "a\n    b". A null value prints as the word null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Checks a raw JsonElement before it is bound: first that the required keys are present, then
     * the JSON types of the optional text fields, then the nested objects through their own
     * validators. Problems are reported by throwing IllegalArgumentException; on success the
     * method simply returns.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {

        // The static block always puts at least four keys in openapiRequiredFields, so a null
        // element always ends in this exception.
        if (jsonElement == null) {
            if (!PurchaseOrderItemMDTO.openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", PurchaseOrderItemMDTO.openapiRequiredFields.toString(), " in PurchaseOrderItemMDTO is not found in the empty JSON string"));
            }
        }

        // Check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : PurchaseOrderItemMDTO.openapiRequiredFields) {
            // This checks presence only: a key sent with an explicit JSON null is still found by
            // get and passes. getAsJsonObject throws Gson's IllegalStateException if the element
            // is an array or a primitive rather than an object.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        // The type checks below run only after every required key has been found.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // A key that is absent or JSON null is accepted. Otherwise any primitive passes, so a
        // number or boolean is accepted for these text fields, while an object or array is
        // rejected.
        if ((jsonObj.get("imageName") != null && !jsonObj.get("imageName").isJsonNull()) && !jsonObj.get("imageName").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `imageName` to be a primitive type in the JSON string but got `", jsonObj.get("imageName").toString(), "`"));
        }
        if ((jsonObj.get("barcode") != null && !jsonObj.get("barcode").isJsonNull()) && !jsonObj.get("barcode").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `barcode` to be a primitive type in the JSON string but got `", jsonObj.get("barcode").toString(), "`"));
        }
        if ((jsonObj.get("receiptText") != null && !jsonObj.get("receiptText").isJsonNull()) && !jsonObj.get("receiptText").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `receiptText` to be a primitive type in the JSON string but got `", jsonObj.get("receiptText").toString(), "`"));
        }
        // Absent or null condiments are skipped. Otherwise each array element goes to
        // CondimentMDTO.validateJsonElement in order, and any exception it throws stops the walk
        // at that element.
        if (jsonObj.get("condiments") != null && !jsonObj.get("condiments").isJsonNull()) {
            JsonArray jsonArraycondiments = jsonObj.getAsJsonArray("condiments");
            if (jsonArraycondiments != null) {
                if (!jsonObj.get("condiments").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `condiments` to be an array in the JSON string but got `", jsonObj.get("condiments").toString(), "`"));
                }

                // validate each item of the optional field `condiments` (array)
                for (int i = 0; i < jsonArraycondiments.size(); i++) {
                    CondimentMDTO.validateJsonElement(jsonArraycondiments.get(i));
                }
            }
        }
        // subitem and itemEvent are validated only when they are present and not JSON null, each
        // by its own type's validator.
        if (jsonObj.get("subitem") != null && !jsonObj.get("subitem").isJsonNull()) {
            SubItemMDTO.validateJsonElement(jsonObj.get("subitem"));
        }
        if (jsonObj.get("itemEvent") != null && !jsonObj.get("itemEvent").isJsonNull()) {
            ItemEventMDTO.validateJsonElement(jsonObj.get("itemEvent"));
        }
    }

    /**
     * Creates the list on first use, so a fresh item can be built with chained calls such as
     * addCondimentsItem(a).addCondimentsItem(b), which leaves a two-element list. A null argument
     * is added as a null element.
     */
    public PurchaseOrderItemMDTO addCondimentsItem(CondimentMDTO condimentsItem) {
        if (this.condiments == null) {
            this.condiments = new ArrayList<CondimentMDTO>();
        }
        this.condiments.add(condimentsItem);
        return this;
    }

    /**
     * Chained setter: it assigns the field and returns this so several values can be set in one
     * expression. The void set methods below do the same assignment without returning anything.
     */
    public PurchaseOrderItemMDTO barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public PurchaseOrderItemMDTO comboId(Long comboId) {
        this.comboId = comboId;
        return this;
    }

    public PurchaseOrderItemMDTO condiments(List<CondimentMDTO> condiments) {
        this.condiments = condiments;
        return this;
    }

    /**
     * Value equality over all sixteen fields; the getClass check means an instance of a subclass
     * is never equal to an instance of this class. BigDecimal fields compare with
     * BigDecimal.equals, which counts scale, so a price of 1.0 and one of 1.00 make two items
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PurchaseOrderItemMDTO purchaseOrderItemMDTO = (PurchaseOrderItemMDTO) o;
        // The condiments lists compare element by element through CondimentMDTO.equals, and
        // subitem and itemEvent compare through their own equals.
        return Objects.equals(this.lineNumber, purchaseOrderItemMDTO.lineNumber) && Objects.equals(this.comboId, purchaseOrderItemMDTO.comboId) && Objects.equals(this.suborderId, purchaseOrderItemMDTO.suborderId) && Objects.equals(this.retailModifiedItemId, purchaseOrderItemMDTO.retailModifiedItemId) && Objects.equals(this.imageName, purchaseOrderItemMDTO.imageName) && Objects.equals(this.barcode, purchaseOrderItemMDTO.barcode) && Objects.equals(this.receiptText, purchaseOrderItemMDTO.receiptText) && Objects.equals(this.quantity, purchaseOrderItemMDTO.quantity) && Objects.equals(this.totalPrice, purchaseOrderItemMDTO.totalPrice) && Objects.equals(this.price, purchaseOrderItemMDTO.price) && Objects.equals(this.virtual, purchaseOrderItemMDTO.virtual) && Objects.equals(this.condiments, purchaseOrderItemMDTO.condiments) && Objects.equals(this.specialDiscountAmount, purchaseOrderItemMDTO.specialDiscountAmount) && Objects.equals(this.loyaltyDiscountAmount, purchaseOrderItemMDTO.loyaltyDiscountAmount) && Objects.equals(this.subitem, purchaseOrderItemMDTO.subitem) && Objects.equals(this.itemEvent, purchaseOrderItemMDTO.itemEvent);
    }

    /**
     * Barcode
     *
     * @return barcode
     **/
    @Nullable
    public String getBarcode() {
        return barcode;
    }

    /**
     * Combo id
     *
     * @return comboId
     **/
    @Nullable
    public Long getComboId() {
        return comboId;
    }

    /**
     * Items condiments.
     *
     * @return condiments
     **/
    @Nullable
    @Valid
    @Size(max = 100000)
    public List<CondimentMDTO> getCondiments() {
        return condiments;
    }

    /**
     * Image name.
     *
     * @return imageName
     **/
    @Nullable
    public String getImageName() {
        return imageName;
    }

    /**
     * Get itemEvent
     *
     * @return itemEvent
     **/
    @Nullable
    @Valid
    public ItemEventMDTO getItemEvent() {
        return itemEvent;
    }

    /**
     * Line number in the purchase order
     *
     * @return lineNumber
     **/
    @Nonnull
    @NotNull
    public Integer getLineNumber() {
        return lineNumber;
    }

    /**
     * Loyalty discount amount.
     *
     * @return loyaltyDiscountAmount
     **/
    @Nullable
    @Valid
    public BigDecimal getLoyaltyDiscountAmount() {
        return loyaltyDiscountAmount;
    }

    /**
     * Per item price.
     *
     * @return price
     **/
    @Nullable
    @Valid
    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Item quantity
     *
     * @return quantity
     **/
    @Nonnull
    @NotNull
    public Integer getQuantity() {
        return quantity;
    }

    /**
     * Items receipt description.
     *
     * @return receiptText
     **/
    @Nullable
    public String getReceiptText() {
        return receiptText;
    }

    /**
     * Retail modifiedItem
     *
     * @return retailModifiedItemId
     **/
    @Nonnull
    @NotNull
    public Long getRetailModifiedItemId() {
        return retailModifiedItemId;
    }

    /**
     * Special discount amount.
     *
     * @return specialDiscountAmount
     **/
    @Nullable
    @Valid
    public BigDecimal getSpecialDiscountAmount() {
        return specialDiscountAmount;
    }

    /**
     * Get subitem
     *
     * @return subitem
     **/
    @Nullable
    @Valid
    public SubItemMDTO getSubitem() {
        return subitem;
    }

    /**
     * Suborder identifier
     *
     * @return suborderId
     **/
    @Nullable
    public Integer getSuborderId() {
        return suborderId;
    }

    @Nullable
    @Valid
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    /**
     * Starts false for objects made by the no-argument constructor, and virtual is one of the four
     * keys that validateJsonElement requires in incoming JSON.
     */
    @Nonnull
    @NotNull
    public Boolean getVirtual() {
        return virtual;
    }

    /**
     * Hashes the same sixteen fields that equals compares, so equal items get equal hashes.
     * Because the fields are mutable, changing one after the item is stored in a HashSet or used
     * as a HashMap key leaves it under a stale hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(lineNumber, comboId, suborderId, retailModifiedItemId, imageName, barcode, receiptText, quantity, totalPrice, price, virtual, condiments, specialDiscountAmount, loyaltyDiscountAmount, subitem, itemEvent);
    }

    public PurchaseOrderItemMDTO imageName(String imageName) {
        this.imageName = imageName;
        return this;
    }

    public PurchaseOrderItemMDTO itemEvent(ItemEventMDTO itemEvent) {
        this.itemEvent = itemEvent;
        return this;
    }

    public PurchaseOrderItemMDTO lineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
        return this;
    }

    public PurchaseOrderItemMDTO loyaltyDiscountAmount(BigDecimal loyaltyDiscountAmount) {
        this.loyaltyDiscountAmount = loyaltyDiscountAmount;
        return this;
    }

    public PurchaseOrderItemMDTO price(BigDecimal price) {
        this.price = price;
        return this;
    }

    public PurchaseOrderItemMDTO quantity(Integer quantity) {
        this.quantity = quantity;
        return this;
    }

    public PurchaseOrderItemMDTO receiptText(String receiptText) {
        this.receiptText = receiptText;
        return this;
    }

    public PurchaseOrderItemMDTO retailModifiedItemId(Long retailModifiedItemId) {
        this.retailModifiedItemId = retailModifiedItemId;
        return this;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setComboId(Long comboId) {
        this.comboId = comboId;
    }

    public void setCondiments(List<CondimentMDTO> condiments) {
        this.condiments = condiments;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setItemEvent(ItemEventMDTO itemEvent) {
        this.itemEvent = itemEvent;
    }

    public void setLineNumber(Integer lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setLoyaltyDiscountAmount(BigDecimal loyaltyDiscountAmount) {
        this.loyaltyDiscountAmount = loyaltyDiscountAmount;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setReceiptText(String receiptText) {
        this.receiptText = receiptText;
    }

    public void setRetailModifiedItemId(Long retailModifiedItemId) {
        this.retailModifiedItemId = retailModifiedItemId;
    }

    public void setSpecialDiscountAmount(BigDecimal specialDiscountAmount) {
        this.specialDiscountAmount = specialDiscountAmount;
    }

    public void setSubitem(SubItemMDTO subitem) {
        this.subitem = subitem;
    }

    public void setSuborderId(Integer suborderId) {
        this.suborderId = suborderId;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setVirtual(Boolean virtual) {
        this.virtual = virtual;
    }

    public PurchaseOrderItemMDTO specialDiscountAmount(BigDecimal specialDiscountAmount) {
        this.specialDiscountAmount = specialDiscountAmount;
        return this;
    }

    public PurchaseOrderItemMDTO subitem(SubItemMDTO subitem) {
        this.subitem = subitem;
        return this;
    }

    public PurchaseOrderItemMDTO suborderId(Integer suborderId) {
        this.suborderId = suborderId;
        return this;
    }

    /**
     * Convert an instance of PurchaseOrderItemMDTO to a JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        // Serializes through the Gson instance returned by JSON.getGson(), so the output uses the
        // @SerializedName keys above and whatever adapters that instance has registered.
        return JSON.getGson().toJson(this);
    }

    /**
     * Builds a multi-line, indented text of all sixteen fields, with nested values indented by
     * toIndentedString. The result is not JSON; toJson produces that.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PurchaseOrderItemMDTO {\n");
        sb.append("    lineNumber: ").append(toIndentedString(lineNumber)).append("\n");
        sb.append("    comboId: ").append(toIndentedString(comboId)).append("\n");
        sb.append("    suborderId: ").append(toIndentedString(suborderId)).append("\n");
        sb.append("    retailModifiedItemId: ").append(toIndentedString(retailModifiedItemId)).append("\n");
        sb.append("    imageName: ").append(toIndentedString(imageName)).append("\n");
        sb.append("    barcode: ").append(toIndentedString(barcode)).append("\n");
        sb.append("    receiptText: ").append(toIndentedString(receiptText)).append("\n");
        sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
        sb.append("    totalPrice: ").append(toIndentedString(totalPrice)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    virtual: ").append(toIndentedString(virtual)).append("\n");
        sb.append("    condiments: ").append(toIndentedString(condiments)).append("\n");
        sb.append("    specialDiscountAmount: ").append(toIndentedString(specialDiscountAmount)).append("\n");
        sb.append("    loyaltyDiscountAmount: ").append(toIndentedString(loyaltyDiscountAmount)).append("\n");
        sb.append("    subitem: ").append(toIndentedString(subitem)).append("\n");
        sb.append("    itemEvent: ").append(toIndentedString(itemEvent)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    public PurchaseOrderItemMDTO totalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }

    public PurchaseOrderItemMDTO virtual(Boolean virtual) {
        this.virtual = virtual;
        return this;
    }

    /**
     * The static block adds every JSON key this model maps except itemEvent. The set is public,
     * static and mutable, so changes made anywhere are seen by all users.
     */
    public static HashSet<String> openapiFields = new HashSet<>();
    public static final String SERIALIZED_NAME_BARCODE = "barcode";
    public static final String SERIALIZED_NAME_COMBO_ID = "comboId";
    public static final String SERIALIZED_NAME_CONDIMENTS = "condiments";
    public static final String SERIALIZED_NAME_IMAGE_NAME = "imageName";
    public static final String SERIALIZED_NAME_ITEM_EVENT = "itemEvent";
    public static final String SERIALIZED_NAME_LINE_NUMBER = "lineNumber";
    public static final String SERIALIZED_NAME_LOYALTY_DISCOUNT_AMOUNT = "loyaltyDiscountAmount";
    public static final String SERIALIZED_NAME_PRICE = "price";
    public static final String SERIALIZED_NAME_QUANTITY = "quantity";
    public static final String SERIALIZED_NAME_RECEIPT_TEXT = "receiptText";
    public static final String SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID = "retailModifiedItemId";
    public static final String SERIALIZED_NAME_SPECIAL_DISCOUNT_AMOUNT = "specialDiscountAmount";
    public static final String SERIALIZED_NAME_SUBITEM = "subitem";
    public static final String SERIALIZED_NAME_SUBORDER_ID = "suborderId";
    public static final String SERIALIZED_NAME_TOTAL_PRICE = "totalPrice";
    public static final String SERIALIZED_NAME_VIRTUAL = "virtual";

    /**
     * Assigned once in the static block below. validateJsonElement reads it both for the
     * null-input check and for the per-key presence loop.
     */
    public static HashSet<String> openapiRequiredFields;

    static {
        // Static initializers run in textual order, so openapiFields, created at its declaration
        // above, already exists when these adds run.
        openapiFields.add("lineNumber");
        openapiFields.add("comboId");
        openapiFields.add("suborderId");
        openapiFields.add("retailModifiedItemId");
        openapiFields.add("imageName");
        openapiFields.add("barcode");
        openapiFields.add("receiptText");
        openapiFields.add("quantity");
        openapiFields.add("totalPrice");
        openapiFields.add("price");
        openapiFields.add("virtual");
        openapiFields.add("condiments");
        openapiFields.add("specialDiscountAmount");
        openapiFields.add("loyaltyDiscountAmount");
        openapiFields.add("subitem");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "itemEvent");
        // These four adds mean the required set is never empty after class loading, which is why a
        // null element always fails in validateJsonElement. They match the four getters marked
        // @NotNull.
        openapiRequiredFields.add("lineNumber");
        openapiRequiredFields.add("retailModifiedItemId");
        openapiRequiredFields.add("quantity");
        openapiRequiredFields.add("virtual");
    }

    /**
     * Create an instance of PurchaseOrderItemMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of PurchaseOrderItemMDTO
     */
    public static PurchaseOrderItemMDTO fromJson(String jsonString) throws IOException {
        // Parses with the same shared Gson instance as toJson. This method itself does not call
        // validateJsonElement.
        return JSON.getGson().fromJson(jsonString, PurchaseOrderItemMDTO.class);
    }

    @Override
    public int describeContents() {
        // Reports that the flattened form has no special contents such as file descriptors.
        return 0;
    }

    /**
     * Writes the sixteen fields with writeValue, which prefixes each value with a type tag and
     * accepts null, so optional fields need no separate presence flag. The Parcel constructor must
     * read them back in exactly this order; inserting or reordering a field on only one side
     * shifts every later value into the wrong cast.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(lineNumber);
        parcel.writeValue(comboId);
        parcel.writeValue(suborderId);
        parcel.writeValue(retailModifiedItemId);
        parcel.writeValue(imageName);
        parcel.writeValue(barcode);
        parcel.writeValue(receiptText);
        parcel.writeValue(quantity);
        // BigDecimal has no Parcel-specific form, so writeValue stores it through Java
        // Serializable.
        parcel.writeValue(totalPrice);
        parcel.writeValue(price);
        parcel.writeValue(virtual);
        // The list is written element by element with writeValue, so each CondimentMDTO must
        // itself be a type that writeValue accepts.
        parcel.writeValue(condiments);
        parcel.writeValue(specialDiscountAmount);
        parcel.writeValue(loyaltyDiscountAmount);
        parcel.writeValue(subitem);
        parcel.writeValue(itemEvent);
    }

    /**
     * Rebuilds an item from a Parcel written by writeToParcel, reading the same sixteen values in
     * the same order. The field initializer first sets virtual to false, but the value read from
     * the Parcel replaces it.
     */
    public PurchaseOrderItemMDTO(Parcel parcel) {
        // Boxed numbers, strings and Booleans are built-in Parcel types, so no class loader is
        // needed to read them.
        lineNumber = (Integer) parcel.readValue(null);
        comboId = (Long) parcel.readValue(null);
        suborderId = (Integer) parcel.readValue(null);
        retailModifiedItemId = (Long) parcel.readValue(null);
        imageName = (String) parcel.readValue(null);
        barcode = (String) parcel.readValue(null);
        receiptText = (String) parcel.readValue(null);
        quantity = (Integer) parcel.readValue(null);
        // Class loaders are passed for values that may need a class lookup: the Serializable
        // BigDecimal amounts and the nested model types.
        totalPrice = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        price = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        virtual = (Boolean) parcel.readValue(null);
        // Unchecked cast: the list comes back as whatever readValue builds, with its elements read
        // using the CondimentMDTO class loader.
        condiments = (List<CondimentMDTO>) parcel.readValue(CondimentMDTO.class.getClassLoader());
        specialDiscountAmount = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        loyaltyDiscountAmount = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        subitem = (SubItemMDTO) parcel.readValue(SubItemMDTO.class.getClassLoader());
        itemEvent = (ItemEventMDTO) parcel.readValue(ItemEventMDTO.class.getClassLoader());
    }

    /**
     * Gson factory for registering this model on a GsonBuilder. It gives Gson a wrapper around the
     * adapter Gson would otherwise use for this type.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<?> rawType = type.getRawType();
            // Returning null tells Gson that this factory does not handle the requested type, so
            // Gson moves on to the next factory.
            if (!PurchaseOrderItemMDTO.class.isAssignableFrom(rawType)) {
                return null;
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory when it looks up the adapter, so the wrapper
            // gets the next adapter in line rather than itself, which would recurse without end.
            final TypeAdapter<PurchaseOrderItemMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(PurchaseOrderItemMDTO.class));

            // nullSafe makes the returned adapter write JSON null for a null object and return
            // null when reading JSON null, without calling the wrapper in those cases.
            return (TypeAdapter<T>) new PurchaseOrderItemMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }
}

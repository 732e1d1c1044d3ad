/*
 * Holds one item's discount figures (undiscounted price, discount amount and total as BigDecimals,
 * plus discountText and priceText) and moves them between JSON and Android parcels. fromJson and
 * toJson go through the shared Gson instance, and validateJsonElement checks a parsed element's
 * two text fields before use. writeToParcel and the Parcel constructor rebuild an instance field
 * by field in one fixed order. No key name is added to the required set directly, and every getter
 * is marked nullable.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

public class ItemDiscountMDTO implements Parcelable {
    /**
     * Android finds this public static CREATOR field by convention when it rebuilds an instance
     * from a parcel.
     */
    public static final Creator<ItemDiscountMDTO> CREATOR = new CreatorFactory(16);

    /**
     * These static name sets are shared by all instances and filled once by the static block. Only
     * the null check in validateJsonElement reads openapiRequiredFields.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    /**
     * The read order must match writeToParcel: three BigDecimals, then discountText, then
     * priceText. The decimals are interchangeable by type, and so are the two strings. Reordering
     * within either group would therefore silently move values instead of failing a cast.
     */
    public ItemDiscountMDTO(Parcel parcel) {
        this.undiscountedPrice = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.discountAmount = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.total = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.discountText = (String) parcel.readValue(null);
        this.priceText = (String) parcel.readValue(null);
    }

    /**
     * Each fluent setter stores one field and returns this, so a discount can be built in one
     * chained expression, as in new ItemDiscountMDTO().total(t).priceText(s).
     */
    public ItemDiscountMDTO discountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
        return this;
    }

    public ItemDiscountMDTO discountText(String discountText) {
        this.discountText = discountText;
        return this;
    }

    /**
     * Returning null for unrelated types lets Gson try its other factories. The delegate is
     * requested with this factory skipped, which stops the wrapping adapter from finding itself.
     * nullSafe passes JSON null through as a null object without calling the wrapper.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (!ItemDiscountMDTO.class.isAssignableFrom(typeToken.getRawType()))
                return null;
            TypeAdapter<JsonElement> jsonElementTypeAdapter =
                    (TypeAdapter<JsonElement>) gson.getAdapter(com.google.gson.JsonElement.class);
            return (TypeAdapter<T>) (new ItemDiscountAdapter(
                    gson.<ItemDiscountMDTO>getDelegateAdapter(this,TypeToken.get(ItemDiscountMDTO.class)),
                    jsonElementTypeAdapter)).nullSafe();
        }
    }

    /**
     * Parses with the Gson instance from JSON.getGson(). Bad input raises Gson's unchecked
     * exceptions rather than the declared IOException.
     */
    public static ItemDiscountMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ItemDiscountMDTO.class);
    }

    public static final String SERIALIZED_NAME_DISCOUNT_AMOUNT = "discountAmount";
    @SerializedName(SERIALIZED_NAME_DISCOUNT_AMOUNT)
    private BigDecimal discountAmount;

    public static final String SERIALIZED_NAME_DISCOUNT_TEXT = "discountText";
    @SerializedName(SERIALIZED_NAME_DISCOUNT_TEXT)
    private String discountText;

    public static final String SERIALIZED_NAME_PRICE_TEXT = "priceText";
    @SerializedName(SERIALIZED_NAME_PRICE_TEXT)
    private String priceText;

    public static final String SERIALIZED_NAME_TOTAL = "total";
    @SerializedName(SERIALIZED_NAME_TOTAL)
    private BigDecimal total;

    public static final String SERIALIZED_NAME_UNDISCOUNTED_PRICE = "undiscountedPrice";
    @SerializedName(SERIALIZED_NAME_UNDISCOUNTED_PRICE)
    private BigDecimal undiscountedPrice;

    public ItemDiscountMDTO priceText(String priceText) {
        this.priceText = priceText;
        return this;
    }

    public ItemDiscountMDTO total(BigDecimal total) {
        this.total = total;
        return this;
    }

    public ItemDiscountMDTO undiscountedPrice(BigDecimal undiscountedPrice) {
        this.undiscountedPrice = undiscountedPrice;
        return this;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public void setUndiscountedPrice(BigDecimal undiscountedPrice) {
        this.undiscountedPrice = undiscountedPrice;
    }

    static {
        // Runs once at class load. openapiRequiredFields is whatever addAndCreateSet returns for
        // the four names gathered here plus priceText. Nothing is added to it directly afterwards.
        openapiFields = new HashSet<>();
        openapiFields.add(SERIALIZED_NAME_UNDISCOUNTED_PRICE);
        openapiFields.add(SERIALIZED_NAME_DISCOUNT_AMOUNT);
        openapiFields.add(SERIALIZED_NAME_TOTAL);
        openapiFields.add(SERIALIZED_NAME_DISCOUNT_TEXT);
        openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, SERIALIZED_NAME_PRICE_TEXT);
    }

    public ItemDiscountMDTO() {
    }

    /**
     * A null element throws only when the required set is non-empty, and the message lists that
     * set.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!ItemDiscountMDTO.openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", ItemDiscountMDTO.openapiRequiredFields.toString(), " in ItemDiscountMDTO is not found in the empty JSON string"));
            }
        }

        // getAsJsonObject throws IllegalStateException when the element is an array or a
        // primitive. Past this point only discountText and priceText are checked, and neither has
        // to be present.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // A text field may be absent or JSON null; otherwise it must be a primitive.
        // {"discountText": ["x"]} throws, while {"discountText": 10} passes because numbers count
        // as primitives too. The three decimal fields are not examined.
        if (jsonObj.get(SERIALIZED_NAME_DISCOUNT_TEXT) != null && !jsonObj.get(SERIALIZED_NAME_DISCOUNT_TEXT).isJsonNull() && !jsonObj.get(SERIALIZED_NAME_DISCOUNT_TEXT).isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `discountText` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_DISCOUNT_TEXT).toString(), "`"));
        }
        if (jsonObj.get(SERIALIZED_NAME_PRICE_TEXT) != null && !jsonObj.get(SERIALIZED_NAME_PRICE_TEXT).isJsonNull() && !jsonObj.get(SERIALIZED_NAME_PRICE_TEXT).isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `priceText` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_PRICE_TEXT).toString(), "`"));
        }
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass() makes a subclass instance never equal to this class. Objects.equals
        // lets two null fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItemDiscountMDTO itemDiscountMDTO = (ItemDiscountMDTO) o;
        // BigDecimal.equals depends on scale, so totals of 2.0 and 2.00 make two otherwise
        // identical discounts unequal. compareTo would report those two values as the same.
        if (Objects.equals(this.undiscountedPrice, itemDiscountMDTO.undiscountedPrice) && Objects.equals(this.discountAmount, itemDiscountMDTO.discountAmount) && Objects.equals(this.total, itemDiscountMDTO.total) && Objects.equals(this.discountText, itemDiscountMDTO.discountText) && Objects.equals(this.priceText, itemDiscountMDTO.priceText)) {
            return true;
        }
        return false;
    }

    @Nullable
    @Valid
    public BigDecimal getDiscountAmount() {
        // The stored reference is returned as is. Nothing here fills a default, so callers must
        // expect null for an unset field.
        return this.discountAmount;
    }

    @Nullable
    public String getDiscountText() {
        return this.discountText;
    }

    @Nullable
    public String getPriceText() {
        return this.priceText;
    }

    @Nullable
    @Valid
    public BigDecimal getTotal() {
        return this.total;
    }

    @Nullable
    @Valid
    public BigDecimal getUndiscountedPrice() {
        return this.undiscountedPrice;
    }

    @Override
    public int hashCode() {
        // Hashes the five fields equals compares. BigDecimal hashes also depend on scale, so 2.0
        // and 2.00 hash apart, which keeps the hash consistent with equals.
        return Objects.hash(this.undiscountedPrice, this.discountAmount, this.total, this.discountText, this.priceText);
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ItemDiscountMDTO {\n");
        sb.append("    undiscountedPrice: ").append(toIndentedString(this.undiscountedPrice)).append("\n");
        sb.append("    discountAmount: ").append(toIndentedString(this.discountAmount)).append("\n");
        sb.append("    total: ").append(toIndentedString(this.total)).append("\n");
        sb.append("    discountText: ").append(toIndentedString(this.discountText)).append("\n");
        sb.append("    priceText: ").append(toIndentedString(this.priceText)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Indents continuation lines: a value printing "x\ny" becomes "x\n    y", so nested output
     * stays under its label.
     */
    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeValue stores a type tag before each value, which is how readValue in the
        // constructor recovers a BigDecimal (as a Serializable) or a String. The write order is
        // the contract the constructor depends on.
        parcel.writeValue(this.undiscountedPrice);
        parcel.writeValue(this.discountAmount);
        parcel.writeValue(this.total);
        parcel.writeValue(this.discountText);
        parcel.writeValue(this.priceText);
    }
}

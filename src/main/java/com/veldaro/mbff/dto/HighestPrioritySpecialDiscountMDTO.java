/*
 * Holds one special discount: a minimum quantity, a BigDecimal price, a special type string and a
 * special id, with all four getters annotated as non-null. It converts that data to and from JSON,
 * Android parcels and debug text. Gson does the JSON work through the shared JSON.getGson()
 * instance, and CustomTypeAdapterFactory wraps the default reflective adapter. validateJsonElement
 * requires all four keys and demands that specialType be a JSON primitive. Parcel writing and
 * reading go through the four fields in one fixed order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.DtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class HighestPrioritySpecialDiscountMDTO implements Parcelable
{
    public static final String SERIALIZED_NAME_MINIMUM_QUANTITY = "minimumQuantity";
    @SerializedName( SERIALIZED_NAME_MINIMUM_QUANTITY )
    private Integer minimumQuantity;

    public static final String SERIALIZED_NAME_PRICE = "price";
    @SerializedName( SERIALIZED_NAME_PRICE )
    private BigDecimal price;

    public static final String SERIALIZED_NAME_SPECIAL_TYPE = "specialType";
    @SerializedName( SERIALIZED_NAME_SPECIAL_TYPE )
    private String specialType;

    public static final String SERIALIZED_NAME_SPECIAL_ID = "specialId";
    @SerializedName( SERIALIZED_NAME_SPECIAL_ID )
    private Integer specialId;

    public HighestPrioritySpecialDiscountMDTO()
    { }

    /**
     * Parses through the shared Gson instance, so this class's registered factory and validation
     * path take part in the conversion.
     */
    public static HighestPrioritySpecialDiscountMDTO fromJson(String jsonString) throws IOException { return JSON.getGson().fromJson(jsonString, HighestPrioritySpecialDiscountMDTO.class); }

    /**
     * Indents each continuation line by four spaces for nested output; null prints as "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HighestPrioritySpecialDiscountMDTO highestPrioritySpecialDiscountMDTO = (HighestPrioritySpecialDiscountMDTO) o;
        // price is compared with BigDecimal.equals, which checks scale as well as value: 1.0 and
        // 1.00 are not equal, so two discounts differing only that way are unequal.
        return Objects.equals(this.minimumQuantity, highestPrioritySpecialDiscountMDTO.minimumQuantity) &&
                Objects.equals(this.price, highestPrioritySpecialDiscountMDTO.price) &&
                Objects.equals(this.specialType, highestPrioritySpecialDiscountMDTO.specialType) &&
                Objects.equals(this.specialId, highestPrioritySpecialDiscountMDTO.specialId);
    }

    /**
     * These annotations describe a contract only; a default-constructed instance returns null from
     * every getter until its fields are set or parsed.
     */
    @Nonnull
    @NotNull
    public Integer getMinimumQuantity() { return minimumQuantity; }

    @Nonnull
    @NotNull
    @Valid
    public BigDecimal getPrice() { return price; }

    @Nonnull
    @NotNull
    public Integer getSpecialId() { return specialId; }

    @Nonnull
    @NotNull
    public String getSpecialType() { return specialType; }

    /**
     * Hashes the same four fields that equals compares, so the BigDecimal scale affects the hash
     * in the same way.
     */
    @Override
    public int hashCode() { return Objects.hash(minimumQuantity, price, specialType, specialId); }

    /**
     * Fluent setters assign the field and return this, so several values can be set in one chained
     * expression.
     */
    public HighestPrioritySpecialDiscountMDTO minimumQuantity(Integer minimumQuantity)
    {
        this.minimumQuantity = minimumQuantity;
        return this;
    }

    public HighestPrioritySpecialDiscountMDTO price(BigDecimal price)
    {
        this.price = price;
        return this;
    }

    public void setMinimumQuantity(Integer minimumQuantity) { this.minimumQuantity = minimumQuantity; }

    public void setPrice(BigDecimal price) { this.price = price; }

    public void setSpecialId(Integer specialId) { this.specialId = specialId; }

    public void setSpecialType(String specialType) { this.specialType = specialType; }

    public HighestPrioritySpecialDiscountMDTO specialId(Integer specialId)
    {
        this.specialId = specialId;
        return this;
    }

    public HighestPrioritySpecialDiscountMDTO specialType(String specialType)
    {
        this.specialType = specialType;
        return this;
    }

    public String toJson() { return JSON.getGson().toJson(this); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class HighestPrioritySpecialDiscountMDTO {\n");
        sb.append("    minimumQuantity: ").append(toIndentedString(minimumQuantity)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    specialType: ").append(toIndentedString(specialType)).append("\n");
        sb.append("    specialId: ").append(toIndentedString(specialId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order minimumQuantity, price, specialType, specialId must match the reads in
        // the Parcel constructor field for field.
        out.writeValue(minimumQuantity);
        out.writeValue(price);
        out.writeValue(specialType);
        out.writeValue(specialId);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel;
     * DtoParcelCreator does the work.
     */
    public static final Creator<HighestPrioritySpecialDiscountMDTO> CREATOR = new DtoParcelCreator(4);

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; a mismatch would cast a
     * value to the wrong type.
     */
    public HighestPrioritySpecialDiscountMDTO(Parcel in) {
        minimumQuantity = (Integer) in.readValue(null);
        // BigDecimal is not a basic parcel type, so writeValue stores it as a Serializable value;
        // this read passes BigDecimal's loader to resolve it.
        price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        specialType = (String) in.readValue(null);
        specialId = (Integer) in.readValue(null);
    }

    /**
     * Public, mutable, static sets of JSON key names; specialId appears only in the required set.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("minimumQuantity");
        openapiFields.add("price");
        openapiFields.add("specialType");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "specialId");
        // These adds put all four keys into the required set, whatever the helper call above
        // placed there.
        openapiRequiredFields.add("minimumQuantity");
        openapiRequiredFields.add("price");
        openapiRequiredFields.add("specialType");
        openapiRequiredFields.add("specialId");
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!HighestPrioritySpecialDiscountMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'HighestPrioritySpecialDiscountMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            final TypeAdapter<HighestPrioritySpecialDiscountMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(HighestPrioritySpecialDiscountMDTO.class));

            return (TypeAdapter<T>) new HighestPrioritySpecialDiscountMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    /**
     * The element must be a JSON object holding every required key; only specialType gets a
     * further type check.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!HighestPrioritySpecialDiscountMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(String.format("The required field(s) %s in HighestPrioritySpecialDiscountMDTO is not found in the empty JSON string", HighestPrioritySpecialDiscountMDTO.openapiRequiredFields.toString()));
            }
        }

        Set<String> requiredFields = HighestPrioritySpecialDiscountMDTO.openapiRequiredFields;

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : requiredFields) {
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // The presence check above ensures get returns a value here. An explicit JSON null for
        // specialType is a JsonNull, not a primitive, so it throws, while {"specialType": 5}
        // passes.
        if (!jsonObj.get("specialType").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `specialType` to be a primitive type in the JSON string but got `%s`", jsonObj.get("specialType").toString()));
        }
    }
}

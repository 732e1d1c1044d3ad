/*
 * Holds a loyalty points reading, made of spendable and yearly counts plus a message, and converts
 * it to and from JSON through the shared Gson and to and from Android Parcels. validateJsonElement
 * checks the shape of raw JSON on its own. The nested factory hands Gson a dedicated adapter for
 * this class. Every field may be null and is filled by plain setters or by chaining methods that
 * return this.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nullable;

import app.binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.LoyaltyDtoParcelCreator;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class LoyaltyPointsMDTO implements Parcelable {
    /**
     * Android reads this static field to rebuild instances from a Parcel, and its reads must
     * follow the field order that writeToParcel uses.
     */
    public static final Creator<LoyaltyPointsMDTO> CREATOR = new LoyaltyDtoParcelCreator(27);
    public static final String SERIALIZED_NAME_SPENDABLE = "spendable";
    public static final String SERIALIZED_NAME_YEARLY = "yearly";
    public static final String SERIALIZED_NAME_MESSAGE = "message";
    /**
     * Known JSON keys for this type; openapiRequiredFields is derived from this set in the static
     * block, after the adds have run.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    @SerializedName("spendable")
    private Integer spendable;
    @SerializedName("yearly")
    private Integer yearly;
    @SerializedName("message")
    private String message;

    static {
        openapiFields = new HashSet<>();
        openapiFields.add("spendable");
        openapiFields.add("yearly");
        openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, "message");
    }

    public LoyaltyPointsMDTO() {
    }

    public static LoyaltyPointsMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, LoyaltyPointsMDTO.class);
    }

    /**
     * Indents every line after the first by four spaces so nested values line up inside toString;
     * "a\nb" becomes "a\n    b", and null prints as "null".
     */
    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    /**
     * Only message is shape-checked: absent, JSON null or any primitive (string, number, boolean)
     * passes, while {"message": {"a": 1}} throws IllegalArgumentException. spendable and yearly
     * are not inspected.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in LoyaltyPointsMDTO is not found in the empty JSON string"));
            }
        }

        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, for
        // example an array.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        if ((jsonObj.get("message") != null) && !jsonObj.get("message").isJsonNull() && !jsonObj.get("message").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("Expected the field `message` to be a primitive type in the JSON string but got `", jsonObj.get("message").toString(), "`"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never compares equal, then
     * compares each field with null-safe Objects.equals; hashCode uses the same three fields,
     * which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            LoyaltyPointsMDTO loyaltyPointsMDTO = (LoyaltyPointsMDTO) o;
            return Objects.equals(this.spendable, loyaltyPointsMDTO.spendable) && Objects.equals(this.yearly, loyaltyPointsMDTO.yearly) && Objects.equals(this.message, loyaltyPointsMDTO.message);
        } else {
            return false;
        }
    }

    @Nullable
    public String getMessage() {
        return this.message;
    }

    @Nullable
    public Integer getSpendable() {
        return this.spendable;
    }

    @Nullable
    public Integer getYearly() {
        return this.yearly;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.spendable, this.yearly, this.message});
    }

    /**
     * Returns this so calls chain, e.g. new LoyaltyPointsMDTO().spendable(120).yearly(800).
     */
    public LoyaltyPointsMDTO message(String message) {
        this.message = message;
        return this;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSpendable(Integer spendable) {
        this.spendable = spendable;
    }

    public void setYearly(Integer yearly) {
        this.yearly = yearly;
    }

    public LoyaltyPointsMDTO spendable(Integer spendable) {
        this.spendable = spendable;
        return this;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return MessageFormatter.StringHelpers.appendTwo(new StringBuilder("class LoyaltyPointsMDTO {\n    spendable: ")
                .append(this.toIndentedString(this.spendable)).append("\n    yearly: ").append(this.toIndentedString(this.yearly))
                .append("\n    message: "), this.toIndentedString(this.message), "\n}");
    }

    /**
     * writeValue tags each value with its type and accepts null; the Parcel constructor must read
     * spendable, yearly and message back in this same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        parcel.writeValue(this.spendable);
        parcel.writeValue(this.yearly);
        parcel.writeValue(this.message);
    }

    public LoyaltyPointsMDTO yearly(Integer yearly) {
        this.yearly = yearly;
        return this;
    }

    /**
     * A null class loader is enough because Integer and String are built-in Parcel types; a stored
     * null comes back as null.
     */
    public LoyaltyPointsMDTO(Parcel source) {
        this.spendable = (Integer) source.readValue((ClassLoader) null);
        this.yearly = (Integer) source.readValue((ClassLoader) null);
        this.message = (String) source.readValue((ClassLoader) null);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        public CustomTypeAdapterFactory() {
        }

        /**
         * Returning null for unrelated types lets Gson try its other factories. getDelegateAdapter
         * skips this factory, which avoids recursive lookup, and nullSafe makes a JSON null read
         * and write as null.
         */
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!LoyaltyPointsMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            } else {
                TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                TypeAdapter<LoyaltyPointsMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(LoyaltyPointsMDTO.class));
                return (TypeAdapter<T>) new LoyaltyPointsMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
            }
        }
    }
}

/*
 * Carries one tax amount, a tax type id paired with a BigDecimal amount, between JSON through Gson
 * and between Android components through Parcel. Parsing and writing JSON use the Gson instance
 * from JSON.getGson(), and the nested factory gives Gson a wrapped adapter for this type.
 * validateJsonElement checks a parsed element against the static required-field set that the
 * static block fills. The Parcel constructor must read the fields in the order writeToParcel
 * writes them: taxTypeId, then amount.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import collections.AppUtils;
import lorrirex.ParcelCreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

public class TaxTypeAmountMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_AMOUNT = "amount";
    public static final String SERIALIZED_NAME_TAX_TYPE_ID = "taxTypeId";
    // shared creator; the argument selects the type it builds
    public static final Creator<TaxTypeAmountMDTO> CREATOR = new ParcelCreatorFactory(1);
    public static HashSet<String> openapiFields = new HashSet<>();
    /**
     * Built from openapiFields in the static block and then given both taxTypeId and amount, so it
     * always holds those two names once the class is loaded.
     */
    public static HashSet<String> openapiRequiredFields;
    @SerializedName("taxTypeId")
    private Integer taxTypeId;
    @SerializedName("amount")
    private BigDecimal amount;

    public TaxTypeAmountMDTO() {
    }

    public TaxTypeAmountMDTO amount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    /**
     * The annotations state the contract for validators. The getter returns the field as stored,
     * so an instance made with the no-argument constructor gives null until amount or setAmount is
     * called.
     */
    @Nonnull
    @Valid
    @NotNull
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public TaxTypeAmountMDTO taxTypeId(Integer taxTypeId) {
        this.taxTypeId = taxTypeId;
        return this;
    }

    public @Nonnull @NotNull Integer getTaxTypeId() {
        return this.taxTypeId;
    }

    public void setTaxTypeId(Integer taxTypeId) {
        this.taxTypeId = taxTypeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            TaxTypeAmountMDTO taxTypeAmountDTO = (TaxTypeAmountMDTO)o;
            return Objects.equals(this.taxTypeId, taxTypeAmountDTO.taxTypeId) && Objects.equals(this.amount, taxTypeAmountDTO.amount);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.taxTypeId, this.amount});
    }

    @Override
    public String toString() {
        return "class TaxTypeAmountMDTO {\n    taxTypeId: " + this.toIndentedString(this.taxTypeId) + "\n    amount: " + this.toIndentedString(this.amount) + "\n" + "}";
    }

    private String toIndentedString(Object o) {
        // Indents each line after the first by four spaces so a multi-line value nests under its
        // label; a value with text "a", newline, "b" prints as "a", newline, four spaces, "b".
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public static TaxTypeAmountMDTO fromJson(String jsonString) throws IOException {
        return (TaxTypeAmountMDTO)JSON.getGson().fromJson(jsonString, TaxTypeAmountMDTO.class);
    }


    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // The required set is never empty, so a null element always throws here.
        if (jsonElement == null) {
            if (!openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(String.format("The required field(s) %s in TaxTypeAmountMDTO is not found in the empty JSON string", openapiRequiredFields.toString()));
            }
        }

        // JsonObject.get returns null only for an absent member, so a member present as JSON null
        // passes this check. Neither field's type is checked.
        for (String requiredField : openapiRequiredFields) {
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
            }
        }

        jsonElement.getAsJsonObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads the values back in this exact order. Swapping either side
        // would hand the Integer cast a BigDecimal and fail.
        parcel.writeValue(this.taxTypeId);
        parcel.writeValue(this.amount);
    }

    public TaxTypeAmountMDTO(Parcel parcel) {
        this.taxTypeId = (Integer)parcel.readValue((ClassLoader)null);
        this.amount = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
    }

    static {
        openapiFields.add("taxTypeId");
        openapiRequiredFields = AppUtils.addAndNewSet(TaxTypeAmountMDTO.openapiFields, "amount");
        openapiRequiredFields.add("taxTypeId");
        openapiRequiredFields.add("amount");
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        public CustomTypeAdapterFactory() {
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson that this factory does not handle the type, so Gson tries
            // its other factories.
            if (!TaxTypeAmountMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            } else {
                TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                // getDelegateAdapter skips this factory when it looks up the next adapter for the
                // class, so the lookup does not come back here. nullSafe makes the wrapper read
                // JSON null as a null object and write null for a null object.
                TypeAdapter<TaxTypeAmountMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(TaxTypeAmountMDTO.class));
                return (TypeAdapter<T>) (new TaxTypeAmountAdapter(thisAdapter, elementAdapter)).nullSafe();
            }
        }
    }
}

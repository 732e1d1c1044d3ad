/*
 * Holds a transfer voucher (a key, start and end times, a signature and a target payment method
 * id) and moves it between JSON through Gson and between Android components through Parcel.
 * Parsing and writing JSON use the Gson instance from JSON.getGson(), and the nested factory gives
 * Gson a wrapped adapter for this type. validateJsonElement first requires all five fields to be
 * present, then requires the four string fields to be JSON primitives. The Parcel constructor must
 * read the five values in the order writeToParcel writes them.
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

import collections.AppUtils;
import lorrirex.ParcelCreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class TransferVoucherMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_END_TIME = "endTime";
    public static final String SERIALIZED_NAME_SIGNATURE = "signature";
    public static final String SERIALIZED_NAME_START_TIME = "startTime";
    public static final String SERIALIZED_NAME_TARGET_PAYMENT_METHOD_ID = "targetPaymentMethodId";
    public static final String SERIALIZED_NAME_VOUCHER_KEY = "voucherKey";
    // shared creator; the argument selects the type it builds
    public static final Creator<TransferVoucherMDTO> CREATOR = new ParcelCreatorFactory(2);
    /**
     * Holds the four string field names. The static block passes it to AppUtils.addAndNewSet
     * together with targetPaymentMethodId to build the required set.
     */
    public static HashSet<String> openapiFields = new HashSet<>();
    /**
     * After the static block it holds all five field names, so it is never empty once the class is
     * loaded.
     */
    public static HashSet<String> openapiRequiredFields;
    @SerializedName("voucherKey")
    private String voucherKey;
    /**
     * Both times are kept as raw strings; nothing in this class parses, checks or compares them.
     */
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("signature")
    private String signature;
    @SerializedName("targetPaymentMethodId")
    private Long targetPaymentMethodId;

    public TransferVoucherMDTO() {
    }

    public TransferVoucherMDTO endTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * The annotations state the contract for validators. Each getter returns its field as stored,
     * so a freshly constructed instance gives null until that field is set.
     */
    @Nonnull
    @NotNull
    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public TransferVoucherMDTO signature(String signature) {
        this.signature = signature;
        return this;
    }

    public @Nonnull @NotNull String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public TransferVoucherMDTO startTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public @Nonnull @NotNull String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public TransferVoucherMDTO targetPaymentMethodId(Long targetPaymentMethodId) {
        this.targetPaymentMethodId = targetPaymentMethodId;
        return this;
    }

    public @Nonnull @NotNull Long getTargetPaymentMethodId() {
        return this.targetPaymentMethodId;
    }

    public void setTargetPaymentMethodId(Long targetPaymentMethodId) {
        this.targetPaymentMethodId = targetPaymentMethodId;
    }

    public TransferVoucherMDTO voucherKey(String voucherKey) {
        this.voucherKey = voucherKey;
        return this;
    }

    public @Nonnull @NotNull String getVoucherKey() {
        return this.voucherKey;
    }

    public void setVoucherKey(String voucherKey) {
        this.voucherKey = voucherKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            TransferVoucherMDTO transferVoucherDTO = (TransferVoucherMDTO)o;
            return Objects.equals(this.voucherKey, transferVoucherDTO.voucherKey) && Objects.equals(this.startTime, transferVoucherDTO.startTime) && Objects.equals(this.endTime, transferVoucherDTO.endTime) && Objects.equals(this.signature, transferVoucherDTO.signature) && Objects.equals(this.targetPaymentMethodId, transferVoucherDTO.targetPaymentMethodId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal vouchers give equal hashes.
        return Objects.hash(new Object[]{this.voucherKey, this.startTime, this.endTime, this.signature, this.targetPaymentMethodId});
    }

    @Override
    public String toString() {
        return "class TransferVoucherMDTO {\n    voucherKey: " + this.toIndentedString(this.voucherKey) + "\n    startTime: " + this.toIndentedString(this.startTime) + "\n    endTime: " + this.toIndentedString(this.endTime) + "\n    signature: " + this.toIndentedString(this.signature) + "\n    targetPaymentMethodId: " + this.toIndentedString(this.targetPaymentMethodId) + "\n" + "}";
    }

    private String toIndentedString(Object o) {
        // Indents each line after the first by four spaces so a multi-line value stays nested
        // under its label in toString.
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public static TransferVoucherMDTO fromJson(String jsonString) throws IOException {
        return (TransferVoucherMDTO)JSON.getGson().fromJson(jsonString, TransferVoucherMDTO.class);
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // The required set always holds five names, so a null element always throws here, before
        // any field is checked.
        if (jsonElement == null) {
            if (!openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(String.format("The required field(s) %s in TransferVoucherMDTO is not found in the empty JSON string", openapiRequiredFields.toString()));
            }
        }

        // This loop checks presence only, because get returns null just for an absent member. Once
        // it passes, none of the get calls below can return null.
        for (String requiredField : openapiRequiredFields) {
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
            }
        }

        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // A member present as JSON null passed the presence loop but is not a primitive, so it
        // fails here; for example, a voucherKey set to null throws the voucherKey message. A
        // number or boolean counts as a primitive and passes. The checks run in order, so only the
        // first bad field is reported, and targetPaymentMethodId gets no type check.
        if (!jsonObj.get("voucherKey").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `voucherKey` to be a primitive type in the JSON string but got `%s`", jsonObj.get("voucherKey").toString()));
        } else if (!jsonObj.get("startTime").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `startTime` to be a primitive type in the JSON string but got `%s`", jsonObj.get("startTime").toString()));
        } else if (!jsonObj.get("endTime").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `endTime` to be a primitive type in the JSON string but got `%s`", jsonObj.get("endTime").toString()));
        } else if (!jsonObj.get("signature").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `signature` to be a primitive type in the JSON string but got `%s`", jsonObj.get("signature").toString()));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads these five values back in exactly this order. Moving any
        // line on either side shifts every later value into the wrong field and fails its cast.
        parcel.writeValue(this.voucherKey);
        parcel.writeValue(this.startTime);
        parcel.writeValue(this.endTime);
        parcel.writeValue(this.signature);
        parcel.writeValue(this.targetPaymentMethodId);
    }

    public TransferVoucherMDTO(Parcel parcel) {
        // A null class loader is enough here because each value is a String or a Long, which
        // Parcel reads as built-in types. A value written as null reads back as null.
        this.voucherKey = (String)parcel.readValue((ClassLoader)null);
        this.startTime = (String)parcel.readValue((ClassLoader)null);
        this.endTime = (String)parcel.readValue((ClassLoader)null);
        this.signature = (String)parcel.readValue((ClassLoader)null);
        this.targetPaymentMethodId = (Long)parcel.readValue((ClassLoader)null);
    }

    static {
        openapiFields.add("voucherKey");
        openapiFields.add("startTime");
        openapiFields.add("endTime");
        openapiFields.add("signature");
        openapiRequiredFields = AppUtils.addAndNewSet(TransferVoucherMDTO.openapiFields, "targetPaymentMethodId");
        openapiRequiredFields.add("voucherKey");
        openapiRequiredFields.add("startTime");
        openapiRequiredFields.add("endTime");
        openapiRequiredFields.add("signature");
        openapiRequiredFields.add("targetPaymentMethodId");
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        public CustomTypeAdapterFactory() {
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson that this factory does not handle the type, so Gson tries
            // its other factories.
            if (!TransferVoucherMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            } else {
                TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                // getDelegateAdapter skips this factory when it looks up the next adapter for the
                // class, so the wrapper never gets an adapter that leads back here. nullSafe makes
                // the result read JSON null as a null voucher and write null for a null voucher.
                TypeAdapter<TransferVoucherMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(TransferVoucherMDTO.class));
                return (TypeAdapter<T>) (new TransferVoucherAdapter(thisAdapter, elementAdapter)).nullSafe();
            }
        }
    }
}

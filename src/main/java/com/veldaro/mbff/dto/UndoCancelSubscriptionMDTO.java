/*
 * Carries a single nullable Long payment method id between JSON through Gson and between Android
 * components through Parcel. Parsing and writing JSON use the Gson instance from JSON.getGson(),
 * and the nested factory gives Gson a wrapped adapter for this type. validateJsonElement refuses a
 * null element only when the required set is non-empty, and it never inspects the field itself.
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

import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class UndoCancelSubscriptionMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_PAYMENT_METHOD_ID = "paymentMethodId";
    // shared creator; the argument selects the type it builds
    public static final Creator<UndoCancelSubscriptionMDTO> CREATOR = new ParcelCreatorFactory(3);
    /**
     * Nothing in this class adds to this set directly; the static block only passes it to
     * AppUtils.addAndNewSet.
     */
    public static HashSet<String> openapiFields = new HashSet<>();
    /**
     * Its contents come only from the AppUtils.addAndNewSet call in the static block, since
     * nothing here adds names to it afterwards.
     */
    public static HashSet<String> openapiRequiredFields;
    @SerializedName("paymentMethodId")
    private Long paymentMethodId;

    public UndoCancelSubscriptionMDTO() {
    }

    public UndoCancelSubscriptionMDTO paymentMethodId(Long paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
        return this;
    }

    /**
     * Marked nullable, so null is an expected value; an instance made with the no-argument
     * constructor returns null until paymentMethodId or setPaymentMethodId is called.
     */
    public @Nullable Long getPaymentMethodId() {
        return this.paymentMethodId;
    }

    public void setPaymentMethodId(Long paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            UndoCancelSubscriptionMDTO other = (UndoCancelSubscriptionMDTO)o;
            return Objects.equals(this.paymentMethodId, other.paymentMethodId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.paymentMethodId});
    }

    @Override
    public String toString() {
        return "class UndoCancelSubscriptionMDTO {\n    paymentMethodId: " + this.toIndentedString(this.paymentMethodId) + "\n" + "}";
    }

    private String toIndentedString(Object o) {
        // Indents each line after the first by four spaces so a multi-line value nests under its
        // label in toString.
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public static UndoCancelSubscriptionMDTO fromJson(String jsonString) throws IOException {
        return (UndoCancelSubscriptionMDTO)JSON.getGson().fromJson(jsonString, UndoCancelSubscriptionMDTO.class);
    }


    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // Whether a null element throws depends on the set that addAndNewSet returned. The
        // element's members are not checked anywhere in this method.
        if (jsonElement == null) {
            if (!openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(String.format("The required field(s) %s in UndoCancelSubscriptionMDTO is not found in the empty JSON string", openapiRequiredFields.toString()));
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
        // writeValue records the value's type along with it, which lets the Parcel constructor
        // read it back with a null class loader; a null id is written and read back as null.
        parcel.writeValue(this.paymentMethodId);
    }

    public UndoCancelSubscriptionMDTO(Parcel parcel) {
        this.paymentMethodId = (Long)parcel.readValue((ClassLoader)null);
    }

    static {
        openapiRequiredFields = AppUtils.addAndNewSet(UndoCancelSubscriptionMDTO.openapiFields, "paymentMethodId");
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        public CustomTypeAdapterFactory() {
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson that this factory does not handle the type, so Gson tries
            // its other factories.
            if (!UndoCancelSubscriptionMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            } else {
                TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                // getDelegateAdapter skips this factory when it looks up the next adapter, so the
                // lookup does not return here. nullSafe makes the wrapper read JSON null as a null
                // object and write null for a null object.
                TypeAdapter<UndoCancelSubscriptionMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(UndoCancelSubscriptionMDTO.class));
                return (TypeAdapter<T>) (new UndoCancelSubscriptionAdapter(thisAdapter, elementAdapter)).nullSafe();
            }
        }
    }
}

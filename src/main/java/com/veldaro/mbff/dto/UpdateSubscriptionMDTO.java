/*
 * Holds a subscription update that carries only a payment method id. It is turned to and from JSON
 * through the shared Gson instance, and validateJsonElement checks a raw JSON tree for the
 * required id before it is used. Parcel support writes and reads that single value. The nested
 * factory hands Gson a SubscriptionTypeAdapter built around the default adapter for this class.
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
import com.veldaro.mbff.api.ApiSetUtils;
import com.veldaro.mbff.invoker.JSON;
import creators.UpdateMdtoCreator;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public class UpdateSubscriptionMDTO implements Parcelable
{
    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so its name
     * and modifiers must not change.
     */
    public static final Parcelable.Creator<UpdateSubscriptionMDTO> CREATOR = new UpdateMdtoCreator(11);
    public static final String SERIALIZED_NAME_PAYMENT_METHOD_ID = "paymentMethodId";
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;
    @SerializedName("paymentMethodId")
    private Long paymentMethodId;

    static {
        // No optional fields are listed, so openapiFields starts empty; paymentMethodId is the
        // name placed in the required set.
        openapiFields = new HashSet<>();
        openapiRequiredFields = ApiSetUtils.withElement(openapiFields, SERIALIZED_NAME_PAYMENT_METHOD_ID);
        openapiRequiredFields.add(SERIALIZED_NAME_PAYMENT_METHOD_ID);
    }

    public UpdateSubscriptionMDTO() {
    }

    /**
     * Reads the one value written by writeToParcel; a null id written there reads back as null.
     */
    public UpdateSubscriptionMDTO(Parcel parcel) {
        this.paymentMethodId = (Long) parcel.readValue(null);
    }

    public static UpdateSubscriptionMDTO fromJson(String json) throws IOException {
        return (UpdateSubscriptionMDTO) JSON.getGson().fromJson(json, UpdateSubscriptionMDTO.class);
    }

    /**
     * Pads each line after the first by four spaces so nested values indent in toString, and turns
     * null into the text null.
     */
    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Throws IllegalArgumentException when the element is null or when the object has no
     * paymentMethodId key; a key present with value JSON null still passes, because only a missing
     * key makes get return null.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
            throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.buildMessage("The required field(s) ", openapiRequiredFields.toString(), " in UpdateSubscriptionMDTO is not found in the empty JSON string"));
        }
        Iterator it = openapiRequiredFields.iterator();
        while (it.hasNext()) {
            String fieldName = (String) it.next();
            if (jsonElement.getAsJsonObject().get(fieldName) == null) {
                throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.buildFourPartMessage("The required field `", fieldName, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        jsonElement.getAsJsonObject();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two instances are equal only when they have the exact same class and equal ids, matching
     * hashCode, which hashes the same single field.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.paymentMethodId, ((UpdateSubscriptionMDTO) obj).paymentMethodId);
    }

    /**
     * The annotations are checked only by a Bean Validation run; until an id is set the getter
     * returns null.
     */
    @Nonnull
    @NotNull
    public Long getPaymentMethodId() {
        return this.paymentMethodId;
    }

    public int hashCode() {
        return Objects.hash(this.paymentMethodId);
    }

    /**
     * Fluent form of setPaymentMethodId that returns this, so a call can be chained after
     * construction.
     */
    public UpdateSubscriptionMDTO paymentMethodId(Long paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
        return this;
    }

    public void setPaymentMethodId(Long paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public String toString() {
        // With id 42 this gives the class header line, an indented "paymentMethodId: 42" line and
        // a closing brace.
        return MessageFormatHolder.MessageBuilder.appendAndBuild(new StringBuilder("class UpdateSubscriptionMDTO {\n    paymentMethodId: "), toIndentedString(this.paymentMethodId), "\n}");
    }

    /**
     * Must stay in step with the Parcel constructor, which reads exactly one value back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.paymentMethodId);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // For any type that is not this class or a subclass of it, returning null lets Gson
            // fall through to other factories.
            if (!UpdateSubscriptionMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
            // Asking for the delegate past this factory gives the adapter Gson would use without
            // it, which avoids create being entered again for the same type.
            TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(UpdateSubscriptionMDTO.class));
            // nullSafe handles JSON null on both read and write before SubscriptionTypeAdapter is
            // reached.
            return (TypeAdapter<T>) new SubscriptionTypeAdapter(delegateAdapter, elementAdapter).nullSafe();
        }
    }
}

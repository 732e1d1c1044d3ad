/*
 * Carries three strings (passcode, deliveryAddress, addressType) that Gson maps to JSON under
 * their serialized names and that Android passes as a Parcel. validateJsonElement checks a raw
 * JSON tree in three steps: it rejects a null element, then requires each key in
 * openapiRequiredFields to be present, then requires each of the three values to be a JSON
 * primitive. The static block fills the key sets during class initialization, before any
 * validation can read them. writeToParcel and the Parcel constructor share one field order.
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
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class VerificationCodeRequestMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_PASSCODE = "passcode";

    @SerializedName(SERIALIZED_NAME_PASSCODE)
    private String passcode;

    public static final String SERIALIZED_NAME_DELIVERY_ADDRESS = "deliveryAddress";

    @SerializedName(SERIALIZED_NAME_DELIVERY_ADDRESS)
    private String deliveryAddress;

    public static final String SERIALIZED_NAME_ADDRESS_TYPE = "addressType";

    @SerializedName(SERIALIZED_NAME_ADDRESS_TYPE)
    private String addressType;

    public VerificationCodeRequestMDTO() {
    }

    /**
     * Create an instance of VerificationCodeRequest given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of VerificationCodeRequest
     * @throws IOException if the JSON string is invalid with respect to VerificationCodeRequest
     */
    public static VerificationCodeRequestMDTO fromJson(String jsonString) throws IOException {
        // Maps through the shared Gson instance, so the adapters registered there apply.
        return JSON.getGson().fromJson(jsonString, VerificationCodeRequestMDTO.class);
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Validates the JSON element and throws an exception if issues found
     *
     * @param jsonElement JSON element
     * @throws IllegalArgumentException if the JSON element is invalid with respect to VerificationCodeRequestMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // After the static block the required set holds all three keys, so a null element always
        // throws here.
        if (jsonElement == null) {
            if (!VerificationCodeRequestMDTO.openapiRequiredFields.isEmpty()) {
                // has required fields but JSON element is missing
                throw new IllegalArgumentException(String.format("The required field(s) %s in VerificationCodeRequestMDTO is not found in the empty JSON string", VerificationCodeRequestMDTO.openapiRequiredFields.toString()));
            }
        }
        // A missing key throws and names that key. A key whose value is JSON null passes this
        // loop, because get returns JsonNull rather than null, and is rejected by the primitive
        // checks below; for example, {"passcode":null,...} fails at the passcode check.
        for (String requiredField : VerificationCodeRequestMDTO.openapiRequiredFields) {
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Numbers and booleans also count as primitives, so "passcode": 1234 passes and Gson reads
        // it into the String field as "1234". The 4 to 12 length bound on getPasscode is not
        // checked here.
        if (!jsonObj.get("passcode").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `passcode` to be a primitive type in the JSON string but got `%s`", jsonObj.get("passcode").toString()));
        }
        if (!jsonObj.get("deliveryAddress").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `deliveryAddress` to be a primitive type in the JSON string but got `%s`", jsonObj.get("deliveryAddress").toString()));
        }
        if (!jsonObj.get("addressType").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `addressType` to be a primitive type in the JSON string but got `%s`", jsonObj.get("addressType").toString()));
        }
    }

    /**
     * Public, mutable and filled once in the static block; validateJsonElement iterates
     * openapiRequiredFields for the presence check.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("passcode");
        openapiFields.add("deliveryAddress");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "addressType");
        // After these adds the required set holds all three keys whatever addAndNewSet returned;
        // HashSet ignores keys that are already present.
        openapiRequiredFields.add("passcode");
        openapiRequiredFields.add("deliveryAddress");
        openapiRequiredFields.add("addressType");
    }


    /**
     * Fluent setters return this so a request can be built in one chained expression.
     */
    public VerificationCodeRequestMDTO addressType(String addressType) {

        this.addressType = addressType;
        return this;
    }

    public VerificationCodeRequestMDTO deliveryAddress(String deliveryAddress) {

        this.deliveryAddress = deliveryAddress;
        return this;
    }


    /**
     * Compares with getClass(), so subclass instances never equal this type, and compares all
     * three strings.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VerificationCodeRequestMDTO verificationCodeRequest = (VerificationCodeRequestMDTO) o;
        return Objects.equals(this.passcode, verificationCodeRequest.passcode) &&
                Objects.equals(this.deliveryAddress, verificationCodeRequest.deliveryAddress) &&
                Objects.equals(this.addressType, verificationCodeRequest.addressType);
    }

    /**
     * Get addressType
     *
     * @return addressType
     */
    @Nonnull
    @NotNull


    public String getAddressType() {
        return addressType;
    }

    /**
     * Get deliveryAddress
     *
     * @return deliveryAddress
     */
    @Nonnull
    @NotNull


    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    /**
     * Get passcode
     *
     * @return passcode
     */
    @Nonnull
    @NotNull
    @Size(max = 12, min = 4)


    public String getPasscode() {
        // @Size(max = 12, min = 4) and @NotNull are enforced only when a Bean Validation run
        // checks this object; the getter itself returns whatever is stored, including null.
        return passcode;
    }


    /**
     * Hashes the same three fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(passcode, deliveryAddress, addressType);
    }

    public VerificationCodeRequestMDTO passcode(String passcode) {

        this.passcode = passcode;
        return this;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }


    @Override
    public String toString() {

        // Each value goes through toIndentedString, so a null field prints as null.
        return "class VerificationCodeRequestMDTO {\n" +
                "    passcode: " + toIndentedString(passcode) + "\n" +
                "    deliveryAddress: " + toIndentedString(deliveryAddress) + "\n" +
                "    addressType: " + toIndentedString(addressType) + "\n" +
                "}";
    }

    /**
     * Convert the instance into JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    /**
     * Android reads this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<VerificationCodeRequestMDTO> CREATOR = new ParcelCreatorFactory(20);

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order (passcode, deliveryAddress, addressType) must match the reads in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.passcode);
        parcel.writeValue(this.deliveryAddress);
        parcel.writeValue(this.addressType);
    }

    /**
     * Strings need no app class loader, so each read passes null, which selects the default
     * loader.
     */
    public VerificationCodeRequestMDTO(Parcel parcel) {
        this.passcode = (String) parcel.readValue(null);
        this.deliveryAddress = (String) parcel.readValue(null);
        this.addressType = (String) parcel.readValue(null);
    }

    /**
     * Returning null for unrelated types lets Gson fall through to other factories.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!VerificationCodeRequestMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'VerificationCodeRequestMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // The delegate adapter skips this factory, so wrapping it does not recurse back here.
            final TypeAdapter<VerificationCodeRequestMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(VerificationCodeRequestMDTO.class));

            // nullSafe handles JSON null and null objects before the wrapped adapter is called.
            return (TypeAdapter<T>) new VerificationCodeRequestAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }
}

/*
 * Carries one string field, jwtToken, through Gson JSON mapping and Android Parcels.
 * validateJsonElement rejects a null element, then requires the jwtToken key to be present with a
 * JSON primitive value. openapiFields stays empty while openapiRequiredFields holds jwtToken, and
 * validation iterates only the required set. The Parcel write and read each handle the single
 * field.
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

/**
 * VerificationCodeResponseMDTO
 */

public class VerificationCodeResponseMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_JWT_TOKEN = "jwtToken";

    @SerializedName(SERIALIZED_NAME_JWT_TOKEN)
    private String jwtToken;

    public VerificationCodeResponseMDTO() {
    }

    /**
     * Create an instance of VerificationCodeResponseMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of VerificationCodeResponseMDTO
     * @throws IOException if the JSON string is invalid with respect to VerificationCodeResponseMDTO
     */
    public static VerificationCodeResponseMDTO fromJson(String jsonString) throws IOException {
        // Maps through the shared Gson instance; under Gson's rules a null or empty string yields
        // null rather than an exception.
        return JSON.getGson().fromJson(jsonString, VerificationCodeResponseMDTO.class);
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
     * @throws IllegalArgumentException if the JSON element is invalid with respect to VerificationCodeResponseMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // The required set always contains jwtToken, so a null element always throws here.
        if (jsonElement == null) {
            if (!VerificationCodeResponseMDTO.openapiRequiredFields.isEmpty()) {
                // has required fields but JSON element is missing
                throw new IllegalArgumentException(String.format("The required field(s) %s in VerificationCodeResponseMDTO is not found in the empty JSON string", VerificationCodeResponseMDTO.openapiRequiredFields.toString()));
            }
        }
        // A JSON null value passes this presence check, since get returns JsonNull, and is then
        // rejected by the primitive check; {"jwtToken":null} fails there.
        for (String requiredField : VerificationCodeResponseMDTO.openapiRequiredFields) {
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // An object or array value such as {"jwtToken":{}} is rejected, while a number or boolean
        // passes and Gson reads it as a string.
        if (!jsonObj.get("jwtToken").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `jwtToken` to be a primitive type in the JSON string but got `%s`", jsonObj.get("jwtToken").toString()));
        }
    }

    /**
     * openapiFields is left empty, so only openapiRequiredFields carries key names for this type.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();


        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "jwtToken");
        // This guarantees jwtToken is in the set whatever addAndNewSet returned; a duplicate add
        // leaves the HashSet unchanged.
        openapiRequiredFields.add("jwtToken");
    }

    /**
     * Compares with getClass() and then the single jwtToken field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VerificationCodeResponseMDTO verificationCodeResponse = (VerificationCodeResponseMDTO) o;
        return Objects.equals(this.jwtToken, verificationCodeResponse.jwtToken);
    }

    /**
     * Get jwtToken
     *
     * @return jwtToken
     */
    @Nonnull
    @NotNull

    public String getJwtToken() {
        return jwtToken;
    }

    /**
     * Hashes the same single field that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(jwtToken);
    }

    /**
     * Fluent setter; returns this for chaining.
     */
    public VerificationCodeResponseMDTO jwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
        return this;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    @Override
    public String toString() {
        return "class VerificationCodeResponseMDTO {\n" +
                "    jwtToken: " + toIndentedString(jwtToken) + "\n" +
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
    public static final Creator<VerificationCodeResponseMDTO> CREATOR = new ParcelCreatorFactory(21);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeValue tags the value with its type, so a null token comes back as null.
        parcel.writeValue(this.jwtToken);
    }

    /**
     * Reads the single value written by writeToParcel; null selects the default class loader,
     * which is enough for String.
     */
    public VerificationCodeResponseMDTO(Parcel parcel) {
        this.jwtToken = (String) parcel.readValue(null);
    }

    /**
     * Returning null for other types lets Gson try its remaining factories.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!VerificationCodeResponseMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'VerificationCodeResponseMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory so the wrapper gets the next adapter rather
            // than itself.
            final TypeAdapter<VerificationCodeResponseMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(VerificationCodeResponseMDTO.class));

            // nullSafe maps JSON null to a null object and back before the wrapped adapter runs.
            return (TypeAdapter<T>) new VerificationCodeResponseMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

}

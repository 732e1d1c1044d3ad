/*
 * Holds two Boolean flags, pinRequired and pinExists, plus a lockType string, and converts them to
 * and from JSON and an Android Parcel. fromJson and toJson use the shared Gson from
 * JSON.getGson(), and CustomTypeAdapterFactory supplies a PinCheckResponseAdapter wrapped around
 * Gson's delegate adapter. validateJsonElement requires all three keys but type-checks only
 * lockType. Parcel data is written and read in the order pinRequired, pinExists, lockType.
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
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;
import collections.AppUtils;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class PinCheckResponseMDTO implements Parcelable {
    /**
     * Android reads this field by name to create instances from a Parcel.
     */
    public static final Creator<PinCheckResponseMDTO> CREATOR = new CreatorFactory(60);
    public static final String SERIALIZED_NAME_LOCK_TYPE = "lockType";
    public static final String SERIALIZED_NAME_PIN_EXISTS = "pinExists";
    public static final String SERIALIZED_NAME_PIN_REQUIRED = "pinRequired";
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<>();
        openapiFields.add(SERIALIZED_NAME_PIN_REQUIRED);
        openapiFields.add(SERIALIZED_NAME_PIN_EXISTS);
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_LOCK_TYPE);
        openapiRequiredFields.add(SERIALIZED_NAME_PIN_REQUIRED);
        openapiRequiredFields.add(SERIALIZED_NAME_PIN_EXISTS);
        // With these adds, the required set holds at least pinRequired, pinExists and lockType.
        openapiRequiredFields.add(SERIALIZED_NAME_LOCK_TYPE);
    }

    @SerializedName(SERIALIZED_NAME_PIN_REQUIRED)
    private Boolean pinRequired;
    @SerializedName(SERIALIZED_NAME_PIN_EXISTS)
    private Boolean pinExists;
    @SerializedName(SERIALIZED_NAME_LOCK_TYPE)
    private String lockType;

    public PinCheckResponseMDTO() {
    }

    /**
     * Create an instance of PinCheckResponseMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of PinCheckResponseMDTO
     */
    public static PinCheckResponseMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, PinCheckResponseMDTO.class);
    }

    /**
     * Converts the given object to a string, indenting every line after the first by four spaces
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            // A null element fails as long as the required set is non-empty, which it always is
            // after the static block.
            if (!PinCheckResponseMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers
                                                           .concat3Builder("The required field(s) ", PinCheckResponseMDTO.openapiRequiredFields.toString(),
                                                                           " in PinCheckResponseMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : PinCheckResponseMDTO.openapiRequiredFields) {
            // Presence only: each required key must exist, but its value may still be JSON null.
            // With keys missing, the one reported depends on HashSet iteration order.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers
                                                           .concat4("The required field `", requiredField, "` is not found in the JSON string: ",
                                                                    jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Only lockType is type-checked. Example: {"pinRequired": true, "pinExists": "yes",
        // "lockType": "A"} passes, because the flags need only be present, while "lockType": []
        // throws here.
        if (!jsonObj.get(SERIALIZED_NAME_LOCK_TYPE).isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers
                                                       .concat3Builder("Expected the field `lockType` to be a primitive type in the JSON string but got `", jsonObj
                                                                               .get(SERIALIZED_NAME_LOCK_TYPE).toString(), "`"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PinCheckResponseMDTO pinCheckResponse = (PinCheckResponseMDTO) obj;
        // Both flags and lockType are compared with Objects.equals; a null flag equals only
        // another null, never false.
        return Objects.equals(this.pinRequired, pinCheckResponse.pinRequired) && Objects.equals(this.pinExists, pinCheckResponse.pinExists) &&
               Objects.equals(this.lockType, pinCheckResponse.lockType);
    }

    /**
     * Get lockType
     *
     * @return lockType
     **/
    @Nonnull
    @NotNull
    public String getLockType() {
        return lockType;
    }

    /**
     * Get pinExists
     *
     * @return pinExists
     **/
    @Nonnull
    @NotNull
    public Boolean getPinExists() {
        // The boxed Boolean may be null despite the annotations, which are checked only by a Bean
        // Validation run; unboxing a null here throws NullPointerException.
        return pinExists;
    }

    /**
     * Get pinRequired
     *
     * @return pinRequired
     **/
    @Nonnull
    @NotNull
    public Boolean getPinRequired() {
        return pinRequired;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares.
        return Objects.hash(pinRequired, pinExists, lockType);
    }

    public PinCheckResponseMDTO lockType(String lockType) {
        this.lockType = lockType;
        return this;
    }

    /**
     * Like the other fluent methods, this assigns the field and returns this, so calls can be
     * chained.
     */
    public PinCheckResponseMDTO pinExists(Boolean pinExists) {
        this.pinExists = pinExists;
        return this;
    }

    public PinCheckResponseMDTO pinRequired(Boolean pinRequired) {
        this.pinRequired = pinRequired;
        return this;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public void setPinExists(Boolean pinExists) {
        this.pinExists = pinExists;
    }

    public void setPinRequired(Boolean pinRequired) {
        this.pinRequired = pinRequired;
    }

    /**
     * Convert an instance of PinCheckResponseMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // The builder holds the header and the two flag lines; lockType's text and the closing
        // brace go to StringHelpers.appendTwo separately.
        return StringHelpers
                .appendTwo(new StringBuilder().append("class PinCheckResponseMDTO {\n").append("    pinRequired: ").append(toIndentedString(pinRequired))
                                              .append("\n").append("    pinExists: ").append(toIndentedString(pinExists)).append("\n").append("    lockType: "),
                           toIndentedString(lockType), "\n}");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Boolean with its type, so null flags come back as null rather than
        // false; keep this order in step with the Parcel constructor.
        dest.writeValue(pinRequired);
        dest.writeValue(pinExists);
        dest.writeValue(lockType);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // A null return lets Gson fall through to the next factory for any other type.
            if (!PinCheckResponseMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'PinCheckResponseMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // The delegate is the adapter Gson would pick if this factory were absent, so wrapping
            // it does not recurse.
            final TypeAdapter<PinCheckResponseMDTO> thisAdapter = gson.getDelegateAdapter(this,
                                                                                          (TypeToken<PinCheckResponseMDTO>) TypeToken.get(
                                                                                                  PinCheckResponseMDTO.class));

            // nullSafe writes and reads JSON null directly, so the wrapper only ever sees non-null
            // values.
            return (TypeAdapter<T>) new PinCheckResponseAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    public PinCheckResponseMDTO(Parcel incomingParcel) {
        // The reads follow the write order exactly; the default class loader is enough for Boolean
        // and String.
        pinRequired = (Boolean) incomingParcel.readValue(null);
        pinExists = (Boolean) incomingParcel.readValue(null);
        lockType = (String) incomingParcel.readValue(null);
    }
}

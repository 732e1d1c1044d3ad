/*
 * Holds a single pinNumber string and converts it to and from JSON and an Android Parcel, like the
 * sibling DTOs. fromJson and toJson use the shared Gson, with PinRequestAdapter supplied through
 * CustomTypeAdapterFactory. validateJsonElement requires pinNumber to be present and primitive.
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
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class PinRequestMDTO implements Parcelable {
    /**
     * Android reads this field by name when recreating the object from a Parcel.
     */
    public static final Creator<PinRequestMDTO> CREATOR = new CreatorFactory(27);
    public static final String SERIALIZED_NAME_PIN_NUMBER = "pinNumber";
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<>();
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_PIN_NUMBER);
        // The required set holds at least pinNumber once this line runs.
        openapiRequiredFields.add(SERIALIZED_NAME_PIN_NUMBER);
    }

    @SerializedName(SERIALIZED_NAME_PIN_NUMBER)
    private String pinNumber;

    public PinRequestMDTO() {
    }

    /**
     * Create an instance of PinRequestMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of PinRequestMDTO
     */
    public static PinRequestMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, PinRequestMDTO.class);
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
            // A null element is rejected because the required set always contains pinNumber.
            if (!PinRequestMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers
                                                           .concat3Builder("The required field(s) ", PinRequestMDTO.openapiRequiredFields.toString(),
                                                                           " in PinRequestMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : PinRequestMDTO.openapiRequiredFields) {
            // An absent pinNumber fails here, while "pinNumber": null passes this check and fails
            // the type check below.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers
                                                           .concat4("The required field `", requiredField, "` is not found in the JSON string: ",
                                                                    jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Any primitive is accepted and length is not checked, so "12345" or the number 1234 both
        // pass; the @Size(min = 4, max = 4) on getPinNumber applies only in a Bean Validation run.
        if (!jsonObj.get(SERIALIZED_NAME_PIN_NUMBER).isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers
                                                       .concat3Builder("Expected the field `pinNumber` to be a primitive type in the JSON string but got `", jsonObj
                                                                               .get(SERIALIZED_NAME_PIN_NUMBER).toString(), "`"));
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
        PinRequestMDTO pinRequest = (PinRequestMDTO) obj;
        // Equality rests on pinNumber alone, with two nulls counting as equal.
        return Objects.equals(this.pinNumber, pinRequest.pinNumber);
    }

    /**
     * Get pinNumber
     *
     * @return pinNumber
     **/
    @Nonnull
    @Size(min = 4, max = 4)
    @NotNull
    public String getPinNumber() {
        return pinNumber;
    }

    @Override
    public int hashCode() {
        // Objects.hash with one argument still wraps it in an array, so the result is not the same
        // as pinNumber.hashCode().
        return Objects.hash(pinNumber);
    }

    public PinRequestMDTO pinNumber(String pinNumber) {
        this.pinNumber = pinNumber;
        return this;
    }

    public void setPinNumber(String pinNumber) {
        this.pinNumber = pinNumber;
    }

    /**
     * Convert an instance of PinRequestMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return StringHelpers
                .appendTwo(new StringBuilder().append("class PinRequestMDTO {\n").append("    pinNumber: "), toIndentedString(pinNumber), "\n}");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null pinNumber is written with its type tag and read back as null.
        dest.writeValue(pinNumber);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // For any other type, Gson moves on to the next factory.
            if (!PinRequestMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'PinRequestMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter returns the adapter Gson would use without this factory, so the
            // wrapper can bind fields without recursing.
            final TypeAdapter<PinRequestMDTO> thisAdapter = gson.getDelegateAdapter(this, (TypeToken<PinRequestMDTO>) TypeToken.get(PinRequestMDTO.class));

            // nullSafe handles JSON null before the wrapped adapter is reached.
            return (TypeAdapter<T>) new PinRequestAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    public PinRequestMDTO(Parcel incomingParcel) {
        // The single read matches the single writeValue in writeToParcel.
        pinNumber = (String) incomingParcel.readValue(null);
    }
}

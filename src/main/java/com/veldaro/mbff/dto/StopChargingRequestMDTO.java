package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.MessageFormatter;
import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * StopChargingRequestMDTO
 */

public class StopChargingRequestMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";
    @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
    private Integer orderNumber;

    /**
     * Leaves orderNumber null until it is set.
     */
    public StopChargingRequestMDTO() {}

    /**
     * Returns this so calls can chain, e.g. new StopChargingRequestMDTO().orderNumber(42).
     */
    public StopChargingRequestMDTO orderNumber(Integer orderNumber) {

        this.orderNumber = orderNumber;
        return this;
    }

    /**
     * Get orderNumber
     *
     * @return orderNumber
     **/
    @NotNull
    @Nonnull
    public Integer getOrderNumber() {
        // The annotations only declare the contract. This returns null until orderNumber has been
        // set.
        return orderNumber;
    }


    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class must match, so a subclass instance never equals a plain instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StopChargingRequestMDTO stopChargingRequest = (StopChargingRequestMDTO) o;
        return Objects.equals(this.orderNumber, stopChargingRequest.orderNumber);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals. Keep the two in step.
        return Objects.hash(orderNumber);
    }


    @Override
    public String toString() {

        String sb = "class StopChargingRequestMDTO {\n" +
                "    orderNumber: " + toIndentedString(orderNumber) + "\n" +
                "}";
        return sb;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents nested lines, e.g. "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public static StopChargingRequestMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, StopChargingRequestMDTO.class);
    }

    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "orderNumber");
        openapiRequiredFields.add("orderNumber");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to StopChargingRequestMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // A null element always throws, because orderNumber is always added to the required set.
        if (jsonElement == null) {
            if (!StopChargingRequestMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(MessageFormatter.concat3("The required field(s) ", openapiRequiredFields.toString(), " in StopChargingRequestMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : StopChargingRequestMDTO.openapiRequiredFields) {
            // An explicit "orderNumber": null is present as JsonNull and passes. A non-object
            // element throws IllegalStateException from getAsJsonObject.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        // fails if the element is not a JSON object
        jsonElement.getAsJsonObject();
    }

    /**
     * Type adapter factory for StopChargingRequestMDTO and its subtypes.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // null tells Gson this factory does not handle the type.
            if (!StopChargingRequestMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'StopChargingRequestMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // The delegate comes from factories after this one, which avoids recursion into
            // create.
            final TypeAdapter<StopChargingRequestMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(StopChargingRequestMDTO.class));

            // nullSafe handles JSON null in both directions before the wrapped adapter runs.
            return (TypeAdapter<T>) new StopChargingRequestMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Must match the single read in the Parcel constructor. A null value is written with its
        // own tag.
        dest.writeValue(this.orderNumber);
    }

    public static final Creator<StopChargingRequestMDTO> CREATOR = new CreatorFactory(40);

    public StopChargingRequestMDTO(Parcel in) {
        // The null class loader is enough for the platform Integer type.
        this.orderNumber = ((Integer) in.readValue(null));
    }
}

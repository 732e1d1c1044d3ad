/*
 * Holds an order number and an optional spot number as a data object that Gson maps to and from
 * the JSON keys "orderNumber" and "spotNumber", and that Android can pass through a Parcel. Values
 * are set either by chaining methods that return the same instance or by plain setters; equality,
 * hash and text form all use both fields. Static key sets feed validateJsonElement, which rejects
 * null input and input lacking a required key. The nested factory gives Gson a null-safe
 * ArrivalHereMDTOAdapter for this type and its subtypes. Parcel writing and the Parcel constructor
 * must keep the same field order.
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
import com.veldaro.consumermobile.help.data.CarWashSessionMDTOCreator;
import com.veldaro.mbff.api.ApiSetUtils;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class ArrivalHereMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";
    @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
    private Long orderNumber;

    public static final String SERIALIZED_NAME_SPOT_NUMBER = "spotNumber";
    @SerializedName(SERIALIZED_NAME_SPOT_NUMBER)
    private Integer spotNumber;

    public ArrivalHereMDTO() {}

    /**
     * Returns this so calls can chain, e.g. new ArrivalHereMDTO().orderNumber(5L).spotNumber(3).
     */
    public ArrivalHereMDTO orderNumber(Long orderNumber) {

        this.orderNumber = orderNumber;
        return this;
    }

     /**
      * Get orderNumber
      * @return orderNumber
     **/
    @Nonnull
    @NotNull public Long getOrderNumber() {
        return orderNumber;
    }


    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }


    public ArrivalHereMDTO spotNumber(Integer spotNumber) {

        this.spotNumber = spotNumber;
        return this;
    }

     /**
      * Get spotNumber
      * @return spotNumber
     **/
    @Nullable
    public Integer getSpotNumber() {
        return spotNumber;
    }


    public void setSpotNumber(Integer spotNumber) {
        this.spotNumber = spotNumber;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check means a subclass instance never equals a base instance; the fields
        // are then compared with Objects.equals, so two nulls match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ArrivalHereMDTO arrivalHereMDTO = (ArrivalHereMDTO) o;
        return Objects.equals(this.orderNumber, arrivalHereMDTO.orderNumber) &&
            Objects.equals(this.spotNumber, arrivalHereMDTO.spotNumber);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects get equal hashes.
        return Objects.hash(orderNumber, spotNumber);
    }


    @Override
    public String toString() {

        String sb = "class ArrivalHereMDTO {\n" +
                "    orderNumber: " + toIndentedString(orderNumber) + "\n" +
                "    spotNumber: " + toIndentedString(spotNumber) + "\n" +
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
        // Indents continuation lines of nested values, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Both key sets are public, mutable and shared by every caller of this class.
     */
    public static HashSet<String> openapiFields;
    /**
     * The required set starts from ApiSetUtils.copyAdding over openapiFields with "spotNumber",
     * then always gains "orderNumber", so it is never empty.
     */
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        (openapiFields = new HashSet<String>()).add("orderNumber");

        // a set of required properties/fields (JSON key names)
        (openapiRequiredFields = ApiSetUtils.copyAdding(openapiFields, "spotNumber")).add("orderNumber");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
            if (jsonElement == null) {
                // Since the required set always holds "orderNumber", a null element always ends in
                // IllegalArgumentException here.
                if (!ArrivalHereMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                    throw new IllegalArgumentException("The required field(s) " + ArrivalHereMDTO.openapiRequiredFields.toString() + " in ArrivalHereMDTO is not found in the empty JSON string");
                }
            }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : ArrivalHereMDTO.openapiRequiredFields) {
            // Gson's JsonObject.get returns null only for an absent key, so a key present with a
            // JSON null value passes; a non-object element makes getAsJsonObject throw
            // IllegalStateException.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
            }
        }
        jsonElement.getAsJsonObject();

    }
	
	public static ArrivalHereMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ArrivalHereMDTO.class);
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           // Returning null tells Gson this factory does not handle the requested type, so Gson
           // tries its next factory.
           if (!ArrivalHereMDTO.class.isAssignableFrom(type.getRawType())) {
               return null; // this class only serializes 'ArrivalHereMDTO' and its subtypes
           }
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would pick
           // without it, which keeps the factory from handing back its own adapter in a loop.
           final TypeAdapter<ArrivalHereMDTO> delegateAdapter = (TypeAdapter<ArrivalHereMDTO>) gson.getDelegateAdapter(this, TypeToken.get(ArrivalHereMDTO.class));

           // nullSafe makes a JSON null read as null and a null object write as JSON null without
           // calling the wrapped adapter.
           return (TypeAdapter<T>) new ArrivalHereMDTOAdapter(delegateAdapter, elementAdapter).nullSafe();
        }
    }

    @Override
    public int describeContents() {
        // Zero because none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        // writeValue tags each value with its type, so null fields survive the round trip; this
        // order must match the reads in the Parcel constructor.
        dest.writeValue(orderNumber);
        dest.writeValue(spotNumber);
    }

    public static final Creator<ArrivalHereMDTO> CREATOR = new CarWashSessionMDTOCreator(11);
    public ArrivalHereMDTO(final Parcel in) {
        // readValue with a null loader uses the default class loader, which is enough for boxed
        // Long and Integer; reading out of write order would make these casts fail.
        this.orderNumber = (Long) in.readValue(null);
        this.spotNumber = (Integer) in.readValue(null);
    }


}

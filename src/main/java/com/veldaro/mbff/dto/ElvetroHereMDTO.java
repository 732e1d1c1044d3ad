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

import app.binding.StringHelpers;
import collections.AppUtils;
import lorrirex.GiftDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Order number plus an optional spot number, sent as one JSON object. There is no parent class, so
 * equals, hashCode and the Parcel form cover only these two fields.
 */
public class ElvetroHereMDTO implements Parcelable {

    public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";
    @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
    private Long orderNumber;

    public static final String SERIALIZED_NAME_SPOT_NUMBER = "spotNumber";
    @SerializedName(SERIALIZED_NAME_SPOT_NUMBER)
    private Integer spotNumber;

    public ElvetroHereMDTO() {
    }

    public ElvetroHereMDTO orderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    /**
     * Get orderNumber
     * @return orderNumber
     */
    @Nonnull
    @NotNull
    public Long getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }


    public void setSpotNumber(Integer spotNumber) {
        this.spotNumber = spotNumber;
    }



    public ElvetroHereMDTO spotNumber(Integer spotNumber) {
        this.spotNumber = spotNumber;
        return this;
    }

    /**
     * Get spotNumber
     * @return spotNumber
     */
    @Nullable
    public Integer getSpotNumber() {
        return spotNumber;
    }


    /**
     * Create an instance of ElvetroHereMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of ElvetroHereMDTO
     * @throws IOException if the JSON string is invalid with respect to ElvetroHereMDTO
     */
    public static ElvetroHereMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ElvetroHereMDTO.class);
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
     * Shifts continuation lines four spaces right so nested output lines up. A null value prints
     * as null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {
        return StringHelpers.appendTwo(new StringBuilder().append("class ElvetroHereMDTO {\n    ")
                .append("orderNumber: ").append(toIndentedString(orderNumber)).append("\n").append("    spotNumber: "),
                toIndentedString(spotNumber), "\n}");
    }

    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add(SERIALIZED_NAME_ORDER_NUMBER);

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_SPOT_NUMBER);
        // Adds orderNumber to the set returned by AppUtils.addAndNewSet. If the key is already
        // present, the HashSet is unchanged.
        openapiRequiredFields.add(SERIALIZED_NAME_ORDER_NUMBER);
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Element is invalid with respect to ElvetroHereMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!ElvetroHereMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
                        ElvetroHereMDTO.openapiRequiredFields.toString(), " in ElvetroHereMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : ElvetroHereMDTO.openapiRequiredFields) {
            // Only key presence is checked, and a JSON null value counts as present. Value types
            // are never checked in this method, so a wrongly typed value is left to Gson when it
            // binds the field.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField,
                        "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        // fails if the element is not a JSON object
        jsonElement.getAsJsonObject();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses a getClass comparison, so an instance of a subclass never compares equal to this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com.veldaro.mbff.dto.ElvetroHereMDTO elvetroHereDTO = (com.veldaro.mbff.dto.ElvetroHereMDTO) o;
        return Objects.equals(this.orderNumber, elvetroHereDTO.orderNumber) &&
                Objects.equals(this.spotNumber, elvetroHereDTO.spotNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(orderNumber, spotNumber);
    }

    public static final Parcelable.Creator<com.veldaro.mbff.dto.ElvetroHereMDTO> CREATOR = new GiftDtoParcelCreator(5);
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match the Parcel constructor: orderNumber first, then spotNumber.
        out.writeValue(orderNumber);
        out.writeValue(spotNumber);

    }

    public ElvetroHereMDTO(Parcel in) {
        // Both fields are platform boxed types, so the null loader is enough. A field written as
        // null reads back as null.
        this.orderNumber = (Long) in.readValue(null);
        this.spotNumber = (Integer) in.readValue(null);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!com.veldaro.mbff.dto.ElvetroHereMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'ElvetroHereMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory, so the reflective adapter is used instead of
            // create recursing into itself.
            final TypeAdapter<ElvetroHereMDTO> thisAdapter = gson.getDelegateAdapter(this,
                    TypeToken.get(ElvetroHereMDTO.class));

            return (TypeAdapter<T>) new ElvetroHereMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

}

/*
 * Adds latitude, longitude and an optional specialDirections to the parent address record, and
 * carries the combined record through Gson JSON, an Android Parcel and text dumps. equals,
 * hashCode, toString, writeToParcel and the Parcel constructor each combine this class's three
 * fields with the parent's result, so the parent's state goes along in every form. The static key
 * sets list more keys than this class declares, and validateJsonElement checks the required keys
 * and the JSON type of specialDirections before Gson binds the tree. The nested factory routes
 * this class and its subtypes to StoreAddressMDTOAdapter, wrapped so that it is null-safe.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.MessageFormatter;
import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * StoreAddressMDTO
 */

public class StoreAddressMDTO extends AddressMDTO implements Parcelable {

    public static final String SERIALIZED_NAME_LATITUDE = "latitude";
    @SerializedName(SERIALIZED_NAME_LATITUDE)
    private Double latitude;

    public static final String SERIALIZED_NAME_LONGITUDE = "longitude";
    @SerializedName(SERIALIZED_NAME_LONGITUDE)
    private Double longitude;

    public static final String SERIALIZED_NAME_SPECIAL_DIRECTIONS = "specialDirections";
    @SerializedName(SERIALIZED_NAME_SPECIAL_DIRECTIONS)
    private String specialDirections;

    public StoreAddressMDTO() {}

    /**
     * Stores the value and returns this typed as StoreAddressMDTO, so the chain can continue with
     * the longitude and specialDirections setters.
     */
    public StoreAddressMDTO latitude(Double latitude) {

        this.latitude = latitude;
        return this;
    }

    /**
     * Get latitude
     *
     * @return latitude
     **/
    @NotNull
    @Nonnull
    public Double getLatitude() {
        // @NotNull is only a declared contract; the getter returns null until a value is set.
        return latitude;
    }


    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }


    public StoreAddressMDTO longitude(Double longitude) {

        this.longitude = longitude;
        return this;
    }

    /**
     * Get longitude
     *
     * @return longitude
     **/
    @NotNull
    @Nonnull
    public Double getLongitude() {
        return longitude;
    }


    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }


    public StoreAddressMDTO specialDirections(String specialDirections) {

        this.specialDirections = specialDirections;
        return this;
    }

    /**
     * Get specialDirections
     *
     * @return specialDirections
     **/
    @Nullable
    @Size(min = 1, max = 250)
    public String getSpecialDirections() {
        // @Nullable together with @Size(min = 1, max = 250) allows null; a non-null value checked
        // by a bean validator must be 1 to 250 characters. validateJsonElement checks only its
        // JSON type.
        return specialDirections;
    }


    public void setSpecialDirections(String specialDirections) {
        this.specialDirections = specialDirections;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StoreAddressMDTO storeAddress = (StoreAddressMDTO) o;
        // Double.equals makes NaN equal NaN but 0.0 unequal to -0.0. super.equals(o) runs last and
        // is skipped once any own field differs.
        return Objects.equals(this.latitude, storeAddress.latitude) &&
                Objects.equals(this.longitude, storeAddress.longitude) &&
                Objects.equals(this.specialDirections, storeAddress.specialDirections) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folding in super.hashCode() keeps the hash consistent with equals, which also compares
        // the parent's state.
        return Objects.hash(latitude, longitude, specialDirections, super.hashCode());
    }


    @Override
    public String toString() {

        // The parent's dump is nested first and indented, so its lines sit inside this block ahead
        // of the three own fields.
        String sb = "class StoreAddressMDTO {\n" +
                "    " + toIndentedString(super.toString()) + "\n" +
                "    latitude: " + toIndentedString(latitude) + "\n" +
                "    longitude: " + toIndentedString(longitude) + "\n" +
                "    specialDirections: " + toIndentedString(specialDirections) + "\n" +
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
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toJson() {
        // Gson's toJson(Object) picks its adapter by the runtime class of this, so this class's
        // factory applies to the output.
        return JSON.getGson().toJson(this);
    }

    public static StoreAddressMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, StoreAddressMDTO.class);
    }

    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();

        // Keys beyond the three declared here are listed too, so the set describes the whole JSON
        // object rather than only this class's fields.
        openapiFields.add("address");
        openapiFields.add("city");
        openapiFields.add("stateCode");
        openapiFields.add("zipCode");
        openapiFields.add("alias");
        openapiFields.add("unit");
        openapiFields.add("latitude");
        openapiFields.add("longitude");


        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "specialDirections");
        // The required set comes from CollectionHelper.addAndNewSet; latitude and longitude are
        // added on top, and a name already present is not duplicated.
        openapiRequiredFields.add("latitude");
        openapiRequiredFields.add("longitude");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to StoreAddressMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // A null element with a non-empty required set fails at once, and the message lists every
        // required key.
        if (jsonElement == null) {
            if (!StoreAddressMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(MessageFormatter.concat3("The required field(s) ", openapiRequiredFields.toString(), " in StoreAddressMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : StoreAddressMDTO.openapiRequiredFields) {
            // This checks only that the key is present: an explicit JSON null counts as present. A
            // non-object element makes getAsJsonObject throw IllegalStateException.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // An absent key or a JSON null passes, and so does any primitive, e.g. "x" or 5. An array
        // or object such as ["x"] throws.
        if ((jsonObj.get("specialDirections") != null && !jsonObj.get("specialDirections").isJsonNull()) && !jsonObj.get("specialDirections").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3("Expected the field `specialDirections` to be a primitive type in the JSON string but got `", jsonObj.get("specialDirections").toString(), "`"));
        }
    }

    /**
     * Type adapter factory for StoreAddressMDTO and its subtypes.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson fall through to other factories for types outside this
            // hierarchy.
            if (!StoreAddressMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'StoreAddressMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // The delegate skips this factory; fetching the adapter through gson.getAdapter
            // instead would loop back into this factory.
            final TypeAdapter<StoreAddressMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(StoreAddressMDTO.class));

            // nullSafe handles JSON null and null objects without calling the wrapped adapter.
            return (TypeAdapter<T>) new StoreAddressMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first and the constructor reads them first through
        // super(in), so the stream runs parent fields, latitude, longitude, specialDirections;
        // changing either side alone shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeValue(this.specialDirections);
    }

    /**
     * Android finds the public static field named CREATOR by reflection when it rebuilds this type
     * from a Parcel.
     */
    public static final Creator<StoreAddressMDTO> CREATOR = new CreatorFactory(41);

    public StoreAddressMDTO(Parcel in) {
        super(in);
        // Values are read in the same order writeToParcel wrote them; the default class loader
        // (null) is enough for Double and String.
        this.latitude = ((Double) in.readValue(null));
        this.longitude = ((Double) in.readValue(null));
        this.specialDirections = ((String) in.readValue(null));
    }
}

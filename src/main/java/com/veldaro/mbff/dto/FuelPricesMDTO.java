/*
 * Holds fuel prices: a required sync timestamp and a required map from string keys to
 * FuelGradesMDTO values. It is filled through chained setters, plain setters or
 * putStoreFuelGradesItem, and converted to and from JSON with the shared Gson from JSON.
 * validateJsonElement only confirms that both required keys appear in a JSON object. For Android,
 * writeToParcel and the Parcel constructor move the two fields in one fixed order, and
 * CustomTypeAdapterFactory lets Gson pick a dedicated adapter for this class.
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

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

public class FuelPricesMDTO implements Parcelable {


    public static final String SERIALIZED_NAME_LAST_SYNCED = "lastSynced";
    @SerializedName(SERIALIZED_NAME_LAST_SYNCED)
    @NotNull
    @Nonnull
    @Valid
    private OffsetDateTime lastSynced;

    public static final String SERIALIZED_NAME_STORE_FUEL_GRADES = "storeFuelGrades";
    @SerializedName(SERIALIZED_NAME_STORE_FUEL_GRADES)
    @NotNull
    @Nonnull
    @Valid
    private Map<String, FuelGradesMDTO> storeFuelGrades;


    /**
     * Creates a HashMap on first use; putting an existing key replaces its previous value, and an
     * unmodifiable map passed in earlier would throw UnsupportedOperationException.
     */
    public FuelPricesMDTO putStoreFuelGradesItem(String key, FuelGradesMDTO storeFuelGradesItem) {
        if (this.storeFuelGrades == null) {
            this.storeFuelGrades = new HashMap<>();
        }
        this.storeFuelGrades.put(key, storeFuelGradesItem);
        return this;
    }

    public FuelPricesMDTO lastSynced(OffsetDateTime lastSynced) {
        this.lastSynced = lastSynced;
        return this;
    }

    /**
     * Keeps the caller's map itself, so later changes to it show through this object.
     */
    public FuelPricesMDTO storeFuelGrades(Map<String, FuelGradesMDTO> storeFuelGrades) {
        this.storeFuelGrades = storeFuelGrades;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() means a subclass instance is never equal to a plain FuelPricesMDTO.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FuelPricesMDTO fuelPricesMDTO = (FuelPricesMDTO) o;
        // Map equality ignores entry order and compares the keys and their values.
        return Objects.equals(this.lastSynced, fuelPricesMDTO.lastSynced) &&
                Objects.equals(this.storeFuelGrades, fuelPricesMDTO.storeFuelGrades);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so equal objects share a hash code.
        return Objects.hash(lastSynced, storeFuelGrades);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FuelPricesMDTO {\n");
        sb.append("    lastSynced: ").append(toIndentedString(lastSynced)).append("\n");
        sb.append("    storeFuelGrades: ").append(toIndentedString(storeFuelGrades)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first of a nested value's text by four more spaces so
        // nested blocks line up.
        return o.toString().replace("\n", "\n    ");
    }



    /**
     * Public mutable sets filled once in the static block; validateJsonElement relies on the
     * required set.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("lastSynced");
        openapiFields.add("storeFuelGrades");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = new HashSet<String>();
        // Both keys are required, so validateJsonElement rejects JSON lacking either one.
        openapiRequiredFields.add("lastSynced");
        openapiRequiredFields.add("storeFuelGrades");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to FuelPricesMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!FuelPricesMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                // HashSet iteration order is unspecified, so the order of names in this message
                // may vary.
                throw new IllegalArgumentException("The required field(s) " + FuelPricesMDTO.openapiRequiredFields.toString() + " in FuelPricesMDTO is not found in the empty JSON string");
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredFieldName : FuelPricesMDTO.openapiRequiredFields) {
            // A key that is present with JSON null passes, e.g. {"lastSynced": null,
            // "storeFuelGrades": {}} is accepted.
            if (jsonElement.getAsJsonObject().get(requiredFieldName) == null) {
                throw new IllegalArgumentException("The required field `" + requiredFieldName + "` is not found in the JSON string: " + jsonElement.toString());
            }
        }
        // The timestamp format and the nested FuelGradesMDTO values are not checked by this
        // method.
        jsonElement.getAsJsonObject();
    }



        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the reads in the Parcel constructor.
            dest.writeValue(lastSynced);
            dest.writeValue(storeFuelGrades);
        }

        @Override
        public int describeContents() {
            return 0;
        }

         public FuelPricesMDTO(Parcel in) {
            // readValue returns the values in write order, each cast to its field type.
            lastSynced = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
            // FuelGradesMDTO's class loader is passed so the map values can be rebuilt.
            storeFuelGrades = (Map<String, FuelGradesMDTO>) in.readValue(FuelGradesMDTO.class.getClassLoader());
        }

        /**
         * Android needs this public static CREATOR field to rebuild FuelPricesMDTO objects and
         * arrays.
         */
        public static final Parcelable.Creator<FuelPricesMDTO> CREATOR = new Parcelable.Creator<FuelPricesMDTO>() {
            @Override
            public FuelPricesMDTO createFromParcel(Parcel in) {
                return new FuelPricesMDTO(in);
            }

            @Override
            public FuelPricesMDTO[] newArray(int size) {
                return new FuelPricesMDTO[size];
            }
        };
    
    /**
        * Create an instance of FuelPricesMDTO given an JSON string
 *
     * @param jsonString JSON string
     * @return An instance of FuelPricesMDTO
     */
    public static FuelPricesMDTO fromJson(String jsonString) throws IOException {
        @SuppressWarnings("SSBasedInspection")
        FuelPricesMDTO instance = JSON.getGson().fromJson(jsonString, FuelPricesMDTO.class);
        return instance;
    }

    /**
        * Convert an instance of FuelPricesMDTO to an JSON string
 *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null hands unrelated types to other factories; subclasses of
            // FuelPricesMDTO also match.
            if (!FuelPricesMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }

            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // The delegate is the next adapter after this factory, so the custom adapter can reuse
            // default mapping without recursing into itself.
            final TypeAdapter<FuelPricesMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(FuelPricesMDTO.class));

            // nullSafe handles JSON null and null objects itself instead of passing them to the
            // wrapped adapter.
            return (TypeAdapter<T>) new FuelPricesMDTOTypeAdapter(thisAdapter, elementAdapter)
                    .nullSafe();
        }

    }

    public FuelPricesMDTO() {
    }

    public OffsetDateTime getLastSynced() {
        return lastSynced;
    }

    public void setLastSynced(OffsetDateTime lastSynced) {
        this.lastSynced = lastSynced;
    }

    /**
     * Returns the stored map itself, so changes to it alter this object.
     */
    public Map<String, FuelGradesMDTO> getStoreFuelGrades() {
        return storeFuelGrades;
    }

    public void setStoreFuelGrades(Map<String, FuelGradesMDTO> storeFuelGrades) {
        this.storeFuelGrades = storeFuelGrades;
    }
}

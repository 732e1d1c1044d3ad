/*
 * Pairs a source type string with a string-keyed map of event details, and carries them through
 * JSON via Gson and through Android parcels. validateJsonElement checks the required keys and that
 * sourceType is a JSON primitive; it does not look inside the map. putEventDetailsItem builds the
 * map lazily, one entry at a time. The Parcel constructor reads sourceType then the map, matching
 * writeToParcel, and gives the map read ItemEventDetailsMDTO's class loader so the map's values
 * can be recreated.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class ItemEventMDTO implements Parcelable {
    /**
     * Android locates this static CREATOR field by convention to recreate instances from a parcel.
     */
    public static final Creator<ItemEventMDTO> CREATOR = new CreatorFactory(48);

    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    /**
     * Reads sourceType first, then the map, mirroring writeToParcel. The raw Map cast is
     * unchecked, and the class loader is what lets the ItemEventDetailsMDTO values inside be
     * rebuilt.
     */
    public ItemEventMDTO(Parcel parcel) {
        this.sourceType = (String) parcel.readValue(null);
        this.eventDetails = (Map) parcel.readValue(ItemEventDetailsMDTO.class.getClassLoader());
    }

    /**
     * Stores the caller's map reference, not a copy. Later calls to putEventDetailsItem therefore
     * write into the caller's map as well.
     */
    public ItemEventMDTO eventDetails(Map<String, ItemEventDetailsMDTO> eventDetails) {
        this.eventDetails = eventDetails;
        return this;
    }

    /**
     * Null for unrelated types passes the request to other factories. The delegate excludes this
     * factory to avoid self-resolution, and nullSafe short-circuits JSON null.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (!ItemEventMDTO.class.isAssignableFrom(typeToken.getRawType()))
                return null;
            TypeAdapter<JsonElement> jsonElementTypeAdapter =
                    (TypeAdapter<JsonElement>) gson.getAdapter(com.google.gson.JsonElement.class);
            return (TypeAdapter<T>) (new ItemEventMDTOTypeAdapter(
                    gson.<ItemEventMDTO>getDelegateAdapter(this,TypeToken.get(ItemEventMDTO.class)),
                    jsonElementTypeAdapter)).nullSafe();
        }
    }

    /**
     * Uses the Gson instance from JSON.getGson(). Malformed input raises Gson's unchecked
     * exceptions.
     */
    public static ItemEventMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ItemEventMDTO.class);
    }

    public static final String SERIALIZED_NAME_EVENT_DETAILS = "eventDetails";
    @SerializedName(SERIALIZED_NAME_EVENT_DETAILS)
    private Map<String, ItemEventDetailsMDTO> eventDetails;

    public static final String SERIALIZED_NAME_SOURCE_TYPE = "sourceType";
    @SerializedName(SERIALIZED_NAME_SOURCE_TYPE)
    private String sourceType;

    /**
     * Creates a HashMap on first use so entries can be added without setting a map first. A
     * repeated key replaces its earlier value. If the map came from setEventDetails or
     * eventDetails, the entry goes into that same object, and an unmodifiable map there makes put
     * throw UnsupportedOperationException.
     */
    public ItemEventMDTO putEventDetailsItem(String key, ItemEventDetailsMDTO itemEventDetailsMDTO) {
        if (this.eventDetails == null) {
            this.eventDetails = new HashMap<>();
        }
        this.eventDetails.put(key, itemEventDetailsMDTO);
        return this;
    }

    public void setEventDetails(Map<String, ItemEventDetailsMDTO> eventDetails) {
        this.eventDetails = eventDetails;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    static {
        // Runs once at class load. sourceType is added to the required set directly, so it is
        // always required. Whether eventDetails is required depends on what addAndCreateSet
        // returns.
        openapiFields = new HashSet<>();
        openapiFields.add(SERIALIZED_NAME_SOURCE_TYPE);
        openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, SERIALIZED_NAME_EVENT_DETAILS);
        openapiRequiredFields.add(SERIALIZED_NAME_SOURCE_TYPE);
    }

    public ItemEventMDTO() {
    }

    /**
     * A null element throws whenever the required set is non-empty, and sourceType alone makes it
     * non-empty.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!ItemEventMDTO.openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", ItemEventMDTO.openapiRequiredFields.toString(), " in ItemEventMDTO is not found in the empty JSON string"));
            }
        }

        // Every required key must exist in the object; an explicit JSON null still counts as
        // present. getAsJsonObject throws IllegalStateException for arrays and primitives.
        Iterator iterator = ItemEventMDTO.openapiRequiredFields.iterator();
        while (true) {
            if (iterator.hasNext()) {
                String next = (String) iterator.next();
                if (jsonElement.getAsJsonObject().get(next) == null) {
                    throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", next, "` is not found in the JSON string: ", jsonElement.toString()));
                }
            } else {
                // sourceType must be a string, number or boolean, so {"sourceType": {"a": 1}} and
                // "sourceType": null both throw here. The map values are not validated.
                JsonObject jsonObj = jsonElement.getAsJsonObject();
                if (!jsonObj.get(SERIALIZED_NAME_SOURCE_TYPE).isJsonPrimitive()) {
                    throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `sourceType` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_SOURCE_TYPE).toString(), "`"));
                }
                return;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItemEventMDTO itemEventMDTO = (ItemEventMDTO) o;
        // Map equality compares entries, so two events with the same keys mapped to equal details
        // compare equal whatever the map class or insertion order.
        if (Objects.equals(this.sourceType, itemEventMDTO.sourceType) && Objects.equals(this.eventDetails, itemEventMDTO.eventDetails)) {
            return true;
        }
        return false;
    }

    @Nullable
    @Valid
    public Map<String, ItemEventDetailsMDTO> getEventDetails() {
        return this.eventDetails;
    }

    @Nonnull
    @NotNull
    public String getSourceType() {
        return this.sourceType;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals uses, and Map.hashCode sums its entry hashes, so the
        // result does not depend on entry order.
        return Objects.hash(this.sourceType, this.eventDetails);
    }

    /**
     * This fluent setter returns this, so a source type and its details can be set in one chained
     * expression.
     */
    public ItemEventMDTO sourceType(String sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ItemEventMDTO {\n");
        sb.append("    sourceType: ").append(toIndentedString(this.sourceType)).append("\n");
        sb.append("    eventDetails: ").append(toIndentedString(this.eventDetails)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * The map's toString embeds each detail's multi-line output. Replacing each newline with a
     * newline plus four spaces keeps those nested lines indented under "eventDetails:".
     */
    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the contract the Parcel constructor reads back. writeValue tags the
        // map so readValue can restore it, with each ItemEventDetailsMDTO written through its own
        // writeToParcel.
        parcel.writeValue(this.sourceType);
        parcel.writeValue(this.eventDetails);
    }
}

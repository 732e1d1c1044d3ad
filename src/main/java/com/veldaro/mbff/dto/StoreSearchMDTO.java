/*
 * Holds a store search result: an ordered list of store numbers, maps of stores and store
 * attributes keyed by string, and optional fuel prices. Gson reads and writes it through
 * CustomTypeAdapterFactory and StoreSearchMDTOTypeAdapter. validateJsonElement checks parsed JSON
 * against the static required set and the nested fuel prices validator. The Parcelable methods
 * move the four fields in one fixed order that writer and reader must share, and the put and add
 * helpers create collections on first use.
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

import app.binding.StringHelpers;
import collections.CollectionHelper;
import lorrirex.StoreDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class StoreSearchMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_FUEL_PRICES = "fuelPrices";
    public static final String SERIALIZED_NAME_SORTED_STORE_NUMBERS = "sortedStoreNumbers";
    public static final String SERIALIZED_NAME_STORES = "stores";
    public static final String SERIALIZED_NAME_STORE_ATTRIBUTES = "storeAttributes";
    public static final Creator<StoreSearchMDTO> CREATOR = new StoreDtoParcelCreator(19);
    public static HashSet<String> openapiFields = new HashSet<>();
    public static HashSet<String> openapiRequiredFields;

    @SerializedName("fuelPrices")
    private FuelPricesMDTO fuelPrices;

    @SerializedName("sortedStoreNumbers")
    private List<Integer> sortedStoreNumbers = null;

    /**
     * Starts null; putStoresItem creates a HashMap on first use, and a repeated key replaces the
     * earlier store.
     */
    @SerializedName("stores")
    private Map<String, StoreMDTO> stores = null;

    @SerializedName("storeAttributes")
    private Map<String, StoreAttributeMDTO> storeAttributes = null;

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Same pattern as StoreMDTO's factory: unrelated types get null, and the delegate from
            // getDelegateAdapter skips this factory so the custom adapter can call it without
            // recursing.
            if (!StoreSearchMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<T>) new StoreSearchMDTOTypeAdapter(gson.getDelegateAdapter(this, TypeToken.get(StoreSearchMDTO.class)), elementAdapter).nullSafe();
        }
    }

    static {
        openapiFields.add(SERIALIZED_NAME_SORTED_STORE_NUMBERS);
        openapiFields.add(SERIALIZED_NAME_STORES);
        openapiFields.add(SERIALIZED_NAME_STORE_ATTRIBUTES);
        // The required set is the one CollectionHelper.addAndNewSet returns for openapiFields and
        // fuelPrices; sortedStoreNumbers and stores are then added to it through both names, which
        // refer to one set.
        HashSet<String> addAndNewSet = CollectionHelper.addAndNewSet(openapiFields, SERIALIZED_NAME_FUEL_PRICES);
        openapiRequiredFields = addAndNewSet;
        addAndNewSet.add(SERIALIZED_NAME_SORTED_STORE_NUMBERS);
        openapiRequiredFields.add(SERIALIZED_NAME_STORES);
    }

    public StoreSearchMDTO() {}

    public static StoreSearchMDTO fromJson(String jsonString) throws IOException {
        return (StoreSearchMDTO) JSON.getGson().fromJson(jsonString, StoreSearchMDTO.class);
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement != null || openapiRequiredFields.isEmpty()) {
            Iterator<String> it = openapiRequiredFields.iterator();
            while (it.hasNext()) {
                String requiredField = it.next();
                // Only the presence of each required key is checked here; stores may hold JSON
                // null or any value type and still pass, because nothing below inspects it or
                // storeAttributes.
                if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                    throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
                }
            }
            JsonObject jsonObj = jsonElement.getAsJsonObject();
            if (jsonObj.get(SERIALIZED_NAME_SORTED_STORE_NUMBERS) == null) {
                throw new IllegalArgumentException("Expected the field `linkedContent` to be an array in the JSON string but got `null`");
            } else if (!jsonObj.get(SERIALIZED_NAME_SORTED_STORE_NUMBERS).isJsonArray()) {
                throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `sortedStoreNumbers` to be an array in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_SORTED_STORE_NUMBERS).toString(), "`"));
            } else {
                // fuelPrices is optional: absent or JSON null returns with no further checks, and
                // otherwise FuelPricesMDTO's validator decides; either way the method returns
                // here.
                if (jsonObj.get(SERIALIZED_NAME_FUEL_PRICES) != null && !jsonObj.get(SERIALIZED_NAME_FUEL_PRICES).isJsonNull()) {
                    FuelPricesMDTO.validateJsonElement(jsonObj.get(SERIALIZED_NAME_FUEL_PRICES));
                    return;
                }
                return;
            }
        }
        // Reached only when the outer condition is false, meaning jsonElement is null and the
        // required set has entries, because every path inside that branch returns or throws.
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in StoreSearchMDTO is not found in the empty JSON string"));
    }

    /**
     * Creates the list on first add; duplicates are kept, so the same store number can appear
     * twice in the order given.
     */
    public StoreSearchMDTO addSortedStoreNumbersItem(Integer sortedStoreNumbersItem) {
        if (this.sortedStoreNumbers == null) {
            this.sortedStoreNumbers = new ArrayList();
        }
        this.sortedStoreNumbers.add(sortedStoreNumbersItem);
        return this;
    }

    @Override // android.os.Parcelable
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
        StoreSearchMDTO storeSearchMDTO = (StoreSearchMDTO) o;
        // All four fields take part; map equality ignores insertion order, so two results with the
        // same entries are equal however they were filled, but sortedStoreNumbers must match
        // position by position.
        if (Objects.equals(this.sortedStoreNumbers, storeSearchMDTO.sortedStoreNumbers) && Objects.equals(this.stores, storeSearchMDTO.stores) && Objects.equals(this.storeAttributes, storeSearchMDTO.storeAttributes) && Objects.equals(this.fuelPrices, storeSearchMDTO.fuelPrices)) {
            return true;
        }
        return false;
    }

    public StoreSearchMDTO fuelPrices(FuelPricesMDTO fuelPrices) {
        this.fuelPrices = fuelPrices;
        return this;
    }

    @Nullable
    @Valid
    public FuelPricesMDTO getFuelPrices() {
        return this.fuelPrices;
    }

    @Nonnull
    @NotNull
    @Size(max = 100000)
    public List<Integer> getSortedStoreNumbers() {
        return this.sortedStoreNumbers;
    }

    @Nullable
    @Valid
    public Map<String, StoreAttributeMDTO> getStoreAttributes() {
        return this.storeAttributes;
    }

    @Nonnull
    @Valid
    @NotNull
    public Map<String, StoreMDTO> getStores() {
        return this.stores;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, so equal searches get equal hashes.
        return Objects.hash(new Object[]{this.sortedStoreNumbers, this.stores, this.storeAttributes, this.fuelPrices});
    }

    /**
     * HashMap keeps no insertion order, so iterating storeAttributes built here gives no defined
     * order, and it accepts a null key or value.
     */
    public StoreSearchMDTO putStoreAttributesItem(String key, StoreAttributeMDTO storeAttributesItem) {
        if (this.storeAttributes == null) {
            this.storeAttributes = new HashMap();
        }
        this.storeAttributes.put(key, storeAttributesItem);
        return this;
    }

    public StoreSearchMDTO putStoresItem(String key, StoreMDTO storesItem) {
        if (this.stores == null) {
            this.stores = new HashMap();
        }
        this.stores.put(key, storesItem);
        return this;
    }

    public void setFuelPrices(FuelPricesMDTO fuelPrices) {
        this.fuelPrices = fuelPrices;
    }

    public void setSortedStoreNumbers(List<Integer> sortedStoreNumbers) {
        this.sortedStoreNumbers = sortedStoreNumbers;
    }

    public void setStoreAttributes(Map<String, StoreAttributeMDTO> storeAttributes) {
        this.storeAttributes = storeAttributes;
    }

    public void setStores(Map<String, StoreMDTO> stores) {
        this.stores = stores;
    }

    public StoreSearchMDTO sortedStoreNumbers(List<Integer> sortedStoreNumbers) {
        this.sortedStoreNumbers = sortedStoreNumbers;
        return this;
    }

    public StoreSearchMDTO storeAttributes(Map<String, StoreAttributeMDTO> storeAttributes) {
        this.storeAttributes = storeAttributes;
        return this;
    }

    public StoreSearchMDTO stores(Map<String, StoreMDTO> stores) {
        this.stores = stores;
        return this;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return StringHelpers.appendTwo(new StringBuilder("class StoreSearchMDTO {\n").append("    sortedStoreNumbers: ").append(toIndentedString(this.sortedStoreNumbers)).append("\n").append("    stores: ").append(toIndentedString(this.stores)).append("\n").append("    storeAttributes: ").append(toIndentedString(this.storeAttributes)).append("\n").append("    fuelPrices: "), toIndentedString(this.fuelPrices), "\n}");
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // Write order sortedStoreNumbers, stores, storeAttributes, fuelPrices must match the
        // Parcel constructor's reads exactly, since values come back by position.
        out.writeValue(this.sortedStoreNumbers);
        out.writeValue(this.stores);
        out.writeValue(this.storeAttributes);
        out.writeValue(this.fuelPrices);
    }

    public StoreSearchMDTO(Parcel in) {
        // The Integer list needs no custom loader; the maps and fuelPrices pass the loader of
        // their value class so StoreMDTO, StoreAttributeMDTO and FuelPricesMDTO can be resolved on
        // read.
        this.sortedStoreNumbers = (List) in.readValue(null);
        this.stores = (Map) in.readValue(StoreMDTO.class.getClassLoader());
        this.storeAttributes = (Map) in.readValue(StoreAttributeMDTO.class.getClassLoader());
        this.fuelPrices = (FuelPricesMDTO) in.readValue(FuelPricesMDTO.class.getClassLoader());
    }
}

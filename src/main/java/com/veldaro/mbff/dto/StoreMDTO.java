/*
 * Holds one store record that Gson reads and writes as JSON and that Android passes between
 * components as a Parcelable. The static block fills openapiFields and openapiRequiredFields once.
 * validateJsonElement checks a parsed JsonElement against those sets and hands nested objects and
 * array elements to the nested DTO classes' validators. CustomTypeAdapterFactory plugs
 * StoreMDTOTypeAdapter into Gson for this type. Fluent methods, setters, equals, hashCode,
 * toString and the parcel code all work over the same nine fields, and writeToParcel and the
 * Parcel constructor must keep one field order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class StoreMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_ALCOHOL_TYPE = "alcoholType";
    public static final String SERIALIZED_NAME_ATTRIBUTES = "attributes";
    public static final String SERIALIZED_NAME_ELVETRO_HOURS = "elvetroHours";
    public static final String SERIALIZED_NAME_DISTANCE = "distance";
    public static final String SERIALIZED_NAME_IMAGE_URL = "imageUrl";
    public static final String SERIALIZED_NAME_PHONE = "phone";
    public static final String SERIALIZED_NAME_STORE_ADDRESS = "storeAddress";
    public static final String SERIALIZED_NAME_STORE_FEATURES = "storeFeatures";
    public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
    /**
     * Android rebuilds instances through CREATOR; the shared StoreDtoParcelCreator class receives
     * 18 here and 19 in StoreSearchMDTO, and how it uses that argument is decided inside that
     * class.
     */
    public static final Creator<StoreMDTO> CREATOR = new StoreDtoParcelCreator(18);
    /**
     * Filled once by the static block and read by validateJsonElement on every call; both sets are
     * public and mutable, so changing them at runtime changes validation for every caller.
     */
    public static HashSet<String> openapiFields = new HashSet<>();
    public static HashSet<String> openapiRequiredFields;

    @SerializedName(SERIALIZED_NAME_ALCOHOL_TYPE)
    private String alcoholType;

    @SerializedName(SERIALIZED_NAME_ATTRIBUTES)
    private StoreAttributeMDTO attributes;

    @SerializedName(SERIALIZED_NAME_ELVETRO_HOURS)
    private List<ElvetroHoursMDTO> elvetroHours = null;

    @SerializedName(SERIALIZED_NAME_DISTANCE)
    private Double distance;

    @SerializedName(SERIALIZED_NAME_IMAGE_URL)
    private String imageUrl;

    @SerializedName(SERIALIZED_NAME_PHONE)
    private String phone;

    @SerializedName(SERIALIZED_NAME_STORE_ADDRESS)
    private StoreAddressMDTO storeAddress;

    @SerializedName(SERIALIZED_NAME_STORE_FEATURES)
    private List<StoreFeatureMDTO> storeFeatures = null;

    @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
    private Integer storeNumber;

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson this factory does not handle the type, so Gson tries its
            // other factories; subclasses of StoreMDTO still pass this check.
            if (!StoreMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory, so the wrapped adapter is the one Gson would
            // otherwise use and the custom adapter can call it without recursing back here;
            // nullSafe turns JSON null into a null StoreMDTO and back without reaching
            // StoreMDTOTypeAdapter.
            return (TypeAdapter<T>) new StoreMDTOTypeAdapter(gson.getDelegateAdapter(this, TypeToken.get(StoreMDTO.class)), elementAdapter).nullSafe();
        }
    }

    static {
        openapiFields.add(SERIALIZED_NAME_STORE_NUMBER);
        openapiFields.add(SERIALIZED_NAME_STORE_ADDRESS);
        openapiFields.add(SERIALIZED_NAME_PHONE);
        openapiFields.add(SERIALIZED_NAME_DISTANCE);
        openapiFields.add(SERIALIZED_NAME_IMAGE_URL);
        openapiFields.add(SERIALIZED_NAME_ALCOHOL_TYPE);
        openapiFields.add(SERIALIZED_NAME_STORE_FEATURES);
        openapiFields.add(SERIALIZED_NAME_ELVETRO_HOURS);
        // openapiRequiredFields is whatever set CollectionHelper.addAndNewSet returns for
        // openapiFields and attributes; the next lines add storeNumber, phone and storeFeatures to
        // it, since addAndNewSet and openapiRequiredFields name the same object.
        HashSet<String> addAndNewSet = CollectionHelper.addAndNewSet(openapiFields, SERIALIZED_NAME_ATTRIBUTES);
        openapiRequiredFields = addAndNewSet;
        addAndNewSet.add(SERIALIZED_NAME_STORE_NUMBER);
        openapiRequiredFields.add(SERIALIZED_NAME_PHONE);
        openapiRequiredFields.add(SERIALIZED_NAME_STORE_FEATURES);
    }

    public StoreMDTO() {}

    /**
     * Parses with the Gson from JSON.getGson(); a malformed string surfaces as a Gson parse
     * exception, and this method does not call validateJsonElement itself.
     */
    public static StoreMDTO fromJson(String jsonString) throws IOException {
        return (StoreMDTO) JSON.getGson().fromJson(jsonString, StoreMDTO.class);
    }

    /**
     * Indents every line after the first by four spaces so a nested object's multi-line toString
     * sits under its field label; a value printing as lines a and b comes back as a, newline, four
     * spaces, b, and null prints as the word null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Checks run in a fixed order and the first failure throws IllegalArgumentException. The order
     * is: required keys, then storeAddress, phone, imageUrl, alcoholType, storeFeatures with its
     * elements, elvetroHours, and finally attributes. A null element with a non-empty required
     * set gets the "empty JSON string" message. A key holding JSON null still counts as present
     * here, because get returns JsonNull rather than null.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement != null || openapiRequiredFields.isEmpty()) {
            Iterator<String> it = openapiRequiredFields.iterator();
            while (it.hasNext()) {
                String requiredField = it.next();
                // getAsJsonObject throws Gson's own exception when the element is an array or
                // primitive, so non-object input fails at the first call rather than with the
                // message below.
                if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                    throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
                }
            }
            JsonObject jsonObj = jsonElement.getAsJsonObject();
            if (jsonObj.get(SERIALIZED_NAME_STORE_ADDRESS) != null && !jsonObj.get(SERIALIZED_NAME_STORE_ADDRESS).isJsonNull()) {
                StoreAddressMDTO.validateJsonElement(jsonObj.get(SERIALIZED_NAME_STORE_ADDRESS));
            }
            // phone is a required key, so get is non-null here; a JSON null value is not a
            // primitive and fails this check, while numbers and booleans pass, so phone: 123 is
            // accepted.
            if (!jsonObj.get(SERIALIZED_NAME_PHONE).isJsonPrimitive()) {
                throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `phone` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_PHONE).toString(), "`"));
            } else if (jsonObj.get(SERIALIZED_NAME_IMAGE_URL) == null || jsonObj.get(SERIALIZED_NAME_IMAGE_URL).isJsonNull() || jsonObj.get(SERIALIZED_NAME_IMAGE_URL).isJsonPrimitive()) {
                if (jsonObj.get(SERIALIZED_NAME_ALCOHOL_TYPE) != null && !jsonObj.get(SERIALIZED_NAME_ALCOHOL_TYPE).isJsonNull() && !jsonObj.get(SERIALIZED_NAME_ALCOHOL_TYPE).isJsonPrimitive()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `alcoholType` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_ALCOHOL_TYPE).toString(), "`"));
                } else if (!jsonObj.get(SERIALIZED_NAME_STORE_FEATURES).isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `storeFeatures` to be an array in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_STORE_FEATURES).toString(), "`"));
                } else {
                    JsonArray jsonArrayStoreFeatures = jsonObj.getAsJsonArray(SERIALIZED_NAME_STORE_FEATURES);
                    // Each element goes to StoreFeatureMDTO.validateJsonElement in order, so the
                    // first bad feature stops validation; an empty array passes.
                    for (int i = 0; i < jsonArrayStoreFeatures.size(); i++) {
                        StoreFeatureMDTO.validateJsonElement(jsonArrayStoreFeatures.get(i));
                    }
                    // elvetroHours is optional, so absent or null skips its checks entirely.
                    if (jsonObj.get(SERIALIZED_NAME_ELVETRO_HOURS) != null && !jsonObj.get(SERIALIZED_NAME_ELVETRO_HOURS).isJsonNull()) {
                        JsonArray jsonArrayElvetroHours = jsonObj.getAsJsonArray(SERIALIZED_NAME_ELVETRO_HOURS);
                        if (jsonArrayElvetroHours != null) {
                            if (!jsonObj.get(SERIALIZED_NAME_ELVETRO_HOURS).isJsonArray()) {
                                throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `elvetroHours` to be an array in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_ELVETRO_HOURS).toString(), "`"));
                            }
                            for (int i = 0; i < jsonArrayElvetroHours.size(); i++) {
                                ElvetroHoursMDTO.validateJsonElement(jsonArrayElvetroHours.get(i));
                            }
                        }
                    }
                    if (jsonObj.get(SERIALIZED_NAME_ATTRIBUTES) != null && !jsonObj.get(SERIALIZED_NAME_ATTRIBUTES).isJsonNull()) {
                        StoreAttributeMDTO.validateJsonElement(jsonObj.get(SERIALIZED_NAME_ATTRIBUTES));
                    }
                }
            } else {
                throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `imageUrl` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_IMAGE_URL).toString(), "`"));
            }
        } else {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in StoreMDTO is not found in the empty JSON string"));
        }
    }

    /**
     * Creates the list on first add so callers can build hours one at a time; a list given through
     * elvetroHours or setElvetroHours is appended to in place, and the caller still holds that
     * same object.
     */
    public StoreMDTO addElvetroHoursItem(ElvetroHoursMDTO elvetroHoursItem) {
        if (this.elvetroHours == null) {
            this.elvetroHours = new ArrayList();
        }
        this.elvetroHours.add(elvetroHoursItem);
        return this;
    }

    /**
     * Same lazy creation as addElvetroHoursItem; a null item is stored as is, because ArrayList
     * and this method both accept it.
     */
    public StoreMDTO addStoreFeaturesItem(StoreFeatureMDTO storeFeaturesItem) {
        if (this.storeFeatures == null) {
            this.storeFeatures = new ArrayList();
        }
        this.storeFeatures.add(storeFeaturesItem);
        return this;
    }

    public StoreMDTO alcoholType(String alcoholType) {
        this.alcoholType = alcoholType;
        return this;
    }

    public StoreMDTO attributes(StoreAttributeMDTO attributes) {
        this.attributes = attributes;
        return this;
    }

    public StoreMDTO elvetroHours(List<ElvetroHoursMDTO> elvetroHours) {
        this.elvetroHours = elvetroHours;
        return this;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public StoreMDTO distance(Double distance) {
        this.distance = distance;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain StoreMDTO, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StoreMDTO store = (StoreMDTO) o;
        // All nine fields take part, and Objects.equals treats two nulls as equal; lists compare
        // element by element, so a store with a null storeFeatures and one with an empty list are
        // not equal.
        if (Objects.equals(this.storeNumber, store.storeNumber) && Objects.equals(this.storeAddress, store.storeAddress) && Objects.equals(this.phone, store.phone) && Objects.equals(this.distance, store.distance) && Objects.equals(this.imageUrl, store.imageUrl) && Objects.equals(this.alcoholType, store.alcoholType) && Objects.equals(this.storeFeatures, store.storeFeatures) && Objects.equals(this.elvetroHours, store.elvetroHours) && Objects.equals(this.attributes, store.attributes)) {
            return true;
        }
        return false;
    }

    @Nullable
    public String getAlcoholType() {
        return this.alcoholType;
    }

    @Nullable
    @Valid
    public StoreAttributeMDTO getAttributes() {
        return this.attributes;
    }

    @Nullable
    @Valid
    @Size(max = 100000)
    public List<ElvetroHoursMDTO> getElvetroHours() {
        return this.elvetroHours;
    }

    @Nullable
    public Double getDistance() {
        return this.distance;
    }

    @Nullable
    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * These annotations declare a non-null phone of 1 to 14 characters for a Bean Validation pass;
     * the getter returns the field unchanged, null included, until such a pass runs.
     */
    @Nonnull
    @NotNull
    @Size(max = 14, min = 1)
    public String getPhone() {
        return this.phone;
    }

    @Nullable
    @Valid
    public StoreAddressMDTO getStoreAddress() {
        return this.storeAddress;
    }

    @Nonnull
    @Valid
    @NotNull
    @Size(max = 100000)
    public List<StoreFeatureMDTO> getStoreFeatures() {
        return this.storeFeatures;
    }

    @Nonnull
    @NotNull
    public Integer getStoreNumber() {
        return this.storeNumber;
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, so equal objects hash equally; changing any field,
        // including a list's contents, changes the hash of an object already held in a HashSet or
        // used as a HashMap key.
        return Objects.hash(new Object[]{this.storeNumber, this.storeAddress, this.phone, this.distance, this.imageUrl, this.alcoholType, this.storeFeatures, this.elvetroHours, this.attributes});
    }

    public StoreMDTO imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public StoreMDTO phone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * The plain setters store the given reference with no checks, like the fluent methods, but
     * return nothing.
     */
    public void setAlcoholType(String alcoholType) {
        this.alcoholType = alcoholType;
    }

    public void setAttributes(StoreAttributeMDTO attributes) {
        this.attributes = attributes;
    }

    public void setElvetroHours(List<ElvetroHoursMDTO> elvetroHours) {
        this.elvetroHours = elvetroHours;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStoreAddress(StoreAddressMDTO storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreFeatures(List<StoreFeatureMDTO> storeFeatures) {
        this.storeFeatures = storeFeatures;
    }

    public void setStoreNumber(Integer storeNumber) {
        this.storeNumber = storeNumber;
    }

    public StoreMDTO storeAddress(StoreAddressMDTO storeAddress) {
        this.storeAddress = storeAddress;
        return this;
    }

    public StoreMDTO storeFeatures(List<StoreFeatureMDTO> storeFeatures) {
        this.storeFeatures = storeFeatures;
        return this;
    }

    public StoreMDTO storeNumber(Integer storeNumber) {
        this.storeNumber = storeNumber;
        return this;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // The attributes value and closing brace go to StringHelpers.appendTwo together with the
        // builder; the other fields are appended inline in the same order that writeToParcel uses.
        return StringHelpers.appendTwo(new StringBuilder("class StoreMDTO {\n").append("    storeNumber: ").append(toIndentedString(this.storeNumber)).append("\n").append("    storeAddress: ").append(toIndentedString(this.storeAddress)).append("\n").append("    phone: ").append(toIndentedString(this.phone)).append("\n").append("    distance: ").append(toIndentedString(this.distance)).append("\n").append("    imageUrl: ").append(toIndentedString(this.imageUrl)).append("\n").append("    alcoholType: ").append(toIndentedString(this.alcoholType)).append("\n").append("    storeFeatures: ").append(toIndentedString(this.storeFeatures)).append("\n").append("    elvetroHours: ").append(toIndentedString(this.elvetroHours)).append("\n").append("    attributes: "), toIndentedString(this.attributes), "\n}");
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // The order of these nine writes is the parcel format: the Parcel constructor reads values
        // back by position, so adding, removing or reordering a field here needs the same change
        // there. writeValue tags each value with its type, so null fields come back as null.
        out.writeValue(this.storeNumber);
        out.writeValue(this.storeAddress);
        out.writeValue(this.phone);
        out.writeValue(this.distance);
        out.writeValue(this.imageUrl);
        out.writeValue(this.alcoholType);
        out.writeValue(this.storeFeatures);
        out.writeValue(this.elvetroHours);
        out.writeValue(this.attributes);
    }

    public StoreMDTO(Parcel in) {
        // Boxed numbers and strings need no class loader, so null is passed; the nested DTOs and
        // their lists pass their own class's loader so those types can be found on read.
        this.storeNumber = (Integer) in.readValue(null);
        this.storeAddress = (StoreAddressMDTO) in.readValue(StoreAddressMDTO.class.getClassLoader());
        this.phone = (String) in.readValue(null);
        this.distance = (Double) in.readValue(null);
        this.imageUrl = (String) in.readValue(null);
        this.alcoholType = (String) in.readValue(null);
        // The list comes back as a raw List and is cast unchecked, so its elements are whatever
        // types writeValue recorded.
        this.storeFeatures = (List) in.readValue(StoreFeatureMDTO.class.getClassLoader());
        this.elvetroHours = (List) in.readValue(ElvetroHoursMDTO.class.getClassLoader());
        this.attributes = (StoreAttributeMDTO) in.readValue(StoreAttributeMDTO.class.getClassLoader());
    }
}

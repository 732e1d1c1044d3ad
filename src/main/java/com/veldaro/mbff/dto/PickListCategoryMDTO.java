/*
 * Holds a pick-list category (a name, an image string and a list of ItemMDTO entries) and converts
 * it to and from JSON and an Android Parcel. JSON text goes through the shared Gson from
 * JSON.getGson() in fromJson and toJson. CustomTypeAdapterFactory gives Gson a
 * PickListCategoryAdapter built around Gson's own delegate adapter. validateJsonElement checks a
 * parsed JsonElement against the static openapiRequiredFields set and then checks each item
 * through ItemMDTO. writeToParcel and the Parcel constructor must handle the three fields in the
 * same order.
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
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;
import collections.AppUtils;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class PickListCategoryMDTO implements Parcelable {
    /**
     * Android looks this field up by reflection, under exactly this name, when rebuilding
     * instances from a Parcel, so it must stay public, static and named CREATOR.
     */
    public static final Creator<PickListCategoryMDTO> CREATOR = new CreatorFactory(53);
    public static final String SERIALIZED_NAME_IMAGE = "image";
    public static final String SERIALIZED_NAME_ITEMS = "items";
    public static final String SERIALIZED_NAME_NAME = "name";
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<>();
        openapiFields.add(SERIALIZED_NAME_NAME);
        openapiFields.add(SERIALIZED_NAME_IMAGE);
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_ITEMS);
        // After these adds the required set holds at least name, image and items, whatever
        // addAndNewSet returned; HashSet ignores duplicates, so re-adding a key it already holds
        // changes nothing.
        openapiRequiredFields.add(SERIALIZED_NAME_NAME);
        openapiRequiredFields.add(SERIALIZED_NAME_IMAGE);
        openapiRequiredFields.add(SERIALIZED_NAME_ITEMS);
    }
    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;
    @SerializedName(SERIALIZED_NAME_IMAGE)
    private String image;
    @SerializedName(SERIALIZED_NAME_ITEMS)
    private List<ItemMDTO> items;

    public PickListCategoryMDTO() {
    }

    /**
     * Create an instance of PickListCategoryMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of PickListCategoryMDTO
     */
    public static PickListCategoryMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, PickListCategoryMDTO.class);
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
        // A null element is rejected only while the required set is non-empty, and the message
        // lists the whole set.
        if (jsonElement == null) {
            if (!PickListCategoryMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers
                                                           .concat3Builder("The required field(s) ", PickListCategoryMDTO.openapiRequiredFields.toString(),
                                                                           " in PickListCategoryMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : PickListCategoryMDTO.openapiRequiredFields) {
            // JsonObject.get returns null only for an absent key; a key sent as JSON null yields
            // JsonNull, passes here and then fails the type checks below. HashSet order is
            // unspecified, so when several keys are missing, which one is reported is not fixed.
            // getAsJsonObject throws IllegalStateException for an element that is not a JSON
            // object.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers
                                                           .concat4("The required field `", requiredField, "` is not found in the JSON string: ",
                                                                    jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Any primitive passes, so a number or boolean for name is accepted; objects, arrays and
        // JSON null are rejected. Example: "name": null fails here with the message ending in got
        // `null`.
        if (!jsonObj.get(SERIALIZED_NAME_NAME).isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers
                                                       .concat3Builder("Expected the field `name` to be a primitive type in the JSON string but got `", jsonObj
                                                                               .get(SERIALIZED_NAME_NAME).toString(), "`"));
        }
        if (!jsonObj.get(SERIALIZED_NAME_IMAGE).isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers
                                                       .concat3Builder("Expected the field `image` to be a primitive type in the JSON string but got `", jsonObj
                                                                               .get(SERIALIZED_NAME_IMAGE).toString(), "`"));
        }
        // ensure the json data is an array
        if (!jsonObj.get(SERIALIZED_NAME_ITEMS).isJsonArray()) {
            // An empty array passes this check, and the loop below then does nothing.
            throw new IllegalArgumentException(StringHelpers
                                                       .concat3Builder("Expected the field `items` to be an array in the JSON string but got `", jsonObj
                                                                               .get(SERIALIZED_NAME_ITEMS).toString(), "`"));
        }

        JsonArray jsonArrayitems = jsonObj.getAsJsonArray(SERIALIZED_NAME_ITEMS);
        // validate each element of `items`
        for (int i = 0; i < jsonArrayitems.size(); i++) {
            // Elements are checked in index order, and the first one ItemMDTO rejects ends
            // validation with its exception.
            ItemMDTO.validateJsonElement(jsonArrayitems.get(i));
        }
    }

    /**
     * Creates an ArrayList on first use. Otherwise it appends to the list already held, which
     * after items(list) or setItems is the caller's own list, so the caller sees the new element.
     * A null argument is appended as null.
     */
    public PickListCategoryMDTO addItemsItem(ItemMDTO itemsItem) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(itemsItem);
        return this;
    }

    @Override
    public int describeContents() {
        // Zero declares no special objects, such as file descriptors, in the parcelled form.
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
        PickListCategoryMDTO pickListCategory = (PickListCategoryMDTO) obj;
        // Objects.equals treats two nulls as equal; items are compared with List.equals, element
        // by element and in order.
        return Objects.equals(this.name, pickListCategory.name) && Objects.equals(this.image, pickListCategory.image) &&
               Objects.equals(this.items, pickListCategory.items);
    }

    /**
     * Get image
     *
     * @return image
     **/
    @Nonnull
    @NotNull
    public String getImage() {
        return image;
    }

    /**
     * Get items
     *
     * @return items
     **/
    @Nonnull
    @Size(max = 100000)
    @Valid
    @NotNull
    public List<ItemMDTO> getItems() {
        // The annotations take effect only when a Jakarta Bean Validation validator checks the
        // object; the getter returns the stored list itself, or null.
        return items;
    }

    /**
     * Get name
     *
     * @return name
     **/
    @Nonnull
    @NotNull
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal objects get equal hashes;
        // mutating items while the object sits in a hash set or map changes its hash.
        return Objects.hash(name, image, items);
    }

    public PickListCategoryMDTO image(String image) {
        this.image = image;
        return this;
    }

    public PickListCategoryMDTO items(List<ItemMDTO> items) {
        this.items = items;
        return this;
    }

    public PickListCategoryMDTO name(String name) {
        this.name = name;
        return this;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItems(List<ItemMDTO> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Convert an instance of PickListCategoryMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return StringHelpers
                .appendTwo(new StringBuilder().append("class PickListCategoryMDTO {\n").append("    name: ").append(toIndentedString(name)).append("\n")
                                              .append("    image: ").append(toIndentedString(image)).append("\n").append("    items: "), toIndentedString(items), "\n}");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null fields survive the round trip; the
        // order name, image, items must match the reads in the Parcel constructor.
        dest.writeValue(name);
        dest.writeValue(image);
        dest.writeValue(items);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson this factory does not handle the type, so Gson asks the
            // next factory.
            if (!PickListCategoryMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'PickListCategoryMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise
            // choose, so the wrapper can bind fields without calling back into itself.
            final TypeAdapter<PickListCategoryMDTO> thisAdapter = gson.getDelegateAdapter(this, (TypeToken<PickListCategoryMDTO>) TypeToken.get(PickListCategoryMDTO.class));

            // nullSafe maps JSON null to a null object and back without calling the wrapped
            // adapter.
            return (TypeAdapter<T>) new PickListCategoryAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    public PickListCategoryMDTO(Parcel incomingParcel) {
        name = (String) incomingParcel.readValue(null);
        image = (String) incomingParcel.readValue(null);
        // Passing ItemMDTO's class loader lets readValue load the list's element classes.
        items = (List<ItemMDTO>) incomingParcel.readValue(ItemMDTO.class.getClassLoader());
    }
}

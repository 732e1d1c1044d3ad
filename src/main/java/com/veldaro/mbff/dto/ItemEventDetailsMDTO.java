/*
 * Represents one event detail, an id and a name, for JSON through Gson and for Android parcels.
 * validateJsonElement requires both keys and then requires name to be a JSON primitive. fromJson
 * and toJson use the shared Gson instance. The Parcel constructor reads back, id first, exactly
 * what writeToParcel writes. The required-name set is static, built at class load and shared by
 * every caller.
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
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public class ItemEventDetailsMDTO implements Parcelable {
    /**
     * Android looks up this static CREATOR field by convention to rebuild instances from a parcel.
     */
    public static final Creator<ItemEventDetailsMDTO> CREATOR = new CreatorFactory(46);

    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    /**
     * The reads mirror writeToParcel, Long id then String name. The differing types mean a
     * reordering would fail with a ClassCastException rather than silently swap values.
     */
    public ItemEventDetailsMDTO(Parcel parcel) {
        this.id = (Long) parcel.readValue(null);
        this.name = (String) parcel.readValue(null);
    }

    /**
     * The fluent setters return this for chaining, as in new
     * ItemEventDetailsMDTO().id(7L).name(n).
     */
    public ItemEventDetailsMDTO id(Long id) {
        this.id = id;
        return this;
    }

    public ItemEventDetailsMDTO name(String name) {
        this.name = name;
        return this;
    }

    /**
     * A null return for other types lets Gson fall through to other factories. Skipping this
     * factory when fetching the delegate prevents self-resolution, and nullSafe handles JSON null
     * before the wrapper sees it.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (!ItemEventDetailsMDTO.class.isAssignableFrom(typeToken.getRawType()))
                return null;
            TypeAdapter<JsonElement> jsonElementTypeAdapter =
                    (TypeAdapter<JsonElement>) gson.getAdapter(com.google.gson.JsonElement.class);
            return (TypeAdapter<T>) (new ItemEventDetailsMDTOTypeAdapter(
                    gson.<ItemEventDetailsMDTO>getDelegateAdapter(this,TypeToken.get(ItemEventDetailsMDTO.class)),
                    jsonElementTypeAdapter)).nullSafe();
        }
    }

    /**
     * Deserializes through JSON.getGson(). Syntax errors come out as Gson runtime exceptions.
     */
    public static ItemEventDetailsMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ItemEventDetailsMDTO.class);
    }

    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private Long id;

    public static final String SERIALIZED_NAME_NAME = "name";
    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    static {
        // The result of addAndCreateSet is topped up with id and name, so both are always required
        // and the set is never empty.
        openapiFields = new HashSet<>();
        openapiFields.add(SERIALIZED_NAME_ID);
        openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, SERIALIZED_NAME_NAME);
        openapiRequiredFields.add(SERIALIZED_NAME_ID);
        openapiRequiredFields.add(SERIALIZED_NAME_NAME);
    }

    public ItemEventDetailsMDTO() {
    }

    /**
     * With a non-empty required set, a null element always throws, naming the required keys.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in ItemEventDetailsMDTO is not found in the empty JSON string"));
            }
        }

        // A key counts as present when get returns non-null, and an explicit JSON null is a
        // JsonNull object, so it passes this check. Missing keys are reported one at a time in the
        // set's unspecified order.
        Iterator iterator = openapiRequiredFields.iterator();
        while (true) {
            if (iterator.hasNext()) {
                String next = (String) iterator.next();
                if (jsonElement.getAsJsonObject().get(next) == null) {
                    throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", next, "` is not found in the JSON string: ", jsonElement.toString()));
                }
            } else {
                // get(name) needs no null check here because the loop proved the key exists.
                // isJsonPrimitive is false for JSON null, arrays and objects, so "name": null
                // fails at this point while "name": 7 is accepted. The type of id is not checked.
                JsonObject jsonObj = jsonElement.getAsJsonObject();
                if (!jsonObj.get(SERIALIZED_NAME_NAME).isJsonPrimitive()) {
                    throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `name` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_NAME).toString(), "`"));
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
        // The getClass() comparison keeps subclass instances unequal to this class, and
        // Objects.equals treats matching nulls as equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItemEventDetailsMDTO itemEventDetailsMDTO = (ItemEventDetailsMDTO) o;
        if (Objects.equals(this.id, itemEventDetailsMDTO.id) && Objects.equals(this.name, itemEventDetailsMDTO.name)) {
            return true;
        }
        return false;
    }

    @Nonnull
    @NotNull
    public Long getId() {
        return this.id;
    }

    @Nonnull
    @NotNull
    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, in the same order, so equal details hash
        // alike.
        return Objects.hash(this.id, this.name);
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ItemEventDetailsMDTO {\n");
        sb.append("    id: ").append(toIndentedString(this.id)).append("\n");
        sb.append("    name: ").append(toIndentedString(this.name)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Null becomes the text "null", and each newline gains four spaces of indent beneath its
     * label.
     */
    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.id);
        parcel.writeValue(this.name);
    }
}

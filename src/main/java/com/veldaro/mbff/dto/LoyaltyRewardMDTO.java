/*
 * Describes one loyalty reward, made of an id, a name, an image, a point cost, an optional
 * description and an optional expiry, and converts it to and from JSON through the shared Gson and
 * to and from Android Parcels. validateJsonElement checks the structure of raw JSON. The Bean
 * Validation annotations on the getters state size and non-null limits, which take effect only
 * when a validator checks the object. Instances start empty and are filled through setters or
 * chaining methods that return this.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import app.binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.LoyaltyDtoParcelCreator;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.HashSet;
import java.util.Objects;

public class LoyaltyRewardMDTO implements Parcelable {
    /**
     * Android reads this static field to rebuild rewards from a Parcel; its reads must follow
     * writeToParcel's field order.
     */
    public static final Creator<LoyaltyRewardMDTO> CREATOR = new LoyaltyDtoParcelCreator(28);
    public static final String SERIALIZED_NAME_DESCRIPTION = "description";
    public static final String SERIALIZED_NAME_EXPIRATION_DATE = "expirationDate";
    public static final String SERIALIZED_NAME_ID = "id";
    public static final String SERIALIZED_NAME_IMAGE = "image";
    public static final String SERIALIZED_NAME_NAME = "name";
    public static final String SERIALIZED_NAME_POINT_COST = "pointCost";
    /**
     * Known JSON keys for this type; openapiRequiredFields is derived from it in the static block.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    @SerializedName("description")
    private String description;
    @SerializedName("expirationDate")
    private OffsetDateTime expirationDate;
    @SerializedName("id")
    private Integer id;
    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;
    @SerializedName("pointCost")
    private Integer pointCost;

    static {
        openapiFields = new HashSet<>();
        openapiFields.add("description");
        openapiFields.add("expirationDate");
        openapiFields.add("id");
        openapiFields.add("image");
        openapiFields.add("name");
        openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, "pointCost");
        // HashSet.add ignores duplicates, so re-adding a key the helper already placed, such as
        // pointCost, leaves the set unchanged; afterwards the set holds at least id, image, name
        // and pointCost.
        openapiRequiredFields.add("id");
        openapiRequiredFields.add("image");
        openapiRequiredFields.add("name");
        openapiRequiredFields.add("pointCost");
    }

    public LoyaltyRewardMDTO() {
    }

    public static LoyaltyRewardMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, LoyaltyRewardMDTO.class);
    }

    /**
     * Indents each line after the first by four spaces for nested toString output; null prints as
     * "null".
     */
    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    /**
     * Requires the keys image and name to be present, then checks types in the order description,
     * image, name, and reports only the first failure. id, pointCost and expirationDate are not
     * examined here.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in LoyaltyRewardMDTO is not found in the empty JSON string"));
            }
        }

        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // jsonObj.get returns Java null only for an absent key, so a key holding JSON null passes
        // this loop and is caught by the primitive checks below: {"image": null, "name": "x"}
        // throws on image.
        for (String requiredField : new String[]{"image", "name"}) {
            if (jsonObj.get(requiredField) == null) {
                throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("The required field `", requiredField, "` is not found in the JSON string"));
            }
        }
        // description may be absent or JSON null; an object or array throws.
        if ((jsonObj.get("description") != null) && !jsonObj.get("description").isJsonNull() && !jsonObj.get("description").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("Expected the field `description` to be a primitive type in the JSON string but got `", jsonObj.get("description").toString(), "`"));
        } else if (!jsonObj.get("image").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("Expected the field `image` to be a primitive type in the JSON string but got `", jsonObj.get("image").toString(), "`"));
        } else if (!jsonObj.get("name").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("Expected the field `name` to be a primitive type in the JSON string but got `", jsonObj.get("name").toString(), "`"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LoyaltyRewardMDTO description(String description) {
        this.description = description;
        return this;
    }

    /**
     * Requires the exact same runtime class and then compares all six fields; hashCode combines
     * the same six fields, so equal rewards hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            LoyaltyRewardMDTO loyaltyRewardMDTO = (LoyaltyRewardMDTO) o;
            return Objects.equals(this.description, loyaltyRewardMDTO.description) && Objects.equals(this.expirationDate, loyaltyRewardMDTO.expirationDate) && Objects.equals(this.id, loyaltyRewardMDTO.id) && Objects.equals(this.image, loyaltyRewardMDTO.image) && Objects.equals(this.name, loyaltyRewardMDTO.name) && Objects.equals(this.pointCost, loyaltyRewardMDTO.pointCost);
        } else {
            return false;
        }
    }

    public LoyaltyRewardMDTO expirationDate(OffsetDateTime expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    /**
     * The setters accept any value; the 1000-character limit applies only when a Bean Validation
     * validator runs.
     */
    @Nullable
    @Size(
        max = 1000
    )
    public String getDescription() {
        return this.description;
    }

    @Nullable
    @Valid
    public OffsetDateTime getExpirationDate() {
        return this.expirationDate;
    }

    /**
     * A reward built with the no-arg constructor holds null here until id is set.
     */
    @Nonnull
    @NotNull
    public Integer getId() {
        return this.id;
    }

    @Nonnull
    @NotNull
    public String getImage() {
        return this.image;
    }

    /**
     * When validated, name must be 1 to 128 characters long, so an empty string fails min = 1.
     */
    @Nonnull
    @NotNull
    @Size(
        min = 1,
        max = 128
    )
    public String getName() {
        return this.name;
    }

    @Nonnull
    @NotNull
    public Integer getPointCost() {
        return this.pointCost;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.description, this.expirationDate, this.id, this.image, this.name, this.pointCost});
    }

    public LoyaltyRewardMDTO id(Integer id) {
        this.id = id;
        return this;
    }

    public LoyaltyRewardMDTO image(String image) {
        this.image = image;
        return this;
    }

    public LoyaltyRewardMDTO name(String name) {
        this.name = name;
        return this;
    }

    public LoyaltyRewardMDTO pointCost(Integer pointCost) {
        this.pointCost = pointCost;
        return this;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpirationDate(OffsetDateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPointCost(Integer pointCost) {
        this.pointCost = pointCost;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    /**
     * Puts each field on its own line, and nested multi-line values are indented through
     * toIndentedString.
     */
    @Override
    public String toString() {
        return MessageFormatter.StringHelpers.appendTwo(new StringBuilder("class LoyaltyRewardMDTO {\n    description: ")
                .append(this.toIndentedString(this.description)).append("\n    expirationDate: ")
                .append(this.toIndentedString(this.expirationDate)).append("\n    id: ").append(this.toIndentedString(this.id))
                .append("\n    image: ").append(this.toIndentedString(this.image)).append("\n    name: ")
                .append(this.toIndentedString(this.name)).append("\n    pointCost: "), this.toIndentedString(this.pointCost), "\n}");
    }

    /**
     * The write order fixes the Parcel layout: description, expirationDate, id, image, name,
     * pointCost. Reordering this method or the constructor would put values into the wrong fields
     * or make the casts fail. OffsetDateTime is not a built-in Parcel type, so writeValue stores
     * it as a Serializable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        parcel.writeValue(this.description);
        parcel.writeValue(this.expirationDate);
        parcel.writeValue(this.id);
        parcel.writeValue(this.image);
        parcel.writeValue(this.name);
        parcel.writeValue(this.pointCost);
    }

    /**
     * Reads in the order writeToParcel wrote. expirationDate uses OffsetDateTime's class loader to
     * resolve the serialized value, while the String and Integer fields need no loader.
     */
    public LoyaltyRewardMDTO(Parcel source) {
        this.description = (String) source.readValue((ClassLoader) null);
        this.expirationDate = (OffsetDateTime) source.readValue(OffsetDateTime.class.getClassLoader());
        this.id = (Integer) source.readValue((ClassLoader) null);
        this.image = (String) source.readValue((ClassLoader) null);
        this.name = (String) source.readValue((ClassLoader) null);
        this.pointCost = (Integer) source.readValue((ClassLoader) null);
    }
}

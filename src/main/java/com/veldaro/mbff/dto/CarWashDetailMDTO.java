/*
 * Holds one car wash detail entry (numeric id, name, description, image name, and a map from
 * string keys to booleans) and converts it to JSON with Gson, to and from Android Parcels, and to
 * indented text. Fluent setters return this so calls can be chained, while the plain setters
 * return nothing. validateJsonElement checks a parsed JsonElement against the static key sets
 * built in the static block. CustomTypeAdapterFactory plugs a dedicated adapter into Gson for this
 * type. equals, hashCode, toString and the parcel read and write all cover the same five fields,
 * in the same order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.StringHelpers;
import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

/**
 * Car wash details.
 */
public class CarWashDetailMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_CAR_WASH_DETAIL_ID = "carWashDetailId";
    @SerializedName(SERIALIZED_NAME_CAR_WASH_DETAIL_ID)
    private Long carWashDetailId;

    public static final String SERIALIZED_NAME_NAME = "name";
    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    public static final String SERIALIZED_NAME_DESCRIPTION = "description";
    @SerializedName(SERIALIZED_NAME_DESCRIPTION)
    private String description;

    public static final String SERIALIZED_NAME_IMAGE_NAME = "imageName";
    @SerializedName(SERIALIZED_NAME_IMAGE_NAME)
    private String imageName;

    public static final String SERIALIZED_NAME_PACKAGE_CONTAINS_DETAIL_MAP = "packageContainsDetailMap";
    @SerializedName(SERIALIZED_NAME_PACKAGE_CONTAINS_DETAIL_MAP)
    private Map<String, Boolean> packageContainsDetailMap;

    public CarWashDetailMDTO() {
    }

    /**
     * Fluent setter that assigns the field and returns this, so calls chain, for example new
     * CarWashDetailMDTO().carWashDetailId(7L).name("Foam").
     */
    public CarWashDetailMDTO carWashDetailId(Long carWashDetailId) {
        
        this.carWashDetailId = carWashDetailId;
        return this;
    }

     /**
      * Get carWashDetailId
      * @return carWashDetailId
     **/
    @Nonnull
    @NotNull
    public Long getCarWashDetailId() {
        // Returns the field as stored; @Nonnull and @NotNull are only annotations and do not stop
        // a null coming back when the field was never set.
        return carWashDetailId;
    }


    public void setCarWashDetailId(Long carWashDetailId) {
        this.carWashDetailId = carWashDetailId;
    }


    public CarWashDetailMDTO name(String name) {
        
        this.name = name;
        return this;
    }

     /**
      * Get name
      * @return name
     **/
    @Nonnull
    @NotNull
    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public CarWashDetailMDTO description(String description) {
        
        this.description = description;
        return this;
    }

     /**
      * Get description
      * @return description
     **/
    @Nonnull
    @NotNull
    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public CarWashDetailMDTO imageName(String imageName) {
        
        this.imageName = imageName;
        return this;
    }

     /**
      * Get imageName
      * @return imageName
     **/
    @Nonnull
    @NotNull
    public String getImageName() {
        return imageName;
    }


    public void setImageName(String imageName) {
        this.imageName = imageName;
    }


    public CarWashDetailMDTO packageContainsDetailMap(Map<String, Boolean> packageContainsDetailMap) {
        
        this.packageContainsDetailMap = packageContainsDetailMap;
        return this;
    }

    public CarWashDetailMDTO putPackageContainsDetailMapItem(String key, Boolean packageContainsDetailMapItem) {
        // Creates a HashMap on first use, so items can be added to an object built without a map;
        // later calls reuse that map, and putting an existing key replaces its earlier value.
        if (this.packageContainsDetailMap == null) {
            this.packageContainsDetailMap = new HashMap<>();
        }
        this.packageContainsDetailMap.put(key, packageContainsDetailMapItem);
        return this;
    }

     /**
      * Get packageContainsDetailMap
      * @return packageContainsDetailMap
     **/
    @Nullable
    public Map<String, Boolean> getPackageContainsDetailMap() {
        // Returns the stored map itself, so changes the caller makes to it show up in this object
        // and in its equals and hashCode.
        return packageContainsDetailMap;
    }


    public void setPackageContainsDetailMap(Map<String, Boolean> packageContainsDetailMap) {
        this.packageContainsDetailMap = packageContainsDetailMap;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a CarWashDetailMDTO, even with the same field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CarWashDetailMDTO carWashDetailMDTO = (CarWashDetailMDTO) o;
        // Map equality is by entries, so two maps holding the same keys and Boolean values compare
        // equal whatever their implementation.
        return Objects.equals(this.carWashDetailId, carWashDetailMDTO.carWashDetailId) &&
                Objects.equals(this.name, carWashDetailMDTO.name) &&
                Objects.equals(this.description, carWashDetailMDTO.description) &&
                Objects.equals(this.imageName, carWashDetailMDTO.imageName) &&
                Objects.equals(this.packageContainsDetailMap, carWashDetailMDTO.packageContainsDetailMap);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects always produce equal
        // hash codes.
        return Objects.hash(carWashDetailId, name, description, imageName, packageContainsDetailMap);
    }

    @Override
    public String toString() {
        return StringHelpers.appendAndToString(new StringBuilder("class CarWashDetailMDTO {\n    carWashDetailId: ")
                .append(toIndentedString(carWashDetailId)).append("\n    name: ").append(toIndentedString(name))
                .append("\n    description: ").append(toIndentedString(description)).append("\n    imageName: ")
                .append(toIndentedString(imageName)).append("\n    packageContainsDetailMap: "),
                toIndentedString(packageContainsDetailMap), "\n}");
    }

    private String toIndentedString(Object o) {
        // A null field prints as the word null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Pushes every line after the first right by four spaces so nested values line up under
        // their label, for example "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

    public String toJson() {
        // Serializes through the Gson instance from JSON.getGson(), using the keys named by
        // @SerializedName.
        return JSON.getGson().toJson(this);
    }

    /**
     * Gson.fromJson returns null for a null or empty string rather than throwing.
     */
    public static CarWashDetailMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, CarWashDetailMDTO.class);
    }

    /**
     * Both sets are public and mutable, and validateJsonElement reads openapiRequiredFields on
     * every call, so changing them elsewhere changes validation.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("carWashDetailId");
        openapiFields.add("name");
        openapiFields.add("description");
        openapiFields.add("imageName");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "packageContainsDetailMap");
        openapiRequiredFields.add("carWashDetailId");
        openapiRequiredFields.add("name");
        openapiRequiredFields.add("description");
        openapiRequiredFields.add("imageName");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Object is invalid with respect to CarWashDetailMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // A null element throws here whenever any key is required, and the message lists the whole
        // required set.
        if (jsonElement == null) {
            if (!CarWashDetailMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers.concatBuilder("The required field(s) ", CarWashDetailMDTO.openapiRequiredFields.toString(), " in CarWashDetailMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : CarWashDetailMDTO.openapiRequiredFields) {
            // get returns null only for an absent key, while an explicit JSON null is present, so
            // {"name":null,...} passes this loop and is rejected by the primitive check below.
            // HashSet order is unspecified, so when several keys are missing, which one is
            // reported can vary.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Strings, numbers and booleans all count as primitives, so "name": 5 passes, while
        // objects, arrays and JSON null fail. No kind check is made here for carWashDetailId or
        // the map.
        if (!jsonObj.get("name").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concatBuilder("Expected the field `name` to be a primitive type in the JSON string but got `", jsonObj.get("name").toString(), "`"));
        }
        if (!jsonObj.get("description").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concatBuilder("Expected the field `description` to be a primitive type in the JSON string but got `", jsonObj.get("description").toString(), "`"));
        }
        if (!jsonObj.get("imageName").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concatBuilder("Expected the field `imageName` to be a primitive type in the JSON string but got `", jsonObj.get("imageName").toString(), "`"));
        }
    }



    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           // Returning null for unrelated types lets Gson try its other factories;
           // isAssignableFrom also accepts subclasses of this class.
           if (!CarWashDetailMDTO.class.isAssignableFrom(type.getRawType())) {
             return null;
           }
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           // getDelegateAdapter skips this factory and returns the next adapter Gson would use, so
           // the wrapping adapter can fall back to normal handling without calling itself.
           final TypeAdapter<CarWashDetailMDTO> thisAdapter
                        = gson.getDelegateAdapter(CustomTypeAdapterFactory.this, TypeToken.get(CarWashDetailMDTO.class));

           // nullSafe writes JSON null for a null object and returns null when reading a JSON
           // null, before CarWashDetailMDTOTypeAdapter is reached.
           return (TypeAdapter<T>) new CarWashDetailMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }



    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue stores a type tag with each value, so null fields survive; the Parcel
        // constructor must read these five values in this same order.
        out.writeValue(carWashDetailId);
        out.writeValue(name);
        out.writeValue(description);
        out.writeValue(imageName);
        out.writeValue(packageContainsDetailMap);
    }

    @SuppressWarnings("unchecked")
    public CarWashDetailMDTO(Parcel in) {
        // Reads the values in the exact order writeToParcel wrote them; reordering either side
        // would cast values into the wrong fields. The casts are unchecked, hence the suppression.
        carWashDetailId = (Long) in.readValue(null);
        name = (String) in.readValue(null);
        description = (String) in.readValue(null);
        imageName = (String) in.readValue(null);
        packageContainsDetailMap = (Map<String, Boolean>) in.readValue(null);
    }

    /**
     * Android finds this field by name when rebuilding objects from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CarWashDetailMDTO> CREATOR = new FirstDtoParcelCreator(9);

}

/*
 * Holds a name, a description and a list of Long ids, and moves that data between Java objects,
 * JSON text through Gson, and Android Parcels. Fluent methods and setters fill the fields, and
 * toJson and fromJson go through the shared Gson instance from JSON.getGson(). validateJsonElement
 * checks a parsed JSON tree against the required-field set built in the static block at class
 * load. CustomTypeAdapterFactory hooks a per-type adapter into Gson. writeToParcel and the Parcel
 * constructor must handle the three fields in the same order.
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

import app.binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * CarWashBundleCollectionMDTO
 */
public class CarWashBundleCollectionMDTO implements Parcelable {

  public static final Creator<CarWashBundleCollectionMDTO> CREATOR = new CreatorFactory(7);

  public static HashSet<String> openapiFields;

  public static HashSet<String> openapiRequiredFields;

  public static final String SERIALIZED_NAME_CAR_WASH_BUNDLE_IDS = "carWashBundleIds";

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";

  public static final String SERIALIZED_NAME_NAME = "name";

  static {
    openapiFields = new HashSet<>();
    openapiFields.add("name");
    openapiFields.add("description");
    // Whatever this helper puts in the set, the three adds below make sure name, description and
    // carWashBundleIds are all required, and validateJsonElement relies on carWashBundleIds being
    // among them.
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "carWashBundleIds");
    openapiRequiredFields.add("name");
    openapiRequiredFields.add("description");
    openapiRequiredFields.add("carWashBundleIds");
  }
  /**
   * Return true if this CarWashBundleCollectionMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // base instance, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CarWashBundleCollectionMDTO carWashBundleCollectionMdto = (CarWashBundleCollectionMDTO) o;

    // Objects.equals counts two nulls as equal, and lists compare element by element in order, so
    // ids [1, 2] and [2, 1] are unequal.
    return Objects.equals(this.name, carWashBundleCollectionMdto.name) &&
        Objects.equals(this.description, carWashBundleCollectionMdto.description) &&
        Objects.equals(this.carWashBundleIds, carWashBundleCollectionMdto.carWashBundleIds);
  }

  /**   Gets or Sets name
   **/
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  /**   Gets or Sets description
   **/
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  /**   Gets or Sets carWashBundleIds
   **/
  @SerializedName(SERIALIZED_NAME_CAR_WASH_BUNDLE_IDS)
  private List<Long> carWashBundleIds;

  /**
   * Creates an ArrayList on first use so items can be appended to an unset field. A list passed to
   * carWashBundleIds or the setter is stored as the same object, so this appends to the caller's
   * list, and an unmodifiable list throws UnsupportedOperationException.
   */
  public CarWashBundleCollectionMDTO addCarWashBundleIdsItem(Long carWashBundleIdsItem) {
    if (this.carWashBundleIds == null) {
      this.carWashBundleIds = new ArrayList<>();
    }
    this.carWashBundleIds.add(carWashBundleIdsItem);
    return this;
  }

  public CarWashBundleCollectionMDTO carWashBundleIds(List<Long> carWashBundleIds) {
    this.carWashBundleIds = carWashBundleIds;
    return this;
  }

  public CarWashBundleCollectionMDTO description(String description) {
    this.description = description;
    return this;
  }

  public CarWashBundleCollectionMDTO name(String name) {
    this.name = name;
    return this;
  }

  public CarWashBundleCollectionMDTO() {
  }

  public static CarWashBundleCollectionMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, CarWashBundleCollectionMDTO.class);
  }

  /**
   * The annotations declare a non-null list of at most 100000 ids for a bean validator; the getter
   * itself returns the field as is, which is null after the no-arg constructor until something
   * sets it.
   */
  @Nonnull
  @NotNull
  @Size(max = 100000)
  public List<Long> getCarWashBundleIds() {
    return carWashBundleIds;
  }

  @Nonnull
  @NotNull
  public String getDescription() {
    return description;
  }

  @Nonnull
  @NotNull
  public String getName() {
    return name;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal objects hash alike; the list is hashed by
    // content, so appending an id changes the hash.
    return Objects.hash(name, description, carWashBundleIds);
  }

  public void setCarWashBundleIds(List<Long> carWashBundleIds) {
    this.carWashBundleIds = carWashBundleIds;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {

    return "class CarWashBundleCollectionMDTO {\n" +
        "    name: " + toIndentedString(name) + "\n" +
        "    description: " + toIndentedString(description) + "\n" +
        "    carWashBundleIds: " + toIndentedString(carWashBundleIds) + "\n" +
        "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Example: a value whose toString is "a\nb" becomes "a\n    b", so its later lines stay
    // indented under the field label.
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, description, ids. The Parcel constructor reads in the same
        // order, so reordering one side alone puts values into the wrong fields.
        dest.writeValue(this.name);
        dest.writeValue(this.description);
        dest.writeValue(this.carWashBundleIds);
  }

    public CarWashBundleCollectionMDTO(Parcel in) {
        this.name = (String)in.readValue(null);
        this.description = (String)in.readValue(null);
        this.carWashBundleIds = (List<Long>)in.readValue(null);
    }

  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!CarWashBundleCollectionMDTO.openapiRequiredFields.isEmpty()) { // has required fields
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", CarWashBundleCollectionMDTO.openapiRequiredFields.toString(), " in CarWashBundleCollectionMDTO is not found in the empty JSON string"));
      }
    }
    // check that the JSON string contains all required fields
    for (String requiredField : CarWashBundleCollectionMDTO.openapiRequiredFields) {
      // get returns null only for an absent key. A key present with JSON null passes this loop and
      // is caught by the type checks below; for example, {"name":null,...} fails the primitive
      // test for name.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    if (!jsonObj.get("name").isJsonPrimitive()) {
      throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `name` to be a primitive type in the JSON string but got `", jsonObj.get("name").toString(), "`"));
    }
    if (!jsonObj.get("description").isJsonPrimitive()) {
      throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `description` to be a primitive type in the JSON string but got `", jsonObj.get("description").toString(), "`"));
    }
    if(jsonObj.get("carWashBundleIds") == null){
      throw new IllegalArgumentException("Expected the field `linkedContent` to be an array in the JSON string but got `null`");
    }
    // Only the array shape is checked; the elements are not checked to be numbers here.
    if (!jsonObj.get("carWashBundleIds").isJsonArray()) {
      throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `carWashBundleIds` to be an array in the JSON string but got `", jsonObj.get("carWashBundleIds").toString(), "`"));
    }
  }


  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null tells Gson that this factory does not handle the type, so Gson asks the
      // next factory.
      if (!CarWashBundleCollectionMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'CarWashBundleCollectionMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory and returns the next adapter for the class, so the
      // wrapping adapter can delegate without recursing back into itself.
      final TypeAdapter<CarWashBundleCollectionMDTO> thisAdapter
              = gson.getDelegateAdapter(this, TypeToken.get(CarWashBundleCollectionMDTO.class));

      // With nullSafe, a null object is written as JSON null and JSON null reads back as null
      // without calling the wrapped adapter.
      return (TypeAdapter<T>) new CarWashBundleCollectionTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }
}

/*
 * Holds one car wash package as it is exchanged in JSON and passed between Android components,
 * with seven fields, five of them required. Gson reads and writes the fields through their
 * @SerializedName keys. validateJsonElement checks a parsed element against the required-field set
 * built in the static block. CustomTypeAdapterFactory hooks the class into Gson by pairing the
 * reflective delegate adapter with a JsonElement adapter inside CarWashPackageAdapter. For Parcel
 * transport, writeToParcel and the Parcel constructor must keep the same field order, because
 * values are read back by position.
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

import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class CarWashPackageMDTO implements Parcelable {
  /**
   * Android uses this static field to rebuild instances from a Parcel, so it must stay public,
   * static and named CREATOR for the Parcelable lookup to find it.
   */
  public static final Creator<CarWashPackageMDTO> CREATOR = new CreatorFactory(11);
  public static final String SERIALIZED_NAME_CAR_WASH_PACKAGE_ID = "carWashPackageId";
  @SerializedName(SERIALIZED_NAME_CAR_WASH_PACKAGE_ID)
  private Long carWashPackageId;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_PURCHASABLE = "purchasable";
  @SerializedName(SERIALIZED_NAME_PURCHASABLE)
  private Boolean purchasable;

  public static final String SERIALIZED_NAME_ITEM = "item";
  @SerializedName(SERIALIZED_NAME_ITEM)
  private ItemMDTO item;

  public static final String SERIALIZED_NAME_CAR_WASH_BUNDLE_ID = "carWashBundleId";
  @SerializedName(SERIALIZED_NAME_CAR_WASH_BUNDLE_ID)
  private Long carWashBundleId;

  public static final String SERIALIZED_NAME_CAR_WASH_DETAIL_IDS = "carWashDetailIds";
  @SerializedName(SERIALIZED_NAME_CAR_WASH_DETAIL_IDS)
  private List<Long> carWashDetailIds;

  public static final String SERIALIZED_NAME_ITEM_EVENT = "itemEvent";
  @SerializedName(SERIALIZED_NAME_ITEM_EVENT)
  private ItemEventMDTO itemEvent;

  public CarWashPackageMDTO() {
  }

  /**
   * Fluent setters like this one assign the value and return this so calls can chain, for example
   * new CarWashPackageMDTO().name(n).purchasable(true).
   */
  public CarWashPackageMDTO carWashPackageId(Long carWashPackageId) {

    this.carWashPackageId = carWashPackageId;
    return this;
  }

  /**
   * Get carWashPackageId
   * @return carWashPackageId
  **/
  @Nonnull
  @jakarta.validation.constraints.NotNull
  public Long getCarWashPackageId() {
    // The @Nonnull and @NotNull annotations state the contract for bean validation; the getter
    // itself returns whatever is stored, null included.
    return carWashPackageId;
  }

  public void setCarWashPackageId(Long carWashPackageId) {
    this.carWashPackageId = carWashPackageId;
  }

  public CarWashPackageMDTO name(String name) {

    this.name = name;
    return this;
  }

  /**
   * Get name
   * @return name
  **/
  @Nonnull
  @jakarta.validation.constraints.NotNull
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public CarWashPackageMDTO purchasable(Boolean purchasable) {

    this.purchasable = purchasable;
    return this;
  }

  /**
   * Get purchasable
   * @return purchasable
  **/
  @Nonnull
  @jakarta.validation.constraints.NotNull
  public Boolean getPurchasable() {
    return purchasable;
  }

  public void setPurchasable(Boolean purchasable) {
    this.purchasable = purchasable;
  }

  public CarWashPackageMDTO item(ItemMDTO item) {

    this.item = item;
    return this;
  }

  /**
   * Get item
   * @return item
  **/
  @Nonnull
  @jakarta.validation.constraints.NotNull
  @Valid
  public ItemMDTO getItem() {
    return item;
  }

  public void setItem(ItemMDTO item) {
    this.item = item;
  }

  public CarWashPackageMDTO carWashBundleId(Long carWashBundleId) {

    this.carWashBundleId = carWashBundleId;
    return this;
  }

  /**
   * Get carWashBundleId
   * @return carWashBundleId
  **/
  @Nullable
  public Long getCarWashBundleId() {
    return carWashBundleId;
  }

  public void setCarWashBundleId(Long carWashBundleId) {
    this.carWashBundleId = carWashBundleId;
  }

  public CarWashPackageMDTO carWashDetailIds(List<Long> carWashDetailIds) {

    // Stores the caller's list itself, not a copy, so later changes to that list show up in this
    // object and in equals and hashCode.
    this.carWashDetailIds = carWashDetailIds;
    return this;
  }

  public CarWashPackageMDTO addCarWashDetailIdsItem(Long carWashDetailIdsItem) {
    // Creates the list on the first add, so adding 5 and then 7 to a fresh object gives [5, 7]
    // without calling the setter first.
    if (this.carWashDetailIds == null) {
      this.carWashDetailIds = new ArrayList<>();
    }
    this.carWashDetailIds.add(carWashDetailIdsItem);
    return this;
  }

  /**
   * Get carWashDetailIds
   * @return carWashDetailIds
  **/
  @Nonnull
  @jakarta.validation.constraints.NotNull
  @Size(max = 100000)
  public List<Long> getCarWashDetailIds() {
    return carWashDetailIds;
  }

  public void setCarWashDetailIds(List<Long> carWashDetailIds) {
    this.carWashDetailIds = carWashDetailIds;
  }

  public CarWashPackageMDTO itemEvent(ItemEventMDTO itemEvent) {

    this.itemEvent = itemEvent;
    return this;
  }

  /**
   * Get itemEvent
   * @return itemEvent
  **/
  @Nullable
  @jakarta.validation.Valid
  public ItemEventMDTO getItemEvent() {
    return itemEvent;
  }

  public void setItemEvent(ItemEventMDTO itemEvent) {
    this.itemEvent = itemEvent;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance is never equal to
    // a plain CarWashPackageMDTO, even when all fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CarWashPackageMDTO carWashPackageResource = (CarWashPackageMDTO) o;
    return Objects.equals(this.carWashPackageId, carWashPackageResource.carWashPackageId)
        && Objects.equals(this.name, carWashPackageResource.name)
        && Objects.equals(this.purchasable, carWashPackageResource.purchasable)
        && Objects.equals(this.item, carWashPackageResource.item)
        && Objects.equals(this.carWashBundleId, carWashPackageResource.carWashBundleId)
        && Objects.equals(this.carWashDetailIds, carWashPackageResource.carWashDetailIds)
        && Objects.equals(this.itemEvent, carWashPackageResource.itemEvent);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, so equal objects get equal hash codes;
    // changing the detail id list after putting the object in a HashSet changes this value.
    return Objects.hash(carWashPackageId, name, purchasable, item, carWashBundleId, carWashDetailIds, itemEvent);
  }


  /**
   * openapiFields lists all seven JSON keys, and openapiRequiredFields holds the five that
   * validateJsonElement demands, leaving carWashBundleId and itemEvent optional.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("carWashPackageId");
    openapiFields.add("name");
    openapiFields.add("purchasable");
    openapiFields.add("item");
    openapiFields.add("carWashBundleId");
    openapiFields.add("carWashDetailIds");
    openapiFields.add("itemEvent");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("carWashPackageId");
    openapiRequiredFields.add("name");
    openapiRequiredFields.add("purchasable");
    openapiRequiredFields.add("item");
    openapiRequiredFields.add("carWashDetailIds");
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CarWashPackageMDTO {\n");
    sb.append("    carWashPackageId: ").append(toIndentedString(carWashPackageId)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    purchasable: ").append(toIndentedString(purchasable)).append("\n");
    sb.append("    item: ").append(toIndentedString(item)).append("\n");
    sb.append("    carWashBundleId: ").append(toIndentedString(carWashBundleId)).append("\n");
    sb.append("    carWashDetailIds: ").append(toIndentedString(carWashDetailIds)).append("\n");
    sb.append("    itemEvent: ").append(toIndentedString(itemEvent)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents multi-line nested output, so an item printing "a\nb" becomes "a\n    b" and lines up
    // under its field label in toString.
    return o.toString().replace("\n", "\n    ");
  }


  public static CarWashPackageMDTO fromJson(String jsonString) throws IOException {
    // Parses through the shared Gson instance from JSON, binding properties by their
    // @SerializedName keys.
    return JSON.getGson().fromJson(jsonString, CarWashPackageMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to CarWashPackageMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // Because the required set is never empty, a null element always ends here with an
      // IllegalArgumentException.
      if (jsonElement == null) {
        if (!CarWashPackageMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in CarWashPackageMDTO is not found in the empty JSON string", CarWashPackageMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : CarWashPackageMDTO.openapiRequiredFields) {
        // This loop only checks that each key is present: an explicit JSON null counts as present,
        // since JsonObject.get returns JsonNull rather than null for it.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // An explicit null name passes the presence loop but fails here, because JsonNull is not a
      // primitive; a number or a boolean does pass as a primitive.
      if (!jsonObj.get("name").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `name` to be a primitive type in the JSON string but got `%s`", jsonObj.get("name").toString()));
      }
      // validate the required field `item`
      ItemMDTO.validateJsonElement(jsonObj.get("item"));
      // ensure the required json array is present
      if (jsonObj.get("carWashDetailIds") == null) {
        throw new IllegalArgumentException("Expected the field `linkedContent` to be an array in the JSON string but got `null`");
      } else if (!jsonObj.get("carWashDetailIds").isJsonArray()) {
        // Any non-array value, such as a single number 3 instead of [3], is rejected; the types of
        // the elements inside the array are not checked.
        throw new IllegalArgumentException(String.format("Expected the field `carWashDetailIds` to be an array in the JSON string but got `%s`", jsonObj.get("carWashDetailIds").toString()));
      }
      // validate the optional field `itemEvent`
      if (jsonObj.get("itemEvent") != null && !jsonObj.get("itemEvent").isJsonNull()) {
        // itemEvent is validated only when it is present and not JSON null, in line with its
        // optional status; carWashBundleId gets no type check, and keys outside openapiFields are
        // not rejected.
        ItemEventMDTO.validateJsonElement(jsonObj.get("itemEvent"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null for unrelated types tells Gson to try other factories, so this factory
       // only handles CarWashPackageMDTO and its subtypes.
       if (!CarWashPackageMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'CarWashPackageMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory and returns the next adapter for the class, so
       // CarWashPackageAdapter can rely on reflective binding without recursing back into this
       // factory.
       final TypeAdapter<CarWashPackageMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(CarWashPackageMDTO.class));

       // nullSafe writes a null object as JSON null and reads JSON null as null before the wrapped
       // adapter sees either.
       return (TypeAdapter<T>) new CarWashPackageAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Describe the kinds of special objects contained in this Parcelable
   * instance's marshaled representation. For example, if the object will
   * include file descriptors in the output of {@link #writeToParcel(Parcel, int)},
   * the return value of this method must include the {@link #CONTENTS_FILE_DESCRIPTOR}
   * bit.
   *
   * @return a bitmask indicating the set of special object types marshaled
   * by this Parcelable object instance.
   */
  @Override
  public int describeContents() {
        // Zero because none of the written values are file descriptors.
        return 0;
  }

  /**
   * Flatten this object in to a Parcel.
   *
   * @param dest The Parcel in which the object should be written.
   * @param flags Additional flags about how the object should be written.
   *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the fields in a fixed order that the Parcel constructor reads back one by one; adding
    // or reordering a field here without the same change there shifts every later value into the
    // wrong cast.
    dest.writeValue(this.carWashPackageId);
    dest.writeValue(this.name);
    dest.writeValue(this.purchasable);
    dest.writeValue(this.item);
    dest.writeValue(this.carWashBundleId);
    dest.writeValue(this.carWashDetailIds);
    dest.writeValue(this.itemEvent);
  }

  @SuppressWarnings({"unchecked", "this-escape"})
  public CarWashPackageMDTO(Parcel in) {
    // readValue(null) uses the default class loader, which is enough for Long, String, Boolean and
    // List; the two nested model fields pass their own class's loader so their types can be
    // resolved.
    this.carWashPackageId = (Long) in.readValue(null);
    this.name = (String) in.readValue(null);
    this.purchasable = (Boolean) in.readValue(null);
    this.item = (ItemMDTO) in.readValue(ItemMDTO.class.getClassLoader());
    this.carWashBundleId = (Long) in.readValue(null);
    this.carWashDetailIds = (List<Long>) in.readValue(null);
    this.itemEvent = (ItemEventMDTO) in.readValue(ItemEventMDTO.class.getClassLoader());
  }

}

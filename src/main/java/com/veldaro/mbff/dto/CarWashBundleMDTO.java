/*
 * Holds one bundle entry: two Long ids, a name, a description, an image name, a quantity, three
 * BigDecimal amounts and a nested ItemEventMDTO. It carries this data between Java objects, JSON
 * through Gson and Android Parcels. The static block builds the set of all ten JSON names and a
 * four-name required set. validateJsonElement checks a parsed tree against the required set and
 * hands nested itemEvent data to ItemEventMDTO's own validator. CustomTypeAdapterFactory plugs a
 * per-type adapter into Gson, and writeToParcel and the Parcel constructor share one fixed field
 * order.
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
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

/**
 * CarWashBundleMDTO
 */
public class CarWashBundleMDTO implements Parcelable {

  public static final Creator<CarWashBundleMDTO> CREATOR = new CreatorFactory(8);

  public static HashSet<String> openapiFields;

  public static HashSet<String> openapiRequiredFields;

  public static final String SERIALIZED_NAME_BUNDLE_DESCRIPTION = "bundleDescription";
  public static final String SERIALIZED_NAME_CAR_WASH_BUNDLE_ID = "carWashBundleId";
  public static final String SERIALIZED_NAME_CAR_WASH_PACKAGE_ID = "carWashPackageId";
  public static final String SERIALIZED_NAME_DISCOUNT_AMOUNT = "discountAmount";
  public static final String SERIALIZED_NAME_IMAGE_NAME = "imageName";
  public static final String SERIALIZED_NAME_ITEM_EVENT = "itemEvent";
  public static final String SERIALIZED_NAME_NAME = "name";
  public static final String SERIALIZED_NAME_QUANTITY = "quantity";
  public static final String SERIALIZED_NAME_TOTAL_PRICE = "totalPrice";
  public static final String SERIALIZED_NAME_UNDISCOUNTED_PRICE = "undiscountedPrice";

  static {
    openapiFields = new HashSet<>();
    openapiFields.add("carWashBundleId");
    openapiFields.add("name");
    openapiFields.add("bundleDescription");
    openapiFields.add("carWashPackageId");
    openapiFields.add("imageName");
    openapiFields.add("quantity");
    openapiFields.add("undiscountedPrice");
    openapiFields.add("discountAmount");
    openapiFields.add("totalPrice");
    openapiFields.add("itemEvent");
    // Only carWashBundleId, name, carWashPackageId and quantity must be present as keys. The
    // description, image name, the three amounts and itemEvent may be missing from the JSON.
    openapiRequiredFields = new HashSet<>();
    openapiRequiredFields.add("carWashBundleId");
    openapiRequiredFields.add("name");

    openapiRequiredFields.add("carWashPackageId");
    openapiRequiredFields.add("quantity");

  }

  /**
   * Return true if this CarWashBundleMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class must match, so a subclass instance is never equal to a plain
    // CarWashBundleMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CarWashBundleMDTO carWashBundleMdto = (CarWashBundleMDTO) o;

    // All ten fields are compared. BigDecimal.equals also compares scale, so a totalPrice of 1.0
    // and one of 1.00 make two otherwise identical bundles unequal.
    return Objects.equals(this.carWashBundleId, carWashBundleMdto.carWashBundleId) &&
        Objects.equals(this.name, carWashBundleMdto.name) &&
        Objects.equals(this.bundleDescription, carWashBundleMdto.bundleDescription) &&
        Objects.equals(this.carWashPackageId, carWashBundleMdto.carWashPackageId) &&
        Objects.equals(this.imageName, carWashBundleMdto.imageName) &&
        Objects.equals(this.quantity, carWashBundleMdto.quantity) &&
        Objects.equals(this.undiscountedPrice, carWashBundleMdto.undiscountedPrice) &&
        Objects.equals(this.discountAmount, carWashBundleMdto.discountAmount) &&
        Objects.equals(this.totalPrice, carWashBundleMdto.totalPrice) &&
        Objects.equals(this.itemEvent, carWashBundleMdto.itemEvent);
  }

    @SerializedName(SERIALIZED_NAME_CAR_WASH_BUNDLE_ID)
    private Long carWashBundleId;

    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    @SerializedName(SERIALIZED_NAME_BUNDLE_DESCRIPTION)
    private String bundleDescription;

    @SerializedName(SERIALIZED_NAME_CAR_WASH_PACKAGE_ID)
    private Long carWashPackageId;

    @SerializedName(SERIALIZED_NAME_IMAGE_NAME)
    private String imageName;

    /**
     * The boxed Integer lets an unset quantity stay null rather than 0. getQuantity declares
     * non-null but returns that null until the field is set.
     */
    @SerializedName(SERIALIZED_NAME_QUANTITY)
    private Integer quantity;

    /**
     * BigDecimal keeps the amounts exact in decimal form. No relation between undiscountedPrice,
     * discountAmount and totalPrice is computed or checked in this class; each is stored as given.
     */
    @SerializedName(SERIALIZED_NAME_UNDISCOUNTED_PRICE)
    private BigDecimal undiscountedPrice;

    @SerializedName(SERIALIZED_NAME_DISCOUNT_AMOUNT)
    private BigDecimal discountAmount;

    @SerializedName(SERIALIZED_NAME_TOTAL_PRICE)
    private BigDecimal totalPrice;

    @SerializedName(SERIALIZED_NAME_ITEM_EVENT)
    private ItemEventMDTO itemEvent;

  /**
   * Leaves every field null, including the four required ones; the constructor itself enforces
   * none of them.
   */
  public CarWashBundleMDTO() {
  }

  public static CarWashBundleMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, CarWashBundleMDTO.class);
  }

  public CarWashBundleMDTO bundleDescription(String bundleDescription) {
    this.bundleDescription = bundleDescription;
    return this;
  }

  public CarWashBundleMDTO carWashBundleId(Long carWashBundleId) {
    this.carWashBundleId = carWashBundleId;
    return this;
  }

  public CarWashBundleMDTO carWashPackageId(Long carWashPackageId) {
    this.carWashPackageId = carWashPackageId;
    return this;
  }

  public CarWashBundleMDTO discountAmount(BigDecimal discountAmount) {
    this.discountAmount = discountAmount;
    return this;
  }

  public CarWashBundleMDTO imageName(String imageName) {
    this.imageName = imageName;
    return this;
  }

  /**
   * Stores the given reference, so later changes to that ItemEventMDTO show up in this bundle's
   * equals, hashCode and toString.
   */
  public CarWashBundleMDTO itemEvent(ItemEventMDTO itemEvent) {
    this.itemEvent = itemEvent;
    return this;
  }

  public CarWashBundleMDTO name(String name) {
    this.name = name;
    return this;
  }

  public CarWashBundleMDTO quantity(Integer quantity) {
    this.quantity = quantity;
    return this;
  }

  public CarWashBundleMDTO totalPrice(BigDecimal totalPrice) {
    this.totalPrice = totalPrice;
    return this;
  }

  public CarWashBundleMDTO undiscountedPrice(BigDecimal undiscountedPrice) {
    this.undiscountedPrice = undiscountedPrice;
    return this;
  }

  @Nullable
  public String getBundleDescription() {
    return bundleDescription;
  }

  /**
   * The annotations declare a non-null contract for validators only; the getter returns the field
   * as is.
   */
  @Nonnull
  @NotNull
  public Long getCarWashBundleId() {
    return carWashBundleId;
  }

  @Nonnull
  @NotNull
  public Long getCarWashPackageId() {
    return carWashPackageId;
  }

  @Nullable
  @Valid
  public BigDecimal getDiscountAmount() {
    return discountAmount;
  }

  @Nullable
  public String getImageName() {
    return imageName;
  }

  @Nullable
  @Valid
  public ItemEventMDTO getItemEvent() {
    return itemEvent;
  }

  @Nonnull
  @NotNull
  public String getName() {
    return name;
  }

  @Nonnull
  @NotNull
  public Integer getQuantity() {
    return quantity;
  }

  @Nullable
  @Valid
  public BigDecimal getTotalPrice() {
    return totalPrice;
  }

  @Nullable
  @Valid
  public BigDecimal getUndiscountedPrice() {
    return undiscountedPrice;
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares. BigDecimal's hash also depends on scale,
    // which stays consistent with equals.
    return Objects.hash(carWashBundleId, name, bundleDescription, carWashPackageId, imageName, quantity, undiscountedPrice, discountAmount, totalPrice, itemEvent);
  }

  public void setBundleDescription(String bundleDescription) {
    this.bundleDescription = bundleDescription;
  }

  public void setCarWashBundleId(Long carWashBundleId) {
    this.carWashBundleId = carWashBundleId;
  }

  public void setCarWashPackageId(Long carWashPackageId) {
    this.carWashPackageId = carWashPackageId;
  }

  public void setDiscountAmount(BigDecimal discountAmount) {
    this.discountAmount = discountAmount;
  }

  public void setImageName(String imageName) {
    this.imageName = imageName;
  }

  public void setItemEvent(ItemEventMDTO itemEvent) {
    this.itemEvent = itemEvent;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setQuantity(Integer quantity) {
    this.quantity = quantity;
  }

  public void setTotalPrice(BigDecimal totalPrice) {
    this.totalPrice = totalPrice;
  }

  public void setUndiscountedPrice(BigDecimal undiscountedPrice) {
    this.undiscountedPrice = undiscountedPrice;
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {

    return "class CarWashBundleMDTO {\n" +
            "    carWashBundleId: " + toIndentedString(carWashBundleId) + "\n" +
            "    name: " + toIndentedString(name) + "\n" +
            "    bundleDescription: " + toIndentedString(bundleDescription) + "\n" +
            "    carWashPackageId: " + toIndentedString(carWashPackageId) + "\n" +
            "    imageName: " + toIndentedString(imageName) + "\n" +
            "    quantity: " + toIndentedString(quantity) + "\n" +
            "    undiscountedPrice: " + toIndentedString(undiscountedPrice) + "\n" +
            "    discountAmount: " + toIndentedString(discountAmount) + "\n" +
            "    totalPrice: " + toIndentedString(totalPrice) + "\n" +
            "    itemEvent: " + toIndentedString(itemEvent) + "\n" +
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
    // The nested itemEvent's multi-line toString gets its later lines shifted right by four
    // spaces; for example, "x {\n  y\n}" becomes "x {\n      y\n    }".
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads the fields back in exactly this order. Adding or moving a
        // field means changing both sides the same way.
        dest.writeValue(this.carWashBundleId);
        dest.writeValue(this.name);
        dest.writeValue(this.bundleDescription);
        dest.writeValue(this.carWashPackageId);
        dest.writeValue(this.imageName);
        dest.writeValue(this.quantity);
        dest.writeValue(this.undiscountedPrice);
        dest.writeValue(this.discountAmount);
        dest.writeValue(this.totalPrice);
        dest.writeValue(this.itemEvent);
  }

    public CarWashBundleMDTO(Parcel in) {
        // readValue(null) uses the default class loader, which suffices for Long, String and
        // Integer. The BigDecimal values and itemEvent are read with their own classes' loaders so
        // readValue can resolve those classes.
        this.carWashBundleId = (Long)in.readValue(null);
        this.name = (String)in.readValue(null);
        this.bundleDescription = (String)in.readValue(null);
        this.carWashPackageId = (Long)in.readValue(null);
        this.imageName = (String)in.readValue(null);
        this.quantity = (Integer)in.readValue(null);
        this.undiscountedPrice = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
        this.discountAmount = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
        this.totalPrice = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
        this.itemEvent = (ItemEventMDTO)in.readValue(ItemEventMDTO.class.getClassLoader());
    }

  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      // A null element always ends in this exception, because the required set holds four names.
      if (!CarWashBundleMDTO.openapiRequiredFields.isEmpty()) { // has required fields
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", CarWashBundleMDTO.openapiRequiredFields.toString(), " in CarWashBundleMDTO is not found in the empty JSON string"));
      }
    }
    // check that the JSON string contains all required fields
    for (String requiredField : CarWashBundleMDTO.openapiRequiredFields) {
      // get returns null only for a missing key, so {"quantity":null,...} passes this loop.
      // quantity, both ids and the three amounts get no type check in this method.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // isJsonPrimitive is true for strings, numbers and booleans, so {"name":5} passes this check,
    // while an object or array value for name throws.
    if (!jsonObj.get("name").isJsonPrimitive()) {
      throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `name` to be a primitive type in the JSON string but got `", jsonObj.get("name").toString(), "`"));
    }
    // validate the optional field `bundleDescription`
    if (jsonObj.get("bundleDescription") != null && !jsonObj.get("bundleDescription").isJsonNull() && !jsonObj.get("bundleDescription").isJsonPrimitive()) {
      throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `bundleDescription` to be a primitive type in the JSON string but got `", jsonObj.get("bundleDescription").toString(), "`"));
    }
    // validate the optional field `imageName`
    if (jsonObj.get("imageName") != null && !jsonObj.get("imageName").isJsonNull() && !jsonObj.get("imageName").isJsonPrimitive()) {
      throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `imageName` to be a primitive type in the JSON string but got `", jsonObj.get("imageName").toString(), "`"));
    }
    // validate the optional field `itemEvent`
    if (jsonObj.get("itemEvent") != null && !jsonObj.get("itemEvent").isJsonNull()) {
      // The nested object is checked by ItemEventMDTO's own validator, and any exception it throws
      // leaves this method unchanged.
      ItemEventMDTO.validateJsonElement(jsonObj.get("itemEvent"));
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!CarWashBundleMDTO.class.isAssignableFrom(type.getRawType())) {
        // Returning null makes Gson move on to the next factory for any type that is not this
        // class or a subclass.
        return null; // this class only serializes 'CarWashBundleMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory when finding the adapter for the class, so the
      // wrapper can call it without looping back into create.
      final TypeAdapter<CarWashBundleMDTO> thisAdapter
              = gson.getDelegateAdapter(this, TypeToken.get(CarWashBundleMDTO.class));

      // nullSafe turns a null bundle into JSON null on writing, and JSON null into null on
      // reading, without reaching the wrapped adapter.
      return (TypeAdapter<T>) new CarWashBundleTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }
}

/*
 * Holds one item-level loyalty discount entry: a line number, an amount, an optional item id, a
 * reward id and an optional qualified quantity. It converts the entry to and from JSON through
 * Gson and to and from Android Parcels. Parcel writing and reading go field by field in one fixed
 * order, so writeToParcel and the Parcel constructor must change together. validateJsonElement
 * checks a raw JSON element against openapiRequiredFields, which the static block fills, and
 * LoyaltyDiscountMDTO calls it for each element of its item array. CustomTypeAdapterFactory
 * supplies a Gson adapter for this type, and fromJson and toJson use the shared Gson from
 * JSON.getGson().
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

public class LoyaltyDiscountItemMDTO implements Parcelable {

  /**
   * itemLineNumber, amount and rewardId are listed in openapiRequiredFields, so JSON missing their
   * keys fails validateJsonElement; the fields themselves are still null on an object built with
   * the no-arg constructor until set.
   */
  @SerializedName(SERIALIZED_NAME_ITEM_LINE_NUMBER)
  private Integer itemLineNumber;

  @SerializedName(SERIALIZED_NAME_AMOUNT)
  private BigDecimal amount;

  @SerializedName(SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID)
  private Long retailModifiedItemId;

  @SerializedName(SERIALIZED_NAME_REWARD_ID)
  private Integer rewardId;

  @SerializedName(SERIALIZED_NAME_QUALIFIED_QUANTITY)
  private Integer qualifiedQuantity;

  public static final String SERIALIZED_NAME_ITEM_LINE_NUMBER = "itemLineNumber";

  public static final String SERIALIZED_NAME_AMOUNT = "amount";

  public static final String SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID = "retailModifiedItemId";

  public static final String SERIALIZED_NAME_REWARD_ID = "rewardId";

  public static final String SERIALIZED_NAME_QUALIFIED_QUANTITY = "qualifiedQuantity";

  public LoyaltyDiscountItemMDTO() {}

  /**
   * Reads the five values back in the exact order writeToParcel wrote them; readValue returns
   * whatever comes next, so reordering either method alone casts a value to the wrong type and
   * fails with ClassCastException. Null fields survive the round trip because writeValue records
   * null.
   */
  public LoyaltyDiscountItemMDTO(Parcel in) {
    itemLineNumber = (Integer) in.readValue(null);
    // amount is read with BigDecimal's class loader, while the boxed Integer and Long values,
    // which Parcel handles as built-in types, pass null.
    amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    retailModifiedItemId = (Long) in.readValue(null);
    rewardId = (Integer) in.readValue(null);
    qualifiedQuantity = (Integer) in.readValue(null);
  }
  /**
   * Android looks up this field by the name CREATOR when rebuilding the object from a Parcel, so
   * it must stay public, static and final under that name.
   */
  public static final Parcelable.Creator<LoyaltyDiscountItemMDTO> CREATOR =
      new CreatorFactory(56);

  @Override
  public int describeContents() {
    // 0 reports that the contents hold no special objects such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(itemLineNumber);
    dest.writeValue(amount);
    dest.writeValue(retailModifiedItemId);
    dest.writeValue(rewardId);
    dest.writeValue(qualifiedQuantity);
  }

  /**
   * Fluent setter that assigns and returns this so calls chain, e.g. new
   * LoyaltyDiscountItemMDTO().itemLineNumber(1).amount(new BigDecimal("2.50")).rewardId(7).
   */
  public LoyaltyDiscountItemMDTO itemLineNumber(Integer itemLineNumber) {
    this.itemLineNumber = itemLineNumber;
    return this;
  }

  @Nonnull

  /**
   * Get itemLineNumber
   *
   * @return itemLineNumber
   */
  @NotNull
  public Integer getItemLineNumber() {
    // @Nonnull and @NotNull only declare intent; the getter returns the raw field, which is null
    // until something sets it.
    return itemLineNumber;
  }

  public void setItemLineNumber(Integer itemLineNumber) {
    this.itemLineNumber = itemLineNumber;
  }

  public LoyaltyDiscountItemMDTO amount(BigDecimal amount) {
    this.amount = amount;
    return this;
  }

  @Nonnull

  /**
   * Get amount
   *
   * @return amount
   */
  @NotNull
  @Valid
  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public LoyaltyDiscountItemMDTO retailModifiedItemId(Long retailModifiedItemId) {
    this.retailModifiedItemId = retailModifiedItemId;
    return this;
  }

  @Nullable

  /**
   * Get retailModifiedItemId
   *
   * @return retailModifiedItemId
   */
  public Long getRetailModifiedItemId() {
    // Optional field; null when the JSON had no value for it.
    return retailModifiedItemId;
  }

  public void setRetailModifiedItemId(Long retailModifiedItemId) {
    this.retailModifiedItemId = retailModifiedItemId;
  }

  public LoyaltyDiscountItemMDTO rewardId(Integer rewardId) {
    this.rewardId = rewardId;
    return this;
  }

  @Nonnull

  /**
   * Get rewardId
   *
   * @return rewardId
   */
  @NotNull
  public Integer getRewardId() {
    return rewardId;
  }

  public void setRewardId(Integer rewardId) {
    this.rewardId = rewardId;
  }

  public LoyaltyDiscountItemMDTO qualifiedQuantity(Integer qualifiedQuantity) {
    this.qualifiedQuantity = qualifiedQuantity;
    return this;
  }

  @Nullable

  /**
   * Get qualifiedQuantity
   *
   * @return qualifiedQuantity
   */
  public Integer getQualifiedQuantity() {
    return qualifiedQuantity;
  }

  public void setQualifiedQuantity(Integer qualifiedQuantity) {
    this.qualifiedQuantity = qualifiedQuantity;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means an instance of a subclass never
    // equals a LoyaltyDiscountItemMDTO, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LoyaltyDiscountItemMDTO loyaltyDiscountItemMDTO = (LoyaltyDiscountItemMDTO) o;
    // BigDecimal equals compares scale too, so two items whose amounts are 2.5 and 2.50 are
    // unequal.
    return Objects.equals(this.itemLineNumber, loyaltyDiscountItemMDTO.itemLineNumber)
        && Objects.equals(this.amount, loyaltyDiscountItemMDTO.amount)
        && Objects.equals(this.retailModifiedItemId, loyaltyDiscountItemMDTO.retailModifiedItemId)
        && Objects.equals(this.rewardId, loyaltyDiscountItemMDTO.rewardId)
        && Objects.equals(this.qualifiedQuantity, loyaltyDiscountItemMDTO.qualifiedQuantity);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects hash alike; changing a
    // field after putting the object in a HashSet leaves it filed under its old hash.
    return Objects.hash(itemLineNumber, amount, retailModifiedItemId, rewardId, qualifiedQuantity);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one field per line after a four-space indent; the builder, the
    // last field's text and the closing brace are handed to the helper together.
    return app.binding.MessageFormatter.StringHelpers.appendTwo(
        new StringBuilder("class LoyaltyDiscountItemMDTO {\n    itemLineNumber: ")
            .append(toIndentedString(itemLineNumber)).append("\n    amount: ").append(toIndentedString(amount))
            .append("\n    retailModifiedItemId: ").append(toIndentedString(retailModifiedItemId))
            .append("\n    rewardId: ").append(toIndentedString(rewardId)).append("\n    qualifiedQuantity: "),
        toIndentedString(qualifiedQuantity), "\n}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // null becomes the text "null"; a value's line breaks get four extra spaces, so "a\nb" comes
    // out as "a\n    b" and stays aligned under its field name.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * openapiFields lists every JSON key of this type; openapiRequiredFields holds the subset that
   * validateJsonElement insists on.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("itemLineNumber");
    openapiFields.add("amount");
    openapiFields.add("retailModifiedItemId");
    openapiFields.add("rewardId");
    openapiFields.add("qualifiedQuantity");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("itemLineNumber");
    openapiRequiredFields.add("amount");
    openapiRequiredFields.add("rewardId");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to LoyaltyDiscountItemMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // openapiRequiredFields always holds three names, so a null element always throws here.
      if (jsonElement == null) {
        if (!LoyaltyDiscountItemMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(app.binding.MessageFormatter.StringHelpers.concat3Builder("The required field(s) ", LoyaltyDiscountItemMDTO.openapiRequiredFields.toString(), " in LoyaltyDiscountItemMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : LoyaltyDiscountItemMDTO.openapiRequiredFields) {
        // get returns Java null only when the key is missing; a key present with JSON null yields
        // JsonNull and passes, so "itemLineNumber": null gets through. getAsJsonObject throws
        // IllegalStateException when the element is not an object, for example an array or a
        // JsonNull entry.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(app.binding.MessageFormatter.StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        // fails if the element is not a JSON object
        jsonElement.getAsJsonObject();
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson that this factory does not handle the type, so Gson asks the
       // next factory.
       if (!LoyaltyDiscountItemMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'LoyaltyDiscountItemMDTO' and its subtypes
       }
       // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise use,
       // so the factory does not hand back itself and recurse.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<LoyaltyDiscountItemMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(LoyaltyDiscountItemMDTO.class));

       // nullSafe makes a JSON null read as a null object and a null object write as JSON null
       // without reaching the wrapped adapter.
       return (TypeAdapter<T>) new ItemValidatingTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of LoyaltyDiscountItemMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of LoyaltyDiscountItemMDTO
   * @throws IOException if the JSON string is invalid with respect to LoyaltyDiscountItemMDTO
   */
  public static LoyaltyDiscountItemMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson, which returns null for a null string; parse errors from Gson
    // propagate to the caller.
    return JSON.getGson().fromJson(jsonString, LoyaltyDiscountItemMDTO.class);
  }

  /**
   * Convert an instance of LoyaltyDiscountItemMDTO to JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    // Serializes with the shared Gson; null fields are left out unless that Gson is configured to
    // serialize nulls.
    return JSON.getGson().toJson(this);
  }
}

/*
 * Holds one order-level loyalty discount, with its ids, coupon, offer name, amount and receipt
 * text, plus a list of LoyaltyDiscountItemMDTO entries. It converts the discount to and from JSON
 * via Gson and Android Parcels. Parcel writing and reading walk the eight fields in one fixed
 * order, and the item list is written as a single value that carries its elements.
 * validateJsonElement checks the required keys from openapiRequiredFields and checks that the text
 * fields are JSON primitives. It then passes each element of the item array to
 * LoyaltyDiscountItemMDTO.validateJsonElement. CustomTypeAdapterFactory supplies the Gson adapter
 * for this type, and fromJson and toJson use the shared Gson from JSON.getGson().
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

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class LoyaltyDiscountMDTO implements Parcelable {

  /**
   * In JSON only offerId, couponId, offerName and amount are required; loyaltyDiscountId,
   * discountId, receiptText and the item list may be absent.
   */
  @SerializedName(SERIALIZED_NAME_LOYALTY_DISCOUNT_ID)
  private Integer loyaltyDiscountId;

  @SerializedName(SERIALIZED_NAME_DISCOUNT_ID)
  private Integer discountId;

  @SerializedName(SERIALIZED_NAME_OFFER_ID)
  private Integer offerId;

  @SerializedName(SERIALIZED_NAME_COUPON_ID)
  private String couponId;

  @SerializedName(SERIALIZED_NAME_OFFER_NAME)
  private String offerName;

  @SerializedName(SERIALIZED_NAME_AMOUNT)
  private BigDecimal amount;

  @SerializedName(SERIALIZED_NAME_RECEIPT_TEXT)
  private String receiptText;

  /**
   * Stored by reference: the fluent setter and setLoyaltyDiscountItems keep the caller's own list,
   * so later changes made through either side are shared.
   */
  @SerializedName(SERIALIZED_NAME_LOYALTY_DISCOUNT_ITEMS)
  private List<LoyaltyDiscountItemMDTO> loyaltyDiscountItems;

  public static final String SERIALIZED_NAME_LOYALTY_DISCOUNT_ID = "loyaltyDiscountId";

  public static final String SERIALIZED_NAME_DISCOUNT_ID = "discountId";

  public static final String SERIALIZED_NAME_OFFER_ID = "offerId";

  public static final String SERIALIZED_NAME_COUPON_ID = "couponId";

  public static final String SERIALIZED_NAME_OFFER_NAME = "offerName";

  public static final String SERIALIZED_NAME_AMOUNT = "amount";

  public static final String SERIALIZED_NAME_RECEIPT_TEXT = "receiptText";

  public static final String SERIALIZED_NAME_LOYALTY_DISCOUNT_ITEMS = "loyaltyDiscountItems";

  public LoyaltyDiscountMDTO() {}

  /**
   * Values come back in the same order writeToParcel writes them; both methods must be edited
   * together, or a value gets cast to the wrong field type.
   */
  public LoyaltyDiscountMDTO(Parcel in) {
    loyaltyDiscountId = (Integer) in.readValue(null);
    discountId = (Integer) in.readValue(null);
    offerId = (Integer) in.readValue(null);
    couponId = (String) in.readValue(null);
    offerName = (String) in.readValue(null);
    amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    receiptText = (String) in.readValue(null);
    // The list elements are Parcelable, so reading them needs a class loader that can find
    // LoyaltyDiscountItemMDTO; the result is cast as a raw List with no element check.
    loyaltyDiscountItems = (List) in.readValue(LoyaltyDiscountItemMDTO.class.getClassLoader());
  }
  /**
   * Android finds this field by its name CREATOR when rebuilding the object from a Parcel.
   */
  public static final Parcelable.Creator<LoyaltyDiscountMDTO> CREATOR =
      new CreatorFactory(59);

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(loyaltyDiscountId);
    dest.writeValue(discountId);
    dest.writeValue(offerId);
    dest.writeValue(couponId);
    dest.writeValue(offerName);
    dest.writeValue(amount);
    dest.writeValue(receiptText);
    // writeValue writes the list and then each element in turn, so a null list is recorded as null
    // and comes back as null rather than as an empty list.
    dest.writeValue(loyaltyDiscountItems);
  }

  public LoyaltyDiscountMDTO loyaltyDiscountId(Integer loyaltyDiscountId) {
    this.loyaltyDiscountId = loyaltyDiscountId;
    return this;
  }

  @Nullable

  /**
   * Get loyaltyDiscountId
   *
   * @return loyaltyDiscountId
   */
  public Integer getLoyaltyDiscountId() {
    return loyaltyDiscountId;
  }

  public void setLoyaltyDiscountId(Integer loyaltyDiscountId) {
    this.loyaltyDiscountId = loyaltyDiscountId;
  }

  public LoyaltyDiscountMDTO discountId(Integer discountId) {
    this.discountId = discountId;
    return this;
  }

  @Nullable

  /**
   * Get discountId
   *
   * @return discountId
   */
  public Integer getDiscountId() {
    return discountId;
  }

  public void setDiscountId(Integer discountId) {
    this.discountId = discountId;
  }

  public LoyaltyDiscountMDTO offerId(Integer offerId) {
    this.offerId = offerId;
    return this;
  }

  @Nonnull

  /**
   * Get offerId
   *
   * @return offerId
   */
  @NotNull
  public Integer getOfferId() {
    return offerId;
  }

  public void setOfferId(Integer offerId) {
    this.offerId = offerId;
  }

  public LoyaltyDiscountMDTO couponId(String couponId) {
    this.couponId = couponId;
    return this;
  }

  @Nonnull

  /**
   * Get couponId
   *
   * @return couponId
   */
  @NotNull
  public String getCouponId() {
    return couponId;
  }

  public void setCouponId(String couponId) {
    this.couponId = couponId;
  }

  public LoyaltyDiscountMDTO offerName(String offerName) {
    this.offerName = offerName;
    return this;
  }

  @Nonnull

  /**
   * Get offerName
   *
   * @return offerName
   */
  @NotNull
  public String getOfferName() {
    return offerName;
  }

  public void setOfferName(String offerName) {
    this.offerName = offerName;
  }

  public LoyaltyDiscountMDTO amount(BigDecimal amount) {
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

  public LoyaltyDiscountMDTO receiptText(String receiptText) {
    this.receiptText = receiptText;
    return this;
  }

  @Nullable

  /**
   * Get receiptText
   *
   * @return receiptText
   */
  public String getReceiptText() {
    return receiptText;
  }

  public void setReceiptText(String receiptText) {
    this.receiptText = receiptText;
  }

  public LoyaltyDiscountMDTO loyaltyDiscountItems(
      List<LoyaltyDiscountItemMDTO> loyaltyDiscountItems) {
    this.loyaltyDiscountItems = loyaltyDiscountItems;
    return this;
  }

  /**
   * Creates an ArrayList on first use, so adding to a fresh object works; when a list was set from
   * outside, the item goes into that same list, and an unmodifiable list throws
   * UnsupportedOperationException.
   */
  public LoyaltyDiscountMDTO addLoyaltyDiscountItemsItem(
      LoyaltyDiscountItemMDTO loyaltyDiscountItemsItem) {
    if (this.loyaltyDiscountItems == null) {
      this.loyaltyDiscountItems = new ArrayList<>();
    }
    this.loyaltyDiscountItems.add(loyaltyDiscountItemsItem);
    return this;
  }

  @Nullable
  @Valid
  @Size(max = 100000)
  public List<LoyaltyDiscountItemMDTO> getLoyaltyDiscountItems() {
    return loyaltyDiscountItems;
  }

  public void setLoyaltyDiscountItems(List<LoyaltyDiscountItemMDTO> loyaltyDiscountItems) {
    this.loyaltyDiscountItems = loyaltyDiscountItems;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass() comparison means a subclass instance is never equal to a LoyaltyDiscountMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LoyaltyDiscountMDTO loyaltyDiscountMDTO = (LoyaltyDiscountMDTO) o;
    // The item lists are compared with List.equals, element by element in order, so the same items
    // in a different order make two discounts unequal; amount compares scale too, so 5.0 differs
    // from 5.00.
    return Objects.equals(this.loyaltyDiscountId, loyaltyDiscountMDTO.loyaltyDiscountId)
        && Objects.equals(this.discountId, loyaltyDiscountMDTO.discountId)
        && Objects.equals(this.offerId, loyaltyDiscountMDTO.offerId)
        && Objects.equals(this.couponId, loyaltyDiscountMDTO.couponId)
        && Objects.equals(this.offerName, loyaltyDiscountMDTO.offerName)
        && Objects.equals(this.amount, loyaltyDiscountMDTO.amount)
        && Objects.equals(this.receiptText, loyaltyDiscountMDTO.receiptText)
        && Objects.equals(this.loyaltyDiscountItems, loyaltyDiscountMDTO.loyaltyDiscountItems);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields as equals; the list's hash comes from its elements, so mutating
    // the list after storing the discount in a hash set changes its hash.
    return Objects.hash(
        loyaltyDiscountId,
        discountId,
        offerId,
        couponId,
        offerName,
        amount,
        receiptText,
        loyaltyDiscountItems);
  }

  @Override
  public String toString() {
    // The item list prints through its own toString, and toIndentedString shifts each of its line
    // breaks four spaces in, so nested item dumps stay indented under loyaltyDiscountItems.
    return app.binding.MessageFormatter.StringHelpers.appendTwo(
        new StringBuilder("class LoyaltyDiscountMDTO {\n    loyaltyDiscountId: ")
            .append(toIndentedString(loyaltyDiscountId)).append("\n    discountId: ")
            .append(toIndentedString(discountId)).append("\n    offerId: ").append(toIndentedString(offerId))
            .append("\n    couponId: ").append(toIndentedString(couponId)).append("\n    offerName: ")
            .append(toIndentedString(offerName)).append("\n    amount: ").append(toIndentedString(amount))
            .append("\n    receiptText: ").append(toIndentedString(receiptText))
            .append("\n    loyaltyDiscountItems: "),
        toIndentedString(loyaltyDiscountItems), "\n}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // null prints as "null"; otherwise every newline gets four spaces after it.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("loyaltyDiscountId");
    openapiFields.add("discountId");
    openapiFields.add("offerId");
    openapiFields.add("couponId");
    openapiFields.add("offerName");
    openapiFields.add("amount");
    openapiFields.add("receiptText");
    openapiFields.add("loyaltyDiscountItems");

    // These four names drive the presence loop in validateJsonElement.
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("offerId");
    openapiRequiredFields.add("couponId");
    openapiRequiredFields.add("offerName");
    openapiRequiredFields.add("amount");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to LoyaltyDiscountMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // With four required names the set is never empty, so a null element always ends in
      // IllegalArgumentException.
      if (jsonElement == null) {
        if (!LoyaltyDiscountMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(app.binding.MessageFormatter.StringHelpers.concat3Builder("The required field(s) ", LoyaltyDiscountMDTO.openapiRequiredFields.toString(), " in LoyaltyDiscountMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : LoyaltyDiscountMDTO.openapiRequiredFields) {
        // A key present with JSON null passes this check because get returns JsonNull, not Java
        // null; an element that is not an object makes getAsJsonObject throw
        // IllegalStateException.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(app.binding.MessageFormatter.StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // couponId and offerName are required, so get cannot return Java null here; a JSON null
        // value is not a primitive and is rejected. For example, "couponId": null throws, while
        // "offerId": null passes because offerId has no type check.
        if (!jsonObj.get("couponId").isJsonPrimitive()) {
          throw new IllegalArgumentException(app.binding.MessageFormatter.StringHelpers.concat3Builder("Expected the field `couponId` to be a primitive type in the JSON string but got `", jsonObj.get("couponId").toString(), "`"));
         }
        if (!jsonObj.get("offerName").isJsonPrimitive()) {
          throw new IllegalArgumentException(app.binding.MessageFormatter.StringHelpers.concat3Builder("Expected the field `offerName` to be a primitive type in the JSON string but got `", jsonObj.get("offerName").toString(), "`"));
         }
        // receiptText is optional: a missing key or a JSON null is accepted, and only an object or
        // array value is rejected.
        if ((jsonObj.get("receiptText") != null && !jsonObj.get("receiptText").isJsonNull()) && !jsonObj.get("receiptText").isJsonPrimitive()) {
          throw new IllegalArgumentException(app.binding.MessageFormatter.StringHelpers.concat3Builder("Expected the field `receiptText` to be a primitive type in the JSON string but got `", jsonObj.get("receiptText").toString(), "`"));
         }
        // A missing or JSON null item list is accepted; getAsJsonArray casts the stored value, so
        // a value that is not an array fails at that call with ClassCastException.
        if (jsonObj.get("loyaltyDiscountItems") != null && !jsonObj.get("loyaltyDiscountItems").isJsonNull()) {
          JsonArray jsonArrayloyaltyDiscountItems = jsonObj.getAsJsonArray("loyaltyDiscountItems");
          if (jsonArrayloyaltyDiscountItems != null) {
        // ensure the json data is an array
        if (!jsonObj.get("loyaltyDiscountItems").isJsonArray()) {
          throw new IllegalArgumentException(app.binding.MessageFormatter.StringHelpers.concat3Builder("Expected the field `loyaltyDiscountItems` to be an array in the JSON string but got `", jsonObj.get("loyaltyDiscountItems").toString(), "`"));
        }

        // validate the optional field `loyaltyDiscountItems` (array)
        for (int i = 0; i < jsonArrayloyaltyDiscountItems.size(); i++) {
          LoyaltyDiscountItemMDTO.validateJsonElement(jsonArrayloyaltyDiscountItems.get(i));
        }
          }
        }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Types that are not LoyaltyDiscountMDTO or a subtype return null, so Gson tries other
       // factories.
       if (!LoyaltyDiscountMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'LoyaltyDiscountMDTO' and its subtypes
       }
       // getDelegateAdapter returns the adapter Gson would use without this factory, so the
       // returned adapter does not recurse into itself.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<LoyaltyDiscountMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(LoyaltyDiscountMDTO.class));

       // nullSafe maps JSON null to a null object, and a null object to JSON null, before the
       // wrapped adapter sees either.
       return (TypeAdapter<T>) new DiscountValidatingTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of LoyaltyDiscountMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of LoyaltyDiscountMDTO
   * @throws IOException if the JSON string is invalid with respect to LoyaltyDiscountMDTO
   */
  public static LoyaltyDiscountMDTO fromJson(String jsonString) throws IOException {
    // Returns null for a null string, as Gson does; otherwise parse errors from Gson propagate to
    // the caller.
    return JSON.getGson().fromJson(jsonString, LoyaltyDiscountMDTO.class);
  }

  /**
   * Convert an instance of LoyaltyDiscountMDTO to JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    // Serializes through the shared Gson, including the nested item list; the adapters registered
    // on that Gson decide the output.
    return JSON.getGson().toJson(this);
  }
}

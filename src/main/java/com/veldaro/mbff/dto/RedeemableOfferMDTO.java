/*
 * Holds one redeemable offer as a mutable bean that Gson maps to and from JSON and that Android
 * passes between components as a Parcelable. Values come in through fluent methods, plain setters,
 * Gson binding or the Parcel constructor. They go out through getters, toJson or writeToParcel.
 * validateJsonElement checks a parsed JSON tree before binding: the offerId key must exist, three
 * string fields must be primitives, and each element of the two reward arrays goes to that reward
 * type's own validator. The static key sets are built once at class load and shared by every
 * instance and by the validator.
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

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import lorrirex.CreatorFactory;

/**
 * Offer details.
 */

public class RedeemableOfferMDTO implements Parcelable {
  /**
   * Listed in openapiRequiredFields, yet null after the no-arg constructor until a value is set or
   * bound.
   */
  @SerializedName(SERIALIZED_NAME_OFFER_ID)
  private Integer offerId;

  @SerializedName(SERIALIZED_NAME_OFFER_NAME)
  private String offerName;

  @SerializedName(SERIALIZED_NAME_IMAGE_NAME)
  private String imageName;

  @SerializedName(SERIALIZED_NAME_COUPON_ID)
  private String couponId;

  @SerializedName(SERIALIZED_NAME_DISCOUNT_ID)
  private Integer discountId;

  @SerializedName(SERIALIZED_NAME_CONFIRMABLE)
  private Boolean confirmable;

  /**
   * Both reward lists are stored by reference: the setters and fluent methods keep the caller's
   * list, so later changes to that list show up here and in equals.
   */
  @SerializedName(SERIALIZED_NAME_ITEM_REWARDS)
  private List<ItemRewardMDTO> itemRewards;

  @SerializedName(SERIALIZED_NAME_REDEEMABLE_OFFER_REWARDS)
  private List<RedeemableOfferRewardMDTO> redeemableOfferRewards;

  public static final String SERIALIZED_NAME_OFFER_ID = "offerId";
  public static final String SERIALIZED_NAME_OFFER_NAME = "offerName";
  public static final String SERIALIZED_NAME_IMAGE_NAME = "imageName";
  public static final String SERIALIZED_NAME_COUPON_ID = "couponId";
  public static final String SERIALIZED_NAME_DISCOUNT_ID = "discountId";
  public static final String SERIALIZED_NAME_CONFIRMABLE = "confirmable";
  public static final String SERIALIZED_NAME_ITEM_REWARDS = "itemRewards";
  public static final String SERIALIZED_NAME_REDEEMABLE_OFFER_REWARDS = "redeemableOfferRewards";

  public RedeemableOfferMDTO() {
  }

  /**
   * Fluent setter: assigns the value and returns this, so calls chain, e.g. new
   * RedeemableOfferMDTO().offerId(5).couponId("c").
   */
  public RedeemableOfferMDTO offerId(Integer offerId) {
    
    this.offerId = offerId;
    return this;
  }

  /**
   * The offer identifier
   * @return offerId
  */
  @Nonnull
      @NotNull

  public Integer getOfferId() {
    // The @Nonnull and @NotNull annotations declare a contract for validators and tools; this
    // getter still returns null when nothing was set.
    return offerId;
  }

  public void setOfferId(Integer offerId) {
    this.offerId = offerId;
  }


  public RedeemableOfferMDTO offerName(String offerName) {
    
    this.offerName = offerName;
    return this;
  }

  /**
   * The name of the offer
   * @return offerName
  */
  @Nullable

  public String getOfferName() {
    return offerName;
  }

  public void setOfferName(String offerName) {
    this.offerName = offerName;
  }


  public RedeemableOfferMDTO imageName(String imageName) {
    
    this.imageName = imageName;
    return this;
  }

  /**
   * The image name
   * @return imageName
  */
  @Nullable

  public String getImageName() {
    return imageName;
  }

  public void setImageName(String imageName) {
    this.imageName = imageName;
  }


  public RedeemableOfferMDTO couponId(String couponId) {
    
    this.couponId = couponId;
    return this;
  }

  /**
   * The coupon identifier
   * @return couponId
  */
  @Nullable

  public String getCouponId() {
    return couponId;
  }

  public void setCouponId(String couponId) {
    this.couponId = couponId;
  }


  public RedeemableOfferMDTO discountId(Integer discountId) {
    
    this.discountId = discountId;
    return this;
  }

  /**
   * The discount identifier
   * @return discountId
  */
  @Nullable

  public Integer getDiscountId() {
    return discountId;
  }

  public void setDiscountId(Integer discountId) {
    this.discountId = discountId;
  }


  public RedeemableOfferMDTO confirmable(Boolean confirmable) {
    
    this.confirmable = confirmable;
    return this;
  }

  /**
   * Get confirmable
   * @return confirmable
  */
  @Nullable

  public Boolean getConfirmable() {
    return confirmable;
  }

  public void setConfirmable(Boolean confirmable) {
    this.confirmable = confirmable;
  }


  /**
   * Replaces the whole list; passing null clears it, so the next addItemRewardsItem starts a fresh
   * ArrayList.
   */
  public RedeemableOfferMDTO itemRewards(List<ItemRewardMDTO> itemRewards) {
    
    this.itemRewards = itemRewards;
    return this;
  }

  /**
   * Creates the list lazily on the first add, so an offer built without rewards keeps null rather
   * than an empty list; equals treats null and an empty list as different.
   */
  public RedeemableOfferMDTO addItemRewardsItem(ItemRewardMDTO itemRewardsItem) {
    if (this.itemRewards == null) {
      this.itemRewards = new ArrayList<>();
    }
    this.itemRewards.add(itemRewardsItem);
    return this;
  }

  /**
   * Get itemRewards
   * @return itemRewards
  */
  @Nullable
      @Valid
      @Size(max = 100000)
  public List<ItemRewardMDTO> getItemRewards() {
    // A Bean Validation engine applies the @Size limit of 100000 entries and the @Valid cascade,
    // not this getter. The getter hands back the stored list itself, so callers can change it in
    // place; the other list works the same way with a limit of 10000.
    return itemRewards;
  }

  public void setItemRewards(List<ItemRewardMDTO> itemRewards) {
    this.itemRewards = itemRewards;
  }


  public RedeemableOfferMDTO redeemableOfferRewards(List<RedeemableOfferRewardMDTO> redeemableOfferRewards) {
    
    this.redeemableOfferRewards = redeemableOfferRewards;
    return this;
  }

  public RedeemableOfferMDTO addRedeemableOfferRewardsItem(RedeemableOfferRewardMDTO redeemableOfferRewardsItem) {
    if (this.redeemableOfferRewards == null) {
      this.redeemableOfferRewards = new ArrayList<>();
    }
    this.redeemableOfferRewards.add(redeemableOfferRewardsItem);
    return this;
  }

  /**
   * Get redeemableOfferRewards
   * @return redeemableOfferRewards
  */
  @Nullable
      @Valid
      @Size(max = 10000)
  public List<RedeemableOfferRewardMDTO> getRedeemableOfferRewards() {
    return redeemableOfferRewards;
  }

  public void setRedeemableOfferRewards(List<RedeemableOfferRewardMDTO> redeemableOfferRewards) {
    this.redeemableOfferRewards = redeemableOfferRewards;
  }


  /**
   * Compares all eight fields with Objects.equals, so two nulls match. Using getClass() rather
   * than instanceof means a subclass instance never equals this class. Lists compare in order, so
   * rewards [a, b] and [b, a] differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RedeemableOfferMDTO redeemableOfferMDTO = (RedeemableOfferMDTO) o;
    return Objects.equals(this.offerId, redeemableOfferMDTO.offerId)&&
        Objects.equals(this.offerName, redeemableOfferMDTO.offerName)&&
        Objects.equals(this.imageName, redeemableOfferMDTO.imageName)&&
        Objects.equals(this.couponId, redeemableOfferMDTO.couponId)&&
        Objects.equals(this.discountId, redeemableOfferMDTO.discountId)&&
        Objects.equals(this.confirmable, redeemableOfferMDTO.confirmable)&&
        Objects.equals(this.itemRewards, redeemableOfferMDTO.itemRewards)&&
        Objects.equals(this.redeemableOfferRewards, redeemableOfferMDTO.redeemableOfferRewards);
  }

  /**
   * Hashes the same eight fields that equals compares, so equal offers hash alike; changing a
   * field of an offer already held in a HashSet changes its hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(offerId, offerName, imageName, couponId, discountId, confirmable, itemRewards, redeemableOfferRewards);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RedeemableOfferMDTO {\n");
    sb.append("    offerId: ").append(toIndentedString(offerId)).append("\n");
    sb.append("    offerName: ").append(toIndentedString(offerName)).append("\n");
    sb.append("    imageName: ").append(toIndentedString(imageName)).append("\n");
    sb.append("    couponId: ").append(toIndentedString(couponId)).append("\n");
    sb.append("    discountId: ").append(toIndentedString(discountId)).append("\n");
    sb.append("    confirmable: ").append(toIndentedString(confirmable)).append("\n");
    sb.append("    itemRewards: ").append(toIndentedString(itemRewards)).append("\n");
    sb.append("    redeemableOfferRewards: ").append(toIndentedString(redeemableOfferRewards)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A nested value whose toString is "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n
    // }": its inner lines move one level deeper while the first line stays on the field's line. A
    // null value prints as null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * These sets are public, static and mutable; adding to openapiRequiredFields changes what every
   * later validateJsonElement call demands.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("offerId");
    openapiFields.add("offerName");
    openapiFields.add("imageName");
    openapiFields.add("couponId");
    openapiFields.add("discountId");
    openapiFields.add("confirmable");
    openapiFields.add("itemRewards");
    openapiFields.add("redeemableOfferRewards");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // offerId is the only required key, so the presence loop in validateJsonElement checks just
    // this one.
    openapiRequiredFields.add("offerId");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to RedeemableOfferMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null element is rejected at once because the required set is not empty; the message
      // lists the required keys.
      if (jsonElement == null) {
        if (!RedeemableOfferMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in RedeemableOfferMDTO is not found in the empty JSON string", RedeemableOfferMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : RedeemableOfferMDTO.openapiRequiredFields) {
        // getAsJsonObject throws IllegalStateException for an element that is not an object, such
        // as an array. Presence is by key: "offerId": null parses to JsonNull rather than null, so
        // it passes.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        // Only offerName, imageName and couponId are type-checked. Numbers and booleans pass
        // isJsonPrimitive, so {"offerName": 7} is accepted, while an object or an array is
        // rejected. Absent keys and JSON nulls are skipped.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      if ((jsonObj.get("offerName") != null && !jsonObj.get("offerName").isJsonNull()) && !jsonObj.get("offerName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `offerName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("offerName").toString()));
      }
      if ((jsonObj.get("imageName") != null && !jsonObj.get("imageName").isJsonNull()) && !jsonObj.get("imageName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `imageName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("imageName").toString()));
      }
      if ((jsonObj.get("couponId") != null && !jsonObj.get("couponId").isJsonNull()) && !jsonObj.get("couponId").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `couponId` to be a primitive type in the JSON string but got `%s`", jsonObj.get("couponId").toString()));
      }
      if (jsonObj.get("itemRewards") != null && !jsonObj.get("itemRewards").isJsonNull()) {
        JsonArray jsonArrayitemRewards = jsonObj.getAsJsonArray("itemRewards");
        if (jsonArrayitemRewards != null) {
          // ensure the json data is an array
          if (!jsonObj.get("itemRewards").isJsonArray()) {
            throw new IllegalArgumentException(String.format("Expected the field `itemRewards` to be an array in the JSON string but got `%s`", jsonObj.get("itemRewards").toString()));
          }

          // validate the optional field `itemRewards` (array)
          for (int i = 0; i < jsonArrayitemRewards.size(); i++) {
            // Each element goes to ItemRewardMDTO's own validator, and whatever exception it
            // throws propagates out of this method unchanged.
            ItemRewardMDTO.validateJsonElement(jsonArrayitemRewards.get(i));
          };
        }
      }
      if (jsonObj.get("redeemableOfferRewards") != null && !jsonObj.get("redeemableOfferRewards").isJsonNull()) {
        JsonArray jsonArrayredeemableOfferRewards = jsonObj.getAsJsonArray("redeemableOfferRewards");
        if (jsonArrayredeemableOfferRewards != null) {
          // ensure the json data is an array
          if (!jsonObj.get("redeemableOfferRewards").isJsonArray()) {
            throw new IllegalArgumentException(String.format("Expected the field `redeemableOfferRewards` to be an array in the JSON string but got `%s`", jsonObj.get("redeemableOfferRewards").toString()));
          }

          // validate the optional field `redeemableOfferRewards` (array)
          for (int i = 0; i < jsonArrayredeemableOfferRewards.size(); i++) {
            RedeemableOfferRewardMDTO.validateJsonElement(jsonArrayredeemableOfferRewards.get(i));
          };
        }
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson that this factory does not handle the type, so Gson asks the
       // next registered factory.
       if (!RedeemableOfferMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'RedeemableOfferMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise use.
       // This avoids coming back into this factory while building the wrapper.
       final TypeAdapter<RedeemableOfferMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(RedeemableOfferMDTO.class));

       // nullSafe makes the adapter write JSON null for a null offer and read JSON null as null
       // without calling the wrapped adapter.
       return (TypeAdapter<T>) new RedeemableOfferMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of RedeemableOfferMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of RedeemableOfferMDTO
   */
  public static RedeemableOfferMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson returned by JSON.getGson(); malformed input makes Gson throw a
    // JsonSyntaxException.
    return JSON.getGson().fromJson(jsonString, RedeemableOfferMDTO.class);
  }

  /**
   * Convert an instance of RedeemableOfferMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Writes the eight fields in a fixed order that the Parcel constructor reads back in the same
   * order. writeValue tags each value with its type, so nulls survive the round trip. A new field
   * must go at the same position in both methods.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(offerId);
    dest.writeValue(offerName);
    dest.writeValue(imageName);
    dest.writeValue(couponId);
    dest.writeValue(discountId);
    dest.writeValue(confirmable);
    dest.writeValue(itemRewards);
    dest.writeValue(redeemableOfferRewards);
  }

  @Override
  public int describeContents() { return 0; }

  /**
   * Reads the fields in exactly the order writeToParcel wrote them. The lists are read with the
   * element classes' loader so that their Parcelable elements can be rebuilt; each comes back as a
   * new list, not the original instance.
   */
  public RedeemableOfferMDTO(Parcel in) {
    offerId = (Integer) in.readValue(null);
    offerName = (String) in.readValue(null);
    imageName = (String) in.readValue(null);
    couponId = (String) in.readValue(null);
    discountId = (Integer) in.readValue(null);
    confirmable = (Boolean) in.readValue(null);
    itemRewards = (List<ItemRewardMDTO>) in.readValue(ItemRewardMDTO.class.getClassLoader());
    redeemableOfferRewards = (List<RedeemableOfferRewardMDTO>) in.readValue(RedeemableOfferRewardMDTO.class.getClassLoader());
  }

  /**
   * Android reads this static CREATOR field to rebuild instances from a Parcel; CreatorFactory
   * supplies it.
   */
  public static final Parcelable.Creator<RedeemableOfferMDTO> CREATOR = new CreatorFactory(28);

}

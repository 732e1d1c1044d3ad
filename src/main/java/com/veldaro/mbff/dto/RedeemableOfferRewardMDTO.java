/*
 * Holds one reward of a redeemable offer (identifiers, a decimal amount, a maximum quantity and a
 * type string) as a mutable bean that Gson binds to JSON and Android carries in a Parcel.
 * validateJsonElement checks a parsed tree before binding: all five keys must be present, and type
 * must be a JSON primitive. RedeemableOfferMDTO's validator calls it once for each element of its
 * redeemableOfferRewards array.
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

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;
import lorrirex.CreatorFactory;

/**
 * Reward data of a redeemable offer.
 */

public class RedeemableOfferRewardMDTO implements Parcelable {
  @SerializedName(SERIALIZED_NAME_REWARD_ID)
  private Integer rewardId;

  @SerializedName(SERIALIZED_NAME_AMOUNT)
  private BigDecimal amount;

  @SerializedName(SERIALIZED_NAME_MAX_QUANTITY)
  private Integer maxQuantity;

  @SerializedName(SERIALIZED_NAME_TYPE)
  private String type;

  @SerializedName(SERIALIZED_NAME_TARGET_RETAIL_MODIFIED_ITEM_ID)
  private Long targetRetailModifiedItemId;

  /**
   * Gson reads and writes these keys for the fields above. The static key sets repeat them as
   * literals, so a rename has to change both places.
   */
  public static final String SERIALIZED_NAME_REWARD_ID = "rewardId";
  public static final String SERIALIZED_NAME_AMOUNT = "amount";
  public static final String SERIALIZED_NAME_MAX_QUANTITY = "maxQuantity";
  public static final String SERIALIZED_NAME_TYPE = "type";
  public static final String SERIALIZED_NAME_TARGET_RETAIL_MODIFIED_ITEM_ID = "targetRetailModifiedItemId";

  public RedeemableOfferRewardMDTO() {
  }

  public RedeemableOfferRewardMDTO rewardId(Integer rewardId) {
    
    this.rewardId = rewardId;
    return this;
  }

  /**
   * The reward identifier
   * @return rewardId
  */
  @Nonnull
      @NotNull

  public Integer getRewardId() {
    // @NotNull here is a declaration for validators; the getter returns null when nothing was set,
    // as after the no-arg constructor.
    return rewardId;
  }

  public void setRewardId(Integer rewardId) {
    this.rewardId = rewardId;
  }


  /**
   * Fluent setter that returns this for chaining; the BigDecimal is stored as given, with its
   * scale.
   */
  public RedeemableOfferRewardMDTO amount(BigDecimal amount) {
    
    this.amount = amount;
    return this;
  }

  /**
   * The amount of the reward
   * @return amount
  */
  @Nonnull
      @Valid
      @NotNull

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }


  public RedeemableOfferRewardMDTO maxQuantity(Integer maxQuantity) {
    
    this.maxQuantity = maxQuantity;
    return this;
  }

  /**
   * The maximum quantity of the reward
   * @return maxQuantity
  */
  @Nonnull
      @NotNull

  public Integer getMaxQuantity() {
    return maxQuantity;
  }

  public void setMaxQuantity(Integer maxQuantity) {
    this.maxQuantity = maxQuantity;
  }


  public RedeemableOfferRewardMDTO type(String type) {
    
    this.type = type;
    return this;
  }

  /**
   * The type of the reward
   * @return type
  */
  @Nonnull
      @NotNull

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }


  public RedeemableOfferRewardMDTO targetRetailModifiedItemId(Long targetRetailModifiedItemId) {
    
    this.targetRetailModifiedItemId = targetRetailModifiedItemId;
    return this;
  }

  /**
   * The id of the target retail modified item
   * @return targetRetailModifiedItemId
  */
  @Nonnull
      @NotNull

  public Long getTargetRetailModifiedItemId() {
    return targetRetailModifiedItemId;
  }

  public void setTargetRetailModifiedItemId(Long targetRetailModifiedItemId) {
    this.targetRetailModifiedItemId = targetRetailModifiedItemId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RedeemableOfferRewardMDTO redeemableOfferRewardMDTO = (RedeemableOfferRewardMDTO) o;
    // Objects.equals falls through to BigDecimal.equals, which also compares scale: amounts 1.0
    // and 1.00 make two otherwise identical rewards unequal, although compareTo would rank them
    // the same.
    return Objects.equals(this.rewardId, redeemableOfferRewardMDTO.rewardId)&&
        Objects.equals(this.amount, redeemableOfferRewardMDTO.amount)&&
        Objects.equals(this.maxQuantity, redeemableOfferRewardMDTO.maxQuantity)&&
        Objects.equals(this.type, redeemableOfferRewardMDTO.type)&&
        Objects.equals(this.targetRetailModifiedItemId, redeemableOfferRewardMDTO.targetRetailModifiedItemId);
  }

  @Override
  public int hashCode() {
    // BigDecimal.hashCode also depends on scale, so 1.0 and 1.00 hash apart, in line with equals.
    return Objects.hash(rewardId, amount, maxQuantity, type, targetRetailModifiedItemId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RedeemableOfferRewardMDTO {\n");
    sb.append("    rewardId: ").append(toIndentedString(rewardId)).append("\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("    maxQuantity: ").append(toIndentedString(maxQuantity)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    targetRetailModifiedItemId: ").append(toIndentedString(targetRetailModifiedItemId)).append("\n");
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
    // BigDecimal values print through their toString, which can use exponent notation, e.g. 1E+3
    // for new BigDecimal("1E+3").
    return o.toString().replace("\n", "\n    ");
  }


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("rewardId");
    openapiFields.add("amount");
    openapiFields.add("maxQuantity");
    openapiFields.add("type");
    openapiFields.add("targetRetailModifiedItemId");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // All five keys are required, so the presence loop in validateJsonElement checks each of them.
    openapiRequiredFields.add("rewardId");
    openapiRequiredFields.add("amount");
    openapiRequiredFields.add("maxQuantity");
    openapiRequiredFields.add("type");
    openapiRequiredFields.add("targetRetailModifiedItemId");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to RedeemableOfferRewardMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null element fails at once, since the required set is not empty.
      if (jsonElement == null) {
        if (!RedeemableOfferRewardMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in RedeemableOfferRewardMDTO is not found in the empty JSON string", RedeemableOfferRewardMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : RedeemableOfferRewardMDTO.openapiRequiredFields) {
        // Presence is by key: a JSON null value still counts, so {"amount": null} with the other
        // four keys present passes this loop.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // No null guard is needed, because the loop above proved that the type key exists. A JSON
      // null is not a primitive, though, so "type": null is rejected here, while the other
      // required keys still accept null. Numbers and booleans pass as primitives.
      if (!jsonObj.get("type").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `type` to be a primitive type in the JSON string but got `%s`", jsonObj.get("type").toString()));
      }
  }

  /**
   * Follows the same pattern as RedeemableOfferMDTO's factory: it declines other types by
   * returning null, and wraps the delegate adapter, found by skipping this factory, in a null-safe
   * RedeemableOfferRewardMDTOTypeAdapter.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!RedeemableOfferRewardMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'RedeemableOfferRewardMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<RedeemableOfferRewardMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(RedeemableOfferRewardMDTO.class));

       return (TypeAdapter<T>) new RedeemableOfferRewardMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of RedeemableOfferRewardMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of RedeemableOfferRewardMDTO
   */
  public static RedeemableOfferRewardMDTO fromJson(String jsonString) throws IOException {
    // Binds through the shared Gson returned by JSON.getGson(), as toJson below does.
    return JSON.getGson().fromJson(jsonString, RedeemableOfferRewardMDTO.class);
  }

  /**
   * Convert an instance of RedeemableOfferRewardMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here must match the Parcel constructor. BigDecimal is not one of Parcel's
    // built-in value types, so writeValue stores it through Java serialization.
    dest.writeValue(rewardId);
    dest.writeValue(amount);
    dest.writeValue(maxQuantity);
    dest.writeValue(type);
    dest.writeValue(targetRetailModifiedItemId);
  }

  @Override
  public int describeContents() { return 0; }

  public RedeemableOfferRewardMDTO(Parcel in) {
    rewardId = (Integer) in.readValue(null);
    // Reading the amount deserializes the BigDecimal. The order rewardId, amount, maxQuantity,
    // type, targetRetailModifiedItemId must mirror writeToParcel, or each value is cast to the
    // wrong type.
    amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    maxQuantity = (Integer) in.readValue(null);
    type = (String) in.readValue(null);
    targetRetailModifiedItemId = (Long) in.readValue(null);
  }

  /**
   * Android reads this static CREATOR field to rebuild rewards from a Parcel, including those
   * inside RedeemableOfferMDTO's reward list; CreatorFactory supplies it.
   */
  public static final Parcelable.Creator<RedeemableOfferRewardMDTO> CREATOR = new CreatorFactory(29);

}

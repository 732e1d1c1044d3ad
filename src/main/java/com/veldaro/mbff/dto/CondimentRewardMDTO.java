/*
 * Carries a reward id, an optional modified-item id, an amount and an optional qualified quantity
 * between JSON and Android Parcels. Gson maps fields to keys through the SERIALIZED_NAME
 * constants. validateJsonElement only confirms that the keys in the static block's required set
 * are present. CustomTypeAdapterFactory puts a wrapping adapter in front of Gson's default one.
 * The Parcel constructor and writeToParcel must agree on the order rewardId, retailModifiedItemId,
 * amount, qualifiedQuantity.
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

import binding.MessageFormatter;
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
 * Mutable holder whose fields are all null until set by builder methods, setters, Gson or the
 * Parcel constructor.
 */
public class CondimentRewardMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_REWARD_ID = "rewardId";
  /**
   * Gson uses this constant as the JSON key; the static block repeats the literal, so both must
   * change together.
   */
  @SerializedName(CondimentRewardMDTO.SERIALIZED_NAME_REWARD_ID)
  private Integer rewardId;

  public static final String SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID = "retailModifiedItemId";
  @SerializedName(CondimentRewardMDTO.SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID)
  private Long retailModifiedItemId;

  public static final String SERIALIZED_NAME_AMOUNT = "amount";
  /**
   * A BigDecimal keeps the amount exact; a value such as 0.30 is not subject to binary rounding.
   */
  @SerializedName(CondimentRewardMDTO.SERIALIZED_NAME_AMOUNT)
  private BigDecimal amount;

  public static final String SERIALIZED_NAME_QUALIFIED_QUANTITY = "qualifiedQuantity";
  @SerializedName(CondimentRewardMDTO.SERIALIZED_NAME_QUALIFIED_QUANTITY)
  private Integer qualifiedQuantity;


  public CondimentRewardMDTO() {
  }

  public CondimentRewardMDTO rewardId(Integer rewardId) {
    
    // Returns this so calls chain, e.g. new CondimentRewardMDTO().rewardId(7).amount(new
    // BigDecimal("0.50")).
    this.rewardId = rewardId;
    return this;
  }

   /**
   * Get rewardId
   * @return rewardId
  **/
  @Nonnull
  @NotNull
  public Integer getRewardId() {
    // The non-null annotations are not enforced here; this returns null until rewardId has been
    // set.
    return rewardId;
  }


  public void setRewardId(Integer rewardId) {
    this.rewardId = rewardId;
  }


  public CondimentRewardMDTO retailModifiedItemId(Long retailModifiedItemId) {
    
    this.retailModifiedItemId = retailModifiedItemId;
    return this;
  }

   /**
   * Get retailModifiedItemId
   * @return retailModifiedItemId
  **/
  @Nullable
  public Long getRetailModifiedItemId() {
    return retailModifiedItemId;
  }


  public void setRetailModifiedItemId(Long retailModifiedItemId) {
    this.retailModifiedItemId = retailModifiedItemId;
  }


  public CondimentRewardMDTO amount(BigDecimal amount) {
    
    this.amount = amount;
    return this;
  }

   /**
   * Get amount
   * @return amount
  **/
  @Nonnull
  @NotNull
  @Valid
  public BigDecimal getAmount() {
    return amount;
  }


  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }


  public CondimentRewardMDTO qualifiedQuantity(Integer qualifiedQuantity) {
    
    this.qualifiedQuantity = qualifiedQuantity;
    return this;
  }

   /**
   * Get qualifiedQuantity
   * @return qualifiedQuantity
  **/
  @Nullable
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
    // Comparing getClass means subclass instances never equal base instances.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CondimentRewardMDTO condimentReward = (CondimentRewardMDTO) o;
    // Amounts 0.5 and 0.50 differ under BigDecimal.equals, which includes scale, so such rewards
    // compare unequal.
    return Objects.equals(this.rewardId, condimentReward.rewardId) &&
        Objects.equals(this.retailModifiedItemId, condimentReward.retailModifiedItemId) &&
        Objects.equals(this.amount, condimentReward.amount) &&
        Objects.equals(this.qualifiedQuantity, condimentReward.qualifiedQuantity);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares.
    return Objects.hash(rewardId, retailModifiedItemId, amount, qualifiedQuantity);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CondimentRewardMDTO {\n");
    sb.append("    rewardId: ").append(toIndentedString(rewardId)).append("\n");
    sb.append("    retailModifiedItemId: ").append(toIndentedString(retailModifiedItemId)).append("\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("    qualifiedQuantity: ").append(toIndentedString(qualifiedQuantity)).append("\n");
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
    // Indents every line after the first by four spaces, and prints null for a missing value.
    return o.toString().replace("\n", "\n    ");
  }


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // Key names must match the SERIALIZED_NAME constants.
    openapiFields.add("rewardId");
    openapiFields.add("retailModifiedItemId");
    openapiFields.add("amount");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "qualifiedQuantity");
    // rewardId and amount are added explicitly so the presence loop below checks them.
    openapiRequiredFields.add("rewardId");
    openapiRequiredFields.add("amount");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to CondimentRewardMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null element fails whenever the required set is non-empty, and the message lists the
      // set.
      if (jsonElement == null) {
        if (!CondimentRewardMDTO.openapiRequiredFields.isEmpty()) { // has required fields
          throw new IllegalArgumentException(
              MessageFormatter.concat3Builder("The required field(s) ", CondimentRewardMDTO.openapiRequiredFields.toString(), " in CondimentRewardMDTO is not found in the empty JSON string"));
        }
      }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : CondimentRewardMDTO.openapiRequiredFields) {
          // Only presence is checked, with no per-field type check, so a rewardId or amount sent
          // as JSON null, a string or an object passes this method; getAsJsonObject throws
          // IllegalStateException for a non-object element.
          if (jsonElement.getAsJsonObject().get(requiredField) == null) {
            throw new IllegalArgumentException(
                MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
          }
        }
        jsonElement.getAsJsonObject();
  }

  public static CondimentRewardMDTO fromJson(String jsonString) throws IOException {
    // Parsing uses the shared Gson from JSON.getGson(), so its registered adapters apply.
    return JSON.getGson().fromJson(jsonString, CondimentRewardMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!CondimentRewardMDTO.class.isAssignableFrom(type.getRawType())) {
         // Returning null makes Gson try the next factory for unrelated types.
         return null; // this class only serializes 'CondimentRewardMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter returns the next adapter for the class and skips this factory, so the
       // wrapper does not call itself.
       final TypeAdapter<CondimentRewardMDTO> thisAdapter
                        = (TypeAdapter<CondimentRewardMDTO>) gson.getDelegateAdapter(this, TypeToken.get(CondimentRewardMDTO.class));

       // nullSafe handles JSON null on read and null objects on write before the wrapped adapter
       // runs.
       return (TypeAdapter<T>) new CondimentRewardMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }


  public CondimentRewardMDTO(final Parcel in) {
    // The read order must mirror writeToParcel; amount uses BigDecimal's class loader.
    rewardId = (Integer) in.readValue(null);
    retailModifiedItemId = (Long) in.readValue(null);
    amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    qualifiedQuantity = (Integer) in.readValue(null);
  }


  /**
   * Android uses this public static CREATOR to rebuild instances from a Parcel.
   */
  public static final Creator<CondimentRewardMDTO> CREATOR = new CreatorFactory(26);


  @Override
  public int describeContents() {
    // Zero: no file descriptors are written.
    return 0;
  }


  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // writeValue writes a type tag per value, null included; keep this order matching the Parcel
    // constructor.
    dest.writeValue(rewardId);
    dest.writeValue(retailModifiedItemId);
    dest.writeValue(amount);
    dest.writeValue(qualifiedQuantity);
  }

}

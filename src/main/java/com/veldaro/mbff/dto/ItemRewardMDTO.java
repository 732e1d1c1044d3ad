/*
 * Carries one item-level reward (reward and item ids, a line number, an amount, a qualified
 * quantity and nested condiment rewards) and converts it to and from JSON with Gson and to and
 * from Android Parcels. Callers build it with the no-argument constructor and the chaining methods
 * or setters. validateJsonElement checks a raw JsonElement against the required keys and recurses
 * into each condiment reward. CustomTypeAdapterFactory plugs the class into a Gson instance, and
 * writeToParcel and the Parcel constructor must keep the same field order.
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

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * ItemRewardMDTO
 */
public class ItemRewardMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_REWARD_ID = "rewardId";
  @SerializedName(SERIALIZED_NAME_REWARD_ID)
  private Integer rewardId;

  public static final String SERIALIZED_NAME_ITEM_LINE_NUMBER = "itemLineNumber";
  @SerializedName(SERIALIZED_NAME_ITEM_LINE_NUMBER)
  private Integer itemLineNumber;

  public static final String SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID = "retailModifiedItemId";
  @SerializedName(SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID)
  private Long retailModifiedItemId;

  public static final String SERIALIZED_NAME_AMOUNT = "amount";
  @SerializedName(SERIALIZED_NAME_AMOUNT)
  private BigDecimal amount;

  public static final String SERIALIZED_NAME_QUALIFIED_QUANTITY = "qualifiedQuantity";
  @SerializedName(SERIALIZED_NAME_QUALIFIED_QUANTITY)
  private Integer qualifiedQuantity;

  public static final String SERIALIZED_NAME_CONDIMENT_REWARDS = "condimentRewards";
  @SerializedName(SERIALIZED_NAME_CONDIMENT_REWARDS)
  private List<CondimentRewardMDTO> condimentRewards;

  /**
   * Leaves every field null, including the required rewardId and amount.
   */
  public ItemRewardMDTO() {
  }

  /**
   * Each chaining method assigns its field and returns this, so calls like new
   * ItemRewardMDTO().rewardId(1).amount(BigDecimal.ONE) build an object in one expression.
   */
  public ItemRewardMDTO rewardId(Integer rewardId) {
    this.rewardId = rewardId;
    return this;
  }

  /**
   * Get rewardId
   * @return rewardId
   */
  @jakarta.annotation.Nonnull
  @NotNull
  public Integer getRewardId() {
    // @NotNull is only checked when a Jakarta Validation validator runs, so this still returns
    // null on an object built with the empty constructor.
    return rewardId;
  }


  public void setRewardId(Integer rewardId) {
    this.rewardId = rewardId;
  }


  public ItemRewardMDTO itemLineNumber(Integer itemLineNumber) {
    this.itemLineNumber = itemLineNumber;
    return this;
  }

  /**
   * Get itemLineNumber
   * @return itemLineNumber
   */
  @jakarta.annotation.Nullable
  public Integer getItemLineNumber() {
    return itemLineNumber;
  }


  public void setItemLineNumber(Integer itemLineNumber) {
    this.itemLineNumber = itemLineNumber;
  }


  public ItemRewardMDTO retailModifiedItemId(Long retailModifiedItemId) {
    this.retailModifiedItemId = retailModifiedItemId;
    return this;
  }

  /**
   * Get retailModifiedItemId
   * @return retailModifiedItemId
   */
  @jakarta.annotation.Nullable
  public Long getRetailModifiedItemId() {
    return retailModifiedItemId;
  }


  public void setRetailModifiedItemId(Long retailModifiedItemId) {
    this.retailModifiedItemId = retailModifiedItemId;
  }


  public ItemRewardMDTO amount(BigDecimal amount) {
    this.amount = amount;
    return this;
  }

  /**
   * Get amount
   * @return amount
   */
  @jakarta.annotation.Nonnull
  @NotNull
  @Valid
  public BigDecimal getAmount() {
    return amount;
  }


  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }


  public ItemRewardMDTO qualifiedQuantity(Integer qualifiedQuantity) {
    this.qualifiedQuantity = qualifiedQuantity;
    return this;
  }

  /**
   * Get qualifiedQuantity
   * @return qualifiedQuantity
   */
  @jakarta.annotation.Nullable
  public Integer getQualifiedQuantity() {
    return qualifiedQuantity;
  }


  public void setQualifiedQuantity(Integer qualifiedQuantity) {
    this.qualifiedQuantity = qualifiedQuantity;
  }


  public ItemRewardMDTO condimentRewards(List<CondimentRewardMDTO> condimentRewards) {
    this.condimentRewards = condimentRewards;
    return this;
  }

  /**
   * Creates the list on first use; otherwise it appends to the list already held, so a list passed
   * to condimentRewards(...) is changed in place.
   */
  public ItemRewardMDTO addCondimentRewardsItem(CondimentRewardMDTO condimentRewardsItem) {
    if (this.condimentRewards == null) {
      this.condimentRewards = new ArrayList<>();
    }
    this.condimentRewards.add(condimentRewardsItem);
    return this;
  }

  /**
   * Get condimentRewards
   * @return condimentRewards
   */
  @jakarta.annotation.Nullable
  @Valid
  @Size(max = 100000)
  public List<CondimentRewardMDTO> getCondimentRewards() {
    // @Size(max = 100000) and @Valid only take effect under a validator, which then also checks
    // each nested CondimentRewardMDTO.
    return condimentRewards;
  }


  public void setCondimentRewards(List<CondimentRewardMDTO> condimentRewards) {
    this.condimentRewards = condimentRewards;
  }


  /**
   * Return true if this ItemReward object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass() rather than instanceof means a subclass instance never equals an ItemRewardMDTO,
    // keeping equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ItemRewardMDTO itemReward = (ItemRewardMDTO) o;
    // BigDecimal.equals compares scale too, so amounts 1.0 and 1.00 make two otherwise equal
    // rewards unequal.
    return Objects.equals(this.rewardId, itemReward.rewardId) &&
        Objects.equals(this.itemLineNumber, itemReward.itemLineNumber) &&
        Objects.equals(this.retailModifiedItemId, itemReward.retailModifiedItemId) &&
        Objects.equals(this.amount, itemReward.amount) &&
        Objects.equals(this.qualifiedQuantity, itemReward.qualifiedQuantity) &&
        Objects.equals(this.condimentRewards, itemReward.condimentRewards);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields equals compares, so equal objects give equal hash codes.
    return Objects.hash(rewardId, itemLineNumber, retailModifiedItemId, amount, qualifiedQuantity, condimentRewards);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ItemRewardMDTO {\n");
    sb.append("    rewardId: ").append(toIndentedString(rewardId)).append("\n");
    sb.append("    itemLineNumber: ").append(toIndentedString(itemLineNumber)).append("\n");
    sb.append("    retailModifiedItemId: ").append(toIndentedString(retailModifiedItemId)).append("\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("    qualifiedQuantity: ").append(toIndentedString(qualifiedQuantity)).append("\n");
    sb.append("    condimentRewards: ").append(toIndentedString(condimentRewards)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents nested lines so a condiment list prints inside this block; "a\nb" becomes "a\n
    // b".
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("rewardId");
    openapiFields.add("itemLineNumber");
    openapiFields.add("retailModifiedItemId");
    openapiFields.add("amount");
    openapiFields.add("qualifiedQuantity");
    openapiFields.add("condimentRewards");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // Only rewardId and amount are required; validateJsonElement fails when either key is absent.
    openapiRequiredFields.add("rewardId");
    openapiRequiredFields.add("amount");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IllegalArgumentException if the JSON Element is invalid with respect to ItemRewardMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null element with required keys throws here; without this check the loop below would hit
      // a NullPointerException.
      if (jsonElement == null) {
        if (!ItemRewardMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in ItemRewardMDTO is not found in the empty JSON string", ItemRewardMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : ItemRewardMDTO.openapiRequiredFields) {
        // get returns null only for an absent key; a key present with a JSON null value yields
        // JsonNull and passes this check.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Skips nested checks when condimentRewards is absent or JSON null, since the field is
      // optional.
      if (jsonObj.get("condimentRewards") != null && !jsonObj.get("condimentRewards").isJsonNull()) {
        JsonArray jsonArraycondimentRewards = jsonObj.getAsJsonArray("condimentRewards");
        if (jsonArraycondimentRewards != null) {
          // ensure the json data is an array
          if (!jsonObj.get("condimentRewards").isJsonArray()) {
            throw new IllegalArgumentException(String.format("Expected the field `condimentRewards` to be an array in the JSON string but got `%s`", jsonObj.get("condimentRewards").toString()));
          }

          // validate the optional field `condimentRewards` (array)
          for (int i = 0; i < jsonArraycondimentRewards.size(); i++) {
            // Each element is checked by CondimentRewardMDTO's own validator, so the first invalid
            // element stops validation with its exception.
            CondimentRewardMDTO.validateJsonElement(jsonArraycondimentRewards.get(i));
          }
        }
      }
  }

 /**
  * Create an instance of ItemRewardMDTO given an JSON string
  *
  * @param jsonString JSON string
  * @return An instance of ItemRewardMDTO
  */
  public static ItemRewardMDTO fromJson(String jsonString) throws IOException {
    // Parsing goes through the shared Gson from JSON.getGson(), so the adapters registered there
    // decide how fields are read.
    return JSON.getGson().fromJson(jsonString, ItemRewardMDTO.class);
  }

 /**
  * Convert an instance of ItemRewardMDTO to an JSON string
  *
  * @return JSON string
  */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson this factory does not handle the type, so it moves on to the
       // next factory.
       if (!ItemRewardMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'ItemRewardMDTO' and its subtypes
       }
       // getDelegateAdapter skips this factory and returns the next matching adapter, so the
       // wrapper does not end up calling itself.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<ItemRewardMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ItemRewardMDTO.class));

       // nullSafe() makes JSON null map to a Java null (and back) without calling the wrapped
       // adapter.
       return (TypeAdapter<T>) new ItemRewardMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }


  @Override
  public int describeContents() {
    // Zero declares no file descriptors in the parcelled contents.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Write order is rewardId, itemLineNumber, retailModifiedItemId, amount, qualifiedQuantity,
    // condimentRewards; the Parcel constructor reads them back in exactly this order.
    out.writeValue(rewardId);
    out.writeValue(itemLineNumber);
    out.writeValue(retailModifiedItemId);
    out.writeValue(amount);
    out.writeValue(qualifiedQuantity);
    out.writeValue(condimentRewards);
  }

  /**
   * Android calls CREATOR to rebuild instances from a Parcel; newArray returns an array of the
   * given size filled with nulls.
   */
  public static final Parcelable.Creator<ItemRewardMDTO> CREATOR = new Creator<ItemRewardMDTO>() {
    public ItemRewardMDTO createFromParcel(Parcel in) {
      return new ItemRewardMDTO(in);
    }
    public ItemRewardMDTO[] newArray(int size) {
      return new ItemRewardMDTO[size];
    }
  };

  public ItemRewardMDTO(Parcel in) {
    // readValue(null) uses the default class loader, which is enough for boxed Integer and Long
    // values.
    rewardId = (Integer) in.readValue(null);
    itemLineNumber = (Integer) in.readValue(null);
    retailModifiedItemId = (Long) in.readValue(null);
    // amount and the condiment list pass their own classes' loaders so readValue can resolve those
    // types.
    amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    qualifiedQuantity = (Integer) in.readValue(null);
    condimentRewards = (List<CondimentRewardMDTO>) in.readValue(CondimentRewardMDTO.class.getClassLoader());
  }
}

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

import collections.CollectionHelper;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Contains data relating to a reward available for redemption
 */
public class AvailableRewardMDTO extends LoyaltyRewardMDTO implements Parcelable
{
  /**
   * Android rebuilds instances through the Parcel constructor, which lets LoyaltyRewardMDTO read
   * its own fields before tier is read.
   */
  public static final Parcelable.Creator<AvailableRewardMDTO> CREATOR = new Creator<AvailableRewardMDTO>() {
      @Override
      public AvailableRewardMDTO createFromParcel(Parcel in) {
          return new AvailableRewardMDTO(in);
      }

      @Override
      public AvailableRewardMDTO[] newArray(int size) {
          return new AvailableRewardMDTO[size];
      }
  };
    public static final String SERIALIZED_NAME_TIER = "tier";
  @SerializedName(SERIALIZED_NAME_TIER)
  private Integer tier;


  /**
   * Defines the tier of the reward.
   * @param tier the Tier of the reward
   */
  public void setTier(Integer tier)
  {
    this.tier = tier;
  }


  public AvailableRewardMDTO tier(Integer tier)
  {
    this.tier = tier;
    return this;
  }


  /**
   * Defines the tier of the reward.
   * @return tier
   */
  @Nonnull
  @NotNull
  public Integer getTier()
  {
    return tier;
  }



  public AvailableRewardMDTO()
  {
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    // Comparing getClass means a plain LoyaltyRewardMDTO never equals an AvailableRewardMDTO, even
    // when their shared fields match.
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }
    AvailableRewardMDTO availableReward = (AvailableRewardMDTO) o;
    // The parent's fields are also compared through super.equals, but only after tier matches.
    return Objects.equals(tier, availableReward.tier) &&
        super.equals(o);
  }

  @Override
  public int hashCode()
  {
    // This folds in the parent's hash, matching equals, which also compares the parent's fields.
    return Objects.hash(tier, super.hashCode());
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AvailableRewardMDTO {\n");
    // The parent's toString output is nested one level down, and its lines are indented to match.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    tier: ").append(toIndentedString(tier)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o)
  {
    if (o == null)
    {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Convert the instance into JSON string
   *
   * @return JSON string
   */
  @Override
  public String toJson()
  {
    return JSON.getGson().toJson(this);
  }

  /**
   * Create an instance of AvailableRewardMDTO given a JSON string
   * @param jsonString JSON string
   * @return An instance of AvailableRewardMDTO
   * @throws IOException if the JSON string is invalid with respect to AvailableRewardMDTO
   */
  public static AvailableRewardMDTO fromJson(String jsonString) throws IOException
  {
    return JSON.getGson().fromJson(jsonString, AvailableRewardMDTO.class);
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static
  {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("description");
    openapiFields.add("expirationDate");
    openapiFields.add("id");
    openapiFields.add("image");
    openapiFields.add("name");
    openapiFields.add("pointCost");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "tier");
    openapiRequiredFields.add("tier");
    openapiRequiredFields.add("id");
    openapiRequiredFields.add("image");
    openapiRequiredFields.add("name");
    openapiRequiredFields.add("pointCost");
  }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Element is invalid with respect to AvailableRewardMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!AvailableRewardMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", AvailableRewardMDTO.openapiRequiredFields.toString(), " in AvailableRewardMDTO is not found in the empty JSON string"));
      }
    }

    for (String requiredField : AvailableRewardMDTO.openapiRequiredFields) {
      // A key that holds JSON null counts as present. getAsJsonObject throws here first if the
      // element is not a JSON object.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }

    // fails if the element is not a JSON object
    jsonElement.getAsJsonObject();
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
      if (!AvailableRewardMDTO.class.isAssignableFrom(type.getRawType()))
      {
        return null; // this class only serializes 'AvailableRewardMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<AvailableRewardMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(AvailableRewardMDTO.class));
      return (TypeAdapter<T>) new AvailableRewardAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  @Override
  public int describeContents() {
      return 0;
  }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first and tier last. The Parcel constructor reads in
        // this same order, so the two methods must change together.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.tier);
    }

    public AvailableRewardMDTO(Parcel in) {
        super(in);
        // This must come after super(in), because that call has already consumed the parent's
        // fields from the Parcel.
        this.tier = (Integer) in.readValue(null);
    }

}

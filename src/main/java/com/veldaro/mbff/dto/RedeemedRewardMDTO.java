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

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Information about a reward that has been redeemed.
 */

public class RedeemedRewardMDTO extends LoyaltyRewardMDTO implements Parcelable {

  /**
   * Includes keys not declared in this class; count is the only one declared here.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<>();
    openapiFields.add("description");
    openapiFields.add("expirationDate");
    openapiFields.add("id");
    openapiFields.add("image");
    openapiFields.add("name");
    openapiFields.add("pointCost");
    openapiFields.add("count");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<>();
    // Required keys mix the own count with keys not declared in this class.
    openapiRequiredFields.add("count");
    openapiRequiredFields.add("id");
    openapiRequiredFields.add("image");
    openapiRequiredFields.add("name");
    openapiRequiredFields.add("pointCost");
  }

  @SerializedName(SERIALIZED_NAME_COUNT)
  private Integer count;

  public RedeemedRewardMDTO() {
      super();
  }

  public static RedeemedRewardMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, RedeemedRewardMDTO.class);
  }

  public static final String SERIALIZED_NAME_COUNT = "count";

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON Element and throws an IllegalArgumentException if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException declared for callers reading JSON
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // Because required keys exist, a null element always throws here, before the loop.
        if (!RedeemedRewardMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in RedeemedRewardMDTO is not found in the empty JSON string", RedeemedRewardMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : RedeemedRewardMDTO.openapiRequiredFields) {
        // A key given as JSON null is present and passes; only a missing key fails. A non-object
        // element makes getAsJsonObject throw IllegalStateException on the first pass.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
      // the element has to be a JSON object
      jsonElement.getAsJsonObject();
  }

  public RedeemedRewardMDTO count(Integer count) {
    this.count = count;
    return this;
  }

  /**
   * The number of times this reward has been redeemed.
   * @return count
   */
  @Nonnull
  @NotNull 
  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RedeemedRewardMDTO redeemedRewardMDTO = (RedeemedRewardMDTO) o;
    // The same-class check comes first, so a parent-type instance never equals this type, even
    // with matching parent fields.
    return Objects.equals(this.count, redeemedRewardMDTO.count) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Mixes in the parent hash, matching equals, which also defers to the parent.
    return Objects.hash(count, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RedeemedRewardMDTO {\n");
    // Parent text is embedded as one indented block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    count: ").append(toIndentedString(count)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the instance into JSON string
   *
   * @return JSON string
   */
  @Override
  public String toJson() {
    // Gson serializes by the runtime class, so count is written alongside the parent keys.
    return JSON.getGson().toJson(this);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parent fields go first and count last. The Parcel constructor reads super(in) first, so the
    // two orders must stay in step.
    super.writeToParcel(dest, flags);
    dest.writeValue(count);
  }

  public RedeemedRewardMDTO(Parcel in) {
    super(in);
    // Boxed Integer needs no class loader. A null count reads back as null.
    count = (Integer) in.readValue(null);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Declared here so unparcelling yields this subclass rather than the parent type.
   */
  public static final Creator<RedeemedRewardMDTO> CREATOR = new Creator<RedeemedRewardMDTO>() {
    @Override
    public RedeemedRewardMDTO createFromParcel(Parcel in) {
      return new RedeemedRewardMDTO(in);
    }

    @Override
    public RedeemedRewardMDTO[] newArray(int size) {
      return new RedeemedRewardMDTO[size];
    }
  };

  /**
   * Create a TypeAdapterFactory for RedeemedRewardMDTO
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
    {

      // check if the raw type of the type(class) to deserialize matches this TypeAdapterFactory (RedeemedRewardMDTO)
      if (!RedeemedRewardMDTO.class.isAssignableFrom(typeToken.getRawType())) {
        // Returning null passes the type on to the next factory.
        return null; // this mdto could be handled by another TypeAdapterFactory instance
      }

      final TypeAdapter<JsonElement> jsonElementTypeAdapter = gson.getAdapter(JsonElement.class);
      // The delegate skips this factory, so the wrapper does not wrap itself.
      final TypeAdapter<RedeemedRewardMDTO> thisAdapter
        = (TypeAdapter<RedeemedRewardMDTO>) gson.getDelegateAdapter(this, TypeToken.get(RedeemedRewardMDTO.class));

      // nullSafe handles JSON null without reaching the wrapped adapter.
      return (TypeAdapter<T>) new RedeemedRewardTypeAdapter(thisAdapter, jsonElementTypeAdapter).nullSafe();
    }

  }
}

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
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Whether a promo code is valid, and if not, why.
 */
public class PromoCodeValidationResponseMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_VALID = "valid";
  public static final String SERIALIZED_NAME_REASON = "reason";

  public static final Parcelable.Creator<PromoCodeValidationResponseMDTO> CREATOR = new Parcelable.Creator<PromoCodeValidationResponseMDTO>() {
    @Override
    public PromoCodeValidationResponseMDTO createFromParcel(Parcel in) {
      return new PromoCodeValidationResponseMDTO(in);
    }

    @Override
    public PromoCodeValidationResponseMDTO[] newArray(int size) {
      return new PromoCodeValidationResponseMDTO[size];
    }
  };

  @SerializedName(SERIALIZED_NAME_VALID)
  private Boolean valid;

  @SerializedName(SERIALIZED_NAME_REASON)
  private String reason;

  public PromoCodeValidationResponseMDTO() {
  }

  public PromoCodeValidationResponseMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    valid = (Boolean) in.readValue(null);
    reason = (String) in.readValue(null);
  }

  public PromoCodeValidationResponseMDTO valid(Boolean valid) {
    this.valid = valid;
    return this;
  }

  @Nonnull
  @NotNull
  public Boolean getValid() {
    return valid;
  }

  public void setValid(Boolean valid) {
    this.valid = valid;
  }

  public PromoCodeValidationResponseMDTO reason(String reason) {
    this.reason = reason;
    return this;
  }

  @Nullable
  public String getReason() {
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PromoCodeValidationResponseMDTO other = (PromoCodeValidationResponseMDTO) o;
    return Objects.equals(this.valid, other.valid) &&
        Objects.equals(this.reason, other.reason);
  }

  @Override
  public int hashCode() {
    return Objects.hash(valid, reason);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PromoCodeValidationResponseMDTO {\n");
    sb.append("    valid: ").append(toIndentedString(valid)).append("\n");
    sb.append("    reason: ").append(toIndentedString(reason)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Indents every line after the first by four spaces, so nested objects line up.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("valid");
    openapiFields.add("reason");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("valid");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit PromoCodeValidationResponseMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!PromoCodeValidationResponseMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + PromoCodeValidationResponseMDTO.openapiRequiredFields + " in PromoCodeValidationResponseMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : PromoCodeValidationResponseMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("reason") != null && !jsonObj.get("reason").isJsonNull() && !jsonObj.get("reason").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `reason` to be a primitive type in the JSON string but got `" + jsonObj.get("reason") + "`");
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!PromoCodeValidationResponseMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'PromoCodeValidationResponseMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<PromoCodeValidationResponseMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(PromoCodeValidationResponseMDTO.class));
      return (TypeAdapter<T>) new PromoCodeValidationResponseMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static PromoCodeValidationResponseMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PromoCodeValidationResponseMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(valid);
    out.writeValue(reason);
  }
}

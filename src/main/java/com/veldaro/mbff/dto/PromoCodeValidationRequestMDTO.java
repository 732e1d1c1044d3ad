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
 * Checks a promo code before it is redeemed.
 */
public class PromoCodeValidationRequestMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_PROMO_CODE = "promoCode";
  public static final String SERIALIZED_NAME_DIGEST = "digest";
  public static final String SERIALIZED_NAME_DEVICE_ID = "deviceId";

  public static final Parcelable.Creator<PromoCodeValidationRequestMDTO> CREATOR = new Parcelable.Creator<PromoCodeValidationRequestMDTO>() {
    @Override
    public PromoCodeValidationRequestMDTO createFromParcel(Parcel in) {
      return new PromoCodeValidationRequestMDTO(in);
    }

    @Override
    public PromoCodeValidationRequestMDTO[] newArray(int size) {
      return new PromoCodeValidationRequestMDTO[size];
    }
  };

  @SerializedName(SERIALIZED_NAME_PROMO_CODE)
  private String promoCode;

  @SerializedName(SERIALIZED_NAME_DIGEST)
  private String digest;

  @SerializedName(SERIALIZED_NAME_DEVICE_ID)
  private String deviceId;

  public PromoCodeValidationRequestMDTO() {
  }

  public PromoCodeValidationRequestMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    promoCode = (String) in.readValue(null);
    digest = (String) in.readValue(null);
    deviceId = (String) in.readValue(null);
  }

  public PromoCodeValidationRequestMDTO promoCode(String promoCode) {
    this.promoCode = promoCode;
    return this;
  }

  @Nonnull
  @NotNull
  public String getPromoCode() {
    return promoCode;
  }

  public void setPromoCode(String promoCode) {
    this.promoCode = promoCode;
  }

  public PromoCodeValidationRequestMDTO digest(String digest) {
    this.digest = digest;
    return this;
  }

  @Nonnull
  @NotNull
  public String getDigest() {
    return digest;
  }

  public void setDigest(String digest) {
    this.digest = digest;
  }

  public PromoCodeValidationRequestMDTO deviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  @Nonnull
  @NotNull
  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PromoCodeValidationRequestMDTO other = (PromoCodeValidationRequestMDTO) o;
    return Objects.equals(this.promoCode, other.promoCode) &&
        Objects.equals(this.digest, other.digest) &&
        Objects.equals(this.deviceId, other.deviceId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(promoCode, digest, deviceId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PromoCodeValidationRequestMDTO {\n");
    sb.append("    promoCode: ").append(toIndentedString(promoCode)).append("\n");
    sb.append("    digest: ").append(toIndentedString(digest)).append("\n");
    sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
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
    openapiFields.add("promoCode");
    openapiFields.add("digest");
    openapiFields.add("deviceId");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("promoCode");
    openapiRequiredFields.add("digest");
    openapiRequiredFields.add("deviceId");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit PromoCodeValidationRequestMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!PromoCodeValidationRequestMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + PromoCodeValidationRequestMDTO.openapiRequiredFields + " in PromoCodeValidationRequestMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : PromoCodeValidationRequestMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("promoCode") != null && !jsonObj.get("promoCode").isJsonNull() && !jsonObj.get("promoCode").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `promoCode` to be a primitive type in the JSON string but got `" + jsonObj.get("promoCode") + "`");
    }
    if (jsonObj.get("digest") != null && !jsonObj.get("digest").isJsonNull() && !jsonObj.get("digest").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `digest` to be a primitive type in the JSON string but got `" + jsonObj.get("digest") + "`");
    }
    if (jsonObj.get("deviceId") != null && !jsonObj.get("deviceId").isJsonNull() && !jsonObj.get("deviceId").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `deviceId` to be a primitive type in the JSON string but got `" + jsonObj.get("deviceId") + "`");
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!PromoCodeValidationRequestMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'PromoCodeValidationRequestMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<PromoCodeValidationRequestMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(PromoCodeValidationRequestMDTO.class));
      return (TypeAdapter<T>) new PromoCodeValidationRequestMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static PromoCodeValidationRequestMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PromoCodeValidationRequestMDTO.class);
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
    out.writeValue(promoCode);
    out.writeValue(digest);
    out.writeValue(deviceId);
  }
}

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
 * Redeems a promo code for a user.
 */
public class PromoCodeRedemptionMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_USER_ID = "userId";
  public static final String SERIALIZED_NAME_PROMO_CODE = "promoCode";
  public static final String SERIALIZED_NAME_DIGEST = "digest";
  public static final String SERIALIZED_NAME_DEVICE_ID = "deviceId";

  public static final Parcelable.Creator<PromoCodeRedemptionMDTO> CREATOR = new Parcelable.Creator<PromoCodeRedemptionMDTO>() {
    @Override
    public PromoCodeRedemptionMDTO createFromParcel(Parcel in) {
      return new PromoCodeRedemptionMDTO(in);
    }

    @Override
    public PromoCodeRedemptionMDTO[] newArray(int size) {
      return new PromoCodeRedemptionMDTO[size];
    }
  };

  @SerializedName(SERIALIZED_NAME_USER_ID)
  private Integer userId;

  @SerializedName(SERIALIZED_NAME_PROMO_CODE)
  private String promoCode;

  @SerializedName(SERIALIZED_NAME_DIGEST)
  private String digest;

  @SerializedName(SERIALIZED_NAME_DEVICE_ID)
  private String deviceId;

  public PromoCodeRedemptionMDTO() {
  }

  public PromoCodeRedemptionMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    userId = (Integer) in.readValue(null);
    promoCode = (String) in.readValue(null);
    digest = (String) in.readValue(null);
    deviceId = (String) in.readValue(null);
  }

  public PromoCodeRedemptionMDTO userId(Integer userId) {
    this.userId = userId;
    return this;
  }

  @Nonnull
  @NotNull
  public Integer getUserId() {
    return userId;
  }

  public void setUserId(Integer userId) {
    this.userId = userId;
  }

  public PromoCodeRedemptionMDTO promoCode(String promoCode) {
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

  public PromoCodeRedemptionMDTO digest(String digest) {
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

  public PromoCodeRedemptionMDTO deviceId(String deviceId) {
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
    PromoCodeRedemptionMDTO other = (PromoCodeRedemptionMDTO) o;
    return Objects.equals(this.userId, other.userId) &&
        Objects.equals(this.promoCode, other.promoCode) &&
        Objects.equals(this.digest, other.digest) &&
        Objects.equals(this.deviceId, other.deviceId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userId, promoCode, digest, deviceId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PromoCodeRedemptionMDTO {\n");
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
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
    openapiFields.add("userId");
    openapiFields.add("promoCode");
    openapiFields.add("digest");
    openapiFields.add("deviceId");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("userId");
    openapiRequiredFields.add("promoCode");
    openapiRequiredFields.add("digest");
    openapiRequiredFields.add("deviceId");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit PromoCodeRedemptionMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!PromoCodeRedemptionMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + PromoCodeRedemptionMDTO.openapiRequiredFields + " in PromoCodeRedemptionMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : PromoCodeRedemptionMDTO.openapiRequiredFields) {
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
      if (!PromoCodeRedemptionMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'PromoCodeRedemptionMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<PromoCodeRedemptionMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(PromoCodeRedemptionMDTO.class));
      return (TypeAdapter<T>) new PromoCodeRedemptionMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static PromoCodeRedemptionMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PromoCodeRedemptionMDTO.class);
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
    out.writeValue(userId);
    out.writeValue(promoCode);
    out.writeValue(digest);
    out.writeValue(deviceId);
  }
}

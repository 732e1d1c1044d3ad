package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.listeners.SavedStateCreator;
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
 * Signs in with a one-time passcode sent to an email address or phone.
 */
public class AuthenticationByCodeRequestMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_PASSCODE = "passcode";
  public static final String SERIALIZED_NAME_DEVICE_ID = "deviceId";
  public static final String SERIALIZED_NAME_GARSATIA_DEVICE_ID = "garsatiaDeviceId";
  public static final String SERIALIZED_NAME_DELIVERY_ADDRESS = "deliveryAddress";
  public static final String SERIALIZED_NAME_ADDRESS_TYPE = "addressType";

  // shared Parcelable creator, selected by type index
  public static final Parcelable.Creator<AuthenticationByCodeRequestMDTO> CREATOR = new SavedStateCreator(24);

  @SerializedName(SERIALIZED_NAME_PASSCODE)
  private String passcode;

  @SerializedName(SERIALIZED_NAME_DEVICE_ID)
  private String deviceId;

  @SerializedName(SERIALIZED_NAME_GARSATIA_DEVICE_ID)
  private String garsatiaDeviceId;

  @SerializedName(SERIALIZED_NAME_DELIVERY_ADDRESS)
  private String deliveryAddress;

  @SerializedName(SERIALIZED_NAME_ADDRESS_TYPE)
  private String addressType;

  public AuthenticationByCodeRequestMDTO() {
  }

  public AuthenticationByCodeRequestMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    passcode = (String) in.readValue(null);
    deviceId = (String) in.readValue(null);
    garsatiaDeviceId = (String) in.readValue(null);
    deliveryAddress = (String) in.readValue(null);
    addressType = (String) in.readValue(null);
  }

  public AuthenticationByCodeRequestMDTO passcode(String passcode) {
    this.passcode = passcode;
    return this;
  }

  @Nonnull
  @NotNull
  public String getPasscode() {
    return passcode;
  }

  public void setPasscode(String passcode) {
    this.passcode = passcode;
  }

  public AuthenticationByCodeRequestMDTO deviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  @Nullable
  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public AuthenticationByCodeRequestMDTO garsatiaDeviceId(String garsatiaDeviceId) {
    this.garsatiaDeviceId = garsatiaDeviceId;
    return this;
  }

  @Nullable
  public String getGarsatiaDeviceId() {
    return garsatiaDeviceId;
  }

  public void setGarsatiaDeviceId(String garsatiaDeviceId) {
    this.garsatiaDeviceId = garsatiaDeviceId;
  }

  public AuthenticationByCodeRequestMDTO deliveryAddress(String deliveryAddress) {
    this.deliveryAddress = deliveryAddress;
    return this;
  }

  @Nonnull
  @NotNull
  public String getDeliveryAddress() {
    return deliveryAddress;
  }

  public void setDeliveryAddress(String deliveryAddress) {
    this.deliveryAddress = deliveryAddress;
  }

  public AuthenticationByCodeRequestMDTO addressType(String addressType) {
    this.addressType = addressType;
    return this;
  }

  @Nonnull
  @NotNull
  public String getAddressType() {
    return addressType;
  }

  public void setAddressType(String addressType) {
    this.addressType = addressType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AuthenticationByCodeRequestMDTO other = (AuthenticationByCodeRequestMDTO) o;
    return Objects.equals(this.passcode, other.passcode) &&
        Objects.equals(this.deviceId, other.deviceId) &&
        Objects.equals(this.garsatiaDeviceId, other.garsatiaDeviceId) &&
        Objects.equals(this.deliveryAddress, other.deliveryAddress) &&
        Objects.equals(this.addressType, other.addressType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(passcode, deviceId, garsatiaDeviceId, deliveryAddress, addressType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AuthenticationByCodeRequestMDTO {\n");
    sb.append("    passcode: ").append(toIndentedString(passcode)).append("\n");
    sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
    sb.append("    garsatiaDeviceId: ").append(toIndentedString(garsatiaDeviceId)).append("\n");
    sb.append("    deliveryAddress: ").append(toIndentedString(deliveryAddress)).append("\n");
    sb.append("    addressType: ").append(toIndentedString(addressType)).append("\n");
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
    openapiFields.add("passcode");
    openapiFields.add("deviceId");
    openapiFields.add("garsatiaDeviceId");
    openapiFields.add("deliveryAddress");
    openapiFields.add("addressType");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("passcode");
    openapiRequiredFields.add("deliveryAddress");
    openapiRequiredFields.add("addressType");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit AuthenticationByCodeRequestMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!AuthenticationByCodeRequestMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + AuthenticationByCodeRequestMDTO.openapiRequiredFields + " in AuthenticationByCodeRequestMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : AuthenticationByCodeRequestMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("passcode") != null && !jsonObj.get("passcode").isJsonNull() && !jsonObj.get("passcode").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `passcode` to be a primitive type in the JSON string but got `" + jsonObj.get("passcode") + "`");
    }
    if (jsonObj.get("deviceId") != null && !jsonObj.get("deviceId").isJsonNull() && !jsonObj.get("deviceId").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `deviceId` to be a primitive type in the JSON string but got `" + jsonObj.get("deviceId") + "`");
    }
    if (jsonObj.get("garsatiaDeviceId") != null && !jsonObj.get("garsatiaDeviceId").isJsonNull() && !jsonObj.get("garsatiaDeviceId").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `garsatiaDeviceId` to be a primitive type in the JSON string but got `" + jsonObj.get("garsatiaDeviceId") + "`");
    }
    if (jsonObj.get("deliveryAddress") != null && !jsonObj.get("deliveryAddress").isJsonNull() && !jsonObj.get("deliveryAddress").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `deliveryAddress` to be a primitive type in the JSON string but got `" + jsonObj.get("deliveryAddress") + "`");
    }
    if (jsonObj.get("addressType") != null && !jsonObj.get("addressType").isJsonNull() && !jsonObj.get("addressType").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `addressType` to be a primitive type in the JSON string but got `" + jsonObj.get("addressType") + "`");
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!AuthenticationByCodeRequestMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'AuthenticationByCodeRequestMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<AuthenticationByCodeRequestMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(AuthenticationByCodeRequestMDTO.class));
      return (TypeAdapter<T>) new AuthenticationByCodeRequestMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static AuthenticationByCodeRequestMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, AuthenticationByCodeRequestMDTO.class);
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
    out.writeValue(passcode);
    out.writeValue(deviceId);
    out.writeValue(garsatiaDeviceId);
    out.writeValue(deliveryAddress);
    out.writeValue(addressType);
  }
}

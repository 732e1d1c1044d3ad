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
import lorrirex.LoyaltyDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Asks for a verification code to create an account, sent to an email address or phone.
 */
public class JoinTheFamRequestMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_DELIVERY_ADDRESS = "deliveryAddress";
  public static final String SERIALIZED_NAME_ADDRESS_TYPE = "addressType";

  // shared Parcelable creator, selected by type index
  public static final Parcelable.Creator<JoinTheFamRequestMDTO> CREATOR = new LoyaltyDtoParcelCreator(21);

  @SerializedName(SERIALIZED_NAME_DELIVERY_ADDRESS)
  private String deliveryAddress;

  @SerializedName(SERIALIZED_NAME_ADDRESS_TYPE)
  private String addressType;

  public JoinTheFamRequestMDTO() {
  }

  public JoinTheFamRequestMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    deliveryAddress = (String) in.readValue(null);
    addressType = (String) in.readValue(null);
  }

  public JoinTheFamRequestMDTO deliveryAddress(String deliveryAddress) {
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

  public JoinTheFamRequestMDTO addressType(String addressType) {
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
    JoinTheFamRequestMDTO other = (JoinTheFamRequestMDTO) o;
    return Objects.equals(this.deliveryAddress, other.deliveryAddress) &&
        Objects.equals(this.addressType, other.addressType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(deliveryAddress, addressType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class JoinTheFamRequestMDTO {\n");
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
    openapiFields.add("deliveryAddress");
    openapiFields.add("addressType");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("deliveryAddress");
    openapiRequiredFields.add("addressType");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit JoinTheFamRequestMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!JoinTheFamRequestMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + JoinTheFamRequestMDTO.openapiRequiredFields + " in JoinTheFamRequestMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : JoinTheFamRequestMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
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
      if (!JoinTheFamRequestMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'JoinTheFamRequestMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<JoinTheFamRequestMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(JoinTheFamRequestMDTO.class));
      return (TypeAdapter<T>) new JoinTheFamRequestMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static JoinTheFamRequestMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, JoinTheFamRequestMDTO.class);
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
    out.writeValue(deliveryAddress);
    out.writeValue(addressType);
  }
}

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
 * Turns a signed voucher into a ZCard with the given name.
 */
public class ConvertVoucherMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_VOUCHER_KEY = "voucherKey";
  public static final String SERIALIZED_NAME_START_TIME = "startTime";
  public static final String SERIALIZED_NAME_END_TIME = "endTime";
  public static final String SERIALIZED_NAME_SIGNATURE = "signature";
  public static final String SERIALIZED_NAME_CARD_NAME = "cardName";

  public static final Parcelable.Creator<ConvertVoucherMDTO> CREATOR = new Parcelable.Creator<ConvertVoucherMDTO>() {
    @Override
    public ConvertVoucherMDTO createFromParcel(Parcel in) {
      return new ConvertVoucherMDTO(in);
    }

    @Override
    public ConvertVoucherMDTO[] newArray(int size) {
      return new ConvertVoucherMDTO[size];
    }
  };

  @SerializedName(SERIALIZED_NAME_VOUCHER_KEY)
  private String voucherKey;

  @SerializedName(SERIALIZED_NAME_START_TIME)
  private String startTime;

  @SerializedName(SERIALIZED_NAME_END_TIME)
  private String endTime;

  @SerializedName(SERIALIZED_NAME_SIGNATURE)
  private String signature;

  @SerializedName(SERIALIZED_NAME_CARD_NAME)
  private String cardName;

  public ConvertVoucherMDTO() {
  }

  public ConvertVoucherMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    voucherKey = (String) in.readValue(null);
    startTime = (String) in.readValue(null);
    endTime = (String) in.readValue(null);
    signature = (String) in.readValue(null);
    cardName = (String) in.readValue(null);
  }

  public ConvertVoucherMDTO voucherKey(String voucherKey) {
    this.voucherKey = voucherKey;
    return this;
  }

  @Nonnull
  @NotNull
  public String getVoucherKey() {
    return voucherKey;
  }

  public void setVoucherKey(String voucherKey) {
    this.voucherKey = voucherKey;
  }

  public ConvertVoucherMDTO startTime(String startTime) {
    this.startTime = startTime;
    return this;
  }

  @Nonnull
  @NotNull
  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public ConvertVoucherMDTO endTime(String endTime) {
    this.endTime = endTime;
    return this;
  }

  @Nullable
  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public ConvertVoucherMDTO signature(String signature) {
    this.signature = signature;
    return this;
  }

  @Nonnull
  @NotNull
  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public ConvertVoucherMDTO cardName(String cardName) {
    this.cardName = cardName;
    return this;
  }

  @Nullable
  public String getCardName() {
    return cardName;
  }

  public void setCardName(String cardName) {
    this.cardName = cardName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConvertVoucherMDTO other = (ConvertVoucherMDTO) o;
    return Objects.equals(this.voucherKey, other.voucherKey) &&
        Objects.equals(this.startTime, other.startTime) &&
        Objects.equals(this.endTime, other.endTime) &&
        Objects.equals(this.signature, other.signature) &&
        Objects.equals(this.cardName, other.cardName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(voucherKey, startTime, endTime, signature, cardName);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConvertVoucherMDTO {\n");
    sb.append("    voucherKey: ").append(toIndentedString(voucherKey)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    signature: ").append(toIndentedString(signature)).append("\n");
    sb.append("    cardName: ").append(toIndentedString(cardName)).append("\n");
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
    openapiFields.add("voucherKey");
    openapiFields.add("startTime");
    openapiFields.add("endTime");
    openapiFields.add("signature");
    openapiFields.add("cardName");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("voucherKey");
    openapiRequiredFields.add("startTime");
    openapiRequiredFields.add("signature");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit ConvertVoucherMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!ConvertVoucherMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + ConvertVoucherMDTO.openapiRequiredFields + " in ConvertVoucherMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : ConvertVoucherMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("voucherKey") != null && !jsonObj.get("voucherKey").isJsonNull() && !jsonObj.get("voucherKey").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `voucherKey` to be a primitive type in the JSON string but got `" + jsonObj.get("voucherKey") + "`");
    }
    if (jsonObj.get("startTime") != null && !jsonObj.get("startTime").isJsonNull() && !jsonObj.get("startTime").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `startTime` to be a primitive type in the JSON string but got `" + jsonObj.get("startTime") + "`");
    }
    if (jsonObj.get("endTime") != null && !jsonObj.get("endTime").isJsonNull() && !jsonObj.get("endTime").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `endTime` to be a primitive type in the JSON string but got `" + jsonObj.get("endTime") + "`");
    }
    if (jsonObj.get("signature") != null && !jsonObj.get("signature").isJsonNull() && !jsonObj.get("signature").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `signature` to be a primitive type in the JSON string but got `" + jsonObj.get("signature") + "`");
    }
    if (jsonObj.get("cardName") != null && !jsonObj.get("cardName").isJsonNull() && !jsonObj.get("cardName").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `cardName` to be a primitive type in the JSON string but got `" + jsonObj.get("cardName") + "`");
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!ConvertVoucherMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'ConvertVoucherMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<ConvertVoucherMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(ConvertVoucherMDTO.class));
      return (TypeAdapter<T>) new ConvertVoucherMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static ConvertVoucherMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, ConvertVoucherMDTO.class);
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
    out.writeValue(voucherKey);
    out.writeValue(startTime);
    out.writeValue(endTime);
    out.writeValue(signature);
    out.writeValue(cardName);
  }
}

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
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Asks for the state of the charging session of an order.
 */
public class ChargingStatusRequestMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";

  // shared Parcelable creator, selected by type index
  public static final Parcelable.Creator<ChargingStatusRequestMDTO> CREATOR = new FirstDtoParcelCreator(18);

  @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
  private Integer orderNumber;

  public ChargingStatusRequestMDTO() {
  }

  public ChargingStatusRequestMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    orderNumber = (Integer) in.readValue(null);
  }

  public ChargingStatusRequestMDTO orderNumber(Integer orderNumber) {
    this.orderNumber = orderNumber;
    return this;
  }

  @Nonnull
  @NotNull
  public Integer getOrderNumber() {
    return orderNumber;
  }

  public void setOrderNumber(Integer orderNumber) {
    this.orderNumber = orderNumber;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChargingStatusRequestMDTO other = (ChargingStatusRequestMDTO) o;
    return Objects.equals(this.orderNumber, other.orderNumber);
  }

  @Override
  public int hashCode() {
    return Objects.hash(orderNumber);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChargingStatusRequestMDTO {\n");
    sb.append("    orderNumber: ").append(toIndentedString(orderNumber)).append("\n");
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
    openapiFields.add("orderNumber");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("orderNumber");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit ChargingStatusRequestMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!ChargingStatusRequestMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + ChargingStatusRequestMDTO.openapiRequiredFields + " in ChargingStatusRequestMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : ChargingStatusRequestMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!ChargingStatusRequestMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'ChargingStatusRequestMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<ChargingStatusRequestMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(ChargingStatusRequestMDTO.class));
      return (TypeAdapter<T>) new ChargingStatusRequestMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static ChargingStatusRequestMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, ChargingStatusRequestMDTO.class);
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
    out.writeValue(orderNumber);
  }
}

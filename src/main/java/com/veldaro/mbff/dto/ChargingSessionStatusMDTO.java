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

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * The state of an EV charging session.
 */
public class ChargingSessionStatusMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_SESSION_DETAILS = "sessionDetails";

  // shared Parcelable creator, selected by type index
  public static final Parcelable.Creator<ChargingSessionStatusMDTO> CREATOR = new FirstDtoParcelCreator(17);

  @SerializedName(SERIALIZED_NAME_SESSION_DETAILS)
  private ChargingSessionDetailsMDTO sessionDetails;

  public ChargingSessionStatusMDTO() {
  }

  public ChargingSessionStatusMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    sessionDetails = (ChargingSessionDetailsMDTO) in.readValue(ChargingSessionDetailsMDTO.class.getClassLoader());
  }

  public ChargingSessionStatusMDTO sessionDetails(ChargingSessionDetailsMDTO sessionDetails) {
    this.sessionDetails = sessionDetails;
    return this;
  }

  @Nullable
  public ChargingSessionDetailsMDTO getSessionDetails() {
    return sessionDetails;
  }

  public void setSessionDetails(ChargingSessionDetailsMDTO sessionDetails) {
    this.sessionDetails = sessionDetails;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ChargingSessionStatusMDTO other = (ChargingSessionStatusMDTO) o;
    return Objects.equals(this.sessionDetails, other.sessionDetails);
  }

  @Override
  public int hashCode() {
    return Objects.hash(sessionDetails);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ChargingSessionStatusMDTO {\n");
    sb.append("    sessionDetails: ").append(toIndentedString(sessionDetails)).append("\n");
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
    openapiFields.add("sessionDetails");

    openapiRequiredFields = new HashSet<String>();
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit ChargingSessionStatusMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!ChargingSessionStatusMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + ChargingSessionStatusMDTO.openapiRequiredFields + " in ChargingSessionStatusMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : ChargingSessionStatusMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("sessionDetails") != null && !jsonObj.get("sessionDetails").isJsonNull()) {
      ChargingSessionDetailsMDTO.validateJsonElement(jsonObj.get("sessionDetails"));
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!ChargingSessionStatusMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'ChargingSessionStatusMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<ChargingSessionStatusMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(ChargingSessionStatusMDTO.class));
      return (TypeAdapter<T>) new ChargingSessionStatusMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static ChargingSessionStatusMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, ChargingSessionStatusMDTO.class);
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
    out.writeValue(sessionDetails);
  }
}

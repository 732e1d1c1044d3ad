package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.listeners.SavedStateCreator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * The user's offers, split into the accepted and the not yet accepted ones.
 */
public class AllOffersMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_ACCEPTED = "accepted";
  public static final String SERIALIZED_NAME_UNACCEPTED = "unaccepted";

  // shared Parcelable creator, selected by type index
  public static final Parcelable.Creator<AllOffersMDTO> CREATOR = new SavedStateCreator(22);

  @SerializedName(SERIALIZED_NAME_ACCEPTED)
  private List<OfferMDTO> accepted = null;

  @SerializedName(SERIALIZED_NAME_UNACCEPTED)
  private List<OfferMDTO> unaccepted = null;

  public AllOffersMDTO() {
  }

  public AllOffersMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    accepted = (List<OfferMDTO>) in.readValue(OfferMDTO.class.getClassLoader());
    unaccepted = (List<OfferMDTO>) in.readValue(OfferMDTO.class.getClassLoader());
  }

  public AllOffersMDTO accepted(List<OfferMDTO> accepted) {
    this.accepted = accepted;
    return this;
  }

  public AllOffersMDTO addAcceptedItem(OfferMDTO acceptedItem) {
    if (this.accepted == null) {
      this.accepted = new ArrayList<OfferMDTO>();
    }
    this.accepted.add(acceptedItem);
    return this;
  }

  @Nullable
  public List<OfferMDTO> getAccepted() {
    return accepted;
  }

  public void setAccepted(List<OfferMDTO> accepted) {
    this.accepted = accepted;
  }

  public AllOffersMDTO unaccepted(List<OfferMDTO> unaccepted) {
    this.unaccepted = unaccepted;
    return this;
  }

  public AllOffersMDTO addUnacceptedItem(OfferMDTO unacceptedItem) {
    if (this.unaccepted == null) {
      this.unaccepted = new ArrayList<OfferMDTO>();
    }
    this.unaccepted.add(unacceptedItem);
    return this;
  }

  @Nullable
  public List<OfferMDTO> getUnaccepted() {
    return unaccepted;
  }

  public void setUnaccepted(List<OfferMDTO> unaccepted) {
    this.unaccepted = unaccepted;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AllOffersMDTO other = (AllOffersMDTO) o;
    return Objects.equals(this.accepted, other.accepted) &&
        Objects.equals(this.unaccepted, other.unaccepted);
  }

  @Override
  public int hashCode() {
    return Objects.hash(accepted, unaccepted);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AllOffersMDTO {\n");
    sb.append("    accepted: ").append(toIndentedString(accepted)).append("\n");
    sb.append("    unaccepted: ").append(toIndentedString(unaccepted)).append("\n");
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
    openapiFields.add("accepted");
    openapiFields.add("unaccepted");

    openapiRequiredFields = new HashSet<String>();
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit AllOffersMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!AllOffersMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + AllOffersMDTO.openapiRequiredFields + " in AllOffersMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : AllOffersMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("accepted") != null && !jsonObj.get("accepted").isJsonNull()) {
      if (!jsonObj.get("accepted").isJsonArray()) {
        throw new IllegalArgumentException("Expected the field `accepted` to be an array in the JSON string but got `" + jsonObj.get("accepted") + "`");
      }
      JsonArray jsonArrayaccepted = jsonObj.getAsJsonArray("accepted");
      for (int i = 0; i < jsonArrayaccepted.size(); i++) {
        OfferMDTO.validateJsonElement(jsonArrayaccepted.get(i));
      }
    }
    if (jsonObj.get("unaccepted") != null && !jsonObj.get("unaccepted").isJsonNull()) {
      if (!jsonObj.get("unaccepted").isJsonArray()) {
        throw new IllegalArgumentException("Expected the field `unaccepted` to be an array in the JSON string but got `" + jsonObj.get("unaccepted") + "`");
      }
      JsonArray jsonArrayunaccepted = jsonObj.getAsJsonArray("unaccepted");
      for (int i = 0; i < jsonArrayunaccepted.size(); i++) {
        OfferMDTO.validateJsonElement(jsonArrayunaccepted.get(i));
      }
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!AllOffersMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'AllOffersMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<AllOffersMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(AllOffersMDTO.class));
      return (TypeAdapter<T>) new AllOffersMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static AllOffersMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, AllOffersMDTO.class);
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
    out.writeValue(accepted);
    out.writeValue(unaccepted);
  }
}

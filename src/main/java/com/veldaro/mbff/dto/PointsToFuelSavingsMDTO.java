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
 * How many points buy a fuel discount of the given amount per gallon.
 */
public class PointsToFuelSavingsMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_AMOUNT = "amount";
  public static final String SERIALIZED_NAME_POINTS = "points";
  public static final String SERIALIZED_NAME_MULTIPLIER = "multiplier";

  public static final Parcelable.Creator<PointsToFuelSavingsMDTO> CREATOR = new Parcelable.Creator<PointsToFuelSavingsMDTO>() {
    @Override
    public PointsToFuelSavingsMDTO createFromParcel(Parcel in) {
      return new PointsToFuelSavingsMDTO(in);
    }

    @Override
    public PointsToFuelSavingsMDTO[] newArray(int size) {
      return new PointsToFuelSavingsMDTO[size];
    }
  };

  @SerializedName(SERIALIZED_NAME_AMOUNT)
  private Float amount;

  @SerializedName(SERIALIZED_NAME_POINTS)
  private Integer points;

  @SerializedName(SERIALIZED_NAME_MULTIPLIER)
  private Integer multiplier;

  public PointsToFuelSavingsMDTO() {
  }

  public PointsToFuelSavingsMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    amount = (Float) in.readValue(null);
    points = (Integer) in.readValue(null);
    multiplier = (Integer) in.readValue(null);
  }

  public PointsToFuelSavingsMDTO amount(Float amount) {
    this.amount = amount;
    return this;
  }

  @Nonnull
  @NotNull
  public Float getAmount() {
    return amount;
  }

  public void setAmount(Float amount) {
    this.amount = amount;
  }

  public PointsToFuelSavingsMDTO points(Integer points) {
    this.points = points;
    return this;
  }

  @Nonnull
  @NotNull
  public Integer getPoints() {
    return points;
  }

  public void setPoints(Integer points) {
    this.points = points;
  }

  public PointsToFuelSavingsMDTO multiplier(Integer multiplier) {
    this.multiplier = multiplier;
    return this;
  }

  @Nonnull
  @NotNull
  public Integer getMultiplier() {
    return multiplier;
  }

  public void setMultiplier(Integer multiplier) {
    this.multiplier = multiplier;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PointsToFuelSavingsMDTO other = (PointsToFuelSavingsMDTO) o;
    return Objects.equals(this.amount, other.amount) &&
        Objects.equals(this.points, other.points) &&
        Objects.equals(this.multiplier, other.multiplier);
  }

  @Override
  public int hashCode() {
    return Objects.hash(amount, points, multiplier);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PointsToFuelSavingsMDTO {\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("    points: ").append(toIndentedString(points)).append("\n");
    sb.append("    multiplier: ").append(toIndentedString(multiplier)).append("\n");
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
    openapiFields.add("amount");
    openapiFields.add("points");
    openapiFields.add("multiplier");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("amount");
    openapiRequiredFields.add("points");
    openapiRequiredFields.add("multiplier");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit PointsToFuelSavingsMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!PointsToFuelSavingsMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + PointsToFuelSavingsMDTO.openapiRequiredFields + " in PointsToFuelSavingsMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : PointsToFuelSavingsMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!PointsToFuelSavingsMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'PointsToFuelSavingsMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<PointsToFuelSavingsMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(PointsToFuelSavingsMDTO.class));
      return (TypeAdapter<T>) new PointsToFuelSavingsMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static PointsToFuelSavingsMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PointsToFuelSavingsMDTO.class);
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
    out.writeValue(amount);
    out.writeValue(points);
    out.writeValue(multiplier);
  }
}

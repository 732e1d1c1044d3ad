package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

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
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * The tariffs of an EV connector: the current time range and all ranges of the day.
 */
public class PricingMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_CURRENT_TARIFF_TIME_RANGE = "currentTariffTimeRange";
  public static final String SERIALIZED_NAME_TARIFF_TIME_RANGES = "tariffTimeRanges";

  public static final Parcelable.Creator<PricingMDTO> CREATOR = new Parcelable.Creator<PricingMDTO>() {
    @Override
    public PricingMDTO createFromParcel(Parcel in) {
      return new PricingMDTO(in);
    }

    @Override
    public PricingMDTO[] newArray(int size) {
      return new PricingMDTO[size];
    }
  };

  @SerializedName(SERIALIZED_NAME_CURRENT_TARIFF_TIME_RANGE)
  private TariffTimeRangeMDTO currentTariffTimeRange;

  @SerializedName(SERIALIZED_NAME_TARIFF_TIME_RANGES)
  private List<TariffTimeRangeMDTO> tariffTimeRanges = null;

  public PricingMDTO() {
  }

  public PricingMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    currentTariffTimeRange = (TariffTimeRangeMDTO) in.readValue(TariffTimeRangeMDTO.class.getClassLoader());
    tariffTimeRanges = (List<TariffTimeRangeMDTO>) in.readValue(TariffTimeRangeMDTO.class.getClassLoader());
  }

  public PricingMDTO currentTariffTimeRange(TariffTimeRangeMDTO currentTariffTimeRange) {
    this.currentTariffTimeRange = currentTariffTimeRange;
    return this;
  }

  @Nullable
  public TariffTimeRangeMDTO getCurrentTariffTimeRange() {
    return currentTariffTimeRange;
  }

  public void setCurrentTariffTimeRange(TariffTimeRangeMDTO currentTariffTimeRange) {
    this.currentTariffTimeRange = currentTariffTimeRange;
  }

  public PricingMDTO tariffTimeRanges(List<TariffTimeRangeMDTO> tariffTimeRanges) {
    this.tariffTimeRanges = tariffTimeRanges;
    return this;
  }

  public PricingMDTO addTariffTimeRangesItem(TariffTimeRangeMDTO tariffTimeRangesItem) {
    if (this.tariffTimeRanges == null) {
      this.tariffTimeRanges = new ArrayList<TariffTimeRangeMDTO>();
    }
    this.tariffTimeRanges.add(tariffTimeRangesItem);
    return this;
  }

  @Nonnull
  @NotNull
  public List<TariffTimeRangeMDTO> getTariffTimeRanges() {
    return tariffTimeRanges;
  }

  public void setTariffTimeRanges(List<TariffTimeRangeMDTO> tariffTimeRanges) {
    this.tariffTimeRanges = tariffTimeRanges;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PricingMDTO other = (PricingMDTO) o;
    return Objects.equals(this.currentTariffTimeRange, other.currentTariffTimeRange) &&
        Objects.equals(this.tariffTimeRanges, other.tariffTimeRanges);
  }

  @Override
  public int hashCode() {
    return Objects.hash(currentTariffTimeRange, tariffTimeRanges);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PricingMDTO {\n");
    sb.append("    currentTariffTimeRange: ").append(toIndentedString(currentTariffTimeRange)).append("\n");
    sb.append("    tariffTimeRanges: ").append(toIndentedString(tariffTimeRanges)).append("\n");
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
    openapiFields.add("currentTariffTimeRange");
    openapiFields.add("tariffTimeRanges");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("tariffTimeRanges");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit PricingMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!PricingMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + PricingMDTO.openapiRequiredFields + " in PricingMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : PricingMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("currentTariffTimeRange") != null && !jsonObj.get("currentTariffTimeRange").isJsonNull()) {
      TariffTimeRangeMDTO.validateJsonElement(jsonObj.get("currentTariffTimeRange"));
    }
    if (jsonObj.get("tariffTimeRanges") != null && !jsonObj.get("tariffTimeRanges").isJsonNull()) {
      if (!jsonObj.get("tariffTimeRanges").isJsonArray()) {
        throw new IllegalArgumentException("Expected the field `tariffTimeRanges` to be an array in the JSON string but got `" + jsonObj.get("tariffTimeRanges") + "`");
      }
      JsonArray jsonArraytariffTimeRanges = jsonObj.getAsJsonArray("tariffTimeRanges");
      for (int i = 0; i < jsonArraytariffTimeRanges.size(); i++) {
        TariffTimeRangeMDTO.validateJsonElement(jsonArraytariffTimeRanges.get(i));
      }
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!PricingMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'PricingMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<PricingMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(PricingMDTO.class));
      return (TypeAdapter<T>) new PricingMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static PricingMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PricingMDTO.class);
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
    out.writeValue(currentTariffTimeRange);
    out.writeValue(tariffTimeRanges);
  }
}

/*
 * Holds one pump's availability flag and number as a value object that Gson maps to and from JSON
 * and that Android can pass between components as a Parcelable. JSON comes in through fromJson, or
 * through a Gson instance that has CustomTypeAdapterFactory registered, and goes out through
 * toJson. validateJsonElement reads the static required-field set built in the static block.
 * writeToParcel and the Parcel constructor must handle the two fields in the same order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.PumpDtoParcelCreator;
import app.binding.StringHelpers;

import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class PumpMDTO implements Parcelable {

  /**
   * Android calls this creator to rebuild instances from a Parcel.
   */
  public static final Creator<PumpMDTO> CREATOR = new PumpDtoParcelCreator(9);
  public static final String SERIALIZED_NAME_AVAILABLE = "available";
  public static final String SERIALIZED_NAME_PUMP_NUMBER = "pumpNumber";

  /**
   * Both sets are filled once by the static initializer below, and validateJsonElement only reads
   * openapiRequiredFields.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Class rawType = type.getRawType();
      // Returning null tells Gson this factory does not handle the type, so Gson moves on to the
      // next factory; subclasses of PumpMDTO also pass this check.
      if (!PumpMDTO.class.isAssignableFrom((Class<?>) rawType)) {
        return null;
      }
      TypeAdapter adapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory, so the wrapped adapter is the one Gson would use
      // without it, and this factory is not picked again recursively.
      TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(PumpMDTO.class));
      // nullSafe reads a JSON null as a Java null and writes a null object as JSON null without
      // calling PumpAdapter.
      return (TypeAdapter<T>) new PumpAdapter(delegateAdapter, adapter).nullSafe();
    }
  }

  static {
    openapiFields = new HashSet();
    openapiFields.add(SERIALIZED_NAME_AVAILABLE);
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_PUMP_NUMBER);
  }

  @SerializedName(SERIALIZED_NAME_AVAILABLE)
  private Boolean available;

  @SerializedName(SERIALIZED_NAME_PUMP_NUMBER)
  private Integer pumpNumber;

  public PumpMDTO() {
  }

  public static PumpMDTO fromJson(String json) throws IOException {
    return JSON.getGson().fromJson(json, PumpMDTO.class);
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so a multi-line value lines up under its
    // label; for example, "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      // A missing element is rejected whenever any field is listed as required.
      if (!openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
            openapiRequiredFields.toString(), " in PumpMDTO is not found in the empty JSON string"));
      }
    }
    // getAsJsonObject throws IllegalStateException for arrays and primitives, so only JSON objects
    // get past this point; the returned object is not used.
    jsonElement.getAsJsonObject();
  }

  public PumpMDTO available(Boolean available) {
    this.available = available;
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance never equals a
    // PumpMDTO.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PumpMDTO fuePumpMDTO = (PumpMDTO) obj;
    return Objects.equals(this.available, fuePumpMDTO.available)
           && Objects.equals(this.pumpNumber, fuePumpMDTO.pumpNumber);
  }

  @Nullable
  public Boolean getAvailable() {
    return this.available;
  }

  @Nullable
  public Integer getPumpNumber() {
    return this.pumpNumber;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects get equal hashes.
    return Objects.hash(this.available, this.pumpNumber);
  }

  public PumpMDTO pumpNumber(Integer pumpNumber) {
    this.pumpNumber = pumpNumber;
    return this;
  }

  public void setAvailable(Boolean available) {
    this.available = available;
  }

  public void setPumpNumber(Integer pumpNumber) {
    this.pumpNumber = pumpNumber;
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    return StringHelpers.appendTwo(
        new StringBuilder()
            .append("class PumpMDTO {\n    available: ")
            .append(toIndentedString(this.available))
            .append("\n    pumpNumber: "),
        toIndentedString(this.pumpNumber),
        "\n}");
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue records a type tag with each value, so null fields survive the round trip; the
    // Parcel constructor must read the values in this same order.
    out.writeValue(this.available);
    out.writeValue(this.pumpNumber);
  }

  public PumpMDTO(Parcel in) {
    this.available = (Boolean)in.readValue(null);
    this.pumpNumber = (Integer)in.readValue(null);
  }
}

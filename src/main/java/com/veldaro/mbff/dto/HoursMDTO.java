/*
 * Holds a start time and an end time as strings and moves them between JSON, Android parcels and
 * Java objects. fromJson and toJson go through the shared Gson from JSON.getGson().
 * validateJsonElement first confirms that both required keys exist and then that each holds a
 * primitive. writeToParcel and the Parcel constructor carry the two strings in the same order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.DtoParcelCreator;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * The no-argument constructor leaves both times null until they are set, even though the getters
 * are annotated as non-null.
 */
public class HoursMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_END_TIME = "endTime";
  public static final String SERIALIZED_NAME_START_TIME = "startTime";
  public static final Parcelable.Creator<HoursMDTO> CREATOR = new DtoParcelCreator(8);
  public static HashSet<String> openapiFields;
  /**
   * The static block adds startTime and endTime to this set explicitly, so validateJsonElement
   * requires both keys.
   */
  public static HashSet<String> openapiRequiredFields;
  @SerializedName(SERIALIZED_NAME_START_TIME)
  private String startTime;
  @SerializedName(SERIALIZED_NAME_END_TIME)
  private String endTime;

  // known JSON field names and the ones that must be present
  static {
    (openapiFields = new HashSet<>()).add("startTime");
    (openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "endTime")).add("startTime");
    openapiRequiredFields.add("endTime");
  }

  public HoursMDTO() {}

  /**
   * Create an instance of HoursMDTO given a JSON string
   */
  public static HoursMDTO fromJson(String jsonString) throws IOException {
    return (HoursMDTO) JSON.getGson().fromJson(jsonString, HoursMDTO.class);
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to HoursMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!HoursMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", HoursMDTO.openapiRequiredFields.toString(), " in HoursMDTO is not found in the empty JSON string"));
      }
    }
    // check to make sure all required properties/fields are present in the JSON string
    for (String requiredField : HoursMDTO.openapiRequiredFields) {
      // JsonObject.get returns null only for an absent key, so {"startTime":"09:00"} throws naming
      // endTime, while an explicit "endTime": null passes this loop.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // These direct get calls rely on the loop above having shown that both keys exist. An explicit
    // null arrives as JsonNull, which is not primitive, so it throws here. The getters' @Pattern
    // is not applied in this method: "9:30" or the number 930 passes here.
    if (!jsonObj.get(SERIALIZED_NAME_START_TIME).isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `startTime` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_START_TIME).toString(), "`"));
    }
    if (!jsonObj.get(SERIALIZED_NAME_END_TIME).isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `endTime` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_END_TIME).toString(), "`"));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public HoursMDTO endTime(String endTime) {
    this.endTime = endTime;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HoursMDTO hoursMDTO = (HoursMDTO) o;
    return Objects.equals(this.startTime, hoursMDTO.startTime) && Objects.equals(this.endTime, hoursMDTO.endTime);
  }

  /**
   * Get endTime
   *
   * @return endTime
   **/
  @Nonnull
  @NotNull
  @Pattern(regexp = "([0-9]{2}):([0-9]{2})")
  public String getEndTime() {
    // Bean validation accepts "09:30" and also "99:99", because the pattern checks only two
    // digits, a colon and two digits, not hour or minute ranges.
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  /**
   * Get startTime
   *
   * @return startTime
   **/
  @Nonnull
  @NotNull
  @Pattern(regexp = "([0-9]{2}):([0-9]{2})")
  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal objects produce equal hash codes.
    return Objects.hash(startTime, endTime);
  }

  public HoursMDTO startTime(String startTime) {
    this.startTime = startTime;
    return this;
  }

  /**
   * Convert the instance into JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HoursMDTO {\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public void writeToParcel(android.os.Parcel out, int flags) {
    // The constructor below must read the two values in this same order, start time first.
    out.writeValue(startTime);
    out.writeValue(endTime);
  }

  public HoursMDTO(android.os.Parcel in) {
    // Strings need no application class loader, so null is passed.
    startTime = (String) in.readValue(null);
    endTime = (String) in.readValue(null);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!HoursMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'HoursMDTO' and its subtypes
      }
      // getDelegateAdapter returns the adapter Gson would use without this factory, so the wrapper
      // can delegate to it without recursing, and nullSafe below handles JSON null on both read
      // and write.
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<HoursMDTO> thisAdapter
              = (TypeAdapter<HoursMDTO>) gson.getDelegateAdapter(this, TypeToken.get(HoursMDTO.class));
      return (TypeAdapter<T>) new HoursMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }
}

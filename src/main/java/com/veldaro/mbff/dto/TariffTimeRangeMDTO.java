/*
 * Ties a TariffMDTO to a time window given by start and end strings, as a data object that moves
 * between JSON, through the shared Gson instance, and Android parcels. It follows the same pattern
 * as TariffMDTO: setters and chainable methods fill it, getters read it, validateJsonElement
 * checks a raw JSON tree, and the nested factory gives Gson a custom adapter. The nested tariff is
 * validated by handing it to TariffMDTO.validateJsonElement and is parcelled as a nested
 * Parcelable, so this class depends on TariffMDTO's rules and parcel layout.
 */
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

import collections.CollectionHelper;
import lorrirex.MoreDtoCreators;
import app.binding.StringHelpers;

import jakarta.validation.Valid;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * TariffTimeRangeMDTO
 */
public class TariffTimeRangeMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName("id")
  private Integer id;

  /**
   * startTime and endTime are plain strings; nothing in this class parses or orders them, so an
   * end earlier than the start is not rejected here.
   */
  public static final String SERIALIZED_NAME_START_TIME = "startTime";
  @SerializedName("startTime")
  private String startTime;

  public static final String SERIALIZED_NAME_END_TIME = "endTime";
  @SerializedName("endTime")
  private String endTime;

  /**
   * Nested tariff. equals, hashCode, toString, validation and parcelling all reach into it, so
   * changes to TariffMDTO affect each of them.
   */
  public static final String SERIALIZED_NAME_TARIFF = "tariff";
  @SerializedName("tariff")
  private TariffMDTO tariff;

  public TariffTimeRangeMDTO() {
  }

  public TariffTimeRangeMDTO endTime(String endTime) {
    this.endTime = endTime;
    return this;
  }

  /**
   * Get endTime
   *
   * @return endTime
   **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public String getEndTime() {
    return endTime;
  }

  /**
   * Get id
   *
   * @return id
   **/
  @jakarta.annotation.Nullable
  public Integer getId() {
    return id;
  }

  /**
   * Get startTime
   *
   * @return startTime
   **/
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public String getStartTime() {
    return startTime;
  }

  /**
   * Get tariff
   *
   * @return tariff
   **/
  @Valid
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public TariffMDTO getTariff() {
    return tariff;
  }

  public TariffTimeRangeMDTO id(Integer id) {
    this.id = id;
    return this;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setTariff(TariffMDTO tariff) {
    this.tariff = tariff;
  }

  public TariffTimeRangeMDTO startTime(String startTime) {
    this.startTime = startTime;
    return this;
  }

  public TariffTimeRangeMDTO tariff(TariffMDTO tariff) {
    this.tariff = tariff;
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
    TariffTimeRangeMDTO tariffTimeRangeMDTO = (TariffTimeRangeMDTO) o;
    // Two ranges are equal only if their nested tariffs are also equal under TariffMDTO.equals,
    // which compares every tariff field, BigDecimal scale included.
    return Objects.equals(this.id, tariffTimeRangeMDTO.id) &&
        Objects.equals(this.startTime, tariffTimeRangeMDTO.startTime) &&
        Objects.equals(this.endTime, tariffTimeRangeMDTO.endTime) &&
        Objects.equals(this.tariff, tariffTimeRangeMDTO.tariff);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, startTime, endTime, tariff);
  }

  @Override
  public String toString() {
    // The nested tariff's multi-line text passes through toIndentedString, which indents its inner
    // lines four spaces deeper under the "tariff:" key.
    return StringHelpers.appendAndBuild(new StringBuilder("class TariffTimeRangeMDTO {\n    id: ").append(toIndentedString(id))
        .append("\n    startTime: ").append(toIndentedString(startTime)).append("\n    endTime: ")
        .append(toIndentedString(endTime)).append("\n    tariff: "), toIndentedString(tariff), "\n}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Create an instance of TariffTimeRangeMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of TariffTimeRangeMDTO
   * @throws IOException if the JSON string is invalid with respect to TariffTimeRangeMDTO
   */
  public static TariffTimeRangeMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, TariffTimeRangeMDTO.class);
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("id");
    openapiFields.add("startTime");
    openapiFields.add("endTime");
       openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "tariff");
    // a set of required properties/fields (JSON key names)
    openapiRequiredFields.add("startTime");
    openapiRequiredFields.add("endTime");
    openapiRequiredFields.add("tariff");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to TariffTimeRangeMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
          if (jsonElement == null) {
        if (!TariffTimeRangeMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", TariffTimeRangeMDTO.openapiRequiredFields.toString(), " in TariffTimeRangeMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : TariffTimeRangeMDTO.openapiRequiredFields) {
        // Presence only, as in TariffMDTO: a key holding JSON null passes this loop and is caught,
        // if at all, by the type checks below.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Both time fields must be primitives, so a JSON null for either one, although it passed the
      // presence loop, is rejected here.
      if (!jsonObj.get("startTime").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `startTime` to be a primitive type in the JSON string but got `", jsonObj.get("startTime").toString(), "`"));
      }
      if (!jsonObj.get("endTime").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `endTime` to be a primitive type in the JSON string but got `", jsonObj.get("endTime").toString(), "`"));
      }
      // The nested tariff is checked by TariffMDTO's rules. If "tariff" holds JSON null, get
      // returns a JsonNull, not null, so the getAsJsonObject call inside that method rejects it
      // with IllegalStateException rather than IllegalArgumentException.
      TariffMDTO.validateJsonElement(jsonObj.get("tariff"));
  }

  /**
   * Gson type adapter factory for TariffTimeRangeMDTO
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

       // Null lets Gson try its other factories for every type that is not TariffTimeRangeMDTO or
       // a subtype.
       if (!TariffTimeRangeMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'TariffTimeRangeMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<TariffTimeRangeMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(TariffTimeRangeMDTO.class));

       // nullSafe handles a null range without reaching the wrapped adapter. How the nested tariff
       // is written and read depends on the adapters the shared Gson holds for TariffMDTO.
       return (TypeAdapter<T>) new TariffTimeRangeMdtoAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Convert an instance of TariffTimeRangeMDTO to a JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Android finds this field by the name CREATOR when it rebuilds a TariffTimeRangeMDTO from a
   * parcel.
   */
  public final static Parcelable.Creator<TariffTimeRangeMDTO> CREATOR = new MoreDtoCreators(0);

  @Override
   public void writeToParcel(Parcel dest, int flags) {
       // The read order in the Parcel constructor must match these four writes exactly.
       dest.writeValue(id);
       dest.writeValue(startTime);
       dest.writeValue(endTime);
       // writeValue writes a non-null tariff as a Parcelable, which calls
       // TariffMDTO.writeToParcel. A null tariff is written as a null marker.
       dest.writeValue(tariff);
  }

  @Override
  public int describeContents() {
     return 0;
  }

  public TariffTimeRangeMDTO(Parcel in) {
       this.id = (Integer)in.readValue(null);
       this.startTime = (String)in.readValue(null);
       this.endTime = (String)in.readValue(null);
       // TariffMDTO's class loader is passed so readValue can find TariffMDTO.CREATOR and rebuild
       // the nested object.
       this.tariff = (TariffMDTO)in.readValue(TariffMDTO.class.getClassLoader());
   }

}

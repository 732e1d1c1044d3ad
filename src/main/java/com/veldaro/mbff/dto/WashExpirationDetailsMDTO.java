package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import lorrirex.ParcelCreatorFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Contains the number of car washes for an expirationDate
 */

public class WashExpirationDetailsMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_COUNT = "count";
  @SerializedName(SERIALIZED_NAME_COUNT)
  private Integer count;

  public static final String SERIALIZED_NAME_EXPIRATION_DATE = "expirationDate";
  @SerializedName(SERIALIZED_NAME_EXPIRATION_DATE)
  private String expirationDate;

  public WashExpirationDetailsMDTO() { 
  }

  public WashExpirationDetailsMDTO count(Integer count) {
    
    this.count = count;
    return this;
  }

   /**
   * Number of car washes associated to the expiration date
   * @return count
  **/
  @Nullable
  public Integer getCount() {
    return count;
  }


  public void setCount(Integer count) {
    this.count = count;
  }


  public WashExpirationDetailsMDTO expirationDate(String expirationDate) {
    
    this.expirationDate = expirationDate;
    return this;
  }

   /**
   * Expiration date of the wash
   * @return expirationDate
  **/
  @Nullable
  public String getExpirationDate() {
    return expirationDate;
  }


  public void setExpirationDate(String expirationDate) {
    this.expirationDate = expirationDate;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WashExpirationDetailsMDTO washExpirationDetailsMDTO = (WashExpirationDetailsMDTO) o;
    // Both fields are nullable. Two instances with both fields null are equal and produce the same
    // hash.
    return Objects.equals(this.expirationDate, washExpirationDetailsMDTO.expirationDate) &&
        Objects.equals(this.count, washExpirationDetailsMDTO.count);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal instances always get equal hashes.
    return Objects.hash(expirationDate, count);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WashExpirationDetailsMDTO {\n");
    sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
    sb.append("    count: ").append(toIndentedString(count)).append("\n");
    sb.append("}");
    return sb.toString();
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


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("expirationDate");
    openapiFields.add("count");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Object is invalid with respect to WashExpirationDetailsMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!WashExpirationDetailsMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in WashExpirationDetailsMDTO is not found in the empty JSON string", WashExpirationDetailsMDTO.openapiRequiredFields.toString()));
        }
      }

        // There are no required fields, so no presence loop runs. The element must still be a JSON
        // object, because getAsJsonObject throws IllegalStateException for arrays and primitives.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Passes when the key is absent or null. Numbers and booleans are primitives too, so
      // "expirationDate": 5 is accepted. count is not type-checked at all.
      if ((jsonObj.get("expirationDate") != null && !jsonObj.get("expirationDate").isJsonNull()) && !jsonObj.get("expirationDate").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `expirationDate` to be a primitive type in the JSON string but got `%s`", jsonObj.get("expirationDate").toString()));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!WashExpirationDetailsMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'WashExpirationDetailsMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<WashExpirationDetailsMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(WashExpirationDetailsMDTO.class));

       // nullSafe() maps JSON null to a null result before the wrapper runs.
       return (TypeAdapter<T>) new WashExpirationDetailsTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of WashExpirationDetailsMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of WashExpirationDetailsMDTO
   */
  public static WashExpirationDetailsMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, WashExpirationDetailsMDTO.class);
  }

  /**
   * Convert an instance of WashExpirationDetailsMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android unparcels the class through this public static field named CREATOR.
   */
  public static final Creator<WashExpirationDetailsMDTO> CREATOR = new ParcelCreatorFactory(23);

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel constructor reads expirationDate first and then count, so both methods must keep
    // this order.
    dest.writeValue(expirationDate);
    dest.writeValue(count);
  }

  public WashExpirationDetailsMDTO(Parcel in) {
        this.expirationDate = (String)in.readValue(null);
        // Integer is a platform type, so the null class loader can resolve it. A null count
        // round-trips as null.
        this.count = (Integer)in.readValue(null);
  }
}

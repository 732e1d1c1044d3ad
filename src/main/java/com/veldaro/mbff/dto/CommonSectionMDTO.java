/*
 * Holds one section's background reference, error key and sort order as a value object that Gson
 * can map and Android can parcel. JSON conversion goes through the shared Gson from JSON.getGson()
 * in toJson and fromJson. validateJsonElement type-checks raw JSON before it is bound. Parcel
 * transport goes through writeToParcel and the Parcel constructor, which must read the fields in
 * the order they were written. The fluent methods and the setters assign the same fields, so
 * either style can build an instance.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.veldaro.mbff.invoker.JSON;
import collections.AppUtils;
import app.binding.StringHelpers;
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * CommonSectionMDTO
 */

public class CommonSectionMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_BACKGROUND_REFERENCE = "backgroundReference";
  @SerializedName(SERIALIZED_NAME_BACKGROUND_REFERENCE)
  private String backgroundReference;

  public static final String SERIALIZED_NAME_ERROR_KEY = "errorKey";
  @SerializedName(SERIALIZED_NAME_ERROR_KEY)
  private String errorKey;

  /**
   * Boxed Integer, so a missing JSON key leaves sortOrder null instead of 0.
   */
  public static final String SERIALIZED_NAME_SORT_ORDER = "sortOrder";
  @SerializedName(SERIALIZED_NAME_SORT_ORDER)
  private Integer sortOrder;

  public CommonSectionMDTO() {
  }

  /**
   * Assigns the field and returns this so calls chain, e.g. new
   * CommonSectionMDTO().backgroundReference("bg").sortOrder(2).
   */
  public CommonSectionMDTO backgroundReference(String backgroundReference) {
    this.backgroundReference = backgroundReference;
    return this;
  }

   /**
   * @return backgroundReference
  **/
  @Nullable
  public String getBackgroundReference() {
    return backgroundReference;
  }

  public void setBackgroundReference(String backgroundReference) {
    this.backgroundReference = backgroundReference;
  }


  public CommonSectionMDTO errorKey(String errorKey) {
    this.errorKey = errorKey;
    return this;
  }

   /**
   * @return errorKey
  **/
  @Nullable
  public String getErrorKey() {
    return errorKey;
  }

  public void setErrorKey(String errorKey) {
    this.errorKey = errorKey;
  }


  public CommonSectionMDTO sortOrder(Integer sortOrder) {
    this.sortOrder = sortOrder;
    return this;
  }

   /**
   * @return sortOrder
  **/
  @Nullable
  public Integer getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(Integer sortOrder) {
    this.sortOrder = sortOrder;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison, rather than instanceof, means a subclass instance never equals a
    // plain CommonSectionMDTO, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CommonSectionMDTO commonSectionMdto = (CommonSectionMDTO) o;
    return Objects.equals(this.backgroundReference, commonSectionMdto.backgroundReference) &&
        Objects.equals(this.errorKey, commonSectionMdto.errorKey) &&
        Objects.equals(this.sortOrder, commonSectionMdto.sortOrder);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal objects hash alike. Changing a
    // field after the object is stored in a HashSet or used as a map key breaks lookups.
    return Objects.hash(backgroundReference, errorKey, sortOrder);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CommonSectionMDTO {\n");
    sb.append("    backgroundReference: ").append(toIndentedString(backgroundReference)).append("\n");
    sb.append("    errorKey: ").append(toIndentedString(errorKey)).append("\n");
    sb.append("    sortOrder: ").append(toIndentedString(sortOrder)).append("\n");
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
    // Pushes nested multi-line output under its label: "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Convert an instance of CommonSectionMDTO to a JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Create an instance of CommonSectionMDTO given an JSON string
   *
   * @param jsonString JSON string
   *
   * @return An instance of CommonSectionMDTO
   */
  public static CommonSectionMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, CommonSectionMDTO.class);
  }

  /**
   * Public, mutable static sets, filled once in the static block below.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("backgroundReference");
    openapiFields.add("errorKey");

    // Built by AppUtils.addAndNewSet from openapiFields and "sortOrder". Whether this set is empty
    // decides whether a null element throws below.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "sortOrder");
 }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // A null element throws here only when the required set has entries.
        if (!CommonSectionMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", CommonSectionMDTO.openapiRequiredFields.toString(), " in CommonSectionMDTO is not found in the empty JSON string"));
        }
      }

      JsonObject jsonObj = jsonElement.getAsJsonObject();
        // A key passes if it is absent, JSON null or any primitive (string, number or boolean). An
        // object or array value throws, e.g. {"backgroundReference":{}}. Only backgroundReference
        // and errorKey get this check.
        if ((jsonObj.get("backgroundReference") != null && !jsonObj.get("backgroundReference").isJsonNull()) && !jsonObj.get("backgroundReference").isJsonPrimitive()) {
          throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `backgroundReference` to be a primitive type in the JSON string but got `", jsonObj.get("backgroundReference").toString(), "`"));
        }
        if ((jsonObj.get("errorKey") != null && !jsonObj.get("errorKey").isJsonNull()) && !jsonObj.get("errorKey").isJsonPrimitive()) {
          throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `errorKey` to be a primitive type in the JSON string but got `", jsonObj.get("errorKey").toString(), "`"));
        }
    }

    /**
     * Android looks this field up by name when unparcelling. It is an instance of the shared
     * FirstDtoParcelCreator class, built with the argument 21.
     */
    public static final Parcelable.Creator<CommonSectionMDTO> CREATOR = new FirstDtoParcelCreator(21);


      @Override
      public int describeContents() {
        return 0;
      }


      @Override
      public void writeToParcel(Parcel out, int flags) {
          
          // writeValue records each value's type with it, so null fields come back as null.
          out.writeValue(backgroundReference);
          out.writeValue(errorKey);
          out.writeValue(sortOrder);
      }

    public CommonSectionMDTO(Parcel in) {
          
          
          // Reads in the same order the values were written; swapping two lines would cast the
          // wrong value. A null class loader is enough because the values are a String and an
          // Integer.
          backgroundReference = (String)in.readValue(null);
          errorKey = (String)in.readValue(null);
          sortOrder = (Integer)in.readValue(null);
    }

}

/*
 * Holds a postal address as six optional strings (address line, city, state code, ZIP code, alias,
 * unit) and converts it to and from JSON through the shared Gson in JSON.getGson(). It converts to
 * and from an Android Parcel using the same field order in writeToParcel and the Parcel
 * constructor. validateJsonElement checks only shape: every key that is present and not JSON null
 * must be a primitive. The @Size limits on the getters are declarations for Jakarta Validation;
 * neither the setters nor validateJsonElement check lengths. Unlike the other two models here, it
 * declares no TypeAdapterFactory.
 */
package com.veldaro.mbff.dto;

import android.os.Parcelable;

import binding.MessageFormatter;
import app.ui.listeners.SavedStateCreator;
import collections.AppUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nullable;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Address data transfer object
 */
public class AddressMDTO implements Parcelable {
  /**
   * Each SERIALIZED_NAME constant is the JSON key for the field below it. validateJsonElement
   * repeats the same literals, so a rename must change both places.
   */
  public static final String SERIALIZED_NAME_ADDRESS = "address";
  @SerializedName(SERIALIZED_NAME_ADDRESS)
  private String address;

  public static final String SERIALIZED_NAME_CITY = "city";
  @SerializedName(SERIALIZED_NAME_CITY)
  private String city;

  public static final String SERIALIZED_NAME_STATE_CODE = "stateCode";
  @SerializedName(SERIALIZED_NAME_STATE_CODE)
  private String stateCode;

  public static final String SERIALIZED_NAME_ZIP_CODE = "zipCode";
  @SerializedName(SERIALIZED_NAME_ZIP_CODE)
  private String zipCode;

  public static final String SERIALIZED_NAME_ALIAS = "alias";
  @SerializedName(SERIALIZED_NAME_ALIAS)
  private String alias;

  public static final String SERIALIZED_NAME_UNIT = "unit";
  @SerializedName(SERIALIZED_NAME_UNIT)
  private String unit;

  /**
   * Filled by the static initializer. In this class the required set is consulted only when
   * validateJsonElement receives a null element.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  public AddressMDTO() {
  }

  /**
   * Fluent setter that returns this for chaining, e.g. new
   * AddressMDTO().city("Springfield").stateCode("IL"); the other fields follow the same pattern.
   */
  public AddressMDTO address(String address) {
    this.address = address;
    return this;
  }

   /**
   * Get address
   * @return address
  **/
  @Nullable
  @Size(min=1,max=128)
  public String getAddress() {
    // Under @Size(min=1,max=128) a validator accepts 1 to 128 characters. It treats null as valid
    // but rejects an empty string.
    return address;
  }


  public void setAddress(String address) {
    this.address = address;
  }


  public AddressMDTO city(String city) {
    this.city = city;
    return this;
  }

   /**
   * Get city
   * @return city
  **/
  @Nullable
  @Size(min=1,max=128)
  public String getCity() {
    return city;
  }


  public void setCity(String city) {
    this.city = city;
  }


  public AddressMDTO stateCode(String stateCode) {
    this.stateCode = stateCode;
    return this;
  }

   /**
   * Get stateCode
   * @return stateCode
  **/
  @Nullable
  @Size(min=2,max=2)
  public String getStateCode() {
    // A validator accepts exactly two characters, so "C" or "CAL" would fail there, yet the setter
    // stores either one.
    return stateCode;
  }


  public void setStateCode(String stateCode) {
    this.stateCode = stateCode;
  }


  public AddressMDTO zipCode(String zipCode) {
    this.zipCode = zipCode;
    return this;
  }

   /**
   * Get zipCode
   * @return zipCode
  **/
  @Nullable
  @Size(min=5,max=10)
  public String getZipCode() {
    // Allows 5 to 10 characters, so both 12345 and 12345-6789 fit.
    return zipCode;
  }


  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }


  public AddressMDTO alias(String alias) {
    this.alias = alias;
    return this;
  }

   /**
   * Get alias
   * @return alias
  **/
  @Nullable
  public String getAlias() {
    // Alias and unit carry no @Size, so a validator accepts any length or null.
    return alias;
  }


  public void setAlias(String alias) {
    this.alias = alias;
  }


  public AddressMDTO unit(String unit) {
    this.unit = unit;
    return this;
  }

   /**
   * Get unit
   * @return unit
  **/
  @Nullable
  public String getUnit() {
    return unit;
  }


  public void setUnit(String unit) {
    this.unit = unit;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass() comparison means a subclass instance never equals a plain AddressMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddressMDTO addressMDTO = (AddressMDTO) o;
    // Null-tolerant comparison of all six fields; hashCode uses the same list and must stay in
    // step with it.
    return Objects.equals(this.address, addressMDTO.address) &&
        Objects.equals(this.city, addressMDTO.city) &&
        Objects.equals(this.stateCode, addressMDTO.stateCode) &&
        Objects.equals(this.zipCode, addressMDTO.zipCode) &&
        Objects.equals(this.alias, addressMDTO.alias) &&
        Objects.equals(this.unit, addressMDTO.unit);
  }

  @Override
  public int hashCode() {
    return Objects.hash(address, city, stateCode, zipCode, alias, unit);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Every field is a String, so toIndentedString changes the output only when a value itself
    // contains a line break.
    sb.append("class AddressMDTO {\n");
    sb.append("    address: ").append(toIndentedString(address)).append("\n");
    sb.append("    city: ").append(toIndentedString(city)).append("\n");
    sb.append("    stateCode: ").append(toIndentedString(stateCode)).append("\n");
    sb.append("    zipCode: ").append(toIndentedString(zipCode)).append("\n");
    sb.append("    alias: ").append(toIndentedString(alias)).append("\n");
    sb.append("    unit: ").append(toIndentedString(unit)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as null; any other value gets four spaces after each line break.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static AddressMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson and does not validate; a null input gives null.
    return JSON.getGson().fromJson(jsonString, AddressMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // Five keys go in here, and unit is passed to AppUtils.addAndNewSet. No further names are
    // added, so the required set holds whatever that call returns.
    openapiFields.add("address");
    openapiFields.add("city");
    openapiFields.add("stateCode");
    openapiFields.add("zipCode");
    openapiFields.add("alias");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "unit");
  }

  /**
    * Validates the JSON Element and throws an exception if issues found
    *
    * @param jsonElement JSON Element
    * @throws IOException if the JSON Element is invalid with respect to AddressMDTO
    */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null element is rejected only when the required set is non-empty.
      if (jsonElement == null) {
        if (!AddressMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", AddressMDTO.openapiRequiredFields.toString(), " in AddressMDTO is not found in the empty JSON string"));
        }
      }

        // There is no required-field loop, so an empty object {} passes. getAsJsonObject throws
        // IllegalStateException for an array or a primitive.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // A missing key or JSON null passes, a string, number or boolean passes, and an object or
      // array throws. For example, {"city": null} and {"city": 5} pass, while {"city": ["x"]}
      // fails. Each following field is checked the same way.
      if ((jsonObj.get("address") != null && !jsonObj.get("address").isJsonNull()) && !jsonObj.get("address").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `address` to be a primitive type in the JSON string but got `", jsonObj.get("address").toString() , "`"));
      }
      if ((jsonObj.get("city") != null && !jsonObj.get("city").isJsonNull()) && !jsonObj.get("city").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `city` to be a primitive type in the JSON string but got `", jsonObj.get("city").toString() , "`"));
      }
      if ((jsonObj.get("stateCode") != null && !jsonObj.get("stateCode").isJsonNull()) && !jsonObj.get("stateCode").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `stateCode` to be a primitive type in the JSON string but got `", jsonObj.get("stateCode").toString() , "`"));
      }
      if ((jsonObj.get("zipCode") != null && !jsonObj.get("zipCode").isJsonNull()) && !jsonObj.get("zipCode").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `zipCode` to be a primitive type in the JSON string but got `", jsonObj.get("zipCode").toString() , "`"));
      }
      if ((jsonObj.get("alias") != null && !jsonObj.get("alias").isJsonNull()) && !jsonObj.get("alias").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `alias` to be a primitive type in the JSON string but got `", jsonObj.get("alias").toString() , "`"));
      }
      if ((jsonObj.get("unit") != null && !jsonObj.get("unit").isJsonNull()) && !jsonObj.get("unit").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `unit` to be a primitive type in the JSON string but got `", jsonObj.get("unit").toString() , "`"));
      }
  }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The order written here must match the reads in the Parcel constructor. writeValue tags
        // each value, so nulls survive.
        dest.writeValue(address);
        dest.writeValue(city);
        dest.writeValue(stateCode);
        dest.writeValue(zipCode);
        dest.writeValue(alias);
        dest.writeValue(unit);
    }


    public AddressMDTO(android.os.Parcel in) {
        // All six fields are Strings and are read in the order they were written. A reordering
        // would silently move values between fields rather than fail.
        address = (String) in.readValue(null);
        city = (String) in.readValue(null);
        stateCode = (String) in.readValue(null);
        zipCode = (String) in.readValue(null);
        alias = (String) in.readValue(null);
        unit = (String) in.readValue(null);
    }


    /**
     * Android looks up this static CREATOR field by name when unparceling. It is built by
     * SavedStateCreator with 20.
     */
    public static final Parcelable.Creator<AddressMDTO> CREATOR = new SavedStateCreator(20);

}

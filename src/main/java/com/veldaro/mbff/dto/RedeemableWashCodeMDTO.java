package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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
 * Information about a wash code that can be redeemed.
 */

public class RedeemableWashCodeMDTO implements Parcelable {

  /**
   * Every JSON key this type knows. The required set stays empty, so validation only asks for a
   * JSON object and never rejects a missing key.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<>();
    openapiFields.add("carWashPackageId");
    openapiFields.add("washCode");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<>();
  }

  /**
   * The key comes from a constant declared further down. Changing that string changes the wire
   * name for both reading and writing.
   */
  @SerializedName(SERIALIZED_NAME_CAR_WASH_PACKAGE_ID)
  private Long carWashPackageId;

  @SerializedName(SERIALIZED_NAME_WASH_CODE)
  private Integer washCode;

  public RedeemableWashCodeMDTO() {
  }

  public static RedeemableWashCodeMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, RedeemableWashCodeMDTO.class);
  }

  public static final String SERIALIZED_NAME_CAR_WASH_PACKAGE_ID = "carWashPackageId";

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every following line by four spaces so nested output lines up, e.g. "a\nb" becomes
    // "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON Element and throws an IllegalArgumentException if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException declared for callers reading JSON
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // With no required keys this condition is always false here, so this branch never rejects
        // a null element.
        if (!RedeemableWashCodeMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in RedeemableWashCodeMDTO is not found in the empty JSON string", RedeemableWashCodeMDTO.openapiRequiredFields.toString()));
        }
      }
      // the element has to be a JSON object
      jsonElement.getAsJsonObject();
  }

  public RedeemableWashCodeMDTO carWashPackageId(Long carWashPackageId) {
    this.carWashPackageId = carWashPackageId;
    return this;
  }

  /**
   * Id of the car wash package.
   * @return carWashPackageId
   */
  @Nullable 
  public Long getCarWashPackageId() {
    return carWashPackageId;
  }

  public void setCarWashPackageId(Long carWashPackageId) {
    this.carWashPackageId = carWashPackageId;
  }

  public static final String SERIALIZED_NAME_WASH_CODE = "washCode";

  public RedeemableWashCodeMDTO washCode(Integer washCode) {
    this.washCode = washCode;
    return this;
  }

  /**
   * Get washCode
   * @return washCode
   */
  @Nullable 
  public Integer getWashCode() {
    return washCode;
  }

  public void setWashCode(Integer washCode) {
    this.washCode = washCode;
  }
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RedeemableWashCodeMDTO redeemableWashCodeMDTO = (RedeemableWashCodeMDTO) o;
    // Objects.equals treats two nulls as equal. hashCode must hash the same two fields to stay
    // consistent.
    return Objects.equals(this.carWashPackageId, redeemableWashCodeMDTO.carWashPackageId) &&
        Objects.equals(this.washCode, redeemableWashCodeMDTO.washCode);
  }

  @Override
  public int hashCode() {
    return Objects.hash(carWashPackageId, washCode);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RedeemableWashCodeMDTO {\n");
    sb.append("    carWashPackageId: ").append(toIndentedString(carWashPackageId)).append("\n");
    sb.append("    washCode: ").append(toIndentedString(washCode)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the instance into JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the read order in the Parcel constructor. writeValue also records
    // nulls, so an unset field reads back as null.
    dest.writeValue(carWashPackageId);
    dest.writeValue(washCode);
  }

  public RedeemableWashCodeMDTO(Parcel in) {
    // Boxed Long and Integer need no class loader, hence the null argument.
    carWashPackageId = (Long) in.readValue(null);
    washCode = (Integer) in.readValue(null);
  }

  @Override
  public int describeContents() {
    // No file descriptors are held, so there are no content flags.
    return 0;
  }

  public static final Parcelable.Creator<RedeemableWashCodeMDTO> CREATOR = new Parcelable.Creator<RedeemableWashCodeMDTO>() {
    @Override
    public RedeemableWashCodeMDTO createFromParcel(Parcel in) {
      return new RedeemableWashCodeMDTO(in);
    }

    @Override
    public RedeemableWashCodeMDTO[] newArray(int size) {
      return new RedeemableWashCodeMDTO[size];
    }
  };

  /**
   * Create a TypeAdapterFactory for RedeemableWashCodeMDTO
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
    {

      // check if the raw type of the type(class) to deserialize matches this TypeAdapterFactory (RedeemableWashCodeMDTO)
      if (!RedeemableWashCodeMDTO.class.isAssignableFrom(typeToken.getRawType())) {
        // Returning null lets Gson ask the next registered factory.
        return null; // this mdto could be handled by another TypeAdapterFactory instance
      }

      final TypeAdapter<JsonElement> jsonElementTypeAdapter = gson.getAdapter(JsonElement.class);
      // Asking for the delegate past this factory yields the adapter Gson would otherwise use. It
      // also keeps this factory from handing back its own adapter in a loop.
      final TypeAdapter<RedeemableWashCodeMDTO> thisAdapter
        = (TypeAdapter<RedeemableWashCodeMDTO>) gson.getDelegateAdapter(this, TypeToken.get(RedeemableWashCodeMDTO.class));

      // nullSafe maps JSON null to a null object and back without calling the wrapped adapter.
      // Subtypes also pass the check above, but the delegate is built for this class.
      return (TypeAdapter<T>) new RedeemableWashCodeTypeAdapter(thisAdapter, jsonElementTypeAdapter).nullSafe();
    }

  }
}

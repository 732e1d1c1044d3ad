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

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.DecimalMin;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * VoucherMDTO
 */

public class VoucherMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_PURCHASER_NAME = "purchaserName";
  @SerializedName(SERIALIZED_NAME_PURCHASER_NAME)
  private String purchaserName;

  public static final String SERIALIZED_NAME_VOUCHER_AMOUNT = "voucherAmount";
  @SerializedName(SERIALIZED_NAME_VOUCHER_AMOUNT)
  private Double voucherAmount;

  public VoucherMDTO() { 
  }

  public VoucherMDTO purchaserName(String purchaserName) {
    
    this.purchaserName = purchaserName;
    return this;
  }

   /**
   * Name of purchaser
   * @return purchaserName
  **/
  @Nonnull
  @jakarta.validation.constraints.NotNull
  @jakarta.validation.constraints.Size(min=1)
  public String getPurchaserName() {
    return purchaserName;
  }


  public void setPurchaserName(String purchaserName) {
    this.purchaserName = purchaserName;
  }


  public VoucherMDTO voucherAmount(Double voucherAmount) {
    
    this.voucherAmount = voucherAmount;
    return this;
  }

   /**
   * Voucher amount
   * minimum: 0.01
   * @return voucherAmount
  **/
  @Nonnull
  @DecimalMin("0.01")
  @NotNull
  public Double getVoucherAmount() {
    return voucherAmount;
  }


  public void setVoucherAmount(Double voucherAmount) {
    this.voucherAmount = voucherAmount;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass() rather than instanceof, so a subclass instance never equals a plain
    // VoucherMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VoucherMDTO voucherMDTO = (VoucherMDTO) o;
    // Double.equals compares bit patterns, so two NaN amounts are equal, while 0.0 and -0.0 are
    // not.
    return Objects.equals(this.purchaserName, voucherMDTO.purchaserName) &&
        Objects.equals(this.voucherAmount, voucherMDTO.voucherAmount);
  }

  @Override
  public int hashCode() {
    return Objects.hash(purchaserName, voucherAmount);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VoucherMDTO {\n");
    sb.append("    purchaserName: ").append(toIndentedString(purchaserName)).append("\n");
    sb.append("    voucherAmount: ").append(toIndentedString(voucherAmount)).append("\n");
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
    openapiFields.add("purchaserName");
    openapiFields.add("voucherAmount");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("purchaserName");
    openapiRequiredFields.add("voucherAmount");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Object is invalid with respect to VoucherMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!VoucherMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in VoucherMDTO is not found in the empty JSON string", VoucherMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : VoucherMDTO.openapiRequiredFields) {
        // get() returns null only for an absent key. An explicit JSON null counts as present here
        // and is rejected by the primitive check below.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // A JsonNull is not a primitive, so "purchaserName": null fails here, with the message
      // ending in `null`. For voucherAmount only presence is checked: neither its type nor the
      // 0.01 minimum is tested in this method.
      if (!jsonObj.get("purchaserName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `purchaserName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("purchaserName").toString()));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null lets Gson ask its next factory for other types.
       if (!VoucherMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'VoucherMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // The delegate skips this factory, so the wrapping adapter can use it without recursing
       // back into create().
       final TypeAdapter<VoucherMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(VoucherMDTO.class));

       // nullSafe() turns a JSON null into a null VoucherMDTO, and a null instance into JSON null,
       // without calling the wrapper.
       return (TypeAdapter<T>) new VoucherMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of VoucherMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of VoucherMDTO
   */
  public static VoucherMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, VoucherMDTO.class);
  }

  /**
   * Convert an instance of VoucherMDTO to an JSON string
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
   * Android unparcels the class through this public static field, which must be named CREATOR.
   */
  public static final Creator<VoucherMDTO> CREATOR = new ParcelCreatorFactory(22);

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order is the parcel format. The Parcel constructor reads purchaserName then
    // voucherAmount in this same order, so any reorder, addition or removal here needs the same
    // change there.
    dest.writeValue(purchaserName);
    dest.writeValue(voucherAmount);
  }

  public VoucherMDTO(Parcel in) {
        // A null class loader suffices here because String and Double are platform types. A null
        // written by writeValue reads back as null.
        this.purchaserName = (String)in.readValue(null);
        this.voucherAmount = (Double)in.readValue(null);
  }
}

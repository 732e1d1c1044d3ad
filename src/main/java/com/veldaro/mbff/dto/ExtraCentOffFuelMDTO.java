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

import lorrirex.GiftDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Wraps one required value, purchaseNumber, which is carried both in JSON and in a Parcel.
 */
public class ExtraCentOffFuelMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_PURCHASE_NUMBER = "purchaseNumber";
  @SerializedName("purchaseNumber")
  private Integer purchaseNumber;

  public ExtraCentOffFuelMDTO() {
  }

  public ExtraCentOffFuelMDTO purchaseNumber(Integer purchaseNumber) {
    
    this.purchaseNumber = purchaseNumber;
    return this;
  }

   /**
   * Get purchaseNumber
   * @return purchaseNumber
  **/
  @Nonnull
  @NotNull
  public Integer getPurchaseNumber() {
    return purchaseNumber;
  }


  public void setPurchaseNumber(Integer purchaseNumber) {
    this.purchaseNumber = purchaseNumber;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExtraCentOffFuelMDTO extraCentOffFuelMDTO = (ExtraCentOffFuelMDTO) o;
    // Equality and hash depend only on purchaseNumber. Two instances with the same number are
    // equal, and so are two with null.
    return Objects.equals(this.purchaseNumber, extraCentOffFuelMDTO.purchaseNumber);
  }

  @Override
  public int hashCode() {
    return Objects.hash(purchaseNumber);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExtraCentOffFuelMDTO {\n");
    sb.append("    purchaseNumber: ").append(toIndentedString(purchaseNumber)).append("\n");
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
    openapiFields.add("purchaseNumber");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // With this entry, both a missing key and a null element fail validation.
    openapiRequiredFields.add("purchaseNumber");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to ExtraCentOffFuelMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!ExtraCentOffFuelMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException("The required field(s) " + ExtraCentOffFuelMDTO.openapiRequiredFields.toString() + " in ExtraCentOffFuelMDTO is not found in the empty JSON string");
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : ExtraCentOffFuelMDTO.openapiRequiredFields) {
        // Checks only that the key is present. A JSON null, a string or an object all pass, and
        // reading the Integer is left to Gson.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
        }
      }
        jsonElement.getAsJsonObject();
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null makes Gson ask the next factory for unrelated types.
       if (!ExtraCentOffFuelMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'ExtraCentOffFuelMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, which avoids recursing into create.
       final TypeAdapter<ExtraCentOffFuelMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ExtraCentOffFuelMDTO.class));

       // nullSafe maps a null object to JSON null and back without calling the wrapped adapter.
       return (TypeAdapter<T>) new ExtraCentOffFuelTypeAdapter(thisAdapter,
           elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of ExtraCentOffFuelMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of ExtraCentOffFuelMDTO
   * @throws IOException if the JSON string is invalid with respect to ExtraCentOffFuelMDTO
   */
  public static ExtraCentOffFuelMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, ExtraCentOffFuelMDTO.class);
  }

  /**
   * Convert an instance of ExtraCentOffFuelMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  //region Parcel support
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The single written value must stay paired with the single read in the Parcel constructor.
    parcel.writeValue(purchaseNumber);
  }

  public static final Parcelable.Creator<ExtraCentOffFuelMDTO> CREATOR = new GiftDtoParcelCreator(15);


  public ExtraCentOffFuelMDTO(Parcel in) {
    this.purchaseNumber = (Integer) in.readValue(null);
  }
  //endregion Parcel support
}

/*
 * Carries one string, qrCodeData, between JSON and Android Parcels. The getter, the setter and the
 * fluent qrCodeData method all touch that one field, and equals, hashCode and toString are based
 * on it. validateJsonElement checks a parsed JSON tree against the required-key set built in the
 * static block, while toJson and fromJson go through the shared Gson from JSON.getGson() using the
 * adapter that CustomTypeAdapterFactory supplies. writeToParcel and the Parcel constructor must
 * move the single value in step.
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

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class OrderPointLoginMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_QR_CODE_DATA = "qrCodeData";
  @SerializedName(SERIALIZED_NAME_QR_CODE_DATA)
  private String qrCodeData;

  public OrderPointLoginMDTO() {
  }

  /**
   * Fluent form of setQrCodeData that returns this so calls chain; it stores whatever is passed,
   * null included.
   */
  public OrderPointLoginMDTO qrCodeData(String qrCodeData) {
    
    this.qrCodeData = qrCodeData;
    return this;
  }

  /**
   * The non-null annotations only inform Bean Validation and callers. The no-arg constructor and
   * both setters can still leave the field null.
   */
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull

  public String getQrCodeData() {
    return qrCodeData;
  }


  public void setQrCodeData(String qrCodeData) {
    this.qrCodeData = qrCodeData;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderPointLoginMDTO orderPointLoginMDTO = (OrderPointLoginMDTO) o;
    // Two objects are equal exactly when their qrCodeData strings are equal, including both being
    // null.
    return Objects.equals(this.qrCodeData, orderPointLoginMDTO.qrCodeData);
  }

  @Override
  public int hashCode() {
    return Objects.hash(qrCodeData);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderPointLoginMDTO {\n");
    sb.append("    qrCodeData: ").append(toIndentedString(qrCodeData)).append("\n");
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
    // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b" under its
    // label.
    return o.toString().replace("\n", "\n    ");
  }


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("qrCodeData");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // Listing qrCodeData here makes validateJsonElement reject any JSON object that lacks the key.
    openapiRequiredFields.add("qrCodeData");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!OrderPointLoginMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in OrderPointLoginMDTO is not found in the empty JSON string", OrderPointLoginMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : OrderPointLoginMDTO.openapiRequiredFields) {
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // The loop above has already confirmed the key exists, so get does not return null here. A
      // JSON null value fails this check because JsonNull is not a primitive, while numbers and
      // booleans pass, e.g. {"qrCodeData": 42} is accepted.
      if (!jsonObj.get("qrCodeData").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `qrCodeData` to be a primitive type in the JSON string but got `%s`", jsonObj.get("qrCodeData").toString()));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!OrderPointLoginMDTO.class.isAssignableFrom(type.getRawType())) {
         // A null return tells Gson this factory does not handle the type, so the next factory is
         // asked.
         return null; // this class only serializes 'OrderPointLoginMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // This adapter comes from the factories after this one, so the custom adapter can delegate
       // to it without recursing into this factory.
       final TypeAdapter<OrderPointLoginMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(OrderPointLoginMDTO.class));

       // nullSafe handles JSON null and null objects before the wrapped adapter is called.
       return (TypeAdapter<T>) new OrderPointLoginMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }


  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static OrderPointLoginMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, OrderPointLoginMDTO.class);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Writes exactly one value, and the Parcel constructor reads exactly one value back.
    out.writeValue(this.qrCodeData);
  }

  public static final Parcelable.Creator<OrderPointLoginMDTO> CREATOR = new Parcelable.Creator<OrderPointLoginMDTO>() {
      @Override
      public OrderPointLoginMDTO createFromParcel(Parcel in) {
        return new OrderPointLoginMDTO(in);
      }

      @Override
      public OrderPointLoginMDTO[] newArray(int size) {
        return new OrderPointLoginMDTO[size];
      }
    };

  public OrderPointLoginMDTO(Parcel in) {
    // A String needs no custom class loader, so null is passed.
    this.qrCodeData = (String) in.readValue(null);
  }
}

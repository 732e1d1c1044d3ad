/*
 * Models a mobile payment as three fields (a payment type string, a base64-encoded data string and
 * an optional AddressMDTO) that can be serialized to and from JSON through the shared Gson,
 * flattened into an Android Parcel, or printed with the data masked. Setters and chained fluent
 * methods mutate the same state, and equals and hashCode agree on all three fields.
 * validateJsonElement enforces the required keys from the static sets and the primitive types, and
 * recurses into the address. CustomTypeAdapterFactory wires a wrapping adapter into Gson for this
 * type.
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
import com.veldaro.mbff.api.ApiSetUtils;
import com.veldaro.mbff.invoker.JSON;

import creator.ParcelableCreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

import com.veldaro.mbff.dto.MessageFormatHolder;

/**
 * MobilePaymentMDTO
 */

public class MobilePaymentMDTO implements Parcelable {
  /**
   * The static block and validateJsonElement use the literal "paymentType" rather than this
   * constant, so the two must be kept in step by hand.
   */
  public static final String SERIALIZED_NAME_PAYMENT_TYPE = "paymentType";
  @SerializedName(value = SERIALIZED_NAME_PAYMENT_TYPE)
  private String paymentType;

  public static final String SERIALIZED_NAME_BASE64_DATA = "base64Data";
  @SerializedName(value = SERIALIZED_NAME_BASE64_DATA)
  private String base64Data;

  public static final String SERIALIZED_NAME_IOS_BILLING_ADDRESS = "iosBillingAddress";
  /**
   * May be null; JSON validation skips it when it is absent or explicitly null.
   */
  @SerializedName(value = SERIALIZED_NAME_IOS_BILLING_ADDRESS)
  private AddressMDTO iosBillingAddress;

  public MobilePaymentMDTO() {
  }

  /**
   * Must read in the order writeToParcel writes: type, data, address. Any mismatch shifts values
   * into the wrong fields. The address is read with AddressMDTO's class loader so its class can be
   * resolved.
   */
  public MobilePaymentMDTO(Parcel in) {
    paymentType = (String) in.readValue(null);
    base64Data = (String) in.readValue(null);
    iosBillingAddress = (AddressMDTO) in.readValue((AddressMDTO.class.getClassLoader()));
  }

  /**
   * Chainable setter returning this, for building an instance in a single expression.
   */
  public MobilePaymentMDTO base64Data(String base64Data) {
    this.base64Data = base64Data;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A getClass check means instances of different subclasses never compare equal, even with
    // identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MobilePaymentMDTO mobilePaymentMDTO = (MobilePaymentMDTO) o;
    // Null-tolerant comparison over all three fields.
    return Objects.equals(this.paymentType, mobilePaymentMDTO.paymentType) &&
        Objects.equals(this.base64Data, mobilePaymentMDTO.base64Data) &&
        Objects.equals(this.iosBillingAddress, mobilePaymentMDTO.iosBillingAddress);
  }

  /**
   * Base 64 encoded data string
   * @return base64Data
  */
  @Nonnull
  @NotNull 
  public String getBase64Data() {
    return base64Data;
  }

  /**
   * Get iosBillingAddress
   * @return iosBillingAddress
  */
  @Nullable
  @Valid 
  public AddressMDTO getIosBillingAddress() {
    return iosBillingAddress;
  }

  /**
   * Get paymentType
   * @return paymentType
  */
  @Nonnull
  @NotNull 
  public String getPaymentType() {
    return paymentType;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, keeping the equals and hashCode contract.
    return Objects.hash(paymentType, base64Data, iosBillingAddress);
  }

  public MobilePaymentMDTO iosBillingAddress(AddressMDTO iosBillingAddress) {
    this.iosBillingAddress = iosBillingAddress;
    return this;
  }

  public MobilePaymentMDTO paymentType(String paymentType) {
    this.paymentType = paymentType;
    return this;
  }

  public void setBase64Data(String base64Data) {
    this.base64Data = base64Data;
  }

  public void setIosBillingAddress(AddressMDTO iosBillingAddress) {
    this.iosBillingAddress = iosBillingAddress;
  }

  public void setPaymentType(String paymentType) {
    this.paymentType = paymentType;
  }

  /**
   * Create a JSON string
   */
  public String toJson() {
    Gson gson = JSON.getGson();
    return gson.toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MobilePaymentMDTO {\n");
    sb.append("    paymentType: ").append(toIndentedString(paymentType)).append("\n");
    // The data field is always rendered as "*", never its real value, so debug output never
    // exposes the encoded payload.
    sb.append("    base64Data: ").append(toIndentedString("*")).append("\n");
    sb.append("    iosBillingAddress: ").append(toIndentedString(iosBillingAddress)).append("\n");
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
    // Pushes nested lines four spaces right, e.g. "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

  public static MobilePaymentMDTO fromJson(String jsonString) throws IOException {
    // Uses the application-wide Gson, so the result depends on the adapters registered there.
    return JSON.getGson().fromJson(jsonString, MobilePaymentMDTO.class);
  }
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("paymentType");
    // The address key is not added here; it goes through copyWith below.
    openapiFields.add("base64Data");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = ApiSetUtils.copyWith(MobilePaymentMDTO.openapiFields, "iosBillingAddress");
    // Adding these two directly guarantees that both keys are required, and that the set is never
    // empty when validateJsonElement runs.
    openapiRequiredFields.add("paymentType");
    openapiRequiredFields.add("base64Data");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to MobilePaymentMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
          // The required set is never empty, so a null element is always rejected here.
          if (!MobilePaymentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
              throw new IllegalArgumentException(MessageFormatHolder.append("The required field(s) ", MobilePaymentMDTO.openapiRequiredFields.toString(), " in MobilePaymentMDTO is not found in the empty JSON string"));
          }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : MobilePaymentMDTO.openapiRequiredFields) {
        // Presence only: {"paymentType": null} passes this loop, because the key maps to JsonNull,
        // and fails at the primitive check below.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatHolder.join("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
      // Both gets below are non-null, because both keys passed the required loop.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      if (!jsonObj.get("paymentType").isJsonPrimitive()) {
        // Strings, numbers and booleans all count as primitives; objects, arrays and JSON null
        // throw.
        throw new IllegalArgumentException(MessageFormatHolder.append("Expected the field `paymentType` to be a primitive type in the JSON string but got `", jsonObj.get("paymentType").toString(), "`"));
      }
      if (!jsonObj.get("base64Data").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatHolder.append("Expected the field `base64Data` to be a primitive type in the JSON string but got `", jsonObj.get("base64Data").toString(), "`"));
      }
      // validate the optional field `iosBillingAddress`
      if (jsonObj.get("iosBillingAddress") != null && !jsonObj.get("iosBillingAddress").isJsonNull()) {
        AddressMDTO.validateJsonElement(jsonObj.get("iosBillingAddress"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
      @SuppressWarnings("unchecked")
      @Override
      public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
         if (!MobilePaymentMDTO.class.isAssignableFrom(type.getRawType())) {
              // Returning null lets Gson fall through to other factories for unrelated types.
              return null; // this class only serializes 'MobilePaymentMDTO' and its subtypes
         }
         final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
         // The delegate is the adapter Gson would use without this factory, which avoids the
         // factory looking itself up recursively.
         final TypeAdapter<MobilePaymentMDTO> thisAdapter
                          = gson.getDelegateAdapter(this, TypeToken.get(MobilePaymentMDTO.class));

         // nullSafe handles JSON null on both read and write before the wrapper is called.
         return (TypeAdapter<T>) new MobilePaymentMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
     }
 }

  @Override
  public int describeContents() {
      // No file descriptors are flattened.
      return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    {
      // Each value is written with a type tag, so nulls survive the round trip.
      out.writeValue(paymentType);
    }

    {
      out.writeValue(base64Data);
    }

    {
      out.writeValue(iosBillingAddress);
    }
  }

  /**
   * The static CREATOR field is how Android rebuilds instances; the integer is passed to the
   * factory unchanged.
   */
  public static final Parcelable.Creator<MobilePaymentMDTO> CREATOR = new ParcelableCreatorFactory(13);
}

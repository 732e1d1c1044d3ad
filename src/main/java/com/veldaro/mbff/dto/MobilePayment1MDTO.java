/*
 * Holds a mobile payment of three fields (a payment type, a base64 data string and an optional
 * billing address) and converts it between Gson JSON (toJson, fromJson), an Android Parcel
 * (writeToParcel and the Parcel constructor) and a readable dump (toString). The fluent methods
 * and the setters write the same fields, and equals and hashCode both use all three.
 * validateJsonElement checks a raw JsonElement against the key sets built in the static block,
 * then hands the address to AddressMDTO. The nested factory gives Gson a wrapping adapter for this
 * class and its subclasses.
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
 * MobilePayment1MDTO
 */

public class MobilePayment1MDTO implements Parcelable {
  /**
   * validateJsonElement and the static block look this key up by the literal "paymentType", so
   * changing the constant alone does not change validation.
   */
  public static final String SERIALIZED_NAME_PAYMENT_TYPE = "paymentType";
  @SerializedName(value = SERIALIZED_NAME_PAYMENT_TYPE)
  private String paymentType;

  public static final String SERIALIZED_NAME_BASE64_DATA = "base64Data";
  @SerializedName(value = SERIALIZED_NAME_BASE64_DATA)
  private String base64Data;

  /**
   * Optional: validation descends into it only when the key is present and not JSON null.
   */
  public static final String SERIALIZED_NAME_IOS_BILLING_ADDRESS = "iosBillingAddress";
  @SerializedName(value = SERIALIZED_NAME_IOS_BILLING_ADDRESS)
  private AddressMDTO iosBillingAddress;

  /**
   * Leaves every field null; Gson can use this no-argument constructor when it builds instances by
   * reflection.
   */
  public MobilePayment1MDTO() {
  }

  /**
   * A Parcel is positional, so the reads must follow writeToParcel's order exactly. If either side
   * is reordered, values land in the wrong fields and the casts fail. Strings need no special
   * class loader, but the address needs AddressMDTO's loader to be rebuilt.
   */
  public MobilePayment1MDTO(Parcel in) {
    paymentType = (String) in.readValue(null);
    base64Data = (String) in.readValue(null);
    iosBillingAddress = (AddressMDTO) in.readValue((AddressMDTO.class.getClassLoader()));
  }

  /**
   * Returns this so that calls chain, e.g. new
   * MobilePayment1MDTO().paymentType(t).base64Data(d).iosBillingAddress(a).
   */
  public MobilePayment1MDTO base64Data(String base64Data) {
    this.base64Data = base64Data;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass instead of instanceof, so a subclass instance never equals a base instance and
    // equals stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MobilePayment1MDTO mobilePayment1MDTO = (MobilePayment1MDTO) o;
    // Objects.equals counts two nulls as equal, so two freshly constructed instances compare
    // equal.
    return Objects.equals(this.paymentType, mobilePayment1MDTO.paymentType) &&
        Objects.equals(this.base64Data, mobilePayment1MDTO.base64Data) &&
        Objects.equals(this.iosBillingAddress, mobilePayment1MDTO.iosBillingAddress);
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
    // Hashes exactly the fields equals compares, so equal instances give equal hashes, as
    // hash-based collections require.
    return Objects.hash(paymentType, base64Data, iosBillingAddress);
  }

  public MobilePayment1MDTO iosBillingAddress(AddressMDTO iosBillingAddress) {
    this.iosBillingAddress = iosBillingAddress;
    return this;
  }

  public MobilePayment1MDTO paymentType(String paymentType) {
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
    sb.append("class MobilePayment1MDTO {\n");
    sb.append("    paymentType: ").append(toIndentedString(paymentType)).append("\n");
    // Always prints "*" in place of base64Data, so the encoded payload never appears in toString
    // output. The type and the address are printed in full.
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
    // Indents every line after the first, e.g. "a\nb" becomes "a\n    b", so a nested address dump
    // lines up under its key.
    return o.toString().replace("\n", "\n    ");
  }

  public static MobilePayment1MDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson from JSON.getGson(), so any adapters registered on that instance
    // apply.
    return JSON.getGson().fromJson(jsonString, MobilePayment1MDTO.class);
  }
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // Only the two string keys go here; the address key is passed to copyWith instead.
    openapiFields.add("paymentType");
    openapiFields.add("base64Data");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = ApiSetUtils.copyWith(MobilePayment1MDTO.openapiFields, "iosBillingAddress");
    // These two adds make both keys required whatever copyWith returns. They also leave the set
    // non-empty, so the null check in validateJsonElement always throws for a null element.
    openapiRequiredFields.add("paymentType");
    openapiRequiredFields.add("base64Data");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to MobilePayment1MDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
          // Because the required set always holds at least two keys, this branch always throws for
          // null input.
          if (!MobilePayment1MDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
              throw new IllegalArgumentException(MessageFormatHolder.append("The required field(s) ", MobilePayment1MDTO.openapiRequiredFields.toString(), " in MobilePayment1MDTO is not found in the empty JSON string"));
          }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : MobilePayment1MDTO.openapiRequiredFields) {
        // A key with an explicit JSON null still passes here, because Gson stores it as JsonNull
        // rather than leaving it absent. It is caught by the primitive checks below.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatHolder.join("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
      // The get calls below never return null, because the loop above has already required both
      // keys.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Any primitive passes, so a number or boolean is accepted as well as a string. Objects,
      // arrays and JSON null are rejected.
      if (!jsonObj.get("paymentType").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatHolder.append("Expected the field `paymentType` to be a primitive type in the JSON string but got `", jsonObj.get("paymentType").toString(), "`"));
      }
      if (!jsonObj.get("base64Data").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatHolder.append("Expected the field `base64Data` to be a primitive type in the JSON string but got `", jsonObj.get("base64Data").toString(), "`"));
      }
      // validate the optional field `iosBillingAddress`
      if (jsonObj.get("iosBillingAddress") != null && !jsonObj.get("iosBillingAddress").isJsonNull()) {
        // Errors from the nested address validation propagate unchanged to the caller.
        AddressMDTO.validateJsonElement(jsonObj.get("iosBillingAddress"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
      @SuppressWarnings("unchecked")
      @Override
      public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
         // Returning null tells Gson that this factory does not handle the type, so Gson tries the
         // next registered factory.
         if (!MobilePayment1MDTO.class.isAssignableFrom(type.getRawType())) {
              return null; // this class only serializes 'MobilePayment1MDTO' and its subtypes
         }
         final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
         // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise
         // choose, so the wrapper does not resolve back to itself.
         final TypeAdapter<MobilePayment1MDTO> thisAdapter
                          = gson.getDelegateAdapter(this, TypeToken.get(MobilePayment1MDTO.class));

         // nullSafe writes JSON null for a null value and returns null on reading JSON null,
         // before the wrapper is reached. The cast holds because the raw type was checked to be
         // this class or a subclass.
         return (TypeAdapter<T>) new MobilePayment1MDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
     }
 }

  @Override
  public int describeContents() {
      // 0 means the flattened form carries no file descriptors.
      return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    {
      // writeValue tags each value with its type, so a null field round-trips as null.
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
   * Android locates this static field by name to rebuild instances from a Parcel; the integer is
   * passed to the factory as given.
   */
  public static final Parcelable.Creator<MobilePayment1MDTO> CREATOR = new ParcelableCreatorFactory(12);
}

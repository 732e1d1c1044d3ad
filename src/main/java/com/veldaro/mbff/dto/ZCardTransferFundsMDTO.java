/*
 * Request model carrying an amount, an optional source payment method id, an optional source card
 * number and pin, and a target payment method id. It moves as JSON through Gson and between
 * Android components as a Parcelable. validateJsonElement checks incoming JSON against static
 * field-name sets that the static block fills once. CustomTypeAdapterFactory gives Gson a
 * ZCardTransferFundsMdtoAdapter built around the reflective adapter. writeToParcel and the Parcel
 * constructor must keep the same five-field order.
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

import app.binding.StringHelpers;
import collections.AppUtils;
import lorrirex.ParcelCreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

/**
 * Request to transfer funds onto a Z-Card payment method.
 */
public class ZCardTransferFundsMDTO implements Parcelable {
  public static final Parcelable.Creator<ZCardTransferFundsMDTO> CREATOR = new ParcelCreatorFactory(26);
  public static final String SERIALIZED_NAME_AMOUNT = "amount";
  /**
   * Mutable static sets shared by all instances; validateJsonElement reads openapiRequiredFields
   * on every call.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;
  @SerializedName(SERIALIZED_NAME_AMOUNT)
  private BigDecimal amount;
  public static final String SERIALIZED_NAME_SOURCE_PAYMENT_METHOD_ID = "sourcePaymentMethodId";
  @SerializedName(SERIALIZED_NAME_SOURCE_PAYMENT_METHOD_ID)
  private Long sourcePaymentMethodId;
  public static final String SERIALIZED_NAME_SOURCE_CARD_NUMBER = "sourceCardNumber";
  @SerializedName(SERIALIZED_NAME_SOURCE_CARD_NUMBER)
  private String sourceCardNumber;
  public static final String SERIALIZED_NAME_SOURCE_CARD_PIN = "sourceCardPin";
  @SerializedName(SERIALIZED_NAME_SOURCE_CARD_PIN)
  private String sourceCardPin;
  public static final String SERIALIZED_NAME_TARGET_PAYMENT_METHOD_ID = "targetPaymentMethodId";
  @SerializedName(SERIALIZED_NAME_TARGET_PAYMENT_METHOD_ID)
  private Long targetPaymentMethodId;

  static
  {
    // targetPaymentMethodId is not added here; it appears only as the extra argument to
    // addAndNewSet below.
    openapiFields = new HashSet<String>();
    openapiFields.add("amount");
    openapiFields.add("sourcePaymentMethodId");
    openapiFields.add("sourceCardNumber");
    openapiFields.add("sourceCardPin");
    // The required set is whatever addAndNewSet returns for these names plus
    // targetPaymentMethodId, after which amount and targetPaymentMethodId are added. Incoming JSON
    // must contain both as keys, so editing these lines changes what is mandatory.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "targetPaymentMethodId");
    openapiRequiredFields.add("amount");
    openapiRequiredFields.add("targetPaymentMethodId");


  }

  /**
   * Parses the given JSON string into a ZCardTransferFundsMDTO
   *
   * @param jsonString JSON string
   * @return ZCardTransferFundsMDTO
   */
  public static ZCardTransferFundsMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, ZCardTransferFundsMDTO.class);
  }

  /**
   * Indents every line after the first by four spaces
   *
   * @return indented string, or "null"
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Example: the text a, newline, b comes back as a, newline, four spaces, b, keeping multi-line
    // values aligned under their label.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to ZCardTransferFundsMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // Because the static block adds names to the required set, a null element ends in this
    // exception.
    if (jsonElement == null) {
      if (!ZCardTransferFundsMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", ZCardTransferFundsMDTO.openapiRequiredFields.toString(), " in ZCardTransferFundsMDTO is not found in the empty JSON string"));
      }
    }
    for (String requiredField : ZCardTransferFundsMDTO.openapiRequiredFields) {
      // Only a missing key fails; a key whose value is JSON null is present as a JsonNull and
      // passes. getAsJsonObject throws IllegalStateException when the element is an array or a
      // primitive.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    // amount and targetPaymentMethodId get only the presence check above; their value types are
    // not examined in this method.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // sourceCardNumber may be absent or JSON null. A string or number passes, while an object or
    // array is rejected. The 19-character length is not checked here.
    if ((jsonObj.get("sourceCardNumber") != null && !jsonObj.get("sourceCardNumber").isJsonNull()) && !jsonObj.get("sourceCardNumber").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `sourceCardNumber` to be a primitive type in the JSON string but got `", jsonObj.get("sourceCardNumber").toString(), "`"));
    }
    // Same rule for sourceCardPin: absent, null or primitive is accepted, and the four-character
    // length is left to Bean Validation.
    if ((jsonObj.get("sourceCardPin") != null && !jsonObj.get("sourceCardPin").isJsonNull()) && !jsonObj.get("sourceCardPin").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `sourceCardPin` to be a primitive type in the JSON string but got `", jsonObj.get("sourceCardPin").toString(), "`"));
    }
  }

  public ZCardTransferFundsMDTO() { 
  }

  /**
   * Fluent setter that stores the value unchanged and returns this, so calls chain. The other
   * builder-style methods behave the same way.
   */
  public ZCardTransferFundsMDTO amount(BigDecimal amount) {

    this.amount = amount;
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means a subclass instance is never equal to a plain
    // ZCardTransferFundsMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZCardTransferFundsMDTO zCardTransferFundsMDTO = (ZCardTransferFundsMDTO) o;
    // All five fields must match. hashCode hashes the same five, so equal objects produce equal
    // hashes.
    return Objects.equals(this.amount, zCardTransferFundsMDTO.amount) &&
        Objects.equals(this.sourcePaymentMethodId, zCardTransferFundsMDTO.sourcePaymentMethodId) &&
        Objects.equals(this.sourceCardNumber, zCardTransferFundsMDTO.sourceCardNumber) &&
        Objects.equals(this.sourceCardPin, zCardTransferFundsMDTO.sourceCardPin) &&
        Objects.equals(this.targetPaymentMethodId, zCardTransferFundsMDTO.targetPaymentMethodId);
  }

  /**
   * Get amount
   * @return amount
   */
  @Nonnull
  @Valid
  @NotNull
  public BigDecimal getAmount() {
    // The non-null annotations are metadata for tools or a validator only. The getter returns null
    // if amount was never set.
    return amount;
  }

  /**
   * Get sourceCardNumber
   * @return sourceCardNumber
   */
  @Nullable
  @Size(max = 19, min = 19)
  public String getSourceCardNumber() {
    // The 19-character @Size rule is applied only by a Bean Validation engine, not by the setters
    // or validateJsonElement.
    return sourceCardNumber;
  }

  /**
   * Get sourceCardPin
   * @return sourceCardPin
   */
  @Nullable
  @Size(max = 4, min = 4)
  public String getSourceCardPin() {
    return sourceCardPin;
  }

  /**
   * Get sourcePaymentMethodId
   * @return sourcePaymentMethodId
   */
  @Nullable
  public Long getSourcePaymentMethodId() {
    return sourcePaymentMethodId;
  }

  /**
   * Get targetPaymentMethodId
   * @return targetPaymentMethodId
   */
  @Nonnull
  @NotNull
  public Long getTargetPaymentMethodId() {
    return targetPaymentMethodId;
  }

  @Override
  public int hashCode() {
    return Objects.hash(amount, sourcePaymentMethodId, sourceCardNumber, sourceCardPin, targetPaymentMethodId);
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public void setSourceCardNumber(String sourceCardNumber) {
    this.sourceCardNumber = sourceCardNumber;
  }

  public void setSourceCardPin(String sourceCardPin) {
    this.sourceCardPin = sourceCardPin;
  }

  public void setSourcePaymentMethodId(Long sourcePaymentMethodId) {
    this.sourcePaymentMethodId = sourcePaymentMethodId;
  }

  public void setTargetPaymentMethodId(Long targetPaymentMethodId) {
    this.targetPaymentMethodId = targetPaymentMethodId;
  }

  public ZCardTransferFundsMDTO sourceCardNumber(String sourceCardNumber) {

    this.sourceCardNumber = sourceCardNumber;
    return this;
  }

  public ZCardTransferFundsMDTO sourceCardPin(String sourceCardPin) {

    this.sourceCardPin = sourceCardPin;
    return this;
  }

  public ZCardTransferFundsMDTO sourcePaymentMethodId(Long sourcePaymentMethodId) {

    this.sourcePaymentMethodId = sourcePaymentMethodId;
    return this;
  }

  public ZCardTransferFundsMDTO targetPaymentMethodId(Long targetPaymentMethodId) {

    this.targetPaymentMethodId = targetPaymentMethodId;
    return this;
  }

  /**
   * Convert an instance of ZCardTransferFundsMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZCardTransferFundsMDTO {\n");
    sb.append("    amount: ").append(toIndentedString(this.amount)).append("\n");
    sb.append("    sourcePaymentMethodId: ").append(toIndentedString(this.sourcePaymentMethodId)).append("\n");
    sb.append("    sourceCardNumber: ").append(toIndentedString(this.sourceCardNumber)).append("\n");
    sb.append("    sourceCardPin: ").append(toIndentedString(this.sourceCardPin)).append("\n");
    sb.append("    targetPaymentMethodId: ");
    // targetPaymentMethodId and the closing brace go through StringHelpers.appendTwo, and the
    // string it returns is the result.
    return StringHelpers.appendTwo(sb, toIndentedString(this.targetPaymentMethodId), "\n}");
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The Parcel constructor reads these five values in exactly this order, so any change here
    // must be mirrored there.
    out.writeValue(amount);
    out.writeValue(sourcePaymentMethodId);
    out.writeValue(sourceCardNumber);
    out.writeValue(sourceCardPin);
    out.writeValue(targetPaymentMethodId);
  }

  public ZCardTransferFundsMDTO(Parcel in) {
    // Each cast must match the type written at the same position in writeToParcel. Only the
    // BigDecimal read passes a class loader.
    amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    sourcePaymentMethodId = (Long) in.readValue(null);
    sourceCardNumber = (String) in.readValue(null);
    sourceCardPin = (String) in.readValue(null);
    targetPaymentMethodId = (Long) in.readValue(null);
  }

  /**
   * Gson factory that validates ZCardTransferFundsMDTO JSON before delegating to the default adapter
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!ZCardTransferFundsMDTO.class.isAssignableFrom(type.getRawType())) {
         // Returning null tells Gson this factory does not handle the type, so the lookup moves on
         // to the next factory.
         return null; // this class only serializes 'ZCardTransferFundsMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory when looking up the ZCardTransferFundsMDTO adapter,
       // so the factory does not end up wrapping itself.
       final TypeAdapter<ZCardTransferFundsMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ZCardTransferFundsMDTO.class));

       // nullSafe handles JSON null and null values without calling the wrapper. The unchecked
       // cast relies on the raw-type check above.
       return (TypeAdapter<T>) new ZCardTransferFundsMdtoAdapter(thisAdapter, elementAdapter).nullSafe();
    }

  }
}

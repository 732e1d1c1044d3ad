/*
 * Holds a pump order's card type, invoice number, last four card digits, payment method id and
 * payment type as a value object that Gson maps to and from JSON and that Android can pass between
 * components as a Parcelable. validateJsonElement checks raw JSON against the static
 * required-field set and then checks, one field at a time, that the string fields have primitive
 * values. When registered with a Gson instance, the nested factory routes the type through
 * PumpOrderPaymentInformationMDTOTypeAdapter and gives it Gson's next adapter as a delegate.
 * Getters mark invoiceNumber and paymentType as non-null and the other three as nullable. Fluent
 * methods and plain setters write the same fields, and the Parcel constructor reads them in the
 * order writeToParcel writes them.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.PumpDtoParcelCreator;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class PumpOrderPaymentInformationMDTO implements Parcelable {

  /**
   * Android calls this creator to rebuild instances from a Parcel.
   */
  public static final Creator<PumpOrderPaymentInformationMDTO> CREATOR = new PumpDtoParcelCreator(11);
  public static final String SERIALIZED_NAME_CREDIT_CARD_TYPE = "creditCardType";
  public static final String SERIALIZED_NAME_INVOICE_NUMBER = "invoiceNumber";
  public static final String SERIALIZED_NAME_LAST_FOUR_DIGITS = "lastFourDigits";
  public static final String SERIALIZED_NAME_PAYMENT_METHOD_ID = "paymentMethodId";
  public static final String SERIALIZED_NAME_PAYMENT_TYPE = "paymentType";

  /**
   * Filled once by the static initializer; validateJsonElement reads openapiRequiredFields both
   * for its presence loop and for its null-element check.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Class rawType = type.getRawType();
      // Returning null hands unrelated types back to Gson's other factories; subclasses pass this
      // check as well.
      if (!PumpOrderPaymentInformationMDTO.class.isAssignableFrom((Class<?>) rawType)) {
        return null;
      }
      TypeAdapter adapter = gson.getAdapter(JsonElement.class);
      // Excluding this factory when asking for the delegate keeps Gson from returning the same
      // factory's adapter and recursing.
      TypeAdapter delegateAdapter = gson.getDelegateAdapter(this,
          TypeToken.get(PumpOrderPaymentInformationMDTO.class));
      // nullSafe handles JSON null and null objects before the custom adapter sees them.
      return (TypeAdapter<T>) new PumpOrderPaymentInformationMDTOTypeAdapter(delegateAdapter, adapter).nullSafe();
    }
  }

  static {
    openapiFields = new HashSet();
    openapiFields.add(SERIALIZED_NAME_CREDIT_CARD_TYPE);
    openapiFields.add(SERIALIZED_NAME_INVOICE_NUMBER);
    openapiFields.add(SERIALIZED_NAME_LAST_FOUR_DIGITS);
    openapiFields.add(SERIALIZED_NAME_PAYMENT_METHOD_ID);
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_PAYMENT_TYPE);
    // HashSet.add ignores duplicates, so re-adding paymentType is harmless. paymentType must be in
    // this set because the final check calls isJsonPrimitive on its value without first testing
    // for null.
    openapiRequiredFields.add(SERIALIZED_NAME_INVOICE_NUMBER);
    openapiRequiredFields.add(SERIALIZED_NAME_PAYMENT_TYPE);
  }

  @SerializedName(SERIALIZED_NAME_CREDIT_CARD_TYPE)
  private String creditCardType;

  @SerializedName(SERIALIZED_NAME_INVOICE_NUMBER)
  private Long invoiceNumber;

  @SerializedName(SERIALIZED_NAME_LAST_FOUR_DIGITS)
  private String lastFourDigits;

  @SerializedName(SERIALIZED_NAME_PAYMENT_METHOD_ID)
  private Long paymentMethodId;

  @SerializedName(SERIALIZED_NAME_PAYMENT_TYPE)
  private String paymentType;

  public PumpOrderPaymentInformationMDTO() {
  }

  public static PumpOrderPaymentInformationMDTO fromJson(String json) throws IOException {
    return JSON.getGson().fromJson(json, PumpOrderPaymentInformationMDTO.class);
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      // With no element at all, validation fails whenever any field is required.
      if (!openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
            openapiRequiredFields.toString(),
            " in PumpOrderPaymentInformationMDTO is not found in the empty JSON string"));
      }
    }
    // Every required name must appear as a key. A key mapped to JSON null still passes, because
    // get returns a JsonNull object rather than null.
    for (String field : openapiRequiredFields) {
      if (jsonElement.getAsJsonObject().get(field) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", field,
            "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    // Checks run in a fixed order and stop at the first failure: creditCardType, then
    // lastFourDigits, then paymentType. The two numeric fields, invoiceNumber and paymentMethodId,
    // are not shape-checked here.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // An optional string passes when it is absent, JSON null or a primitive; an object or array
    // throws, for example {"creditCardType":["x"]}.
    if (jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_TYPE) != null
        && !jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_TYPE).isJsonNull()
        && !jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_TYPE).isJsonPrimitive()) {
      throw new IllegalArgumentException(
          StringHelpers.concat3Builder("Expected the field `creditCardType` to be a primitive type in the JSON string but got `",
              jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_TYPE).toString(), "`"));
    } else if (jsonObj.get(SERIALIZED_NAME_LAST_FOUR_DIGITS) != null
        && !jsonObj.get(SERIALIZED_NAME_LAST_FOUR_DIGITS).isJsonNull()
        && !jsonObj.get(SERIALIZED_NAME_LAST_FOUR_DIGITS).isJsonPrimitive()) {
      // Same rule for lastFourDigits. A number such as 1234 is also a primitive and passes this
      // check.
      throw new IllegalArgumentException(
          StringHelpers.concat3Builder("Expected the field `lastFourDigits` to be a primitive type in the JSON string but got `",
              jsonObj.get(SERIALIZED_NAME_LAST_FOUR_DIGITS).toString(), "`"));
    } else if (jsonObj.get(SERIALIZED_NAME_PAYMENT_TYPE).isJsonPrimitive()) {
    } else {
      // Reached only after both optional fields pass. paymentType is present because it is
      // required, but a JSON null value fails isJsonPrimitive and lands here; for example,
      // {"paymentType":null} gives "got `null`".
      throw new IllegalArgumentException(
          StringHelpers.concat3Builder("Expected the field `paymentType` to be a primitive type in the JSON string but got `",
              jsonObj.get(SERIALIZED_NAME_PAYMENT_TYPE).toString(), "`"));
    }
  }

  public PumpOrderPaymentInformationMDTO creditCardType(String creditCardType) {
    this.creditCardType = creditCardType;
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Because classes are compared with getClass, instances of a subclass never equal instances of
    // this class.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PumpOrderPaymentInformationMDTO fuePumpOrderPaymentInformationMDTO = (PumpOrderPaymentInformationMDTO) obj;
    return Objects.equals(this.creditCardType, fuePumpOrderPaymentInformationMDTO.creditCardType)
           && Objects.equals(this.invoiceNumber, fuePumpOrderPaymentInformationMDTO.invoiceNumber)
           && Objects.equals(this.lastFourDigits, fuePumpOrderPaymentInformationMDTO.lastFourDigits)
           && Objects.equals(this.paymentMethodId, fuePumpOrderPaymentInformationMDTO.paymentMethodId)
           && Objects.equals(this.paymentType, fuePumpOrderPaymentInformationMDTO.paymentType);
  }

  @Nullable
  public String getCreditCardType() {
    return this.creditCardType;
  }

  /**
   * The annotations declare intent only; on an instance built with the no-argument constructor
   * this returns null until invoiceNumber is set.
   */
  @Nonnull
  @NotNull
  public Long getInvoiceNumber() {
    return this.invoiceNumber;
  }

  @Nullable
  public String getLastFourDigits() {
    return this.lastFourDigits;
  }

  @Nullable
  public Long getPaymentMethodId() {
    return this.paymentMethodId;
  }

  @Nonnull
  @NotNull
  public String getPaymentType() {
    return this.paymentType;
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, so equal objects produce equal hashes.
    return Objects.hash(this.creditCardType, this.invoiceNumber, this.lastFourDigits, this.paymentMethodId, this.paymentType);
  }

  public PumpOrderPaymentInformationMDTO invoiceNumber(Long invoiceNumber) {
    this.invoiceNumber = invoiceNumber;
    return this;
  }

  public PumpOrderPaymentInformationMDTO lastFourDigits(String lastFourDigits) {
    this.lastFourDigits = lastFourDigits;
    return this;
  }

  public PumpOrderPaymentInformationMDTO paymentMethodId(Long paymentMethodId) {
    this.paymentMethodId = paymentMethodId;
    return this;
  }

  public PumpOrderPaymentInformationMDTO paymentType(String paymentType) {
    this.paymentType = paymentType;
    return this;
  }

  public void setCreditCardType(String creditCardType) {
    this.creditCardType = creditCardType;
  }

  public void setInvoiceNumber(Long invoiceNumber) {
    this.invoiceNumber = invoiceNumber;
  }

  public void setLastFourDigits(String lastFourDigits) {
    this.lastFourDigits = lastFourDigits;
  }

  public void setPaymentMethodId(Long paymentMethodId) {
    this.paymentMethodId = paymentMethodId;
  }

  public void setPaymentType(String paymentType) {
    this.paymentType = paymentType;
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    // Lists all five fields in declaration order, each passed through toIndentedString so
    // multi-line values keep their indentation.
    return StringHelpers.appendTwo(
        new StringBuilder()
            .append("class PumpOrderPaymentInformationMDTO {\n    creditCardType: ")
            .append(toIndentedString(this.creditCardType))
            .append("\n    invoiceNumber: ")
            .append(toIndentedString(this.invoiceNumber))
            .append("\n    lastFourDigits: ")
            .append(toIndentedString(this.lastFourDigits))
            .append("\n    paymentMethodId: ")
            .append(toIndentedString(this.paymentMethodId))
            .append("\n    paymentType: "),
        toIndentedString(this.paymentType), "\n}");
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The Parcel constructor reads positionally, so adding, removing or reordering a field here
    // must be mirrored there.
    out.writeValue(this.creditCardType);
    out.writeValue(this.invoiceNumber);
    out.writeValue(this.lastFourDigits);
    out.writeValue(this.paymentMethodId);
    out.writeValue(this.paymentType);
  }

  public PumpOrderPaymentInformationMDTO(Parcel in) {
    // Reads in exactly the order writeToParcel wrote; a mismatch would put a Long where a String
    // is expected and fail the cast.
    this.creditCardType = (String)in.readValue(null);
    this.invoiceNumber = (Long)in.readValue(null);
    this.lastFourDigits = (String)in.readValue(null);
    this.paymentMethodId = (Long)in.readValue(null);
    this.paymentType = (String)in.readValue(null);
  }
}

/*
 * Holds a request to add funds to a Z-Card: a required amount and target payment method id, plus
 * an optional credit card, source payment method id and mobile payment. Gson maps it to and from
 * JSON with the shared JSON invoker's Gson, using the keys in the SERIALIZED_NAME constants.
 * validateJsonElement checks raw JSON against openapiRequiredFields and hands nested objects to
 * CreditCardMDTO and MobilePaymentMDTO, while CustomTypeAdapterFactory wraps Gson's delegate
 * adapter in ZCardAddFundsMDTOTypeAdapter. For Android parcels, writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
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
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

/**
 * Details for adding funds to a Z-Card
 */

public class ZCardAddFundsMDTO implements Parcelable {
  /**
   * The JSON key is repeated as separate string literals in openapiFields and
   * openapiRequiredFields, so a rename must change all three places or validation will look for
   * the old key.
   */
  public static final String SERIALIZED_NAME_AMOUNT = "amount";
  @SerializedName(SERIALIZED_NAME_AMOUNT)
  private BigDecimal amount;

  public static final String SERIALIZED_NAME_CREDIT_CARD = "creditCard";
  @SerializedName(SERIALIZED_NAME_CREDIT_CARD)
  private CreditCardMDTO creditCard;

  public static final String SERIALIZED_NAME_SOURCE_PAYMENT_METHOD_ID = "sourcePaymentMethodId";
  @SerializedName(SERIALIZED_NAME_SOURCE_PAYMENT_METHOD_ID)
  private Long sourcePaymentMethodId;

  /**
   * Listed in openapiRequiredFields, so a JSON object without this key fails validateJsonElement.
   */
  public static final String SERIALIZED_NAME_TARGET_Z_CARD_PAYMENT_METHOD_ID = "targetZCardPaymentMethodId";
  @SerializedName(SERIALIZED_NAME_TARGET_Z_CARD_PAYMENT_METHOD_ID)
  private Long targetZCardPaymentMethodId;

  public static final String SERIALIZED_NAME_MOBILE_PAYMENT = "mobilePayment";
  @SerializedName(SERIALIZED_NAME_MOBILE_PAYMENT)
  private MobilePaymentMDTO mobilePayment;

  public ZCardAddFundsMDTO() { 
  }

  /**
   * Returns this so setters chain, e.g. new ZCardAddFundsMDTO().amount(new
   * BigDecimal("10.00")).targetZCardPaymentMethodId(5L).
   */
  public ZCardAddFundsMDTO amount(BigDecimal amount) {
    
    this.amount = amount;
    return this;
  }

   /**
   * The total amount to be charged
   * @return amount
  **/
  @Nonnull
  @Valid
  @NotNull
  public BigDecimal getAmount() {
    // Nothing in this class enforces the NotNull annotations; the field stays null until amount or
    // setAmount assigns it.
    return amount;
  }


  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }


  public ZCardAddFundsMDTO creditCard(CreditCardMDTO creditCard) {
    
    this.creditCard = creditCard;
    return this;
  }

   /**
   * Credit card
   * @return creditCard
  **/
  @Nullable
  @Valid
  public CreditCardMDTO getCreditCard() {
    return creditCard;
  }


  public void setCreditCard(CreditCardMDTO creditCard) {
    this.creditCard = creditCard;
  }


  public ZCardAddFundsMDTO sourcePaymentMethodId(Long sourcePaymentMethodId) {
    
    this.sourcePaymentMethodId = sourcePaymentMethodId;
    return this;
  }

   /**
   * ID of the source payment method for adding funds.
   * @return sourcePaymentMethodId
  **/
  @Nullable
  public Long getSourcePaymentMethodId() {
    return sourcePaymentMethodId;
  }


  public void setSourcePaymentMethodId(Long sourcePaymentMethodId) {
    this.sourcePaymentMethodId = sourcePaymentMethodId;
  }


  public ZCardAddFundsMDTO targetZCardPaymentMethodId(Long targetZCardPaymentMethodId) {
    
    this.targetZCardPaymentMethodId = targetZCardPaymentMethodId;
    return this;
  }

   /**
   * Target Payment method ID of the customer for Z-card to be added to.
   * @return targetZCardPaymentMethodId
  **/
  @Nonnull
  @NotNull
  public Long getTargetZCardPaymentMethodId() {
    return targetZCardPaymentMethodId;
  }


  public void setTargetZCardPaymentMethodId(Long targetZCardPaymentMethodId) {
    this.targetZCardPaymentMethodId = targetZCardPaymentMethodId;
  }


  public ZCardAddFundsMDTO mobilePayment(MobilePaymentMDTO mobilePayment) {
    
    this.mobilePayment = mobilePayment;
    return this;
  }

   /**
   * Mobile payment.
   * @return mobilePayment
  **/
  @Nullable
  @Valid
  public MobilePaymentMDTO getMobilePayment() {
    return mobilePayment;
  }


  public void setMobilePayment(MobilePaymentMDTO mobilePayment) {
    this.mobilePayment = mobilePayment;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZCardAddFundsMDTO zCardAddFundsMDTO = (ZCardAddFundsMDTO) o;
    // Objects.equals treats two null fields as equal; BigDecimal.equals also compares scale, so
    // amounts 1.0 and 1.00 make two otherwise identical objects unequal.
    return Objects.equals(this.amount, zCardAddFundsMDTO.amount) &&
        Objects.equals(this.creditCard, zCardAddFundsMDTO.creditCard) &&
        Objects.equals(this.sourcePaymentMethodId, zCardAddFundsMDTO.sourcePaymentMethodId) &&
        Objects.equals(this.targetZCardPaymentMethodId, zCardAddFundsMDTO.targetZCardPaymentMethodId) &&
        Objects.equals(this.mobilePayment, zCardAddFundsMDTO.mobilePayment);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(amount, creditCard, sourcePaymentMethodId, targetZCardPaymentMethodId, mobilePayment);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZCardAddFundsMDTO {\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("    creditCard: ").append(toIndentedString(creditCard)).append("\n");
    sb.append("    sourcePaymentMethodId: ").append(toIndentedString(sourcePaymentMethodId)).append("\n");
    sb.append("    targetZCardPaymentMethodId: ").append(toIndentedString(targetZCardPaymentMethodId)).append("\n");
    sb.append("    mobilePayment: ").append(toIndentedString(mobilePayment)).append("\n");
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
    // Nested objects such as creditCard print over several lines; each newline gets four extra
    // spaces so their lines sit under the field label.
    return o.toString().replace("\n", "\n    ");
  }


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("amount");
    openapiFields.add("creditCard");
    openapiFields.add("sourcePaymentMethodId");
    openapiFields.add("targetZCardPaymentMethodId");
    openapiFields.add("mobilePayment");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("amount");
    openapiRequiredFields.add("targetZCardPaymentMethodId");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Object is invalid with respect to ZCardAddFundsMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // With the two entries the static block adds to openapiRequiredFields, a null element throws
      // here before the loop below would dereference it.
      if (jsonElement == null) {
        if (!ZCardAddFundsMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in ZCardAddFundsMDTO is not found in the empty JSON string", ZCardAddFundsMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : ZCardAddFundsMDTO.openapiRequiredFields) {
        // getAsJsonObject throws if the element is not a JSON object. A key present with a JSON
        // null value passes this check, because get returns JsonNull rather than null.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the optional field `creditCard`
      if (jsonObj.get("creditCard") != null && !jsonObj.get("creditCard").isJsonNull()) {
        // Nested validation runs only when the key is present and not JSON null, so an absent or
        // null creditCard is accepted.
        CreditCardMDTO.validateJsonElement(jsonObj.get("creditCard"));
      }
      // validate the optional field `mobilePayment`
      if (jsonObj.get("mobilePayment") != null && !jsonObj.get("mobilePayment").isJsonNull()) {
        MobilePaymentMDTO.validateJsonElement(jsonObj.get("mobilePayment"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson this factory does not handle the type, so Gson tries the next
       // registered factory.
       if (!ZCardAddFundsMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'ZCardAddFundsMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory when looking up an adapter, so the wrapped adapter
       // is Gson's next choice for the class and wrapping does not recurse into this create
       // method.
       final TypeAdapter<ZCardAddFundsMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ZCardAddFundsMDTO.class));

       // nullSafe reads JSON null as a null object and writes a null object as JSON null without
       // calling the wrapped adapter.
       return (TypeAdapter<T>) new ZCardAddFundsMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of ZCardAddFundsMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of ZCardAddFundsMDTO
   */
  public static ZCardAddFundsMDTO fromJson(String jsonString) throws IOException {
    // Uses the shared Gson, so which adapters and checks apply depends on the factories registered
    // on that instance.
    return JSON.getGson().fromJson(jsonString, ZCardAddFundsMDTO.class);
  }

  /**
   * Convert an instance of ZCardAddFundsMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    // Zero means the parcel carries no special objects such as file descriptors.
    return 0;
  }

  /**
   * Android reads this static CREATOR field to rebuild instances from a Parcel.
   */
  public static final Creator<ZCardAddFundsMDTO> CREATOR = new ParcelCreatorFactory(24);

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue writes a type tag before each value, which lets readValue restore nulls and the
    // right types; this order must match the Parcel constructor.
    dest.writeValue(amount);
    dest.writeValue(creditCard);
    dest.writeValue(sourcePaymentMethodId);
    dest.writeValue(targetZCardPaymentMethodId);
    dest.writeValue(mobilePayment);
  }

  public ZCardAddFundsMDTO(Parcel in) {
        // Reads in the same order writeToParcel wrote. Class loaders are passed for BigDecimal and
        // the nested DTO types so readValue can resolve those classes, while the Long values are
        // read with a null loader.
        this.amount = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
        this.creditCard = (CreditCardMDTO)in.readValue(CreditCardMDTO.class.getClassLoader());
        this.sourcePaymentMethodId = (Long)in.readValue(null);
        this.targetZCardPaymentMethodId = (Long)in.readValue(null);
        this.mobilePayment = (MobilePaymentMDTO)in.readValue(MobilePaymentMDTO.class.getClassLoader());
  }
}

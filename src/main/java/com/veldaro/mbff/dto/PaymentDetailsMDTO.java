/*
 * Carries the details of one payment (method id, payment type, card type, last four digits and
 * amount charged) and converts it to and from JSON and Android Parcels. JSON uses the shared Gson
 * from JSON.getGson(), and CustomTypeAdapterFactory gives Gson a null-safe
 * PaymentDetailsMDTOTypeAdapter wrapped around Gson's delegate adapter for the class.
 * validateJsonElement inspects only the three string fields and rejects one only when it is
 * present, not JSON null and not a primitive. writeToParcel and the Parcel constructor go through
 * the five fields in one fixed order, and both must keep it.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.ParcelCreator;
import app.binding.StringHelpers;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

public class PaymentDetailsMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_PAYMENT_METHOD_ID = "paymentMethodId";
  @SerializedName(SERIALIZED_NAME_PAYMENT_METHOD_ID)
  private Long paymentMethodId;

  public static final String SERIALIZED_NAME_PAYMENT_TYPE = "paymentType";
  @SerializedName(SERIALIZED_NAME_PAYMENT_TYPE)
  private String paymentType;

  public static final String SERIALIZED_NAME_CREDIT_CARD_TYPE = "creditCardType";
  @SerializedName(SERIALIZED_NAME_CREDIT_CARD_TYPE)
  private String creditCardType;

  public static final String SERIALIZED_NAME_LAST_FOUR_DIGITS = "lastFourDigits";
  @SerializedName(SERIALIZED_NAME_LAST_FOUR_DIGITS)
  private String lastFourDigits;

  public static final String SERIALIZED_NAME_AMOUNT_CHARGED = "amountCharged";
  @SerializedName(SERIALIZED_NAME_AMOUNT_CHARGED)
  private BigDecimal amountCharged;


  /**
   * Fluent setter that returns this, so calls chain, as in new
   * PaymentDetailsMDTO().paymentMethodId(7L).paymentType(t).
   */
  public PaymentDetailsMDTO paymentMethodId(Long paymentMethodId) {
    this.paymentMethodId = paymentMethodId;
    return this;
  }

   /**
   * Get paymentMethodId
   * @return paymentMethodId
  **/
  @Nullable
  public Long getPaymentMethodId() {
    // Returns a boxed Long that stays null until it is set, so unboxing it into a long throws
    // NullPointerException.
    return paymentMethodId;
  };

  public void setPaymentMethodId(Long paymentMethodId) {
    this.paymentMethodId = paymentMethodId;
  }


  public PaymentDetailsMDTO paymentType(String paymentType) {
    this.paymentType = paymentType;
    return this;
  }

   /**
   * Get paymentType
   * @return paymentType
  **/
  @Nullable
  public String getPaymentType() {
    return paymentType;
  };

  public void setPaymentType(String paymentType) {
    this.paymentType = paymentType;
  }


  public PaymentDetailsMDTO creditCardType(String creditCardType) {
    this.creditCardType = creditCardType;
    return this;
  }

   /**
   * Get creditCardType
   * @return creditCardType
  **/
  @Nullable
  public String getCreditCardType() {
    return creditCardType;
  };

  public void setCreditCardType(String creditCardType) {
    this.creditCardType = creditCardType;
  }


  public PaymentDetailsMDTO lastFourDigits(String lastFourDigits) {
    this.lastFourDigits = lastFourDigits;
    return this;
  }

   /**
   * Get lastFourDigits
   * @return lastFourDigits
  **/
  @Nullable
 @Size(min = 4, max = 4)  public String getLastFourDigits() {
    // The four-character bound exists only as the annotation on this getter; neither
    // setLastFourDigits nor validateJsonElement checks length, so a three-character value is
    // stored as given.
    return lastFourDigits;
  };

  public void setLastFourDigits(String lastFourDigits) {
    this.lastFourDigits = lastFourDigits;
  }


  public PaymentDetailsMDTO amountCharged(BigDecimal amountCharged) {
    this.amountCharged = amountCharged;
    return this;
  }

   /**
   * Get amountCharged
   * @return amountCharged
  **/
  @Nullable
 @Valid  public BigDecimal getAmountCharged() {
    // Returned as stored, so the value keeps the scale it was given; 10.5 and 10.50 stay different
    // values.
    return amountCharged;
  };

  public void setAmountCharged(BigDecimal amountCharged) {
    this.amountCharged = amountCharged;
  }



  /** create a instance of PaymentDetailsMDTO from a JSON string.
  */
  public static PaymentDetailsMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PaymentDetailsMDTO.class);
  }

  /** convert an instance of PaymentDetailsMDTO to an JSON string.
  */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PaymentDetailsMDTO PaymentDetailsMDTO = (PaymentDetailsMDTO) o;
    // amountCharged uses BigDecimal.equals, which compares scale as well as value, so objects
    // holding 1.0 and 1.00 are not equal.
    return Objects.equals(this.paymentMethodId, PaymentDetailsMDTO.paymentMethodId) &&
        Objects.equals(this.paymentType, PaymentDetailsMDTO.paymentType) &&
        Objects.equals(this.creditCardType, PaymentDetailsMDTO.creditCardType) &&
        Objects.equals(this.lastFourDigits, PaymentDetailsMDTO.lastFourDigits) &&
        Objects.equals(this.amountCharged, PaymentDetailsMDTO.amountCharged);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, which keeps equal objects on equal hash
    // codes, BigDecimal scale included.
    return Objects.hash(paymentMethodId, paymentType, creditCardType, lastFourDigits, amountCharged);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentDetailsMDTO {\n");
    sb.append("    paymentMethodId: ").append(toIndentedString(paymentMethodId)).append("\n");
    sb.append("    paymentType: ").append(toIndentedString(paymentType)).append("\n");
    sb.append("    creditCardType: ").append(toIndentedString(creditCardType)).append("\n");
    sb.append("    lastFourDigits: ").append(toIndentedString(lastFourDigits)).append("\n");
    sb.append("    amountCharged: ").append(toIndentedString(amountCharged)).append("\n");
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
    // Indents every line after the first so multi-line values line up; "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }


  public PaymentDetailsMDTO() {
  }




  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The order here (id, payment type, card type, last four digits, amount) must match the reads
    // in PaymentDetailsMDTO(Parcel); reordering one side shifts every later value.
    out.writeValue(this.paymentMethodId);
    out.writeValue(this.paymentType);
    out.writeValue(this.creditCardType);
    out.writeValue(this.lastFourDigits);
    out.writeValue(this.amountCharged);
  }

  public PaymentDetailsMDTO(Parcel in) {
    // The Long and String values are read with no class loader, and each cast assumes the field
    // order that writeToParcel used; a shifted order throws ClassCastException.
    this.paymentMethodId = (Long)in.readValue(null);
    this.paymentType = (String)in.readValue(null);
    this.creditCardType = (String)in.readValue(null);
    this.lastFourDigits = (String)in.readValue(null);
    // amountCharged is read with BigDecimal's class loader and cast back to BigDecimal.
    this.amountCharged = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
  }

  public static final Parcelable.Creator<PaymentDetailsMDTO> CREATOR = new ParcelCreator(22);

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // Keys added to this public static set are visible to every user of the class, since the set
    // is shared and can be changed.
    openapiFields.add("paymentMethodId");
    openapiFields.add("paymentType");
    openapiFields.add("creditCardType");
    openapiFields.add("lastFourDigits");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "amountCharged");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to PaymentDetailsMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null element with a non-empty required set ends in IllegalArgumentException.
      if (jsonElement == null) {
        if (!PaymentDetailsMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", PaymentDetailsMDTO.openapiRequiredFields.toString(), " in PaymentDetailsMDTO is not found in the empty JSON string"));
        }
      }

      // getAsJsonObject throws IllegalStateException when the element is not a JSON object, such
      // as an array or a bare string.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // A missing key or a JSON null passes. Any primitive passes, so {"paymentType": 5} is
      // accepted and {"paymentType": ["x"]} throws.
      if ((jsonObj.get("paymentType") != null && !jsonObj.get("paymentType").isJsonNull()) && !jsonObj.get("paymentType").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `paymentType` to be a primitive type in the JSON string but got `", jsonObj.get("paymentType").toString(), "`"));
      }
      if ((jsonObj.get("creditCardType") != null && !jsonObj.get("creditCardType").isJsonNull()) && !jsonObj.get("creditCardType").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `creditCardType` to be a primitive type in the JSON string but got `", jsonObj.get("creditCardType").toString(), "`"));
      }
      // Only the value's kind is checked here, not its length or content; paymentMethodId and
      // amountCharged are not inspected in this method.
      if ((jsonObj.get("lastFourDigits") != null && !jsonObj.get("lastFourDigits").isJsonNull()) && !jsonObj.get("lastFourDigits").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `lastFourDigits` to be a primitive type in the JSON string but got `", jsonObj.get("lastFourDigits").toString(), "`"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null makes Gson try the next factory for every type other than
       // PaymentDetailsMDTO and its subclasses.
       if (!PaymentDetailsMDTO.class.isAssignableFrom(type.getRawType())) {
        return null;
      }

      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory, so the adapter below gets Gson's next adapter for
      // the class rather than one from this factory.
      final TypeAdapter<PaymentDetailsMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(PaymentDetailsMDTO.class));

      // nullSafe makes a JSON null read as null and a null object write as JSON null before the
      // custom adapter is reached.
      return (TypeAdapter<T>) new PaymentDetailsMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

}

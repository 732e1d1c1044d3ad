package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.StringHelpers;
import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;
import lorrirex.PumpDtoParcelCreator;

/**
 * PumpOrderPaymentMDTO
 */

public class PumpOrderPaymentMDTO implements Parcelable
{
  /**
   * Assigned in the static block below; Android looks up a field of exactly this name to rebuild
   * instances from a Parcel.
   */
  public static final Parcelable.Creator<PumpOrderPaymentMDTO> CREATOR;
  public static final String SERIALIZED_NAME_CREDIT_CARD = "creditCard";

  @SerializedName("creditCard")
  private CreditCardMDTO creditCard;
  public static final String SERIALIZED_NAME_PAYMENT_METHOD_ID = "paymentMethodId";
  @SerializedName("paymentMethodId")
  private Long paymentMethodId;

  public PumpOrderPaymentMDTO()
  {
  }

  /** Converts the JSON string into an instance of PumpOrderPaymentMDTO
   * @return An instance of PumpOrderPaymentMDTO
   */
  public static PumpOrderPaymentMDTO fromJson(final String jsonString) throws IOException
  {
    // Parses with the shared Gson from JSON.getGson(), so adapters registered there apply; a null
    // string yields null.
    return JSON.getGson().fromJson(jsonString, PumpOrderPaymentMDTO.class);
  }

  private String toIndentedString(final Object element)
  {
    if(element == (null))
    {
      return "null";
    }
    // Indents every line after the first by four spaces so a nested object's multi-line text stays
    // under its field label.
    return element.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;
  /**
   * Validate the {@code element} has an expected JsonElement
   *
   * @param element The JSON element
   * @throws IllegalArgumentException if the JSON is invalid with respect to PumpOrderPaymentMDTO
   */
  public static void validateJsonElement(final JsonElement element) throws IOException
  {
    if(element == (null) && !openapiRequiredFields.isEmpty())
    {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in PumpOrderPaymentMDTO is not found in the empty JSON string"));
    }

    // Throws IllegalStateException when the element is not a JSON object, such as an array or a
    // string.
    final JsonObject jsonObj = element.getAsJsonObject();
    // validate the required field `creditCard`
    if(jsonObj.get("creditCard") != null && !jsonObj.get("creditCard").isJsonNull())
    {
      // Nested checks run only for a present, non-null creditCard; an absent key or a JSON null
      // passes.
      CreditCardMDTO.validateJsonElement(jsonObj.get("creditCard"));
    }
  }

  public PumpOrderPaymentMDTO creditCard(CreditCardMDTO creditCard)
  {
    this.creditCard= creditCard;
    return this;
  }

  /** Describe the kinds of special objects contained in this Parcelable instance's marshaled representation.
   * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * Indicate whether some other object is "equal to" this one.
   */
  @Override
  public boolean equals(Object o)
  {
    if(this == (o)){
      return true;
    }
    // The exact-class test means an instance never equals an instance of a subclass.
    if(o == (null) || getClass() != o.getClass())
    {
      return false;

    }
    PumpOrderPaymentMDTO pumpOrderPayment = (PumpOrderPaymentMDTO) o;
    // Uses the same two fields as hashCode; change both together or hashed collections misbehave.
    return Objects.equals(this.paymentMethodId, pumpOrderPayment.paymentMethodId) &&
           Objects.equals(this.creditCard, pumpOrderPayment.creditCard);
  }

  /**
   * Get creditCard
   * @return creditCard
  **/
  @jakarta.annotation.Nullable
  @jakarta.validation.Valid
  public CreditCardMDTO getCreditCard()
  {
    return creditCard;
  }

  /**
   * Get paymentMethodId
   * @return paymentMethodId
  **/
  @jakarta.annotation.Nullable
  public Long getPaymentMethodId()
  {
    return paymentMethodId;
  }

  /**
   * Generate a hash code for this object.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash(paymentMethodId, creditCard);
  }

  public PumpOrderPaymentMDTO paymentMethodId(Long paymentMethodId)
  {
    this.paymentMethodId= paymentMethodId;
    return this;
  }

  public void setCreditCard(CreditCardMDTO creditCard)
  {
    this.creditCard= creditCard;
  }

  public void setPaymentMethodId(Long paymentMethodId)
  {
    this.paymentMethodId= paymentMethodId;
  }

  /**
   * Convert an instance of PumpOrderPaymentMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson()
  {
    return JSON.getGson().toJson(this);
  }

  /**
   * Convert the instance into a readable string representation.
   *
   * @return string representation of the object
   */
  @Override
  public String toString()
  {
    final StringBuilder sb= new StringBuilder("class PumpOrderPaymentMDTO ").append("{\n");
    sb.append("    paymentMethodId: ").append(this.toIndentedString(paymentMethodId)).append("\n");
    sb.append("    creditCard: ").append(this.toIndentedString(creditCard)).append("\n}");
    return sb.toString();
  }

  /** Instructs the Parcel instance to write this object's attributes within it.
   * @param parcel The Parcel in which the object should be written.
   * @param flags Parcelable write flags
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Write order must match the read order in the Parcel constructor: paymentMethodId, then
    // creditCard.
    parcel.writeValue(this.paymentMethodId);
    parcel.writeValue(this.creditCard);
  }

  /** Class used internally at runtime to create instances of PumpOrderPaymentMDTO from Parcels. */
  static
  {
    CREATOR= new PumpDtoParcelCreator(12);
  }

  /**
   * Creates a new custom type adapter for the Gson instance.
   */
  public static class CustomTypeAdapterFactory implements com.google.gson.TypeAdapterFactory
  {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
      if(!PumpOrderPaymentMDTO.class.isAssignableFrom(type.getRawType()))
      {
        return (null);
      }
      TypeAdapter<JsonElement> adapter= gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory, so the wrapped adapter never calls back into it and
      // recurses.
      TypeAdapter<T> delegateAdapter= (TypeAdapter<T>) gson.getDelegateAdapter(this, TypeToken.get(PumpOrderPaymentMDTO.class));
      // nullSafe maps JSON null to a null object and back without reaching the wrapped adapter.
      return (TypeAdapter<T>) new PumpOrderPaymentTypeAdapter(delegateAdapter, adapter).nullSafe();
    }
  }

  /** Instantiates an instance of PumpOrderPaymentMDTO to be retrieved from the Parcel. */
  public PumpOrderPaymentMDTO(Parcel in)
  {
    this.paymentMethodId= (Long) in.readValue(null);
    // The nested object needs its class's loader to be resolved; the Long above reads back without
    // one.
    this.creditCard= (CreditCardMDTO) in.readValue(CreditCardMDTO.class.getClassLoader());
  }

  static
  {
    openapiFields= new HashSet<String>();
    openapiFields.add("paymentMethodId");
    // a set of required properties/fields (JSON key names)
    openapiRequiredFields= AppUtils.addAndNewSet(openapiFields, "creditCard");
  }
}

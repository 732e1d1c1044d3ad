/*
 * Holds the payment part of an order, which is a payment method id plus optional credit-card and
 * mobile-payment details, and moves it between Gson JSON and Android Parcels. Fluent setters and
 * plain setters change the same three fields, and equals, hashCode, toString and writeToParcel all
 * read those fields. JSON conversion goes through the shared Gson from JSON.getGson(), and
 * CustomTypeAdapterFactory supplies this type's adapter to it. validateJsonElement checks a parsed
 * tree and passes each nested object to that nested type's own validator. The Parcel constructor
 * must read the fields in the same order that writeToParcel writes them.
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

public class OrderPaymentMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_PAYMENT_METHOD_ID = "paymentMethodId";
  @SerializedName(SERIALIZED_NAME_PAYMENT_METHOD_ID)
  private Long paymentMethodId;

  public static final String SERIALIZED_NAME_CREDIT_CARD = "creditCard";
  @SerializedName(SERIALIZED_NAME_CREDIT_CARD)
  private CreditCardMDTO creditCard;

  public static final String SERIALIZED_NAME_MOBILE_PAYMENT = "mobilePayment";
  @SerializedName(SERIALIZED_NAME_MOBILE_PAYMENT)
  private MobilePaymentMDTO mobilePayment;

  public OrderPaymentMDTO() {
  }

  /**
   * Fluent form of setPaymentMethodId that returns this so calls chain, e.g. new
   * OrderPaymentMDTO().paymentMethodId(5L).creditCard(card) sets both fields and yields the same
   * object.
   */
  public OrderPaymentMDTO paymentMethodId(Long paymentMethodId) {
    
    this.paymentMethodId = paymentMethodId;
    return this;
  }

  @jakarta.annotation.Nullable

  public Long getPaymentMethodId() {
    return paymentMethodId;
  }


  public void setPaymentMethodId(Long paymentMethodId) {
    this.paymentMethodId = paymentMethodId;
  }


  public OrderPaymentMDTO creditCard(CreditCardMDTO creditCard) {
    
    this.creditCard = creditCard;
    return this;
  }

  @jakarta.annotation.Nullable
  @jakarta.validation.Valid
  public CreditCardMDTO getCreditCard() {
    return creditCard;
  }


  public void setCreditCard(CreditCardMDTO creditCard) {
    this.creditCard = creditCard;
  }


  public OrderPaymentMDTO mobilePayment(MobilePaymentMDTO mobilePayment) {
    
    this.mobilePayment = mobilePayment;
    return this;
  }

  @jakarta.annotation.Nullable
  @jakarta.validation.Valid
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
    OrderPaymentMDTO orderPaymentMDTO = (OrderPaymentMDTO) o;
    // Compares field by field with Objects.equals, so two null fields count as equal, and the
    // nested DTOs are compared through their own equals methods.
    return Objects.equals(this.paymentMethodId, orderPaymentMDTO.paymentMethodId) &&
        Objects.equals(this.creditCard, orderPaymentMDTO.creditCard) &&
        Objects.equals(this.mobilePayment, orderPaymentMDTO.mobilePayment);
  }

  @Override
  public int hashCode() {
    // Built from the same three fields that equals compares, so equal objects get equal hash
    // codes.
    return Objects.hash(paymentMethodId, creditCard, mobilePayment);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderPaymentMDTO {\n");
    // toIndentedString shifts a nested object's multi-line toString four spaces right so that it
    // sits under its label.
    sb.append("    paymentMethodId: ").append(toIndentedString(paymentMethodId)).append("\n");
    sb.append("    creditCard: ").append(toIndentedString(creditCard)).append("\n");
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
    // Example: a nested value printing as "class X {\n    a: 1\n}" becomes "class X {\n        a:
    // 1\n    }", because every line after the first gains four spaces. A value with no line breaks
    // is returned unchanged.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Lists every JSON key this type maps. The set is public, static and mutable, so it is shared by
   * all callers.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("paymentMethodId");
    openapiFields.add("creditCard");
    openapiFields.add("mobilePayment");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // The static block adds no names to openapiRequiredFields for this type, so this throw is
        // not reached.
        if (!OrderPaymentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in OrderPaymentMDTO is not found in the empty JSON string", OrderPaymentMDTO.openapiRequiredFields.toString()));
        }
      }
      // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON object,
      // for example an array or a string.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the optional field `creditCard`
      if (jsonObj.get("creditCard") != null && !jsonObj.get("creditCard").isJsonNull()) {
        // Validation is delegated, so a problem inside the card object is reported by
        // CreditCardMDTO's validator.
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
       // Returning null tells Gson that this factory does not handle the type, so Gson asks the
       // next factory.
       if (!OrderPaymentMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'OrderPaymentMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory and returns the adapter that the remaining
       // factories would produce. The custom adapter can then delegate to it without calling back
       // into itself.
       final TypeAdapter<OrderPaymentMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(OrderPaymentMDTO.class));

       // nullSafe makes JSON null read as a null object and a null object write as JSON null,
       // without calling the wrapped adapter.
       return (TypeAdapter<T>) new OrderPaymentMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }


  public String toJson() {
    // Uses the shared Gson, so the output depends on whatever adapters are registered on it.
    return JSON.getGson().toJson(this);
  }

  public static OrderPaymentMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, OrderPaymentMDTO.class);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue tags each value with its type, so null fields are written too. The Parcel
    // constructor must read the values back in exactly this order.
    out.writeValue(this.paymentMethodId);
    out.writeValue(this.creditCard);
    out.writeValue(this.mobilePayment);
  }

  public static final Parcelable.Creator<OrderPaymentMDTO> CREATOR = new Parcelable.Creator<OrderPaymentMDTO>() {
      @Override
      public OrderPaymentMDTO createFromParcel(Parcel in) {
        return new OrderPaymentMDTO(in);
      }

      @Override
      public OrderPaymentMDTO[] newArray(int size) {
        return new OrderPaymentMDTO[size];
      }
    };

  public OrderPaymentMDTO(Parcel in) {
    // Reads in writeToParcel's order. The class loaders let the nested DTO classes be found when
    // they are rebuilt from the Parcel.
    this.paymentMethodId = (Long) in.readValue(null);
    this.creditCard = (CreditCardMDTO) in.readValue(CreditCardMDTO.class.getClassLoader());
    this.mobilePayment = (MobilePaymentMDTO) in.readValue(MobilePaymentMDTO.class.getClassLoader());
  }
}

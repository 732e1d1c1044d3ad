/*
 * Holds the fields of a credit-card add request: card number, security code, card type, expiration
 * month and year, and a nested UserAddressMDTO. It moves them between three forms: Java fields set
 * through fluent or plain setters, JSON through the shared Gson returned by JSON.getGson(), and an
 * Android Parcel. validateJsonElement can check a parsed JsonElement against the static
 * openapiRequiredFields set built in the static initializer, and it hands the address to
 * UserAddressMDTO.validateJsonElement. CustomTypeAdapterFactory lets a Gson instance route this
 * type through AddCreditCardMDTOTypeAdapter, wrapped to be null-safe. writeToParcel and the Parcel
 * constructor must keep the same field order, because the parcel stores values without names.
 */
package com.veldaro.mbff.dto;

import android.os.Parcelable;

import binding.MessageFormatter;
import app.ui.listeners.SavedStateCreator;
import collections.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * AddCreditCardMDTO
 */
public class AddCreditCardMDTO implements Parcelable {
  /**
   * Each SERIALIZED_NAME constant is the JSON key Gson uses for the field below it. The static
   * initializer and validateJsonElement repeat the same literals, so a rename must change all
   * three places.
   */
  public static final String SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_MONTH = "creditCardExpirationMonth";
  @SerializedName(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_MONTH)
  private Integer creditCardExpirationMonth;

  public static final String SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_YEAR = "creditCardExpirationYear";
  @SerializedName(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_YEAR)
  private Integer creditCardExpirationYear;

  public static final String SERIALIZED_NAME_CREDIT_CARD_NUMBER = "creditCardNumber";
  @SerializedName(SERIALIZED_NAME_CREDIT_CARD_NUMBER)
  private String creditCardNumber;

  public static final String SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE = "creditCardSecurityCode";
  @SerializedName(SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE)
  private String creditCardSecurityCode;

  public static final String SERIALIZED_NAME_CREDIT_CARD_TYPE = "creditCardType";
  @SerializedName(SERIALIZED_NAME_CREDIT_CARD_TYPE)
  private String creditCardType;

  /**
   * The key is addressDTO although the type is UserAddressMDTO; validateJsonElement passes the
   * value under this key to UserAddressMDTO's own validator.
   */
  public static final String SERIALIZED_NAME_ADDRESS_D_T_O = "addressDTO";
  @SerializedName(SERIALIZED_NAME_ADDRESS_D_T_O)
  private UserAddressMDTO addressDTO;

  /**
   * These sets are filled once by the static initializer. They are public and mutable, so any code
   * that adds to them or clears them changes what validateJsonElement demands for every instance.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  public AddCreditCardMDTO() {
  }

  /**
   * Fluent setter that stores the value and returns this so calls can be chained, e.g. new
   * AddCreditCardMDTO().creditCardType(t).creditCardNumber(n); every other field has the same
   * pattern.
   */
  public AddCreditCardMDTO addressDTO(UserAddressMDTO addressDTO) {
    this.addressDTO = addressDTO;
    return this;
  }

   /**
   * Get addressDTO
   * @return addressDTO
  **/
  @Nonnull
  @Valid
  @NotNull
  public UserAddressMDTO getAddressDTO() {
    // @NotNull and @Valid are declarations for Jakarta Validation, which also cascades into the
    // address. Neither this getter nor the setters enforce them, so this returns null until a
    // setter or deserialization fills the field.
    return addressDTO;
  }


  public void setAddressDTO(UserAddressMDTO addressDTO) {
    this.addressDTO = addressDTO;
  }


  public AddCreditCardMDTO creditCardExpirationMonth(Integer creditCardExpirationMonth) {
    this.creditCardExpirationMonth = creditCardExpirationMonth;
    return this;
  }

   /**
   * Get creditCardExpirationMonth
   * @return creditCardExpirationMonth
  **/
  @Nonnull
  @NotNull
  public Integer getCreditCardExpirationMonth() {
    return creditCardExpirationMonth;
  }


  public void setCreditCardExpirationMonth(Integer creditCardExpirationMonth) {
    this.creditCardExpirationMonth = creditCardExpirationMonth;
  }


  public AddCreditCardMDTO creditCardExpirationYear(Integer creditCardExpirationYear) {
    this.creditCardExpirationYear = creditCardExpirationYear;
    return this;
  }

   /**
   * Get creditCardExpirationYear
   * @return creditCardExpirationYear
  **/
  @Nonnull
  @NotNull
  public Integer getCreditCardExpirationYear() {
    return creditCardExpirationYear;
  }


  public void setCreditCardExpirationYear(Integer creditCardExpirationYear) {
    this.creditCardExpirationYear = creditCardExpirationYear;
  }


  public AddCreditCardMDTO creditCardNumber(String creditCardNumber) {
    this.creditCardNumber = creditCardNumber;
    return this;
  }

   /**
   * Get creditCardNumber
   * @return creditCardNumber
  **/
  @Nonnull
  @NotNull
  public String getCreditCardNumber() {
    return creditCardNumber;
  }


  public void setCreditCardNumber(String creditCardNumber) {
    this.creditCardNumber = creditCardNumber;
  }


  public AddCreditCardMDTO creditCardSecurityCode(String creditCardSecurityCode) {
    this.creditCardSecurityCode = creditCardSecurityCode;
    return this;
  }

   /**
   * Get creditCardSecurityCode
   * @return creditCardSecurityCode
  **/
  @Nonnull
  @NotNull
  public String getCreditCardSecurityCode() {
    return creditCardSecurityCode;
  }


  public void setCreditCardSecurityCode(String creditCardSecurityCode) {
    this.creditCardSecurityCode = creditCardSecurityCode;
  }


  public AddCreditCardMDTO creditCardType(String creditCardType) {
    this.creditCardType = creditCardType;
    return this;
  }

   /**
   * Get creditCardType
   * @return creditCardType
  **/
  @Nonnull
  @NotNull
  public String getCreditCardType() {
    return creditCardType;
  }


  public void setCreditCardType(String creditCardType) {
    this.creditCardType = creditCardType;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because the test uses getClass() and not instanceof, a subclass instance never equals a
    // plain AddCreditCardMDTO, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddCreditCardMDTO addCreditCardMDTO = (AddCreditCardMDTO) o;
    // All six fields are compared with Objects.equals, so two nulls in the same field count as
    // equal.
    return Objects.equals(this.creditCardExpirationMonth, addCreditCardMDTO.creditCardExpirationMonth) &&
        Objects.equals(this.creditCardExpirationYear, addCreditCardMDTO.creditCardExpirationYear) &&
        Objects.equals(this.creditCardNumber, addCreditCardMDTO.creditCardNumber) &&
        Objects.equals(this.creditCardSecurityCode, addCreditCardMDTO.creditCardSecurityCode) &&
        Objects.equals(this.creditCardType, addCreditCardMDTO.creditCardType) &&
        Objects.equals(this.addressDTO, addCreditCardMDTO.addressDTO);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects get equal hash codes; a
    // field added to one method must be added to the other.
    return Objects.hash(creditCardExpirationMonth, creditCardExpirationYear, creditCardNumber, creditCardSecurityCode, creditCardType, addressDTO);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AddCreditCardMDTO {\n");
    sb.append("    creditCardExpirationMonth: ").append(toIndentedString(creditCardExpirationMonth)).append("\n");
    sb.append("    creditCardExpirationYear: ").append(toIndentedString(creditCardExpirationYear)).append("\n");
    sb.append("    creditCardNumber: ").append(toIndentedString(creditCardNumber)).append("\n");
    sb.append("    creditCardSecurityCode: ").append(toIndentedString(creditCardSecurityCode)).append("\n");
    sb.append("    creditCardType: ").append(toIndentedString(creditCardType)).append("\n");
    // The nested address goes through toIndentedString, so the lines of its own multi-line
    // toString stay indented under the addressDTO label.
    sb.append("    addressDTO: ").append(toIndentedString(addressDTO)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Each line break becomes a break followed by four spaces, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  public static AddCreditCardMDTO fromJson(String jsonString) throws IOException {
    // Uses the shared Gson and does not call validateJsonElement. With a null input, Gson returns
    // null instead of an object.
    return JSON.getGson().fromJson(jsonString, AddCreditCardMDTO.class);
  }

  public String toJson() {
    // Serializes through the same shared Gson, so the output keys are the @SerializedName values.
    return JSON.getGson().toJson(this);
  }

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // Only five keys are added here; addressDTO is passed to AppUtils.addAndNewSet when the
    // required set is built.
    openapiFields.add("creditCardExpirationMonth");
    openapiFields.add("creditCardExpirationYear");
    openapiFields.add("creditCardNumber");
    openapiFields.add("creditCardSecurityCode");
    openapiFields.add("creditCardType");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "addressDTO");
    // Whatever addAndNewSet returns, after these adds the set holds all six key names. A HashSet
    // keeps a single copy of a name, so adding one that is already present leaves the set
    // unchanged.
    openapiRequiredFields.add("creditCardExpirationMonth");
    openapiRequiredFields.add("creditCardExpirationYear");
    openapiRequiredFields.add("creditCardNumber");
    openapiRequiredFields.add("creditCardSecurityCode");
    openapiRequiredFields.add("creditCardType");
    openapiRequiredFields.add("addressDTO");
  }

  /**
    * Validates the JSON Element and throws an exception if issues found
    *
    * @param jsonElement JSON Element
    * @throws IOException if the JSON Element is invalid with respect to AddCreditCardMDTO
    */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // The required set is never empty after the static initializer, so a null element always
      // ends here with IllegalArgumentException, not the IOException the signature declares.
      if (jsonElement == null) {
        if (!AddCreditCardMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", AddCreditCardMDTO.openapiRequiredFields.toString(), " in AddCreditCardMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : AddCreditCardMDTO.openapiRequiredFields) {
        // Only presence is checked. A key whose value is JSON null passes, so {"creditCardNumber":
        // null} gets through this loop and is rejected by the primitive check below.
        // getAsJsonObject throws IllegalStateException if the element is an array or a primitive.
        // The first missing key in HashSet iteration order is the one reported.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField , "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        // The get calls below cannot return null, because the loop has already shown that every
        // required key is present.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Strings, numbers and booleans are JSON primitives, so a number such as 123 passes, while
      // objects, arrays and JSON null fail. The expiration month and year get no type check here.
      if (!jsonObj.get("creditCardNumber").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `creditCardNumber` to be a primitive type in the JSON string but got `", jsonObj.get("creditCardNumber").toString() , "`"));
      }
      if (!jsonObj.get("creditCardSecurityCode").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `creditCardSecurityCode` to be a primitive type in the JSON string but got `", jsonObj.get("creditCardSecurityCode").toString() , "`"));
      }
      if (!jsonObj.get("creditCardType").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `creditCardType` to be a primitive type in the JSON string but got `", jsonObj.get("creditCardType").toString() , "`"));
      }
      // validate the required field `addressDTO`
      UserAddressMDTO.validateJsonElement(jsonObj.get("addressDTO"));
  }

  /**
   * When registered with a Gson builder, this factory makes that Gson use
   * AddCreditCardMDTOTypeAdapter for this class and for any requested type assignable to it.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
      @SuppressWarnings("unchecked")
      @Override
      public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
             // Returning null tells Gson that this factory does not handle the type, so Gson asks
             // the next factory.
             if (!AddCreditCardMDTO.class.isAssignableFrom(type.getRawType())) {
                 return null; // this class only serializes 'AddCreditCardMDTO' and its subtypes
             }
             final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
             // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise
             // use, so the custom adapter can fall back to it without calling itself in a loop.
             final TypeAdapter<AddCreditCardMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(AddCreditCardMDTO.class));
             // nullSafe writes JSON null for a null object and reads JSON null as null without
             // calling the wrapped adapter. The cast is unchecked because the adapter is built for
             // AddCreditCardMDTO but returned as TypeAdapter<T>.
             return (TypeAdapter<T>) new AddCreditCardMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
         }
     }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeValue stores a type tag with each value, so null fields survive the round trip. The
        // order here must match the reads in the Parcel constructor.
        dest.writeValue(creditCardExpirationMonth);
        dest.writeValue(creditCardExpirationYear);
        dest.writeValue(creditCardNumber);
        dest.writeValue(creditCardSecurityCode);
        dest.writeValue(creditCardType);
        dest.writeValue(addressDTO);
    }


    public AddCreditCardMDTO(android.os.Parcel in) {
        // Reads in the order writeToParcel wrote. A wrong order either throws ClassCastException
        // on a cast or, between the three String fields, silently swaps values, e.g. the number
        // and the security code.
        creditCardExpirationMonth = (Integer) in.readValue(null);
        creditCardExpirationYear = (Integer) in.readValue(null);
        creditCardNumber = (String) in.readValue(null);
        creditCardSecurityCode = (String) in.readValue(null);
        creditCardType = (String) in.readValue(null);
        // UserAddressMDTO's class loader is passed so Parcel can load that class when it rebuilds
        // the address.
        addressDTO = (UserAddressMDTO) in.readValue(UserAddressMDTO.class.getClassLoader());
    }


    /**
     * Android finds the static field named CREATOR by reflection when it unparcels an object. Here
     * SavedStateCreator builds it with 19, where the sibling classes pass 20 and 21.
     */
    public static final Parcelable.Creator<AddCreditCardMDTO> CREATOR = new SavedStateCreator(19);

}

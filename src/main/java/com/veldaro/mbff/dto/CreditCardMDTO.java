/*
 * Models a credit-card payment method as a subclass of PaymentMethodMDTO that can be turned into
 * JSON through Gson and passed between Android components as a Parcel. Values are set through
 * chainable builder-style methods or plain setters, read through getters, and converted to or from
 * JSON by fromJson and toJson using the shared Gson from JSON.getGson(). Before Gson binds an
 * object, validateJsonElement checks a raw JsonElement against the key sets built in the static
 * block and hands the nested address to UserAddressMDTO. writeToParcel and the Parcel constructor
 * must both handle the superclass state first and then the same eight fields in the same order.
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
import lorrirex.GiftDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Extends PaymentMethodMDTO, so equals, hashCode, toString and parcelling each combine this
 * class's eight fields with the state handled by the superclass.
 */
public class CreditCardMDTO extends PaymentMethodMDTO implements Parcelable {

    public static final String SERIALIZED_NAME_CREDIT_CARD_TYPE = "creditCardType";
    @SerializedName(SERIALIZED_NAME_CREDIT_CARD_TYPE)
    private String creditCardType;

    public static final String SERIALIZED_NAME_LAST_FOUR = "lastFour";
    @SerializedName(SERIALIZED_NAME_LAST_FOUR)
    private String lastFour;

    public static final String SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_MONTH = "creditCardExpirationMonth";
    @SerializedName(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_MONTH)
    private Integer creditCardExpirationMonth;

    public static final String SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_YEAR = "creditCardExpirationYear";
    @SerializedName(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_YEAR)
    private Integer creditCardExpirationYear;

    public static final String SERIALIZED_NAME_EXPIRED = "expired";
    @SerializedName(SERIALIZED_NAME_EXPIRED)
    private Boolean expired;

    public static final String SERIALIZED_NAME_CREDIT_CARD_NUMBER = "creditCardNumber";
    @SerializedName(SERIALIZED_NAME_CREDIT_CARD_NUMBER)
    private String creditCardNumber;

    public static final String SERIALIZED_NAME_ADDRESS_D_T_O = "addressDTO";
    @SerializedName(SERIALIZED_NAME_ADDRESS_D_T_O)
    private UserAddressMDTO addressDTO;

    public static final String SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE = "creditCardSecurityCode";
    @SerializedName(SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE)
    private String creditCardSecurityCode;

    public CreditCardMDTO() {
    }

    /**
     * Each builder-style method assigns its field and returns this, so calls can be chained, e.g.
     * new CreditCardMDTO().creditCardType(t).lastFour("1234"); none of them checks the value it is
     * given.
     */
    public CreditCardMDTO addressDTO(UserAddressMDTO addressDTO) {
        this.addressDTO = addressDTO;
        return this;
    }

    public CreditCardMDTO creditCardExpirationMonth(Integer creditCardExpirationMonth) {
        this.creditCardExpirationMonth = creditCardExpirationMonth;
        return this;
    }

    public CreditCardMDTO creditCardExpirationYear(Integer creditCardExpirationYear) {
        this.creditCardExpirationYear = creditCardExpirationYear;
        return this;
    }

    public CreditCardMDTO creditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
        return this;
    }

    public CreditCardMDTO creditCardSecurityCode(String creditCardSecurityCode) {
        this.creditCardSecurityCode = creditCardSecurityCode;
        return this;
    }

    public CreditCardMDTO creditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
        return this;
    }

    /**
     * Get creditCardType
     *
     * @return creditCardType
     */
    @Nonnull
    @NotNull
    public String getCreditCardType() {
        // Returns the field as stored; @Nonnull and @NotNull state the contract for tools and Bean
        // Validation, but nothing here stops the result being null when the value was never set.
        return creditCardType;
    }

    public CreditCardMDTO expired(Boolean expired) {
        this.expired = expired;
        return this;
    }

    /**
     * Get addressDTO
     *
     * @return addressDTO
     */
    @Nullable
    @Valid
    public UserAddressMDTO getAddressDTO() {
        return addressDTO;
    }

    /**
     * Get creditCardExpirationMonth
     *
     * @return creditCardExpirationMonth
     */
    @Nonnull
    @NotNull
    public Integer getCreditCardExpirationMonth() {
        return creditCardExpirationMonth;
    }

    /**
     * Get creditCardExpirationYear
     *
     * @return creditCardExpirationYear
     */
    @Nonnull
    @NotNull
    public Integer getCreditCardExpirationYear() {
        return creditCardExpirationYear;
    }

    /**
     * Get creditCardNumber
     *
     * @return creditCardNumber
     */
    @Nullable
    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    /**
     * Get creditCardSecurityCode
     *
     * @return creditCardSecurityCode
     */
    @Nullable
    public String getCreditCardSecurityCode() {
        return creditCardSecurityCode;
    }

    /**
     * This is the last four numbers from the credit card
     *
     * @return lastFour
     */
    @Nonnull
    @NotNull
    @Size(max = 4, min = 4)
    public String getLastFour() {
        // The @Size(min = 4, max = 4) rule is only checked when Bean Validation runs; lastFour and
        // setLastFour accept a string of any length.
        return lastFour;
    }

    /**
     * Get expired
     *
     * @return expired
     */
    @Nonnull
    @NotNull
    public Boolean getExpired() {
        return expired;
    }

    public CreditCardMDTO lastFour(String lastFour) {
        this.lastFour = lastFour;
        return this;
    }

    /**
     * The plain setters assign the same fields as the builder-style methods but return nothing, so
     * they cannot be chained.
     */
    public void setAddressDTO(UserAddressMDTO addressDTO) {
        this.addressDTO = addressDTO;
    }

    public void setCreditCardExpirationMonth(Integer creditCardExpirationMonth) {
        this.creditCardExpirationMonth = creditCardExpirationMonth;
    }

    public void setCreditCardExpirationYear(Integer creditCardExpirationYear) {
        this.creditCardExpirationYear = creditCardExpirationYear;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public void setCreditCardSecurityCode(String creditCardSecurityCode) {
        this.creditCardSecurityCode = creditCardSecurityCode;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    public void setLastFour(String lastFour) {
        this.lastFour = lastFour;
    }

    /**
     * Create an instance of CreditCardMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of CreditCardMDTO
     * @throws IOException if the JSON string is invalid with respect to CreditCardMDTO
     */
    public static CreditCardMDTO fromJson(String jsonString) throws IOException {
        // Parsing goes entirely through the Gson from JSON.getGson(), so the adapters registered
        // there decide how the object is read; this method adds no checks of its own.
        return JSON.getGson().fromJson(jsonString, CreditCardMDTO.class);
    }

    /**
     * Convert the instance into JSON string
     *
     * @return JSON string
     */
    @Override
    public String toJson() {
        // Because this overrides the superclass method, a caller holding a PaymentMethodMDTO
        // reference to a card still gets this version, and Gson serializes the runtime object
        // including the card fields.
        return JSON.getGson().toJson(this);
    }

    /**
     * Renders null as the text "null" and shifts every line after the first four spaces to the
     * right, so a nested object's multi-line toString stays indented inside this one; for example
     * "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {
        // Builds a block that starts with the superclass toString and then has one "name: value"
        // line per field; the builder, the last field value and the closing brace are passed
        // together to StringHelpers.appendTwo.
        return StringHelpers.appendTwo(new StringBuilder().append("class CreditCardMDTO {\n    ")
                .append(toIndentedString(super.toString())).append("\n").append("    creditCardType: ")
                .append(toIndentedString(creditCardType)).append("\n").append("    lastFour: ").append(toIndentedString(lastFour)).append("\n")
                .append("    creditCardExpirationMonth: ").append(toIndentedString(creditCardExpirationMonth)).append("\n")
                .append("    creditCardExpirationYear: ").append(toIndentedString(creditCardExpirationYear)).append("\n")
                .append("    expired: ").append(toIndentedString(expired)).append("\n").append("    creditCardNumber: ")
                .append(toIndentedString(creditCardNumber)).append("\n").append("    addressDTO: ").append(toIndentedString(addressDTO)).append("\n")
                .append("    creditCardSecurityCode: "), toIndentedString(creditCardSecurityCode), "\n}");
    }

    /**
     * Public static mutable sets filled once in the static block; openapiFields lists the JSON
     * keys this type knows, and openapiRequiredFields is the set validateJsonElement checks for
     * presence.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        // The four keys id, defaultMethod, name and paymentType are written as string literals
        // rather than as constants of this class.
        openapiFields.add("id");
        openapiFields.add("defaultMethod");
        openapiFields.add("name");
        openapiFields.add("paymentType");
        openapiFields.add(SERIALIZED_NAME_CREDIT_CARD_TYPE);
        openapiFields.add(SERIALIZED_NAME_LAST_FOUR);
        openapiFields.add(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_MONTH);
        openapiFields.add(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_YEAR);
        openapiFields.add(SERIALIZED_NAME_EXPIRED);
        openapiFields.add(SERIALIZED_NAME_CREDIT_CARD_NUMBER);
        openapiFields.add(SERIALIZED_NAME_ADDRESS_D_T_O);

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE);
        // The declared type is HashSet, so adding a key that is already present leaves the set
        // unchanged.
        openapiRequiredFields.add(SERIALIZED_NAME_CREDIT_CARD_TYPE);
        openapiRequiredFields.add(SERIALIZED_NAME_LAST_FOUR);
        openapiRequiredFields.add(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_MONTH);
        openapiRequiredFields.add(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_YEAR);
        openapiRequiredFields.add(SERIALIZED_NAME_EXPIRED);
        openapiRequiredFields.add("defaultMethod");
        openapiRequiredFields.add("paymentType");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Element is invalid with respect to CreditCardMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // A null element with a non-empty required set is reported as an IllegalArgumentException
        // whose message lists every required key.
        if (jsonElement == null) {
            if (!CreditCardMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
                        CreditCardMDTO.openapiRequiredFields.toString(), " in CreditCardMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : CreditCardMDTO.openapiRequiredFields) {
            // Presence is tested with get(key) == null, so a key present with a JSON null value
            // passes here; the type checks below then reject null for creditCardType and lastFour,
            // because JsonNull is not a JSON primitive. getAsJsonObject throws
            // IllegalStateException when the element is not a JSON object.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField,
                        "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Required string fields must be JSON primitives, so a number or boolean passes while an
        // object or array is rejected; for example {"creditCardType": {}} throws.
        if (!jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_TYPE).isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `creditCardType` to be a primitive type in the JSON string but got `",
                    jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_TYPE).toString(), "`"));
        }
        if (!jsonObj.get(SERIALIZED_NAME_LAST_FOUR).isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `lastFour` to be a primitive type in the JSON string but got `",
                    jsonObj.get(SERIALIZED_NAME_LAST_FOUR).toString(), "`"));
        }
        // Optional string fields are checked only when the key is present and not JSON null; a
        // primitive value passes and anything else throws.
        if ((jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_NUMBER) != null &&
                !jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_NUMBER).isJsonNull()) &&
                !jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_NUMBER).isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `creditCardNumber` to be a primitive type in the JSON string but got `",
                    jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_NUMBER).toString(), "`"));
        }
        // validate the optional field `addressDTO`
        if (jsonObj.get(SERIALIZED_NAME_ADDRESS_D_T_O) != null && !jsonObj.get(SERIALIZED_NAME_ADDRESS_D_T_O).isJsonNull()) {
            // The nested address is validated by UserAddressMDTO, so its own rules apply whenever
            // addressDTO holds a non-null value.
            UserAddressMDTO.validateJsonElement(jsonObj.get(SERIALIZED_NAME_ADDRESS_D_T_O));
        }
        if ((jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE) != null &&
                !jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE).isJsonNull()) &&
                !jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE).isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `creditCardSecurityCode` to be a primitive type in the JSON string but got `",
                    jsonObj.get(SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE).toString(), "`"));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means a CreditCardMDTO never equals an
        // instance of a subclass, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com.veldaro.mbff.dto.CreditCardMDTO creditCardDTO = (com.veldaro.mbff.dto.CreditCardMDTO) o;
        // Field equality is combined with the superclass equals, so two cards that differ only in
        // inherited state are unequal.
        return Objects.equals(this.creditCardType, creditCardDTO.creditCardType) &&
                Objects.equals(this.lastFour, creditCardDTO.lastFour) &&
                Objects.equals(this.creditCardExpirationMonth, creditCardDTO.creditCardExpirationMonth) &&
                Objects.equals(this.creditCardExpirationYear, creditCardDTO.creditCardExpirationYear) &&
                Objects.equals(this.expired, creditCardDTO.expired) &&
                Objects.equals(this.creditCardNumber, creditCardDTO.creditCardNumber) &&
                Objects.equals(this.addressDTO, creditCardDTO.addressDTO) &&
                Objects.equals(this.creditCardSecurityCode, creditCardDTO.creditCardSecurityCode) &&
                com.veldaro.mbff.dto.CreditCardMDTO.super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields plus the superclass hash, so objects that equals treats as
        // equal produce the same hash.
        return Objects.hash(creditCardType, lastFour, creditCardExpirationMonth, creditCardExpirationYear,
                expired, creditCardNumber, addressDTO, creditCardSecurityCode, com.veldaro.mbff.dto.CreditCardMDTO.super.hashCode());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; it is a
     * GiftDtoParcelCreator constructed with 4.
     */
    public static final Parcelable.Creator<com.veldaro.mbff.dto.CreditCardMDTO> CREATOR = new GiftDtoParcelCreator(4);
    @Override
    public int describeContents() {
        // Returns 0 because no special contents flags, such as a file descriptor, are declared.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The superclass writes its state first, and the Parcel constructor calls super(in) first,
        // so both sides read and write the stream in the same order; writeValue tags each value
        // with its type, which lets null fields round-trip.
        super.writeToParcel(out, flags);
        out.writeValue(creditCardType);
        out.writeValue(lastFour);
        out.writeValue(creditCardExpirationMonth);
        out.writeValue(creditCardExpirationYear);
        out.writeValue(expired);
        out.writeValue(creditCardNumber);
        out.writeValue(addressDTO);
        out.writeValue(creditCardSecurityCode);

    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them; changing either order, or
     * adding a field on one side only, shifts every later read and makes the casts fail.
     */
    public CreditCardMDTO(Parcel in) {
        super(in);
        this.creditCardType = (String) in.readValue(null);
        this.lastFour = (String) in.readValue(null);
        this.creditCardExpirationMonth = (Integer) in.readValue(null);
        this.creditCardExpirationYear = (Integer) in.readValue(null);
        this.expired = (Boolean) in.readValue(null);
        this.creditCardNumber = (String) in.readValue(null);
        // The address is read with UserAddressMDTO's class loader so that readValue can find its
        // Parcelable creator; the other values are platform types, for which a null loader is
        // enough.
        this.addressDTO = (UserAddressMDTO) in.readValue(UserAddressMDTO.class.getClassLoader());
        this.creditCardSecurityCode = (String) in.readValue(null);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson that this factory does not handle the type, so Gson tries
            // the next registered factory.
            if (!com.veldaro.mbff.dto.CreditCardMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'CreditCardMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter(this, ...) returns the adapter Gson would use if this factory
            // were skipped, which keeps the factory from resolving to itself; both adapters go to
            // CreditCardMDTOAdapter, and nullSafe reads a JSON null as null and writes a null
            // object as JSON null.
            final TypeAdapter<CreditCardMDTO> thisAdapter = gson
                    .getDelegateAdapter(this, TypeToken.get(CreditCardMDTO.class));

            return (TypeAdapter<T>) new CreditCardMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

}

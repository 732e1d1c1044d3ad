/*
 * Holds a credit-card payment method that adds card fields to those of PaymentMethodMDTO. It
 * converts to and from JSON through the shared Gson instance returned by JSON.getGson(), and it
 * can check a raw JSON tree against the static sets of known and required field names before
 * binding. It also travels through an Android Parcel: the parent's fields are written and read
 * first, then this class's eight fields in one fixed order that the Parcel constructor and
 * writeToParcel must share. Chainable setters return the same instance, and equals, hashCode and
 * toString each fold in the parent's result.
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
import lorrirex.GiftDtoParcelCreator;
import app.binding.StringHelpers;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class CreditCard1MDTO extends PaymentMethodMDTO implements Parcelable {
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

    /**
     * Names every JSON key this type accepts, including the four parent keys id, defaultMethod,
     * name and paymentType; it is filled once in the static block below.
     */
    public static HashSet<String> openapiFields;

    /**
     * validateJsonElement throws if any key in this set is absent from the object; a key present
     * with a JSON null value still counts as present here.
     */
    public static HashSet<String> openapiRequiredFields;
    /**
     * When Gson asks this factory for an adapter, it answers only for CreditCard1MDTO or a
     * subclass and builds one from two parts: Gson's delegate adapter for this class and a
     * JsonElement adapter.
     */
    static public class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!CreditCard1MDTO.class.isAssignableFrom(type.getRawType())) {
                // Returning null tells Gson that this factory declines, so Gson goes on to try the
                // other factories for the type.
                return null; // this class only serializes 'CreditCard1MDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // Passing this to getDelegateAdapter makes Gson skip this factory and return the next
            // matching adapter, so the wrapper does not end up wrapping itself.
            final TypeAdapter<CreditCard1MDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(CreditCard1MDTO.class));
            // nullSafe writes JSON null for a null object and returns null for JSON null without
            // calling the wrapped adapter; the unchecked cast holds because the raw type was
            // checked above.
            return (TypeAdapter<T>) new CreditCard1MDTOAdapter(thisAdapter, elementAdapter)
                    .nullSafe();
        }
    }
    /**
     * A container for deserialized data
     */
    public CreditCard1MDTO() {
    }
    static {
        // The static block runs once when the class loads, so both sets are filled before any call
        // to validateJsonElement.
        openapiFields = new HashSet<String>();
        openapiFields.add("id");
        openapiFields.add("defaultMethod");
        openapiFields.add("name");
        openapiFields.add("paymentType");
        openapiFields.add("creditCardType");
        openapiFields.add("lastFour");
        openapiFields.add("creditCardExpirationMonth");
        openapiFields.add("creditCardExpirationYear");
        openapiFields.add("expired");
        openapiFields.add("creditCardNumber");
        openapiFields.add("addressDTO");
        // The required set is the object that AppUtils.addAndNewSet returns for the security-code
        // key, and the lines below add the other required names to that same set.
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields,SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE);
        openapiRequiredFields.add("creditCardType");
        openapiRequiredFields.add("lastFour");
        openapiRequiredFields.add("creditCardExpirationMonth");
        openapiRequiredFields.add("creditCardExpirationYear");
        openapiRequiredFields.add("expired");
        // defaultMethod and paymentType belong to the parent, yet they are required here too, so a
        // JSON that has every card field but lacks either of them fails validation.
        openapiRequiredFields.add("defaultMethod");
        openapiRequiredFields.add("paymentType");
    }


    /**
     * Create an instance of CreditCard1MDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of CreditCard1MDTO
     */
    public static CreditCard1MDTO fromJson(String jsonString) throws IOException {
        // Malformed input makes Gson throw a JsonSyntaxException; input that is just the JSON
        // literal null yields a null result, not an instance.
        return JSON.getGson().fromJson(jsonString, CreditCard1MDTO.class);
    }

    /**
     * Convert an instance of CreditCard1MDTO to an JSON string
     *
     * @return JSON string
     */
    @Override
    public String toJson() {
        // Overrides the parent's toJson so that Gson is handed this subclass instance with all of
        // its card fields.
        return JSON.getGson().toJson(this);
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to CreditCard1MDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            // If no name were required, a null element would fall through to the loop below.
            if (!CreditCard1MDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", CreditCard1MDTO.openapiRequiredFields.toString(), " in CreditCard1MDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : CreditCard1MDTO.openapiRequiredFields) {
            // This pass checks presence only; for example, {"lastFour": null, ...} passes here and
            // is rejected by the type checks further down.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        // The checks below call get on creditCardType and lastFour with no null guard, because the
        // loop above has already thrown if either key was missing.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // A JSON null value is not a primitive, so "creditCardType": null is rejected here with
        // the message showing `null`; numbers and booleans are primitives, so a value such as 1234
        // passes.
        if (!jsonObject.get("creditCardType").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `creditCardType` to be a primitive type in the JSON string but got `", jsonObject.get("creditCardType").toString(), "`"));
        }
        if (!jsonObject.get("lastFour").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `lastFour` to be a primitive type in the JSON string but got `", jsonObject.get("lastFour").toString(), "`"));
        }
        // Optional string fields may be absent or null; only an array or an object is rejected.
        // Expiration month, expiration year and expired are checked for presence only, never for
        // type.
        if ((jsonObject.get("creditCardNumber") != null && !jsonObject.get("creditCardNumber").isJsonNull()) && !jsonObject.get("creditCardNumber").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `creditCardNumber` to be a primitive type in the JSON string but got `", jsonObject.get("creditCardNumber").toString(), "`"));
        }
        // validate the optional field `addressDTO`
        if (jsonObject.get("addressDTO") != null && !jsonObject.get("addressDTO").isJsonNull()) {
            // Nested validation is handed to UserAddressMDTO, and any exception it throws
            // propagates unchanged.
            UserAddressMDTO.validateJsonElement(jsonObject.get("addressDTO"));
        }
        if ((jsonObject.get("creditCardSecurityCode") != null && !jsonObject.get("creditCardSecurityCode").isJsonNull()) && !jsonObject.get("creditCardSecurityCode").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `creditCardSecurityCode` to be a primitive type in the JSON string but got `", jsonObject.get("creditCardSecurityCode").toString(), "`"));
        }
    }




    /**
     * Reads values in exactly the order that writeToParcel writes them, starting with the parent's
     * fields through super; if the order drifts, the casts below throw ClassCastException or
     * fields silently swap values.
     */
    public CreditCard1MDTO(Parcel parcel) {
        super(parcel);
        this.creditCardType = (String)parcel.readValue(null);
        this.lastFour = (String)parcel.readValue(null);
        this.creditCardExpirationMonth = (Integer)parcel.readValue(null);
        this.creditCardExpirationYear = (Integer)parcel.readValue(null);
        this.expired = (Boolean)parcel.readValue(null);
        this.creditCardNumber = (String)parcel.readValue(null);
        // The class loader lets the Parcel load the nested address class; the other reads pass
        // null because String, Integer and Boolean are built-in Parcel value types.
        this.addressDTO = (UserAddressMDTO)parcel.readValue(UserAddressMDTO.class.getClassLoader());
        this.creditCardSecurityCode = (String)parcel.readValue(null);
    }

    /**
     * Each chainable setter returns this, for example new
     * CreditCard1MDTO().lastFour("1234").expired(false).
     */
    public CreditCard1MDTO addressDTO(UserAddressMDTO addressDTO) {
        
        
        this.addressDTO = addressDTO;
        return this;
    }

     /**
     * Get addressDTO
     * @return addressDTO
     **/
    @jakarta.annotation.Nullable
    @Valid
    public UserAddressMDTO getAddressDTO() {
        return addressDTO;
    }


    public void setAddressDTO(UserAddressMDTO addressDTO) {
        this.addressDTO = addressDTO;
    }


    public CreditCard1MDTO creditCardExpirationMonth(Integer creditCardExpirationMonth) {
        
        
        this.creditCardExpirationMonth = creditCardExpirationMonth;
        return this;
    }

     /**
     * Get creditCardExpirationMonth
     * @return creditCardExpirationMonth
     **/
    @jakarta.annotation.Nonnull
    @NotNull 
    public Integer getCreditCardExpirationMonth() {
        return creditCardExpirationMonth;
    }


    public void setCreditCardExpirationMonth(Integer creditCardExpirationMonth) {
        this.creditCardExpirationMonth = creditCardExpirationMonth;
    }


    public CreditCard1MDTO creditCardExpirationYear(Integer creditCardExpirationYear) {
        
        
        this.creditCardExpirationYear = creditCardExpirationYear;
        return this;
    }

     /**
     * Get creditCardExpirationYear
     * @return creditCardExpirationYear
     **/
    @jakarta.annotation.Nonnull
    @NotNull 
    public Integer getCreditCardExpirationYear() {
        return creditCardExpirationYear;
    }


    public void setCreditCardExpirationYear(Integer creditCardExpirationYear) {
        this.creditCardExpirationYear = creditCardExpirationYear;
    }


    public CreditCard1MDTO creditCardNumber(String creditCardNumber) {
        
        
        this.creditCardNumber = creditCardNumber;
        return this;
    }

     /**
     * Get creditCardNumber
     * @return creditCardNumber
     **/
    @jakarta.annotation.Nullable
    public String getCreditCardNumber() {
        return creditCardNumber;
    }


    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }


    public CreditCard1MDTO creditCardSecurityCode(String creditCardSecurityCode) {
        
        
        this.creditCardSecurityCode = creditCardSecurityCode;
        return this;
    }

     /**
     * Get creditCardSecurityCode
     * @return creditCardSecurityCode
     **/
    @jakarta.annotation.Nullable
    public String getCreditCardSecurityCode() {
        return creditCardSecurityCode;
    }


    public void setCreditCardSecurityCode(String creditCardSecurityCode) {
        this.creditCardSecurityCode = creditCardSecurityCode;
    }


    public CreditCard1MDTO creditCardType(String creditCardType) {
        
        
        this.creditCardType = creditCardType;
        return this;
    }

     /**
     * Get creditCardType
     * @return creditCardType
     **/
    @jakarta.annotation.Nonnull
    @NotNull 
    public String getCreditCardType() {
        return creditCardType;
    }


    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }


    public CreditCard1MDTO expired(Boolean expired) {
        
        
        this.expired = expired;
        return this;
    }

     /**
     * Get expired
     * @return expired
     **/
    @jakarta.annotation.Nonnull
    @NotNull 
    public Boolean getExpired() {
        return expired;
    }


    public void setExpired(Boolean expired) {
        this.expired = expired;
    }


    public CreditCard1MDTO lastFour(String lastFour) {
        
        
        this.lastFour = lastFour;
        return this;
    }

     /**
     * Get lastFour
     * @return lastFour
     **/
    @jakarta.annotation.Nonnull
    @NotNull 
    @Size(min=4,max=4)
    public String getLastFour() {
        return lastFour;
    }


    public void setLastFour(String lastFour) {
        this.lastFour = lastFour;
    }


    /**
     * Two instances are equal only when they are of exactly the same runtime class, all eight card
     * fields match under Objects.equals, and the parent's equals also agrees.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CreditCard1MDTO creditCard1MDTO = (CreditCard1MDTO) o;
        return Objects.equals(this.creditCardType, creditCard1MDTO.creditCardType) &&
            Objects.equals(this.lastFour, creditCard1MDTO.lastFour) &&
            Objects.equals(this.creditCardExpirationMonth, creditCard1MDTO.creditCardExpirationMonth) &&
            Objects.equals(this.creditCardExpirationYear, creditCard1MDTO.creditCardExpirationYear) &&
            Objects.equals(this.expired, creditCard1MDTO.expired) &&
            Objects.equals(this.creditCardNumber, creditCard1MDTO.creditCardNumber) &&
            Objects.equals(this.addressDTO, creditCard1MDTO.addressDTO) &&
            Objects.equals(this.creditCardSecurityCode, creditCard1MDTO.creditCardSecurityCode) &&
            super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folds in super.hashCode() so that objects equal under equals, which also compares the
        // parent's state, produce equal hashes.
        return Objects.hash(creditCardType, lastFour, creditCardExpirationMonth, creditCardExpirationYear, expired, creditCardNumber, addressDTO, creditCardSecurityCode, super.hashCode());
    }



    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CreditCard1MDTO {\n");
        // The parent's text is indented so that its inner lines sit under the card fields in the
        // nested layout.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    creditCardType: ").append(toIndentedString(creditCardType)).append("\n");
        sb.append("    lastFour: ").append(toIndentedString(lastFour)).append("\n");
        sb.append("    creditCardExpirationMonth: ").append(toIndentedString(creditCardExpirationMonth)).append("\n");
        sb.append("    creditCardExpirationYear: ").append(toIndentedString(creditCardExpirationYear)).append("\n");
        sb.append("    expired: ").append(toIndentedString(expired)).append("\n");
        sb.append("    creditCardNumber: ").append(toIndentedString(creditCardNumber)).append("\n");
        sb.append("    addressDTO: ").append(toIndentedString(addressDTO)).append("\n");
        sb.append("    creditCardSecurityCode: ").append(toIndentedString(creditCardSecurityCode)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the literal text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // For example, "a\nb" becomes "a\n    b", so each line after the first picks up four
        // spaces.
        return o.toString().replace("\n", "\n    ");
    }

    

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Writes the parent's fields first, matching the super(parcel) call in the Parcel
        // constructor.
        super.writeToParcel(out,flags);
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
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CreditCard1MDTO> CREATOR
    = new GiftDtoParcelCreator(3);
}

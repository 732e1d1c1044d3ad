/*
 * Holds the fields of a credit-card update as a mutable bean that Gson converts to and from JSON
 * and that Android can pass between components as a Parcelable. Values are set through the fluent
 * methods, which return this so calls can chain, or through the plain setters. toJson and fromJson
 * both use the shared Gson held by JSON, and validateJsonElement checks a raw JsonElement against
 * the static openapiRequiredFields set. The static block fills that set at class load, before
 * validation can read it. writeToParcel and the Parcel constructor depend on one fixed field
 * order, and CustomTypeAdapterFactory connects the class to Gson.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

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
import java.util.HashSet;
import java.util.Objects;

public class UpdateCreditCardMDTO implements Parcelable
{

    /**
     * Gson reads and writes each field under the key held in its SERIALIZED_NAME constant, so
     * renaming a Java field leaves the JSON unchanged, while editing a constant changes it.
     */
    @SerializedName(SERIALIZED_NAME_ID)
    private Long id;

    @SerializedName(SERIALIZED_NAME_DEFAULT_METHOD)
    private Boolean defaultMethod;

    @SerializedName(SERIALIZED_NAME_CREDIT_CARD_TYPE)
    private String creditCardType;

    @SerializedName(SERIALIZED_NAME_CREDIT_CARD_NUMBER)
    private String creditCardNumber;

    @SerializedName(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_MONTH)
    private Integer creditCardExpirationMonth;

    @SerializedName(SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_YEAR)
    private Integer creditCardExpirationYear;

    @SerializedName(SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE)
    private String creditCardSecurityCode;

    @SerializedName(SERIALIZED_NAME_ADDRESS_D_T_O)
    private UserAddressMDTO addressDTO;

    /**
     * Android finds this field by name when rebuilding instances from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<UpdateCreditCardMDTO> CREATOR = new CreatorFactory(4);

    public UpdateCreditCardMDTO()
    {
    }

    /**
     * Parsing follows whatever adapters the shared Gson from JSON carries; Gson's fromJson returns
     * null for a null string instead of throwing.
     */
    public static UpdateCreditCardMDTO fromJson(String jsonString) throws IOException
    {
        return JSON.getGson().fromJson(jsonString, UpdateCreditCardMDTO.class);
    }

    /**
     * Indents nested output so it lines up under its field: for example, "a\nb" becomes "a\n
     * b". A null value prints as the word null.
     */
    private String toIndentedString(Object obj)
    {
        if (obj == null)
        {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Checks run in a fixed order: a null element, then the presence of every required key, then
     * the JSON kind of the string fields, then recursive validation of addressDTO. Each failure
     * throws IllegalArgumentException naming the key, and the method returns normally only when
     * every check passes.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException
    {

        if (jsonElement == null)
        {
            // A null element is rejected only when the required set is non-empty, so the outcome
            // depends on what the static block put there.
            if (!UpdateCreditCardMDTO.openapiRequiredFields.isEmpty())
            { // has required fields but JSON element is null
                throw new IllegalArgumentException(MessageFormatter.concat3Builder(
                        "The required field(s) ", UpdateCreditCardMDTO.openapiRequiredFields.toString(), " in UpdateCreditCardMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : UpdateCreditCardMDTO.openapiRequiredFields) {
          // A key whose value is JSON null still counts as present, because get returns JsonNull
          // for it rather than null; only a missing key fails here.
          if (jsonElement.getAsJsonObject().get(requiredField) == null) {
            throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
          }
        }

        // getAsJsonObject throws IllegalStateException for an array or a primitive, so non-object
        // input fails either here or in the loop above.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // No null guard is needed, because creditCardType is in the required set and the loop
        // above has already confirmed the key exists. A JSON null value is still rejected because
        // JsonNull is not a primitive: {"creditCardType": null} fails, while {"creditCardType": 5}
        // passes because numbers are primitives.
        if (!jsonObj.get("creditCardType").isJsonPrimitive()) {
          throw new IllegalArgumentException(MessageFormatter.concat3Builder(
              "Expected the field `creditCardType` to be a primitive type in the JSON string but got `",
              jsonObj.get("creditCardType").toString(), "`"));
        }
            
        // Optional field: a missing key, JSON null or any primitive passes. Only an object or
        // array, such as {"creditCardNumber": [1]}, is rejected.
        if ((jsonObj.get("creditCardNumber") != null && !jsonObj.get("creditCardNumber").isJsonNull()) && !jsonObj.get("creditCardNumber").isJsonPrimitive()) {
          throw new IllegalArgumentException(MessageFormatter.concat3Builder(
              "Expected the field `creditCardNumber` to be a primitive type in the JSON string but got `",
              jsonObj.get("creditCardNumber").toString(), "`"));
        }
            
        // The same three-way rule as creditCardNumber: missing or null passes, a primitive passes,
        // and an object or array throws.
        if ((jsonObj.get("creditCardSecurityCode") != null && !jsonObj.get("creditCardSecurityCode").isJsonNull()) && !jsonObj.get("creditCardSecurityCode").isJsonPrimitive()) {
          throw new IllegalArgumentException(MessageFormatter.concat3Builder(
              "Expected the field `creditCardSecurityCode` to be a primitive type in the JSON string but got `",
              jsonObj.get("creditCardSecurityCode").toString(), "`"));
        }
        // validate the optional field `addressDTO`
        if (jsonObj.get("addressDTO") != null && !jsonObj.get("addressDTO").isJsonNull()) {
            // UserAddressMDTO applies its own required-field and kind rules to the embedded
            // object, and any failure there propagates out of this method.
            UserAddressMDTO.validateJsonElement(jsonObj.get("addressDTO"));
        }

  }

    /**
     * Each fluent method assigns its field and returns this, so calls chain, as in new
     * UpdateCreditCardMDTO().id(1L).creditCardType("x"). None of them validates its value.
     */
    public UpdateCreditCardMDTO addressDTO(UserAddressMDTO addressDTO) {
      this.addressDTO = addressDTO;
      return this;
    }

    public UpdateCreditCardMDTO creditCardExpirationMonth(Integer creditCardExpirationMonth) {
      this.creditCardExpirationMonth = creditCardExpirationMonth;
      return this;
    }

    public UpdateCreditCardMDTO creditCardExpirationYear(Integer creditCardExpirationYear) {
      this.creditCardExpirationYear = creditCardExpirationYear;
      return this;
    }

    public UpdateCreditCardMDTO creditCardNumber(String creditCardNumber) {
      this.creditCardNumber = creditCardNumber;
      return this;
    }

    public UpdateCreditCardMDTO creditCardSecurityCode(String creditCardSecurityCode) {
      this.creditCardSecurityCode = creditCardSecurityCode;
      return this;
    }

    public UpdateCreditCardMDTO creditCardType(String creditCardType) {
      this.creditCardType = creditCardType;
      return this;
    }

    public UpdateCreditCardMDTO defaultMethod(Boolean defaultMethod) {
      this.defaultMethod = defaultMethod;
      return this;
    }

    @Override
    public int describeContents() {
      // Returns 0 because the parcel written below carries no file descriptors.
      return 0;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
    }
      if (o == null || getClass() != o.getClass()) {
        return false;
    }
      UpdateCreditCardMDTO updateCreditCardMDTO = (UpdateCreditCardMDTO)o;
      return (Objects.equals(this.id, updateCreditCardMDTO.id) &&
        Objects.equals(this.defaultMethod, updateCreditCardMDTO.defaultMethod) &&
        Objects.equals(this.creditCardType, updateCreditCardMDTO.creditCardType) &&
        Objects.equals(this.creditCardNumber, updateCreditCardMDTO.creditCardNumber) &&
        Objects.equals(this.creditCardExpirationMonth, updateCreditCardMDTO.creditCardExpirationMonth) &&
        Objects.equals(this.creditCardExpirationYear, updateCreditCardMDTO.creditCardExpirationYear) &&
        Objects.equals(this.creditCardSecurityCode, updateCreditCardMDTO.creditCardSecurityCode) &&
        Objects.equals(this.addressDTO, updateCreditCardMDTO.addressDTO));
    }

    @Nullable
    @Valid
    public UserAddressMDTO getAddressDTO() {
      return this.addressDTO;
    }

    /**
     * The annotations state a contract that only a Bean Validation run reports on; the getter
     * returns the field as it is, and the no-argument constructor leaves it null.
     */
    @Nonnull
    @NotNull
    public Integer getCreditCardExpirationMonth() {
      return this.creditCardExpirationMonth;
    }

    @Nonnull
    @NotNull
    public Integer getCreditCardExpirationYear() {
      return this.creditCardExpirationYear;
    }

    @Nullable
    public String getCreditCardNumber() {
      return this.creditCardNumber;
    }

    @Nullable
    public String getCreditCardSecurityCode() {
      return this.creditCardSecurityCode;
    }

    @Nonnull
    @NotNull
    public String getCreditCardType() {
      return this.creditCardType;
    }

    @Nullable
    public Boolean getDefaultMethod() {
      return this.defaultMethod;
    }

    @Nonnull
    @NotNull
    public Long getId() {
      return this.id;
    }

    @Override
    public int hashCode() {
      // Hashes the same eight fields that equals compares, so equal objects get equal hash codes;
      // a field added to one method must be added to the other.
      return Objects.hash(new Object[] { this.id, this.defaultMethod, this.creditCardType, this.creditCardNumber, this.creditCardExpirationMonth, this.creditCardExpirationYear, this.creditCardSecurityCode, this.addressDTO });
    }

    public UpdateCreditCardMDTO id(Long id) {
      this.id = id;
      return this;
    }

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

    public void setDefaultMethod(Boolean defaultMethod) {
      this.defaultMethod = defaultMethod;
    }

    public void setId(Long id) {
      this.id = id;
    }

    public String toJson() {
      // Gson leaves null fields out of the output by default unless the shared instance was
      // configured to serialize nulls.
      return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
      // One line per field in declaration order; toIndentedString indents the multi-line output of
      // addressDTO beneath its label.
      StringBuilder sb = new StringBuilder();
      sb.append("class UpdateCreditCardMDTO {\n");
      sb.append("    id: ").append(toIndentedString(this.id)).append("\n");
      sb.append("    defaultMethod: ").append(toIndentedString(this.defaultMethod)).append("\n");
      sb.append("    creditCardType: ").append(toIndentedString(this.creditCardType)).append("\n");
      sb.append("    creditCardNumber: ").append(toIndentedString(this.creditCardNumber)).append("\n");
      sb.append("    creditCardExpirationMonth: ").append(toIndentedString(this.creditCardExpirationMonth)).append("\n");
      sb.append("    creditCardExpirationYear: ").append(toIndentedString(this.creditCardExpirationYear)).append("\n");
      sb.append("    creditCardSecurityCode: ").append(toIndentedString(this.creditCardSecurityCode)).append("\n");
      sb.append("    addressDTO: ").append(toIndentedString(this.addressDTO)).append("\n");
      sb.append("}");
      return sb.toString();
    }

    /**
     * Every known key except addressDTO is added in the static block; in this class it is read
     * only when it is passed to CollectionHelper.addAndNewSet.
     */
    public static HashSet<String> openapiFields;

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // writeValue tags each value with its type, so null fields survive the round trip. The
        // order must match the reads in the Parcel constructor exactly, or values land in the
        // wrong fields and the casts there fail.
        out.writeValue(id);
        out.writeValue(defaultMethod);
        out.writeValue(creditCardType);
        out.writeValue(creditCardNumber);
        out.writeValue(creditCardExpirationMonth);
        out.writeValue(creditCardExpirationYear);
        out.writeValue(creditCardSecurityCode);
        out.writeValue(addressDTO);
    }

    public UpdateCreditCardMDTO(Parcel in)
    {
        // A null class loader is enough for the boxed types and String. addressDTO is read with
        // UserAddressMDTO's loader so that its Parcelable class can be resolved.
        id = (Long) in.readValue(null);
        defaultMethod = (Boolean) in.readValue(null);
        creditCardType = (String) in.readValue(null);
        creditCardNumber = (String) in.readValue(null);
        creditCardExpirationMonth = (Integer) in.readValue(null);
        creditCardExpirationYear = (Integer) in.readValue(null);
        creditCardSecurityCode = (String) in.readValue(null);
        addressDTO = (UserAddressMDTO) in.readValue(UserAddressMDTO.class.getClassLoader());
    }

    /**
     * The keys validateJsonElement requires. When several are missing, the HashSet's iteration
     * order decides which one is reported first.
     */
    public static HashSet<String> openapiRequiredFields;

    /**
     * validateJsonElement and the static block repeat these literal strings, so changing a key
     * means editing every occurrence.
     */
    public static final String SERIALIZED_NAME_ADDRESS_D_T_O = "addressDTO";

    public static final String SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_MONTH = "creditCardExpirationMonth";

    public static final String SERIALIZED_NAME_CREDIT_CARD_EXPIRATION_YEAR = "creditCardExpirationYear";

    public static final String SERIALIZED_NAME_CREDIT_CARD_NUMBER = "creditCardNumber";

    public static final String SERIALIZED_NAME_CREDIT_CARD_SECURITY_CODE = "creditCardSecurityCode";

    public static final String SERIALIZED_NAME_CREDIT_CARD_TYPE = "creditCardType";

    public static final String SERIALIZED_NAME_DEFAULT_METHOD = "defaultMethod";

    public static final String SERIALIZED_NAME_ID = "id";

    static
    {
        // Runs once at class load, before any static method can read the two sets.
        // openapiRequiredFields is the set returned by CollectionHelper.addAndNewSet, with four
        // keys added afterwards; adding a key that is already present leaves a HashSet unchanged.
        openapiFields = new HashSet<String>();
        openapiFields.add("id");
        openapiFields.add("defaultMethod");
        openapiFields.add("creditCardType");
        openapiFields.add("creditCardNumber");
        openapiFields.add("creditCardExpirationMonth");
        openapiFields.add("creditCardExpirationYear");
        openapiFields.add("creditCardSecurityCode");
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "addressDTO");
        openapiRequiredFields.add("id");
        openapiRequiredFields.add("creditCardType");
        openapiRequiredFields.add("creditCardExpirationMonth");
        openapiRequiredFields.add("creditCardExpirationYear");
    }

    /**
     * Once registered with Gson, this factory is asked for an adapter for each type Gson meets,
     * and it answers only for this class and its subclasses.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory
    {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
        {

            // Returning null tells Gson this factory does not handle the type, so Gson tries the
            // next factory. isAssignableFrom also accepts subclasses.
            if (!UpdateCreditCardMDTO.class.isAssignableFrom(type.getRawType()))
            {
                return null; // this class only serializes 'UpdateCreditCardMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory during lookup, so the delegate is the adapter
            // Gson would otherwise use, and the lookup never recurses back here.
            final TypeAdapter<UpdateCreditCardMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(UpdateCreditCardMDTO.class));

            // nullSafe reads JSON null as a null object and writes a null object as JSON null
            // without calling UpdateCreditCardMDTOTypeAdapter. The cast to TypeAdapter<T> is
            // unchecked, which is why the warning is suppressed.
            return (TypeAdapter<T>) new UpdateCreditCardMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }

    }

}

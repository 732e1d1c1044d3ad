/*
 * Extends UserMDTO with an employee id and a VIP code for updating a user account. JSON goes
 * through the shared Gson instance; validateJsonElement checks required names and makes sure the
 * two added fields are primitive or null. Parcel, equals, hashCode and toString all run the
 * UserMDTO part first and then add the two local fields, so the parent and child must stay in
 * step. The nested factory supplies UserAccountTypeAdapter around Gson's default adapter for this
 * class.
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
import com.veldaro.mbff.api.ApiSetUtils;
import com.veldaro.mbff.invoker.JSON;
import creators.UpdateMdtoCreator;

import jakarta.annotation.Nullable;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public class UpdateUserAccountMDTO extends UserMDTO implements Parcelable
{
    /**
     * Android finds this field by the name CREATOR when rebuilding the object from a Parcel, so it
     * must remain public, static and named this way.
     */
    public static final Parcelable.Creator<UpdateUserAccountMDTO> CREATOR = new UpdateMdtoCreator(12);
    public static final String SERIALIZED_NAME_EMPLOYEE_ID = "employeeId";
    public static final String SERIALIZED_NAME_VIP_CODE = "vipCode";
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;
    @SerializedName(SERIALIZED_NAME_EMPLOYEE_ID)
    private String employeeId;
    @SerializedName("vipCode")
    private String vipCode;

    static {
        // The list holds the inherited user property names plus employeeId, so one set covers
        // every property this subclass accepts.
        openapiFields = new HashSet<>();
        openapiFields.add("ageVerificationStatus");
        openapiFields.add("dateOfBirth");
        openapiFields.add("emailAddress");
        openapiFields.add("emailValidated");
        openapiFields.add("firstName");
        openapiFields.add("lastName");
        openapiFields.add("loyaltyCard");
        openapiFields.add("loyaltyId");
        openapiFields.add("password");
        openapiFields.add("phone");
        openapiFields.add("biometricsEnabled");
        openapiFields.add("userAddress");
        openapiFields.add("userId");
        openapiFields.add("storeFavorites");
        openapiFields.add("employeeStatus");
        openapiFields.add("truckDieselCustomer");
        openapiFields.add("evCustomer");
        openapiFields.add("fuelReceiptEmailOptOut");
        openapiFields.add("textMessages");
        openapiFields.add(SERIALIZED_NAME_EMPLOYEE_ID);
        // Starts the required set from the ApiSetUtils.withElement result and then adds the email,
        // first name, last name and user id names.
        openapiRequiredFields = ApiSetUtils.withElement(openapiFields, "vipCode");
        openapiRequiredFields.add("emailAddress");
        openapiRequiredFields.add("firstName");
        openapiRequiredFields.add("lastName");
        openapiRequiredFields.add("userId");
    }

    public UpdateUserAccountMDTO() {
    }

    /**
     * The UserMDTO fields are read first because writeToParcel writes them first; employeeId and
     * vipCode follow in that order.
     */
    public UpdateUserAccountMDTO(Parcel parcel) {
        super(parcel);
        this.employeeId = (String) parcel.readValue(null);
        this.vipCode = (String) parcel.readValue(null);
    }

    public static UpdateUserAccountMDTO fromJson(String json) throws IOException {
        return (UpdateUserAccountMDTO) JSON.getGson().fromJson(json, UpdateUserAccountMDTO.class);
    }

    /**
     * Adds four spaces after each line break so the parent's multi-line toString nests inside this
     * one; null becomes the text null.
     */
    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Only the two local fields get a type check; the inherited fields are checked here for
     * presence alone when they are in the required set.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
            throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.buildMessage("The required field(s) ", openapiRequiredFields.toString(), " in UpdateUserAccountMDTO is not found in the empty JSON string"));
        }
        Iterator it = openapiRequiredFields.iterator();
        while (it.hasNext()) {
            String fieldName = (String) it.next();
            if (jsonElement.getAsJsonObject().get(fieldName) == null) {
                throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.buildFourPartMessage("The required field `", fieldName, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // An absent key or JSON null passes; an object or array such as "employeeId": {} throws,
        // while a number or string passes because both are primitives.
        if (jsonObj.get(SERIALIZED_NAME_EMPLOYEE_ID) != null && !jsonObj.get(SERIALIZED_NAME_EMPLOYEE_ID).isJsonNull() && !jsonObj.get(SERIALIZED_NAME_EMPLOYEE_ID).isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.buildMessage("Expected the field `employeeId` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_EMPLOYEE_ID).toString(), "`"));
        }
        if (jsonObj.get("vipCode") != null && !jsonObj.get("vipCode").isJsonNull() && !jsonObj.get("vipCode").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.buildMessage("Expected the field `vipCode` to be a primitive type in the JSON string but got `", jsonObj.get("vipCode").toString(), "`"));
        }
    }

    public int describeContents() {
        return 0;
    }

    public UpdateUserAccountMDTO employeeId(String employeeId) {
        this.employeeId = employeeId;
        return this;
    }

    /**
     * Compares the two local fields and then defers to UserMDTO.equals, so both levels must match;
     * the getClass check keeps a plain UserMDTO from ever equalling this type.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UpdateUserAccountMDTO updateUserAccountMDTO = (UpdateUserAccountMDTO) obj;
        return Objects.equals(this.employeeId, updateUserAccountMDTO.employeeId) && Objects.equals(this.vipCode, updateUserAccountMDTO.vipCode) && super.equals(obj);
    }

    /**
     * The size rule accepts only strings of exactly six characters, such as "123456", and is
     * enforced only when a Bean Validation validator runs.
     */
    @Nullable
    @Size(max = 6, min = 6)
    public String getEmployeeId() {
        return this.employeeId;
    }

    @Nullable
    public String getVipCode() {
        return this.vipCode;
    }

    /**
     * Mixes the parent hash in with the two local fields, so objects that are equal under equals
     * also share a hash.
     */
    public int hashCode() {
        return Objects.hash(this.employeeId, this.vipCode, Integer.valueOf(super.hashCode()));
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setVipCode(String vipCode) {
        this.vipCode = vipCode;
    }

    /**
     * Serialises with the runtime class, so both the inherited fields and the two added ones are
     * written.
     */
    @Override
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public String toString() {
        // The parent's toString is indented as one block and placed before the employeeId and
        // vipCode lines.
        return MessageFormatHolder.MessageBuilder.appendAndBuild(new StringBuilder("class UpdateUserAccountMDTO {\n    ").append(toIndentedString(super.toString())).append("\n    employeeId: ").append(toIndentedString(this.employeeId)).append("\n    vipCode: "), toIndentedString(this.vipCode), "\n}");
    }

    public UpdateUserAccountMDTO vipCode(String vipCode) {
        this.vipCode = vipCode;
        return this;
    }

    /**
     * Writes the parent's fields first and then the two local values, matching the read order in
     * the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeValue(this.employeeId);
        parcel.writeValue(this.vipCode);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Any type that is not this class or one of its subclasses returns null, and Gson then
            // tries its other factories.
            if (!UpdateUserAccountMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
            // The delegate is the adapter Gson would choose if this factory were absent, so the
            // wrapper can call it without looping back here.
            TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(UpdateUserAccountMDTO.class));
            // nullSafe turns JSON null into a null object and back, so UserAccountTypeAdapter only
            // ever sees non-null values.
            return (TypeAdapter<T>) new UserAccountTypeAdapter(delegateAdapter, elementAdapter).nullSafe();
        }
    }
}

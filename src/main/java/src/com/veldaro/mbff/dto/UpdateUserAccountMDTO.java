/*
 * Extends the user DTO with an employee ID and a VIP code, adding JSON validation, Gson adapter
 * wiring and Parcel support around the inherited fields. validateJsonElement checks every name in
 * openapiRequiredFields for presence, then type-checks only the two fields this class declares.
 * equals, hashCode, toString and the Parcel methods each combine the parent's result with these
 * two fields. The Parcel constructor must consume the parent's data before reading its own.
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

import app.binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nullable;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class UpdateUserAccountMDTO extends UserMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_EMPLOYEE_ID = "employeeId";
  public static final String SERIALIZED_NAME_VIP_CODE = "vipCode";
  public static final Creator<UpdateUserAccountMDTO> CREATOR = new CreatorFactory(13);
  @SerializedName(SERIALIZED_NAME_EMPLOYEE_ID)
  private String employeeId;
  @SerializedName(SERIALIZED_NAME_VIP_CODE)
  private String vipCode;
  /**
   * openapiFields lists the parent's JSON names as well as employeeId. openapiRequiredFields is
   * what validateJsonElement walks, so changing it changes which keys every incoming payload must
   * carry.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;
  static {
    openapiFields = new HashSet<String>();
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
    openapiFields.add("employeeId");
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "vipCode");
    // emailAddress, firstName, lastName and userId become required on top of whatever addAndNewSet
    // returns. The HashSet ignores any repeated names.
    openapiRequiredFields.add("emailAddress");
    openapiRequiredFields.add("firstName");
    openapiRequiredFields.add("lastName");
    openapiRequiredFields.add("userId");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to UpdateUserAccountMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // After static init the required set is non-empty, so a null element always leads to an
      // exception naming all required keys.
      if (jsonElement == null) {
        if (!UpdateUserAccountMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("The required field(s) ", UpdateUserAccountMDTO.openapiRequiredFields.toString(), " in UpdateUserAccountMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : UpdateUserAccountMDTO.openapiRequiredFields) {
        // A key mapped to JSON null still counts as present, because get returns a JsonNull rather
        // than null.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        // Only employeeId and vipCode are type-checked below. Inherited keys are checked for
        // presence above but not for type.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Absent or null values pass; otherwise the value must be a string, number or boolean. So
      // {"employeeId": "123456"} and {"employeeId": 123456} pass, while an object or an array
      // throws. Length is not checked here.
      if ((jsonObj.get("employeeId") != null && !jsonObj.get("employeeId").isJsonNull()) && !jsonObj.get("employeeId").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("Expected the field `employeeId` to be a primitive type in the JSON string but got `", jsonObj.get("employeeId").toString(), "`"));
      }
      if ((jsonObj.get("vipCode") != null && !jsonObj.get("vipCode").isJsonNull()) && !jsonObj.get("vipCode").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("Expected the field `vipCode` to be a primitive type in the JSON string but got `", jsonObj.get("vipCode").toString(), "`"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!UpdateUserAccountMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'UpdateUserAccountMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, so the wrapped adapter does not lead back into
       // create for this type.
       final TypeAdapter<UpdateUserAccountMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(UpdateUserAccountMDTO.class));

       // nullSafe handles JSON null in both directions before the wrapped adapter is reached.
       return (TypeAdapter<T>) new UpdateUserAccountMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of UpdateUserAccountMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of UpdateUserAccountMDTO
   */
  public static UpdateUserAccountMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, UpdateUserAccountMDTO.class);
  }

  public UpdateUserAccountMDTO() {
  }

  /**
   * This fluent setter returns this so calls can be chained with the inherited builder methods.
   */
  public UpdateUserAccountMDTO employeeId(String employeeId) {

    this.employeeId = employeeId;
    return this;
  }

  /**
   * Get employeeId
   * @return employeeId
   **/
  @Nullable
  @Size(max = 6, min = 6)
  public String getEmployeeId() {
    // @Size(min = 6, max = 6) declares that a non-null employeeId must be exactly six characters
    // for a Bean Validation validator. The setters accept any length.
    return employeeId;
  }

  @Nullable
  public String getVipCode() {
    return vipCode;
  }


  public void setEmployeeId(String employeeId) {
    this.employeeId = employeeId;
  }

  public void setVipCode(String vipCode) {
    this.vipCode = vipCode;
  }

  public UpdateUserAccountMDTO vipCode(String vipCode) {

    this.vipCode = vipCode;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateUserAccountMDTO updateUserAccountMDTO = (UpdateUserAccountMDTO) o;
    // Because of getClass, only exact UpdateUserAccountMDTO instances compare equal, and the
    // inherited fields are compared through UserMDTO.equals.
    return Objects.equals(this.employeeId, updateUserAccountMDTO.employeeId) &&
        Objects.equals(this.vipCode, updateUserAccountMDTO.vipCode) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Mixes the parent's hash with the two local fields, matching what equals compares.
    return Objects.hash(employeeId, vipCode, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateUserAccountMDTO {\n");
    // The parent's text is embedded as an indented block, so its lines sit under this class's
    // header.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    employeeId: ").append(toIndentedString(employeeId)).append("\n");
    sb.append("    vipCode: ").append(toIndentedString(vipCode)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }


  @Override
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    // Returning 0 reports that the parceled data carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The parent writes its fields first. The Parcel constructor calls super(in) before reading
    // employeeId and vipCode, so both sides keep the same order.
    super.writeToParcel(out, flags);
    out.writeValue(employeeId);
    out.writeValue(vipCode);
  }

  public UpdateUserAccountMDTO(Parcel in) {
    super(in);
    // A null loader is enough here because both values are plain strings.
    employeeId = (String) in.readValue(null);
    vipCode = (String) in.readValue(null);
  }


}

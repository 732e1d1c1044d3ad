/*
 * Holds a refund-claim escalation request: five required values (email, message, name, order
 * number, phone number) and two optional ones (refundClaimId, subjectId). Gson maps each field to
 * its JSON key through @SerializedName. validateJsonElement checks a parsed JSON tree for the
 * required keys and for primitive string values. CustomTypeAdapterFactory hands Gson an
 * EscalateRefundClaimTypeAdapter built on Gson's reflective delegate. For Android, writeToParcel
 * writes the seven fields in a fixed order, and the Parcel constructor must read them back in that
 * same order.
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

import lorrirex.GiftDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class EscalateRefundClaimMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_EMAIL = "email";
  @SerializedName("email")
  private String email;

  public static final String SERIALIZED_NAME_MESSAGE = "message";
  @SerializedName("message")
  private String message;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName("name")
  private String name;

  public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";
  @SerializedName("orderNumber")
  private Long orderNumber;

  public static final String SERIALIZED_NAME_PHONE_NUMBER = "phoneNumber";
  @SerializedName("phoneNumber")
  private String phoneNumber;

  public static final String SERIALIZED_NAME_REFUND_CLAIM_ID = "refundClaimId";
  @SerializedName("refundClaimId")
  private Long refundClaimId;

  public static final String SERIALIZED_NAME_SUBJECT_ID = "subjectId";
  @SerializedName("subjectId")
  private Integer subjectId;

  public EscalateRefundClaimMDTO() {
  }

  /**
   * Fluent setter that returns this so calls chain, e.g. new
   * EscalateRefundClaimMDTO().email(e).message(m).name(n).
   */
  public EscalateRefundClaimMDTO email(String email) {
    
    this.email = email;
    return this;
  }

   /**
   * Get email
   * @return email
  **/
  @Nonnull
  @NotNull
  public String getEmail() {
    // @Nonnull and @NotNull only declare a contract for a validator; the getter itself checks
    // nothing and returns null until a value is set.
    return email;
  }


  public void setEmail(String email) {
    this.email = email;
  }


  public EscalateRefundClaimMDTO message(String message) {
    
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @Nonnull
  @NotNull
  @Size(min=1,max=255) 
  public String getMessage() {
    // The 1 to 255 length limit is enforced only when Bean Validation runs on this object;
    // setMessage and message() accept any string, including empty or null.
    return message;
  }


  public void setMessage(String message) {
    this.message = message;
  }


  public EscalateRefundClaimMDTO name(String name) {
    
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Nonnull
  @NotNull
  public String getName() {
    return name;
  }


  public void setName(String name) {
    this.name = name;
  }


  public EscalateRefundClaimMDTO orderNumber(Long orderNumber) {
    
    this.orderNumber = orderNumber;
    return this;
  }

   /**
   * Get orderNumber
   * @return orderNumber
  **/
  @Nonnull
  @NotNull
  public Long getOrderNumber() {
    // Boxed Long, so the value is null on a fresh instance even though the annotations mark it as
    // required.
    return orderNumber;
  }


  public void setOrderNumber(Long orderNumber) {
    this.orderNumber = orderNumber;
  }


  public EscalateRefundClaimMDTO phoneNumber(String phoneNumber) {
    
    this.phoneNumber = phoneNumber;
    return this;
  }

   /**
   * Get phoneNumber
   * @return phoneNumber
  **/
  @Nonnull
  @NotNull
  public String getPhoneNumber() {
    return phoneNumber;
  }


  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }


  public EscalateRefundClaimMDTO refundClaimId(Long refundClaimId) {
    
    this.refundClaimId = refundClaimId;
    return this;
  }

   /**
   * Get refundClaimId
   * @return refundClaimId
  **/
  @Nullable
  public Long getRefundClaimId() {
    // Optional: it is not in openapiRequiredFields, so the JSON may leave it out and this stays
    // null.
    return refundClaimId;
  }


  public void setRefundClaimId(Long refundClaimId) {
    this.refundClaimId = refundClaimId;
  }


  public EscalateRefundClaimMDTO subjectId(Integer subjectId) {
    
    this.subjectId = subjectId;
    return this;
  }

   /**
   * Get subjectId
   * @return subjectId
  **/
  @Nullable
  public Integer getSubjectId() {
    return subjectId;
  }


  public void setSubjectId(Integer subjectId) {
    this.subjectId = subjectId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means an instance of a subclass never equals an instance of this
    // class, even when all fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EscalateRefundClaimMDTO escalateRefundClaimMDTO = (EscalateRefundClaimMDTO) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed instances compare
    // equal.
    return Objects.equals(this.email, escalateRefundClaimMDTO.email) &&
        Objects.equals(this.message, escalateRefundClaimMDTO.message) &&
        Objects.equals(this.name, escalateRefundClaimMDTO.name) &&
        Objects.equals(this.orderNumber, escalateRefundClaimMDTO.orderNumber) &&
        Objects.equals(this.phoneNumber, escalateRefundClaimMDTO.phoneNumber) &&
        Objects.equals(this.refundClaimId, escalateRefundClaimMDTO.refundClaimId) &&
        Objects.equals(this.subjectId, escalateRefundClaimMDTO.subjectId);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, which keeps equal objects on equal hash
    // codes.
    return Objects.hash(email, message, name, orderNumber, phoneNumber, refundClaimId, subjectId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EscalateRefundClaimMDTO {\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    orderNumber: ").append(toIndentedString(orderNumber)).append("\n");
    sb.append("    phoneNumber: ").append(toIndentedString(phoneNumber)).append("\n");
    sb.append("    refundClaimId: ").append(toIndentedString(refundClaimId)).append("\n");
    sb.append("    subjectId: ").append(toIndentedString(subjectId)).append("\n");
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
    // Indents nested multi-line values under their label, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Public and mutable; validateJsonElement reads openapiRequiredFields, so changing these sets
   * changes what validation accepts.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("email");
    openapiFields.add("message");
    openapiFields.add("name");
    openapiFields.add("orderNumber");
    openapiFields.add("phoneNumber");
    openapiFields.add("refundClaimId");
    openapiFields.add("subjectId");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // Only five keys are required; refundClaimId and subjectId are left out and may be absent.
    openapiRequiredFields.add("email");
    openapiRequiredFields.add("message");
    openapiRequiredFields.add("name");
    openapiRequiredFields.add("orderNumber");
    openapiRequiredFields.add("phoneNumber");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to EscalateRefundClaimMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // The required set always has five entries, so a null element always throws here.
        if (!EscalateRefundClaimMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException("The required field(s) " + EscalateRefundClaimMDTO.openapiRequiredFields.toString() + " in EscalateRefundClaimMDTO is not found in the empty JSON string");
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : EscalateRefundClaimMDTO.openapiRequiredFields) {
        // Checks only that each key is present. A key holding JSON null is present as JsonNull, so
        // it passes here and is rejected by the primitive checks below.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
        }
      }
        // getAsJsonObject throws IllegalStateException if the element is an array or a primitive
        // instead of an object.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // isJsonPrimitive also accepts numbers and booleans, so "email": 5 passes. orderNumber is
      // checked here only for presence, not for its type.
      if (!jsonObj.get("email").isJsonPrimitive()) {
        throw new IllegalArgumentException("Expected the field `email` to be a primitive type in the JSON string but got `" + jsonObj.get("email").toString() + "`");
      }
      if (!jsonObj.get("message").isJsonPrimitive()) {
        throw new IllegalArgumentException("Expected the field `message` to be a primitive type in the JSON string but got `" + jsonObj.get("message").toString() + "`");
      }
      if (!jsonObj.get("name").isJsonPrimitive()) {
        throw new IllegalArgumentException("Expected the field `name` to be a primitive type in the JSON string but got `" + jsonObj.get("name").toString() + "`");
      }
      if (!jsonObj.get("phoneNumber").isJsonPrimitive()) {
        throw new IllegalArgumentException("Expected the field `phoneNumber` to be a primitive type in the JSON string but got `" + jsonObj.get("phoneNumber").toString() + "`");
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson this factory does not handle the type, so Gson asks the next
       // registered factory.
       if (!EscalateRefundClaimMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'EscalateRefundClaimMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, so the reflective adapter returned does not loop
       // back into create.
       final TypeAdapter<EscalateRefundClaimMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(EscalateRefundClaimMDTO.class));

       // nullSafe reads JSON null as a null object and writes a null object as JSON null without
       // calling the wrapped adapter.
       return (TypeAdapter<T>) new EscalateRefundClaimTypeAdapter(thisAdapter,
           elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of EscalateRefundClaimMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of EscalateRefundClaimMDTO
   * @throws IOException if the JSON string is invalid with respect to EscalateRefundClaimMDTO
   */
  public static EscalateRefundClaimMDTO fromJson(String jsonString) throws IOException {
    // Uses the shared Gson from JSON.getGson(), so the result depends on the adapters registered
    // there. Gson returns null for a null or empty string.
    return JSON.getGson().fromJson(jsonString, EscalateRefundClaimMDTO.class);
  }

  /**
   * Convert an instance of EscalateRefundClaimMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  //region Parcel support
  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written to the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // writeValue tags each value with its type, so null fields are allowed. This order must match
    // the reads in the Parcel constructor.
    parcel.writeValue(email);
    parcel.writeValue(message);
    parcel.writeValue(name);
    parcel.writeValue(orderNumber);
    parcel.writeValue(phoneNumber);
    parcel.writeValue(refundClaimId);
    parcel.writeValue(subjectId);
  }

  /**
   * Android finds this static CREATOR field by name when it rebuilds instances from a Parcel.
   */
  public static final Parcelable.Creator<EscalateRefundClaimMDTO> CREATOR = new GiftDtoParcelCreator(14);


  /**
   * Reads values in the order writeToParcel wrote them. A null class loader is enough because
   * String, Long and Integer are read from their type tags; if the two orders drift apart, a cast
   * here throws ClassCastException.
   */
  public EscalateRefundClaimMDTO(Parcel in) {
    this.email = (String) in.readValue(null);
    this.message = (String) in.readValue(null);
    this.name = (String) in.readValue(null);
    this.orderNumber = (Long) in.readValue(null);
    this.phoneNumber = (String) in.readValue(null);
    this.refundClaimId = (Long) in.readValue(null);
    this.subjectId = (Integer) in.readValue(null);
  }
  //endregion Parcel support
}

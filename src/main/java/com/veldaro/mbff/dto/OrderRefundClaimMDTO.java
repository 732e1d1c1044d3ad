/*
 * Describes one refund claim on an order. Validation treats four fields as required: id, subject,
 * status and creation time. Three more are optional: a description, a list of refund resolutions
 * and an escalation flag. Plain and fluent setters change all seven fields,
 * addRefundResolutionsItem creates the list on first use, and equals, hashCode, toString and
 * writeToParcel all read every field. validateJsonElement checks a parsed tree for the four
 * required keys, then the JSON kinds of the string fields, then passes each refundResolutions
 * element to RefundResolutionMDTO's validator. JSON conversion runs through the shared Gson from
 * JSON.getGson(), and the Parcel constructor reads fields back in writeToParcel's order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class OrderRefundClaimMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_REFUND_CLAIM_ID = "refundClaimId";
  @SerializedName(SERIALIZED_NAME_REFUND_CLAIM_ID)
  private Long refundClaimId;

  public static final String SERIALIZED_NAME_REFUND_SUBJECT = "refundSubject";
  @SerializedName(SERIALIZED_NAME_REFUND_SUBJECT)
  private String refundSubject;

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private String status;

  public static final String SERIALIZED_NAME_CREATION_TIME = "creationTime";
  @SerializedName(SERIALIZED_NAME_CREATION_TIME)
  private OffsetDateTime creationTime;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_REFUND_RESOLUTIONS = "refundResolutions";
  @SerializedName(SERIALIZED_NAME_REFUND_RESOLUTIONS)
  private List<RefundResolutionMDTO> refundResolutions = null;

  public static final String SERIALIZED_NAME_ESCALATED = "escalated";
  @SerializedName(SERIALIZED_NAME_ESCALATED)
  private Boolean escalated;

  public OrderRefundClaimMDTO() {
  }

  /**
   * Fluent setter that returns this, e.g. new OrderRefundClaimMDTO().refundClaimId(7L).status("s")
   * sets both fields on one object.
   */
  public OrderRefundClaimMDTO refundClaimId(Long refundClaimId) {
    
    this.refundClaimId = refundClaimId;
    return this;
  }

  /**
   * Marked non-null for Bean Validation only. The setters and the no-arg constructor accept or
   * leave null, and validateJsonElement checks only that the JSON key is present.
   */
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull

  public Long getRefundClaimId() {
    return refundClaimId;
  }


  public void setRefundClaimId(Long refundClaimId) {
    this.refundClaimId = refundClaimId;
  }


  public OrderRefundClaimMDTO refundSubject(String refundSubject) {
    
    this.refundSubject = refundSubject;
    return this;
  }

  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull

  public String getRefundSubject() {
    return refundSubject;
  }


  public void setRefundSubject(String refundSubject) {
    this.refundSubject = refundSubject;
  }


  public OrderRefundClaimMDTO status(String status) {
    
    this.status = status;
    return this;
  }

  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull

  public String getStatus() {
    return status;
  }


  public void setStatus(String status) {
    this.status = status;
  }


  public OrderRefundClaimMDTO creationTime(OffsetDateTime creationTime) {
    
    this.creationTime = creationTime;
    return this;
  }

  @jakarta.annotation.Nonnull
  @jakarta.validation.Valid
  @jakarta.validation.constraints.NotNull

  public OffsetDateTime getCreationTime() {
    return creationTime;
  }


  public void setCreationTime(OffsetDateTime creationTime) {
    this.creationTime = creationTime;
  }


  public OrderRefundClaimMDTO description(String description) {
    
    this.description = description;
    return this;
  }

  @jakarta.annotation.Nullable

  public String getDescription() {
    return description;
  }


  public void setDescription(String description) {
    this.description = description;
  }


  /**
   * Stores the caller's list itself, not a copy. Later changes to that list show through this
   * object, and addRefundResolutionsItem adds into it, which throws if the list is unmodifiable.
   */
  public OrderRefundClaimMDTO refundResolutions(List<RefundResolutionMDTO> refundResolutions) {
    
    this.refundResolutions = refundResolutions;
    return this;
  }

  /**
   * Creates an ArrayList on first use. For example, two calls on a fresh object leave a list of
   * size 2, and a claim that never gets an item keeps null.
   */
  public OrderRefundClaimMDTO addRefundResolutionsItem(RefundResolutionMDTO refundResolutionsItem) {
    if (this.refundResolutions == null) {
      this.refundResolutions = new ArrayList<>();
    }
    this.refundResolutions.add(refundResolutionsItem);
    return this;
  }

  /**
   * The size cap of 100000 elements applies only when Bean Validation runs; this class does not
   * check it itself.
   */
  @jakarta.annotation.Nullable
 @Size(max=100000)   @jakarta.validation.Valid

  public List<RefundResolutionMDTO> getRefundResolutions() {
    return refundResolutions;
  }


  public void setRefundResolutions(List<RefundResolutionMDTO> refundResolutions) {
    this.refundResolutions = refundResolutions;
  }


  public OrderRefundClaimMDTO escalated(Boolean escalated) {
    
    this.escalated = escalated;
    return this;
  }

  @jakarta.annotation.Nullable

  public Boolean getEscalated() {
    return escalated;
  }


  public void setEscalated(Boolean escalated) {
    this.escalated = escalated;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderRefundClaimMDTO orderRefundClaimMDTO = (OrderRefundClaimMDTO) o;
    // The list comparison uses List.equals, which is element by element and order-sensitive, so
    // the same resolutions in a different order make two claims unequal.
    return Objects.equals(this.refundClaimId, orderRefundClaimMDTO.refundClaimId) &&
        Objects.equals(this.refundSubject, orderRefundClaimMDTO.refundSubject) &&
        Objects.equals(this.status, orderRefundClaimMDTO.status) &&
        Objects.equals(this.creationTime, orderRefundClaimMDTO.creationTime) &&
        Objects.equals(this.description, orderRefundClaimMDTO.description) &&
        Objects.equals(this.refundResolutions, orderRefundClaimMDTO.refundResolutions) &&
        Objects.equals(this.escalated, orderRefundClaimMDTO.escalated);
  }

  @Override
  public int hashCode() {
    // Built from the same seven fields that equals compares, so equal claims get equal hash codes.
    return Objects.hash(refundClaimId, refundSubject, status, creationTime, description, refundResolutions, escalated);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderRefundClaimMDTO {\n");
    sb.append("    refundClaimId: ").append(toIndentedString(refundClaimId)).append("\n");
    sb.append("    refundSubject: ").append(toIndentedString(refundSubject)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    creationTime: ").append(toIndentedString(creationTime)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    // A list prints its elements in brackets, and any line breaks in the elements' own toString
    // output are indented four more spaces by toIndentedString.
    sb.append("    refundResolutions: ").append(toIndentedString(refundResolutions)).append("\n");
    sb.append("    escalated: ").append(toIndentedString(escalated)).append("\n");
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


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("refundClaimId");
    openapiFields.add("refundSubject");
    openapiFields.add("status");
    openapiFields.add("creationTime");
    openapiFields.add("description");
    openapiFields.add("refundResolutions");
    openapiFields.add("escalated");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // These four keys must be present in incoming JSON. description, refundResolutions and
    // escalated may be absent.
    openapiRequiredFields.add("refundClaimId");
    openapiRequiredFields.add("refundSubject");
    openapiRequiredFields.add("status");
    openapiRequiredFields.add("creationTime");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!OrderRefundClaimMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in OrderRefundClaimMDTO is not found in the empty JSON string", OrderRefundClaimMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : OrderRefundClaimMDTO.openapiRequiredFields) {
        // Only absence fails; a JSON null value passes. E.g.
        // {"refundClaimId":1,"refundSubject":"x","status":"s"} is rejected for the missing
        // creationTime.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // refundSubject and status must be primitives, so a JSON null or an object fails.
      // refundClaimId and creationTime get only the presence check above.
      if (!jsonObj.get("refundSubject").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `refundSubject` to be a primitive type in the JSON string but got `%s`", jsonObj.get("refundSubject").toString()));
      }
      if (!jsonObj.get("status").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `status` to be a primitive type in the JSON string but got `%s`", jsonObj.get("status").toString()));
      }
      // description is optional: an absent key or JSON null is accepted, and any other value must
      // be a primitive.
      if ((jsonObj.get("description") != null && !jsonObj.get("description").isJsonNull()) && !jsonObj.get("description").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `description` to be a primitive type in the JSON string but got `%s`", jsonObj.get("description").toString()));
      }
      // An absent or JSON null refundResolutions skips the whole array check.
      if (jsonObj.get("refundResolutions") != null && !jsonObj.get("refundResolutions").isJsonNull()) {
        JsonArray jsonArrayrefundResolutions = jsonObj.getAsJsonArray("refundResolutions");
        if (jsonArrayrefundResolutions != null) { 
          // ensure the json data is an array
          if (!jsonObj.get("refundResolutions").isJsonArray()) {
            throw new IllegalArgumentException(String.format("Expected the field `refundResolutions` to be an array in the JSON string but got `%s`", jsonObj.get("refundResolutions").toString()));
          }

          // validate the optional field `refundResolutions` (array)
          for (int i = 0; i < jsonArrayrefundResolutions.size(); i++) {
            RefundResolutionMDTO.validateJsonElement(jsonArrayrefundResolutions.get(i));
          };
        }
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!OrderRefundClaimMDTO.class.isAssignableFrom(type.getRawType())) {
         // A null return tells Gson to ask the next factory for types this class does not cover.
         return null; // this class only serializes 'OrderRefundClaimMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // The delegate comes from the factories after this one, so the custom adapter can use it
       // without calling back into this factory.
       final TypeAdapter<OrderRefundClaimMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(OrderRefundClaimMDTO.class));

       // nullSafe maps JSON null to a null object and back without calling the wrapped adapter.
       return (TypeAdapter<T>) new OrderRefundClaimMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }


  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static OrderRefundClaimMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, OrderRefundClaimMDTO.class);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue chooses an encoding from each value's runtime type, including null, Lists and
    // Serializable values. The Parcel constructor must read all seven values in this same order.
    out.writeValue(this.refundClaimId);
    out.writeValue(this.refundSubject);
    out.writeValue(this.status);
    out.writeValue(this.creationTime);
    out.writeValue(this.description);
    out.writeValue(this.refundResolutions);
    out.writeValue(this.escalated);
  }

  public static final Parcelable.Creator<OrderRefundClaimMDTO> CREATOR = new Parcelable.Creator<OrderRefundClaimMDTO>() {
      @Override
      public OrderRefundClaimMDTO createFromParcel(Parcel in) {
        return new OrderRefundClaimMDTO(in);
      }

      @Override
      public OrderRefundClaimMDTO[] newArray(int size) {
        return new OrderRefundClaimMDTO[size];
      }
    };

  @SuppressWarnings("unchecked")
  public OrderRefundClaimMDTO(Parcel in) {
    // Reads the values in writeToParcel's order. Simple types like Long, String and Boolean need
    // no class loader, so null is passed for them.
    this.refundClaimId = (Long) in.readValue(null);
    this.refundSubject = (String) in.readValue(null);
    this.status = (String) in.readValue(null);
    this.creationTime = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
    this.description = (String) in.readValue(null);
    // The RefundResolutionMDTO class loader lets the list's elements be rebuilt. The unchecked
    // cast assumes the Parcel holds a list of that type at this position.
    this.refundResolutions = (List<RefundResolutionMDTO>) in.readValue(RefundResolutionMDTO.class.getClassLoader());
    this.escalated = (Boolean) in.readValue(null);
  }
}

/*
 * Holds one refund resolution record: an id, a type, a creation time, an image name, a title, a
 * description, a note, a payment type and a credit card type. Every one of the nine fields is
 * optional. The record converts to and from JSON through the shared Gson from JSON.getGson(), and
 * to and from an Android Parcel, where writeToParcel and the Parcel constructor must handle the
 * nine fields in one fixed order. validateJsonElement checks a parsed tree before binding: no key
 * is required, and each of the seven string fields, when present with a non-null value, must be a
 * JSON primitive. CustomTypeAdapterFactory hooks a null-safe wrapped adapter into Gson for this
 * type.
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

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.HashSet;
import java.util.Objects;

/**
 * RefundResolutionMDTO
 */
public class RefundResolutionMDTO implements Parcelable {
  /** Serialization name: "creationTime" */
  public static final String SERIALIZED_NAME_CREATION_TIME = "creationTime";
  /** Serialization name: "creditCardType" */
  public static final String SERIALIZED_NAME_CREDIT_CARD_TYPE = "creditCardType";
  /** Serialization name: "description" */
  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  /** Serialization name: "imageName" */
  public static final String SERIALIZED_NAME_IMAGE_NAME = "imageName";
  /** Serialization name: "note" */
  public static final String SERIALIZED_NAME_NOTE = "note";
  /** Serialization name: "paymentType" */
  public static final String SERIALIZED_NAME_PAYMENT_TYPE = "paymentType";
  /** Serialization name: "refundResolutionId" */
  public static final String SERIALIZED_NAME_REFUND_RESOLUTION_ID = "refundResolutionId";
  /** Serialization name: "refundResolutionType" */
  public static final String SERIALIZED_NAME_REFUND_RESOLUTION_TYPE = "refundResolutionType";
  /** Serialization name: "title" */
  public static final String SERIALIZED_NAME_TITLE = "title";
  /**
   * Android rebuilds instances from a Parcel through this object: createFromParcel delegates to
   * the Parcel constructor, and newArray returns an array of the requested size with every slot
   * null.
   */
  public static final Creator< RefundResolutionMDTO > CREATOR = new Creator< RefundResolutionMDTO >() {
    @Override
    public RefundResolutionMDTO createFromParcel(Parcel in) {
      return new RefundResolutionMDTO(in);
    }

    @Override
    public RefundResolutionMDTO[] newArray(int size) {
      return new RefundResolutionMDTO[size];
    }
  };

  /**
   * openapiFields names all nine JSON properties. openapiRequiredFields stays empty, so no key has
   * to be present for validateJsonElement to accept an object, and {} passes.
   */
  public static HashSet< String > openapiFields;
  public static HashSet< String > openapiRequiredFields;

  static {
    // Initialize the openapiFields with the list of properties known to this model
    openapiFields = new HashSet< >();
    openapiFields.add("refundResolutionId");
    openapiFields.add("refundResolutionType");
    openapiFields.add("creationTime");
    openapiFields.add("imageName");
    openapiFields.add("title");
    openapiFields.add("description");
    openapiFields.add("note");
    openapiFields.add("paymentType");
    openapiFields.add("creditCardType");

    // Initialize the list of required fields (none for this model)
    openapiRequiredFields = new HashSet< >();
  }

  /**
   * Held as a boxed Long, so an id that was never set reads as null and stays distinct from 0.
   */
  @SerializedName(SERIALIZED_NAME_REFUND_RESOLUTION_ID)
  private Long refundResolutionId;

  @SerializedName(SERIALIZED_NAME_REFUND_RESOLUTION_TYPE)
  private String refundResolutionType;

  /**
   * Kept as an OffsetDateTime with its offset. Its equals compares both the local date-time and
   * the offset, so the same instant written at two different offsets makes two records unequal.
   */
  @SerializedName(SERIALIZED_NAME_CREATION_TIME)
  private OffsetDateTime creationTime;

  @SerializedName(SERIALIZED_NAME_IMAGE_NAME)
  private String imageName;

  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  @SerializedName(SERIALIZED_NAME_NOTE)
  private String note;

  @SerializedName(SERIALIZED_NAME_PAYMENT_TYPE)
  private String paymentType;

  @SerializedName(SERIALIZED_NAME_CREDIT_CARD_TYPE)
  private String creditCardType;

  public RefundResolutionMDTO() {
    super();
  }

  /**
   * Reads the nine values in exactly the order writeToParcel writes them, with creationTime third.
   * Inserting, removing or reordering a field in only one of the two methods would shift every
   * later value into the wrong field or make a cast fail.
   */
  public RefundResolutionMDTO(Parcel in) {
    this.refundResolutionId = (Long) in.readValue(null);
    this.refundResolutionType = (String) in.readValue(null);
    this.creationTime = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
    this.imageName = (String) in.readValue(null);
    this.title = (String) in.readValue(null);
    this.description = (String) in.readValue(null);
    this.note = (String) in.readValue(null);
    this.paymentType = (String) in.readValue(null);
    this.creditCardType = (String) in.readValue(null);
  }

  /**
   * Create an instance of RefundResolutionMDTO given an JSON string
   * 
   * @param jsonString JSON string
   * @return An instance of RefundResolutionMDTO
   */
  public static RefundResolutionMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, RefundResolutionMDTO.class);
  }

  /**
   * Convert an instance of RefundResolutionMDTO to an JSON string
   * 
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines so nested output lines up under its label. For example, "x\ny"
    // becomes "x\n    y", and a null value prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON element and throws an IllegalArgumentException if issues found
   * 
   * @param jsonElement JSON element
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // The guard throws only when required fields exist. For this model the set is empty, so this
    // branch never throws.
    if (jsonElement == null && !RefundResolutionMDTO.openapiRequiredFields.isEmpty()) {
      // does not have a value
      throw new IllegalArgumentException("The required field(s) "
      + openapiRequiredFields.toString() + " in RefundResolutionMDTO is not found in the empty JSON string");
    }

      // getAsJsonObject throws IllegalStateException unless the element is a JSON object, so a
      // JSON array or a bare string is rejected here.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Each optional string field follows this pattern. An absent key or a JSON null passes, and
      // a primitive (string, number or boolean) passes. An object or an array throws with the
      // offending value in the message. For example, "title": 7 is accepted while "title": {"a":1}
      // fails.
      if ((jsonObj.get("refundResolutionType") != null && !jsonObj.get("refundResolutionType").isJsonNull()) && !jsonObj.get("refundResolutionType").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `refundResolutionType` to be a primitive type in the JSON string but got `%s`", jsonObj.get("refundResolutionType").toString()));
      }
      if ((jsonObj.get("imageName") != null && !jsonObj.get("imageName").isJsonNull()) && !jsonObj.get("imageName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `imageName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("imageName").toString()));
      }
      if ((jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull()) && !jsonObj.get("title").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `title` to be a primitive type in the JSON string but got `%s`", jsonObj.get("title").toString()));
      }
      if ((jsonObj.get("description") != null && !jsonObj.get("description").isJsonNull()) && !jsonObj.get("description").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `description` to be a primitive type in the JSON string but got `%s`", jsonObj.get("description").toString()));
      }
      if ((jsonObj.get("note") != null && !jsonObj.get("note").isJsonNull()) && !jsonObj.get("note").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `note` to be a primitive type in the JSON string but got `%s`", jsonObj.get("note").toString()));
      }
      if ((jsonObj.get("paymentType") != null && !jsonObj.get("paymentType").isJsonNull()) && !jsonObj.get("paymentType").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `paymentType` to be a primitive type in the JSON string but got `%s`", jsonObj.get("paymentType").toString()));
      }
      if ((jsonObj.get("creditCardType") != null && !jsonObj.get("creditCardType").isJsonNull()) && !jsonObj.get("creditCardType").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `creditCardType` to be a primitive type in the JSON string but got `%s`", jsonObj.get("creditCardType").toString()));
      }
  }

  /**
   * A fluent setter assigns the value and returns this, so calls can chain, as in new
   * RefundResolutionMDTO().title("t").note("n"). The set methods below do the same assignment but
   * return void.
   */
  public RefundResolutionMDTO creationTime(OffsetDateTime creationTime) {
    this.creationTime = creationTime;
    return this;
  }

  public RefundResolutionMDTO creditCardType(String creditCardType) {
    this.creditCardType = creditCardType;
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public RefundResolutionMDTO description(String description) {
    this.description = description;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a RefundResolutionMDTO, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RefundResolutionMDTO refundResolutionMDTO = (RefundResolutionMDTO) o;
    // Compares all nine fields with Objects.equals, which treats two nulls as equal. Two records
    // that are both entirely unset are therefore equal.
    return Objects.equals(this.refundResolutionId, refundResolutionMDTO.refundResolutionId) &&
            Objects.equals(this.refundResolutionType, refundResolutionMDTO.refundResolutionType) &&
            Objects.equals(this.creationTime, refundResolutionMDTO.creationTime) &&
            Objects.equals(this.imageName, refundResolutionMDTO.imageName) &&
            Objects.equals(this.title, refundResolutionMDTO.title) &&
            Objects.equals(this.description, refundResolutionMDTO.description) &&
            Objects.equals(this.note, refundResolutionMDTO.note) &&
            Objects.equals(this.paymentType, refundResolutionMDTO.paymentType) &&
            Objects.equals(this.creditCardType, refundResolutionMDTO.creditCardType);
  }

  /**
   * @return creationTime
   */
  @Nullable
  @Valid
  public OffsetDateTime getCreationTime() {
    // @Valid asks a Bean Validation validator to cascade into the value. Because the getter is
    // @Nullable, a missing creation time is allowed.
    return creationTime;
  }

  /**
   * @return creditCardType
   */
  @Nullable
  public String getCreditCardType() {
    return creditCardType;
  }

  /**
   * @return description
   */
  @Nullable
  public String getDescription() {
    return description;
  }

  /**
   * @return imageName
   */
  @Nullable
  public String getImageName() {
    return imageName;
  }

  /**
   * @return note
   */
  @Nullable
  public String getNote() {
    return note;
  }

  /**
   * @return paymentType
   */
  @Nullable
  public String getPaymentType() {
    return paymentType;
  }

  /**
   * @return refundResolutionId
   */
  @Nullable
  public Long getRefundResolutionId() {
    return refundResolutionId;
  }

  /**
   * @return refundResolutionType
   */
  @Nullable
  public String getRefundResolutionType() {
    return refundResolutionType;
  }

  /**
   * @return title
   */
  @Nullable
  public String getTitle() {
    return title;
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, in declaration order, so objects that are
    // equal get equal hash codes.
    return Objects.hash(refundResolutionId, refundResolutionType, creationTime, imageName, title, description, note, paymentType, creditCardType);
  }

  public RefundResolutionMDTO imageName(String imageName) {
    this.imageName = imageName;
    return this;
  }

  public RefundResolutionMDTO note(String note) {
    this.note = note;
    return this;
  }

  public RefundResolutionMDTO paymentType(String paymentType) {
    this.paymentType = paymentType;
    return this;
  }

  public RefundResolutionMDTO refundResolutionId(Long refundResolutionId) {
    this.refundResolutionId = refundResolutionId;
    return this;
  }

  public RefundResolutionMDTO refundResolutionType(String refundResolutionType) {
    this.refundResolutionType = refundResolutionType;
    return this;
  }

  /**
   * A plain setter assigns the value and returns nothing, unlike creationTime(...), so it cannot
   * be chained.
   */
  public void setCreationTime(OffsetDateTime creationTime) {
    this.creationTime = creationTime;
  }

  public void setCreditCardType(String creditCardType) {
    this.creditCardType = creditCardType;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setImageName(String imageName) {
    this.imageName = imageName;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setPaymentType(String paymentType) {
    this.paymentType = paymentType;
  }

  public void setRefundResolutionId(Long refundResolutionId) {
    this.refundResolutionId = refundResolutionId;
  }

  public void setRefundResolutionType(String refundResolutionType) {
    this.refundResolutionType = refundResolutionType;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public RefundResolutionMDTO title(String title) {
    this.title = title;
    return this;
  }

  @Override
  public String toString() {
    // Prints the nine fields in declaration order, each passed through toIndentedString, so unset
    // fields read as null and nested multi-line values stay indented.
    return "class RefundResolutionMDTO {\n"
		+ "    refundResolutionId: " + toIndentedString(refundResolutionId) + "\n"
		+ "    refundResolutionType: " + toIndentedString(refundResolutionType) + "\n"
		+ "    creationTime: " + toIndentedString(creationTime) + "\n"
		+ "    imageName: " + toIndentedString(imageName) + "\n"
		+ "    title: " + toIndentedString(title) + "\n"
		+ "    description: " + toIndentedString(description) + "\n"
		+ "    note: " + toIndentedString(note) + "\n"
		+ "    paymentType: " + toIndentedString(paymentType) + "\n"
		+ "    creditCardType: " + toIndentedString(creditCardType) + "\n"
		+ "}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the Parcel constructor's read order. writeValue accepts null, so
    // fields left unset come back as null.
    dest.writeValue(this.refundResolutionId);
    dest.writeValue(this.refundResolutionType);
    dest.writeValue(this.creationTime);
    dest.writeValue(this.imageName);
    dest.writeValue(this.title);
    dest.writeValue(this.description);
    dest.writeValue(this.note);
    dest.writeValue(this.paymentType);
    dest.writeValue(this.creditCardType);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public < T > TypeAdapter< T > create(Gson gson, TypeToken< T > type) {
       
      // Returning null tells Gson that this factory does not handle the type, so Gson tries its
      // other factories.
      if (!RefundResolutionMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'RefundResolutionMDTO' and its subtypes
      }
      final TypeAdapter< JsonElement > elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise use for
      // the class, so this factory is not handed back to itself.
      final TypeAdapter< RefundResolutionMDTO > thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(RefundResolutionMDTO.class));

      // nullSafe makes the returned adapter write JSON null for a null object and return null when
      // it reads JSON null; in both cases RefundResolutionMdtoAdapter is never reached.
      return (TypeAdapter< T >) new RefundResolutionMdtoAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }
}

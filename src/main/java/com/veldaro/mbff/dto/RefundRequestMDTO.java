/*
 * Holds a refund request made of an order number, a store number, a subject, a list of claim items
 * and an optional description. It moves that data to and from JSON through the shared Gson from
 * JSON.getGson(), and between Android components through a Parcel. Before binding,
 * validateJsonElement checks a parsed JSON tree against openapiRequiredFields and against the
 * expected JSON kinds, and hands each claim item to RefundClaimItemMDTO for its own check.
 * writeToParcel and the Parcel constructor must handle the five fields in the same fixed order.
 * CustomTypeAdapterFactory plugs a null-safe wrapped adapter into Gson for this type.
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

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * RefundRequestMDTO
 */
public class RefundRequestMDTO implements Parcelable {
  /** Serialization name: "description" */
  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  /** Serialization name: "orderNumber" */
  public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";
  /** Serialization name: "refundClaimItems" */
  public static final String SERIALIZED_NAME_REFUND_CLAIM_ITEMS = "refundClaimItems";
  /** Serialization name: "storeNumber" */
  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
  /** Serialization name: "subject" */
  public static final String SERIALIZED_NAME_SUBJECT = "subject";
  /**
   * Android rebuilds instances from a Parcel through this object: createFromParcel delegates to
   * the Parcel constructor, and newArray returns an array of the requested size with every slot
   * null.
   */
  public static final Creator< RefundRequestMDTO > CREATOR = new Creator< RefundRequestMDTO >() {
    @Override
    public RefundRequestMDTO createFromParcel(Parcel in) {
      return new RefundRequestMDTO(in);
    }

    @Override
    public RefundRequestMDTO[] newArray(int size) {
      return new RefundRequestMDTO[size];
    }
  };

  /**
   * openapiFields names every JSON property of the model. openapiRequiredFields is the subset
   * whose keys validateJsonElement insists on: four of the five, with description left optional.
   * Both sets are filled once, in the static block, when the class loads.
   */
  public static HashSet< String > openapiFields;
  public static HashSet< String > openapiRequiredFields;

  static {
    // Initialize the openapiFields with the list of properties known to this model
    openapiFields = new HashSet< >();
    openapiFields.add("orderNumber");
    openapiFields.add("storeNumber");
    openapiFields.add("subject");
    openapiFields.add("refundClaimItems");
    openapiFields.add("description");

    // Initialize the list of required fields
    openapiRequiredFields = new HashSet< >();
    openapiRequiredFields.add("orderNumber");
    openapiRequiredFields.add("storeNumber");
    openapiRequiredFields.add("subject");
    openapiRequiredFields.add("refundClaimItems");
  }

  @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
  private Long orderNumber;

  @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
  private Integer storeNumber;

  @SerializedName(SERIALIZED_NAME_SUBJECT)
  private String subject;

  @SerializedName(SERIALIZED_NAME_REFUND_CLAIM_ITEMS)
  private List< RefundClaimItemMDTO > refundClaimItems = null;

  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public RefundRequestMDTO() {
    super();
  }

  /**
   * Reads the five values in exactly the order writeToParcel writes them: orderNumber,
   * storeNumber, subject, refundClaimItems, description. Changing the order in only one of the two
   * methods would put values into the wrong fields or make the casts fail. The list is read with
   * RefundClaimItemMDTO's class loader so that its elements can be rebuilt.
   */
  public RefundRequestMDTO(Parcel in) {
    this.orderNumber = (Long) in.readValue(null);
    this.storeNumber = (Integer) in.readValue(null);
    this.subject = (String) in.readValue(null);
    this.refundClaimItems = (List< RefundClaimItemMDTO >) in.readValue(RefundClaimItemMDTO.class.getClassLoader());
    this.description = (String) in.readValue(null);
  }

  /**
   * Create an instance of RefundRequestMDTO given an JSON string
   * 
   * @param jsonString JSON string
   * @return An instance of RefundRequestMDTO
   */
  public static RefundRequestMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, RefundRequestMDTO.class);
  }

  /**
   * Convert an instance of RefundRequestMDTO to an JSON string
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
    // Indents continuation lines so nested toString output lines up under its label. For example,
    // "a\nb" becomes "a\n    b", and a null value prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON element and throws an IllegalArgumentException if issues found
   * 
   * @param jsonElement JSON element
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // With four required fields this set is never empty, so a null element is rejected here.
    if (jsonElement == null && !RefundRequestMDTO.openapiRequiredFields.isEmpty()) {
      // does not have a value
      throw new IllegalArgumentException("The required field(s) "
      + openapiRequiredFields.toString() + " in RefundRequestMDTO is not found in the empty JSON string");
    }

      // check to make sure all required properties are present in the JSON string
      for (String requiredField : RefundRequestMDTO.openapiRequiredFields) {
        // Checks only that the key exists. A key whose value is JSON null yields JsonNull rather
        // than null and so passes here, leaving the type checks below to judge it. getAsJsonObject
        // throws IllegalStateException when the element is not a JSON object.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException("The required field `"
            + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
        }
      }
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // JsonNull is not a primitive, so a null subject is rejected. Numbers and booleans are
      // primitives and pass, so "subject": 5 is accepted.
      if (!jsonObj.get("subject").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `subject` to be a primitive type in the JSON string but got `%s`", jsonObj.get("subject").toString()));
      }

      if (!jsonObj.get("refundClaimItems").isJsonArray()) {
        throw new IllegalArgumentException(String.format("Expected the field `refundClaimItems` to be an array in the JSON string but got `%s`", jsonObj.get("refundClaimItems").toString()));
      }

      // Each array element goes to RefundClaimItemMDTO.validateJsonElement, so one bad item fails
      // the whole request. An empty array passes.
      JsonArray jsonArrayrefundClaimItems = jsonObj.getAsJsonArray("refundClaimItems");
      // validate the required field `refundClaimItems` (array)
      for (int i = 0; i < jsonArrayrefundClaimItems.size(); i++) {
        RefundClaimItemMDTO.validateJsonElement(jsonArrayrefundClaimItems.get(i));
      }
      // description is optional: an absent key or a JSON null is accepted, any other value must be
      // a primitive, and an object or array throws.
      if ((jsonObj.get("description") != null && !jsonObj.get("description").isJsonNull()) && !jsonObj.get("description").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `description` to be a primitive type in the JSON string but got `%s`", jsonObj.get("description").toString()));
      }
  }

  /**
   * Creates an ArrayList on first use when no list is held. Otherwise it appends to the list
   * currently stored, which may be the very list instance a caller passed to refundClaimItems or
   * setRefundClaimItems.
   */
  public RefundRequestMDTO addRefundClaimItemsItem(RefundClaimItemMDTO refundClaimItemsItem) {
    if (this.refundClaimItems == null) {
      this.refundClaimItems = new ArrayList< >();
    }
    this.refundClaimItems.add(refundClaimItemsItem);
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public RefundRequestMDTO description(String description) {
    this.description = description;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a RefundRequestMDTO, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RefundRequestMDTO refundRequestMDTO = (RefundRequestMDTO) o;
    // The lists are compared with List.equals, so the claim items must match in the same order and
    // under each item's own equals.
    return Objects.equals(this.orderNumber, refundRequestMDTO.orderNumber) &&
            Objects.equals(this.storeNumber, refundRequestMDTO.storeNumber) &&
            Objects.equals(this.subject, refundRequestMDTO.subject) &&
            Objects.equals(this.refundClaimItems, refundRequestMDTO.refundClaimItems) &&
            Objects.equals(this.description, refundRequestMDTO.description);
  }

  /**
   * @return description
   */
  @Nullable
  public String getDescription() {
    return description;
  }

  /**
   * @return orderNumber
   */
  @Nonnull
  @NotNull
  public Long getOrderNumber() {
    return orderNumber;
  }

  /**
   * maxItems: 1000
   * @return refundClaimItems
   */
  @Nonnull
  @NotNull
  @Valid
  @Size(max=1000)
  public List< RefundClaimItemMDTO > getRefundClaimItems() {
    // The annotations, including the limit of 1000 items, are Bean Validation constraints that a
    // validator enforces. validateJsonElement does not count the array elements.
    return refundClaimItems;
  }

  /**
   * @return storeNumber
   */
  @Nonnull
  @NotNull
  public Integer getStoreNumber() {
    return storeNumber;
  }

  /**
   * @return subject
   */
  @Nonnull
  @NotNull
  public String getSubject() {
    return subject;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so objects that are equal get equal hash
    // codes.
    return Objects.hash(orderNumber, storeNumber, subject, refundClaimItems, description);
  }

  public RefundRequestMDTO orderNumber(Long orderNumber) {
    this.orderNumber = orderNumber;
    return this;
  }

  public RefundRequestMDTO refundClaimItems(List< RefundClaimItemMDTO > refundClaimItems) {
    this.refundClaimItems = refundClaimItems;
    return this;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setOrderNumber(Long orderNumber) {
    this.orderNumber = orderNumber;
  }

  public void setRefundClaimItems(List< RefundClaimItemMDTO > refundClaimItems) {
    this.refundClaimItems = refundClaimItems;
  }

  public void setStoreNumber(Integer storeNumber) {
    this.storeNumber = storeNumber;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public RefundRequestMDTO storeNumber(Integer storeNumber) {
    this.storeNumber = storeNumber;
    return this;
  }

  public RefundRequestMDTO subject(String subject) {
    this.subject = subject;
    return this;
  }

  @Override
  public String toString() {
    return "class RefundRequestMDTO {\n"
		+ "    orderNumber: " + toIndentedString(orderNumber) + "\n"
		+ "    storeNumber: " + toIndentedString(storeNumber) + "\n"
		+ "    subject: " + toIndentedString(subject) + "\n"
		+ "    refundClaimItems: " + toIndentedString(refundClaimItems) + "\n"
		+ "    description: " + toIndentedString(description) + "\n"
		+ "}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the Parcel constructor's read order. writeValue accepts null, so
    // unset fields come back as null.
    dest.writeValue(this.orderNumber);
    dest.writeValue(this.storeNumber);
    dest.writeValue(this.subject);
    dest.writeValue(this.refundClaimItems);
    dest.writeValue(this.description);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public < T > TypeAdapter< T > create(Gson gson, TypeToken< T > type) {
       
      // Returning null tells Gson that this factory does not handle the type, so Gson tries its
      // other factories.
      if (!RefundRequestMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'RefundRequestMDTO' and its subtypes
      }
      final TypeAdapter< JsonElement > elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise use for
      // the class, so this factory is not handed back to itself.
      final TypeAdapter< RefundRequestMDTO > thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(RefundRequestMDTO.class));

      // nullSafe makes the returned adapter write JSON null for a null object and return null when
      // it reads JSON null; in both cases the wrapped adapter is never reached.
      return (TypeAdapter< T >) new RefundRequestMdtoAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }
}

/*
 * Carries one item of a refund claim between JSON, Android parcels and Java code: a modified
 * retail item id, a quantity, a line number and three optional lists of quality issues and
 * condiment ids. JSON reading and writing go through the shared Gson from JSON.getGson(). When
 * registered with Gson, the nested factory supplies a RefundClaimItemTypeAdapter for this type,
 * built around Gson's delegate adapter. validateJsonElement checks a parsed element against the
 * static key sets. Fields change through plain setters or chaining builder-style methods, and
 * writeToParcel and the Parcel constructor must handle the six fields in the same order.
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

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Information about an item for a refund claim.
 */

public class RefundClaimItemMDTO implements Parcelable {

  /**
   * JSON key names of the six mapped properties, filled once in the static block below.
   */
  public static HashSet<String> openapiFields;
  /**
   * Keys validateJsonElement demands on input; with the three names added below, a null element or
   * an object lacking any of them is rejected.
   */
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<>();
    openapiFields.add("retailModifiedItemId");
    openapiFields.add("quantity");
    openapiFields.add("lineNumber");
    openapiFields.add("qualityIssues");
    openapiFields.add("missingCondimentIds");
    openapiFields.add("incorrectCondimentIds");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<>();
    openapiRequiredFields.add("retailModifiedItemId");
    openapiRequiredFields.add("quantity");
    openapiRequiredFields.add("lineNumber");
  }

  /**
   * The constants named in these annotations are declared further down; Java allows forward
   * references to static constants here.
   */
  @SerializedName(SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID)
  private Long retailModifiedItemId;

  @SerializedName(SERIALIZED_NAME_QUANTITY)
  private Integer quantity;

  @SerializedName(SERIALIZED_NAME_LINE_NUMBER)
  private Integer lineNumber;

  /**
   * Optional lists start as null rather than empty, and the add*Item methods create them on first
   * use.
   */
  @SerializedName(SERIALIZED_NAME_QUALITY_ISSUES)
  private List<String> qualityIssues = null;

  @SerializedName(SERIALIZED_NAME_MISSING_CONDIMENT_IDS)
  private List<Long> missingCondimentIds = null;

  @SerializedName(SERIALIZED_NAME_INCORRECT_CONDIMENT_IDS)
  private List<Long> incorrectCondimentIds = null;

  public RefundClaimItemMDTO() {
  }

  /**
   * Parses through the shared Gson from JSON.getGson() rather than a fresh instance, so that
   * instance's configuration applies.
   */
  public static RefundClaimItemMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, RefundClaimItemMDTO.class);
  }

  public static final String SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID = "retailModifiedItemId";

  /**
   * Indents every line after the first by four spaces so nested values line up inside toString;
   * for example "a\nb" becomes "a\n    b", and null prints as the word null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON Element and throws an IllegalArgumentException if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException declared for callers reading JSON
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null element can pass this check only when no keys are required; with this class's three
      // required keys it throws IllegalArgumentException.
      if (jsonElement == null) {
        if (!RefundClaimItemMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in RefundClaimItemMDTO is not found in the empty JSON string", RefundClaimItemMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : RefundClaimItemMDTO.openapiRequiredFields) {
        // get returns null only when the key is absent, so a required key present with JSON null
        // passes; getAsJsonObject throws IllegalStateException if the element is not an object.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        // From here only the three list fields are checked, and only their shape: absent or JSON
        // null is accepted, a non-array such as "qualityIssues": "x" throws, and array elements
        // and the scalar fields' types are not inspected.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the optional field `qualityIssues` (array)
          if (jsonObj.get("qualityIssues") != null && !jsonObj.get("qualityIssues").isJsonNull() && !jsonObj.get("qualityIssues").isJsonArray()) {
        throw new IllegalArgumentException(String.format("Expected the field `qualityIssues` to be an array in the JSON string but got `%s`", jsonObj.get("qualityIssues").toString()));
      }

      // validate the optional field `missingCondimentIds` (array)
          if (jsonObj.get("missingCondimentIds") != null && !jsonObj.get("missingCondimentIds").isJsonNull() && !jsonObj.get("missingCondimentIds").isJsonArray()) {
        throw new IllegalArgumentException(String.format("Expected the field `missingCondimentIds` to be an array in the JSON string but got `%s`", jsonObj.get("missingCondimentIds").toString()));
      }

      // validate the optional field `incorrectCondimentIds` (array)
          if (jsonObj.get("incorrectCondimentIds") != null && !jsonObj.get("incorrectCondimentIds").isJsonNull() && !jsonObj.get("incorrectCondimentIds").isJsonArray()) {
        throw new IllegalArgumentException(String.format("Expected the field `incorrectCondimentIds` to be an array in the JSON string but got `%s`", jsonObj.get("incorrectCondimentIds").toString()));
      }

  }

  /**
   * Same effect as setRetailModifiedItemId but returns this, so calls chain, e.g. new
   * RefundClaimItemMDTO().quantity(2).lineNumber(1).
   */
  public RefundClaimItemMDTO retailModifiedItemId(Long retailModifiedItemId) {
    this.retailModifiedItemId = retailModifiedItemId;
    return this;
  }

  /**
   * Identifier of the associated modified retail item
   * @return retailModifiedItemId
   */
  @Nonnull
  @NotNull 
  public Long getRetailModifiedItemId() {
    // The @Nonnull and @NotNull marks state a contract only; the getter returns whatever was set,
    // including null on a new instance.
    return retailModifiedItemId;
  }

  public void setRetailModifiedItemId(Long retailModifiedItemId) {
    this.retailModifiedItemId = retailModifiedItemId;
  }

  public static final String SERIALIZED_NAME_QUANTITY = "quantity";

  public RefundClaimItemMDTO quantity(Integer quantity) {
    this.quantity = quantity;
    return this;
  }

  /**
   * The quantity of this item associated with the refund claim
   * @return quantity
   */
  @Nonnull
  @NotNull 
  public Integer getQuantity() {
    return quantity;
  }

  public void setQuantity(Integer quantity) {
    this.quantity = quantity;
  }

  public static final String SERIALIZED_NAME_LINE_NUMBER = "lineNumber";

  public RefundClaimItemMDTO lineNumber(Integer lineNumber) {
    this.lineNumber = lineNumber;
    return this;
  }

  /**
   * The line number of the item
   * @return lineNumber
   */
  @Nonnull
  @NotNull 
  public Integer getLineNumber() {
    return lineNumber;
  }

  public void setLineNumber(Integer lineNumber) {
    this.lineNumber = lineNumber;
  }

  public static final String SERIALIZED_NAME_QUALITY_ISSUES = "qualityIssues";

  public RefundClaimItemMDTO qualityIssues(List<String> qualityIssues) {
    this.qualityIssues = qualityIssues;
    return this;
  }

  /**
   * Creates the list on first use, so items can be added without calling qualityIssues first;
   * later calls append to whichever list is held, including one passed in through the setter.
   */
  public RefundClaimItemMDTO addQualityIssuesItem(String qualityIssuesItem) {
    if (this.qualityIssues == null) {
      this.qualityIssues = new ArrayList<>();
    }
    this.qualityIssues.add(qualityIssuesItem);
    return this;
  }

  /**
   * List of quality issues associated with the item.
   * @return qualityIssues
   */
  @Nullable
  @Size(max = 100000)
  public List<String> getQualityIssues() {
    // @Size(max = 100000) takes effect only when a Bean Validation validator checks the object;
    // this getter applies no limit itself.
    return qualityIssues;
  }

  public void setQualityIssues(List<String> qualityIssues) {
    this.qualityIssues = qualityIssues;
  }

  public static final String SERIALIZED_NAME_MISSING_CONDIMENT_IDS = "missingCondimentIds";

  public RefundClaimItemMDTO missingCondimentIds(List<Long> missingCondimentIds) {
    this.missingCondimentIds = missingCondimentIds;
    return this;
  }

  /**
   * Like addQualityIssuesItem: builds the list lazily, then appends, so repeated ids are kept as
   * separate entries.
   */
  public RefundClaimItemMDTO addMissingCondimentIdsItem(Long missingCondimentIdsItem) {
    if (this.missingCondimentIds == null) {
      this.missingCondimentIds = new ArrayList<>();
    }
    this.missingCondimentIds.add(missingCondimentIdsItem);
    return this;
  }

  /**
   * The list of identifiers of missing condiments for the item.
   * @return missingCondimentIds
   */
  @Nullable
  @Size(max = 100000)
  public List<Long> getMissingCondimentIds() {
    return missingCondimentIds;
  }

  public void setMissingCondimentIds(List<Long> missingCondimentIds) {
    this.missingCondimentIds = missingCondimentIds;
  }

  public static final String SERIALIZED_NAME_INCORRECT_CONDIMENT_IDS = "incorrectCondimentIds";

  public RefundClaimItemMDTO incorrectCondimentIds(List<Long> incorrectCondimentIds) {
    this.incorrectCondimentIds = incorrectCondimentIds;
    return this;
  }

  public RefundClaimItemMDTO addIncorrectCondimentIdsItem(Long incorrectCondimentIdsItem) {
    if (this.incorrectCondimentIds == null) {
      this.incorrectCondimentIds = new ArrayList<>();
    }
    this.incorrectCondimentIds.add(incorrectCondimentIdsItem);
    return this;
  }

  /**
   * The list of identifiers of incorrect condiments for the item.
   * @return incorrectCondimentIds
   */
  @Nullable
  @Size(max = 100000)
  public List<Long> getIncorrectCondimentIds() {
    return incorrectCondimentIds;
  }

  public void setIncorrectCondimentIds(List<Long> incorrectCondimentIds) {
    this.incorrectCondimentIds = incorrectCondimentIds;
  }
  /**
   * Compares all six fields with Objects.equals, so two nulls match; the getClass check means an
   * instance of a subclass is never equal to one of this class.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RefundClaimItemMDTO refundClaimItemMDTO = (RefundClaimItemMDTO) o;
    return Objects.equals(this.retailModifiedItemId, refundClaimItemMDTO.retailModifiedItemId) &&
        Objects.equals(this.quantity, refundClaimItemMDTO.quantity) &&
        Objects.equals(this.lineNumber, refundClaimItemMDTO.lineNumber) &&
        Objects.equals(this.qualityIssues, refundClaimItemMDTO.qualityIssues) &&
        Objects.equals(this.missingCondimentIds, refundClaimItemMDTO.missingCondimentIds) &&
        Objects.equals(this.incorrectCondimentIds, refundClaimItemMDTO.incorrectCondimentIds);
  }

  /**
   * Hashes the same six fields that equals compares, so equal objects get equal hash codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(retailModifiedItemId, quantity, lineNumber, qualityIssues, missingCondimentIds, incorrectCondimentIds);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RefundClaimItemMDTO {\n");
    sb.append("    retailModifiedItemId: ").append(toIndentedString(retailModifiedItemId)).append("\n");
    sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
    sb.append("    lineNumber: ").append(toIndentedString(lineNumber)).append("\n");
    // Lists print through their own toString, and toIndentedString indents any line breaks inside
    // that output.
    sb.append("    qualityIssues: ").append(toIndentedString(qualityIssues)).append("\n");
    sb.append("    missingCondimentIds: ").append(toIndentedString(missingCondimentIds)).append("\n");
    sb.append("    incorrectCondimentIds: ").append(toIndentedString(incorrectCondimentIds)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the instance into JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * writeValue tags each value with its type, so null fields survive the trip; the Parcel
   * constructor reads them back in this exact order, and reordering either side assigns values to
   * the wrong fields.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(retailModifiedItemId);
    dest.writeValue(quantity);
    dest.writeValue(lineNumber);
    dest.writeValue(qualityIssues);
    dest.writeValue(missingCondimentIds);
    dest.writeValue(incorrectCondimentIds);
  }

  /**
   * Suppression is needed because readValue returns Object and the list casts cannot check element
   * types at run time.
   */
  @SuppressWarnings("unchecked")
  public RefundClaimItemMDTO(Parcel in) {
    // readValue(null) uses the default class loader, which suffices for boxed numbers, strings and
    // lists of them.
    retailModifiedItemId = (Long) in.readValue(null);
    quantity = (Integer) in.readValue(null);
    lineNumber = (Integer) in.readValue(null);
    qualityIssues = (List<String>) in.readValue(null);
    missingCondimentIds = (List<Long>) in.readValue(null);
    incorrectCondimentIds = (List<Long>) in.readValue(null);
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }

  /**
   * Android looks up this static field by the name CREATOR to rebuild instances from a parcel and
   * to allocate typed arrays.
   */
  public static final Parcelable.Creator<RefundClaimItemMDTO> CREATOR = new Parcelable.Creator<RefundClaimItemMDTO>() {
    @Override
    public RefundClaimItemMDTO createFromParcel(Parcel in) {
      return new RefundClaimItemMDTO(in);
    }

    @Override
    public RefundClaimItemMDTO[] newArray(int size) {
      return new RefundClaimItemMDTO[size];
    }
  };

  /**
   * Create a TypeAdapterFactory for RefundClaimItemMDTO
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
    {

      // check if the raw type of the type(class) to deserialize matches this TypeAdapterFactory (RefundClaimItemMDTO)
      if (!RefundClaimItemMDTO.class.isAssignableFrom(typeToken.getRawType())) {
        // Returning null tells Gson to ask its next factory; isAssignableFrom also admits
        // subclasses of this type.
        return null; // this mdto could be handled by another TypeAdapterFactory instance
      }

      // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would otherwise
      // use for the class and the lookup never comes back to this factory.
      final TypeAdapter<JsonElement> jsonElementTypeAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<RefundClaimItemMDTO> thisAdapter
        = (TypeAdapter<RefundClaimItemMDTO>) gson.getDelegateAdapter(this, TypeToken.get(RefundClaimItemMDTO.class));

      // nullSafe writes a null value as JSON null and turns a JSON null into null on reading,
      // without passing either to the wrapped adapter.
      return (TypeAdapter<T>) new RefundClaimItemTypeAdapter(thisAdapter, jsonElementTypeAdapter).nullSafe();
    }

  }
}

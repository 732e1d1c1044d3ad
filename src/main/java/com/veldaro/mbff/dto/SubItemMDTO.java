/*
 * Carries one sub-item record with a line number, type, modified item id, quantity, price and
 * receipt text, and converts it between JSON, Gson trees and Android parcels. Static sets are
 * built once at class load: all known keys, and the keys a JSON object must contain.
 * validateJsonElement first checks that every required key is present, then checks that the two
 * string fields are primitives, before Gson binds the object. Fluent and plain setters change the
 * same fields, and the parcel constructor reads them in the order writeToParcel writes them.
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
import lorrirex.StoreDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

public class SubItemMDTO implements Parcelable {
  public static final Creator<SubItemMDTO> CREATOR = new StoreDtoParcelCreator(21);
  public static final String SERIALIZED_NAME_PRICE = "price";
  public static final String SERIALIZED_NAME_QUANTITY = "quantity";
  public static final String SERIALIZED_NAME_RECEIPT_TEXT = "receiptText";
  public static final String SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID = "retailModifiedItemId";
  public static final String SERIALIZED_NAME_SUBITEM_LINE_NUMBER = "subitemLineNumber";
  public static final String SERIALIZED_NAME_SUBITEM_TYPE = "subitemType";
  public static HashSet<String> openapiFields = new HashSet<>();
  /**
   * Starts as the set returned for openapiFields plus receiptText, then gains the three keys added
   * below; validateJsonElement demands each member as a key.
   */
  public static HashSet<String> openapiRequiredFields;
  @SerializedName(SERIALIZED_NAME_SUBITEM_LINE_NUMBER)
  private Integer subitemLineNumber;
  @SerializedName(SERIALIZED_NAME_SUBITEM_TYPE)
  private String subitemType;
  @SerializedName(SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID)
  private Long retailModifiedItemId;
  @SerializedName(SERIALIZED_NAME_QUANTITY)
  private Integer quantity;
  @SerializedName(SERIALIZED_NAME_PRICE)
  private BigDecimal price;
  @SerializedName(SERIALIZED_NAME_RECEIPT_TEXT)
  private String receiptText;

  static {
    openapiFields.add(SERIALIZED_NAME_SUBITEM_LINE_NUMBER);
    openapiFields.add(SERIALIZED_NAME_SUBITEM_TYPE);
    openapiFields.add(SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID);
    openapiFields.add(SERIALIZED_NAME_QUANTITY);
    openapiFields.add(SERIALIZED_NAME_PRICE);
    openapiRequiredFields = AppUtils.addAndNewSet(SubItemMDTO.openapiFields, "receiptText");
    // These three keys match the getters annotated as non-null.
    openapiRequiredFields.add(SERIALIZED_NAME_SUBITEM_LINE_NUMBER);
    openapiRequiredFields.add(SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID);
    openapiRequiredFields.add(SERIALIZED_NAME_QUANTITY);
  }

  public SubItemMDTO() {
  }

  /**
   * Parsing uses the shared Gson, so the factory below and its validation hooks apply to this
   * call.
   */
  public static SubItemMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, SubItemMDTO.class);
  }

  /**
   * Indents nested multi-line output under its field label, e.g. "x\ny" becomes "x\n    y"; a null
   * value prints as null.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!SubItemMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", SubItemMDTO.openapiRequiredFields.toString(), " in SubItemMDTO is not found in the empty JSON string"));
      }
    }
    // Tests only that each key exists: {"quantity": null} passes, because Gson returns JsonNull
    // rather than null for a key present with null, but an object missing quantity throws and
    // names `quantity`.
    for (String requiredField : SubItemMDTO.openapiRequiredFields) {
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    // Only the two string fields get a type check here; the numeric fields are left for Gson to
    // convert during binding.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // A number or boolean passes this check because it is still a JSON primitive; objects and
    // arrays are rejected.
    if (jsonObj.get("subitemType") != null && !jsonObj.get("subitemType").isJsonNull() && !jsonObj.get("subitemType").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `subitemType` to be a primitive type in the JSON string but got `", jsonObj.get("subitemType").toString(), "`"));
    }
    if (jsonObj.get("receiptText") != null && !jsonObj.get("receiptText").isJsonNull() && !jsonObj.get("receiptText").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `receiptText` to be a primitive type in the JSON string but got `", jsonObj.get("receiptText").toString(), "`"));
    }
  }

  @Override
  public int describeContents() {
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
    SubItemMDTO subItem = (SubItemMDTO) o;
    // Price uses BigDecimal.equals, which also compares scale, so 1.0 and 1.00 make two otherwise
    // identical sub-items unequal.
    return Objects.equals(this.subitemLineNumber, subItem.subitemLineNumber) &&
        Objects.equals(this.subitemType, subItem.subitemType) &&
        Objects.equals(this.retailModifiedItemId, subItem.retailModifiedItemId) &&
        Objects.equals(this.quantity, subItem.quantity) &&
        Objects.equals(this.price, subItem.price) &&
        Objects.equals(this.receiptText, subItem.receiptText);
  }

  @Nullable
  @Valid
  public BigDecimal getPrice() {
    return price;
  }

  /**
   * Returns the field as stored, so a default-constructed instance yields null here until a value
   * is set or bound.
   */
  @Nonnull
  @NotNull
  public Integer getQuantity() {
    return quantity;
  }

  @Nullable
  public String getReceiptText() {
    return receiptText;
  }

  @Nonnull
  @NotNull
  public Long getRetailModifiedItemId() {
    return retailModifiedItemId;
  }

  @Nonnull
  @NotNull
  public Integer getSubitemLineNumber() {
    return subitemLineNumber;
  }

  @Nullable
  public String getSubitemType() {
    return subitemType;
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields equals compares, so equal instances produce equal hashes.
    return Objects.hash(subitemLineNumber, subitemType, retailModifiedItemId, quantity, price, receiptText);
  }

  /**
   * Fluent setters assign and return this, e.g. new SubItemMDTO().quantity(2).price(new
   * BigDecimal("1.50")) sets two fields in one expression.
   */
  public SubItemMDTO price(BigDecimal price) {
    this.price = price;
    return this;
  }

  public SubItemMDTO quantity(Integer quantity) {
    this.quantity = quantity;
    return this;
  }

  public SubItemMDTO receiptText(String receiptText) {
    this.receiptText = receiptText;
    return this;
  }

  public SubItemMDTO retailModifiedItemId(Long retailModifiedItemId) {
    this.retailModifiedItemId = retailModifiedItemId;
    return this;
  }

  public void setPrice(BigDecimal price) {
    this.price = price;
  }

  public void setQuantity(Integer quantity) {
    this.quantity = quantity;
  }

  public void setReceiptText(String receiptText) {
    this.receiptText = receiptText;
  }

  public void setRetailModifiedItemId(Long retailModifiedItemId) {
    this.retailModifiedItemId = retailModifiedItemId;
  }

  public void setSubitemLineNumber(Integer subitemLineNumber) {
    this.subitemLineNumber = subitemLineNumber;
  }

  public void setSubitemType(String subitemType) {
    this.subitemType = subitemType;
  }

  public SubItemMDTO subitemLineNumber(Integer subitemLineNumber) {
    this.subitemLineNumber = subitemLineNumber;
    return this;
  }

  public SubItemMDTO subitemType(String subitemType) {
    this.subitemType = subitemType;
    return this;
  }

  /**
   * Serialises through the same shared Gson as fromJson, so both directions use the same
   * registered adapters.
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SubItemMDTO {\n");
    sb.append("    subitemLineNumber: ").append(toIndentedString(subitemLineNumber)).append("\n");
    sb.append("    subitemType: ").append(toIndentedString(subitemType)).append("\n");
    sb.append("    retailModifiedItemId: ").append(toIndentedString(retailModifiedItemId)).append("\n");
    sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
    sb.append("    price: ").append(toIndentedString(price)).append("\n");
    sb.append("    receiptText: ").append(toIndentedString(receiptText)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The parcel constructor reads these six values in this exact order; adding or moving a field
    // means changing both methods together.
    out.writeValue(subitemLineNumber);
    out.writeValue(subitemType);
    out.writeValue(retailModifiedItemId);
    out.writeValue(quantity);
    out.writeValue(price);
    out.writeValue(receiptText);
  }

  public SubItemMDTO(Parcel in) {
    // A null loader is passed for the String and boxed number values read in this constructor.
    subitemLineNumber = (Integer) in.readValue(null);
    subitemType = (String) in.readValue(null);
    retailModifiedItemId = (Long) in.readValue(null);
    quantity = (Integer) in.readValue(null);
    // BigDecimal's class loader is passed so the parcel can load the class when reading the price
    // back.
    price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    receiptText = (String) in.readValue(null);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null for unrelated types lets Gson try its other factories.
      if (!SubItemMDTO.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // The delegate skips this factory, so the wrapped adapter binds fields reflectively without
      // looping back here.
      final TypeAdapter<SubItemMDTO> thisAdapter
          = gson.getDelegateAdapter(this, TypeToken.get(SubItemMDTO.class));
      // nullSafe reads JSON null as a null object, and writes a null object as JSON null, without
      // calling the wrapped adapter.
      return (TypeAdapter<T>) new SubItemAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }
}

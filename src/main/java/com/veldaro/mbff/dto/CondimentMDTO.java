/*
 * Carries a modified-item id, receipt text, an optional quantity, a price and an optional barcode
 * between JSON and Android Parcels. Gson maps fields to keys through the SERIALIZED_NAME
 * constants. validateJsonElement checks presence of the keys collected in the static block, then
 * the types of the two text fields. CustomTypeAdapterFactory puts a wrapping adapter in front of
 * Gson's default one. The Parcel constructor and writeToParcel must agree on the field order:
 * retailModifiedItemId, receiptText, quantity, price, barcode.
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

import binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

/**
 * Mutable holder: every field is null after the no-arg constructor until set by a builder method,
 * a setter, Gson or the Parcel constructor.
 */
public class CondimentMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID = "retailModifiedItemId";
  /**
   * Gson uses the constant as the JSON key; the same literal appears in the static block, so the
   * two must change together.
   */
  @SerializedName(CondimentMDTO.SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID)
  private Long retailModifiedItemId;

  public static final String SERIALIZED_NAME_RECEIPT_TEXT = "receiptText";
  @SerializedName(CondimentMDTO.SERIALIZED_NAME_RECEIPT_TEXT)
  private String receiptText;

  public static final String SERIALIZED_NAME_QUANTITY = "quantity";
  @SerializedName(CondimentMDTO.SERIALIZED_NAME_QUANTITY)
  private Integer quantity;

  public static final String SERIALIZED_NAME_PRICE = "price";
  /**
   * A BigDecimal keeps decimal amounts such as 1.10 exact, where binary floating point would round
   * them.
   */
  @SerializedName(CondimentMDTO.SERIALIZED_NAME_PRICE)
  private BigDecimal price;

  public static final String SERIALIZED_NAME_BARCODE = "barcode";
  @SerializedName(CondimentMDTO.SERIALIZED_NAME_BARCODE)
  private String barcode;


  public CondimentMDTO() {
  }

  public CondimentMDTO retailModifiedItemId(Long retailModifiedItemId) {
    
    // Builder-style setter returning this, e.g. new
    // CondimentMDTO().retailModifiedItemId(5L).receiptText("Ketchup").price(BigDecimal.ONE) leaves
    // quantity and barcode null.
    this.retailModifiedItemId = retailModifiedItemId;
    return this;
  }

   /**
   * Get retailModifiedItemId
   * @return retailModifiedItemId
  **/
  @Nonnull
  @NotNull
  public Long getRetailModifiedItemId() {
    // The non-null annotations only document the contract; this returns null until the id has been
    // set, and validateJsonElement is what rejects JSON without the key.
    return retailModifiedItemId;
  }


  public void setRetailModifiedItemId(Long retailModifiedItemId) {
    this.retailModifiedItemId = retailModifiedItemId;
  }


  public CondimentMDTO receiptText(String receiptText) {
    
    this.receiptText = receiptText;
    return this;
  }

   /**
   * Get receiptText
   * @return receiptText
  **/
  @Nonnull
  @NotNull
  public String getReceiptText() {
    return receiptText;
  }


  public void setReceiptText(String receiptText) {
    this.receiptText = receiptText;
  }


  public CondimentMDTO quantity(Integer quantity) {
    
    this.quantity = quantity;
    return this;
  }

   /**
   * Get quantity
   * @return quantity
  **/
  @Nullable
  public Integer getQuantity() {
    // Quantity may be null, meaning it was not supplied; nothing here defaults it to 1 or 0.
    return quantity;
  }


  public void setQuantity(Integer quantity) {
    this.quantity = quantity;
  }


  public CondimentMDTO price(BigDecimal price) {
    
    this.price = price;
    return this;
  }

   /**
   * Get price
   * @return price
  **/
  @Nonnull
  @NotNull
  @Valid
  public BigDecimal getPrice() {
    return price;
  }


  public void setPrice(BigDecimal price) {
    this.price = price;
  }


  public CondimentMDTO barcode(String barcode) {
    
    this.barcode = barcode;
    return this;
  }

   /**
   * Get barcode
   * @return barcode
  **/
  @Nullable
  public String getBarcode() {
    return barcode;
  }


  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass instance never equals a base instance.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CondimentMDTO condiment = (CondimentMDTO) o;
    // BigDecimal.equals also compares scale, so prices 1.0 and 1.00 make two condiments unequal
    // even though the amounts match.
    return Objects.equals(this.retailModifiedItemId, condiment.retailModifiedItemId) &&
        Objects.equals(this.receiptText, condiment.receiptText) &&
        Objects.equals(this.quantity, condiment.quantity) &&
        Objects.equals(this.price, condiment.price) &&
        Objects.equals(this.barcode, condiment.barcode);
  }

  @Override
  public int hashCode() {
    // Covers exactly the fields that equals compares; add a new field to both.
    return Objects.hash(retailModifiedItemId, receiptText, quantity, price, barcode);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CondimentMDTO {\n");
    sb.append("    retailModifiedItemId: ").append(toIndentedString(retailModifiedItemId)).append("\n");
    sb.append("    receiptText: ").append(toIndentedString(receiptText)).append("\n");
    // Every value goes through toIndentedString, so a null field prints as null.
    sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
    sb.append("    price: ").append(toIndentedString(price)).append("\n");
    sb.append("    barcode: ").append(toIndentedString(barcode)).append("\n");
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
    // Adds four spaces after every newline so that multi-line values nest under their key; a
    // single-line value comes back unchanged.
    return o.toString().replace("\n", "\n    ");
  }


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // These key names must match the SERIALIZED_NAME constants.
    openapiFields.add("retailModifiedItemId");
    openapiFields.add("receiptText");
    openapiFields.add("quantity");
    openapiFields.add("price");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "barcode");
    // retailModifiedItemId, receiptText and price are added explicitly so the presence loop checks
    // them; the later receiptText type check relies on this.
    openapiRequiredFields.add("retailModifiedItemId");
    openapiRequiredFields.add("receiptText");
    openapiRequiredFields.add("price");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to CondimentMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null element is rejected with the full required list in the message whenever that list
      // is non-empty.
      if (jsonElement == null) {
        if (!CondimentMDTO.openapiRequiredFields.isEmpty()) { // has required fields
          throw new IllegalArgumentException(
              MessageFormatter.concat3Builder("The required field(s) ", CondimentMDTO.openapiRequiredFields.toString(), " in CondimentMDTO is not found in the empty JSON string"));
        }
      }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : CondimentMDTO.openapiRequiredFields) {
          // Only an absent key fails here; a key holding JSON null yields JsonNull and passes.
          // getAsJsonObject throws IllegalStateException for a non-object element.
          if (jsonElement.getAsJsonObject().get(requiredField) == null) {
            throw new IllegalArgumentException(
                MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
          }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // receiptText is known to be present from the loop, so only its type is checked; a JSON
      // null, object or array fails, while a number or boolean passes as a primitive.
      if (!jsonObj.get("receiptText").isJsonPrimitive()) {
        throw new IllegalArgumentException(
          MessageFormatter.concat3Builder("Expected the field `receiptText` to be a primitive type in the JSON string but got `", jsonObj.get("receiptText").toString(), "`"));
      }
      // barcode may be absent or JSON null, but when given it must be a primitive; this method
      // does no type check on the id, quantity or price.
      if ((jsonObj.get("barcode") != null && !jsonObj.get("barcode").isJsonNull()) && !jsonObj.get("barcode").isJsonPrimitive()) {
        throw new IllegalArgumentException(
          MessageFormatter.concat3Builder("Expected the field `barcode` to be a primitive type in the JSON string but got `", jsonObj.get("barcode").toString(), "`"));
      }
  }

  public static CondimentMDTO fromJson(String jsonString) throws IOException {
    // Parsing uses the shared Gson from JSON.getGson(), so any adapters registered there take
    // part.
    return JSON.getGson().fromJson(jsonString, CondimentMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!CondimentMDTO.class.isAssignableFrom(type.getRawType())) {
         // Returning null lets Gson ask the next factory for types outside this class hierarchy.
         return null; // this class only serializes 'CondimentMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter returns the adapter Gson would use if this factory did not exist, so
       // the wrapper can delegate without recursing into itself.
       final TypeAdapter<CondimentMDTO> thisAdapter
                        = (TypeAdapter<CondimentMDTO>) gson.getDelegateAdapter(this, TypeToken.get(CondimentMDTO.class));

       // nullSafe turns JSON null into a null object, and a null object into JSON null, before the
       // wrapped adapter is reached.
       return (TypeAdapter<T>) new CondimentMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }


  public CondimentMDTO(final Parcel in) {
    // Must read in the same order writeToParcel writes; BigDecimal is read with its own class
    // loader, while the boxed numbers and Strings use the default.
    retailModifiedItemId = (Long) in.readValue(null);
    receiptText = (String) in.readValue(null);
    quantity = (Integer) in.readValue(null);
    price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    barcode = (String) in.readValue(null);
  }


  /**
   * Android looks up this public static CREATOR to rebuild instances from a Parcel.
   */
  public static final Creator<CondimentMDTO> CREATOR = new CreatorFactory(25);


  @Override
  public int describeContents() {
    // Zero, because no file descriptors are written.
    return 0;
  }


  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // writeValue tags each value with its type, null included, so nulls round-trip; keep this
    // order in step with the Parcel constructor.
    dest.writeValue(retailModifiedItemId);
    dest.writeValue(receiptText);
    dest.writeValue(quantity);
    dest.writeValue(price);
    dest.writeValue(barcode);
  }

}

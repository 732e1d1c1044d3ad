/*
 * Holds one line item (item id, line number, quantity, unit price, subtotal, loyalty discount and
 * receipt text) as a mutable data object. It moves as JSON through the shared Gson from
 * JSON.getGson() or as an Android Parcel. Fluent setters return this for chaining, and
 * CustomTypeAdapterFactory gives Gson a null-safe wrapper for this class. validateJsonElement
 * requires six of the seven keys, leaving only loyaltyDiscountAmount optional. writeToParcel and
 * the Parcel constructor share one fixed field order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import lorrirex.PumpDtoParcelCreator;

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

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

/**
 * Nothing here derives subtotal from quantity and unitPrice, so each number holds only what was
 * set, parsed or unparcelled, and starts null.
 */
public class PumpLineItemMDTO implements Parcelable{
  public static final String SERIALIZED_NAME_ITEM_ID = "itemId";
  @SerializedName(SERIALIZED_NAME_ITEM_ID)
  private Integer itemId;

  public static final String SERIALIZED_NAME_LINE_NUMBER = "lineNumber";
  @SerializedName(SERIALIZED_NAME_LINE_NUMBER)
  private Integer lineNumber;

  public static final String SERIALIZED_NAME_LOYALTY_DISCOUNT_AMOUNT = "loyaltyDiscountAmount";
  @SerializedName(SERIALIZED_NAME_LOYALTY_DISCOUNT_AMOUNT)
  private Double loyaltyDiscountAmount;

  public static final String SERIALIZED_NAME_QUANTITY = "quantity";
  @SerializedName(SERIALIZED_NAME_QUANTITY)
  private Double quantity;

  public static final String SERIALIZED_NAME_RECEIPT_TEXT = "receiptText";
  @SerializedName(SERIALIZED_NAME_RECEIPT_TEXT)
  private String receiptText;

  public static final String SERIALIZED_NAME_SUBTOTAL = "subtotal";
  @SerializedName(SERIALIZED_NAME_SUBTOTAL)
  private Double subtotal;

  public static final String SERIALIZED_NAME_UNIT_PRICE = "unitPrice";
  @SerializedName(SERIALIZED_NAME_UNIT_PRICE)
  private Double unitPrice;

  public PumpLineItemMDTO() {
  }

  /**
   * Fluent setter that returns this, e.g. new
   * PumpLineItemMDTO().itemId(5).lineNumber(1).quantity(2.0) sets three fields in one chain.
   */
  public PumpLineItemMDTO itemId(Integer itemId) {
    
    this.itemId = itemId;
    return this;
  }

   /**
   * The item id
   * @return itemId
  **/
  @Nonnull
  @NotNull

  public Integer getItemId() {
    return itemId;
  }


  public void setItemId(Integer itemId) {
    this.itemId = itemId;
  }


  public PumpLineItemMDTO lineNumber(Integer lineNumber) {
    
    this.lineNumber = lineNumber;
    return this;
  }

   /**
   * The line number
   * @return lineNumber
  **/
  @Nonnull
  @NotNull

  public Integer getLineNumber() {
    return lineNumber;
  }


  public void setLineNumber(Integer lineNumber) {
    this.lineNumber = lineNumber;
  }


  /**
   * loyaltyDiscountAmount is the only field left out of openapiRequiredFields, so JSON may omit it
   * and the getter then returns null.
   */
  public PumpLineItemMDTO loyaltyDiscountAmount(Double loyaltyDiscountAmount) {
    
    this.loyaltyDiscountAmount = loyaltyDiscountAmount;
    return this;
  }

   /**
   * The loyalty discount amount
   * @return loyaltyDiscountAmount
  **/
  @Nullable

  public Double getLoyaltyDiscountAmount() {
    return loyaltyDiscountAmount;
  }


  public void setLoyaltyDiscountAmount(Double loyaltyDiscountAmount) {
    this.loyaltyDiscountAmount = loyaltyDiscountAmount;
  }


  public PumpLineItemMDTO quantity(Double quantity) {
    
    this.quantity = quantity;
    return this;
  }

   /**
   * The quantity
   * @return quantity
  **/
  @Nonnull
  @NotNull

  public Double getQuantity() {
    return quantity;
  }


  public void setQuantity(Double quantity) {
    this.quantity = quantity;
  }


  public PumpLineItemMDTO receiptText(String receiptText) {
    
    this.receiptText = receiptText;
    return this;
  }

   /**
   * The receipt text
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


  public PumpLineItemMDTO subtotal(Double subtotal) {
    
    this.subtotal = subtotal;
    return this;
  }

   /**
   * The subtotal
   * @return subtotal
  **/
  @Nonnull
  @NotNull

  public Double getSubtotal() {
    return subtotal;
  }


  public void setSubtotal(Double subtotal) {
    this.subtotal = subtotal;
  }


  public PumpLineItemMDTO unitPrice(Double unitPrice) {
    
    this.unitPrice = unitPrice;
    return this;
  }

   /**
   * The unit price
   * @return unitPrice
  **/
  @Nonnull
  @NotNull

  public Double getUnitPrice() {
    return unitPrice;
  }


  public void setUnitPrice(Double unitPrice) {
    this.unitPrice = unitPrice;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass, so a subclass instance never equals a PumpLineItemMDTO, even with the same
    // field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PumpLineItemMDTO pumpLineItemMDTO = (PumpLineItemMDTO) o;
    // Objects.equals on the Double fields uses Double.equals, which compares bit patterns: 0.0 and
    // -0.0 differ, while NaN equals NaN. Amounts computed two ways, such as 0.1+0.2 and 0.3, can
    // therefore compare unequal.
    return Objects.equals(this.itemId, pumpLineItemMDTO.itemId) &&
        Objects.equals(this.lineNumber, pumpLineItemMDTO.lineNumber) &&
        Objects.equals(this.loyaltyDiscountAmount, pumpLineItemMDTO.loyaltyDiscountAmount) &&
        Objects.equals(this.quantity, pumpLineItemMDTO.quantity) &&
        Objects.equals(this.receiptText, pumpLineItemMDTO.receiptText) &&
        Objects.equals(this.subtotal, pumpLineItemMDTO.subtotal) &&
        Objects.equals(this.unitPrice, pumpLineItemMDTO.unitPrice);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares. Changing a field while the object sits in
    // a hash-based collection leaves it under its old hash.
    return Objects.hash(itemId, lineNumber, loyaltyDiscountAmount, quantity, receiptText, subtotal, unitPrice);
  }

  @Override
  public String toString() {
    // Prints one field per line with a four-space indent, and null fields appear as null.
    StringBuilder sb = new StringBuilder();
    sb.append("class PumpLineItemMDTO {\n");
    sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
    sb.append("    lineNumber: ").append(toIndentedString(lineNumber)).append("\n");
    sb.append("    loyaltyDiscountAmount: ").append(toIndentedString(loyaltyDiscountAmount)).append("\n");
    sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
    sb.append("    receiptText: ").append(toIndentedString(receiptText)).append("\n");
    sb.append("    subtotal: ").append(toIndentedString(subtotal)).append("\n");
    sb.append("    unitPrice: ").append(toIndentedString(unitPrice)).append("\n");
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
    // Indents every line after the first by four spaces, e.g. "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Create an instance of PumpLineItemMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of PumpLineItemMDTO
   */
  public static PumpLineItemMDTO fromJson(String jsonString) throws IOException {
    // Parsing goes through the shared Gson, so whatever adapters it holds for this class apply
    // here.
    return JSON.getGson().fromJson(jsonString, PumpLineItemMDTO.class);
  }

  /**
   * Convert an instance of PumpLineItemMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           // Returns null for any unrelated type, so Gson moves on to the next factory.
           if (!PumpLineItemMDTO.class.isAssignableFrom(type.getRawType())) {
               return null;
           }
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           // The delegate is the adapter Gson would pick without this factory, so the wrapper can
           // use it without looping back into create.
           final TypeAdapter<PumpLineItemMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(PumpLineItemMDTO.class));
           // nullSafe handles a null object and JSON null itself, so the wrapper only ever sees
           // real values.
           return (TypeAdapter<T>) new PumpLineItemAdapter(thisAdapter, elementAdapter).nullSafe();
         
        }
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to PumpLineItemMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    {
      // With six required keys, a null element always throws IllegalArgumentException here.
      if (jsonElement == null) {
        if (!PumpLineItemMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format(Locale.ROOT, "The required field(s) %s in PumpLineItemMDTO is not found in the empty JSON string", PumpLineItemMDTO.openapiRequiredFields.toString()));
        }
      }
        // A top-level array or primitive fails at this call with Gson's IllegalStateException.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : PumpLineItemMDTO.openapiRequiredFields) {
          // Checks presence only; a required key set to JSON null passes this loop.
          if (jsonElement.getAsJsonObject().get(requiredField) == null) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, "The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
          }
        }
      // receiptText is the only field type-checked here. Strings, numbers and booleans pass as
      // primitives, while JSON null, objects and arrays are rejected. The numeric fields get no
      // check in this method.
      if (!jsonObj.get("receiptText").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format(Locale.ROOT, "Expected the field `receiptText` to be a primitive type in the JSON string but got `%s`", jsonObj.get("receiptText").toString()));
      }
    }
  }

  /**
   * All seven JSON keys, kept as literals that must match the SERIALIZED_NAME constants.
   */
  public static HashSet<String> openapiFields;
  /**
   * Required keys: every field except loyaltyDiscountAmount, matching the getters marked NotNull.
   */
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("itemId");
    openapiFields.add("lineNumber");
    openapiFields.add("loyaltyDiscountAmount");
    openapiFields.add("quantity");
    openapiFields.add("receiptText");
    openapiFields.add("subtotal");
    openapiFields.add("unitPrice");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("itemId");
    openapiRequiredFields.add("lineNumber");
    openapiRequiredFields.add("quantity");
    openapiRequiredFields.add("receiptText");
    openapiRequiredFields.add("subtotal");
    openapiRequiredFields.add("unitPrice");
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so the bitmask is 0.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags each value with its type, so the optional loyaltyDiscountAmount can be null
    // and is read back as null. This order is what the Parcel constructor expects.
    dest.writeValue(itemId);
    dest.writeValue(lineNumber);
    dest.writeValue(loyaltyDiscountAmount);
    dest.writeValue(quantity);
    dest.writeValue(receiptText);
    dest.writeValue(subtotal);
    dest.writeValue(unitPrice);
  }

  /**
   * Android looks up the creator through this static field by name, so it must stay public, static
   * and named CREATOR.
   */
  public static final Creator<PumpLineItemMDTO> CREATOR = new PumpDtoParcelCreator(8);

  /**
   * Reads the fields in the same order writeToParcel wrote them. Swapping two of the four Double
   * reads would not throw; it would silently exchange amounts such as subtotal and unitPrice.
   */
  public PumpLineItemMDTO(Parcel in) {
    itemId = (Integer) in.readValue(null);
    lineNumber = (Integer) in.readValue(null);
    loyaltyDiscountAmount = (Double) in.readValue(null);
    quantity = (Double) in.readValue(null);
    receiptText = (String) in.readValue(null);
    subtotal = (Double) in.readValue(null);
    unitPrice = (Double) in.readValue(null);
  }

}

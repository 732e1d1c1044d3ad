/*
 * Carries one suborder: required order and transaction numbers, an optional title, barcode,
 * position index and identifier, three decimal amounts and a list of items. It converts the
 * suborder to and from JSON and Android Parcels. Fluent methods and setters fill the fields. The
 * Gson instance from JSON.getGson() serializes the object. validateJsonElement checks a raw JSON
 * tree, using the static key sets and delegating each item to ItemMDTO. The Parcel constructor
 * reads all ten fields in exactly the order writeToParcel writes them, and equals, hashCode and
 * toString all cover the same ten fields.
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
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * SuborderMDTO
 */
public class SuborderMDTO implements Parcelable {
  /**
   * As with every key below, the literal is repeated in validateJsonElement and the static block,
   * so a rename must change all of these places.
   */
  public static final String SERIALIZED_NAME_BARCODE = "barcode";
  @SerializedName(SERIALIZED_NAME_BARCODE)
  private String barcode;

  public static final String SERIALIZED_NAME_DISCOUNT_AMOUNT = "discountAmount";
  @SerializedName(SERIALIZED_NAME_DISCOUNT_AMOUNT)
  private BigDecimal discountAmount;

  public static final String SERIALIZED_NAME_INDEX = "index";
  @SerializedName(SERIALIZED_NAME_INDEX)
  private Integer index;

  public static final String SERIALIZED_NAME_ITEMS = "items";
  @SerializedName(SERIALIZED_NAME_ITEMS)
  private List<ItemMDTO> items;

  public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";
  @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
  private Long orderNumber;

  public static final String SERIALIZED_NAME_SUBORDER_ID = "suborderId";
  @SerializedName(SERIALIZED_NAME_SUBORDER_ID)
  private Integer suborderId;

  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  public static final String SERIALIZED_NAME_TOTAL_PRICE = "totalPrice";
  @SerializedName(SERIALIZED_NAME_TOTAL_PRICE)
  private BigDecimal totalPrice;

  public static final String SERIALIZED_NAME_TRANSACTION_NUMBER = "transactionNumber";
  @SerializedName(SERIALIZED_NAME_TRANSACTION_NUMBER)
  private Integer transactionNumber;

  public static final String SERIALIZED_NAME_UNDISCOUNTED_PRICE = "undiscountedPrice";
  @SerializedName(SERIALIZED_NAME_UNDISCOUNTED_PRICE)
  private BigDecimal undiscountedPrice;

  /**
   * Every field stays null until it is set. Both required numbers therefore start out missing.
   */
  public SuborderMDTO() {
  }

  /**
   * Stores the barcode as given. No length check happens here or in setBarcode.
   */
  public SuborderMDTO barcode(String barcode) {
    this.barcode = barcode;
    return this;
  }

  /**
   * Get barcode
   * @return barcode
  */
  @Nullable
  @Size(max=16)
  public String getBarcode() {
    // The 16-character limit from @Size(max=16) only applies when a Bean Validation validator
    // runs. A 17-character barcode is accepted by the setters, written to JSON and passes
    // validateJsonElement.
    return barcode;
  }

  public SuborderMDTO discountAmount(BigDecimal discountAmount) {
    this.discountAmount = discountAmount;
    return this;
  }

  /**
   * Get discountAmount
   * @return discountAmount
  */
  @Nullable
  @Valid
  public BigDecimal getDiscountAmount() {
    // @Valid on a BigDecimal has no nested constraints to cascade into. The value is returned
    // exactly as it was stored.
    return discountAmount;
  }

  /**
   * Get index
   * @return index
  */
  @Nullable
  public Integer getIndex() {
    return index;
  }

  /**
   * Creates the list on the first call. After items(list) or setItems has run, this appends to the
   * caller's own list, which must accept additions.
   */
  public SuborderMDTO addItemsItem(ItemMDTO itemsItem) {

    if (this.items == null) {
      this.items = new ArrayList<>();
    }

    this.items.add(itemsItem);
    return this;
  }

  /**
   * Get items
   * @return items
  */
  @Nullable
  @Valid
  @Size(max=100000)
  public List<ItemMDTO> getItems() {
    // @Size(max=100000) is checked only by a Bean Validation run. Nothing in this class limits how
    // many items addItemsItem appends.
    return items;
  }

  /**
   * Get orderNumber
   * @return orderNumber
  */
  @Nonnull
  @NotNull
  public Long getOrderNumber() {
    // orderNumber is a Long, while transactionNumber, suborderId and index are Integers.
    // validateJsonElement checks that the two required numbers are present but does not check
    // their types.
    return orderNumber;
  }

  /**
   * Get suborderId
   * @return suborderId
  */
  @Nullable
  public Integer getSuborderId() {
    return suborderId;
  }

  /**
   * Get title
   * @return title
  */
  @Nullable
  public String getTitle() {
    return title;
  }

  /**
   * Get totalPrice
   * @return totalPrice
  */
  @Nullable
  @Valid
  public BigDecimal getTotalPrice() {
    return totalPrice;
  }

  /**
   * Get transactionNumber
   * @return transactionNumber
  */
  @Nonnull
  @NotNull
  public Integer getTransactionNumber() {
    // @NotNull is not enforced here. The field stays null until transactionNumber(...) or the
    // setter runs.
    return transactionNumber;
  }

  /**
   * Get undiscountedPrice
   * @return undiscountedPrice
  */
  @Nullable
  @Valid
  public BigDecimal getUndiscountedPrice() {
    return undiscountedPrice;
  }

  public SuborderMDTO index(Integer index) {
    this.index = index;
    return this;
  }

  /**
   * Keeps the caller's list reference, so later changes to that list show up in equals, hashCode
   * and the JSON output.
   */
  public SuborderMDTO items(List<ItemMDTO> items) {
    this.items = items;
    return this;
  }

  public SuborderMDTO orderNumber(Long orderNumber) {
    this.orderNumber = orderNumber;
    return this;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public void setDiscountAmount(BigDecimal discountAmount) {
    this.discountAmount = discountAmount;
  }

  public void setIndex(Integer index) {
    this.index = index;
  }

  public void setItems(List<ItemMDTO> items) {
    this.items = items;
  }

  public void setOrderNumber(Long orderNumber) {
    this.orderNumber = orderNumber;
  }

  public void setSuborderId(Integer suborderId) {
    this.suborderId = suborderId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTotalPrice(BigDecimal totalPrice) {
    this.totalPrice = totalPrice;
  }

  public void setTransactionNumber(Integer transactionNumber) {
    this.transactionNumber = transactionNumber;
  }

  public void setUndiscountedPrice(BigDecimal undiscountedPrice) {
    this.undiscountedPrice = undiscountedPrice;
  }

  public SuborderMDTO suborderId(Integer suborderId) {
    this.suborderId = suborderId;
    return this;
  }

  public SuborderMDTO title(String title) {
    this.title = title;
    return this;
  }

  public SuborderMDTO totalPrice(BigDecimal totalPrice) {
    this.totalPrice = totalPrice;
    return this;
  }

  public SuborderMDTO transactionNumber(Integer transactionNumber) {
    this.transactionNumber = transactionNumber;
    return this;
  }

  public SuborderMDTO undiscountedPrice(BigDecimal undiscountedPrice) {
    this.undiscountedPrice = undiscountedPrice;
    return this;
  }

  /**
   * Create an instance of SuborderMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of SuborderMDTO
   */
  public static SuborderMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson instance, so the result depends on the adapters registered
    // there. Malformed text surfaces as a Gson exception.
    return JSON.getGson().fromJson(jsonString, SuborderMDTO.class);
  }

  /**
   * Convert an instance of SuborderMDTO to an JSON string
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
       // Returning null makes Gson try its other factories for every type that is not SuborderMDTO
       // or a subclass of it.
       if (!SuborderMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'SuborderMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // The delegate is the adapter Gson would use if this factory did not exist, so the wrapped
       // adapter never resolves back to this factory.
       final TypeAdapter<SuborderMDTO> delegateAdapter = (TypeAdapter<SuborderMDTO>) gson.getDelegateAdapter(this, TypeToken.get(SuborderMDTO.class));

       // nullSafe() handles a null object or a JSON null before SuborderAdapter is called.
       return (TypeAdapter<T>) new SuborderAdapter(delegateAdapter, elementAdapter
          ).nullSafe();
    }
  }

	  /**
	   * Validates the JSON Element and throws an exception if issues found
	   *
	   * @param jsonElement JSON Element
	   * @throws IllegalArgumentException if the JSON Element is invalid with respect to SuborderMDTO
	   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // Because two keys are always required, a null element always throws here.
      if (jsonElement == null) {
        if (!SuborderMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in SuborderMDTO is not found in the empty JSON string", SuborderMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : SuborderMDTO.openapiRequiredFields) {
        // Only a missing key fails this check. "orderNumber": null counts as present. A non-object
        // element makes getAsJsonObject throw IllegalStateException.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        // Only title, barcode and items get type checks below. index, suborderId and the three
        // decimal fields are not examined here.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // title must be a primitive whenever it is present and not null. A number or a boolean also
      // passes, because only objects and arrays are rejected.
      if ((jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull()) && !jsonObj.get("title").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `title` to be a primitive type in the JSON string but got `%s`", jsonObj.get("title").toString()));
      }
      // barcode gets the same primitive-only check. Its 16-character limit is not applied here.
      if ((jsonObj.get("barcode") != null && !jsonObj.get("barcode").isJsonNull()) && !jsonObj.get("barcode").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `barcode` to be a primitive type in the JSON string but got `%s`", jsonObj.get("barcode").toString()));
      }
      // items is optional. When it is present and not null, each entry goes to
      // ItemMDTO.validateJsonElement in order, and the first failure stops validation.
      if (jsonObj.get("items") != null && !jsonObj.get("items").isJsonNull()) {
        JsonArray jsonArrayitems = jsonObj.getAsJsonArray("items");
        if (jsonArrayitems != null) {
          // ensure the json data is an array
          if (!jsonObj.get("items").isJsonArray()) {
            throw new IllegalArgumentException(String.format("Expected the field `items` to be an array in the JSON string but got `%s`", jsonObj.get("items").toString()));
          }

          // validate the optional field `items` (array)
          for (int i = 0; i < jsonArrayitems.size(); i++) {
            ItemMDTO.validateJsonElement(jsonArrayitems.get(i));
          };
        }
      }
      }

    @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class comparison means a subclass instance is never equal to a plain SuborderMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SuborderMDTO suborderMDTO = (SuborderMDTO) o;
    // BigDecimal.equals also compares scale, so totalPrice 1.0 and 1.00 make two otherwise
    // identical suborders unequal. Items must also appear in the same order.
    return Objects.equals(this.title, suborderMDTO.title) &&
        Objects.equals(this.transactionNumber, suborderMDTO.transactionNumber) &&
        Objects.equals(this.orderNumber, suborderMDTO.orderNumber) &&
        Objects.equals(this.suborderId, suborderMDTO.suborderId) &&
        Objects.equals(this.barcode, suborderMDTO.barcode) &&
        Objects.equals(this.index, suborderMDTO.index) &&
        Objects.equals(this.undiscountedPrice, suborderMDTO.undiscountedPrice) &&
        Objects.equals(this.discountAmount, suborderMDTO.discountAmount) &&
        Objects.equals(this.totalPrice, suborderMDTO.totalPrice) &&
        Objects.equals(this.items, suborderMDTO.items);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal suborders hash alike. BigDecimal's
    // scale affects the hash as well.
    return Objects.hash(title, transactionNumber, orderNumber, suborderId, barcode, index, undiscountedPrice, discountAmount, totalPrice, items);
  }

  @Override
  public String toString() {
    // Fields are listed in the same order as in equals, each on its own line with nested objects
    // indented.
    StringBuilder sb = new StringBuilder();
    sb.append("class SuborderMDTO {\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    transactionNumber: ").append(toIndentedString(transactionNumber)).append("\n");
    sb.append("    orderNumber: ").append(toIndentedString(orderNumber)).append("\n");
    sb.append("    suborderId: ").append(toIndentedString(suborderId)).append("\n");
    sb.append("    barcode: ").append(toIndentedString(barcode)).append("\n");
    sb.append("    index: ").append(toIndentedString(index)).append("\n");
    sb.append("    undiscountedPrice: ").append(toIndentedString(undiscountedPrice)).append("\n");
    sb.append("    discountAmount: ").append(toIndentedString(discountAmount)).append("\n");
    sb.append("    totalPrice: ").append(toIndentedString(totalPrice)).append("\n");
    sb.append("    items: ").append(toIndentedString(items)).append("\n");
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
    // Indents continuation lines of nested output, so "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

/**
 * Holds all ten JSON keys of this type, filled once when the class loads.
 */
public static HashSet<String> openapiFields;
  /**
   * Holds the keys whose absence makes validateJsonElement throw.
   */
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("title");
    openapiFields.add("transactionNumber");
    openapiFields.add("orderNumber");
    openapiFields.add("suborderId");
    openapiFields.add("barcode");
    openapiFields.add("index");
    openapiFields.add("undiscountedPrice");
    openapiFields.add("discountAmount");
    openapiFields.add("totalPrice");
    openapiFields.add("items");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // Only transactionNumber and orderNumber are required. Every other field may be absent from
    // the JSON.
    openapiRequiredFields.add("transactionNumber");
    openapiRequiredFields.add("orderNumber");
  }


  @Override
  public int describeContents() {
      // Returning 0 signals that no file descriptors or other special objects are written.
      return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel out, int flags) {
      // The Parcel constructor reads values back strictly in this order. Adding or moving a field
      // requires the same change there, or values are read into the wrong fields or fail their
      // casts.
      out.writeValue(title);
      out.writeValue(transactionNumber);
      out.writeValue(orderNumber);
      out.writeValue(suborderId);
      out.writeValue(barcode);
      out.writeValue(index);
      out.writeValue(undiscountedPrice);
      out.writeValue(discountAmount);
      out.writeValue(totalPrice);
      out.writeValue(items);
  }

  /**
   * Android reads this static field to recreate SuborderMDTO instances from a Parcel.
   */
  public static final Parcelable.Creator<SuborderMDTO> CREATOR = new CreatorFactory(51);

  public SuborderMDTO(Parcel in) {
      // The casts assume each value was written by writeToParcel above in the same position. A
      // mismatch shows up as a ClassCastException.
      this.title = (String) in.readValue(null);
      this.transactionNumber = (Integer) in.readValue(null);
      this.orderNumber = (Long) in.readValue(null);
      this.suborderId = (Integer) in.readValue(null);
      this.barcode = (String) in.readValue(null);
      this.index = (Integer) in.readValue(null);
      // The BigDecimal values are read with BigDecimal's own class loader, matching how each
      // decimal was written with writeValue.
      this.undiscountedPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
      this.discountAmount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
      this.totalPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
      // This unchecked cast trusts that the parceled list holds ItemMDTO elements. The elements
      // are not checked here.
      this.items = (List<ItemMDTO>) in.readValue(ItemMDTO.class.getClassLoader());
  }
}

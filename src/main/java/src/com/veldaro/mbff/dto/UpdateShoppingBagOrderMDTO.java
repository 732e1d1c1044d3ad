/*
 * Holds a shopping-bag order update (a transaction number, an optional order number and a list of
 * item DTOs) and moves it between JSON and Android Parcels. Incoming JSON is checked by
 * validateJsonElement, which tests the names in the static required set, requires items to be an
 * array and hands each element to UpdateShoppingBagItemMDTO.validateJsonElement.
 * CustomTypeAdapterFactory lets a Gson instance use a dedicated adapter for this type, while
 * fromJson and toJson go through the shared Gson from JSON.getGson(). writeToParcel and the Parcel
 * constructor must write and read the three fields in the same order.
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

import app.binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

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

public class UpdateShoppingBagOrderMDTO implements Parcelable {
  /**
   * Android rebuilds instances from a Parcel through this public static CREATOR, which
   * CreatorFactory supplies.
   */
  public static final Creator<UpdateShoppingBagOrderMDTO> CREATOR = new CreatorFactory(11);
  public static final String SERIALIZED_NAME_TRANSACTION_NUMBER = "transactionNumber";
  public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";
  public static final String SERIALIZED_NAME_ITEMS = "items";
  @SerializedName(SERIALIZED_NAME_TRANSACTION_NUMBER)
  private Integer transactionNumber;
  @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
  private Long orderNumber;
  @SerializedName(SERIALIZED_NAME_ITEMS)
  private List<UpdateShoppingBagItemMDTO> items;
  /**
   * validateJsonElement walks openapiRequiredFields. Both sets are public and mutable, so any code
   * that adds to the required set changes what every later validation demands.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;
  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("transactionNumber");
    openapiFields.add("orderNumber");
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "items");
    // After this block the required set holds at least transactionNumber and items. Adding items
    // again is harmless because a HashSet ignores duplicates.
    openapiRequiredFields.add("transactionNumber");
    openapiRequiredFields.add("items");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to UpdateShoppingBagOrderMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // The required set is never empty after static init, so a null element is rejected here with
      // every required name listed in the message.
      if (jsonElement == null) {
        if (!UpdateShoppingBagOrderMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("The required field(s) ", UpdateShoppingBagOrderMDTO.openapiRequiredFields.toString(), " in UpdateShoppingBagOrderMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : UpdateShoppingBagOrderMDTO.openapiRequiredFields) {
        // This is a presence test only. get returns null for a missing key but a JsonNull for an
        // explicit null, so {"items": null} passes here and is caught by the array check below.
        // getAsJsonObject throws IllegalStateException if the element is not an object, such as a
        // bare array.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        // Reading items needs no null guard because the loop above has already thrown if that key
        // was absent.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // ensure the json data is an array
        if (!jsonObj.get("items").isJsonArray()) {
          throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("Expected the field `items` to be an array in the JSON string but got `", jsonObj.get("items").toString(), "`"));
        }

        JsonArray jsonArrayitems = jsonObj.getAsJsonArray("items");
        // validate each element of `items`
        for (int i = 0; i < jsonArrayitems.size(); i++) {
          UpdateShoppingBagItemMDTO.validateJsonElement(jsonArrayitems.get(i));
        }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson this factory does not handle the requested type, so Gson moves
       // on to the next factory.
       if (!UpdateShoppingBagOrderMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'UpdateShoppingBagOrderMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory during lookup, so the wrapped adapter does not lead
       // back into create for the same type.
       final TypeAdapter<UpdateShoppingBagOrderMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(UpdateShoppingBagOrderMDTO.class));

       // nullSafe makes the result write JSON null for a null object and return null when reading
       // JSON null, without reaching the wrapped adapter.
       return (TypeAdapter<T>) new UpdateShoppingBagOrderMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of UpdateShoppingBagOrderMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of UpdateShoppingBagOrderMDTO
   */
  public static UpdateShoppingBagOrderMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, UpdateShoppingBagOrderMDTO.class);
  }

  public UpdateShoppingBagOrderMDTO() {
  }

  /**
   * This fluent setter stores the given list itself, not a copy, and returns this so calls chain,
   * as in new UpdateShoppingBagOrderMDTO().transactionNumber(1).items(list).
   */
  public UpdateShoppingBagOrderMDTO items(List<UpdateShoppingBagItemMDTO> items) {

    this.items = items;
    return this;
  }

  /**
   * Creates an ArrayList on first use so items can be added one at a time. If a list was passed to
   * items or setItems earlier, the new element goes into that caller's list.
   */
  public UpdateShoppingBagOrderMDTO addItemsItem(UpdateShoppingBagItemMDTO itemsItem) {
    if (this.items == null) {
      this.items = new ArrayList<UpdateShoppingBagItemMDTO>();
    }
    this.items.add(itemsItem);
    return this;
  }

  /**
   * Get items
   * @return items
   **/
  @Nonnull
  @Valid
  @NotNull
  @Size(max = 100000)
  public List<UpdateShoppingBagItemMDTO> getItems() {
    // The validation annotations only declare constraints for a Bean Validation validator. This
    // getter still returns null when no items were ever set.
    return items;
  }


  /**
   * Get orderNumber
   * @return orderNumber
   **/
  @Nullable
  public Long getOrderNumber() {
    return orderNumber;
  }



  /**
   * Get transactionNumber
   * @return transactionNumber
   **/
  @Nonnull
  @NotNull
  public Integer getTransactionNumber() {
    return transactionNumber;
  }



  public void setItems(List<UpdateShoppingBagItemMDTO> items) {
    this.items = items;
  }

  public void setOrderNumber(Long orderNumber) {
    this.orderNumber = orderNumber;
  }

  public void setTransactionNumber(Integer transactionNumber) {
    this.transactionNumber = transactionNumber;
  }

  public UpdateShoppingBagOrderMDTO transactionNumber(Integer transactionNumber) {

    this.transactionNumber = transactionNumber;
    return this;
  }

  public UpdateShoppingBagOrderMDTO orderNumber(Long orderNumber) {

    this.orderNumber = orderNumber;
    return this;
  }

  /**
   * The getClass comparison means a subclass instance never equals an instance of this class. The
   * items lists are compared element by element, in order.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateShoppingBagOrderMDTO updateShoppingBagOrderMDTO = (UpdateShoppingBagOrderMDTO) o;
    return Objects.equals(this.transactionNumber, updateShoppingBagOrderMDTO.transactionNumber) &&
        Objects.equals(this.orderNumber, updateShoppingBagOrderMDTO.orderNumber) &&
        Objects.equals(this.items, updateShoppingBagOrderMDTO.items);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal objects produce equal hashes.
    return Objects.hash(transactionNumber, orderNumber, items);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateShoppingBagOrderMDTO {\n");
    sb.append("    transactionNumber: ").append(toIndentedString(transactionNumber)).append("\n");
    sb.append("    orderNumber: ").append(toIndentedString(orderNumber)).append("\n");
    sb.append("    items: ").append(toIndentedString(items)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Indents nested output. For example, an items list whose text is "[a\nb]" becomes "[a\n
    // b]", so continuation lines sit under the field label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }


  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The Parcel constructor reads these back in exactly this order. Reordering either side would
    // cast values to the wrong types.
    out.writeValue(transactionNumber);
    out.writeValue(orderNumber);
    out.writeValue(items);
  }

  public UpdateShoppingBagOrderMDTO(Parcel in) {
    transactionNumber = (Integer) in.readValue(null);
    orderNumber = (Long) in.readValue(null);
    // The item class's loader is passed so list elements of that type can be rebuilt. The Integer
    // and Long reads above need no special loader.
    items = (List<UpdateShoppingBagItemMDTO>) in.readValue(UpdateShoppingBagItemMDTO.class.getClassLoader());
  }


}

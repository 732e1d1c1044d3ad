/*
 * Holds a shopping bag's store number, total, item and suborder lists and a string-to-string
 * item-source map, and moves them through JSON and Android Parcels. JSON goes through the shared
 * Gson from JSON.getGson(), where CustomTypeAdapterFactory builds an UpdatedShoppingBagMDTOAdapter
 * from Gson's delegate adapter and a JsonElement adapter. validateJsonElement checks that the list
 * fields are arrays and hands each element to ItemMDTO or SuborderMDTO validation. For Parcels,
 * writeToParcel and the Parcel constructor must handle the five fields in the same order.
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
import com.veldaro.mbff.api.ApiSetUtils;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import parcel.ParcelCreatorFactory5;

/**
 * UpdatedShoppingBagMDTO
 */
public class UpdatedShoppingBagMDTO implements Parcelable {

  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
  @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
  private Integer storeNumber;


  public static final String SERIALIZED_NAME_TOTAL = "total";
  @SerializedName(SERIALIZED_NAME_TOTAL)
  private BigDecimal total;


  public static final String SERIALIZED_NAME_ITEMS = "items";
  @SerializedName(SERIALIZED_NAME_ITEMS)
  private List<ItemMDTO> items;


  public static final String SERIALIZED_NAME_SUBORDERS = "suborders";
  @SerializedName(SERIALIZED_NAME_SUBORDERS)
  private List<SuborderMDTO> suborders;

  public static final String SERIALIZED_NAME_ITEM_SOURCES = "itemSources";
  @SerializedName(SERIALIZED_NAME_ITEM_SOURCES)
  private Map<String, String> itemSources;

  /**
   * Leaves every field null; fluent or plain setters fill them in afterwards.
   */
  public UpdatedShoppingBagMDTO() {
  }

  /**
   * Stores the value and returns this so calls chain, e.g. new
   * UpdatedShoppingBagMDTO().storeNumber(12).total(BigDecimal.TEN).
   */
  public UpdatedShoppingBagMDTO storeNumber(Integer storeNumber) {

    this.storeNumber = storeNumber;
    return this;
  }

   /**
   * Get storeNumber
   * @return storeNumber
  **/
  @Nullable
  public Integer getStoreNumber() {
    return storeNumber;
  }


  public void setStoreNumber(Integer storeNumber) {
    this.storeNumber = storeNumber;
  }


  public UpdatedShoppingBagMDTO total(BigDecimal total) {

    // Kept as BigDecimal, so no rounding or scale change is applied here.
    this.total = total;
    return this;
  }

   /**
   * Get total
   * @return total
  **/
  @Nullable
  @Valid
  public BigDecimal getTotal() {
    return total;
  }


  public void setTotal(BigDecimal total) {
    this.total = total;
  }


  public UpdatedShoppingBagMDTO items(List<ItemMDTO> items) {

    // Keeps the caller's list reference, so later addItemsItem calls append to that same list, and
    // an unmodifiable list would make them throw.
    this.items = items;
    return this;
  }

  public UpdatedShoppingBagMDTO addItemsItem(ItemMDTO itemsItem) {
    // The list is created on first use: starting from null, two calls leave a list of size 2, and
    // a null argument is added as an element.
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    this.items.add(itemsItem);
    return this;
  }

   /**
   * Get items
   * @return items
  **/
  @Nullable
  @Valid
  @Size(max=100000)
  public List<ItemMDTO> getItems() {
    // Returns the live list, so changes made by the caller change this object; @Size(max=100000)
    // only takes effect when a Bean Validation run checks it.
    return items;
  }


  public void setItems(List<ItemMDTO> items) {
    this.items = items;
  }


  public UpdatedShoppingBagMDTO suborders(List<SuborderMDTO> suborders) {

    this.suborders = suborders;
    return this;
  }

  public UpdatedShoppingBagMDTO addSubordersItem(SuborderMDTO subordersItem) {
    // Same lazy creation as addItemsItem, for the suborders list.
    if (this.suborders == null) {
      this.suborders = new ArrayList<>();
    }
    this.suborders.add(subordersItem);
    return this;
  }

   /**
   * Get suborders
   * @return suborders
  **/
  @Nullable
  @Valid
  @Size(max=100000)
  public List<SuborderMDTO> getSuborders() {
    return suborders;
  }


  public void setSuborders(List<SuborderMDTO> suborders) {
    this.suborders = suborders;
  }

    public UpdatedShoppingBagMDTO itemSources(Map<String, String> itemSources) {
        this.itemSources = itemSources;
        return this;
    }

    public UpdatedShoppingBagMDTO putItemSourcesItem(String key, String itemSourcesItem) {
        // A HashMap is created on first use; putting an existing key replaces its value, so
        // ("a","x") then ("a","y") leaves one entry a -> y.
        if (this.itemSources == null) {
            this.itemSources = new HashMap<>();
        }
        this.itemSources.put(key, itemSourcesItem);
        return this;
    }

    @Nullable
    public Map<String, String> getItemSources() {
        return itemSources;
    }

    public void setItemSources(Map<String, String> itemSources) {
        this.itemSources = itemSources;
    }

  /**
   * Return true if this object is equal to o.
   *
   * @param o The object to be compared
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdatedShoppingBagMDTO updatedShoppingBagMDTO = (UpdatedShoppingBagMDTO) o;
    // All five fields are compared with Objects.equals, so two bags whose fields are all null are
    // equal, and lists must hold equal elements in the same order.
    return Objects.equals(storeNumber, updatedShoppingBagMDTO.storeNumber) &&
    Objects.equals(total, updatedShoppingBagMDTO.total) &&
    Objects.equals(items, updatedShoppingBagMDTO.items) &&
    Objects.equals(suborders, updatedShoppingBagMDTO.suborders) &&
    Objects.equals(itemSources, updatedShoppingBagMDTO.itemSources);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(storeNumber, total, items, suborders, itemSources);
  }

  @Override
  public String toString() {
    return MessageFormatHolder.MessageBuilder.appendAndBuild(new StringBuilder("class UpdatedShoppingBagMDTO {\n    storeNumber: ")
        .append(toIndentedString(storeNumber)).append("\n    total: ").append(toIndentedString(total))
        .append("\n    items: ").append(toIndentedString(items)).append("\n    suborders: ")
        .append(toIndentedString(suborders)).append("\n    itemSources: "), toIndentedString(itemSources),
        "\n}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as "null"; for other values each newline is followed by 4 spaces, so
    // nested multi-line output lines up under its field name.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would put values into the wrong fields.
     */
    public UpdatedShoppingBagMDTO(Parcel in) { 

        storeNumber = (Integer) in.readValue(null);
        total = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // Passes ItemMDTO's class loader so the parcelled list elements can be rebuilt; the cast
        // to List<ItemMDTO> is unchecked.
        items =  (List<ItemMDTO>) in.readValue(ItemMDTO.class.getClassLoader());
        suborders =  (List<SuborderMDTO>) in.readValue(SuborderMDTO.class.getClassLoader());
        itemSources = (Map<String, String>) in.readValue(null);
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue records a type tag with each value, so null fields come back as null after
        // the round trip.
        out.writeValue(storeNumber);
        out.writeValue(total);
        out.writeValue(items);
        out.writeValue(suborders);
        out.writeValue(itemSources);
    }

    @Override
    public int describeContents() { return 0; }


    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UpdatedShoppingBagMDTO> CREATOR = new ParcelCreatorFactory5(14);

  /**
   * Both sets are public and mutable; openapiFields lists all five JSON keys, and the required set
   * stays empty.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("storeNumber");
    openapiFields.add("total");
    openapiFields.add("items");
    openapiFields.add("suborders");
    openapiFields.add("itemSources");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param element JSON Element
   * @throws IOException if the JSON Element is invalid with respect to UpdatedShoppingBagMDTO
   */
  public static void validateJsonElement(JsonElement element) throws IOException {
      if (element == null) {
        // Throws only when required fields exist; since openapiRequiredFields is empty, this
        // branch never throws.
        if (!UpdatedShoppingBagMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.concat("The required field(s) ", UpdatedShoppingBagMDTO.openapiRequiredFields.toString(), " in UpdatedShoppingBagMDTO is not found in the empty JSON string"));
        }
      }

        JsonObject jsonObj = element.getAsJsonObject();
      // A missing or JSON-null "items" value is skipped; any other value must be an array, e.g.
      // "items": {} throws with a message quoting {}.
      if (jsonObj.get("items") != null && !jsonObj.get("items").isJsonNull()) {
        // ensure the json data is an array
        if (!jsonObj.get("items").isJsonArray()) {
          throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.concat("Expected the field `items` to be an array in the JSON string but got `", jsonObj.get("items").toString(), "`"));
        }
        JsonArray jsonArrayitems = jsonObj.getAsJsonArray("items");
        if (jsonArrayitems != null) { 

          // validate the optional field `items` (array)
          for (int i = 0; i < jsonArrayitems.size(); i++) {
            // Each array element is checked by ItemMDTO's own validator, which can throw for a bad
            // nested item.
            ItemMDTO.validateJsonElement(jsonArrayitems.get(i));
          };
        }
      }
      // Only items and suborders are checked here; storeNumber, total and itemSources are not
      // validated.
      if (jsonObj.get("suborders") != null && !jsonObj.get("suborders").isJsonNull()) {
        JsonArray jsonArraysuborders = jsonObj.getAsJsonArray("suborders");
        if (jsonArraysuborders != null) { 
          // ensure the json data is an array
          if (!jsonObj.get("suborders").isJsonArray()) {
            throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.concat("Expected the field `suborders` to be an array in the JSON string but got `", jsonObj.get("suborders").toString(), "`"));
          }

          // validate the optional field `suborders` (array)
          for (int i = 0; i < jsonArraysuborders.size(); i++) {
            // Each suborder element is passed to SuborderMDTO's validator.
            SuborderMDTO.validateJsonElement(jsonArraysuborders.get(i));
          };
        }
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null lets Gson move on to its other factories for unrelated types, while this
       // class and its subtypes are handled here.
       if (!UpdatedShoppingBagMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'UpdatedShoppingBagMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, so the wrapped adapter does not call back into
       // itself.
       final TypeAdapter<UpdatedShoppingBagMDTO> thisAdapter
                        = (TypeAdapter<UpdatedShoppingBagMDTO>) gson.getDelegateAdapter(this, TypeToken.get(UpdatedShoppingBagMDTO.class));

       // nullSafe makes JSON null read as a Java null and a null object write as JSON null.
       return (TypeAdapter<T>) new UpdatedShoppingBagMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
     }
  }

  /**
   * Create an instance of UpdatedShoppingBagMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of UpdatedShoppingBagMDTO
   * @throws IOException if the JSON string is invalid with respect to UpdatedShoppingBagMDTO
   */
  public static UpdatedShoppingBagMDTO fromJson(String jsonString) throws IOException {
    // Field names follow the @SerializedName keys, using the shared Gson and whatever adapters it
    // has registered.
    return JSON.getGson().fromJson(jsonString, UpdatedShoppingBagMDTO.class);
  }

  /**
   * Convert an instance of UpdatedShoppingBagMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    // Serializes with the same shared Gson instance that fromJson uses.
    return JSON.getGson().toJson(this);
  }
}

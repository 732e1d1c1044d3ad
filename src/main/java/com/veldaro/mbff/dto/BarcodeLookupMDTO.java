/*
 * Holds a barcode lookup: the scanned barcode, a store number, and optionally an ItemMDTO and a
 * SuborderMDTO. It travels as JSON through the shared Gson or inside Android Parcels.
 * validateJsonElement checks the top-level keys and then hands the nested objects to their own
 * validators. CustomTypeAdapterFactory wires BarcodeLookupAdapter into Gson. writeToParcel and the
 * Parcel constructor must move the four fields in the same order.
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

import collections.CollectionHelper;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Defines the item data corresponding to the barcode
 */
public class BarcodeLookupMDTO implements Parcelable
{
    /**
     * Parcelable entry point; createFromParcel rebuilds through the Parcel constructor, which
     * restores the fields in write order.
     */
    public static final Parcelable.Creator<BarcodeLookupMDTO> CREATOR = new Creator<BarcodeLookupMDTO>() {
      @Override
      public BarcodeLookupMDTO createFromParcel(Parcel in) {
          return new BarcodeLookupMDTO(in);
      }

      @Override
      public BarcodeLookupMDTO[] newArray(int size) {
          return new BarcodeLookupMDTO[size];
      }
  };
    public static final String SERIALIZED_NAME_BARCODE = "barcode";
  @SerializedName(SERIALIZED_NAME_BARCODE)
  private String barcode;

  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
  @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
  private Integer storeNumber;

  public static final String SERIALIZED_NAME_ITEM = "item";
  /**
   * item and storeOrder are nested DTOs: validateJsonElement validates them through their own
   * validateJsonElement, and the Parcel constructor reads them with their own class loaders.
   */
  @SerializedName(SERIALIZED_NAME_ITEM)
  private ItemMDTO item;

  public static final String SERIALIZED_NAME_STORE_ORDER = "storeOrder";
  @SerializedName(SERIALIZED_NAME_STORE_ORDER)
  private SuborderMDTO storeOrder;

  /**
   * Fluent setter that returns this for chaining; setBarcode below assigns the same field without
   * returning.
   */
  public BarcodeLookupMDTO barcode(String barcode)
  {
    this.barcode = barcode;
    return this;
  }


  /**
   * Get barcode
   * @return barcode
   */
  @Nonnull
  @NotNull @Size(min=4,max=48)
  public String getBarcode()
  {
    // @Size(min=4,max=48) is enforced only by a Bean Validation run, e.g. a 3-character barcode
    // fails there, while this getter still returns it.
    return barcode;
  }


  public void setBarcode(String barcode)
  {
    this.barcode = barcode;
  }


  public BarcodeLookupMDTO storeNumber(Integer storeNumber)
  {
    this.storeNumber = storeNumber;
    return this;
  }


  /**
   * Get storeNumber
   * @return storeNumber
   */
  @Nonnull
  @NotNull
  public Integer getStoreNumber()
  {
    // Boxed Integer, so this is null until set even though the getter is marked not-null.
    return storeNumber;
  }


  public void setStoreNumber(Integer storeNumber)
  {
    this.storeNumber = storeNumber;
  }


  public BarcodeLookupMDTO item(ItemMDTO item)
  {
    this.item = item;
    return this;
  }


  /**
   * Get item
   * @return item
   */
  @Nullable
  @Valid
  public ItemMDTO getItem()
  {
    // Nullable: a lookup may carry no item, and callers must handle null.
    return item;
  }


  public void setItem(ItemMDTO item)
  {
    this.item = item;
  }


  public BarcodeLookupMDTO storeOrder(SuborderMDTO storeOrder)
  {
    this.storeOrder = storeOrder;
    return this;
  }


  /**
   * Get storeOrder
   * @return storeOrder
   */
  @Nullable
  @Valid
  public SuborderMDTO getStoreOrder()
  {
    // Nullable like item; validation skips it when it is absent or JSON null.
    return storeOrder;
  }


  public void setStoreOrder(SuborderMDTO storeOrder)
  {
    this.storeOrder = storeOrder;
  }



  public BarcodeLookupMDTO()
  {
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }
    BarcodeLookupMDTO barcodeLookup = (BarcodeLookupMDTO) o;
    // Nested objects are compared through their own equals, so equality is deep only as far as
    // ItemMDTO and SuborderMDTO implement it.
    return Objects.equals(barcode, barcodeLookup.barcode) &&
        Objects.equals(storeNumber, barcodeLookup.storeNumber) &&
        Objects.equals(item, barcodeLookup.item) &&
        Objects.equals(storeOrder, barcodeLookup.storeOrder);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(barcode, storeNumber, item, storeOrder);
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BarcodeLookupMDTO {\n");
    sb.append("    barcode: ").append(toIndentedString(barcode)).append("\n");
    sb.append("    storeNumber: ").append(toIndentedString(storeNumber)).append("\n");
    sb.append("    item: ").append(toIndentedString(item)).append("\n");
    sb.append("    storeOrder: ").append(toIndentedString(storeOrder)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o)
  {
    if (o == null)
    {
      return "null";
    }
    // A nested DTO's multi-line toString gets each following line pushed in four more spaces, so
    // item's block sits one level deeper than barcode.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Convert the instance into JSON string
   *
   * @return JSON string
   */
  public String toJson()
  {
    return JSON.getGson().toJson(this);
  }

  /**
   * Create an instance of BarcodeLookupMDTO given a JSON string
   * @param jsonString JSON string
   * @return An instance of BarcodeLookupMDTO
   * @throws IOException if the JSON string is invalid with respect to BarcodeLookupMDTO
   */
  public static BarcodeLookupMDTO fromJson(String jsonString) throws IOException
  {
    return JSON.getGson().fromJson(jsonString, BarcodeLookupMDTO.class);
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static
  {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("barcode");
    openapiFields.add("storeNumber");
    openapiFields.add("item");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "storeOrder");
    // These adds guarantee barcode and storeNumber are in the required set; the barcode check
    // below calls get without a null guard and relies on it.
    openapiRequiredFields.add("barcode");
    openapiRequiredFields.add("storeNumber");
  }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Element is invalid with respect to BarcodeLookupMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!BarcodeLookupMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", BarcodeLookupMDTO.openapiRequiredFields.toString(), " in BarcodeLookupMDTO is not found in the empty JSON string"));
      }
    }

    // A missing required key throws IllegalArgumentException naming the key. A non-object element
    // makes getAsJsonObject throw IllegalStateException.
    for (String requiredField : BarcodeLookupMDTO.openapiRequiredFields) {
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }

    // Only barcode is type-checked at this level; a string storeNumber such as "12" is not
    // rejected here.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    if (!jsonObj.get("barcode").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `barcode` to be a primitive type in the JSON string but got `", jsonObj.get("barcode").toString(), "`"));
    }
    // validate the optional field `item`
    if ((jsonObj.get("item") != null && !jsonObj.get("item").isJsonNull())) {
      // Nested failures propagate unchanged from ItemMDTO's validator. An absent item or {"item":
      // null} skips this call entirely.
      ItemMDTO.validateJsonElement(jsonObj.get("item"));
    }
    // validate the optional field `storeOrder`
    if ((jsonObj.get("storeOrder") != null && !jsonObj.get("storeOrder").isJsonNull())) {
      // storeOrder follows the same rule as item, using SuborderMDTO's validator.
      SuborderMDTO.validateJsonElement(jsonObj.get("storeOrder"));
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
      if (!BarcodeLookupMDTO.class.isAssignableFrom(type.getRawType()))
      {
        // A null return lets Gson fall through to other factories for unrelated types.
        return null; // this class only serializes 'BarcodeLookupMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<BarcodeLookupMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(BarcodeLookupMDTO.class));
      // The delegate adapter avoids recursion into this factory; nullSafe maps null to JSON null
      // and back.
      return (TypeAdapter<T>) new BarcodeLookupAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  @Override
  public int describeContents() {
      return 0;
  }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records each value's type. Nested DTOs are written through that mechanism,
        // and the constructor must read them back in this same order.
        dest.writeValue(this.barcode);
        dest.writeValue(this.storeNumber);
        dest.writeValue(this.item);
        dest.writeValue(this.storeOrder);
    }

    public BarcodeLookupMDTO(Parcel in) {
        super();
        this.barcode = (String) in.readValue(null);
        this.storeNumber = (Integer) in.readValue(null);
        // readValue needs the nested class's loader to find its class when unparcelling; the null
        // loader used for barcode and storeNumber only suits standard types such as String and
        // Integer.
        this.item = (ItemMDTO) in.readValue(ItemMDTO.class.getClassLoader());
        this.storeOrder = (SuborderMDTO) in.readValue(SuborderMDTO.class.getClassLoader());
    }

}

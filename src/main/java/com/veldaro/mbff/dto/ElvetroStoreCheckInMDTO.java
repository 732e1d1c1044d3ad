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

import binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * ElvetroStoreCheckInMDTO
 */
public class ElvetroStoreCheckInMDTO implements Parcelable {
  /**
   * Both lists start as null, not empty. Callers must null-check getOrders() and
   * getPartialErrors() before iterating.
   */
  public static final String SERIALIZED_NAME_ORDERS = "orders";
  @SerializedName(SERIALIZED_NAME_ORDERS)
  private List<OrderMDTO> orders = null;

  public static final String SERIALIZED_NAME_PARTIAL_ERRORS = "partialErrors";
  @SerializedName(SERIALIZED_NAME_PARTIAL_ERRORS)
  private List<PartialErrorMDTO> partialErrors = null;

  // all JSON field names of this schema, and the ones that must be present
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    openapiFields = new HashSet<>();
    openapiFields.add("orders");
    openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, "partialErrors");
  }

  public ElvetroStoreCheckInMDTO() {
  }

  public ElvetroStoreCheckInMDTO orders(List<OrderMDTO> orders) {
    this.orders = orders;
    return this;
  }

  /**
   * Creates the list on the first add, so an instance that never gets an order keeps orders null.
   * A list passed to orders() or setOrders() is stored as given, so this add mutates the caller's
   * list, and an unmodifiable list throws UnsupportedOperationException here.
   */
  public ElvetroStoreCheckInMDTO addOrdersItem(OrderMDTO ordersItem) {
    if (this.orders == null) {
      this.orders = new ArrayList<>();
    }
    this.orders.add(ordersItem);
    return this;
  }

  @Nullable
  @Valid
  @Size(max = 100000)
  public List<OrderMDTO> getOrders() {
    return orders;
  }

  public void setOrders(List<OrderMDTO> orders) {
    this.orders = orders;
  }

  public ElvetroStoreCheckInMDTO partialErrors(List<PartialErrorMDTO> partialErrors) {
    this.partialErrors = partialErrors;
    return this;
  }

  /**
   * Same lazy creation as addOrdersItem. The stored list is the caller's own if it came through
   * partialErrors() or setPartialErrors().
   */
  public ElvetroStoreCheckInMDTO addPartialErrorsItem(PartialErrorMDTO partialErrorsItem) {
    if (this.partialErrors == null) {
      this.partialErrors = new ArrayList<>();
    }
    this.partialErrors.add(partialErrorsItem);
    return this;
  }

  @Nullable
  @Valid
  @Size(max = 100000)
  public List<PartialErrorMDTO> getPartialErrors() {
    return partialErrors;
  }

  public void setPartialErrors(List<PartialErrorMDTO> partialErrors) {
    this.partialErrors = partialErrors;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means a subclass instance never equals a
    // plain ElvetroStoreCheckInMDTO, even with identical lists.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ElvetroStoreCheckInMDTO elvetroStoreCheckInMDTO = (ElvetroStoreCheckInMDTO) o;
    // List.equals compares element by element in order, so the same orders in a different order
    // are not equal.
    return Objects.equals(this.orders, elvetroStoreCheckInMDTO.orders) &&
        Objects.equals(this.partialErrors, elvetroStoreCheckInMDTO.partialErrors);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals compares, so equal instances hash alike. Changing a list
    // after the object is placed in a hash-based set changes its hash.
    return Objects.hash(orders, partialErrors);
  }

  @Override
  public String toString() {
    return MessageFormatter.appendAndBuild(new StringBuilder("class ElvetroStoreCheckInMDTO {\n    orders: ")
        .append(toIndentedString(orders)).append("\n    partialErrors: "), toIndentedString(partialErrors), "\n}");
  }

  /**
   * Create an instance of ElvetroStoreCheckInMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of ElvetroStoreCheckInMDTO
   */
  public static ElvetroStoreCheckInMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, ElvetroStoreCheckInMDTO.class);
  }

  /**
   * Convert an instance of ElvetroStoreCheckInMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Convert the given object to string, indenting every line after the first by 4 spaces.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents nested output under its field label. For example, "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }


  /**
    * Validates the JSON Element and throws an exception if issues found
    *
    * @param jsonElement JSON Element
    * @throws IllegalArgumentException if the JSON Element is invalid with respect to ElvetroStoreCheckInMDTO
    */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!ElvetroStoreCheckInMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.concatThree("The required field(s) ", ElvetroStoreCheckInMDTO.openapiRequiredFields.toString(), " in ElvetroStoreCheckInMDTO is not found in the empty JSON string"));
        }
      }

      // A missing key or a JSON null array is skipped. Otherwise each element goes to its type's
      // validator, and the first bad element throws, so later elements are not checked.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // ensure the optional json data is an array if present
      if (jsonObj.get("orders") != null && !jsonObj.get("orders").isJsonNull()) {
        JsonArray jsonArrayorders = jsonObj.getAsJsonArray("orders");
        if (jsonArrayorders != null) {
          // ensure the json data is an array
          if (!jsonObj.get("orders").isJsonArray()) {
            throw new IllegalArgumentException(MessageFormatter.concatThree("Expected the field `orders` to be an array in the JSON string but got `", jsonObj.get("orders").toString(), "`"));
          }

          // validate the optional field `orders` (array)
          for (int i = 0; i < jsonArrayorders.size(); i++) {
            OrderMDTO.validateJsonElement(jsonArrayorders.get(i));
          };
        }
      }
      // ensure the optional json data is an array if present
      if (jsonObj.get("partialErrors") != null && !jsonObj.get("partialErrors").isJsonNull()) {
        JsonArray jsonArraypartialErrors = jsonObj.getAsJsonArray("partialErrors");
        if (jsonArraypartialErrors != null) {
          // ensure the json data is an array
          if (!jsonObj.get("partialErrors").isJsonArray()) {
            throw new IllegalArgumentException(MessageFormatter.concatThree("Expected the field `partialErrors` to be an array in the JSON string but got `", jsonObj.get("partialErrors").toString(), "`"));
          }

          // validate the optional field `partialErrors` (array)
          for (int i = 0; i < jsonArraypartialErrors.size(); i++) {
            PartialErrorMDTO.validateJsonElement(jsonArraypartialErrors.get(i));
          };
        }
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null makes Gson ask the next registered factory for any unrelated type.
       if (!ElvetroStoreCheckInMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'ElvetroStoreCheckInMDTO' and its subtypes
       }
       // getDelegateAdapter skips this factory, so the wrapped adapter is Gson's own reflective
       // one and does not recurse back into create().
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<ElvetroStoreCheckInMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ElvetroStoreCheckInMDTO.class));

       // nullSafe() writes a null instance as JSON null and reads JSON null as null, without
       // calling the wrapped adapter.
       return (TypeAdapter<T>) new ElvetroStoreCheckInTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written to the parcel, so no content flags apply.
    return 0;
  }

  /**
   * Write marshalled data into a Parcel instance.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the read order in ElvetroStoreCheckInMDTO(Parcel). Swapping
    // lines here without swapping them there puts orders into partialErrors. writeValue tags each
    // value with its type, so a null list round-trips as null.
    dest.writeValue(this.orders);
    dest.writeValue(this.partialErrors);
  }

  /**
   * Reads the fields in the order {@link #writeToParcel(Parcel, int)} wrote them.
   */
  public ElvetroStoreCheckInMDTO (Parcel in) {
    // Passes the element type's class loader so the OrderMDTO entries in the list can be
    // instantiated when unparcelled.
    this.orders = (List<OrderMDTO>) in.readValue(OrderMDTO.class.getClassLoader());
    // Reads the second value written, matching writeToParcel.
    this.partialErrors = (List<PartialErrorMDTO>) in.readValue(PartialErrorMDTO.class.getClassLoader());
  }

  /**
   * Creator to construct {@link ElvetroStoreCheckInMDTO} from a {@link Parcel}.
   */
  public static final Parcelable.Creator<ElvetroStoreCheckInMDTO> CREATOR = new CreatorFactory(34);
}

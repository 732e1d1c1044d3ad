/*
 * Carries an order being completed: a required purchase order and payment, an optional list of
 * combined payments declared with at most four entries, and a string-to-string map of item
 * sources. validateJsonElement checks raw JSON before binding. It first checks that each required
 * key is present, then passes the nested values to the PurchaseOrderMDTO and OrderPaymentMDTO
 * validators. The nested CustomTypeAdapterFactory gives Gson a CompleteOrderMdtoAdapter for this
 * type, built on Gson's delegate adapter. Parcel writing and reading share one fixed field order.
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
import collections.AppUtils;
import app.binding.StringHelpers;
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * CompleteOrderMDTO
 */

public class CompleteOrderMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_PURCHASE_ORDER = "purchaseOrder";
  @SerializedName(SERIALIZED_NAME_PURCHASE_ORDER)
  private PurchaseOrderMDTO purchaseOrder;

  public static final String SERIALIZED_NAME_PAYMENT = "payment";
  @SerializedName(SERIALIZED_NAME_PAYMENT)
  private OrderPaymentMDTO payment;

  public static final String SERIALIZED_NAME_COMBINED_ORDER_PAYMENTS = "combinedOrderPayments";
  @SerializedName(SERIALIZED_NAME_COMBINED_ORDER_PAYMENTS)
  private List<OrderPaymentMDTO> combinedOrderPayments = null;

  public static final String SERIALIZED_NAME_ITEM_SOURCES = "itemSources";
  @SerializedName(SERIALIZED_NAME_ITEM_SOURCES)
  private Map<String, String> itemSources = null;

  public CompleteOrderMDTO() {
  }

  /**
   * Assigns the field and returns this so the fluent calls chain.
   */
  public CompleteOrderMDTO purchaseOrder(PurchaseOrderMDTO purchaseOrder) {
    this.purchaseOrder = purchaseOrder;
    return this;
  }

   /**
   * Get purchaseOrder
   * @return purchaseOrder
  **/
  @Nonnull
  @NotNull
      @Valid
    public PurchaseOrderMDTO getPurchaseOrder() {
    // Returns the stored reference as it is; it is null until it is set or bound from JSON,
    // despite the annotations.
    return purchaseOrder;
  }

  public void setPurchaseOrder(PurchaseOrderMDTO purchaseOrder) {
    this.purchaseOrder = purchaseOrder;
  }


  public CompleteOrderMDTO payment(OrderPaymentMDTO payment) {
    this.payment = payment;
    return this;
  }

   /**
   * Get payment
   * @return payment
  **/
  @Nonnull
  @NotNull
      @Valid
    public OrderPaymentMDTO getPayment() {
    return payment;
  }

  public void setPayment(OrderPaymentMDTO payment) {
    this.payment = payment;
  }


  public CompleteOrderMDTO combinedOrderPayments(List<OrderPaymentMDTO> combinedOrderPayments) {
    this.combinedOrderPayments = combinedOrderPayments;
    return this;
  }

  public CompleteOrderMDTO addCombinedOrderPaymentsItem(OrderPaymentMDTO combinedOrderPaymentsItem) {
    // Creates an ArrayList only when no list is held yet. Otherwise the item is appended to
    // whatever list was passed in earlier, so an unmodifiable list such as List.of(...) makes add
    // throw.
    if (this.combinedOrderPayments == null) {
      this.combinedOrderPayments = new ArrayList<>();
    }
    this.combinedOrderPayments.add(combinedOrderPaymentsItem);
    return this;
  }

   /**
   * Get combinedOrderPayments
   * @return combinedOrderPayments
  **/
  @Size(max=4)
      @Valid
  @Nullable
      public List<OrderPaymentMDTO> getCombinedOrderPayments() {
    // @Size(max=4) is enforced only when a Bean Validation validator checks this object.
    // validateJsonElement below does not count the elements.
    return combinedOrderPayments;
  }

  public void setCombinedOrderPayments(List<OrderPaymentMDTO> combinedOrderPayments) {
    this.combinedOrderPayments = combinedOrderPayments;
  }


  public CompleteOrderMDTO itemSources(Map<String, String> itemSources) {
    this.itemSources = itemSources;
    return this;
  }

  public CompleteOrderMDTO putItemSourcesItem(String key, String itemSourcesItem) {
    // Creates a HashMap on first use. put replaces an earlier value for the same key:
    // putItemSourcesItem("a","x") followed by ("a","y") leaves {a=y}.
    if (this.itemSources == null) {
      this.itemSources = new HashMap<>();
    }
    this.itemSources.put(key, itemSourcesItem);
    return this;
  }

   /**
   * Get itemSources
   * @return itemSources
  **/
  @Nullable
  public Map<String, String> getItemSources() {
    return itemSources;
  }

  public void setItemSources(Map<String, String> itemSources) {
    this.itemSources = itemSources;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CompleteOrderMDTO completeOrderMdto = (CompleteOrderMDTO) o;
    // Objects.equals on the list and the map compares their contents, so two instances holding
    // equal but separate collections are equal. List order matters; map order does not.
    return Objects.equals(this.purchaseOrder, completeOrderMdto.purchaseOrder) &&
        Objects.equals(this.payment, completeOrderMdto.payment) &&
        Objects.equals(this.combinedOrderPayments, completeOrderMdto.combinedOrderPayments) &&
        Objects.equals(this.itemSources, completeOrderMdto.itemSources);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal instances hash alike.
    return Objects.hash(purchaseOrder, payment, combinedOrderPayments, itemSources);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CompleteOrderMDTO {\n");
    sb.append("    purchaseOrder: ").append(toIndentedString(purchaseOrder)).append("\n");
    sb.append("    payment: ").append(toIndentedString(payment)).append("\n");
    sb.append("    combinedOrderPayments: ").append(toIndentedString(combinedOrderPayments)).append("\n");
    sb.append("    itemSources: ").append(toIndentedString(itemSources)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Convert an instance of CompleteOrderMDTO to a JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Create an instance of CompleteOrderMDTO given an JSON string
   *
   * @param jsonString JSON string
   *
   * @return An instance of CompleteOrderMDTO
   */
  public static CompleteOrderMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, CompleteOrderMDTO.class);
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("purchaseOrder");
    openapiFields.add("payment");
    openapiFields.add("combinedOrderPayments");

    // Starts from AppUtils.addAndNewSet with "itemSources", then adds purchaseOrder and payment.
    // HashSet ignores duplicates, so adding a key that is already present changes nothing.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "itemSources");
    openapiRequiredFields.add("purchaseOrder");
    openapiRequiredFields.add("payment");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!CompleteOrderMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", CompleteOrderMDTO.openapiRequiredFields.toString(), " in CompleteOrderMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : CompleteOrderMDTO.openapiRequiredFields) {
        // get returns null only for a missing key, so a key whose value is JSON null passes this
        // check. HashSet iteration order is not fixed, so when several keys are missing, which one
        // is reported can vary.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
      // The nested validators receive each raw value; a key set to JSON null reaches them as a
      // JsonNull element.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the required field `purchaseOrder`
      PurchaseOrderMDTO.validateJsonElement(jsonObj.get("purchaseOrder"));
      // validate the required field `payment`
      OrderPaymentMDTO.validateJsonElement(jsonObj.get("payment"));
      // An absent or JSON-null combinedOrderPayments skips every check below.
      if (jsonObj.get("combinedOrderPayments") != null && !jsonObj.get("combinedOrderPayments").isJsonNull()) {
        JsonArray jsonArrayCombinedOrderPayments = jsonObj.getAsJsonArray("combinedOrderPayments");
        if (jsonArrayCombinedOrderPayments != null) {
          // ensure the json data is an array
          if (!jsonObj.get("combinedOrderPayments").isJsonArray()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `combinedOrderPayments` to be an array in the JSON string but got `", jsonObj.get("combinedOrderPayments").toString(), "`"));
          }
          // validate each element of the optional field `combinedOrderPayments`
          for (int i = 0; i < jsonArrayCombinedOrderPayments.size(); i++) {
            // Elements are checked in index order, and the first failing element throws and ends
            // validation.
            OrderPaymentMDTO.validateJsonElement(jsonArrayCombinedOrderPayments.get(i));
          }
        }
      }
    }

    /**
     * The shared creator is built here with the argument 22.
     */
    public static final Parcelable.Creator<CompleteOrderMDTO> CREATOR = new FirstDtoParcelCreator(22);


      @Override
      public int describeContents() {
        return 0;
      }


      @Override
      public void writeToParcel(Parcel out, int flags) {
          
          // The writes must stay in the order the Parcel constructor reads them: purchaseOrder,
          // payment, combinedOrderPayments, itemSources.
          out.writeValue(purchaseOrder);
          out.writeValue(payment);
          out.writeValue(combinedOrderPayments);
          out.writeValue(itemSources);
      }

    public CompleteOrderMDTO(Parcel in) {
          
          
          // Passing the element type's class loader lets Parcel create nested Parcelable values of
          // that class.
          purchaseOrder = (PurchaseOrderMDTO)in.readValue(PurchaseOrderMDTO.class.getClassLoader());
          payment = (OrderPaymentMDTO)in.readValue(OrderPaymentMDTO.class.getClassLoader());
          // The cast is unchecked, so the element types of the list are not verified when it is
          // read.
          combinedOrderPayments = (List<OrderPaymentMDTO>)in.readValue(OrderPaymentMDTO.class.getClassLoader());
          // A null loader is used because the map holds only strings.
          itemSources = (Map<String, String>)in.readValue(null);
    }


  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson that this factory does not handle the type, so Gson moves on to
       // its next factory.
       if (!CompleteOrderMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'CompleteOrderMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter(this, ...) returns the adapter Gson would use if this factory were
       // absent, which keeps create from calling itself again.
       final TypeAdapter<CompleteOrderMDTO> thisAdapter = (TypeAdapter<CompleteOrderMDTO>) gson.getDelegateAdapter(this, TypeToken.get(CompleteOrderMDTO.class));

       // nullSafe writes a null object as JSON null and reads JSON null as null without calling
       // the wrapped adapter.
       return new CompleteOrderMdtoAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }
}

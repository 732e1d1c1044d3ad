/*
 * Carries an order submission made of a store number, a pump number, a required payment, an
 * optional purchase order and up to four extra payments, and converts it to and from JSON and
 * Android Parcels. Values go in through fluent methods or setters. The Gson instance from
 * JSON.getGson() turns the object into text and back. validateJsonElement checks a raw JSON tree
 * against the key sets filled in the static block. writeToParcel and the Parcel constructor must
 * handle the five fields in the same order.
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * SubmitOrderMDTO
 */
public class SubmitOrderMDTO implements Parcelable {
  /**
   * Each key appears both in this constant and as a literal in validateJsonElement and the static
   * block, so renaming a JSON property means changing every one of these places.
   */
  public static final String SERIALIZED_NAME_COMBINED_ORDER_PAYMENTS = "combinedOrderPayments";
  @SerializedName(SERIALIZED_NAME_COMBINED_ORDER_PAYMENTS)
  private List<OrderPaymentMDTO> combinedOrderPayments;

  public static final String SERIALIZED_NAME_PAYMENT = "payment";
  @SerializedName(SERIALIZED_NAME_PAYMENT)
  private OrderPaymentMDTO payment;

  public static final String SERIALIZED_NAME_PUMP_NUMBER = "pumpNumber";
  @SerializedName(SERIALIZED_NAME_PUMP_NUMBER)
  private Integer pumpNumber;

  public static final String SERIALIZED_NAME_PURCHASE_ORDER = "purchaseOrder";
  @SerializedName(SERIALIZED_NAME_PURCHASE_ORDER)
  private PurchaseOrderMDTO purchaseOrder;

  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
  @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
  private Integer storeNumber;

  /**
   * Every field stays null until a fluent method, a setter or deserialization fills it.
   */
  public SubmitOrderMDTO() {
  }

  /**
   * Creates the list on first use, so the first call on a fresh object gives a one-element list.
   * After combinedOrderPayments(list) or the setter has run, this appends to the caller's own list
   * object, which must therefore accept additions.
   */
  public SubmitOrderMDTO addCombinedOrderPaymentsItem(OrderPaymentMDTO combinedOrderPaymentsItem) {

    if (this.combinedOrderPayments == null) {
      this.combinedOrderPayments = new ArrayList<>();
    }

    this.combinedOrderPayments.add(combinedOrderPaymentsItem);
    return this;
  }

  /**
   * Stores the reference as given, so later changes to the caller's list also show up in equals,
   * hashCode and the JSON output.
   */
  public SubmitOrderMDTO combinedOrderPayments(List<OrderPaymentMDTO> combinedOrderPayments) {
    this.combinedOrderPayments = combinedOrderPayments;
    return this;
  }

  /**
   * Get combinedOrderPayments
   * @return combinedOrderPayments
  */
  @Nullable
  @Valid
  @Size(max=4)
  public List<OrderPaymentMDTO> getCombinedOrderPayments() {
    // @Size(max=4), @Valid and @Nullable only apply when a Bean Validation validator checks the
    // object. Nothing in this class stops a fifth item from being added.
    return combinedOrderPayments;
  }

  /**
   * Get payment
   * @return payment
  */
  @Nonnull
  @NotNull
  @Valid
  public OrderPaymentMDTO getPayment() {
    // @NotNull is not enforced by this class: the field stays null until payment(...) or
    // setPayment runs, and validateJsonElement only requires that the payment key exist.
    return payment;
  }

  /**
   * Get pumpNumber
   * @return pumpNumber
  */
  @Nonnull
  @NotNull
  public Integer getPumpNumber() {
    return pumpNumber;
  }

  /**
   * Get purchaseOrder
   * @return purchaseOrder
  */
  @Nullable
  @Valid
  public PurchaseOrderMDTO getPurchaseOrder() {
    return purchaseOrder;
  }

  /**
   * Get storeNumber
   * @return storeNumber
  */
  @Nonnull
  @NotNull
  public Integer getStoreNumber() {
    return storeNumber;
  }

  public SubmitOrderMDTO payment(OrderPaymentMDTO payment) {
    this.payment = payment;
    return this;
  }

  public SubmitOrderMDTO pumpNumber(Integer pumpNumber) {
    this.pumpNumber = pumpNumber;
    return this;
  }

  public SubmitOrderMDTO purchaseOrder(PurchaseOrderMDTO purchaseOrder) {
    this.purchaseOrder = purchaseOrder;
    return this;
  }

  public void setCombinedOrderPayments(List<OrderPaymentMDTO> combinedOrderPayments) {
    this.combinedOrderPayments = combinedOrderPayments;
  }

  public void setPayment(OrderPaymentMDTO payment) {
    this.payment = payment;
  }

  public void setPumpNumber(Integer pumpNumber) {
    this.pumpNumber = pumpNumber;
  }

  public void setPurchaseOrder(PurchaseOrderMDTO purchaseOrder) {
    this.purchaseOrder = purchaseOrder;
  }

  public void setStoreNumber(Integer storeNumber) {
    this.storeNumber = storeNumber;
  }

  public SubmitOrderMDTO storeNumber(Integer storeNumber) {
    this.storeNumber = storeNumber;
    return this;
  }

  /**
   * Create an instance of SubmitOrderMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of SubmitOrderMDTO
   */
  public static SubmitOrderMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson instance, so the result depends on which adapters that instance
    // has registered. Malformed text surfaces as a Gson exception.
    return JSON.getGson().fromJson(jsonString, SubmitOrderMDTO.class);
  }

  /**
   * Convert an instance of SubmitOrderMDTO to an JSON string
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
       // Returning null tells Gson that this factory does not handle the type, and Gson moves on
       // to its next factory.
       if (!SubmitOrderMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'SubmitOrderMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise have
       // picked, so the wrapped adapter cannot resolve back to this factory.
       final TypeAdapter<SubmitOrderMDTO> delegateAdapter = (TypeAdapter<SubmitOrderMDTO>) gson.getDelegateAdapter(this, TypeToken.get(SubmitOrderMDTO.class));

       // nullSafe() writes JSON null for a null object and returns null when it reads a JSON null,
       // without calling SubmitOrderAdapter in either case.
       return (TypeAdapter<T>) new SubmitOrderAdapter(delegateAdapter, elementAdapter
          ).nullSafe();
    }
  }

	  /**
	   * Validates the JSON Element and throws an exception if issues found
	   *
	   * @param jsonElement JSON Element
	   * @throws IllegalArgumentException if the JSON Element is invalid with respect to SubmitOrderMDTO
	   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // openapiRequiredFields always holds three keys, so a null element always throws here, and
      // the message names the keys.
      if (jsonElement == null) {
        if (!SubmitOrderMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in SubmitOrderMDTO is not found in the empty JSON string", SubmitOrderMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : SubmitOrderMDTO.openapiRequiredFields) {
        // get returns null only when the key is absent, so a key that is present with an explicit
        // JSON null passes this check. If the element is not an object, getAsJsonObject throws
        // IllegalStateException.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the optional field `purchaseOrder`
      if (jsonObj.get("purchaseOrder") != null && !jsonObj.get("purchaseOrder").isJsonNull()) {
        // purchaseOrder is optional and is validated only when it is present and not JSON null.
        PurchaseOrderMDTO.validateJsonElement(jsonObj.get("purchaseOrder"));
      }
      // validate the required field `payment`
      OrderPaymentMDTO.validateJsonElement(jsonObj.get("payment"));
      // Each extra payment is passed in order to OrderPaymentMDTO.validateJsonElement, and the
      // first one that throws ends validation.
      if (jsonObj.get("combinedOrderPayments") != null && !jsonObj.get("combinedOrderPayments").isJsonNull()) {
        JsonArray jsonArraycombinedOrderPayments = jsonObj.getAsJsonArray("combinedOrderPayments");
        if (jsonArraycombinedOrderPayments != null) {
          // ensure the json data is an array
          if (!jsonObj.get("combinedOrderPayments").isJsonArray()) {
            throw new IllegalArgumentException(String.format("Expected the field `combinedOrderPayments` to be an array in the JSON string but got `%s`", jsonObj.get("combinedOrderPayments").toString()));
          }

          // validate the optional field `combinedOrderPayments` (array)
          for (int i = 0; i < jsonArraycombinedOrderPayments.size(); i++) {
            OrderPaymentMDTO.validateJsonElement(jsonArraycombinedOrderPayments.get(i));
          };
        }
      }
      }

    @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means an instance of a subclass never equals a plain SubmitOrderMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SubmitOrderMDTO submitOrderMDTO = (SubmitOrderMDTO) o;
    // List equality is element by element, so the same payments in a different order make the two
    // objects unequal.
    return Objects.equals(this.storeNumber, submitOrderMDTO.storeNumber) &&
        Objects.equals(this.pumpNumber, submitOrderMDTO.pumpNumber) &&
        Objects.equals(this.purchaseOrder, submitOrderMDTO.purchaseOrder) &&
        Objects.equals(this.payment, submitOrderMDTO.payment) &&
        Objects.equals(this.combinedOrderPayments, submitOrderMDTO.combinedOrderPayments);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects always have equal hashes.
    return Objects.hash(storeNumber, pumpNumber, purchaseOrder, payment, combinedOrderPayments);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SubmitOrderMDTO {\n");
    sb.append("    storeNumber: ").append(toIndentedString(storeNumber)).append("\n");
    sb.append("    pumpNumber: ").append(toIndentedString(pumpNumber)).append("\n");
    sb.append("    purchaseOrder: ").append(toIndentedString(purchaseOrder)).append("\n");
    sb.append("    payment: ").append(toIndentedString(payment)).append("\n");
    sb.append("    combinedOrderPayments: ").append(toIndentedString(combinedOrderPayments)).append("\n");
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
    // Indents the continuation lines of nested output, so "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

/**
 * Holds the key of every JSON property of this type. The static block below fills it once, when
 * the class loads.
 */
public static HashSet<String> openapiFields;
  /**
   * Holds the keys that validateJsonElement requires: storeNumber, pumpNumber and payment.
   */
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("storeNumber");
    openapiFields.add("pumpNumber");
    openapiFields.add("purchaseOrder");
    openapiFields.add("payment");
    openapiFields.add("combinedOrderPayments");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("storeNumber");
    openapiRequiredFields.add("pumpNumber");
    openapiRequiredFields.add("payment");
  }


  @Override
  public int describeContents() {
      // Returning 0 declares that the parceled data contains no special objects such as file
      // descriptors.
      return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel out, int flags) {
      // The Parcel constructor reads the fields back in this exact order. Reordering one side
      // without the other puts values into the wrong fields or fails the casts there.
      out.writeValue(storeNumber);
      out.writeValue(pumpNumber);
      out.writeValue(purchaseOrder);
      out.writeValue(payment);
      out.writeValue(combinedOrderPayments);
  }

  /**
   * Android reads this static field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<SubmitOrderMDTO> CREATOR = new CreatorFactory(22);

  public SubmitOrderMDTO(Parcel in) {
      // readValue(null) uses the default class loader, which can load boxed Integers. The nested
      // DTO types are read with their own class's loader.
      this.storeNumber = (Integer) in.readValue(null);
      this.pumpNumber = (Integer) in.readValue(null);
      this.purchaseOrder = (PurchaseOrderMDTO) in.readValue(PurchaseOrderMDTO.class.getClassLoader());
      this.payment = (OrderPaymentMDTO) in.readValue(OrderPaymentMDTO.class.getClassLoader());
      // This unchecked cast assumes that writeToParcel stored a list of OrderPaymentMDTO. The
      // element types are not checked here.
      this.combinedOrderPayments = (List<OrderPaymentMDTO>) in.readValue(OrderPaymentMDTO.class.getClassLoader());
  }
}

/*
 * Holds an order number and an order status string and moves them between JSON, Android Parcels
 * and a multi-line debug string. JSON goes through the shared Gson from JSON.getGson(). Values are
 * set through chained fluent methods or plain setters, and equals and hashCode compare both
 * fields. validateJsonElement checks a raw JSON element before binding, and
 * CustomTypeAdapterFactory plugs OrderStatusMDTOTypeAdapter into Gson for this type. The two
 * static blocks must run in their written order, because the required-field set is built from the
 * field set.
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
import com.veldaro.mbff.api.ApiSetUtils;
import com.veldaro.mbff.invoker.JSON;
import parcel.ParcelableCreatorFactory;

import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;


public class OrderStatusMDTO implements Parcelable {
  /**
   * Parcelable needs this creator to unmarshal instances; the constant is passed unchanged to
   * ParcelableCreatorFactory.
   */
  public static final Creator<OrderStatusMDTO> CREATOR = new ParcelableCreatorFactory(25);

  public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";
  @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
  private Long orderNumber;

  /**
   * Assigns the value and returns this so calls chain, e.g. new
   * OrderStatusMDTO().orderNumber(7L).orderStatus(s).
   */
  public OrderStatusMDTO orderNumber(Long orderNumber) {
    this.orderNumber = orderNumber;
    return this;
  }

  @Nullable
  public Long getOrderNumber() {
    return orderNumber;
  }

  public void setOrderNumber(Long orderNumber) {
    this.orderNumber = orderNumber;
  }

  public static final String SERIALIZED_NAME_ORDER_STATUS = "orderStatus";
  @SerializedName(SERIALIZED_NAME_ORDER_STATUS)
  private String orderStatus;

  public OrderStatusMDTO orderStatus(String orderStatus) {
    this.orderStatus = orderStatus;
    return this;
  }

  @Nullable
  public String getOrderStatus() {
    return orderStatus;
  }

  public void setOrderStatus(String orderStatus) {
    this.orderStatus = orderStatus;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals an
    // OrderStatusMDTO; Objects.equals below treats two null fields as equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderStatusMDTO orderStatusDTO = (OrderStatusMDTO) o;
    return Objects.equals(this.orderNumber, orderStatusDTO.orderNumber) &&
        Objects.equals(this.orderStatus, orderStatusDTO.orderStatus);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects always produce equal hash
    // codes.
    return Objects.hash(orderNumber, orderStatus);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderStatusMDTO {\n");
    
    sb.append("    orderNumber: ").append(toIndentedString(orderNumber)).append("\n");
    sb.append("    orderStatus: ").append(toIndentedString(orderStatus)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Each continuation line gets four spaces, so "a\nb" becomes "a\n    b" and stays nested under
    // its label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }



  public OrderStatusMDTO() {
  }

	public OrderStatusMDTO(Parcel in) {
		// Fields are read in the exact order writeToParcel writes them; swapping either side would
		// put the String into the Long cast and throw ClassCastException.
		this.orderNumber = (Long)in.readValue(null);
		this.orderStatus = (String)in.readValue(null);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.orderNumber);
		dest.writeValue(this.orderStatus);
	}

/**
 * Validates the JSON Element and throws an exception if issues found
 *
 * @param jsonElement JSON Element
 * @throws IllegalArgumentException if the JSON Element is invalid with respect to OrderStatusMDTO
 */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // A null element is reported only when the required set is non-empty, and the message
        // lists the required names.
        if (!OrderStatusMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in OrderStatusMDTO is not found in the empty JSON string", OrderStatusMDTO.openapiRequiredFields.toString()));
        }
      }

        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // orderStatus passes when it is absent or JSON null, and an object or array there throws:
      // {"orderStatus":{}} fails while {"orderStatus":"SHIPPED"} passes. orderNumber is not
      // checked.
      if ((jsonObj.get("orderStatus") != null && !jsonObj.get("orderStatus").isJsonNull()) && !jsonObj.get("orderStatus").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `orderStatus` to be a primitive type in the JSON string but got `%s`", jsonObj.get("orderStatus").toString()));
      }
  }

  public static OrderStatusMDTO fromJson(String jsonString) throws IOException {
    // Binding uses the shared Gson instance, so whatever adapters are registered on it apply here.
    return JSON.getGson().fromJson(jsonString, OrderStatusMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }


  public static HashSet<String> openapiFields;
  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("orderNumber");
  }

  /**
   * Declared after openapiFields, so its static block runs second and receives the already filled
   * field set together with the name orderStatus.
   */
  public static HashSet<String> openapiRequiredFields;
  static {
    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = ApiSetUtils.addFieldAndCreateSet(openapiFields, "orderStatus");

  }


/**
 * A Custom Gson TypeAdapterFactory that intercepts write and read calls into useable and 
 * functional results.
 */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null tells Gson this factory does not handle the type, so Gson moves on to the
      // next factory; subclasses of OrderStatusMDTO pass this check.
      if (!OrderStatusMDTO.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory and returns the next adapter for the class, so the
      // custom adapter can wrap it without calling itself recursively.
      final TypeAdapter<OrderStatusMDTO> thisAdapter
           = (TypeAdapter<OrderStatusMDTO>) gson.getDelegateAdapter(this, TypeToken.get(OrderStatusMDTO.class));

      // nullSafe writes JSON null for a null object and returns null when it reads JSON null,
      // before the wrapped adapter is reached.
      return (TypeAdapter<T>) new OrderStatusMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
  }

  }


}

/*
 * Represents a section holding a list of ActionCardComponentMDTO cards and extends
 * CommonSectionMDTO, so inherited section data travels alongside the list. The Parcel constructor
 * and writeToParcel handle inherited state before the list. equals, hashCode and toString fold in
 * the superclass results. JSON binding uses the shared Gson, and validateJsonElement checks the
 * list and each card through ActionCardComponentMDTO's own validator. CustomTypeAdapterFactory
 * installs OrdersAlertSectionComponentMDTOTypeAdapter for this class and its subclasses.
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
import parcel.ParcelableCreatorFactory;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class OrdersAlertSectionComponentMDTO extends CommonSectionMDTO implements Parcelable {

  /**
   * Parcelable needs this creator to unmarshal instances; each class in these files passes its own
   * constant to ParcelableCreatorFactory.
   */
  public static final Creator<OrdersAlertSectionComponentMDTO> CREATOR = new ParcelableCreatorFactory(26);
  public static final String SERIALIZED_NAME_ORDER_ACTION_CARD_COMPONENT_LIST = "orderActionCardComponentList";
  /**
   * The list starts null rather than empty, so under equals an unset list never matches an empty
   * one.
   */
  @SerializedName(SERIALIZED_NAME_ORDER_ACTION_CARD_COMPONENT_LIST)
  private List<ActionCardComponentMDTO> orderActionCardComponentList = null;

  public OrdersAlertSectionComponentMDTO orderActionCardComponentList(List<ActionCardComponentMDTO> orderActionCardComponentList) {
    this.orderActionCardComponentList = orderActionCardComponentList;
    return this;
  }

  public OrdersAlertSectionComponentMDTO addOrderActionCardComponentListItem(ActionCardComponentMDTO orderActionCardComponentListItem) {
    // Creates the list on the first add, so adding to a fresh object yields a one-element
    // ArrayList instead of a NullPointerException.
    if (this.orderActionCardComponentList == null) {
      this.orderActionCardComponentList = new ArrayList<ActionCardComponentMDTO>();
    }
    this.orderActionCardComponentList.add(orderActionCardComponentListItem);
    return this;
  }

  @Nullable
  @Valid  public List<ActionCardComponentMDTO> getOrderActionCardComponentList() {
    return orderActionCardComponentList;
  }

  /**
   * Stores the given list itself, so changes the caller makes to it afterwards show through this
   * object.
   */
  public void setOrderActionCardComponentList(List<ActionCardComponentMDTO> orderActionCardComponentList) {
    this.orderActionCardComponentList = orderActionCardComponentList;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrdersAlertSectionComponentMDTO ordersAlertSectionComponentMDTO = (OrdersAlertSectionComponentMDTO) o;
    // Both the list and the inherited state must match; combined with the getClass check, an
    // instance of a different subclass is never equal.
    return Objects.equals(this.orderActionCardComponentList, ordersAlertSectionComponentMDTO.orderActionCardComponentList) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // super.hashCode() is hashed in as one value, matching equals, which also defers to the
    // superclass.
    return Objects.hash(orderActionCardComponentList, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrdersAlertSectionComponentMDTO {\n");
    // The superclass text is indented as a block, so its own line breaks stay nested under this
    // class's header.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    orderActionCardComponentList: ").append(toIndentedString(orderActionCardComponentList)).append("\n");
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
    // For the list this is List.toString output, and any line break inside a card's text gains
    // four spaces of indent.
    return o.toString().replace("\n", "\n    ");
  }



  public OrdersAlertSectionComponentMDTO() {
    super();
  }

	public OrdersAlertSectionComponentMDTO(Parcel in) {
		// The superclass must read first because writeToParcel writes inherited state before the
		// list. The card class loader lets readValue resolve the card objects inside the list.
		super(in);
		this.orderActionCardComponentList = (List<ActionCardComponentMDTO>)in.readValue(ActionCardComponentMDTO.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Inherited state goes out before the list, in the same order the Parcel constructor reads
		// it back.
		super.writeToParcel(dest, flags);
		dest.writeValue(this.orderActionCardComponentList);
	}

/**
 * Validates the JSON Element and throws an exception if issues found
 *
 * @param jsonElement JSON Element
 * @throws IllegalArgumentException if the JSON Element is invalid with respect to OrdersAlertSectionComponentMDTO
 */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // A null element is reported only when the required set is non-empty, and the message
        // lists the required names.
        if (!OrdersAlertSectionComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in OrdersAlertSectionComponentMDTO is not found in the empty JSON string", OrdersAlertSectionComponentMDTO.openapiRequiredFields.toString()));
        }
      }

        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // The list is optional at this point: absent or JSON null skips all checks. Otherwise each
      // element goes in index order to ActionCardComponentMDTO.validateJsonElement, so a bad card
      // at index 2 stops validation with that card's exception.
      if (jsonObj.get("orderActionCardComponentList") != null && !jsonObj.get("orderActionCardComponentList").isJsonNull()) {
        JsonArray jsonArrayorderActionCardComponentList = jsonObj.getAsJsonArray("orderActionCardComponentList");
        if (jsonArrayorderActionCardComponentList != null) {
            // ensure the json data is an array
            if (!jsonObj.get("orderActionCardComponentList").isJsonArray()) {
                throw new IllegalArgumentException(String.format("Expected the field `orderActionCardComponentList` to be an array in the JSON string but got `%s`", jsonObj.get("orderActionCardComponentList").toString()));
            }

            // validate the optional field `orderActionCardComponentList` (array)
            for (int i = 0; i < jsonArrayorderActionCardComponentList.size(); i++) {
                ActionCardComponentMDTO.validateJsonElement(jsonArrayorderActionCardComponentList.get(i));
            };
        }
      }
  }

  public static OrdersAlertSectionComponentMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, OrdersAlertSectionComponentMDTO.class);
  }

  /**
   * Overrides the inherited toJson; Gson.toJson(Object) uses the runtime class, so subclass fields
   * are serialized as well.
   */
  @Override
  public String toJson() {
    return JSON.getGson().toJson(this);
  }


  /**
   * None of the names listed here is declared in this class; orderActionCardComponentList is
   * passed separately when the required set is built.
   */
  public static HashSet<String> openapiFields;
  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("backgroundReference");
    openapiFields.add("errorKey");
    openapiFields.add("sortOrder");
  }

  /**
   * Declared after openapiFields, so its static block runs second and receives the filled set
   * together with orderActionCardComponentList.
   */
  public static HashSet<String> openapiRequiredFields;
  static {
    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = ApiSetUtils.addFieldAndCreateSet(openapiFields, "orderActionCardComponentList");

  }


/**
 * A Custom Gson TypeAdapterFactory that intercepts write and read calls into useable and 
 * functional results.
 */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null makes Gson try the next factory; this class and its subclasses pass the
      // check.
      if (!OrdersAlertSectionComponentMDTO.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory and returns the next adapter for the class, so the
      // wrapper does not call itself recursively.
      final TypeAdapter<OrdersAlertSectionComponentMDTO> thisAdapter
           = (TypeAdapter<OrdersAlertSectionComponentMDTO>) gson.getDelegateAdapter(this, TypeToken.get(OrdersAlertSectionComponentMDTO.class));

      // nullSafe handles JSON null and null objects before the wrapped adapter is reached.
      return (TypeAdapter<T>) new OrdersAlertSectionComponentMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
  }

  }


}

/*
 * Wraps a finished order together with optional loyalty points for transport as JSON or through an
 * Android Parcel. JSON conversion uses the shared Gson from JSON.getGson(). validateJsonElement
 * checks raw JSON before it is bound: it confirms the required keys are present, then passes the
 * nested values to the OrderMDTO and LoyaltyPointsMDTO validators. The nested
 * CustomTypeAdapterFactory supplies a CompletedOrderAdapter built on Gson's delegate adapter.
 * writeToParcel and the Parcel constructor must handle the two fields in the same order.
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
import collections.AppUtils;
import app.binding.StringHelpers;
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * CompletedOrderMDTO
 */

public class CompletedOrderMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_ORDER = "order";
  @SerializedName(SERIALIZED_NAME_ORDER)
  private OrderMDTO order;

  public static final String SERIALIZED_NAME_LOYALTY_POINTS = "loyaltyPoints";
  @SerializedName(SERIALIZED_NAME_LOYALTY_POINTS)
  private LoyaltyPointsMDTO loyaltyPoints;

  public CompletedOrderMDTO() {
  }

  /**
   * Assigns the field and returns this, e.g. new CompletedOrderMDTO().order(o).loyaltyPoints(p).
   */
  public CompletedOrderMDTO order(OrderMDTO order) {
    this.order = order;
    return this;
  }

   /**
   * Get order
   * @return order
  **/
  @Nonnull
  @NotNull
      @Valid
    public OrderMDTO getOrder() {
    // Returns the stored reference; it stays null until it is set or bound, despite the
    // annotations.
    return order;
  }

  public void setOrder(OrderMDTO order) {
    this.order = order;
  }


  public CompletedOrderMDTO loyaltyPoints(LoyaltyPointsMDTO loyaltyPoints) {
    this.loyaltyPoints = loyaltyPoints;
    return this;
  }

   /**
   * Get loyaltyPoints
   * @return loyaltyPoints
  **/
  @Nullable
      @Valid
    public LoyaltyPointsMDTO getLoyaltyPoints() {
    return loyaltyPoints;
  }

  public void setLoyaltyPoints(LoyaltyPointsMDTO loyaltyPoints) {
    this.loyaltyPoints = loyaltyPoints;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() means an instance of a subclass never equals a base instance.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CompletedOrderMDTO completedOrderMdto = (CompletedOrderMDTO) o;
    return Objects.equals(this.order, completedOrderMdto.order) &&
        Objects.equals(this.loyaltyPoints, completedOrderMdto.loyaltyPoints);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal instances hash alike.
    return Objects.hash(order, loyaltyPoints);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CompletedOrderMDTO {\n");
    sb.append("    order: ").append(toIndentedString(order)).append("\n");
    sb.append("    loyaltyPoints: ").append(toIndentedString(loyaltyPoints)).append("\n");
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
    // Indents every line after the first, so nested order output lines up under its label.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Convert an instance of CompletedOrderMDTO to a JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Create an instance of CompletedOrderMDTO given an JSON string
   *
   * @param jsonString JSON string
   *
   * @return An instance of CompletedOrderMDTO
   */
  public static CompletedOrderMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, CompletedOrderMDTO.class);
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("order");

    // Starts from AppUtils.addAndNewSet with "loyaltyPoints", then adds "order". A duplicate add
    // leaves the HashSet unchanged.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "loyaltyPoints");
    openapiRequiredFields.add("order");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // A null element throws here only when the required set has entries.
        if (!CompletedOrderMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", CompletedOrderMDTO.openapiRequiredFields.toString(), " in CompletedOrderMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : CompletedOrderMDTO.openapiRequiredFields) {
        // Catches only keys that are missing altogether. A key set to JSON null passes, because
        // get returns JsonNull for it.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
      // order is always handed to OrderMDTO.validateJsonElement, even when its value is JSON null.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the required field `order`
      OrderMDTO.validateJsonElement(jsonObj.get("order"));
      // validate the optional field `loyaltyPoints`
      if (jsonObj.get("loyaltyPoints") != null && !jsonObj.get("loyaltyPoints").isJsonNull()) {
        // Reached only when loyaltyPoints holds a non-null value, so an absent or null value is
        // never validated.
        LoyaltyPointsMDTO.validateJsonElement(jsonObj.get("loyaltyPoints"));
      }
    }

    /**
     * The shared creator is built here with the argument 23.
     */
    public static final Parcelable.Creator<CompletedOrderMDTO> CREATOR = new FirstDtoParcelCreator(23);


      @Override
      public int describeContents() {
        return 0;
      }


      @Override
      public void writeToParcel(Parcel out, int flags) {
          
          // The order of these writes must match the reads in the Parcel constructor.
          out.writeValue(order);
          out.writeValue(loyaltyPoints);
      }

    public CompletedOrderMDTO(Parcel in) {
          
          
          // Each read uses the class loader of the nested type so that Parcel can create those
          // Parcelable values.
          order = (OrderMDTO)in.readValue(OrderMDTO.class.getClassLoader());
          loyaltyPoints = (LoyaltyPointsMDTO)in.readValue(LoyaltyPointsMDTO.class.getClassLoader());
    }


  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null leaves every other type to Gson's remaining factories.
       if (!CompletedOrderMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'CompletedOrderMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // The delegate is the adapter Gson would choose without this factory, which avoids endless
       // recursion into create.
       final TypeAdapter<CompletedOrderMDTO> thisAdapter = (TypeAdapter<CompletedOrderMDTO>) gson.getDelegateAdapter(this, TypeToken.get(CompletedOrderMDTO.class));

       // nullSafe handles JSON null in both directions before the wrapped adapter is called.
       return new CompletedOrderAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }
}

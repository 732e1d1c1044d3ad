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

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

import parcel.ParcelCreatorFactory5;

/**
 * UpdatedPumpAndPayOrderMDTO
 */
public class UpdatedPumpAndPayOrderMDTO implements Parcelable {

  /**
   * Response body for an updated pump-and-pay order. Every field may be null, and the fluent
   * setters return this so calls can be chained.
   */
  public static final String SERIALIZED_NAME_ORDER = "order";
  @SerializedName(SERIALIZED_NAME_ORDER)
  private OrderMDTO order;


  public static final String SERIALIZED_NAME_AIU_ORDER_FAILED = "aiuOrderFailed";
  @SerializedName(SERIALIZED_NAME_AIU_ORDER_FAILED)
  private Boolean aiuOrderFailed;

  public static final String SERIALIZED_NAME_AIU_ORDER_TIMEOUT = "aiuOrderTimeout";
  @SerializedName(SERIALIZED_NAME_AIU_ORDER_TIMEOUT)
  private Boolean aiuOrderTimeout;
  public static final String SERIALIZED_NAME_LOYALTY_POINTS = "loyaltyPoints";
  @SerializedName(SERIALIZED_NAME_LOYALTY_POINTS)
  private LoyaltyPointsMDTO loyaltyPoints;
  public UpdatedPumpAndPayOrderMDTO() {
  }

  public UpdatedPumpAndPayOrderMDTO order(OrderMDTO order) {

    this.order = order;
    return this;
  }

   /**
   * Get order
   * @return order
  **/
  @Nullable
  @Valid
  public OrderMDTO getOrder() {
    return order;
  }


  public void setOrder(OrderMDTO order) {
    this.order = order;
  }


  public UpdatedPumpAndPayOrderMDTO aiuOrderFailed(Boolean aiuOrderFailed) {

    this.aiuOrderFailed = aiuOrderFailed;
    return this;
  }

   /**
   * Get aiuOrderFailed
   * @return aiuOrderFailed
  **/
  @Nullable
  public Boolean getAiuOrderFailed() {
    return aiuOrderFailed;
  }


  public void setAiuOrderFailed(Boolean aiuOrderFailed) {
    this.aiuOrderFailed = aiuOrderFailed;
  }


  public UpdatedPumpAndPayOrderMDTO aiuOrderTimeout(Boolean aiuOrderTimeout) {

    this.aiuOrderTimeout = aiuOrderTimeout;
    return this;
  }

   /**
   * Get aiuOrderTimeout
   * @return aiuOrderTimeout
  **/
  @Nullable
  public Boolean getAiuOrderTimeout() {
    return aiuOrderTimeout;
  }


  public void setAiuOrderTimeout(Boolean aiuOrderTimeout) {
    this.aiuOrderTimeout = aiuOrderTimeout;
  }

  public UpdatedPumpAndPayOrderMDTO loyaltyPoints(LoyaltyPointsMDTO loyaltyPoints) {
    this.loyaltyPoints = loyaltyPoints;
    return this;
  }
   /**
   * Get loyaltyPoints
   * @return loyaltyPoints
  **/
  @Nullable
  @jakarta.validation.Valid
  public LoyaltyPointsMDTO getLoyaltyPoints() {
    return loyaltyPoints;
  }

  public void setLoyaltyPoints(LoyaltyPointsMDTO loyaltyPoints) {
    this.loyaltyPoints = loyaltyPoints;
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
    // Comparing with getClass() means a subclass instance is never equal to this class, even when
    // all fields match. This keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdatedPumpAndPayOrderMDTO updatedPumpAndPayOrderMDTO = (UpdatedPumpAndPayOrderMDTO) o;
    return Objects.equals(order, updatedPumpAndPayOrderMDTO.order) &&
    Objects.equals(aiuOrderFailed, updatedPumpAndPayOrderMDTO.aiuOrderFailed) &&
    Objects.equals(aiuOrderTimeout, updatedPumpAndPayOrderMDTO.aiuOrderTimeout) &&
    Objects.equals(loyaltyPoints, updatedPumpAndPayOrderMDTO.loyaltyPoints);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal objects always hash equally. A field added to
    // one method must be added to the other.
    return Objects.hash(order, aiuOrderFailed, aiuOrderTimeout, loyaltyPoints);
  }

  @Override
  public String toString() {
    return MessageFormatHolder.MessageBuilder.appendAndBuild(new StringBuilder("class UpdatedPumpAndPayOrderMDTO {\n    order: ")
        .append(toIndentedString(order)).append("\n    aiuOrderFailed: ")
        .append(toIndentedString(aiuOrderFailed)).append("\n    aiuOrderTimeout: ")
        .append(toIndentedString(aiuOrderTimeout)).append("\n    loyaltyPoints: "),
        toIndentedString(loyaltyPoints), "\n}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents nested output, e.g. "a\nb" becomes "a\n    b". The first line stays unindented
    // because it follows the caller's label.
    return o.toString().replace("\n", "\n    ");
  }

    public UpdatedPumpAndPayOrderMDTO(Parcel in) { 

        // Reads must follow exactly the order writeToParcel writes: order, aiuOrderFailed,
        // aiuOrderTimeout, loyaltyPoints. Reordering either side assigns values to the wrong
        // fields or fails a cast.
        order = (OrderMDTO) in.readValue(OrderMDTO.class.getClassLoader());
        // Boolean is a platform type, so no application class loader is needed to read it.
        aiuOrderFailed = (Boolean) in.readValue(null);
        aiuOrderTimeout = (Boolean) in.readValue(null);
        loyaltyPoints = (LoyaltyPointsMDTO) in.readValue(LoyaltyPointsMDTO.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order is the contract the Parcel constructor relies on. Change both together.
        out.writeValue(order);
        out.writeValue(aiuOrderFailed);
        out.writeValue(aiuOrderTimeout);
        out.writeValue(loyaltyPoints);
    }

    /**
     * 0 means the parcelled contents carry no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }


    /**
     * Parcelable requires a public static CREATOR field, which the platform uses to rebuild
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<UpdatedPumpAndPayOrderMDTO> CREATOR = new ParcelCreatorFactory5(13);

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("order");
    openapiFields.add("aiuOrderFailed");
    openapiFields.add("aiuOrderTimeout");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = ApiSetUtils.withElement(openapiFields, "loyaltyPoints");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param element JSON Element
   * @throws IOException if the JSON Element is invalid with respect to UpdatedPumpAndPayOrderMDTO
   */
  public static void validateJsonElement(JsonElement element) throws IOException {
      // A null element with a non-empty required set throws IllegalArgumentException, not the
      // declared IOException.
      if (element == null) {
        if (!UpdatedPumpAndPayOrderMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.concat("The required field(s) ", UpdatedPumpAndPayOrderMDTO.openapiRequiredFields.toString(), " in UpdatedPumpAndPayOrderMDTO is not found in the empty JSON string"));
        }
      }

        // Gson throws IllegalStateException here when the element is not a JSON object, for
        // example an array or a string.
        JsonObject jsonObj = element.getAsJsonObject();
      // validate the optional field `order`
      if (jsonObj.get("order") != null && !jsonObj.get("order").isJsonNull()) {
        // A missing key and an explicit JSON null are both accepted. Only a present, non-null
        // value is passed on to the nested validator.
        OrderMDTO.validateJsonElement(jsonObj.get("order"));
      }
      // validate the optional field `loyaltyPoints`
      if (jsonObj.get("loyaltyPoints") != null && !jsonObj.get("loyaltyPoints").isJsonNull()) {
           LoyaltyPointsMDTO.validateJsonElement(jsonObj.get("loyaltyPoints"));
        }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson this factory does not handle the type, so Gson tries the next
       // factory.
       if (!UpdatedPumpAndPayOrderMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'UpdatedPumpAndPayOrderMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter(this, ...) skips this factory. Otherwise Gson would hand back the
       // wrapping adapter again and recurse without end.
       final TypeAdapter<UpdatedPumpAndPayOrderMDTO> thisAdapter
                        = (TypeAdapter<UpdatedPumpAndPayOrderMDTO>) gson.getDelegateAdapter(this, TypeToken.get(UpdatedPumpAndPayOrderMDTO.class));

       // nullSafe writes JSON null for a null value and returns null for a JSON null, so the
       // wrapped adapter never sees null.
       return (TypeAdapter<T>) new UpdatedPumpAndPayOrderMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
     }
  }

  /**
   * Create an instance of UpdatedPumpAndPayOrderMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of UpdatedPumpAndPayOrderMDTO
   * @throws IOException if the JSON string is invalid with respect to UpdatedPumpAndPayOrderMDTO
   */
  public static UpdatedPumpAndPayOrderMDTO fromJson(String jsonString) throws IOException {
    // Gson returns null rather than throwing when jsonString is null.
    return JSON.getGson().fromJson(jsonString, UpdatedPumpAndPayOrderMDTO.class);
  }

  /**
   * Convert an instance of UpdatedPumpAndPayOrderMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    // Gson serializes by the runtime class, so fields of a subclass are included.
    return JSON.getGson().toJson(this);
  }
}

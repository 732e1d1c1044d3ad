package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class PurchaseGiftMDTO implements Parcelable
{
  public static final Parcelable.Creator<PurchaseGiftMDTO> CREATOR = new CreatorFactory(45);

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null lets Gson fall through to other factories for types other than
       // PurchaseGiftMDTO and its subclasses.
       if (!PurchaseGiftMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'PurchaseGiftMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, so the wrapper gets the default reflective adapter
       // rather than itself.
       final TypeAdapter<PurchaseGiftMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(PurchaseGiftMDTO.class));

       // nullSafe reads JSON null as a null object and writes a null object as JSON null.
       return (TypeAdapter<T>) new PurchaseGiftTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of PurchaseGiftMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of PurchaseGiftMDTO
   * @throws IOException if the JSON string is invalid with respect to PurchaseGiftMDTO
   */
  public static PurchaseGiftMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PurchaseGiftMDTO.class);
  }

  /**
   * Convert an instance of PurchaseGiftMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static final String SERIALIZED_NAME_GIFT_INFO = "giftInfo";
  @SerializedName(SERIALIZED_NAME_GIFT_INFO)
  private GiftInfoMDTO giftInfo;

  public static final String SERIALIZED_NAME_PAYMENT = "payment";
  @SerializedName(SERIALIZED_NAME_PAYMENT)
  private OrderPaymentMDTO payment;

  public PurchaseGiftMDTO() {
  }

  public PurchaseGiftMDTO giftInfo(GiftInfoMDTO giftInfo) {

    this.giftInfo = giftInfo;
    return this;
  }

   /**
   * Get giftInfo
   * @return giftInfo
  **/
  @Nonnull
@Valid
@NotNull
  public GiftInfoMDTO getGiftInfo() {
    return giftInfo;
  }


  public void setGiftInfo(GiftInfoMDTO giftInfo) {
    this.giftInfo = giftInfo;
  }


  public PurchaseGiftMDTO payment(OrderPaymentMDTO payment) {

    this.payment = payment;
    return this;
  }

   /**
   * Get payment
   * @return payment
  **/
  @Nonnull
@Valid
@NotNull
  public OrderPaymentMDTO getPayment() {
    return payment;
  }


  public void setPayment(OrderPaymentMDTO payment) {
    this.payment = payment;
  }


  /**
   * Return true if this PurchaseGiftMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Matching exact classes keeps a subclass instance from ever equalling a PurchaseGiftMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PurchaseGiftMDTO purchaseGift = (PurchaseGiftMDTO) o;
    return Objects.equals(this.giftInfo, purchaseGift.giftInfo) &&
        Objects.equals(this.payment, purchaseGift.payment);
  }

  @Override
  public int hashCode() {
    return Objects.hash(giftInfo, payment);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PurchaseGiftMDTO {\n");
    sb.append("    giftInfo: ").append(toIndentedString(giftInfo)).append("\n");
    sb.append("    payment: ").append(toIndentedString(payment)).append("\n");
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
    // Indents each line after the first. For example, "a\nb" becomes "a\n    b", which nests the
    // two child objects' own toString output.
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<>();
    openapiFields.add("giftInfo");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "payment");
    openapiRequiredFields.add("giftInfo");
    // Both keys are added explicitly. Adding a key already present changes nothing in a HashSet.
    openapiRequiredFields.add("payment");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IOException if the JSON Element is invalid with respect to PurchaseGiftMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // Two keys are always required, so a null element always throws.
        if (!PurchaseGiftMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", PurchaseGiftMDTO.openapiRequiredFields.toString(), " in PurchaseGiftMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : PurchaseGiftMDTO.openapiRequiredFields) {
        // A key present with JSON null counts as present here. A non-object element makes
        // getAsJsonObject throw IllegalStateException.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        // Both keys passed the presence check, so the nested validators never receive a null
        // element, though it may be JSON null.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the required field `giftInfo`
      GiftInfoMDTO.validateJsonElement(jsonObj.get("giftInfo"));
      // validate the required field `payment`
      OrderPaymentMDTO.validateJsonElement(jsonObj.get("payment"));
  }

  /**
   * Write instance of Parcelable to send to other processes
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue stores each nested Parcelable with its class name. The constructor must read them
    // back in this same order.
    out.writeValue(giftInfo);
    out.writeValue(payment);
  }

  /**
   * Create an instance of PurchaseGiftMDTO when deserializing from Parcel
   */
  public PurchaseGiftMDTO(Parcel in) {
    super();
    // Each nested class's loader is passed so readValue can find and rebuild that Parcelable type.
    giftInfo = (GiftInfoMDTO)in.readValue((GiftInfoMDTO.class.getClassLoader()));
    payment = (OrderPaymentMDTO)in.readValue((OrderPaymentMDTO.class.getClassLoader()));
  }

  /**
   * Describe the parcelable's kinds of special objects
   */
  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }
}

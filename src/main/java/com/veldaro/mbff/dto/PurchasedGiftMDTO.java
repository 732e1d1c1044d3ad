/*
 * Holds the data of a purchased gift (recipient, sender, delivery type, link, message, delivery
 * date and a nested OrderMDTO) and moves it between JSON and Android Parcels. fromJson and toJson
 * both go through the shared Gson from JSON.getGson(), and CustomTypeAdapterFactory gives Gson a
 * nullSafe PurchasedGiftMDTOTypeAdapter for this type and its subtypes. validateJsonElement checks
 * the shape of a raw JSON tree key by key and hands the nested order to OrderMDTO's own check. The
 * Parcel constructor must read the eight fields in the same order writeToParcel writes them.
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

import creators.ParcelCreator;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Every field may be null, and validateJsonElement requires none of them, because
 * openapiRequiredFields stays empty.
 */
public class PurchasedGiftMDTO implements Parcelable {

  public static final String SERIALIZED_NAME_RECIPIENT_NAME = "recipientName";
  @SerializedName(SERIALIZED_NAME_RECIPIENT_NAME)
  private String recipientName;

  public static final String SERIALIZED_NAME_RECIPIENT_EMAIL = "recipientEmail";
  @SerializedName(SERIALIZED_NAME_RECIPIENT_EMAIL)
  private String recipientEmail;

  public static final String SERIALIZED_NAME_SENDER_NAME = "senderName";
  @SerializedName(SERIALIZED_NAME_SENDER_NAME)
  private String senderName;

  public static final String SERIALIZED_NAME_GIFT_DELIVERY_TYPE = "giftDeliveryType";
  /**
   * Field initializers run before any constructor body, so every instance starts with "EMAIL". It
   * keeps that value until a setter or the fluent method assigns another one. The Parcel
   * constructor then overwrites it with whatever was written, null included.
   */
  @SerializedName(SERIALIZED_NAME_GIFT_DELIVERY_TYPE)
  private String giftDeliveryType = "EMAIL";

  public static final String SERIALIZED_NAME_GIFT_U_R_L = "giftURL";
  @SerializedName(SERIALIZED_NAME_GIFT_U_R_L)
  private String giftURL;

  public static final String SERIALIZED_NAME_TEXT_MESSAGE = "textMessage";
  @SerializedName(SERIALIZED_NAME_TEXT_MESSAGE)
  private String textMessage;

  public static final String SERIALIZED_NAME_DELIVERY_DATE = "deliveryDate";
  @SerializedName(SERIALIZED_NAME_DELIVERY_DATE)
  private String deliveryDate;

  public static final String SERIALIZED_NAME_ORDER = "order";
  /**
   * The nested order is checked by OrderMDTO.validateJsonElement and is parcelled with OrderMDTO's
   * class loader.
   */
  @SerializedName(SERIALIZED_NAME_ORDER)
  private OrderMDTO order;

  /**
   * Leaves every field null except giftDeliveryType, which keeps its "EMAIL" initializer.
   */
  public PurchasedGiftMDTO() {
  }

  /**
   * Assigns the field and returns this so calls chain, as in new
   * PurchasedGiftMDTO().recipientName(a).senderName(b). The plain setters assign the same fields
   * but return nothing.
   */
  public PurchasedGiftMDTO recipientName(String recipientName) {
    
    this.recipientName = recipientName;
    return this;
  }

   /**
   * Recipient name
   * @return recipientName
  **/
  @Nullable

  public String getRecipientName() {
    return recipientName;
  }


  public void setRecipientName(String recipientName) {
    this.recipientName = recipientName;
  }


  public PurchasedGiftMDTO recipientEmail(String recipientEmail) {
    
    this.recipientEmail = recipientEmail;
    return this;
  }

   /**
   * Recipient email address
   * @return recipientEmail
  **/
  @Nullable

  public String getRecipientEmail() {
    return recipientEmail;
  }


  public void setRecipientEmail(String recipientEmail) {
    this.recipientEmail = recipientEmail;
  }


  public PurchasedGiftMDTO senderName(String senderName) {
    
    this.senderName = senderName;
    return this;
  }

   /**
   * Sender name
   * @return senderName
  **/
  @Nullable

  public String getSenderName() {
    return senderName;
  }


  public void setSenderName(String senderName) {
    this.senderName = senderName;
  }


  /**
   * Passing null clears the "EMAIL" default. Nothing here limits the string to particular values.
   */
  public PurchasedGiftMDTO giftDeliveryType(String giftDeliveryType) {
    
    this.giftDeliveryType = giftDeliveryType;
    return this;
  }

   /**
   * Gift delivery type
   * @return giftDeliveryType
  **/
  @Nullable

  public String getGiftDeliveryType() {
    return giftDeliveryType;
  }


  public void setGiftDeliveryType(String giftDeliveryType) {
    this.giftDeliveryType = giftDeliveryType;
  }


  public PurchasedGiftMDTO giftURL(String giftURL) {
    
    this.giftURL = giftURL;
    return this;
  }

   /**
   * Gift URL
   * @return giftURL
  **/
  @Nullable

  public String getGiftURL() {
    return giftURL;
  }


  public void setGiftURL(String giftURL) {
    this.giftURL = giftURL;
  }


  public PurchasedGiftMDTO textMessage(String textMessage) {
    
    this.textMessage = textMessage;
    return this;
  }

   /**
   * Text message
   * @return textMessage
  **/
  @Nullable

  public String getTextMessage() {
    return textMessage;
  }


  public void setTextMessage(String textMessage) {
    this.textMessage = textMessage;
  }


  public PurchasedGiftMDTO deliveryDate(String deliveryDate) {
    
    this.deliveryDate = deliveryDate;
    return this;
  }

   /**
   * Delivery date
   * @return deliveryDate
  **/
  @Nullable

  public String getDeliveryDate() {
    return deliveryDate;
  }


  public void setDeliveryDate(String deliveryDate) {
    this.deliveryDate = deliveryDate;
  }


  /**
   * Stores the given OrderMDTO reference itself, so later changes made through that reference show
   * up in this gift.
   */
  public PurchasedGiftMDTO order(OrderMDTO order) {
    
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

  /** Create an instance of PurchasedGiftMDTO given an JSON string */
  public static PurchasedGiftMDTO fromJson(String jsonString) throws IOException {
    // Uses the shared Gson, so any adapters registered on that instance, such as the one from
    // CustomTypeAdapterFactory, apply to the parse.
    return JSON.getGson().fromJson(jsonString, PurchasedGiftMDTO.class);
  }

  // Below are a static validation method and sets to validate the non-nullable fields
  public static HashSet<String> openapiRequiredFields;
  /**
   * Lists the eight JSON keys of this type, the same strings as the SERIALIZED_NAME_ constants.
   */
  public static HashSet<String> openapiFields;
  static {
      // the known properties/fields (JSON key names)
      openapiFields = new HashSet<String>();
      openapiFields.add("recipientName");
      openapiFields.add("recipientEmail");
      openapiFields.add("senderName");
      openapiFields.add("giftDeliveryType");
      openapiFields.add("giftURL");
      openapiFields.add("textMessage");
      openapiFields.add("deliveryDate");
      openapiFields.add("order");

      // a set of required properties/fields (JSON key names)
      openapiRequiredFields = new HashSet<String>();
  }

  /**
   * Gson asks each registered factory for an adapter for every type it meets. This one answers
   * only for PurchasedGiftMDTO and its subclasses and returns null for anything else, so Gson
   * moves on to the next factory.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!PurchasedGiftMDTO.class.isAssignableFrom(type.getRawType())) {
          return null; // this class only serializes 'PurchasedGiftMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory and returns the next adapter Gson would pick for the
      // class. Without that skip, the factory would hand back its own adapter and recurse.
      final TypeAdapter<PurchasedGiftMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(PurchasedGiftMDTO.class));

      // nullSafe writes JSON null for a null object and reads JSON null as null without calling
      // the wrapped adapter. The cast to TypeAdapter<T> is unchecked because T may be a subtype,
      // hence the suppression above.
      return (TypeAdapter<T>) new PurchasedGiftMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to PurchasedGiftMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // With an empty required set this branch never throws.
      if (jsonElement == null) {
        if (!PurchasedGiftMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in PurchasedGiftMDTO is not found in the empty JSON string", PurchasedGiftMDTO.openapiRequiredFields.toString()));
        }
      }
      // getAsJsonObject throws IllegalStateException when the element is an array, primitive or
      // JSON null, so only objects get past this line.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Each string key is checked the same way: an absent key, a JSON null or a primitive passes,
      // while an object or array throws. For example {"recipientName": 42} passes because a number
      // is a primitive, but {"recipientName": ["a"]} throws with ["a"] in the message. Keys not
      // checked below are ignored.
      if ((jsonObj.get("recipientName") != null && !jsonObj.get("recipientName").isJsonNull()) && !jsonObj.get("recipientName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `recipientName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("recipientName").toString()));
      }
      if ((jsonObj.get("recipientEmail") != null && !jsonObj.get("recipientEmail").isJsonNull()) && !jsonObj.get("recipientEmail").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `recipientEmail` to be a primitive type in the JSON string but got `%s`", jsonObj.get("recipientEmail").toString()));
      }
      if ((jsonObj.get("senderName") != null && !jsonObj.get("senderName").isJsonNull()) && !jsonObj.get("senderName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `senderName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("senderName").toString()));
      }
      if ((jsonObj.get("giftDeliveryType") != null && !jsonObj.get("giftDeliveryType").isJsonNull()) && !jsonObj.get("giftDeliveryType").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `giftDeliveryType` to be a primitive type in the JSON string but got `%s`", jsonObj.get("giftDeliveryType").toString()));
      }
      if ((jsonObj.get("giftURL") != null && !jsonObj.get("giftURL").isJsonNull()) && !jsonObj.get("giftURL").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `giftURL` to be a primitive type in the JSON string but got `%s`", jsonObj.get("giftURL").toString()));
      }
      if ((jsonObj.get("textMessage") != null && !jsonObj.get("textMessage").isJsonNull()) && !jsonObj.get("textMessage").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `textMessage` to be a primitive type in the JSON string but got `%s`", jsonObj.get("textMessage").toString()));
      }
      if ((jsonObj.get("deliveryDate") != null && !jsonObj.get("deliveryDate").isJsonNull()) && !jsonObj.get("deliveryDate").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `deliveryDate` to be a primitive type in the JSON string but got `%s`", jsonObj.get("deliveryDate").toString()));
      }
      // validate the optional field `order`
      if (jsonObj.get("order") != null && !jsonObj.get("order").isJsonNull()) {
        // Whatever OrderMDTO.validateJsonElement throws for a bad nested order propagates to the
        // caller unchanged.
        OrderMDTO.validateJsonElement(jsonObj.get("order"));
      }
  }



  /**
   * Compares all eight fields with Objects.equals, so two nulls match. The check uses getClass()
   * rather than instanceof, so a subclass instance never equals a base instance even when all
   * fields are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PurchasedGiftMDTO purchasedGiftMDTO = (PurchasedGiftMDTO) o;
    return Objects.equals(this.recipientName, purchasedGiftMDTO.recipientName) &&
        Objects.equals(this.recipientEmail, purchasedGiftMDTO.recipientEmail) &&
        Objects.equals(this.senderName, purchasedGiftMDTO.senderName) &&
        Objects.equals(this.giftDeliveryType, purchasedGiftMDTO.giftDeliveryType) &&
        Objects.equals(this.giftURL, purchasedGiftMDTO.giftURL) &&
        Objects.equals(this.textMessage, purchasedGiftMDTO.textMessage) &&
        Objects.equals(this.deliveryDate, purchasedGiftMDTO.deliveryDate) &&
        Objects.equals(this.order, purchasedGiftMDTO.order);
  }

  /**
   * Hashes the same eight fields that equals compares, so equal objects get equal hash codes.
   * Changing a field changes the hash, so an instance must not be changed while it sits in a
   * HashSet or as a HashMap key.
   */
  @Override
  public int hashCode() {
    return Objects.hash(recipientName, recipientEmail, senderName, giftDeliveryType, giftURL, textMessage, deliveryDate, order);
  }


  /**
   * Writes one labelled line per field. Each value goes through toIndentedString, so the order's
   * own multi-line text stays indented under its label.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PurchasedGiftMDTO {\n");
    sb.append("    recipientName: ").append(toIndentedString(recipientName)).append("\n");
    sb.append("    recipientEmail: ").append(toIndentedString(recipientEmail)).append("\n");
    sb.append("    senderName: ").append(toIndentedString(senderName)).append("\n");
    sb.append("    giftDeliveryType: ").append(toIndentedString(giftDeliveryType)).append("\n");
    sb.append("    giftURL: ").append(toIndentedString(giftURL)).append("\n");
    sb.append("    textMessage: ").append(toIndentedString(textMessage)).append("\n");
    sb.append("    deliveryDate: ").append(toIndentedString(deliveryDate)).append("\n");
    sb.append("    order: ").append(toIndentedString(order)).append("\n");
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
    // For example, "a\nb" becomes "a\n    b". The first line is left as is because it follows the
    // label on the same output line.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Serialises with the same shared Gson as fromJson, so both directions go through the same
   * adapters.
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  // ======================================
  // region Parcelable stuff
  // ======================================

  @Override
  public int describeContents() {
    // 0 means no field holds a file descriptor, which is the only special content Android flags
    // here.
    return 0;
  }

  /**
   * Reads values in exactly the order writeToParcel wrote them. Reordering either side puts values
   * into the wrong fields or fails the cast. Strings need no class loader, so null is passed for
   * them.
   */
  public PurchasedGiftMDTO(Parcel in) {
      this.recipientName = (String) in.readValue(null);
      this.recipientEmail = (String) in.readValue(null);
      this.senderName = (String) in.readValue(null);
      // Replaces the "EMAIL" initializer with the parcelled value, which may be null.
      this.giftDeliveryType = (String) in.readValue(null);
      this.giftURL = (String) in.readValue(null);
      this.textMessage = (String) in.readValue(null);
      this.deliveryDate = (String) in.readValue(null);
      // OrderMDTO's class loader is passed so readValue can find the nested object's class when it
      // recreates it.
      this.order = (OrderMDTO) in.readValue(OrderMDTO.class.getClassLoader());
  }

  /**
   * writeValue writes a type tag before each value, which lets readValue restore nulls and the
   * right types. The flags argument is not used.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(recipientName);
    dest.writeValue(recipientEmail);
    dest.writeValue(senderName);
    dest.writeValue(giftDeliveryType);
    dest.writeValue(giftURL);
    dest.writeValue(textMessage);
    dest.writeValue(deliveryDate);
    dest.writeValue(order);
  }

  // creator
  public static final Parcelable.Creator<PurchasedGiftMDTO> CREATOR = new ParcelCreator(20);
  // ======================================
  // endregion
  // ======================================
}

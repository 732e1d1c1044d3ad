/*
 * Holds one loyalty card's six fields as nullable boxed values and moves them between JSON,
 * Android parcels and Java objects. JSON goes through the shared Gson from JSON.getGson(), which
 * the nested factory can hook with CardValidatingAdapter so that raw JSON reaches that adapter
 * before binding. validateJsonElement checks a parsed element against the required-key set that
 * the static blocks build, and the static blocks must run before it is called. Parcel writing and
 * reading use one fixed field order.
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

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;
import lorrirex.CreatorFactory;

/**
 * Both the fluent setters and the void setters change this instance in place, so a shared instance
 * sees changes from either style.
 */
public class LoyaltyCardMDTO implements Parcelable  {
  public static final String SERIALIZED_NAME_ACTIVE = "active";
  @SerializedName(SERIALIZED_NAME_ACTIVE)
  private Boolean active;

  public static final String SERIALIZED_NAME_CARD_ID = "cardId";
  @SerializedName(SERIALIZED_NAME_CARD_ID)
  private Integer cardId;

  public static final String SERIALIZED_NAME_CARD_NAME = "cardName";
  @SerializedName(SERIALIZED_NAME_CARD_NAME)
  private String cardName;

  public static final String SERIALIZED_NAME_CARD_NUMBER = "cardNumber";
  @SerializedName(SERIALIZED_NAME_CARD_NUMBER)
  private String cardNumber;

  public static final String SERIALIZED_NAME_PIN = "pin";
  @SerializedName(SERIALIZED_NAME_PIN)
  private String pin;

  public static final String SERIALIZED_NAME_PRIMARY = "primary";
  @SerializedName(SERIALIZED_NAME_PRIMARY)
  private Boolean primary;

  public LoyaltyCardMDTO() {
  }

  /**
   * Get active
   * @return active
   */
  @jakarta.annotation.Nullable
  public Boolean getActive() {
    return active;
  }

  /**
   * Get cardId
   * @return cardId
   */
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  public Integer getCardId() {
    // The NotNull and Size annotations on this and the other getters are declarations for Jakarta
    // Validation; validateJsonElement does not read them.
    return cardId;
  }

  /**
   * Get cardName
   * @return cardName
   */
  @jakarta.annotation.Nullable
  @jakarta.validation.constraints.Size(max = 32)
  public String getCardName() {
    return cardName;
  }

  /**
   * Get cardNumber
   * @return cardNumber
   */
  @jakarta.annotation.Nonnull
  @jakarta.validation.constraints.NotNull
  @jakarta.validation.constraints.Size(min = 16, max = 16)
  public String getCardNumber() {
    return cardNumber;
  }

  /**
   * Get pin
   * @return pin
   */
  @jakarta.annotation.Nullable
  @jakarta.validation.constraints.Size(min = 4, max = 4)
  public String getPin() {
    return pin;
  }

  /**
   * Get primary
   * @return primary
   */
  @jakarta.annotation.Nullable
  public Boolean getPrimary() {
    return primary;
  }

  /**
   * Gson asks this factory for every type it meets; returning an adapter only for this class and
   * its subtypes leaves all other types to later factories.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

      if (!LoyaltyCardMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'LoyaltyCardMDTO' and its subtypes
      }

      // The JsonElement adapter lets the wrapping adapter handle the raw tree, and the delegate
      // does the reflective field binding.
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory when it looks up the adapter, so Gson does not hand
      // back the wrapping adapter again and recurse without end.
      final TypeAdapter<LoyaltyCardMDTO> thisAdapter
        = (TypeAdapter<LoyaltyCardMDTO>) gson.getDelegateAdapter(this, TypeToken.get(LoyaltyCardMDTO.class));

      // nullSafe makes the returned adapter read a JSON null as a null object and write a null
      // object as JSON null without calling the wrapped adapter.
      return new CardValidatingAdapter(thisAdapter, elementAdapter)
        .nullSafe();
    }
  }




  /**
   * Reads values in the exact order writeToParcel writes them; reordering either side would assign
   * values to the wrong fields. A null classloader works here because every field is a Boolean,
   * Integer or String.
   */
  public LoyaltyCardMDTO(Parcel parcel)
  {
    this.active = (Boolean) parcel.readValue(null);
    this.cardId = (Integer) parcel.readValue(null);
    this.cardName = (String) parcel.readValue(null);
    this.cardNumber = (String) parcel.readValue(null);
    this.pin = (String) parcel.readValue(null);
    this.primary = (Boolean) parcel.readValue(null);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // writeValue records a type tag with each value, so null fields survive the round trip as
    // null.
    dest.writeValue(active);
    dest.writeValue(cardId);
    dest.writeValue(cardName);
    dest.writeValue(cardNumber);
    dest.writeValue(pin);
    dest.writeValue(primary);
  }

  /**
   * Android finds this static CREATOR field by name when it rebuilds the object from a parcel.
   */
  public static final Parcelable.Creator<LoyaltyCardMDTO> CREATOR = new CreatorFactory(52);

  /**
   * Set active
   */

  public LoyaltyCardMDTO active (Boolean active) {
    this.active = active;
    return this;
  }

  /**
   * Set cardId
   */

  public LoyaltyCardMDTO cardId (Integer cardId) {
    this.cardId = cardId;
    return this;
  }

  /**
   * Set cardName
   */

  public LoyaltyCardMDTO cardName (String cardName) {
    this.cardName = cardName;
    return this;
  }

  /**
   * Set cardNumber
   */

  public LoyaltyCardMDTO cardNumber (String cardNumber) {
    this.cardNumber = cardNumber;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass comparison means a subclass instance never equals a LoyaltyCardMDTO, even with
    // identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LoyaltyCardMDTO loyaltyCard = (LoyaltyCardMDTO) o;
    return Objects.equals(this.active, loyaltyCard.active)  &&  Objects.equals(this.cardId, loyaltyCard.cardId)  &&  Objects.equals(this.cardName, loyaltyCard.cardName)  &&  Objects.equals(this.cardNumber, loyaltyCard.cardNumber)  &&  Objects.equals(this.pin, loyaltyCard.pin)  &&  Objects.equals(this.primary, loyaltyCard.primary) ;
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals, so equal objects always hash alike.
    return Objects.hash(active, cardId, cardName, cardNumber, pin, primary);
  }

  /**
   * Set pin
   */

  public LoyaltyCardMDTO pin (String pin) {
    this.pin = pin;
    return this;
  }

  /**
   * Set primary
   */

  public LoyaltyCardMDTO primary (Boolean primary) {
    this.primary = primary;
    return this;
  }

  /**
   * Set active
   */

  public void setActive (Boolean active) {
    this.active = active;
  }

  /**
   * Set cardId
   */

  public void setCardId (Integer cardId) {
    this.cardId = cardId;
  }

  /**
   * Set cardName
   */

  public void setCardName (String cardName) {
    this.cardName = cardName;
  }

  /**
   * Set cardNumber
   */

  public void setCardNumber (String cardNumber) {
    this.cardNumber = cardNumber;
  }

  /**
   * Set pin
   */

  public void setPin (String pin) {
    this.pin = pin;
  }

  /**
   * Set primary
   */

  public void setPrimary (Boolean primary) {
    this.primary = primary;
  }

  @Override
  public String toString() {
    String sb = "class LoyaltyCardMDTO {\n" +
      "    active: " + toIndentedString(active) + "\n" +
      "    cardId: " + toIndentedString(cardId) + "\n" +
      "    cardName: " + toIndentedString(cardName) + "\n" +
      "    cardNumber: " + toIndentedString(cardNumber) + "\n" +
      "    pin: " + toIndentedString(pin) + "\n" +
      "    primary: " + toIndentedString(primary) + "\n" +
      "}";
    return sb;
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents nested multi-line output, for example "a\nb" becomes "a\n    b", so a nested
    // object's lines line up under its field name.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Convert the instance into JSON string.
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Convert the JSON string into an instance.
   *
   * @param jsonString JSON string
   * @return An instance of LoyaltyCardMDTO
   */
  public static LoyaltyCardMDTO fromJson(String jsonString) throws IOException {
    // Parses through the shared Gson, so the registered factory, and with it
    // CardValidatingAdapter, runs during parsing.
    return JSON.getGson().fromJson(jsonString, LoyaltyCardMDTO.class);
  }

  // store the json keys in a predefined list
  public static HashSet<String> openapiFields;
  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("active");
    openapiFields.add("cardId");
    openapiFields.add("cardName");
    openapiFields.add("cardNumber");
    openapiFields.add("pin");
  }

  // store the json keys required by the schema specification in a predefined list
  public static HashSet<String> openapiRequiredFields;
  static {
    // The required set starts from whatever addAndNewSet returns for openapiFields and "primary".
    // It is then given cardId and cardNumber, so it is never empty after this block runs.
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "primary");
    openapiRequiredFields.add("cardId");
    openapiRequiredFields.add("cardNumber");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to LoyaltyCardMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // Because the required set is non-empty, a null element always throws here.
      if (jsonElement == null) {
        if (!LoyaltyCardMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in LoyaltyCardMDTO is not found in the empty JSON string", LoyaltyCardMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : LoyaltyCardMDTO.openapiRequiredFields) {
        // This checks only that each required key is present; a key present with a JSON null value
        // passes this loop.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        // Only cardName, cardNumber and pin get type checks below; active, cardId and primary are
        // not inspected here.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      if (jsonObj.get("cardName") != null && !jsonObj.get("cardName").isJsonNull() && !jsonObj.get("cardName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `cardName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("cardName").toString()));
      }
      // No null guard is needed because the loop above already proved the key exists. A JSON null
      // here still throws, since JsonNull is not a primitive, so cardNumber must hold a real value
      // such as a string or number.
      if (!jsonObj.get("cardNumber").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `cardNumber` to be a primitive type in the JSON string but got `%s`", jsonObj.get("cardNumber").toString()));
      }
      // pin is optional, so an absent key or a JSON null passes, while an object or array value
      // throws.
      if (jsonObj.get("pin") != null && !jsonObj.get("pin").isJsonNull() && !jsonObj.get("pin").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `pin` to be a primitive type in the JSON string but got `%s`", jsonObj.get("pin").toString()));
      }
  }



}

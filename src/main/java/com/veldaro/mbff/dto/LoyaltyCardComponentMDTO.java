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
 * Loyalty card entry that is read from and written to JSON and passed between Android components
 * as a Parcelable. All four fields are nullable and start as null.
 */
public class LoyaltyCardComponentMDTO implements Parcelable  {
  public static final String SERIALIZED_NAME_LOYALTY_CARD_NUMBER = "loyaltyCardNumber";
  @SerializedName(SERIALIZED_NAME_LOYALTY_CARD_NUMBER)
  private String loyaltyCardNumber;

  public static final String SERIALIZED_NAME_LOYALTY_TIER = "loyaltyTier";
  @SerializedName(SERIALIZED_NAME_LOYALTY_TIER)
  private String loyaltyTier;

  public static final String SERIALIZED_NAME_LOYALTY_CARD = "loyaltyCard";
  @SerializedName(SERIALIZED_NAME_LOYALTY_CARD)
  private LoyaltyCardMDTO loyaltyCard;

  public static final String SERIALIZED_NAME_LOYALTY_TIER_STATUS = "loyaltyTierStatus";
  @SerializedName(SERIALIZED_NAME_LOYALTY_TIER_STATUS)
  private LoyaltyTierStatusMDTO loyaltyTierStatus;

  /**
   * Get loyaltyCard
   * @return loyaltyCard
   */
  @jakarta.annotation.Nullable
  @jakarta.validation.Valid
  public LoyaltyCardMDTO getLoyaltyCard() {
    return loyaltyCard;
  }

  /**
   * Get loyaltyCardNumber
   * @return loyaltyCardNumber
   */
  @jakarta.annotation.Nullable
  public String getLoyaltyCardNumber() {
    return loyaltyCardNumber;
  }

  /**
   * Get loyaltyTier
   * @return loyaltyTier
   */
  @jakarta.annotation.Nullable
  public String getLoyaltyTier() {
    return loyaltyTier;
  }

  /**
   * Get loyaltyTierStatus
   * @return loyaltyTierStatus
   */
  @jakarta.annotation.Nullable
  @jakarta.validation.Valid
  public LoyaltyTierStatusMDTO getLoyaltyTierStatus() {
    return loyaltyTierStatus;
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

      // Returning null for unrelated types lets Gson try the next registered factory instead of
      // using this one.
      if (!LoyaltyCardComponentMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'LoyaltyCardComponentMDTO' and its subtypes
      }

      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory, so the inner adapter is Gson's own one for this
      // class and not this factory again, which would recurse.
      final TypeAdapter<LoyaltyCardComponentMDTO> thisAdapter
        = (TypeAdapter<LoyaltyCardComponentMDTO>) gson.getDelegateAdapter(this, TypeToken.get(LoyaltyCardComponentMDTO.class));

      // nullSafe handles JSON null on both read and write, so the wrapped adapter never receives a
      // null value.
      return new ComponentValidatingAdapter(thisAdapter, elementAdapter)
        .nullSafe();
    }
  }




  /**
   * Fields must be read in exactly the order writeToParcel writes them. Reordering either side
   * shifts every later value into the wrong field or fails the cast.
   */
  public LoyaltyCardComponentMDTO(Parcel parcel)
  {
    this.loyaltyCardNumber = (String) parcel.readValue(null);
    this.loyaltyTier = (String) parcel.readValue(null);
    // The nested types pass their own class loaders so readValue can find their classes. The
    // String fields pass null because String is a built-in Parcel value type.
    this.loyaltyCard = (LoyaltyCardMDTO) parcel.readValue(LoyaltyCardMDTO.class.getClassLoader());
    this.loyaltyTierStatus = (LoyaltyTierStatusMDTO) parcel.readValue(LoyaltyTierStatusMDTO.class.getClassLoader());
  }

  @Override
  public int describeContents()
  {
    // 0 because no field holds a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeValue(loyaltyCardNumber);
    dest.writeValue(loyaltyTier);
    dest.writeValue(loyaltyCard);
    dest.writeValue(loyaltyTierStatus);
  }

  public static final Parcelable.Creator<LoyaltyCardComponentMDTO> CREATOR = new CreatorFactory(23);

  public LoyaltyCardComponentMDTO() {
  }

  /**
   * Set loyaltyCard
   * @param loyaltyCard
   */

  public LoyaltyCardComponentMDTO loyaltyCard (LoyaltyCardMDTO loyaltyCard) {
    this.loyaltyCard = loyaltyCard;
    return this;
  }

  /**
   * Set loyaltyCardNumber
   */

  public LoyaltyCardComponentMDTO loyaltyCardNumber (String loyaltyCardNumber) {
    this.loyaltyCardNumber = loyaltyCardNumber;
    return this;
  }

  /**
   * Set loyaltyTier
   */

  public LoyaltyCardComponentMDTO loyaltyTier (String loyaltyTier) {
    this.loyaltyTier = loyaltyTier;
    return this;
  }

  /**
   * Set loyaltyTierStatus
   * @param loyaltyTierStatus
   */

  public LoyaltyCardComponentMDTO loyaltyTierStatus (LoyaltyTierStatusMDTO loyaltyTierStatus) {
    this.loyaltyTierStatus = loyaltyTierStatus;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass instance is never equal to a plain instance, which keeps
    // equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LoyaltyCardComponentMDTO mdto = (LoyaltyCardComponentMDTO) o;
    return Objects.equals(this.loyaltyCardNumber, mdto.loyaltyCardNumber)  &&  Objects.equals(this.loyaltyTier, mdto.loyaltyTier)  &&  Objects.equals(this.loyaltyCard, mdto.loyaltyCard) && Objects.equals(this.loyaltyTierStatus, mdto.loyaltyTierStatus) ;
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal objects get equal hash codes.
    return Objects.hash(loyaltyCardNumber, loyaltyTier, loyaltyCard,loyaltyTierStatus);
  }

  /**
   * Set loyaltyCard
   * @param loyaltyCard
   */

  public void setLoyaltyCard (LoyaltyCardMDTO loyaltyCard) {
    this.loyaltyCard = loyaltyCard;
  }

  /**
   * Set loyaltyCardNumber
   */

  public void setLoyaltyCardNumber (String loyaltyCardNumber) {
    this.loyaltyCardNumber = loyaltyCardNumber;
  }

  /**
   * Set loyaltyTier
   */

  public void setLoyaltyTier (String loyaltyTier) {
    this.loyaltyTier = loyaltyTier;
  }

  /**
   * Set loyaltyTierStatus
   * @param loyaltyTierStatus
   */

  public void setLoyaltyTierStatus (LoyaltyTierStatusMDTO loyaltyTierStatus) {
    this.loyaltyTierStatus = loyaltyTierStatus;
  }

  @Override
  public String toString() {
    String sb = "class LoyaltyCardComponentMDTO {\n" +
      "    loyaltyCardNumber: " + toIndentedString(loyaltyCardNumber) + "\n" +
      "    loyaltyTier: " + toIndentedString(loyaltyTier) + "\n" +
      "    loyaltyCard: " + toIndentedString(loyaltyCard) + "\n" +
      "    loyaltyTierStatus: " + toIndentedString(loyaltyTierStatus) + "\n" +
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
    // Indents nested output, e.g. "a\nb" becomes "a\n    b", so a child's lines sit under its
    // field name.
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
   * @return An instance of LoyaltyCardComponentMDTO
   */
  public static LoyaltyCardComponentMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, LoyaltyCardComponentMDTO.class);
  }

  // store the json keys in a predefined list
  public static HashSet<String> openapiFields;
  static {
    // Static initializers run in text order, so this set is filled before openapiRequiredFields
    // is created.
    openapiFields = new HashSet<String>();
    openapiFields.add("loyaltyCardNumber");
    openapiFields.add("loyaltyTier");
    openapiFields.add("loyaltyCard");
    openapiFields.add("loyaltyTierStatus");
  }

  // store the json keys required by the schema specification in a predefined list
  public static HashSet<String> openapiRequiredFields = new HashSet<String>();

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to LoyaltyCardComponentMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!LoyaltyCardComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in LoyaltyCardComponentMDTO is not found in the empty JSON string", LoyaltyCardComponentMDTO.openapiRequiredFields.toString()));
        }
      }

        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // A missing key or JSON null passes. Only an object or array is rejected, and a number or
      // boolean counts as primitive.
      if (jsonObj.get("loyaltyCardNumber") != null && !jsonObj.get("loyaltyCardNumber").isJsonNull() && !jsonObj.get("loyaltyCardNumber").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `loyaltyCardNumber` to be a primitive type in the JSON string but got `%s`", jsonObj.get("loyaltyCardNumber").toString()));
      }
      if (jsonObj.get("loyaltyTier") != null && !jsonObj.get("loyaltyTier").isJsonNull() && !jsonObj.get("loyaltyTier").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `loyaltyTier` to be a primitive type in the JSON string but got `%s`", jsonObj.get("loyaltyTier").toString()));
      }
            // validate the optional field `loyaltyCard`
            if (jsonObj.get("loyaltyCard") != null && !jsonObj.get("loyaltyCard").isJsonNull()) {
                LoyaltyCardMDTO.validateJsonElement(jsonObj.get("loyaltyCard"));
            }
      // validate the optional field `loyaltyTierStatus`
      if (jsonObj.get("loyaltyTierStatus") != null && !jsonObj.get("loyaltyTierStatus").isJsonNull()) {
          LoyaltyTierStatusMDTO.validateJsonElement(jsonObj.get("loyaltyTierStatus"));
      }
  }



}

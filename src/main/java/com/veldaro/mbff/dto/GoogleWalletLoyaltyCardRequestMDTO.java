/*
 * Holds a cardId and userId pair as Integers and moves it between JSON, via the shared Gson from
 * JSON.getGson(), and Android Parcels. Incoming JSON passes through the adapter from
 * CustomTypeAdapterFactory, and validateJsonElement checks only that both keys are present, with
 * no type check. The Parcel form is cardId then userId, and the Parcel constructor reads them in
 * that order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.AppUtils;
import app.binding.StringHelpers;
import lorrirex.LoyaltyDtoParcelCreator;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * GoogleWalletLoyaltyCardRequestMDTO
 */
public class GoogleWalletLoyaltyCardRequestMDTO implements Parcelable {
  /**
   * Integer rather than int, so an unset or absent id stays null instead of 0.
   */
  @SerializedName("cardId")
  private Integer cardId;

  @SerializedName("userId")
  private Integer userId;

  /**
   * Android reads this field by the name CREATOR to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<GoogleWalletLoyaltyCardRequestMDTO> CREATOR = new LoyaltyDtoParcelCreator(0);

  public GoogleWalletLoyaltyCardRequestMDTO() {}

  /**
   * Gson binds cardId and userId from JSON numbers; its Integer binding rejects a value such as
   * 1.5 with an exception.
   */
  public static GoogleWalletLoyaltyCardRequestMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, GoogleWalletLoyaltyCardRequestMDTO.class);
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static final String SERIALIZED_NAME_CARD_ID = "cardId";

  public static final String SERIALIZED_NAME_USER_ID = "userId";

  // a set of all properties/fields (JSON key names)
  public static HashSet<String> openapiFields;

  // a set of required properties/fields (JSON key names)
  public static  HashSet<String> openapiRequiredFields;
  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // Both keys end up in the required set through addAndNewSet and the adds below; the HashSet
    // keeps one copy when userId is added again.
    openapiFields.add("cardId");
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "userId");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields.add("cardId");
    openapiRequiredFields.add("userId");
  }
  /**
   * A container for deserializing Json
   */
  @SuppressWarnings("all")
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

       // A null return tells Gson to look for another factory.
       if (!GoogleWalletLoyaltyCardRequestMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'GoogleWalletLoyaltyCardRequestMDTO' and its subtypes
       }

       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, so the wrapped adapter is Gson's own and not this
       // one again.
       final TypeAdapter<GoogleWalletLoyaltyCardRequestMDTO> thisAdapter
                        = gson.getDelegateAdapter(this,
                                                  TypeToken.get(GoogleWalletLoyaltyCardRequestMDTO.class)
                                                           );
       // nullSafe handles JSON null on both read and write without calling the wrapped adapter.
       return (TypeAdapter<T>) new GoogleWalletRequestValidatingAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to GoogleWalletLoyaltyCardRequestMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // Both ids are required, so a null element always throws here.
        if (!GoogleWalletLoyaltyCardRequestMDTO.openapiRequiredFields.isEmpty()) { // has required field(s) but none were passed
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
                                                                          GoogleWalletLoyaltyCardRequestMDTO.openapiRequiredFields.toString(),
                                                                          " in GoogleWalletLoyaltyCardRequestMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : GoogleWalletLoyaltyCardRequestMDTO.openapiRequiredFields) {
        // Presence only: {"cardId": "abc", "userId": null} passes this method. The string id is
        // left for Gson's Integer binding, and the JSON null id binds as null.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `",
                                                                   requiredField,
                                                                   "` is not found in the JSON string: ",
                                                                   jsonElement.toString()));
        }
      }

      jsonElement.getAsJsonObject();
  }

  /**
   * Fluent setter that returns this, so cardId(1).userId(2) can be chained.
   */
  public GoogleWalletLoyaltyCardRequestMDTO cardId(Integer cardId) {
    this.cardId = cardId;
    return this;
  }

   /**
   * Get cardId
   *
   * @return cardId
   **/
  @Nonnull
  @NotNull
  public Integer getCardId() {
    return cardId;
  }

  /**
   * Get userId
   *
   * @return userId
   **/
  @Nonnull
  @NotNull
  public Integer getUserId() {
    return userId;
  }

  public GoogleWalletLoyaltyCardRequestMDTO userId(Integer userId) {
    this.userId = userId;
    return this;
  }

  /**
   * Plain setter; unlike cardId(Integer) it returns nothing.
   */
  public void setCardId(Integer cardId) {
    this.cardId = cardId;
  }

  public void setUserId(Integer userId) {
    this.userId = userId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GoogleWalletLoyaltyCardRequestMDTO googleWalletLoyaltyCardRequestMDTO = (GoogleWalletLoyaltyCardRequestMDTO) o;
    // Integers are compared by value through Objects.equals, so two separately boxed 1000s still
    // match, and two null ids count as equal.
    return Objects.equals(this.cardId, googleWalletLoyaltyCardRequestMDTO.cardId) &&
        Objects.equals(this.userId, googleWalletLoyaltyCardRequestMDTO.userId);
  }

  @Override
  public int hashCode() {
    // Consistent with equals: the same two ids, nulls included, give the same hash.
    return Objects.hash(cardId, userId);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GoogleWalletLoyaltyCardRequestMDTO {\n");
    sb.append("    cardId: ").append(toIndentedString(cardId)).append("\n");
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public int describeContents() {
    // Zero means nothing in the parcel is a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags each Integer, nulls included, so a null id round-trips as null rather than
    // 0.
    dest.writeValue(cardId);
    dest.writeValue(userId);
  }

  public GoogleWalletLoyaltyCardRequestMDTO(Parcel in) {
    // Reads in the write order, cardId then userId; swapping these lines would silently swap the
    // ids.
    this.cardId = (Integer) in.readValue(null);
    this.userId = (Integer) in.readValue(null);
  }

}

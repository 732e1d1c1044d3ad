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
import lorrirex.GiftDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Adds a loyalty card to the user's account.
 */
public class CreateLoyaltyCardMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_CARD_NAME = "cardName";
  public static final String SERIALIZED_NAME_CARD_NUMBER = "cardNumber";

  // shared Parcelable creator, selected by type index
  public static final Parcelable.Creator<CreateLoyaltyCardMDTO> CREATOR = new GiftDtoParcelCreator(0);

  @SerializedName(SERIALIZED_NAME_CARD_NAME)
  private String cardName;

  @SerializedName(SERIALIZED_NAME_CARD_NUMBER)
  private String cardNumber;

  public CreateLoyaltyCardMDTO() {
  }

  public CreateLoyaltyCardMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    cardName = (String) in.readValue(null);
    cardNumber = (String) in.readValue(null);
  }

  public CreateLoyaltyCardMDTO cardName(String cardName) {
    this.cardName = cardName;
    return this;
  }

  @Nullable
  public String getCardName() {
    return cardName;
  }

  public void setCardName(String cardName) {
    this.cardName = cardName;
  }

  public CreateLoyaltyCardMDTO cardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
    return this;
  }

  @Nonnull
  @NotNull
  public String getCardNumber() {
    return cardNumber;
  }

  public void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreateLoyaltyCardMDTO other = (CreateLoyaltyCardMDTO) o;
    return Objects.equals(this.cardName, other.cardName) &&
        Objects.equals(this.cardNumber, other.cardNumber);
  }

  @Override
  public int hashCode() {
    return Objects.hash(cardName, cardNumber);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateLoyaltyCardMDTO {\n");
    sb.append("    cardName: ").append(toIndentedString(cardName)).append("\n");
    sb.append("    cardNumber: ").append(toIndentedString(cardNumber)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Indents every line after the first by four spaces, so nested objects line up.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("cardName");
    openapiFields.add("cardNumber");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("cardNumber");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit CreateLoyaltyCardMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!CreateLoyaltyCardMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + CreateLoyaltyCardMDTO.openapiRequiredFields + " in CreateLoyaltyCardMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : CreateLoyaltyCardMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("cardName") != null && !jsonObj.get("cardName").isJsonNull() && !jsonObj.get("cardName").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `cardName` to be a primitive type in the JSON string but got `" + jsonObj.get("cardName") + "`");
    }
    if (jsonObj.get("cardNumber") != null && !jsonObj.get("cardNumber").isJsonNull() && !jsonObj.get("cardNumber").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `cardNumber` to be a primitive type in the JSON string but got `" + jsonObj.get("cardNumber") + "`");
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!CreateLoyaltyCardMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'CreateLoyaltyCardMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<CreateLoyaltyCardMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(CreateLoyaltyCardMDTO.class));
      return (TypeAdapter<T>) new CreateLoyaltyCardMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static CreateLoyaltyCardMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, CreateLoyaltyCardMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(cardName);
    out.writeValue(cardNumber);
  }
}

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
import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import lorrirex.GiftDtoParcelCreator;
import app.binding.StringHelpers;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Gift card together with its gift card number.
 */
public class GiftCardWithNumberMDTO implements Parcelable {
  public static final Parcelable.Creator<GiftCardWithNumberMDTO> CREATOR = new GiftDtoParcelCreator(26);

  @SerializedName(SERIALIZED_NAME_GIFT_CARD)
  private ZCardMDTO giftCard;

  public static final String SERIALIZED_NAME_GIFT_CARD = "giftCard";

  @SerializedName(SERIALIZED_NAME_GIFT_CARD_NUMBER)
  private GiftCardNumberMDTO giftCardNumber;

  public static final String SERIALIZED_NAME_GIFT_CARD_NUMBER = "giftCardNumber";


  /**
   * A JSON deserializer for GiftCardWithNumberMDTO
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null lets Gson try the next factory for any other type.
       if (!GiftCardWithNumberMDTO.class.isAssignableFrom(type.getRawType())) {
         return null;
       }
       final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, so the wrapped adapter does not call back into it
       // and recurse.
       final TypeAdapter<GiftCardWithNumberMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(GiftCardWithNumberMDTO.class));
       // nullSafe makes a JSON null read as null, and a null object write as JSON null, without
       // reaching the custom adapter.
       return (TypeAdapter<T>) new GiftCardWithNumberMDTOAdapter(thisAdapter, jsonElementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of GiftCardWithNumberMDTO given an JSON string
   * 
   * @param jsonString JSON string
   * @return An instance of GiftCardWithNumberMDTO
   * @throws IOException if the JSON string is invalid with respect to GiftCardWithNumberMDTO
   */
  public static GiftCardWithNumberMDTO fromJson(String jsonString) throws IOException {
    // Gson returns null for a null or empty string instead of throwing.
    return JSON.getGson().fromJson(jsonString, GiftCardWithNumberMDTO.class);
  }

  // store the keys that being used in the class
  public static HashSet<String> openapiFields;

  // store the keys that are required in the class
  public static HashSet<String> openapiRequiredFields;

  public GiftCardWithNumberMDTO() {
  }

  /**
   * Fields are read in the same order writeToParcel writes them, with giftCard first. Changing one
   * order without the other hands each value to the wrong field.
   */
  public GiftCardWithNumberMDTO(Parcel in) {
    giftCard = (ZCardMDTO) in.readValue(ZCardMDTO.class.getClassLoader());
    giftCardNumber = (GiftCardNumberMDTO) in.readValue(GiftCardNumberMDTO.class.getClassLoader());
  }

  public GiftCardWithNumberMDTO giftCard(ZCardMDTO giftCard) {
    this.giftCard = giftCard;
    return this;
  }

  @Nullable
  @Valid
  public ZCardMDTO getGiftCard() {
    return giftCard;
  }

  public void setGiftCard(ZCardMDTO giftCard) {
    this.giftCard = giftCard;
  }

  public GiftCardWithNumberMDTO giftCardNumber(GiftCardNumberMDTO giftCardNumber) {
    this.giftCardNumber = giftCardNumber;
    return this;
  }

  @Nonnull
  @Valid
  @NotNull
  public GiftCardNumberMDTO getGiftCardNumber() {
    return giftCardNumber;
  }

  public void setGiftCardNumber(GiftCardNumberMDTO giftCardNumber) {
    this.giftCardNumber = giftCardNumber;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GiftCardWithNumberMDTO other = (GiftCardWithNumberMDTO) o;
    return Objects.equals(this.giftCard, other.giftCard) &&
        Objects.equals(this.giftCardNumber, other.giftCardNumber);
  }

  @Override
  public int hashCode() {
    return Objects.hash(giftCard, giftCardNumber);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("class GiftCardWithNumberMDTO {\n    giftCard: ")
        .append(toIndentedString(giftCard))
        .append("\n    giftCardNumber: ");
    return StringHelpers.appendAndBuild(sb, toIndentedString(giftCardNumber), "\n}");
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Nested multi-line output is shifted right by four spaces, so "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // This order must match the reads in the Parcel constructor.
    out.writeValue(giftCard);
    out.writeValue(giftCardNumber);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to GiftCardWithNumberMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      // openapiRequiredFields always holds giftCardNumber, so a null element always throws here.
      if (!GiftCardWithNumberMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", GiftCardWithNumberMDTO.openapiRequiredFields.toString(), " in GiftCardWithNumberMDTO is not found in the empty JSON string"));
      }
    }

    // check to make sure all required properties/fields are present in the JSON string
    for (String requiredField : GiftCardWithNumberMDTO.openapiRequiredFields) {
      // This test only catches a missing key. An explicit JSON null is a JsonNull, not null, so it
      // passes. getAsJsonObject throws IllegalStateException when the element is not an object.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // validate the optional field `giftCard`
    if (jsonObj.get("giftCard") != null && !jsonObj.get("giftCard").isJsonNull()) {
      // giftCard is optional, so nested validation runs only when the key is present and not JSON
      // null.
      ZCardMDTO.validateJsonElement(jsonObj.get("giftCard"));
    }
    // validate the required field `giftCardNumber`
    GiftCardNumberMDTO.validateJsonElement(jsonObj.get("giftCardNumber"));
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("giftCard");

    // openapiFields must be filled before this line because it is passed in. Adding giftCardNumber
    // again below is harmless, since a HashSet keeps one copy.
    openapiRequiredFields = AppUtils.addAndNewSet(GiftCardWithNumberMDTO.openapiFields, "giftCardNumber");
    openapiRequiredFields.add("giftCardNumber");
  }
}

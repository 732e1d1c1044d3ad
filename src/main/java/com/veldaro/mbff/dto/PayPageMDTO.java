/*
 * Holds a pay page's two card lists, credit cards and gift cards, and converts them to and from
 * JSON and Android Parcels. JSON goes through the shared Gson from JSON.getGson().
 * CustomTypeAdapterFactory gives Gson a null-safe PayPageMDTOTypeAdapter built from Gson's
 * delegate adapter and a JsonElement adapter. validateJsonElement checks that every key in
 * openapiRequiredFields is present and that both card keys hold arrays, then hands each array item
 * to that item class's own validateJsonElement. writeToParcel writes giftCards before creditCards,
 * and the Parcel constructor must read them back in that same order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.ParcelCreator;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class PayPageMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_CREDIT_CARDS = "creditCards";
  @SerializedName(SERIALIZED_NAME_CREDIT_CARDS)
  private List<CreditCardMDTO> creditCards;

  public static final String SERIALIZED_NAME_GIFT_CARDS = "giftCards";
  @SerializedName(SERIALIZED_NAME_GIFT_CARDS)
  private List<ZCardMDTO> giftCards;


  /**
   * The list is created on the first add, so a new instance keeps a null list until an item is
   * added or a list is set.
   */
  public PayPageMDTO addCreditCardsItem(CreditCardMDTO creditCardsItem) {
    if (this.creditCards == null) {
      this.creditCards = new ArrayList<>();
    }
    this.creditCards.add(creditCardsItem);
    return this;
  }

   /**
   * Get creditCards
   * @return creditCards
  **/
  @Nonnull
 @Valid @NotNull  @Size(max = 100000)
  public List<CreditCardMDTO> getCreditCards() {
    // Returns the field itself, so changes a caller makes to this list change this object.
    return creditCards;
  }


  public PayPageMDTO addGiftCardsItem(ZCardMDTO giftCardsItem) {
    if (this.giftCards == null) {
      this.giftCards = new ArrayList<>();
    }
    this.giftCards.add(giftCardsItem);
    return this;
  }

   /**
   * Get giftCards
   * @return giftCards
  **/
  @Nonnull
 @Valid @NotNull  @Size(max = 100000)
  public List<ZCardMDTO> getGiftCards() {
    return giftCards;
  }



  /** create a instance of PayPageMDTO from a JSON string.
  */
  public static PayPageMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PayPageMDTO.class);
  }

  /** convert an instance of PayPageMDTO to an JSON string.
  */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Both lists are compared with Objects.equals, so two null lists count as equal, while a null
    // list and an empty list do not.
    PayPageMDTO PayPageMDTO = (PayPageMDTO) o;
    return Objects.equals(this.giftCards, PayPageMDTO.giftCards) &&
        Objects.equals(this.creditCards, PayPageMDTO.creditCards);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(giftCards, creditCards);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PayPageMDTO {\n");
    sb.append("    giftCards: ").append(toIndentedString(giftCards)).append("\n");
    sb.append("    creditCards: ").append(toIndentedString(creditCards)).append("\n");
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
    // Indents every line after the first so nested output lines up under its label; "a\nb" becomes
    // "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }


  public PayPageMDTO() {
  }

  /**
   * Stores the caller's list reference, so a later addCreditCardsItem appends into that same list
   * and throws if the list is unmodifiable.
   */
  public PayPageMDTO creditCards(List<CreditCardMDTO> creditCards) {
    this.creditCards = creditCards;
    return this;
  }

  public PayPageMDTO giftCards(List<ZCardMDTO> giftCards) {
    this.giftCards = giftCards;
    return this;
  }

  public void setCreditCards(List<CreditCardMDTO> creditCards) {
    this.creditCards = creditCards;
  }

  public void setGiftCards(List<ZCardMDTO> giftCards) {
    this.giftCards = giftCards;
  }




  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The write order here must match the read order in PayPageMDTO(Parcel), which reads giftCards
    // first.
    out.writeValue(this.giftCards);
    out.writeValue(this.creditCards);
  }

  public PayPageMDTO(Parcel in) {
    // The unchecked cast trusts that the parcel holds lists written by writeToParcel; a different
    // order or type surfaces as a ClassCastException here or later.
    this.giftCards = (List<ZCardMDTO>)in.readValue(ZCardMDTO.class.getClassLoader());
    this.creditCards = (List<CreditCardMDTO>)in.readValue(CreditCardMDTO.class.getClassLoader());
  }

  public static final Parcelable.Creator<PayPageMDTO> CREATOR = new ParcelCreator(21);

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("giftCards");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "creditCards");
    openapiRequiredFields.add("giftCards");
    openapiRequiredFields.add("creditCards");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to PayPageMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // A null element with a non-empty required set ends in IllegalArgumentException.
        if (!PayPageMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", PayPageMDTO.openapiRequiredFields.toString(), " in PayPageMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : PayPageMDTO.openapiRequiredFields) {
        // A key whose value is JSON null is not null here, so it passes this check and is then
        // rejected by the array check below.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // ensure the required field is a json array
      if (!jsonObj.get("giftCards").isJsonArray()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `giftCards` to be an array in the JSON string but got `", jsonObj.get("giftCards").toString(), "`"));
      }
      // validate each item of `giftCards`
      JsonArray jsonArraygiftCards = jsonObj.getAsJsonArray("giftCards");
      // Items are checked in index order, and the first invalid item's exception stops the loop,
      // so later items go unchecked.
      for (int i = 0; i < jsonArraygiftCards.size(); i++) {
        ZCardMDTO.validateJsonElement(jsonArraygiftCards.get(i));
      }
      // ensure the required field is a json array
      if (!jsonObj.get("creditCards").isJsonArray()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `creditCards` to be an array in the JSON string but got `", jsonObj.get("creditCards").toString(), "`"));
      }
      // validate each item of `creditCards`
      JsonArray jsonArraycreditCards = jsonObj.getAsJsonArray("creditCards");
      for (int i = 0; i < jsonArraycreditCards.size(); i++) {
        CreditCardMDTO.validateJsonElement(jsonArraycreditCards.get(i));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null makes Gson try the next factory for every type other than PayPageMDTO and
       // its subclasses.
       if (!PayPageMDTO.class.isAssignableFrom(type.getRawType())) {
        return null;
      }

      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory, so the adapter below gets Gson's next adapter for
      // the class rather than one from this factory.
      final TypeAdapter<PayPageMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(PayPageMDTO.class));

      // nullSafe makes a JSON null read as a null PayPageMDTO and a null object write as JSON
      // null, so the wrapped adapter never receives either.
      return (TypeAdapter<T>) new PayPageMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

}

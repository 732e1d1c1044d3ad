/*
 * Holds a rewards payload and moves it between JSON and Android parcels. The payload is lists of
 * loyalty cards, offers and partial errors, a string-keyed map of unread offer counts, a tier
 * status and a fuel offers response. Instances are built with fluent setters, plain setters and
 * add/put helpers that create the collection on first use. JSON goes through the shared Gson from
 * JSON.getGson(), and validateJsonElement checks raw JSON by handing each nested element to that
 * type's own validator. writeToParcel and the Parcel constructor must handle the six fields in the
 * same order.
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
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RewardzMDTO implements Parcelable
{
  public static final String SERIALIZED_NAME_LOYALTY_CARDS = "loyaltyCards";
  /**
   * Each field is tagged with its JSON key constant, so renaming the Java field leaves the wire
   * name unchanged.
   */
  @SerializedName(SERIALIZED_NAME_LOYALTY_CARDS)
  private List<LoyaltyCardMDTO> loyaltyCards;

  public static final String SERIALIZED_NAME_OFFERS = "offers";
  @SerializedName(SERIALIZED_NAME_OFFERS)
  private List<OfferMDTO> offers;

  public static final String SERIALIZED_NAME_UNREAD_OFFER_COUNTS = "unreadOfferCounts";
  /**
   * Counts keyed by string; nothing in this class limits the keys or the values, and
   * validateJsonElement does not inspect this field.
   */
  @SerializedName(SERIALIZED_NAME_UNREAD_OFFER_COUNTS)
  private Map<String, Integer> unreadOfferCounts;

  public static final String SERIALIZED_NAME_LOYALTY_TIER_STATUS = "loyaltyTierStatus";
  @SerializedName(SERIALIZED_NAME_LOYALTY_TIER_STATUS)
  private LoyaltyTierStatusMDTO loyaltyTierStatus;

  public static final String SERIALIZED_NAME_FUEL_OFFERS_RESPONSE = "fuelOffersResponse";
  @SerializedName(SERIALIZED_NAME_FUEL_OFFERS_RESPONSE)
  private FuelOffersResponseMDTO fuelOffersResponse;

  public static final String SERIALIZED_NAME_PARTIAL_ERRORS = "partialErrors";
  @SerializedName(SERIALIZED_NAME_PARTIAL_ERRORS)
  private List<PartialErrorMDTO> partialErrors;

  public RewardzMDTO()
  {
  }

  /**
   * Fluent setter: stores the given list itself, not a copy, and returns this so calls chain, e.g.
   * new RewardzMDTO().loyaltyCards(cards).offers(list).
   */
  public RewardzMDTO loyaltyCards(List<LoyaltyCardMDTO> loyaltyCards) {
    this.loyaltyCards = loyaltyCards;
    return this;
  }

  public RewardzMDTO addLoyaltyCardsItem(LoyaltyCardMDTO loyaltyCardsItem) {
    // Creates the list on first add so the field can be built item by item; duplicate and null
    // items are appended as given.
    if (this.loyaltyCards == null) {
      this.loyaltyCards = new ArrayList<>();
    }
    this.loyaltyCards.add(loyaltyCardsItem);
    return this;
  }

  /**
   * Get loyaltyCards
   * @return loyaltyCards
  */
  @jakarta.annotation.Nullable
  @Valid
  @Size(max = 100000)
  public List<LoyaltyCardMDTO> getLoyaltyCards() {
    // The @Size limit of 100000 is checked only when a Bean Validation validator runs; the getter
    // just returns the stored list, or null if it was never set.
    return loyaltyCards;
  }

  public void setLoyaltyCards(List<LoyaltyCardMDTO> loyaltyCards) {
    this.loyaltyCards = loyaltyCards;
  }

  public RewardzMDTO offers(List<OfferMDTO> offers) {
    this.offers = offers;
    return this;
  }

  public RewardzMDTO addOffersItem(OfferMDTO offersItem) {
    // Same lazy creation as for loyalty cards, so a null field becomes a one-element list after
    // the first add.
    if (this.offers == null) {
      this.offers = new ArrayList<>();
    }
    this.offers.add(offersItem);
    return this;
  }

  /**
   * Get offers
   * @return offers
  */
  @jakarta.annotation.Nullable
  @Valid
  @Size(max = 100000)
  public List<OfferMDTO> getOffers() {
    return offers;
  }

  public void setOffers(List<OfferMDTO> offers) {
    this.offers = offers;
  }

  public RewardzMDTO unreadOfferCounts(Map<String, Integer> unreadOfferCounts) {
    this.unreadOfferCounts = unreadOfferCounts;
    return this;
  }

  /**
   * A repeated key replaces the earlier count, since HashMap.put keeps one value per key; putting
   * ("a", 1) then ("a", 3) leaves a=3.
   */
  public RewardzMDTO putUnreadOfferCountsItem(String key, Integer unreadOfferCountsItem) {
    if (this.unreadOfferCounts == null) {
      this.unreadOfferCounts = new HashMap<>();
    }
    this.unreadOfferCounts.put(key, unreadOfferCountsItem);
    return this;
  }

  /**
   * Get unreadOfferCounts
   * @return unreadOfferCounts
  */
  @jakarta.annotation.Nullable
  public Map<String, Integer> getUnreadOfferCounts() {
    return unreadOfferCounts;
  }

  public void setUnreadOfferCounts(Map<String, Integer> unreadOfferCounts) {
    this.unreadOfferCounts = unreadOfferCounts;
  }


  public RewardzMDTO loyaltyTierStatus(LoyaltyTierStatusMDTO loyaltyTierStatus) {
    this.loyaltyTierStatus = loyaltyTierStatus;
    return this;
  }

  /**
   * Get loyaltyTierStatus
   * @return loyaltyTierStatus
  */
  @jakarta.annotation.Nullable
  @Valid
  public LoyaltyTierStatusMDTO getLoyaltyTierStatus() {
    return loyaltyTierStatus;
  }

  public void setLoyaltyTierStatus(LoyaltyTierStatusMDTO loyaltyTierStatus) {
    this.loyaltyTierStatus = loyaltyTierStatus;
  }


  public RewardzMDTO fuelOffersResponse(FuelOffersResponseMDTO fuelOffersResponse) {
    this.fuelOffersResponse = fuelOffersResponse;
    return this;
  }

  /**
   * Get fuelOffersResponse
   * @return fuelOffersResponse
  */
  @jakarta.annotation.Nullable
  @Valid
  public FuelOffersResponseMDTO getFuelOffersResponse() {
    return fuelOffersResponse;
  }

  public void setFuelOffersResponse(FuelOffersResponseMDTO fuelOffersResponse) {
    this.fuelOffersResponse = fuelOffersResponse;
  }

  public RewardzMDTO partialErrors(List<PartialErrorMDTO> partialErrors) {
    this.partialErrors = partialErrors;
    return this;
  }

  public RewardzMDTO addPartialErrorsItem(PartialErrorMDTO partialErrorsItem) {
    // Lazily creates the list, so callers need not set an empty list before recording the first
    // partial error.
    if (this.partialErrors == null) {
      this.partialErrors = new ArrayList<>();
    }
    this.partialErrors.add(partialErrorsItem);
    return this;
  }

  /**
   * Get partialErrors
   * @return partialErrors
  */
  @jakarta.annotation.Nullable
  @Valid
  @Size(max = 100000)
  public List<PartialErrorMDTO> getPartialErrors() {
    return partialErrors;
  }

  public void setPartialErrors(List<PartialErrorMDTO> partialErrors) {
    this.partialErrors = partialErrors;
  }

  /**
   * Return true if this RewardzMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    // Identity is checked first; the getClass comparison then means a subclass instance is never
    // equal to a plain RewardzMDTO, which keeps equals symmetric.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RewardzMDTO rewardzMDTO = (RewardzMDTO) o;
    // Compares all six fields with Objects.equals, so two nulls count as equal and lists match
    // only with the same elements in the same order.
    return Objects.equals(this.loyaltyCards, rewardzMDTO.loyaltyCards) &&
        Objects.equals(this.offers, rewardzMDTO.offers) &&
        Objects.equals(this.unreadOfferCounts, rewardzMDTO.unreadOfferCounts) &&
        Objects.equals(this.loyaltyTierStatus, rewardzMDTO.loyaltyTierStatus) &&
        Objects.equals(this.fuelOffersResponse, rewardzMDTO.fuelOffersResponse) &&
        Objects.equals(this.partialErrors, rewardzMDTO.partialErrors);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(loyaltyCards, offers, unreadOfferCounts, loyaltyTierStatus, fuelOffersResponse, partialErrors);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one field per line, and passes nested values through
    // toIndentedString so their own lines stay indented inside this block.
    StringBuilder sb = new StringBuilder();
    sb.append("class RewardzMDTO {\n");
    sb.append("    loyaltyCards: ").append(toIndentedString(loyaltyCards)).append("\n");
    sb.append("    offers: ").append(toIndentedString(offers)).append("\n");
    sb.append("    unreadOfferCounts: ").append(toIndentedString(unreadOfferCounts)).append("\n");
    sb.append("    loyaltyTierStatus: ").append(toIndentedString(loyaltyTierStatus)).append("\n");
    sb.append("    fuelOffersResponse: ").append(toIndentedString(fuelOffersResponse)).append("\n");
    sb.append("    partialErrors: ").append(toIndentedString(partialErrors)).append("\n");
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
    // Example: a nested "class X {\n  a: 1\n}" becomes "class X {\n      a: 1\n    }", so every
    // line after the first is shifted four spaces.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Create an instance of RewardzMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of RewardzMDTO
   * @throws IOException if the JSON string is invalid with respect to RewardzMDTO
   */
  public static RewardzMDTO fromJson(String jsonString) throws IOException {
    // Binding goes through the shared Gson instance, so the adapters registered there decide how
    // the JSON is read.
    return JSON.getGson().fromJson(jsonString, RewardzMDTO.class);
  }

  /**
   * Convert an instance of RewardzMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * These static, public, mutable sets are filled once in the static block below; openapiFields
   * receives the five names added there.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static
  {
    // property names of the model and the set of required ones
    openapiFields = new HashSet<>();
    openapiFields.add("loyaltyCards");
    openapiFields.add("offers");
    openapiFields.add("unreadOfferCounts");
    openapiFields.add("loyaltyTierStatus");
    openapiFields.add("fuelOffersResponse");
    // openapiRequiredFields comes from CollectionHelper.addAndNewSet with the field set and
    // "partialErrors". In this validator it is consulted only by the null-input check.
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "partialErrors");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to RewardzMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // A null element is rejected only when the required set is non-empty, and the message lists
    // that set.
    if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
      throw new IllegalArgumentException(StringHelpers.concat("The required field(s) ", openapiRequiredFields.toString(),
          " in RewardzMDTO is not found in the empty JSON string"));
    }
    // From here the element is read as a JSON object. Each field is checked only when its key is
    // present and not JSON null, so {} passes.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // validate the optional field `loyaltyCards`
    if (jsonObj.get("loyaltyCards") != null && !jsonObj.get("loyaltyCards").isJsonNull()) {
      // Each array element goes to LoyaltyCardMDTO.validateJsonElement in turn, and the first one
      // whose validator throws ends the whole validation.
      JsonArray jsonArrayLoyaltyCards = jsonObj.getAsJsonArray("loyaltyCards");
      if (jsonArrayLoyaltyCards != null) {
        if (!jsonObj.get("loyaltyCards").isJsonArray()) {
          throw new IllegalArgumentException(StringHelpers.concat("Expected the field `loyaltyCards` to be an array in the JSON string but got `",
              jsonObj.get("loyaltyCards").toString(), "`"));
        }
        for (int i = 0; i < jsonArrayLoyaltyCards.size(); i++) {
          LoyaltyCardMDTO.validateJsonElement(jsonArrayLoyaltyCards.get(i));
        }
      }
    }
    // validate the optional field `offers`
    if (jsonObj.get("offers") != null && !jsonObj.get("offers").isJsonNull()) {
      // Offers follow the same pattern, with each element checked by
      // OfferMDTO.validateJsonElement.
      JsonArray jsonArrayOffers = jsonObj.getAsJsonArray("offers");
      if (jsonArrayOffers != null) {
        if (!jsonObj.get("offers").isJsonArray()) {
          throw new IllegalArgumentException(StringHelpers.concat("Expected the field `offers` to be an array in the JSON string but got `",
              jsonObj.get("offers").toString(), "`"));
        }
        for (int i = 0; i < jsonArrayOffers.size(); i++) {
          OfferMDTO.validateJsonElement(jsonArrayOffers.get(i));
        }
      }
    }
    // validate the optional field `loyaltyTierStatus`
    if (jsonObj.get("loyaltyTierStatus") != null && !jsonObj.get("loyaltyTierStatus").isJsonNull()) {
      // A single nested object is handed whole to its own type's validator rather than checked
      // here.
      LoyaltyTierStatusMDTO.validateJsonElement(jsonObj.get("loyaltyTierStatus"));
    }
    // validate the optional field `fuelOffersResponse`
    if (jsonObj.get("fuelOffersResponse") != null && !jsonObj.get("fuelOffersResponse").isJsonNull()) {
      FuelOffersResponseMDTO.validateJsonElement(jsonObj.get("fuelOffersResponse"));
    }
    // validate the optional field `partialErrors`
    if (jsonObj.get("partialErrors") != null && !jsonObj.get("partialErrors").isJsonNull()) {
      // Partial errors are checked last, with each element passed to
      // PartialErrorMDTO.validateJsonElement.
      JsonArray jsonArrayPartialErrors = jsonObj.getAsJsonArray("partialErrors");
      if (jsonArrayPartialErrors != null) {
        if (!jsonObj.get("partialErrors").isJsonArray()) {
          throw new IllegalArgumentException(StringHelpers.concat("Expected the field `partialErrors` to be an array in the JSON string but got `",
              jsonObj.get("partialErrors").toString(), "`"));
        }
        for (int i = 0; i < jsonArrayPartialErrors.size(); i++) {
          PartialErrorMDTO.validateJsonElement(jsonArrayPartialErrors.get(i));
        }
      }
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null tells Gson this factory does not handle the type, so Gson moves on to the
      // next factory.
      if (!RewardzMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'RewardzMDTO' and its subtypes
      }
      TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise use, so
      // the wrapper can call it without recursing back here.
      TypeAdapter thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(RewardzMDTO.class));
      // nullSafe makes the returned adapter write JSON null for a null object and return null on
      // reading JSON null, without calling the inner adapter.
      return new RewardzMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Android requires a public static CREATOR on Parcelable types; this one comes from
   * CreatorFactory with an integer argument.
   */
  public static final Creator<RewardzMDTO> CREATOR = new CreatorFactory(30);

  @Override
  public int describeContents() {
    // Zero reports no special contents such as file descriptors in the parcel.
    return 0;
  }
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue stores a type tag with each value, so nulls and collections round-trip. This
    // write order is the order the Parcel constructor reads back.
    dest.writeValue(loyaltyCards);
    dest.writeValue(offers);
    dest.writeValue(unreadOfferCounts);
    dest.writeValue(loyaltyTierStatus);
    dest.writeValue(fuelOffersResponse);
    dest.writeValue(partialErrors);
  }

  public RewardzMDTO(Parcel in) {
    // Reads in exactly the order writeToParcel wrote; swapping two lines would put a value in the
    // wrong field and fail the cast. The class loader lets the parcel find the nested DTO classes.
    this.loyaltyCards = (List<LoyaltyCardMDTO>) in.readValue(LoyaltyCardMDTO.class.getClassLoader());
    this.offers = (List<OfferMDTO>) in.readValue(OfferMDTO.class.getClassLoader());
    // The declared map holds String keys and Integer values, both platform types, so null is
    // passed as the loader.
    this.unreadOfferCounts = (Map<String, Integer>) in.readValue(null);
    this.loyaltyTierStatus = (LoyaltyTierStatusMDTO) in.readValue(LoyaltyTierStatusMDTO.class.getClassLoader());
    this.fuelOffersResponse = (FuelOffersResponseMDTO) in.readValue(FuelOffersResponseMDTO.class.getClassLoader());
    this.partialErrors = (List<PartialErrorMDTO>) in.readValue(PartialErrorMDTO.class.getClassLoader());
  }
}

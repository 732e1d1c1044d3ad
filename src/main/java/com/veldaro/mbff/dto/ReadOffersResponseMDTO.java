package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import creators.ParcelCreator;

import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

public class ReadOffersResponseMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_UNREAD_OFFER_COUNTS = "unreadOfferCounts";
  @SerializedName(SERIALIZED_NAME_UNREAD_OFFER_COUNTS)
  private Map<String, Integer> unreadOfferCounts;

  public ReadOffersResponseMDTO() {
  }

  public ReadOffersResponseMDTO unreadOfferCounts(Map<String, Integer> unreadOfferCounts) {
    
    this.unreadOfferCounts = unreadOfferCounts;
    return this;
  }

  public ReadOffersResponseMDTO putUnreadOfferCountsItem(String key, Integer unreadOfferCountsItem) {
    // Creates the map on first insert. After that it writes into whichever map is held, including
    // one handed to the setter or builder, so that caller's map changes too. A repeated key
    // replaces its count.
    if (this.unreadOfferCounts == null) {
      this.unreadOfferCounts = new HashMap<>();
    }
    this.unreadOfferCounts.put(key, unreadOfferCountsItem);
    return this;
  }

   /**
   * Unread offer counts
   * @return unreadOfferCounts
  **/
  @Nullable

  public Map<String, Integer> getUnreadOfferCounts() {
    return unreadOfferCounts;
  }


  public void setUnreadOfferCounts(Map<String, Integer> unreadOfferCounts) {
    this.unreadOfferCounts = unreadOfferCounts;
  }

  /** Create an instance of ReadOffersResponseMDTO given an JSON string */
  public static ReadOffersResponseMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, ReadOffersResponseMDTO.class);
  }

  // Below are a static validation method and sets to validate the non-nullable fields
  public static HashSet<String> openapiRequiredFields;
  public static HashSet<String> openapiFields;
  static {
      // the known properties/fields (JSON key names)
      openapiFields = new HashSet<String>();
      // The only known key, and no key is required.
      openapiFields.add("unreadOfferCounts");

      // a set of required properties/fields (JSON key names)
      openapiRequiredFields = new HashSet<String>();
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!ReadOffersResponseMDTO.class.isAssignableFrom(type.getRawType())) {
          // Returning null lets Gson fall through to other factories for unrelated types.
          return null; // this class only serializes 'ReadOffersResponseMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<ReadOffersResponseMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ReadOffersResponseMDTO.class));

      // nullSafe maps JSON null to a null response and back before the wrapped adapter runs.
      return (TypeAdapter<T>) new ReadOffersResponseMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to ReadOffersResponseMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // Beyond the null case, only the object shape is checked. Keys and counts inside
      // unreadOfferCounts are not type-checked.
      if (jsonElement == null) {
        if (!ReadOffersResponseMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in ReadOffersResponseMDTO is not found in the empty JSON string", ReadOffersResponseMDTO.openapiRequiredFields.toString()));
        }
      }
        // fails if the element is not a JSON object
        jsonElement.getAsJsonObject();
  }



  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReadOffersResponseMDTO readOffersResponse = (ReadOffersResponseMDTO) o;
    // Map equality compares entries, so two responses with the same counts are equal whatever map
    // class holds them.
    return Objects.equals(this.unreadOfferCounts, readOffersResponse.unreadOfferCounts);
  }

  @Override
  public int hashCode() {
    return Objects.hash(unreadOfferCounts);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReadOffersResponseMDTO {\n");
    sb.append("    unreadOfferCounts: ").append(toIndentedString(unreadOfferCounts)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }


  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  // ======================================
  // region Parcelable stuff
  // ======================================

  @Override
  public int describeContents() {
    return 0;
  }

  public ReadOffersResponseMDTO(Parcel in) {
      // The cast is unchecked. The map holds String keys and Integer values only because
      // writeToParcel stored such a map, and readValue rebuilds it as a HashMap.
      this.unreadOfferCounts = (Map<String, Integer>) in.readValue(null);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(unreadOfferCounts);
  }

  // creator
  public static final Parcelable.Creator<ReadOffersResponseMDTO> CREATOR = new ParcelCreator(21);
  // ======================================
  // endregion
  // ======================================
}

/*
 * Holds a list of gift theme tile contents, a day count and an OffsetDateTime, and converts them
 * to and from JSON through the shared Gson and to and from Android parcels. Instances are built
 * with fluent setters and a lazy-list add helper. validateJsonElement first checks that every name
 * in openapiRequiredFields is present as a key. It then checks that giftThemeTileContents is an
 * array whose elements pass GiftThemeTileContentMDTO's validator. writeToParcel and the Parcel
 * constructor share one field order.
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

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class SendAGiftContentMDTO implements Parcelable
{
  public static final String SERIALIZED_NAME_GIFT_THEME_TILE_CONTENTS = "giftThemeTileContents";
  @SerializedName(SERIALIZED_NAME_GIFT_THEME_TILE_CONTENTS)
  private List<GiftThemeTileContentMDTO> giftThemeTileContents;

  public static final String SERIALIZED_NAME_GIFT_MAX_DELIVERY_DATE_IN_DAYS = "giftMaxDeliveryDateInDays";
  @SerializedName(SERIALIZED_NAME_GIFT_MAX_DELIVERY_DATE_IN_DAYS)
  private Integer giftMaxDeliveryDateInDays;

  public static final String SERIALIZED_NAME_GIFT_MAX_DELIVERY_DATE = "giftMaxDeliveryDate";
  @SerializedName(SERIALIZED_NAME_GIFT_MAX_DELIVERY_DATE)
  private OffsetDateTime giftMaxDeliveryDate;

  public SendAGiftContentMDTO()
  {
  }

  /**
   * Stores the given list reference itself, so later changes the caller makes to that list show up
   * here; returns this for chaining.
   */
  public SendAGiftContentMDTO giftThemeTileContents(List<GiftThemeTileContentMDTO> giftThemeTileContents) {
    this.giftThemeTileContents = giftThemeTileContents;
    return this;
  }

  public SendAGiftContentMDTO addGiftThemeTileContentsItem(GiftThemeTileContentMDTO giftThemeTileContentsItem) {
    // Creates the list on first add; duplicates and nulls are appended as given.
    if (this.giftThemeTileContents == null) {
      this.giftThemeTileContents = new ArrayList<>();
    }
    this.giftThemeTileContents.add(giftThemeTileContentsItem);
    return this;
  }

  /**
   * Get giftThemeTileContents
   * @return giftThemeTileContents
  */
  @Nonnull
  @Valid
  @NotNull
  public List<GiftThemeTileContentMDTO> getGiftThemeTileContents() {
    // The getter returns whatever is stored, which is null until a list is set or added; @NotNull
    // is enforced only when a Bean Validation validator runs.
    return giftThemeTileContents;
  }


  public void setGiftThemeTileContents(List<GiftThemeTileContentMDTO> giftThemeTileContents) {
    this.giftThemeTileContents = giftThemeTileContents;
  }

  public SendAGiftContentMDTO giftMaxDeliveryDateInDays(Integer giftMaxDeliveryDateInDays) {
    this.giftMaxDeliveryDateInDays = giftMaxDeliveryDateInDays;
    return this;
  }

  /**
   * Get giftMaxDeliveryDateInDays
   * @return giftMaxDeliveryDateInDays
  */
  @jakarta.annotation.Nullable
  public Integer getGiftMaxDeliveryDateInDays() {
    return giftMaxDeliveryDateInDays;
  }

  public void setGiftMaxDeliveryDateInDays(Integer giftMaxDeliveryDateInDays) {
    this.giftMaxDeliveryDateInDays = giftMaxDeliveryDateInDays;
  }


  public SendAGiftContentMDTO giftMaxDeliveryDate(OffsetDateTime giftMaxDeliveryDate) {
    this.giftMaxDeliveryDate = giftMaxDeliveryDate;
    return this;
  }

  /**
   * Get giftMaxDeliveryDate
   * @return giftMaxDeliveryDate
  */
  @jakarta.annotation.Nullable
  @Valid
  public OffsetDateTime getGiftMaxDeliveryDate() {
    return giftMaxDeliveryDate;
  }

  public void setGiftMaxDeliveryDate(OffsetDateTime giftMaxDeliveryDate) {
    this.giftMaxDeliveryDate = giftMaxDeliveryDate;
  }

  /**
   * Return true if this SendAGiftContentMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means a subclass instance never equals a plain SendAGiftContentMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SendAGiftContentMDTO sendAGiftContentMDTO = (SendAGiftContentMDTO) o;
    // All three fields must match by Objects.equals; two nulls count as equal, and the list must
    // hold the same elements in the same order.
    return Objects.equals(this.giftThemeTileContents, sendAGiftContentMDTO.giftThemeTileContents) &&
        Objects.equals(this.giftMaxDeliveryDateInDays, sendAGiftContentMDTO.giftMaxDeliveryDateInDays) &&
        Objects.equals(this.giftMaxDeliveryDate, sendAGiftContentMDTO.giftMaxDeliveryDate);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields equals compares, keeping equal objects on equal hash codes.
    return Objects.hash(giftThemeTileContents, giftMaxDeliveryDateInDays, giftMaxDeliveryDate);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SendAGiftContentMDTO {\n");
    sb.append("    giftThemeTileContents: ").append(toIndentedString(giftThemeTileContents)).append("\n");
    sb.append("    giftMaxDeliveryDateInDays: ").append(toIndentedString(giftMaxDeliveryDateInDays)).append("\n");
    sb.append("    giftMaxDeliveryDate: ").append(toIndentedString(giftMaxDeliveryDate)).append("\n");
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
    // Indents every line after the first by four spaces, so a nested tile list's multi-line output
    // lines up under its field label.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Create an instance of SendAGiftContentMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of SendAGiftContentMDTO
   * @throws IOException if the JSON string is invalid with respect to SendAGiftContentMDTO
   */
  public static SendAGiftContentMDTO fromJson(String jsonString) throws IOException {
    // Binding uses the shared Gson from JSON.getGson(), so the adapters registered there decide
    // how each field is read.
    return JSON.getGson().fromJson(jsonString, SendAGiftContentMDTO.class);
  }

  /**
   * Convert an instance of SendAGiftContentMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Static, public and mutable sets filled once in the static block; validateJsonElement reads
   * openapiRequiredFields on every call.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static
  {
    // property names of the model and the set of required ones
    openapiFields = new HashSet<>();
    openapiFields.add("giftThemeTileContents");
    openapiFields.add("giftMaxDeliveryDateInDays");
    // openapiRequiredFields is built by CollectionHelper.addAndNewSet from openapiFields and
    // "giftMaxDeliveryDate", and giftThemeTileContents is then added, so the required-field loop
    // always demands that key.
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "giftMaxDeliveryDate");
    openapiRequiredFields.add("giftThemeTileContents");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to SendAGiftContentMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // A null element is rejected whenever the required set is non-empty, which holds here because
    // giftThemeTileContents is always in it.
    if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
      throw new IllegalArgumentException(StringHelpers.concat("The required field(s) ", openapiRequiredFields.toString(),
          " in SendAGiftContentMDTO is not found in the empty JSON string"));
    }
    // check to make sure all required properties/fields are present in the JSON string
    for (String requiredField : openapiRequiredFields) {
      // Presence means only that the key exists: a key holding JSON null still passes, because get
      // returns JsonNull rather than null. The first missing name aborts, with the whole JSON
      // echoed in the message.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(StringHelpers.concat("The required field `", requiredField,
            "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // validate the required field `giftThemeTileContents`
    if (!jsonObj.get("giftThemeTileContents").isJsonArray()) {
      // Reached when the key exists but holds a non-array, e.g. {"giftThemeTileContents": {}} or a
      // JSON null, whose text is shown in the message.
      throw new IllegalArgumentException(StringHelpers.concat("Expected the field `giftThemeTileContents` to be an array in the JSON string but got `",
          jsonObj.get("giftThemeTileContents").toString(), "`"));
    }
    JsonArray jsonArrayGiftThemeTileContents = jsonObj.getAsJsonArray("giftThemeTileContents");
    // An empty array passes. Otherwise each element goes to
    // GiftThemeTileContentMDTO.validateJsonElement, and the loop stops at the first one that
    // throws.
    for (int i = 0; i < jsonArrayGiftThemeTileContents.size(); i++) {
      GiftThemeTileContentMDTO.validateJsonElement(jsonArrayGiftThemeTileContents.get(i));
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null lets Gson fall through to the next factory for any unrelated type.
      if (!SendAGiftContentMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'SendAGiftContentMDTO' and its subtypes
      }
      TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
      // The delegate is the adapter Gson would use without this factory, which avoids recursing
      // into this create method.
      TypeAdapter thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(SendAGiftContentMDTO.class));
      // nullSafe handles JSON null and null objects before the wrapped adapter is reached.
      return new SendAGiftContentMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * The Parcelable contract requires this public static CREATOR; it comes from CreatorFactory with
   * an integer argument.
   */
  public static final Creator<SendAGiftContentMDTO> CREATOR = new CreatorFactory(33);

  @Override
  public int describeContents() {
    return 0;
  }
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the read order in the Parcel constructor, since values carry type
    // tags but no field names.
    dest.writeValue(giftThemeTileContents);
    dest.writeValue(giftMaxDeliveryDateInDays);
    dest.writeValue(giftMaxDeliveryDate);
  }

  public SendAGiftContentMDTO(Parcel in) {
    // The first value read is the list written first; the tile DTO's class loader lets the parcel
    // find that class.
    this.giftThemeTileContents = (List<GiftThemeTileContentMDTO>) in.readValue(GiftThemeTileContentMDTO.class.getClassLoader());
    // Integer is a platform type, so null is passed as the loader.
    this.giftMaxDeliveryDateInDays = (Integer) in.readValue(null);
    // OffsetDateTime is not one of the parcel's built-in types, so writeValue and readValue carry
    // it as a Serializable.
    this.giftMaxDeliveryDate = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
  }
}

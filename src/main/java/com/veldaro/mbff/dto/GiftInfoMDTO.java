/*
 * Carries a gift's recipient, sender, amount, start day, month and year, message and tile
 * presentation data between JSON and Android parcels. Gson reaches it through
 * CustomTypeAdapterFactory, which hands Gson's own delegate adapter and a JsonElement adapter to
 * GiftInfoMDTOAdapter. validateJsonElement checks a parsed tree against the static
 * openapiRequiredFields set, which the static block fills when the class is initialized, before
 * any static method can run. writeToParcel and the Parcel constructor move the same thirteen
 * fields in one fixed order, so the two must always be edited together.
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

import collections.AppUtils;
import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import lorrirex.GiftDtoParcelCreator;
import app.binding.StringHelpers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Gift recipient, sender, amount and presentation details.
 */
public class GiftInfoMDTO implements Parcelable {
  /**
   * Android looks up this public static CREATOR by name to rebuild instances from a Parcel; the
   * argument is passed through to GiftDtoParcelCreator as it stands.
   */
  public static final Parcelable.Creator<GiftInfoMDTO> CREATOR = new GiftDtoParcelCreator(27);

  /**
   * Only instances made with the no-arg constructor start with "EMAIL"; the Parcel constructor
   * overwrites it with whatever value was last written to the parcel, including null.
   */
  @SerializedName(SERIALIZED_NAME_GIFT_DELIVERY_TYPE)
  private String giftDeliveryType = "EMAIL";

  public static final String SERIALIZED_NAME_GIFT_DELIVERY_TYPE = "giftDeliveryType";

  @SerializedName(SERIALIZED_NAME_RECIPIENT_NAME)
  private String recipientName;

  public static final String SERIALIZED_NAME_RECIPIENT_NAME = "recipientName";

  @SerializedName(SERIALIZED_NAME_RECIPIENT_EMAIL)
  private String recipientEmail;

  public static final String SERIALIZED_NAME_RECIPIENT_EMAIL = "recipientEmail";

  @SerializedName(SERIALIZED_NAME_SENDER_NAME)
  private String senderName;

  public static final String SERIALIZED_NAME_SENDER_NAME = "senderName";

  @SerializedName(SERIALIZED_NAME_START_DAY)
  private Integer startDay;

  public static final String SERIALIZED_NAME_START_DAY = "startDay";

  @SerializedName(SERIALIZED_NAME_START_MONTH)
  private Integer startMonth;

  public static final String SERIALIZED_NAME_START_MONTH = "startMonth";

  @SerializedName(SERIALIZED_NAME_START_YEAR)
  private Integer startYear;

  public static final String SERIALIZED_NAME_START_YEAR = "startYear";

  @SerializedName(SERIALIZED_NAME_GIFT_AMOUNT)
  private BigDecimal giftAmount;

  public static final String SERIALIZED_NAME_GIFT_AMOUNT = "giftAmount";

  @SerializedName(SERIALIZED_NAME_GIFT_MESSAGE)
  private String giftMessage;

  public static final String SERIALIZED_NAME_GIFT_MESSAGE = "giftMessage";

  @SerializedName(SERIALIZED_NAME_GIFT_ANIMATION_IMAGES)
  private List<String> giftAnimationImages;

  public static final String SERIALIZED_NAME_GIFT_ANIMATION_IMAGES = "giftAnimationImages";

  @SerializedName(SERIALIZED_NAME_GIFT_TILE_BACKGROUND)
  private String giftTileBackground;

  public static final String SERIALIZED_NAME_GIFT_TILE_BACKGROUND = "giftTileBackground";

  @SerializedName(SERIALIZED_NAME_GIFT_TILE_DESCRIPTION)
  private String giftTileDescription;

  public static final String SERIALIZED_NAME_GIFT_TILE_DESCRIPTION = "giftTileDescription";

  @SerializedName(SERIALIZED_NAME_DARK_TEXT)
  private Boolean darkText;

  public static final String SERIALIZED_NAME_DARK_TEXT = "darkText";


  /**
   * A JSON deserializer for GiftInfoMDTO
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * The cast is unchecked because Gson asks with a generic T, but the type check below
     * guarantees T is GiftInfoMDTO or a subclass of it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson this factory does not handle the requested type, so Gson moves
       // on to its other factories.
       if (!GiftInfoMDTO.class.isAssignableFrom(type.getRawType())) {
         return null;
       }
       final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory when looking up the adapter, so the wrapper gets
       // Gson's next adapter for the class instead of recursing back into create forever.
       final TypeAdapter<GiftInfoMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(GiftInfoMDTO.class));
       // nullSafe makes the returned adapter read a JSON null as a null object and write a null
       // object as JSON null, without calling the wrapped adapter.
       return (TypeAdapter<T>) new GiftInfoMDTOAdapter(thisAdapter, jsonElementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of GiftInfoMDTO given an JSON string
   * 
   * @param jsonString JSON string
   * @return An instance of GiftInfoMDTO
   * @throws IOException if the JSON string is invalid with respect to GiftInfoMDTO
   */
  public static GiftInfoMDTO fromJson(String jsonString) throws IOException {
    // Parsing goes through the shared Gson from JSON.getGson(), so whichever adapters that
    // instance has registered decide how the string is read.
    return JSON.getGson().fromJson(jsonString, GiftInfoMDTO.class);
  }

  // store the keys that being used in the class
  public static HashSet<String> openapiFields;

  // store the keys that are required in the class
  public static HashSet<String> openapiRequiredFields;

  /**
   * Used by frameworks and callers that fill fields afterwards through setters or the fluent
   * methods.
   */
  public GiftInfoMDTO() {
  }

  /**
   * The list cast is unchecked: readValue returns a raw List, and its elements are never checked
   * to be strings.
   */
  @SuppressWarnings("unchecked")
  public GiftInfoMDTO(Parcel in) {
    // Reads must follow the exact order of writeToParcel; moving one line shifts every later value
    // into the wrong field, or fails with a ClassCastException when the types differ.
    recipientName = (String) in.readValue(null);
    recipientEmail = (String) in.readValue(null);
    senderName = (String) in.readValue(null);
    startDay = (Integer) in.readValue(null);
    startMonth = (Integer) in.readValue(null);
    startYear = (Integer) in.readValue(null);
    // A BigDecimal is written by writeValue as a Serializable, so it is read back with that
    // class's loader rather than the default one used for the strings, integers and Boolean.
    giftAmount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    giftMessage = (String) in.readValue(null);
    giftAnimationImages = (List<String>) in.readValue(null);
    giftTileBackground = (String) in.readValue(null);
    giftTileDescription = (String) in.readValue(null);
    darkText = (Boolean) in.readValue(null);
    // giftDeliveryType is written last, so it is read last even though it is declared first.
    giftDeliveryType = (String) in.readValue(null);
  }

  public GiftInfoMDTO recipientName(String recipientName) {
    this.recipientName = recipientName;
    return this;
  }

  @Nonnull
  @NotNull
  public String getRecipientName() {
    return recipientName;
  }

  public void setRecipientName(String recipientName) {
    this.recipientName = recipientName;
  }

  public GiftInfoMDTO recipientEmail(String recipientEmail) {
    this.recipientEmail = recipientEmail;
    return this;
  }

  @Nullable
  public String getRecipientEmail() {
    return recipientEmail;
  }

  public void setRecipientEmail(String recipientEmail) {
    this.recipientEmail = recipientEmail;
  }

  public GiftInfoMDTO senderName(String senderName) {
    this.senderName = senderName;
    return this;
  }

  @Nonnull
  @NotNull
  public String getSenderName() {
    return senderName;
  }

  public void setSenderName(String senderName) {
    this.senderName = senderName;
  }

  public GiftInfoMDTO startDay(Integer startDay) {
    this.startDay = startDay;
    return this;
  }

  @Nullable
  public Integer getStartDay() {
    return startDay;
  }

  public void setStartDay(Integer startDay) {
    this.startDay = startDay;
  }

  public GiftInfoMDTO startMonth(Integer startMonth) {
    this.startMonth = startMonth;
    return this;
  }

  @Nullable
  public Integer getStartMonth() {
    return startMonth;
  }

  public void setStartMonth(Integer startMonth) {
    this.startMonth = startMonth;
  }

  public GiftInfoMDTO startYear(Integer startYear) {
    this.startYear = startYear;
    return this;
  }

  @Nullable
  public Integer getStartYear() {
    return startYear;
  }

  public void setStartYear(Integer startYear) {
    this.startYear = startYear;
  }

  public GiftInfoMDTO giftAmount(BigDecimal giftAmount) {
    this.giftAmount = giftAmount;
    return this;
  }

  @Nonnull
  @Valid
  @NotNull
  public BigDecimal getGiftAmount() {
    return giftAmount;
  }

  public void setGiftAmount(BigDecimal giftAmount) {
    this.giftAmount = giftAmount;
  }

  public GiftInfoMDTO giftMessage(String giftMessage) {
    this.giftMessage = giftMessage;
    return this;
  }

  @Nullable
  public String getGiftMessage() {
    return giftMessage;
  }

  public void setGiftMessage(String giftMessage) {
    this.giftMessage = giftMessage;
  }

  public GiftInfoMDTO giftAnimationImages(List<String> giftAnimationImages) {
    this.giftAnimationImages = giftAnimationImages;
    return this;
  }

  /**
   * On the first call with a null list a new ArrayList is created, so
   * addGiftAnimationImagesItem("a") on a fresh instance leaves ["a"]. When a list came from the
   * setter, items are added to that same list object the caller still holds.
   */
  public GiftInfoMDTO addGiftAnimationImagesItem(String giftAnimationImagesItem) {
    if (this.giftAnimationImages == null) {
      this.giftAnimationImages = new ArrayList<>();
    }
    this.giftAnimationImages.add(giftAnimationImagesItem);
    return this;
  }

  @Nullable
  public List<String> getGiftAnimationImages() {
    return giftAnimationImages;
  }

  /**
   * The caller's list is stored by reference, so later changes on either side are seen by both
   * this object and equals/hashCode.
   */
  public void setGiftAnimationImages(List<String> giftAnimationImages) {
    this.giftAnimationImages = giftAnimationImages;
  }

  public GiftInfoMDTO giftTileBackground(String giftTileBackground) {
    this.giftTileBackground = giftTileBackground;
    return this;
  }

  @Nullable
  public String getGiftTileBackground() {
    return giftTileBackground;
  }

  public void setGiftTileBackground(String giftTileBackground) {
    this.giftTileBackground = giftTileBackground;
  }

  public GiftInfoMDTO giftTileDescription(String giftTileDescription) {
    this.giftTileDescription = giftTileDescription;
    return this;
  }

  @Nullable
  public String getGiftTileDescription() {
    return giftTileDescription;
  }

  public void setGiftTileDescription(String giftTileDescription) {
    this.giftTileDescription = giftTileDescription;
  }

  public GiftInfoMDTO darkText(Boolean darkText) {
    this.darkText = darkText;
    return this;
  }

  @Nullable
  public Boolean getDarkText() {
    return darkText;
  }

  public void setDarkText(Boolean darkText) {
    this.darkText = darkText;
  }

  public GiftInfoMDTO giftDeliveryType(String giftDeliveryType) {
    this.giftDeliveryType = giftDeliveryType;
    return this;
  }

  @Nonnull
  @NotNull
  public String getGiftDeliveryType() {
    return giftDeliveryType;
  }

  public void setGiftDeliveryType(String giftDeliveryType) {
    this.giftDeliveryType = giftDeliveryType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass comparison means a subclass instance is never equal to a GiftInfoMDTO, even with
    // identical field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GiftInfoMDTO other = (GiftInfoMDTO) o;
    // BigDecimal.equals also compares scale, so giftAmount 10.0 and 10.00 make two otherwise
    // identical objects unequal. The images are compared with List.equals, so ["a","b"] and
    // ["b","a"] also differ.
    return Objects.equals(this.recipientName, other.recipientName) &&
        Objects.equals(this.recipientEmail, other.recipientEmail) &&
        Objects.equals(this.senderName, other.senderName) &&
        Objects.equals(this.startDay, other.startDay) &&
        Objects.equals(this.startMonth, other.startMonth) &&
        Objects.equals(this.startYear, other.startYear) &&
        Objects.equals(this.giftAmount, other.giftAmount) &&
        Objects.equals(this.giftMessage, other.giftMessage) &&
        Objects.equals(this.giftAnimationImages, other.giftAnimationImages) &&
        Objects.equals(this.giftTileBackground, other.giftTileBackground) &&
        Objects.equals(this.giftTileDescription, other.giftTileDescription) &&
        Objects.equals(this.darkText, other.darkText) &&
        Objects.equals(this.giftDeliveryType, other.giftDeliveryType);
  }

  @Override
  public int hashCode() {
    // Hashes the same thirteen fields equals compares, so equal objects get equal hashes; a field
    // added to one method must be added to the other.
    return Objects.hash(recipientName, recipientEmail, senderName, startDay, startMonth, startYear, giftAmount,
        giftMessage, giftAnimationImages, giftTileBackground, giftTileDescription, darkText, giftDeliveryType);
  }

  @Override
  public String toString() {
    // Each value goes through toIndentedString, so a nested object whose text spans lines stays
    // indented under its own label.
    StringBuilder sb = new StringBuilder("class GiftInfoMDTO {\n    recipientName: ")
        .append(toIndentedString(recipientName))
        .append("\n    recipientEmail: ").append(toIndentedString(recipientEmail))
        .append("\n    senderName: ").append(toIndentedString(senderName))
        .append("\n    startDay: ").append(toIndentedString(startDay))
        .append("\n    startMonth: ").append(toIndentedString(startMonth))
        .append("\n    startYear: ").append(toIndentedString(startYear))
        .append("\n    giftAmount: ").append(toIndentedString(giftAmount))
        .append("\n    giftMessage: ").append(toIndentedString(giftMessage))
        .append("\n    giftAnimationImages: ").append(toIndentedString(giftAnimationImages))
        .append("\n    giftTileBackground: ").append(toIndentedString(giftTileBackground))
        .append("\n    giftTileDescription: ").append(toIndentedString(giftTileDescription))
        .append("\n    darkText: ").append(toIndentedString(darkText))
        .append("\n    giftDeliveryType: ");
    // The delivery type and the closing text are joined onto the builder by StringHelpers rather
    // than by further appends.
    return StringHelpers.appendAndBuild(sb, toIndentedString(giftDeliveryType), "\n}");
  }

  /**
   * Shared by every field in toString; a null field prints as the word null rather than throwing.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Every newline gains four spaces, so a value "x\ny" prints as "x" followed by "    y" on the
    // next line.
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue tags each value with its type, which lets the constructor read it back with
    // readValue; nulls are written as a tag too, so the field positions stay aligned.
    out.writeValue(recipientName);
    out.writeValue(recipientEmail);
    out.writeValue(senderName);
    out.writeValue(startDay);
    out.writeValue(startMonth);
    out.writeValue(startYear);
    out.writeValue(giftAmount);
    out.writeValue(giftMessage);
    out.writeValue(giftAnimationImages);
    out.writeValue(giftTileBackground);
    out.writeValue(giftTileDescription);
    out.writeValue(darkText);
    out.writeValue(giftDeliveryType);
  }

  @Override
  public int describeContents() {
    // Zero states that the parcel holds no file descriptors.
    return 0;
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to GiftInfoMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // Once the static block has run, the required set holds at least the four names it adds, so a
    // null element always throws here.
    if (jsonElement == null) {
      if (!GiftInfoMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", GiftInfoMDTO.openapiRequiredFields.toString(), " in GiftInfoMDTO is not found in the empty JSON string"));
      }
    }

    // check to make sure all required properties/fields are present in the JSON string
    for (String requiredField : GiftInfoMDTO.openapiRequiredFields) {
      // Only absence fails this test: a key present with JSON null returns JsonNull, not null.
      // getAsJsonObject throws IllegalStateException when the element is not an object.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // Required strings are not null-checked here, but JsonNull is not a primitive, so
    // {"recipientName": null} is rejected. isJsonPrimitive also accepts numbers and booleans, so
    // {"recipientName": 5} passes.
    if (!jsonObj.get("recipientName").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `recipientName` to be a primitive type in the JSON string but got `", jsonObj.get("recipientName").toString(), "`"));
    }
    // Optional strings may be absent or JSON null; only a present non-primitive such as an object
    // or array is rejected.
    if ((jsonObj.get("recipientEmail") != null && !jsonObj.get("recipientEmail").isJsonNull()) && !jsonObj.get("recipientEmail").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `recipientEmail` to be a primitive type in the JSON string but got `", jsonObj.get("recipientEmail").toString(), "`"));
    }
    if (!jsonObj.get("senderName").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `senderName` to be a primitive type in the JSON string but got `", jsonObj.get("senderName").toString(), "`"));
    }
    if ((jsonObj.get("giftMessage") != null && !jsonObj.get("giftMessage").isJsonNull()) && !jsonObj.get("giftMessage").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `giftMessage` to be a primitive type in the JSON string but got `", jsonObj.get("giftMessage").toString(), "`"));
    }
    // ensure the optional json data is an array if present
    if ((jsonObj.get("giftAnimationImages") != null && !jsonObj.get("giftAnimationImages").isJsonNull()) && !jsonObj.get("giftAnimationImages").isJsonArray()) {
      // Only the array shape is checked; elements of any type pass, so [1, {}] is accepted.
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `giftAnimationImages` to be an array in the JSON string but got `", jsonObj.get("giftAnimationImages").toString(), "`"));
    }
    if ((jsonObj.get("giftTileBackground") != null && !jsonObj.get("giftTileBackground").isJsonNull()) && !jsonObj.get("giftTileBackground").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `giftTileBackground` to be a primitive type in the JSON string but got `", jsonObj.get("giftTileBackground").toString(), "`"));
    }
    if ((jsonObj.get("giftTileDescription") != null && !jsonObj.get("giftTileDescription").isJsonNull()) && !jsonObj.get("giftTileDescription").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `giftTileDescription` to be a primitive type in the JSON string but got `", jsonObj.get("giftTileDescription").toString(), "`"));
    }
    // giftAmount is required but has no type check, so an explicit null amount passes this method,
    // while a null giftDeliveryType fails here. The start day, month and year and darkText are
    // never checked.
    if (!jsonObj.get("giftDeliveryType").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `giftDeliveryType` to be a primitive type in the JSON string but got `", jsonObj.get("giftDeliveryType").toString(), "`"));
    }
  }

  public String toJson() {
    // Serializes with the same shared Gson that fromJson uses.
    return JSON.getGson().toJson(this);
  }

  static {
    // Both sets are HashSets, so their iteration order, which decides the first missing required
    // field reported, is not the order of these add calls.
    openapiFields = new HashSet<String>();
    openapiFields.add("recipientName");
    openapiFields.add("recipientEmail");
    openapiFields.add("senderName");
    openapiFields.add("startDay");
    openapiFields.add("startMonth");
    openapiFields.add("startYear");
    openapiFields.add("giftAmount");
    openapiFields.add("giftMessage");
    openapiFields.add("giftAnimationImages");
    openapiFields.add("giftTileBackground");
    openapiFields.add("giftTileDescription");
    openapiFields.add("darkText");

    // Whatever AppUtils.addAndNewSet returns, the four add calls that follow put every required
    // name into the set themselves.
    openapiRequiredFields = AppUtils.addAndNewSet(GiftInfoMDTO.openapiFields, "giftDeliveryType");
    openapiRequiredFields.add("recipientName");
    openapiRequiredFields.add("senderName");
    openapiRequiredFields.add("giftAmount");
    // Re-adding a name already present leaves a HashSet unchanged, so repeats here are harmless.
    openapiRequiredFields.add("giftDeliveryType");
  }
}

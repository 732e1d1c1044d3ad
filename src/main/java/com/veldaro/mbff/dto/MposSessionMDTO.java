/*
 * Holds one session record of four nullable values and moves it between JSON, a JSON tree check
 * and an Android Parcel. Gson reads and writes the fields under their @SerializedName keys, and
 * the nested CustomTypeAdapterFactory gives Gson a MposSessionTypeAdapter built from the default
 * reflective adapter plus a JsonElement adapter. validateJsonElement checks the shape of a raw
 * tree and passes each pickListCategories entry to PickListCategoryMDTO for the same kind of
 * check. The fluent setters return this so calls chain, and writeToParcel and the Parcel
 * constructor share one fixed field order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import collections.CollectionHelper;
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class MposSessionMDTO implements Parcelable {
  /**
   * This JSON key also appears as a literal in openapiFields and in validateJsonElement, so
   * renaming it means changing all three places.
   */
  @SerializedName("sessionId")
  private String sessionId;

  public static final String SERIALIZED_NAME_SESSION_ID = "sessionId";

  @SerializedName("storeNumber")
  private Integer storeNumber;

  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";

  @SerializedName("sessionExpiration")
  private OffsetDateTime sessionExpiration;

  public static final String SERIALIZED_NAME_SESSION_EXPIRATION = "sessionExpiration";

  @SerializedName("pickListCategories")
  private List<PickListCategoryMDTO> pickListCategories;

  public static final String SERIALIZED_NAME_PICK_LIST_CATEGORIES = "pickListCategories";

  public MposSessionMDTO() {}

  /**
   * Stores the value and returns this, so setup can chain, for example new
   * MposSessionMDTO().sessionId(id).storeNumber(12).
   */
  public MposSessionMDTO sessionId(String sessionId) {

    this.sessionId = sessionId;
    return this;
  }

  /**
   * Get sessionId
   *
   * @return sessionId
   */
  @Nullable
  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public MposSessionMDTO storeNumber(Integer storeNumber) {

    this.storeNumber = storeNumber;
    return this;
  }

  /**
   * Get storeNumber
   *
   * @return storeNumber
   */
  @Nullable
  public Integer getStoreNumber() {
    return storeNumber;
  }

  public void setStoreNumber(Integer storeNumber) {
    this.storeNumber = storeNumber;
  }

  public MposSessionMDTO sessionExpiration(OffsetDateTime sessionExpiration) {

    this.sessionExpiration = sessionExpiration;
    return this;
  }

  /**
   * Get sessionExpiration
   *
   * @return sessionExpiration
   */
  @Nullable
  @Valid
  public OffsetDateTime getSessionExpiration() {
    return sessionExpiration;
  }

  public void setSessionExpiration(OffsetDateTime sessionExpiration) {
    this.sessionExpiration = sessionExpiration;
  }

  /**
   * The list is stored by reference, so a later addPickListCategoriesItem appends into the
   * caller's own list, and an unmodifiable list makes that add throw
   * UnsupportedOperationException.
   */
  public MposSessionMDTO pickListCategories(List<PickListCategoryMDTO> pickListCategories) {

    this.pickListCategories = pickListCategories;
    return this;
  }

  public MposSessionMDTO addPickListCategoriesItem(PickListCategoryMDTO pickListCategoriesItem) {
    // The list is created on first add, so a fresh object followed by two adds holds a list of
    // size 2 rather than failing on null.
    if (this.pickListCategories == null) {
      this.pickListCategories = new ArrayList<>();
    }
    this.pickListCategories.add(pickListCategoriesItem);
    return this;
  }

  /**
   * Get pickListCategories
   *
   * @return pickListCategories
   */
  @Nullable
  @Valid
  @Size(max = 100000)
  public List<PickListCategoryMDTO> getPickListCategories() {
    return pickListCategories;
  }

  public void setPickListCategories(List<PickListCategoryMDTO> pickListCategories) {
    this.pickListCategories = pickListCategories;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance never equals a
    // plain MposSessionMDTO, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MposSessionMDTO mposSessionMDTO = (MposSessionMDTO) o;
    // Objects.equals treats two nulls as equal, and the list is compared element by element by
    // List.equals, which relies on PickListCategoryMDTO.equals.
    return Objects.equals(this.sessionId, mposSessionMDTO.sessionId)
        && Objects.equals(this.storeNumber, mposSessionMDTO.storeNumber)
        && Objects.equals(this.sessionExpiration, mposSessionMDTO.sessionExpiration)
        && Objects.equals(this.pickListCategories, mposSessionMDTO.pickListCategories);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal objects hash alike; a field added to one of
    // the two methods must be added to the other.
    return Objects.hash(sessionId, storeNumber, sessionExpiration, pickListCategories);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MposSessionMDTO {\n");
    sb.append("    sessionId: ").append(toIndentedString(sessionId)).append("\n");
    sb.append("    storeNumber: ").append(toIndentedString(storeNumber)).append("\n");
    sb.append("    sessionExpiration: ").append(toIndentedString(sessionExpiration)).append("\n");
    sb.append("    pickListCategories: ").append(toIndentedString(pickListCategories)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Nested values keep their layout, for example a child printing "class X {\n    a: 1\n}" gets
    // its later lines pushed four more spaces to the right.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Lists every JSON key this class knows, filled once in the static block below.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("sessionId");
    openapiFields.add("storeNumber");
    openapiFields.add("sessionExpiration");
    openapiFields.add("pickListCategories");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to MposSessionMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      // Only a non-empty required set turns a null element into an IllegalArgumentException, and
      // the static block leaves this class's required set empty.
      if (!MposSessionMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON
        // element is null
        throw new IllegalArgumentException(
            StringHelpers.concat3Builder(
                "The required field(s) ",
                MposSessionMDTO.openapiRequiredFields.toString(),
                " in MposSessionMDTO is not found in the empty JSON string"));
      }
    }

    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // An absent key or a JSON null passes, as do strings and numbers; an object or array fails, so
    // {"sessionId": {"a":1}} throws with {"a":1} in the message. Only sessionId and
    // pickListCategories are type-checked in this method.
    if ((jsonObj.get("sessionId") != null
        && !jsonObj.get("sessionId").isJsonNull()
        && !jsonObj.get("sessionId").isJsonPrimitive())) {
      throw new IllegalArgumentException(
          StringHelpers.concat3Builder(
              "Expected the field `sessionId` to be a primitive type in the JSON string but got `",
              jsonObj.get("sessionId").toString(),
              "`"));
    }
    // validate the optional field `pickListCategories` (array)
    if (jsonObj.get("pickListCategories") != null
        && !jsonObj.get("pickListCategories").isJsonNull()) {
      // ensure the json data is an array
      if (!jsonObj.get("pickListCategories").isJsonArray()) {
        // The array test comes before getAsJsonArray, whose cast would otherwise fail with a less
        // clear error; for example "pickListCategories": {} throws here with {} in the message.
        throw new IllegalArgumentException(
            StringHelpers.concat3Builder(
                "Expected the field `pickListCategories` to be an array in the JSON string but got `",
                jsonObj.get("pickListCategories").toString(),
                "`"));
      }
      JsonArray jsonArraypickListCategories = jsonObj.getAsJsonArray("pickListCategories");
      if (jsonArraypickListCategories != null) {

        // validate the optional field `pickListCategories` (array)
        for (int i = 0; i < jsonArraypickListCategories.size(); i++) {
          // Entries are checked in order, and the first one that PickListCategoryMDTO rejects
          // throws and stops the loop.
          com.veldaro.mbff.dto.PickListCategoryMDTO.validateJsonElement(
              jsonArraypickListCategories.get(i));
        }
      }
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

      // Returning null tells Gson this factory does not handle the requested type, so Gson moves
      // on to other factories.
      if (!MposSessionMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'MposSessionMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory when looking up the adapter, so Gson does not call
      // create again for the same type and loop.
      final TypeAdapter<MposSessionMDTO> thisAdapter =
          gson.getDelegateAdapter(this, TypeToken.get(MposSessionMDTO.class));

      // nullSafe reads a JSON null as null and writes a null object as JSON null without reaching
      // the wrapped adapter; the unchecked cast is covered by the isAssignableFrom test above.
      return (TypeAdapter<T>) new MposSessionTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of MposSessionMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of MposSessionMDTO
   */
  public static MposSessionMDTO fromJson(String jsonString) throws IOException {
    // Parses with the Gson from JSON.getGson(); malformed text surfaces as Gson's
    // JsonSyntaxException.
    return JSON.getGson().fromJson(jsonString, MposSessionMDTO.class);
  }

  /**
   * Convert an instance of MposSessionMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    // 0 declares that the parcel content carries no file descriptors.
    return 0;
  }

  /**
   * Android looks up this static CREATOR field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<MposSessionMDTO> CREATOR = new CreatorFactory(35);

  @Override
  public void writeToParcel(Parcel out, int flag) {
    // readValue reads values back by position, so this order must match the Parcel constructor
    // field for field.
    out.writeValue(this.sessionId);
    out.writeValue(this.storeNumber);
    out.writeValue(this.sessionExpiration);
    out.writeValue(this.pickListCategories);
  }

  public MposSessionMDTO(Parcel in) {
    this.sessionId = (String) in.readValue(null);
    this.storeNumber = (Integer) in.readValue(null);
    // Class loaders are passed so readValue can resolve these non-framework value types, and the
    // unchecked list cast takes whatever list was written.
    this.sessionExpiration = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());
    this.pickListCategories =
        (List<PickListCategoryMDTO>)
            in.readValue(PickListCategoryMDTO.class.getClassLoader());
  }
}

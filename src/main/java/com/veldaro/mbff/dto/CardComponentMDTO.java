/*
 * Holds the display data of a card as six optional values: action, tag, title, note, sort order
 * and image URL. fromJson and toJson move it through the shared Gson from JSON.getGson(), and
 * validateJsonElement checks a raw JSON tree before use. writeToParcel and the Parcel constructor
 * carry the same six fields in one fixed order for Android. Fluent setters return this so calls
 * can chain.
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

import jakarta.annotation.Nullable;

import app.binding.StringHelpers;
import collections.AppUtils;
import lorrirex.FirstDtoParcelCreator;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class CardComponentMDTO implements Parcelable
{
  public static final String SERIALIZED_NAME_ACTION = "action";
  @SerializedName(SERIALIZED_NAME_ACTION)
  private String action;

  public static final String SERIALIZED_NAME_TAG = "tag";
  @SerializedName(SERIALIZED_NAME_TAG)
  private String tag;

  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  public static final String SERIALIZED_NAME_NOTE = "note";
  @SerializedName(SERIALIZED_NAME_NOTE)
  private String note;

  public static final String SERIALIZED_NAME_SORT_ORDER = "sortOrder";
  @SerializedName(SERIALIZED_NAME_SORT_ORDER)
  private Integer sortOrder;

  public static final String SERIALIZED_NAME_IMAGE_URL = "imageUrl";
  @SerializedName(SERIALIZED_NAME_IMAGE_URL)
  private String imageUrl;

  public CardComponentMDTO() {
  }

  /**
   * Sets the field and returns this, for example new CardComponentMDTO().title(t).sortOrder(2).
   * The other fluent setters work the same way.
   */
  public CardComponentMDTO action(String action) {
    
    this.action = action;
    return this;
  }

   /**
   * Get action
   * @return action
  **/
  @jakarta.annotation.Nullable
  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }


  public CardComponentMDTO tag(String tag) {
    
    this.tag = tag;
    return this;
  }

   /**
   * Get tag
   * @return tag
  **/
  @jakarta.annotation.Nullable
  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }


  public CardComponentMDTO title(String title) {
    
    this.title = title;
    return this;
  }

   /**
   * Get title
   * @return title
  **/
  @jakarta.annotation.Nullable
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }


  public CardComponentMDTO note(String note) {
    
    this.note = note;
    return this;
  }

   /**
   * Get note
   * @return note
  **/
  @jakarta.annotation.Nullable
  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }


  public CardComponentMDTO sortOrder(Integer sortOrder) {
    
    this.sortOrder = sortOrder;
    return this;
  }

   /**
   * Get sortOrder
   * @return sortOrder
  **/
  @jakarta.annotation.Nullable
  public Integer getSortOrder() {
    // Boxed Integer, so a card without sortOrder yields null. Callers that sort by it must handle
    // null before unboxing.
    return sortOrder;
  }

  public void setSortOrder(Integer sortOrder) {
    this.sortOrder = sortOrder;
  }


  public CardComponentMDTO imageUrl(String imageUrl) {
    
    this.imageUrl = imageUrl;
    return this;
  }

   /**
   * Get imageUrl
   * @return imageUrl
  **/
  @jakarta.annotation.Nullable
  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }


  /**
   * Return true if this CardComponentMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    // Compares all six fields with Objects.equals, so two nulls match. The getClass() check keeps
    // subclass instances unequal to plain ones.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CardComponentMDTO card = (CardComponentMDTO) o;
    return Objects.equals(this.action, card.action) &&
        Objects.equals(this.tag, card.tag) &&
        Objects.equals(this.title, card.title) &&
        Objects.equals(this.note, card.note) &&
        Objects.equals(this.sortOrder, card.sortOrder) &&
        Objects.equals(this.imageUrl, card.imageUrl);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, keeping equal cards at equal hashes.
    return Objects.hash(action, tag, title, note, sortOrder, imageUrl);
  }

  @Override
  public String toString() {
    // Produces one labelled line per field. toIndentedString shifts any multi-line value so it
    // stays under its label.
    StringBuilder sb = new StringBuilder();
    sb.append("class CardComponentMDTO {\n");
    sb.append("    action: ").append(toIndentedString(action)).append("\n");
    sb.append("    tag: ").append(toIndentedString(tag)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    note: ").append(toIndentedString(note)).append("\n");
    sb.append("    sortOrder: ").append(toIndentedString(sortOrder)).append("\n");
    sb.append("    imageUrl: ").append(toIndentedString(imageUrl)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the text null rather than failing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Public static sets, filled once in the static block below and read by validateJsonElement.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("action");
    openapiFields.add("tag");
    openapiFields.add("title");
    openapiFields.add("note");
    openapiFields.add("sortOrder");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "imageUrl");
  }


  /**
   * Only checks form. Each of the five string keys that is present and not JSON null must be a
   * JSON primitive: "title": 5 passes, but "title": {"a":1} throws IllegalArgumentException naming
   * title. sortOrder is not checked, and no key is tested for presence.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // With required keys defined, a null element is refused at once, and the message lists the
        // keys.
        if (!CardComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", CardComponentMDTO.openapiRequiredFields.toString(), " in CardComponentMDTO is not found in the empty JSON string"));
        }
      }

      // getAsJsonObject throws if the element is an array or a primitive rather than a JSON
      // object.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // The first two tests skip absent keys and explicit JSON null, so "action": null passes and
      // only a present array or object fails.
      if ((jsonObj.get("action") != null && !jsonObj.get("action").isJsonNull()) && !jsonObj.get("action").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `action` to be a primitive type in the JSON string but got `", jsonObj.get("action").toString(), "`"));
      }
      if ((jsonObj.get("tag") != null && !jsonObj.get("tag").isJsonNull()) && !jsonObj.get("tag").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `tag` to be a primitive type in the JSON string but got `", jsonObj.get("tag").toString(), "`"));
      }
      if ((jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull()) && !jsonObj.get("title").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `title` to be a primitive type in the JSON string but got `", jsonObj.get("title").toString(), "`"));
      }
      if ((jsonObj.get("note") != null && !jsonObj.get("note").isJsonNull()) && !jsonObj.get("note").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `note` to be a primitive type in the JSON string but got `", jsonObj.get("note").toString(), "`"));
      }
      if ((jsonObj.get("imageUrl") != null && !jsonObj.get("imageUrl").isJsonNull()) && !jsonObj.get("imageUrl").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `imageUrl` to be a primitive type in the JSON string but got `", jsonObj.get("imageUrl").toString(), "`"));
      }
  }

  /**
   * Create an instance of CardComponentMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of CardComponentMDTO
   * @throws IOException if the JSON string is invalid with respect to CardComponentMDTO
   */
  public static CardComponentMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson, so the result depends on the adapters and settings registered
    // on that instance.
    return JSON.getGson().fromJson(jsonString, CardComponentMDTO.class);
  }

  /**
   * Convert an instance of CardComponentMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    // Output keys follow the @SerializedName annotations on the fields.
    return JSON.getGson().toJson(this);
  }

    /**
     * Parcelable Code
     */

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these six values back in sequence without keys, so this
        // order must match it exactly. writeValue keeps nulls intact.
        dest.writeValue(this.action);
        dest.writeValue(this.tag);
        dest.writeValue(this.title);
        dest.writeValue(this.note);
        dest.writeValue(this.sortOrder);
        dest.writeValue(this.imageUrl);
    }

    /**
     * Android locates this field by the name CREATOR to rebuild cards from a Parcel, so the name
     * and its public static final modifiers must stay.
     */
    public static final Creator<CardComponentMDTO> CREATOR = new FirstDtoParcelCreator(13);

    public CardComponentMDTO(Parcel in) {

        // readValue(null) works because every field here is a String or Integer, which Parcel
        // handles as built-in types without a class loader.
        this.action = (String) in.readValue(null);
        this.tag = (String) in.readValue(null);
        this.title = (String) in.readValue(null);
        this.note = (String) in.readValue(null);
        this.sortOrder = (Integer) in.readValue(null);
        this.imageUrl = (String) in.readValue(null);

    }

    /**
     * Returns null for types not assignable to CardComponentMDTO, so Gson falls through to its
     * other factories.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type){
            if(!CardComponentMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            // getDelegateAdapter skips this factory, giving the adapter Gson would use otherwise,
            // so wrapping it does not recurse into create.
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            final TypeAdapter<CardComponentMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(CardComponentMDTO.class));

            // nullSafe handles null objects and JSON nulls itself, so CardComponentAdapter never
            // receives them.
            return (TypeAdapter<T>) new CardComponentAdapter(thisAdapter, elementAdapter).nullSafe();        }
    }
}

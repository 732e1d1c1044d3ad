/*
 * Holds one content entry (image names, a featured flag, a sort order, an action, a description,
 * optional buttons, an item event and a dark-text flag) and moves it between JSON and Android
 * Parcels. Gson maps each field to the key in its SERIALIZED_NAME constant, and fromJson and
 * toJson both go through the shared Gson from JSON.getGson(). validateJsonElement checks the shape
 * of a raw JSON tree and passes the nested buttons and itemEvent to their own validators.
 * writeToParcel and the Parcel constructor must visit the nine fields in the same order, since a
 * Parcel carries no field names.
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

import binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * DeliveredContentMDTO
 */
public class DeliveredContentMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_IMAGE_NAME = "imageName";
  @SerializedName(SERIALIZED_NAME_IMAGE_NAME)
  private String imageName;

  public static final String SERIALIZED_NAME_IS_FEATURED = "isFeatured";
  /**
   * The initializer gives every new instance false rather than null; the Parcel constructor then
   * replaces it with whatever was written, which may be null.
   */
  @SerializedName(SERIALIZED_NAME_IS_FEATURED)
  private Boolean isFeatured = false;

  public static final String SERIALIZED_NAME_SORT_ORDER = "sortOrder";
  @SerializedName(SERIALIZED_NAME_SORT_ORDER)
  private Integer sortOrder;

  public static final String SERIALIZED_NAME_ACTION = "action";
  @SerializedName(SERIALIZED_NAME_ACTION)
  private String action;

  public static final String SERIALIZED_NAME_BUTTONS = "buttons";
  /**
   * Starts null rather than empty, so getButtons returns null until a list is set or
   * addButtonsItem adds the first item.
   */
  @SerializedName(SERIALIZED_NAME_BUTTONS)
  private List<ButtonComponentMDTO> buttons = null;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public static final String SERIALIZED_NAME_ITEM_EVENT = "itemEvent";
  @SerializedName(SERIALIZED_NAME_ITEM_EVENT)
  private ItemEventMDTO itemEvent;

  public static final String SERIALIZED_NAME_BACKGROUND_IMAGE = "backgroundImage";
  @SerializedName(SERIALIZED_NAME_BACKGROUND_IMAGE)
  private String backgroundImage;

  public static final String SERIALIZED_NAME_DARK_TEXT = "darkText";
  @SerializedName(SERIALIZED_NAME_DARK_TEXT)
  private Boolean darkText;

  // all JSON field names of this schema, and the ones that must be present
  public static HashSet<String> openapiFields;
  /**
   * openapiRequiredFields comes from CollectionHelper.addAndCreateSet, given openapiFields and the
   * name darkText; in this class, validateJsonElement reads it only to decide whether a null
   * element is an error.
   */
  public static HashSet<String> openapiRequiredFields;

  static {
    // openapiFields holds the eight keys added below, and it must be filled before it is passed on
    // to build openapiRequiredFields.
    openapiFields = new HashSet<>();
    openapiFields.add("imageName");
    openapiFields.add("isFeatured");
    openapiFields.add("sortOrder");
    openapiFields.add("action");
    openapiFields.add("buttons");
    openapiFields.add("description");
    openapiFields.add("itemEvent");
    openapiFields.add("backgroundImage");
    openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, "darkText");
  }

  public DeliveredContentMDTO() {
  }

  public DeliveredContentMDTO imageName(String imageName) {
    this.imageName = imageName;
    return this;
  }

  @Nullable
  public String getImageName() {
    return imageName;
  }

  public void setImageName(String imageName) {
    this.imageName = imageName;
  }

  public DeliveredContentMDTO isFeatured(Boolean isFeatured) {
    this.isFeatured = isFeatured;
    return this;
  }

  @Nullable
  public Boolean getIsFeatured() {
    return isFeatured;
  }

  public void setIsFeatured(Boolean isFeatured) {
    this.isFeatured = isFeatured;
  }

  public DeliveredContentMDTO sortOrder(Integer sortOrder) {
    this.sortOrder = sortOrder;
    return this;
  }

  @Nullable
  public Integer getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(Integer sortOrder) {
    this.sortOrder = sortOrder;
  }

  public DeliveredContentMDTO action(String action) {
    this.action = action;
    return this;
  }

  @Nullable
  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public DeliveredContentMDTO buttons(List<ButtonComponentMDTO> buttons) {
    this.buttons = buttons;
    return this;
  }

  public DeliveredContentMDTO addButtonsItem(ButtonComponentMDTO buttonsItem) {
    // Creates the list lazily, so the first add works on an instance whose buttons was never set;
    // a list given through buttons(...) or setButtons is added to in place, so it must accept add.
    if (this.buttons == null) {
      this.buttons = new ArrayList<>();
    }
    this.buttons.add(buttonsItem);
    return this;
  }

  @Nullable
  @Valid
  @Size(max = 100000)
  public List<ButtonComponentMDTO> getButtons() {
    return buttons;
  }

  public void setButtons(List<ButtonComponentMDTO> buttons) {
    this.buttons = buttons;
  }

  public DeliveredContentMDTO description(String description) {
    this.description = description;
    return this;
  }

  @Nullable
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public DeliveredContentMDTO itemEvent(ItemEventMDTO itemEvent) {
    this.itemEvent = itemEvent;
    return this;
  }

  @Nullable
  @Valid
  public ItemEventMDTO getItemEvent() {
    return itemEvent;
  }

  public void setItemEvent(ItemEventMDTO itemEvent) {
    this.itemEvent = itemEvent;
  }

  public DeliveredContentMDTO backgroundImage(String backgroundImage) {
    this.backgroundImage = backgroundImage;
    return this;
  }

  @Nullable
  public String getBackgroundImage() {
    return backgroundImage;
  }

  public void setBackgroundImage(String backgroundImage) {
    this.backgroundImage = backgroundImage;
  }

  public DeliveredContentMDTO darkText(Boolean darkText) {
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes, so an instance of a subclass never equals a plain
    // DeliveredContentMDTO, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeliveredContentMDTO deliveredContentMDTO = (DeliveredContentMDTO) o;
    // Objects.equals treats two nulls as equal; buttons compare by List.equals, meaning the same
    // size and pairwise equal elements in order, so the result depends on
    // ButtonComponentMDTO.equals.
    return Objects.equals(this.imageName, deliveredContentMDTO.imageName) &&
        Objects.equals(this.isFeatured, deliveredContentMDTO.isFeatured) &&
        Objects.equals(this.sortOrder, deliveredContentMDTO.sortOrder) &&
        Objects.equals(this.action, deliveredContentMDTO.action) &&
        Objects.equals(this.buttons, deliveredContentMDTO.buttons) &&
        Objects.equals(this.description, deliveredContentMDTO.description) &&
        Objects.equals(this.itemEvent, deliveredContentMDTO.itemEvent) &&
        Objects.equals(this.backgroundImage, deliveredContentMDTO.backgroundImage) &&
        Objects.equals(this.darkText, deliveredContentMDTO.darkText);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, keeping equal objects on equal hashes;
    // adding a button changes the hash, so an instance kept as a HashMap key must not be mutated.
    return Objects.hash(imageName, isFeatured, sortOrder, action, buttons, description, itemEvent, backgroundImage, darkText);
  }

  @Override
  public String toString() {
    // Every value goes through toIndentedString so that a nested multi-line toString sits under
    // its label; darkText and the closing brace are passed to MessageFormatter.appendAndBuild as
    // separate arguments instead of being appended to the chain.
    return MessageFormatter.appendAndBuild(new StringBuilder("class DeliveredContentMDTO {\n    imageName: ")
        .append(toIndentedString(imageName)).append("\n    isFeatured: ").append(toIndentedString(isFeatured))
        .append("\n    sortOrder: ").append(toIndentedString(sortOrder)).append("\n    action: ")
        .append(toIndentedString(action)).append("\n    buttons: ").append(toIndentedString(buttons))
        .append("\n    description: ").append(toIndentedString(description)).append("\n    itemEvent: ")
        .append(toIndentedString(itemEvent)).append("\n    backgroundImage: ")
        .append(toIndentedString(backgroundImage)).append("\n    darkText: "), toIndentedString(darkText), "\n}");
  }

  /**
   * Create an instance of DeliveredContentMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of DeliveredContentMDTO
   */
  public static DeliveredContentMDTO fromJson(String jsonString) throws IOException {
    // Parsing uses the shared Gson, so the adapters registered there decide how the object is
    // built.
    return JSON.getGson().fromJson(jsonString, DeliveredContentMDTO.class);
  }

  /**
   * Convert an instance of DeliveredContentMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Convert the given object to string, indenting every line after the first by 4 spaces.
   */
  private String toIndentedString(Object o) {
    // A null value prints as the text null instead of causing a NullPointerException.
    if (o == null) {
      return "null";
    }
    // For example, a nested toString of three lines "x {", "  y" and "}" comes back with its
    // second and third lines prefixed by four more spaces, while the first line stays in place
    // after its label.
    return o.toString().replace("\n", "\n    ");
  }


  /**
    * Validates the JSON Element and throws an exception if issues found
    *
    * @param jsonElement JSON Element
    * @throws IllegalArgumentException if the JSON Element is invalid with respect to DeliveredContentMDTO
    */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // A null element throws here only when openapiRequiredFields is non-empty, and the message
        // lists the whole set.
        if (!DeliveredContentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.concatThree("The required field(s) ", DeliveredContentMDTO.openapiRequiredFields.toString(), " in DeliveredContentMDTO is not found in the empty JSON string"));
        }
      }

      // From here on the element is treated as an object; Gson's getAsJsonObject throws
      // IllegalStateException for an array or a primitive.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // An absent or JSON-null key passes, and a present one must be a primitive, so "imageName":
      // 5 passes but "imageName": {} throws; only imageName, action, description and
      // backgroundImage get this check, and isFeatured, sortOrder and darkText are not inspected.
      if ((jsonObj.get("imageName") != null && !jsonObj.get("imageName").isJsonNull()) && !jsonObj.get("imageName").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concatThree("Expected the field `imageName` to be a primitive type in the JSON string but got `", jsonObj.get("imageName").toString(), "`"));
      }
      if ((jsonObj.get("action") != null && !jsonObj.get("action").isJsonNull()) && !jsonObj.get("action").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concatThree("Expected the field `action` to be a primitive type in the JSON string but got `", jsonObj.get("action").toString(), "`"));
      }
      // ensure the optional json data is an array if present
      if (jsonObj.get("buttons") != null && !jsonObj.get("buttons").isJsonNull()) {
        JsonArray jsonArraybuttons = jsonObj.getAsJsonArray("buttons");
        if (jsonArraybuttons != null) {
          // ensure the json data is an array
          if (!jsonObj.get("buttons").isJsonArray()) {
            throw new IllegalArgumentException(MessageFormatter.concatThree("Expected the field `buttons` to be an array in the JSON string but got `", jsonObj.get("buttons").toString(), "`"));
          }

          // validate the optional field `buttons` (array)
          for (int i = 0; i < jsonArraybuttons.size(); i++) {
            ButtonComponentMDTO.validateJsonElement(jsonArraybuttons.get(i));
          };
        }
      }
      if ((jsonObj.get("description") != null && !jsonObj.get("description").isJsonNull()) && !jsonObj.get("description").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concatThree("Expected the field `description` to be a primitive type in the JSON string but got `", jsonObj.get("description").toString(), "`"));
      }
      // validate the optional field `itemEvent`
      if (jsonObj.get("itemEvent") != null && !jsonObj.get("itemEvent").isJsonNull()) {
        // A present, non-null itemEvent is checked by ItemEventMDTO's rules, and its exceptions
        // propagate uncaught.
        ItemEventMDTO.validateJsonElement(jsonObj.get("itemEvent"));
      }
      if ((jsonObj.get("backgroundImage") != null && !jsonObj.get("backgroundImage").isJsonNull()) && !jsonObj.get("backgroundImage").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concatThree("Expected the field `backgroundImage` to be a primitive type in the JSON string but got `", jsonObj.get("backgroundImage").toString(), "`"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Tests raw-type equality rather than isAssignableFrom, so a request for a subclass gets
       // null and Gson asks its next factory.
       if (!DeliveredContentMDTO.class.equals(type.getRawType())) {
         return null; // this class only serializes 'DeliveredContentMDTO'; its subtype has its own factory
       }
       // elementAdapter reads and writes raw JsonElement trees.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, so thisAdapter is the adapter Gson would choose
       // without it; asking gson.getAdapter for the same type would lead back to this factory.
       final TypeAdapter<DeliveredContentMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(DeliveredContentMDTO.class));

       // nullSafe makes a Java null write JSON null and a JSON null read as null without reaching
       // DeliveredContentTypeAdapter; the unchecked cast holds because the raw type was just
       // checked to be exactly DeliveredContentMDTO.
       return (TypeAdapter<T>) new DeliveredContentTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  @Override
  public int describeContents() {
    // Zero declares that the contents hold no file descriptors.
    return 0;
  }

  /**
   * Write marshalled data into a Parcel instance.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the contract with the Parcel constructor; writeValue tags each value with its
    // type, so null fields, including a null buttons list, come back as null.
    dest.writeValue(this.imageName);
    dest.writeValue(this.isFeatured);
    dest.writeValue(this.sortOrder);
    dest.writeValue(this.action);
    dest.writeValue(this.buttons);
    dest.writeValue(this.description);
    dest.writeValue(this.itemEvent);
    dest.writeValue(this.backgroundImage);
    dest.writeValue(this.darkText);
  }

  /**
   * Reads the fields in the order {@link #writeToParcel(Parcel, int)} wrote them.
   */
  public DeliveredContentMDTO (Parcel in) {
    // Reads in the order written; the casts depend on that order, so a mismatch puts values into
    // the wrong fields or throws ClassCastException.
    this.imageName = (String) in.readValue(null);
    this.isFeatured = (Boolean) in.readValue(null);
    this.sortOrder = (Integer) in.readValue(null);
    this.action = (String) in.readValue(null);
    // Reads the list with ButtonComponentMDTO's class loader so its elements can be unmarshalled;
    // the cast to List<ButtonComponentMDTO> is unchecked.
    this.buttons = (List<ButtonComponentMDTO>) in.readValue(ButtonComponentMDTO.class.getClassLoader());
    this.description = (String) in.readValue(null);
    // ItemEventMDTO's class loader is passed so that readValue can find that class when rebuilding
    // the item event.
    this.itemEvent = (ItemEventMDTO) in.readValue(ItemEventMDTO.class.getClassLoader());
    this.backgroundImage = (String) in.readValue(null);
    this.darkText = (Boolean) in.readValue(null);
  }

  /**
   * Creator to construct {@link DeliveredContentMDTO} from a {@link Parcel}.
   */
  public static final Parcelable.Creator<DeliveredContentMDTO> CREATOR = new CreatorFactory(36);
}

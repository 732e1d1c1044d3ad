/*
 * Represents a page section made of an optional title and an optional list of button components,
 * extending CommonSectionMDTO so that the parent's state is included in parceling, equality,
 * hashing and printing. The parent's part is always handled first: the Parcel constructor calls
 * super(in) before reading, and writeToParcel calls super before writing, so both sides stay
 * aligned. The static block fills openapiFields with four keys and derives openapiRequiredFields
 * through copyWith. validateJsonElement checks the title's type and validates each list entry with
 * CommonButtonComponentMDTO. The nested factory plugs a wrapping adapter into Gson.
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
import com.veldaro.mbff.api.ApiSetUtils;
import com.veldaro.mbff.invoker.JSON;

import creator.ParcelableCreatorFactory;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import com.veldaro.mbff.dto.MessageFormatHolder;

/**
 * MoreStuffSectionComponentMDTO
 */

public class MoreStuffSectionComponentMDTO extends CommonSectionMDTO  implements Parcelable {
  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(value = SERIALIZED_NAME_TITLE)
  private String title;

  /**
   * The list is optional; when it is present and not JSON null, validation checks every element.
   */
  public static final String SERIALIZED_NAME_IMAGE_BUTTON_COMPONENT_LIST = "imageButtonComponentList";
  @SerializedName(value = SERIALIZED_NAME_IMAGE_BUTTON_COMPONENT_LIST)
  private List<CommonButtonComponentMDTO> imageButtonComponentList;

  /**
   * Leaves title and the list null until set; the parent's default constructor runs implicitly.
   */
  public MoreStuffSectionComponentMDTO() {
  }

  public MoreStuffSectionComponentMDTO(Parcel in) {
    // The parent consumes its values from the Parcel first, matching the super call at the start
    // of writeToParcel. Moving either call breaks the positional order.
    super(in);
    title = (String) in.readValue(null);
    // Unchecked cast of the list that writeValue stored. The CommonButtonComponentMDTO loader lets
    // the elements be rebuilt.
    imageButtonComponentList = (List<CommonButtonComponentMDTO>) in.readValue((CommonButtonComponentMDTO.class.getClassLoader()));
  }

  public MoreStuffSectionComponentMDTO addImageButtonComponentListItem(CommonButtonComponentMDTO imageButtonComponentListItem) {
    // Creates the list lazily on the first add, so items can be added to an instance whose list
    // was never set.
    if (this.imageButtonComponentList == null) {
      this.imageButtonComponentList = new ArrayList<>();
    }
    this.imageButtonComponentList.add(imageButtonComponentListItem);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes, so a parent section never equals this subclass.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MoreStuffSectionComponentMDTO moreStuffSectionComponentMDTO = (MoreStuffSectionComponentMDTO) o;
    // Also requires the parent's fields to match, through super.equals.
    return Objects.equals(this.title, moreStuffSectionComponentMDTO.title) &&
        Objects.equals(this.imageButtonComponentList, moreStuffSectionComponentMDTO.imageButtonComponentList) &&
        super.equals(o);
  }

  /**
   * Get imageButtonComponentList
   * @return imageButtonComponentList
  */
  @Nullable
  @Valid 
  public List<CommonButtonComponentMDTO> getImageButtonComponentList() {
    return imageButtonComponentList;
  }

  /**
   * Get title
   * @return title
  */
  @Nullable
  public String getTitle() {
    return title;
  }

  @Override
  public int hashCode() {
    // Folds the parent's hash in, consistent with equals including super.equals.
    return Objects.hash(title, imageButtonComponentList, super.hashCode());
  }

  public MoreStuffSectionComponentMDTO imageButtonComponentList(List<CommonButtonComponentMDTO> imageButtonComponentList) {
    // Stores the caller's list itself, not a copy, so later calls to
    // addImageButtonComponentListItem also change the caller's list.
    this.imageButtonComponentList = imageButtonComponentList;
    return this;
  }

  public void setImageButtonComponentList(List<CommonButtonComponentMDTO> imageButtonComponentList) {
    this.imageButtonComponentList = imageButtonComponentList;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public MoreStuffSectionComponentMDTO title(String title) {
    this.title = title;
    return this;
  }

  /**
   * Create a JSON string
   */
  @Override
  public String toJson() {
    // Overrides the parent's toJson, serializing through the shared Gson with this runtime type's
    // fields.
    Gson gson = JSON.getGson();
    return gson.toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MoreStuffSectionComponentMDTO {\n");
    // The parent's dump is embedded first and re-indented, so its lines nest inside this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    imageButtonComponentList: ").append(toIndentedString(imageButtonComponentList)).append("\n");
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
    // E.g. "a\nb" becomes "a\n    b", so nested list and parent output stays indented.
    return o.toString().replace("\n", "\n    ");
  }

  public static MoreStuffSectionComponentMDTO fromJson(String jsonString) throws IOException {
    // Parses with the application-wide Gson, so its registered adapters apply.
    return JSON.getGson().fromJson(jsonString, MoreStuffSectionComponentMDTO.class);
  }
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // Four keys are listed here, and the list key goes only to copyWith. Unlike the payment DTOs,
    // nothing is added directly to the required set, and validateJsonElement never loops over it.
    MoreStuffSectionComponentMDTO.openapiFields.add("backgroundReference");
    MoreStuffSectionComponentMDTO.openapiFields.add("errorKey");
    MoreStuffSectionComponentMDTO.openapiFields.add("sortOrder");
    MoreStuffSectionComponentMDTO.openapiFields.add("title");

    // a set of required properties/fields (JSON key names)
    MoreStuffSectionComponentMDTO.openapiRequiredFields = ApiSetUtils.copyWith(MoreStuffSectionComponentMDTO.openapiFields,"imageButtonComponentList");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to MoreStuffSectionComponentMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
          // Throws only when the required set returned by copyWith is non-empty.
          if (!MoreStuffSectionComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
              throw new IllegalArgumentException(MessageFormatHolder.append("The required field(s) ", MoreStuffSectionComponentMDTO.openapiRequiredFields.toString(), " in MoreStuffSectionComponentMDTO is not found in the empty JSON string"));
          }
      }

      // Each field is checked only when present, so an object with neither key passes.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // A missing or JSON-null title passes; an object or array title throws.
      if ((jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull()) && !jsonObj.get("title").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatHolder.append("Expected the field `title` to be a primitive type in the JSON string but got `", jsonObj.get("title").toString(), "`"));
      }
      // Absent or JSON-null lists skip element validation entirely.
      if (jsonObj.get("imageButtonComponentList") != null && !jsonObj.get("imageButtonComponentList").isJsonNull()) {
        // Gson's getAsJsonArray casts the stored element to JsonArray.
        JsonArray jsonArrayimageButtonComponentList = jsonObj.getAsJsonArray("imageButtonComponentList");
        if (jsonArrayimageButtonComponentList != null) {
          // ensure the json data is an array
          if (!jsonObj.get("imageButtonComponentList").isJsonArray()) {
            // Reports the offending value as JSON in the message.
            throw new IllegalArgumentException(MessageFormatHolder.append("Expected the field `imageButtonComponentList` to be an array in the JSON string but got `", jsonObj.get("imageButtonComponentList").toString(), "`"));
          }
          // validate the optional field `imageButtonComponentList` (array)
          for (int i = 0; i < jsonArrayimageButtonComponentList.size(); i++) {
            CommonButtonComponentMDTO.validateJsonElement(jsonArrayimageButtonComponentList.get(i));
          }
        }
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
      @SuppressWarnings("unchecked")
      @Override
      public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
         // Returning null lets Gson try other factories for unrelated types.
         if (!MoreStuffSectionComponentMDTO.class.isAssignableFrom(type.getRawType())) {
              return null; // this class only serializes 'MoreStuffSectionComponentMDTO' and its subtypes
         }
         final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
         // The delegate skips this factory, so the wrapper is not resolved back to itself.
         final TypeAdapter<MoreStuffSectionComponentMDTO> thisAdapter
                          = gson.getDelegateAdapter(this, TypeToken.get(MoreStuffSectionComponentMDTO.class));

         // nullSafe handles JSON null before the wrapper is reached. The cast is valid because the
         // raw type was checked above.
         return (TypeAdapter<T>) new MoreStuffSectionComponentMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
     }
 }

  @Override
  public int describeContents() {
      // No file descriptors are flattened.
      return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The parent's values come first in the Parcel, which is the order the Parcel constructor
    // expects through super(in).
    super.writeToParcel(out, flags);
    {
      out.writeValue(title);
    }

    {
      // writeValue writes the list together with its elements, and a null list round-trips as
      // null.
      out.writeValue(imageButtonComponentList);
    }
  }

  /**
   * Android reads this static CREATOR field to rebuild instances; the integer is passed to the
   * factory as given.
   */
  public static final Parcelable.Creator<MoreStuffSectionComponentMDTO> CREATOR = new ParcelableCreatorFactory(14);
}

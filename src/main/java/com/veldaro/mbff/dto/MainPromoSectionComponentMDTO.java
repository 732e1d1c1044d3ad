/*
 * Holds one promotional section of a mobile response: a featured image, three lists of button
 * components and a nested StuffForYou component, on top of the fields inherited from
 * CommonSectionMDTO. Instances are filled either by Gson through the shared JSON.getGson()
 * instance, with CustomTypeAdapterFactory and validateJsonElement, or in code through the add-item
 * methods and the chained setters that return this. The object can also travel between Android
 * components as a Parcelable. For that, writeToParcel and the Parcel constructor must both handle
 * the superclass state first and then the five fields in one fixed order. equals, hashCode and
 * toString each fold in the superclass result.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.StringHelpers;
import collections.AppUtils;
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

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * MainPromoSectionComponentMDTO
 */
public class MainPromoSectionComponentMDTO extends CommonSectionMDTO implements Parcelable
{
  public static final String SERIALIZED_NAME_FEATURE_ITEM_IMAGE = "featureItemImage";
  @SerializedName("featureItemImage")
  private CommonImageComponentMDTO featureItemImage;

  public static final String SERIALIZED_NAME_ORDER_BUTTON_COMPONENT_LIST = "orderButtonComponentList";
  @SerializedName("orderButtonComponentList")
  private List<CommonButtonComponentMDTO> orderButtonComponentList;

  public static final String SERIALIZED_NAME_IMAGE_BUTTON_COMPONENT_LIST = "imageButtonComponentList";
  @SerializedName("imageButtonComponentList")
  private List<CommonButtonComponentMDTO> imageButtonComponentList;

  public static final String SERIALIZED_NAME_FEATURED_ACTION_IMAGE_BUTTON = "featuredActionImageButton";
  /**
   * Although the key is singular, this field holds a list of button components, and it is
   * validated and parcelled exactly like the other two button lists.
   */
  @SerializedName("featuredActionImageButton")
  private List<CommonButtonComponentMDTO> featuredActionImageButton;

  public static final String SERIALIZED_NAME_STUFF_FOR_YOU_COMPONENT = "stuffForYouComponent";
  @SerializedName("stuffForYouComponent")
  private StuffForYouComponentMDTO stuffForYouComponent;

  public MainPromoSectionComponentMDTO() {
  }

  /**
   * Creates the list on the first add, so an object whose key was absent can still be appended to,
   * and a null item is stored as is. Returns this for chaining: new
   * MainPromoSectionComponentMDTO().addFeaturedActionImageButtonItem(a).addFeaturedActionImageButtonItem(b)
   * leaves a two-element list.
   */
  public MainPromoSectionComponentMDTO addFeaturedActionImageButtonItem(CommonButtonComponentMDTO featuredActionImageButtonItem) {
    if (this.featuredActionImageButton == null) {
      this.featuredActionImageButton = new ArrayList<>();
    }
    this.featuredActionImageButton.add(featuredActionImageButtonItem);
    return this;
  }

  /**
   * Same create-then-append pattern as addFeaturedActionImageButtonItem, for the image button
   * list.
   */
  public MainPromoSectionComponentMDTO addImageButtonComponentListItem(CommonButtonComponentMDTO imageButtonComponentListItem) {
    if (this.imageButtonComponentList == null) {
      this.imageButtonComponentList = new ArrayList<>();
    }
    this.imageButtonComponentList.add(imageButtonComponentListItem);
    return this;
  }

  /**
   * Same create-then-append pattern as addFeaturedActionImageButtonItem, for the order button
   * list.
   */
  public MainPromoSectionComponentMDTO addOrderButtonComponentListItem(CommonButtonComponentMDTO orderButtonComponentListItem) {
    if (this.orderButtonComponentList == null) {
      this.orderButtonComponentList = new ArrayList<>();
    }
    this.orderButtonComponentList.add(orderButtonComponentListItem);
    return this;
  }

  /**
   * Get featureItemImage
   * @return featureItemImage
   */
  @Nullable
  @Valid
  public CommonImageComponentMDTO getFeatureItemImage() {
    return featureItemImage;
  }


  /**
   * Chained setter that assigns and returns this, so calls like
   * featureItemImage(img).stuffForYouComponent(s) build the object in one expression; the plain
   * setX methods further down assign without returning.
   */
  public MainPromoSectionComponentMDTO featureItemImage(CommonImageComponentMDTO featureItemImage) {
    this.featureItemImage = featureItemImage;
    return this;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list, including additions
   * through addFeaturedActionImageButtonItem, are visible both here and to the caller.
   */
  public MainPromoSectionComponentMDTO featuredActionImageButton(List<CommonButtonComponentMDTO> featuredActionImageButton) {
    this.featuredActionImageButton = featuredActionImageButton;
    return this;
  }

  /**
   * Get featuredActionImageButton
   * @return featuredActionImageButton
   */
  @Nullable
  @Valid
  public List<CommonButtonComponentMDTO> getFeaturedActionImageButton() {
    // Returns the live list, or null when the key was absent and nothing was added, so callers
    // must null-check before iterating.
    return featuredActionImageButton;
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
   * Get orderButtonComponentList
   * @return orderButtonComponentList
   */
  @Nullable
  @Valid
  public List<CommonButtonComponentMDTO> getOrderButtonComponentList() {
    return orderButtonComponentList;
  }


  /**
   * Get stuffForYouComponent
   * @return stuffForYouComponent
   */
  @Nullable
  @Valid
  public StuffForYouComponentMDTO getStuffForYouComponent() {
    return stuffForYouComponent;
  }


  public MainPromoSectionComponentMDTO imageButtonComponentList(List<CommonButtonComponentMDTO> imageButtonComponentList) {
    this.imageButtonComponentList = imageButtonComponentList;
    return this;
  }

  public MainPromoSectionComponentMDTO orderButtonComponentList(List<CommonButtonComponentMDTO> orderButtonComponentList) {
    this.orderButtonComponentList = orderButtonComponentList;
    return this;
  }

  public void setFeatureItemImage(CommonImageComponentMDTO featureItemImage) {
    this.featureItemImage = featureItemImage;
  }

  public void setFeaturedActionImageButton(List<CommonButtonComponentMDTO> featuredActionImageButton) {
    this.featuredActionImageButton = featuredActionImageButton;
  }

  public void setImageButtonComponentList(List<CommonButtonComponentMDTO> imageButtonComponentList) {
    this.imageButtonComponentList = imageButtonComponentList;
  }

  public void setOrderButtonComponentList(List<CommonButtonComponentMDTO> orderButtonComponentList) {
    this.orderButtonComponentList = orderButtonComponentList;
  }

  public void setStuffForYouComponent(StuffForYouComponentMDTO stuffForYouComponent) {
    this.stuffForYouComponent = stuffForYouComponent;
  }

  public MainPromoSectionComponentMDTO stuffForYouComponent(StuffForYouComponentMDTO stuffForYouComponent) {
    this.stuffForYouComponent = stuffForYouComponent;
    return this;
  }

  /**
   * Create an instance of MainPromoSectionComponentMDTO given a JSON string.
   *
   * @param mainPromoSectionComponentMDTOJson A JSON string describing a MainPromoSectionComponentMDTO.
   */
  public static MainPromoSectionComponentMDTO fromJson(String mainPromoSectionComponentMDTOJson) throws IOException {
    // Delegates to the shared Gson from JSON.getGson(). Gson returns null for a null string and
    // throws its unchecked JsonSyntaxException for malformed input.
    return JSON.getGson().fromJson(mainPromoSectionComponentMDTOJson, MainPromoSectionComponentMDTO.class);
  }

/**
   * Convert the instance into JSON string.
   */
  @Override
  public String toJson() {
    // Uses the same shared Gson as fromJson, so writing and reading go through one configuration.
    return JSON.getGson().toJson(this);
  }

  /* Debugging method for printing this object */
  @Override
  public String toString() {
    // Builds a multi-line debug dump. The superclass's toString comes first, then each field label
    // with its value passed through toIndentedString, so nested objects stay indented inside this
    // class's block.
    return StringHelpers.appendTwo(new StringBuilder("class MainPromoSectionComponentMDTO {\n    ")
            .append(toIndentedString(super.toString())).append("\n    featureItemImage: ").append(toIndentedString(featureItemImage))
                    .append("\n    orderButtonComponentList: ").append(toIndentedString(orderButtonComponentList))
                    .append("\n    imageButtonComponentList: ").append(toIndentedString(imageButtonComponentList))
                    .append("\n    featuredActionImageButton: ").append(toIndentedString(featuredActionImageButton))
                    .append("\n    stuffForYouComponent: "),
            toIndentedString(stuffForYouComponent), "\n}");
  }

  /* Debugging method for printing other object */
  private String toIndentedString(Object o) {
    // A null field prints as the text null instead of throwing. Otherwise every line break in the
    // value's own toString gets four spaces after it: "A {\nx\n}" becomes "A {\n    x\n    }",
    // which pushes child blocks one level deeper.
    if (o == null) {
      return "null";
    } else {
      return o.toString().replace("\n", "\n    ");
    }
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes rather than using instanceof, so a subclass instance is never
    // equal to a plain MainPromoSectionComponentMDTO even with identical fields; this keeps equals
    // symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MainPromoSectionComponentMDTO mainPromoSectionComponentMDTO = (MainPromoSectionComponentMDTO) o;
    // All five own fields must match by Objects.equals, with lists compared element by element in
    // order. The superclass's equals then decides the inherited fields.
    return Objects.equals(this.featureItemImage, mainPromoSectionComponentMDTO.featureItemImage) &&
            Objects.equals(this.orderButtonComponentList, mainPromoSectionComponentMDTO.orderButtonComponentList) &&
            Objects.equals(this.imageButtonComponentList, mainPromoSectionComponentMDTO.imageButtonComponentList) &&
            Objects.equals(this.featuredActionImageButton, mainPromoSectionComponentMDTO.featuredActionImageButton) &&
            Objects.equals(this.stuffForYouComponent, mainPromoSectionComponentMDTO.stuffForYouComponent) &&
            super.equals(o);
  }

  @Override
  public int hashCode() {
    // Mixes super.hashCode() in with the five fields, so objects that are equal under equals,
    // which also checks the superclass, get equal hashes.
    return Objects.hash(featureItemImage, orderButtonComponentList, imageButtonComponentList, featuredActionImageButton, stuffForYouComponent, super.hashCode());
  }


  /**
   * Names the JSON keys this class knows about. Three of them (backgroundReference, errorKey,
   * sortOrder) are not declared in this class, and stuffForYouComponent is not added here.
   */
  public static HashSet<String> openapiFields;
  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("backgroundReference");
    openapiFields.add("errorKey");
    openapiFields.add("sortOrder");
    openapiFields.add("featureItemImage");
    openapiFields.add("orderButtonComponentList");
    openapiFields.add("imageButtonComponentList");
    openapiFields.add("featuredActionImageButton");
  }

  public static HashSet<String> openapiRequiredFields;
  static {
    // Derived from openapiFields plus stuffForYouComponent through AppUtils.addAndNewSet, so it
    // must run after the block above fills openapiFields; static initializers run in textual
    // order, which guarantees that.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "stuffForYouComponent");
  }

  /**
  * Validates the JSON element and throws an exception if issues found
  *
  * @param jsonElement JSON element
  * @throws IllegalArgumentException if the JSON element is invalid with respect to MainPromoSectionComponentMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // A null element throws IllegalArgumentException listing the required-field set whenever
        // that set is non-empty.
        if (!MainPromoSectionComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", MainPromoSectionComponentMDTO.openapiRequiredFields.toString(), " in MainPromoSectionComponentMDTO is not found in the empty JSON string"));
        }
      }

      // From here the element must be a JSON object, because Gson's getAsJsonObject throws
      // IllegalStateException for arrays or primitives. Each field below is checked only when its
      // key is present and not JSON null, in declaration order, and the first failure propagates.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the optional field `featureItemImage`
      if (jsonObj.get("featureItemImage") != null && !jsonObj.get("featureItemImage").isJsonNull()) {
        CommonImageComponentMDTO.validateJsonElement(jsonObj.get("featureItemImage"));
      }
      // validate the optional field `orderButtonComponentList` (array)
      if (jsonObj.get("orderButtonComponentList") != null && !jsonObj.get("orderButtonComponentList").isJsonNull()) {
        JsonArray jsonArrayorderButtonComponentList = jsonObj.getAsJsonArray("orderButtonComponentList");
        if (jsonArrayorderButtonComponentList != null) {
          // ensure the json data is an array
          if (!jsonObj.get("orderButtonComponentList").isJsonArray()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `orderButtonComponentList` to be an array in the JSON string but got `", jsonObj.get("orderButtonComponentList").toString(), "`"));
          }

          for (int i = 0; i < jsonArrayorderButtonComponentList.size(); i++) {
            // Each array element goes to CommonButtonComponentMDTO.validateJsonElement, so one bad
            // button anywhere rejects the whole section, while an empty array passes with no
            // calls.
            CommonButtonComponentMDTO.validateJsonElement(jsonArrayorderButtonComponentList.get(i));
          }
        }
      }
      // validate the optional field `imageButtonComponentList` (array)
      if (jsonObj.get("imageButtonComponentList") != null && !jsonObj.get("imageButtonComponentList").isJsonNull()) {
        JsonArray jsonArrayimageButtonComponentList = jsonObj.getAsJsonArray("imageButtonComponentList");
        if (jsonArrayimageButtonComponentList != null) {
          // ensure the json data is an array
          if (!jsonObj.get("imageButtonComponentList").isJsonArray()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `imageButtonComponentList` to be an array in the JSON string but got `", jsonObj.get("imageButtonComponentList").toString(), "`"));
          }

          for (int i = 0; i < jsonArrayimageButtonComponentList.size(); i++) {
            // Same per-element validation as orderButtonComponentList, applied to the image button
            // list.
            CommonButtonComponentMDTO.validateJsonElement(jsonArrayimageButtonComponentList.get(i));
          }
        }
      }
      // validate the optional field `featuredActionImageButton` (array)
      if (jsonObj.get("featuredActionImageButton") != null && !jsonObj.get("featuredActionImageButton").isJsonNull()) {
        JsonArray jsonArrayfeaturedActionImageButton = jsonObj.getAsJsonArray("featuredActionImageButton");
        if (jsonArrayfeaturedActionImageButton != null) {
          // ensure the json data is an array
          if (!jsonObj.get("featuredActionImageButton").isJsonArray()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `featuredActionImageButton` to be an array in the JSON string but got `", jsonObj.get("featuredActionImageButton").toString(), "`"));
          }

          for (int i = 0; i < jsonArrayfeaturedActionImageButton.size(); i++) {
            // Same per-element validation, applied to the featuredActionImageButton list.
            CommonButtonComponentMDTO.validateJsonElement(jsonArrayfeaturedActionImageButton.get(i));
          }
        }
      }
      // validate the optional field `stuffForYouComponent`
      if (jsonObj.get("stuffForYouComponent") != null && !jsonObj.get("stuffForYouComponent").isJsonNull()) {
        // Recurses into the nested component's own validator, and any exception it throws
        // propagates out of this call uncaught.
        StuffForYouComponentMDTO.validateJsonElement(jsonObj.get("stuffForYouComponent"));
      }
  }

  /**
   * Gson factory that builds an adapter for any type assignable to this class and returns null
   * otherwise, so Gson tries the next registered factory.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!MainPromoSectionComponentMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'MainPromoSectionComponentMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory when it looks up the adapter, which yields the
       // next-in-line adapter for the class; calling getAdapter here would find this factory again
       // and recurse.
       final TypeAdapter<MainPromoSectionComponentMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(MainPromoSectionComponentMDTO.class));

       // nullSafe reads a JSON null as a null object and writes a null object as JSON null without
       // reaching MainPromoSectionComponentAdapter, which is given both the delegate and a
       // JsonElement adapter.
       return (TypeAdapter<T>) new MainPromoSectionComponentAdapter(thisAdapter, elementAdapter).nullSafe();
   }
 }

  /**
   * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<MainPromoSectionComponentMDTO> CREATOR = new ParcelCreator(2);

  @Override
  public int describeContents() {
    // Zero means the parcelled form carries no file descriptors.
    return 0;
  }

   @Override
   public void writeToParcel(Parcel p_OutParcel, int p_iFlags) {
    // Superclass state goes first, matching the super(p_Parcel) call in the Parcel constructor, so
    // both sides stay aligned. writeValue records a type tag with each value, which lets null
    // fields and lists round-trip.
    super.writeToParcel(p_OutParcel, p_iFlags);
        p_OutParcel.writeValue(this.featureItemImage);
        p_OutParcel.writeValue(this.orderButtonComponentList);
        p_OutParcel.writeValue(this.imageButtonComponentList);
        p_OutParcel.writeValue(this.featuredActionImageButton);
        p_OutParcel.writeValue(this.stuffForYouComponent);
   }

   /**
    * Reads back in exactly the write order, so swapping any two lines here or in writeToParcel
    * would hand values to the wrong fields or fail the casts. Class loaders come from the element
    * types so those classes can be resolved while unparcelling.
    */
   public MainPromoSectionComponentMDTO(Parcel p_Parcel) {
    super(p_Parcel);
        this.featureItemImage = (CommonImageComponentMDTO ) p_Parcel.readValue(CommonImageComponentMDTO.class.getClassLoader());
        this.orderButtonComponentList = (List<CommonButtonComponentMDTO> ) p_Parcel.readValue(CommonButtonComponentMDTO.class.getClassLoader());
        this.imageButtonComponentList = (List<CommonButtonComponentMDTO> ) p_Parcel.readValue(CommonButtonComponentMDTO.class.getClassLoader());
        this.featuredActionImageButton = (List<CommonButtonComponentMDTO> ) p_Parcel.readValue(CommonButtonComponentMDTO.class.getClassLoader());
        this.stuffForYouComponent = (StuffForYouComponentMDTO ) p_Parcel.readValue(StuffForYouComponentMDTO.class.getClassLoader());
   }
}

/*
 * Holds a featured-offers block: an optional sort order, an optional title image and an optional
 * list of offer cards. Gson maps the fields by @SerializedName. validateJsonElement checks the
 * nested title image and each card by calling their own validateJsonElement.
 * CustomTypeAdapterFactory wraps Gson's reflective delegate in a
 * FeaturedOffersComponentMdtoAdapter. For Android, writeToParcel writes the three fields in a
 * fixed order, and the Parcel constructor reads them back in that order, passing the nested
 * classes' loaders.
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

import lorrirex.GiftDtoParcelCreator;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class FeaturedOffersComponentMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_SORT_ORDER = "sortOrder";
  @SerializedName("sortOrder")
  private Integer sortOrder;

  public static final String SERIALIZED_NAME_TITLE_IMAGE = "titleImage";
  @SerializedName("titleImage")
  private CommonImageComponentMDTO titleImage;

  public static final String SERIALIZED_NAME_OFFER_CARD_COMPONENT_LIST = "offerCardComponentList";
  @SerializedName("offerCardComponentList")
  private List<OfferCardComponentMDTO> offerCardComponentList;

  public FeaturedOffersComponentMDTO() {
  }

  /**
   * Stores the caller's list itself rather than a copy, so later addOfferCardComponentListItem
   * calls add to that same list.
   */
  public FeaturedOffersComponentMDTO offerCardComponentList(List<OfferCardComponentMDTO> offerCardComponentList) {
    
    this.offerCardComponentList = offerCardComponentList;
    return this;
  }

  /**
   * Creates an ArrayList on the first add when no list is set, e.g. two adds on a fresh instance
   * leave a list of size 2.
   */
  public FeaturedOffersComponentMDTO addOfferCardComponentListItem(OfferCardComponentMDTO offerCardComponentListItem) {
    if (this.offerCardComponentList == null) {
      this.offerCardComponentList = new ArrayList<>();
    }
    this.offerCardComponentList.add(offerCardComponentListItem);
    return this;
  }

   /**
   * Get offerCardComponentList
   * @return offerCardComponentList
  **/
  @Nullable
  @Valid
  public List<OfferCardComponentMDTO> getOfferCardComponentList() {
    // Returns the stored list itself, or null if none was ever set or added to.
    return offerCardComponentList;
  }


  public void setOfferCardComponentList(List<OfferCardComponentMDTO> offerCardComponentList) {
    this.offerCardComponentList = offerCardComponentList;
  }


  public FeaturedOffersComponentMDTO sortOrder(Integer sortOrder) {
    
    this.sortOrder = sortOrder;
    return this;
  }

   /**
   * Get sortOrder
   * @return sortOrder
  **/
  @Nullable
  public Integer getSortOrder() {
    return sortOrder;
  }


  public void setSortOrder(Integer sortOrder) {
    this.sortOrder = sortOrder;
  }


  public FeaturedOffersComponentMDTO titleImage(CommonImageComponentMDTO titleImage) {
    
    this.titleImage = titleImage;
    return this;
  }

   /**
   * Get titleImage
   * @return titleImage
  **/
  @Nullable
  @Valid
  public CommonImageComponentMDTO getTitleImage() {
    return titleImage;
  }


  public void setTitleImage(CommonImageComponentMDTO titleImage) {
    this.titleImage = titleImage;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FeaturedOffersComponentMDTO featuredOffersComponentMDTO = (FeaturedOffersComponentMDTO) o;
    // List equality compares elements in order, so the same cards in a different order make two
    // instances unequal.
    return Objects.equals(this.sortOrder, featuredOffersComponentMDTO.sortOrder) &&
        Objects.equals(this.titleImage, featuredOffersComponentMDTO.titleImage) &&
        Objects.equals(this.offerCardComponentList, featuredOffersComponentMDTO.offerCardComponentList);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares.
    return Objects.hash(sortOrder, titleImage, offerCardComponentList);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FeaturedOffersComponentMDTO {\n");
    sb.append("    sortOrder: ").append(toIndentedString(sortOrder)).append("\n");
    sb.append("    titleImage: ").append(toIndentedString(titleImage)).append("\n");
    sb.append("    offerCardComponentList: ").append(toIndentedString(offerCardComponentList)).append("\n");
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
    // Indents the lines of nested titleImage and list output under their labels in toString.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * openapiRequiredFields stays empty because all three fields are optional.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("sortOrder");
    openapiFields.add("titleImage");
    openapiFields.add("offerCardComponentList");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to FeaturedOffersComponentMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // The required set is empty, so this branch never throws for this class.
        if (!FeaturedOffersComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException("The required field(s) " + FeaturedOffersComponentMDTO.openapiRequiredFields.toString() + " in FeaturedOffersComponentMDTO is not found in the empty JSON string");
        }
      }

        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the optional field `titleImage`
      if (jsonObj.get("titleImage") != null && !jsonObj.get("titleImage").isJsonNull()) {
        // Validates the image only when the key is present and not JSON null; an absent or null
        // title image is accepted.
        CommonImageComponentMDTO.validateJsonElement(jsonObj.get("titleImage"));
      }
      if (jsonObj.get("offerCardComponentList") != null && !jsonObj.get("offerCardComponentList").isJsonNull()) {
        JsonArray jsonArrayofferCardComponentList = jsonObj.getAsJsonArray("offerCardComponentList");
        if (jsonArrayofferCardComponentList != null) {
          // ensure the json data is an array
          if (!jsonObj.get("offerCardComponentList").isJsonArray()) {
            throw new IllegalArgumentException("Expected the field `offerCardComponentList` to be an array in the JSON string but got `" + jsonObj.get("offerCardComponentList").toString() + "`");
          }

          // validate the optional field `offerCardComponentList` (array)
          for (int i = 0; i < jsonArrayofferCardComponentList.size(); i++) {
            // Validates each card in index order; the first invalid card's exception propagates
            // and stops the loop, so later cards are not checked.
            OfferCardComponentMDTO.validateJsonElement(jsonArrayofferCardComponentList.get(i));
          }
        }
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null lets Gson try other factories for unrelated types.
       if (!FeaturedOffersComponentMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'FeaturedOffersComponentMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, so the reflective adapter does not recurse back
       // into create.
       final TypeAdapter<FeaturedOffersComponentMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(FeaturedOffersComponentMDTO.class));

       // nullSafe handles JSON null and null objects before the wrapped adapter is reached.
       return (TypeAdapter<T>) new FeaturedOffersComponentMdtoAdapter(thisAdapter,
           elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of FeaturedOffersComponentMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of FeaturedOffersComponentMDTO
   * @throws IOException if the JSON string is invalid with respect to FeaturedOffersComponentMDTO
   */
  public static FeaturedOffersComponentMDTO fromJson(String jsonString) throws IOException {
    // Relies on the shared Gson from JSON.getGson(). Gson returns null for a null or empty string.
    return JSON.getGson().fromJson(jsonString, FeaturedOffersComponentMDTO.class);
  }

  /**
   * Convert an instance of FeaturedOffersComponentMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  //region Parcel support
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // This write order must match the reads in the Parcel constructor; writeValue tags each value
    // with its type, so null fields are allowed.
    parcel.writeValue(sortOrder);
    parcel.writeValue(titleImage);
    parcel.writeValue(offerCardComponentList);
  }

  /**
   * Android finds this static CREATOR field by name when it rebuilds instances from a Parcel.
   */
  public static final Parcelable.Creator<FeaturedOffersComponentMDTO> CREATOR = new GiftDtoParcelCreator(16);


  /**
   * The unchecked cast is needed because readValue returns Object; the list's element type is not
   * checked at run time.
   */
  @SuppressWarnings("unchecked")
  public FeaturedOffersComponentMDTO(Parcel in) {
    this.sortOrder = (Integer) in.readValue(null);
    // The nested classes' own loaders are passed so that the Parcelable classes written into the
    // parcel can be found while reading it back.
    this.titleImage = (CommonImageComponentMDTO) in.readValue(CommonImageComponentMDTO.class.getClassLoader());
    this.offerCardComponentList = (List<OfferCardComponentMDTO>) in.readValue(OfferCardComponentMDTO.class.getClassLoader());
  }
  //endregion Parcel support
}

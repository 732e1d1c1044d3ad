/*
 * Carries two lists, animationImages of strings and giftValues of integers, on top of the state
 * inherited from DeliveredContentMDTO. It moves them in and out of JSON through the shared Gson
 * from JSON.getGson(), and across Android Parcels. Incoming JSON passes through the adapter built
 * by CustomTypeAdapterFactory, and validateJsonElement checks the parsed tree against the static
 * key sets filled once in the static block. Parcel writing puts the parent's state first and then
 * the two lists, and the Parcel constructor must read them back in that same order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.AppUtils;
import app.binding.StringHelpers;
import lorrirex.GiftDtoParcelCreator;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * GiftThemeTileContentMDTO
 */
public class GiftThemeTileContentMDTO extends DeliveredContentMDTO implements Parcelable {
  /**
   * Bound to the JSON key animationImages; it stays null until it is set, added to, or read from
   * JSON or a Parcel.
   */
  @SerializedName("animationImages")
  private List<String> animationImages;

  @SerializedName("giftValues")
  private List<Integer> giftValues;

  /**
   * Android finds this static field by the exact name CREATOR when unparceling, so it must keep
   * that name and stay public static final.
   */
  public static final Parcelable.Creator<GiftThemeTileContentMDTO> CREATOR = new GiftDtoParcelCreator(28);

  /**
   * Gson uses this no-argument constructor when one exists, which leaves both lists null until the
   * JSON fills them.
   */
  public GiftThemeTileContentMDTO() {}

  /**
   * Parses with the shared Gson instance, so whichever adapters it has registered apply here; Gson
   * returns null for a literal null JSON text instead of throwing.
   */
  public static GiftThemeTileContentMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, GiftThemeTileContentMDTO.class);
  }

  /**
   * Indents every line after the first by four spaces so nested toString output lines up: the text
   * a, line break, b comes back as a, line break, four spaces, b. A null value prints as the word
   * null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static final String SERIALIZED_NAME_ANIMATION_IMAGES = "animationImages";

  public static final String SERIALIZED_NAME_GIFT_VALUES = "giftValues";

  // a set of all properties/fields (JSON key names)
  public static HashSet<String> openapiFields;

  // a set of required properties/fields (JSON key names)
  public static  HashSet<String> openapiRequiredFields;
  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<>();
    // The keys before animationImages have no field in this class, so the set names every key the
    // JSON object may carry, not only the two declared here.
    openapiFields.add("imageName");
    openapiFields.add("isFeatured");
    openapiFields.add("sortOrder");
    openapiFields.add("action");
    openapiFields.add("buttons");
    openapiFields.add("description");
    openapiFields.add("itemEvent");
    openapiFields.add("backgroundImage");
    openapiFields.add("darkText");
    openapiFields.add("animationImages");
    // The required set comes back from AppUtils.addAndNewSet, and the adds below put both list
    // keys in it; HashSet.add ignores a key already present, so repeating giftValues leaves one
    // entry.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "giftValues");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields.add("animationImages");
    openapiRequiredFields.add("giftValues");
  }
  /**
   * A container for deserializing Json
   */
  @SuppressWarnings("all")
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

       // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
       // next factory.
       if (!GiftThemeTileContentMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'GiftThemeTileContentMDTO' and its subtypes
       }

       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory during the lookup, so the factory does not hand
       // back its own adapter and recurse.
       final TypeAdapter<GiftThemeTileContentMDTO> thisAdapter
                        = gson.getDelegateAdapter(this,
                                                  TypeToken.get(GiftThemeTileContentMDTO.class)
                                                           );
       // nullSafe makes a JSON null read as a null object, and a null object write as JSON null,
       // without reaching the wrapped adapter.
       return (TypeAdapter<T>) new GiftThemeTileValidatingAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to GiftThemeTileContentMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // The static block always puts keys in the required set, so a null element takes this
        // branch and throws.
        if (!GiftThemeTileContentMDTO.openapiRequiredFields.isEmpty()) { // has required field(s) but none were passed
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
                                                                          GiftThemeTileContentMDTO.openapiRequiredFields.toString(),
                                                                          " in GiftThemeTileContentMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : GiftThemeTileContentMDTO.openapiRequiredFields) {
        // A key present with a JSON null value returns JsonNull rather than null, so it passes
        // this presence check and is caught by the array checks below. getAsJsonObject throws
        // IllegalStateException if the element is not an object, such as a top-level array.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `",
                                                                   requiredField,
                                                                   "` is not found in the JSON string: ",
                                                                   jsonElement.toString()));
        }
      }

      JsonObject jsonObj = jsonElement.getAsJsonObject();

      /**
       * animationImages
       */
      if (jsonObj.get("animationImages") == null) {
        throw new IllegalArgumentException("Expected the field `linkedContent` to be an array in the JSON string but got `null`");
      }

      // Example: {"animationImages": "x", "giftValues": [1]} gets past the presence loop but fails
      // here, because a string is not an array. Element contents are not type-checked, so [1,
      // true] would pass.
      if (!jsonObj.get("animationImages").isJsonArray()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `animationImages` to be an array in the JSON string but got `",
                                                                        jsonObj.get("animationImages").toString(),
                                                                        "`"));
      }
      /**
       * giftValues
       */
      if (jsonObj.get("giftValues") == null) {
        throw new IllegalArgumentException("Expected the field `linkedContent` to be an array in the JSON string but got `null`");
      }

      // This is the same shape check for giftValues; it runs only after animationImages has
      // passed, so the first failing list decides the message.
      if (!jsonObj.get("giftValues").isJsonArray()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `giftValues` to be an array in the JSON string but got `",
                                                                        jsonObj.get("giftValues").toString(),
                                                                        "`"));
      }
  }

  /**
   * Creates the list lazily on the first add and then appends to whatever list is held. A list
   * given to the setter or fluent setter is therefore changed in place, and an unmodifiable one
   * throws UnsupportedOperationException.
   */
  public GiftThemeTileContentMDTO addAnimationImagesItem(String animationImagesItem) {
    if (this.animationImages == null) {
      this.animationImages = new ArrayList<>();
    }
    this.animationImages.add(animationImagesItem);
    return this;
  }

   /**
   * Get animationImages
   *
   * @return animationImages
   **/
  @Nonnull
  @NotNull
  public List<String> getAnimationImages() {
    // Returns the held list itself, not a copy, so changes made by the caller show up in this
    // object.
    return animationImages;
  }

  public GiftThemeTileContentMDTO addGiftValuesItem(Integer giftValuesItem) {
    if (this.giftValues == null) {
      this.giftValues = new ArrayList<>();
    }
    this.giftValues.add(giftValuesItem);
    return this;
  }

   /**
   * Get giftValues
   *
   * @return giftValues
   **/
  @Nonnull
  @NotNull
  public List<Integer> getGiftValues() {
    return giftValues;
  }

  /**
   * Fluent form of the setter: stores the reference as given, null included, and returns this for
   * chaining.
   */
  public GiftThemeTileContentMDTO animationImages(List<String> animationImages) {
    this.animationImages = animationImages;
    return this;
  }

  public GiftThemeTileContentMDTO giftValues(List<Integer> giftValues) {
    this.giftValues = giftValues;
    return this;
  }

  /**
   * Stores the caller's list by reference, so later changes on either side are shared.
   */
  public void setAnimationImages(List<String> animationImages) {
    this.animationImages = animationImages;
  }

  public void setGiftValues(List<Integer> giftValues) {
    this.giftValues = giftValues;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain instance, even with the same lists.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GiftThemeTileContentMDTO giftThemeTileContentMDTO = (GiftThemeTileContentMDTO) o;
    // Both lists are compared element by element through List.equals, and the parent's fields must
    // match too through super.equals.
    return Objects.equals(this.animationImages, giftThemeTileContentMDTO.animationImages) &&
        Objects.equals(this.giftValues, giftThemeTileContentMDTO.giftValues) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Folds the parent hash in, so objects that are equal under equals, which also checks the
    // parent, get equal hashes.
    return Objects.hash(animationImages, giftValues, super.hashCode());
  }

  @Override
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GiftThemeTileContentMDTO {\n");
    // The parent's text is nested inside this one, indented by toIndentedString.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    animationImages: ").append(toIndentedString(animationImages)).append("\n");
    sb.append("    giftValues: ").append(toIndentedString(giftValues)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public int describeContents() {
    // Zero flags that the parcelled data holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parent writes first, and the Parcel constructor calls super(in) first. Both sides must
    // keep this order or the values shift into the wrong fields.
    super.writeToParcel(dest, flags);
    dest.writeValue(animationImages);
    dest.writeValue(giftValues);
  }

  public GiftThemeTileContentMDTO(Parcel in) {
    super(in);
    // Reads the two lists in the order writeToParcel wrote them; the casts are unchecked, so a
    // wrong element type only fails later, when an element is used.
    this.animationImages = (List<String>) in.readValue(null);
    this.giftValues = (List<Integer>) in.readValue(null);
  }

}

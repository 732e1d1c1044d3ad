/*
 * Holds an image's name and description as two strings, converted to and from JSON through the
 * shared Gson from JSON.getGson() and to and from an Android Parcel. validateJsonElement checks a
 * raw JsonElement: both keys must be present and each must be a JSON primitive.
 * CustomTypeAdapterFactory hooks the class into Gson by passing Gson's default adapter for it,
 * together with a JsonElement adapter, to ImageMdtoAdapter.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.StringHelpers;
import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.LoyaltyDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * ImageMDTO
 */
public class ImageMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_IMAGE_NAME = "imageName";
  @SerializedName(SERIALIZED_NAME_IMAGE_NAME)
  private String imageName;

  public static final String SERIALIZED_NAME_IMAGE_DESCRIPTION = "imageDescription";
  @SerializedName(SERIALIZED_NAME_IMAGE_DESCRIPTION)
  private String imageDescription;

  public ImageMDTO() {
  }

  /**
   * Create an instance of ImageMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of ImageMDTO
   */
  public static ImageMDTO fromJson(String jsonString) throws IOException {
    // Uses the shared Gson, so adapters registered there apply; the JSON text null yields null and
    // malformed input makes Gson throw.
    return JSON.getGson().fromJson(jsonString, ImageMDTO.class);
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Shifts every line after the first right by four spaces so nested output lines up in
    // toString; "x\ny" becomes "x\n    y", and null prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // The static block puts imageName and imageDescription into the required set, so unless
        // that public set is changed a null element fails here.
        if (!ImageMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", ImageMDTO.openapiRequiredFields.toString(), " in ImageMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : ImageMDTO.openapiRequiredFields) {
        // Only key presence is tested: a key mapped to JSON null counts as present, and
        // getAsJsonObject throws IllegalStateException when the element is not an object.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // A primitive is a string, number or boolean, so {"imageName": 5} passes, while
      // {"imageName": null}, an object or an array throws here.
      if ((jsonObj.get("imageName") != null && !jsonObj.get("imageName").isJsonPrimitive())) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `imageName` to be a primitive type in the JSON string but got `", jsonObj.get("imageName").toString(), "`"));
      }
      // Same rule for the description; for example {"imageName":"a","imageDescription":[]} throws
      // at this check.
      if ((jsonObj.get("imageDescription") != null && !jsonObj.get("imageDescription").isJsonPrimitive())) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `imageDescription` to be a primitive type in the JSON string but got `", jsonObj.get("imageDescription").toString(), "`"));
      }
  }


  /**
   * Get imageDescription
   * @return imageDescription
  */
  @Nonnull
 @NotNull public String getImageDescription() {
    // Returns the field unchanged, so it is null until set or parsed; @NotNull is enforced only
    // when a Bean Validation run checks the object.
    return imageDescription;
  }


  public void setImageDescription(String imageDescription) {
    this.imageDescription = imageDescription;
  }


  /**
   * Returns this so calls chain, as in new ImageMDTO().imageName("a").imageDescription("b").
   */
  public ImageMDTO imageDescription(String imageDescription) {
    this.imageDescription = imageDescription;
    return this;
  }

  /**
   * Get imageName
   * @return imageName
  */
  @Nonnull
 @NotNull public String getImageName() {
    return imageName;
  }


  public void setImageName(String imageName) {
    this.imageName = imageName;
  }


  public ImageMDTO imageName(String imageName) {
    this.imageName = imageName;
    return this;
  }

  /**
   * Convert an instance of ImageMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class check keeps equality symmetric with subclasses; Objects.equals below lets two
    // null fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ImageMDTO imageMDTO = (ImageMDTO) o;
    return Objects.equals(this.imageName, imageMDTO.imageName) &&
        Objects.equals(this.imageDescription, imageMDTO.imageDescription);
  }

  @Override
  public int hashCode() {
    // Covers the same two fields as equals, so equal objects always share a hash code.
    return Objects.hash(imageName, imageDescription);
  }

  @Override
  public String toString() {
    return StringHelpers.appendTwo(
        new StringBuilder("class ImageMDTO {\n    imageName: ").append(toIndentedString(imageName))
            .append("\n    imageDescription: "),
        toIndentedString(imageDescription),
        "\n}");
  }

  /**
   * Public and mutable, so edits to these sets change what validateJsonElement demands of every
   * input.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("imageName");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "imageDescription");
    // Adds both required keys to the set addAndNewSet returned; adding a key already present
    // leaves a HashSet unchanged.
    openapiRequiredFields.add("imageName");
    openapiRequiredFields.add("imageDescription");
  }

  @Override
  public int describeContents() {
    // Zero marks that no file descriptors or other special objects are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The Parcel constructor reads these two values back in this same order; swapping the order on
    // one side only would swap name and description.
    out.writeValue(imageName);
    out.writeValue(imageDescription);
  }

  /**
   * Android finds this public static CREATOR field by name when rebuilding an ImageMDTO from a
   * parcel.
   */
  public static final Parcelable.Creator<ImageMDTO> CREATOR = new LoyaltyDtoParcelCreator(13);

  public ImageMDTO(Parcel in){
    // The null class loader suffices for strings; the reads mirror writeToParcel's order exactly.
    this.imageName = (String) in.readValue(null);
    this.imageDescription = (String) in.readValue(null);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null lets Gson fall through to other factories for every unrelated type.
       if (!ImageMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'ImageMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory, so the wrapped adapter is Gson's default one and
       // create is not re-entered.
       final TypeAdapter<ImageMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ImageMDTO.class));

       // nullSafe handles JSON null and null objects itself before the inner adapter sees them.
       return (TypeAdapter<T>) new ImageMdtoAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

}

/*
 * Holds the data for one fuel-savings card and moves it between Gson JSON, Android Parcels and a
 * readable string form. JSON goes through the shared Gson from JSON.getGson(). Gson picks up
 * CustomTypeAdapterFactory, which wraps the default reflective adapter together with a JsonElement
 * adapter, and validateJsonElement checks raw JSON shape, handing nested objects to their own DTO
 * validators. Parcel support writes the seven fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. The static openapiFields and openapiRequiredFields sets are
 * shared by every instance and are filled once, when the class loads.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.GiftDtoParcelCreator;
import app.binding.StringHelpers;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * A mutable bean with seven nullable fields; each has a fluent method that returns this for
 * chaining and a plain void setter.
 */
public class FuelSavingsCardComponentMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_SORT_ORDER = "sortOrder";

  @SerializedName(SERIALIZED_NAME_SORT_ORDER)
  private Integer sortOrder;

  public static final String SERIALIZED_NAME_TITLE_IMAGE = "titleImage";

  @SerializedName(SERIALIZED_NAME_TITLE_IMAGE)
  private CommonImageComponentMDTO titleImage;

  public static final String SERIALIZED_NAME_TITLE = "title";

  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  public static final String SERIALIZED_NAME_NOTE = "note";

  @SerializedName(SERIALIZED_NAME_NOTE)
  private String note;

  public static final String SERIALIZED_NAME_REDEEM_FOR_FUEL_SAVINGS = "redeemForFuelSavings";

  @SerializedName(SERIALIZED_NAME_REDEEM_FOR_FUEL_SAVINGS)
  private CommonButtonComponentMDTO redeemForFuelSavings;

  public static final String SERIALIZED_NAME_VIEW_FUEL_SAVINGS = "viewFuelSavings";

  @SerializedName(SERIALIZED_NAME_VIEW_FUEL_SAVINGS)
  private CommonButtonComponentMDTO viewFuelSavings;

  public static final String SERIALIZED_NAME_CONVERT_ALL_POINTS_TO_FUEL_SAVINGS = "convertAllPointsToFuelSavings";

  @SerializedName(SERIALIZED_NAME_CONVERT_ALL_POINTS_TO_FUEL_SAVINGS)
  private PointsToFuelSavingsMDTO convertAllPointsToFuelSavings;

  /**
   * Leaves every field null; Gson's reflective adapter fills them after creating the object.
   */
  public FuelSavingsCardComponentMDTO() {
  }

  /**
   * Returns this so calls can be chained, e.g. new
   * FuelSavingsCardComponentMDTO().sortOrder(1).title("x").
   */
  public FuelSavingsCardComponentMDTO sortOrder(Integer sortOrder) {
    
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


  /**
   * Same assignment as the fluent sortOrder(..), but returns nothing, for bean-style callers.
   */
  public void setSortOrder(Integer sortOrder) {
    this.sortOrder = sortOrder;
  }


  public FuelSavingsCardComponentMDTO titleImage(CommonImageComponentMDTO titleImage) {
    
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


  public FuelSavingsCardComponentMDTO title(String title) {
    
    this.title = title;
    return this;
  }

   /**
   * Get title
   * @return title
  **/
  @Nullable
  public String getTitle() {
    return title;
  }


  public void setTitle(String title) {
    this.title = title;
  }


  public FuelSavingsCardComponentMDTO note(String note) {
    
    this.note = note;
    return this;
  }

   /**
   * Get note
   * @return note
  **/
  @Nullable
  public String getNote() {
    return note;
  }


  public void setNote(String note) {
    this.note = note;
  }


  public FuelSavingsCardComponentMDTO redeemForFuelSavings(CommonButtonComponentMDTO redeemForFuelSavings) {
    
    this.redeemForFuelSavings = redeemForFuelSavings;
    return this;
  }

   /**
   * Get redeemForFuelSavings
   * @return redeemForFuelSavings
  **/
  @Nullable
  @Valid
  public CommonButtonComponentMDTO getRedeemForFuelSavings() {
    return redeemForFuelSavings;
  }


  public void setRedeemForFuelSavings(CommonButtonComponentMDTO redeemForFuelSavings) {
    this.redeemForFuelSavings = redeemForFuelSavings;
  }


  public FuelSavingsCardComponentMDTO viewFuelSavings(CommonButtonComponentMDTO viewFuelSavings) {
    
    this.viewFuelSavings = viewFuelSavings;
    return this;
  }

   /**
   * Get viewFuelSavings
   * @return viewFuelSavings
  **/
  @Nullable
  @Valid
  public CommonButtonComponentMDTO getViewFuelSavings() {
    return viewFuelSavings;
  }


  public void setViewFuelSavings(CommonButtonComponentMDTO viewFuelSavings) {
    this.viewFuelSavings = viewFuelSavings;
  }


  public FuelSavingsCardComponentMDTO convertAllPointsToFuelSavings(PointsToFuelSavingsMDTO convertAllPointsToFuelSavings) {
    
    this.convertAllPointsToFuelSavings = convertAllPointsToFuelSavings;
    return this;
  }

   /**
   * Get convertAllPointsToFuelSavings
   * @return convertAllPointsToFuelSavings
  **/
  @Nullable
  @Valid
  public PointsToFuelSavingsMDTO getConvertAllPointsToFuelSavings() {
    return convertAllPointsToFuelSavings;
  }


  public void setConvertAllPointsToFuelSavings(PointsToFuelSavingsMDTO convertAllPointsToFuelSavings) {
    this.convertAllPointsToFuelSavings = convertAllPointsToFuelSavings;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass() rather than instanceof, so an instance of a subclass is never equal to an
    // instance of this class, even with the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FuelSavingsCardComponentMDTO fuelSavingsCardComponent = (FuelSavingsCardComponentMDTO) o;
    // Objects.equals treats two null fields as equal, so two freshly constructed, empty instances
    // are equal.
    return Objects.equals(this.sortOrder, fuelSavingsCardComponent.sortOrder) &&
        Objects.equals(this.titleImage, fuelSavingsCardComponent.titleImage) &&
        Objects.equals(this.title, fuelSavingsCardComponent.title) &&
        Objects.equals(this.note, fuelSavingsCardComponent.note) &&
        Objects.equals(this.redeemForFuelSavings, fuelSavingsCardComponent.redeemForFuelSavings) &&
        Objects.equals(this.viewFuelSavings, fuelSavingsCardComponent.viewFuelSavings) &&
        Objects.equals(this.convertAllPointsToFuelSavings, fuelSavingsCardComponent.convertAllPointsToFuelSavings);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, so equal instances always get equal hash
    // codes.
    return Objects.hash(sortOrder, titleImage, title, note, redeemForFuelSavings, viewFuelSavings, convertAllPointsToFuelSavings);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FuelSavingsCardComponentMDTO {\n");
    // Nested DTOs go through toIndentedString, so their own multi-line toString output lines up
    // under this object's indentation.
    sb.append("    sortOrder: ").append(toIndentedString(sortOrder)).append("\n");
    sb.append("    titleImage: ").append(toIndentedString(titleImage)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    note: ").append(toIndentedString(note)).append("\n");
    sb.append("    redeemForFuelSavings: ").append(toIndentedString(redeemForFuelSavings)).append("\n");
    sb.append("    viewFuelSavings: ").append(toIndentedString(viewFuelSavings)).append("\n");
    sb.append("    convertAllPointsToFuelSavings: ").append(toIndentedString(convertAllPointsToFuelSavings)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints the literal "null" for unset fields instead of throwing.
    if (o == null) {
      return "null";
    }
    // Example: a nested value printing "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n
    // }", one level deeper than its parent.
    return o.toString().replace("\n", "\n    ");
  }

    /**
     * Convert an instance of FuelSavingsCardComponentMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        // Uses the shared Gson, so any registered adapter factories, including
        // CustomTypeAdapterFactory, take part in the output.
        return JSON.getGson().toJson(this);
    }

    /**
     * Create an instance of FuelSavingsCardComponentMDTO given an JSON string
     */
    public static FuelSavingsCardComponentMDTO fromJson(String jsonString) throws IOException {
        // Parsing goes through the same shared Gson; malformed JSON surfaces as a Gson exception,
        // not as the declared IOException.
        return JSON.getGson().fromJson(jsonString, FuelSavingsCardComponentMDTO.class);
    }
    /**
     * JSON key names this model knows about; public and mutable, so changes made anywhere affect
     * every later check.
     */
    public static HashSet<String> openapiFields;
    /**
     * Filled by the helper call in the static block; validateJsonElement only checks whether this
     * set is empty.
     */
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        // These strings must match the SERIALIZED_NAME_* constants above.
        openapiFields.add("sortOrder");
        openapiFields.add("titleImage");
        openapiFields.add("title");
        openapiFields.add("note");
        openapiFields.add("redeemForFuelSavings");
        openapiFields.add("viewFuelSavings");

        // adds the last field and yields the (empty) set of required properties/fields
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "convertAllPointsToFuelSavings");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Element is invalid with respect to FuelSavingsCardComponentMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
          // validate the required field(s)
          if (jsonElement == null) {
            // A null element is rejected here only when at least one field is listed as required.
            if (!FuelSavingsCardComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
              throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", FuelSavingsCardComponentMDTO.openapiRequiredFields.toString(), " in FuelSavingsCardComponentMDTO is not found in the empty JSON string"));
            }
          }
          // getAsJsonObject throws IllegalStateException when the element is a JSON array or
          // primitive rather than an object.
          JsonObject jsonObj = jsonElement.getAsJsonObject();
          // validate the optional field `titleImage`
          if (jsonObj.get("titleImage") != null && !jsonObj.get("titleImage").isJsonNull()) {
            CommonImageComponentMDTO.validateJsonElement(jsonObj.get("titleImage"));
          }
          // A key that is missing or set to JSON null passes. Any primitive passes too, so
          // "title": 5 is accepted, but "title": {"a":1} throws.
          if (jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull() && !jsonObj.get("title").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `title` to be a primitive type in the JSON string but got `", jsonObj.get("title").toString(), "`"));
          }
          if (jsonObj.get("note") != null && !jsonObj.get("note").isJsonNull() && !jsonObj.get("note").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `note` to be a primitive type in the JSON string but got `", jsonObj.get("note").toString(), "`"));
          }
          // A present, non-null redeemForFuelSavings is checked by CommonButtonComponentMDTO's own
          // validator, which may throw for its nested content.
          if (jsonObj.get("redeemForFuelSavings") != null && !jsonObj.get("redeemForFuelSavings").isJsonNull()) {
            CommonButtonComponentMDTO.validateJsonElement(jsonObj.get("redeemForFuelSavings"));
          }
          // validate the optional field `viewFuelSavings`
          if (jsonObj.get("viewFuelSavings") != null && !jsonObj.get("viewFuelSavings").isJsonNull()) {
            CommonButtonComponentMDTO.validateJsonElement(jsonObj.get("viewFuelSavings"));
          }
          // validate the optional field `convertAllPointsToFuelSavings`
          if (jsonObj.get("convertAllPointsToFuelSavings") != null && !jsonObj.get("convertAllPointsToFuelSavings").isJsonNull()) {
            PointsToFuelSavingsMDTO.validateJsonElement(jsonObj.get("convertAllPointsToFuelSavings"));
          }
      }


      /**
       * Gson calls create for every type it resolves; this factory answers only for this class and
       * its subclasses.
       */
      public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
          @SuppressWarnings("unchecked")
          @Override
          public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
             // Returning null makes Gson go on to the next registered factory for unrelated types.
             if (!FuelSavingsCardComponentMDTO.class.isAssignableFrom(type.getRawType())) {
                 return null; // this class only serializes 'FuelSavingsCardComponentMDTO' and its subtypes
             }
             // The JsonElement adapter lets the wrapping adapter read raw JSON as a tree before it
             // is bound to fields.
             final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
             // getDelegateAdapter skips this factory, so asking for the reflective adapter does
             // not loop back into create.
             final TypeAdapter<FuelSavingsCardComponentMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(FuelSavingsCardComponentMDTO.class));
             // nullSafe() writes a null object as JSON null and reads JSON null back as null
             // without calling the wrapped adapter.
             return (TypeAdapter<T>) new FuelSavingsCardComponentTypeAdapter(thisAdapter, elementAdapter).nullSafe();
          }
      }

  /**
   * Returns 0: the Parcel holds no file descriptors.
   */
  @Override
  public int describeContents() { return 0; }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue writes a type tag before each value, so null fields survive the trip; this order
    // must match the Parcel constructor.
    dest.writeValue(sortOrder);
    dest.writeValue(titleImage);
    dest.writeValue(title);
    dest.writeValue(note);
    dest.writeValue(redeemForFuelSavings);
    dest.writeValue(viewFuelSavings);
    dest.writeValue(convertAllPointsToFuelSavings);
  }

  public FuelSavingsCardComponentMDTO(Parcel in) {
    // Reads in exactly the order writeToParcel wrote; reordering either method would put values
    // into the wrong fields or fail the casts.
    sortOrder = (Integer)in.readValue(null);
    // Nested Parcelable DTOs need a class loader that can find their classes; Integer and String
    // work with null.
    titleImage = (CommonImageComponentMDTO)in.readValue(CommonImageComponentMDTO.class.getClassLoader());
    title = (String)in.readValue(null);
    note = (String)in.readValue(null);
    redeemForFuelSavings = (CommonButtonComponentMDTO)in.readValue(CommonButtonComponentMDTO.class.getClassLoader());
    viewFuelSavings = (CommonButtonComponentMDTO)in.readValue(CommonButtonComponentMDTO.class.getClassLoader());
    convertAllPointsToFuelSavings = (PointsToFuelSavingsMDTO)in.readValue(PointsToFuelSavingsMDTO.class.getClassLoader());
  }

  /**
   * Android finds Parcelables through this static CREATOR field, which rebuilds instances from a
   * Parcel.
   */
  public static final Parcelable.Creator<FuelSavingsCardComponentMDTO> CREATOR = new GiftDtoParcelCreator(23);
}

/*
 * Holds one fuel grade, a price and a description, as a data object for JSON and Android parcels.
 * validateJsonElement checks a parsed tree for the required keys and checks that description is a
 * primitive. CustomTypeAdapterFactory wraps Gson's next adapter in FuelGradeAdapter. writeToParcel
 * and the Parcel constructor must keep the same order: price, then description.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class FuelGradeMDTO implements Parcelable {
  public static final Parcelable.Creator<FuelGradeMDTO> CREATOR = new CreatorFactory(19);

  public static final String SERIALIZED_NAME_PRICE = "price";
  @SerializedName(SERIALIZED_NAME_PRICE)
  private Double price;

  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  @SerializedName(SERIALIZED_NAME_DESCRIPTION)
  private String description;

  public FuelGradeMDTO() {
  }

  /**
   * Fluent setter that returns this for chaining, e.g. new
   * FuelGradeMDTO().price(1.85).description("Premium").
   */
  public FuelGradeMDTO price(Double price) {
    this.price = price;
    return this;
  }

   /**
   * Get price
   * @return price
  **/
  @jakarta.annotation.Nonnull
  @NotNull
  public Double getPrice() {
    // Returns the boxed field as it is, so callers that unbox it get a NullPointerException while
    // it is unset.
    return price;
  }


  public void setPrice(Double price) {
    this.price = price;
  }


  public FuelGradeMDTO description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @jakarta.annotation.Nonnull
  @NotNull
  public String getDescription() {
    return description;
  }


  public void setDescription(String description) {
    this.description = description;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FuelGradeMDTO fuelGradeMDTO = (FuelGradeMDTO) o;
    // Objects.equals on Double uses Double.equals, so NaN equals NaN while 0.0 and -0.0 are not
    // equal.
    return Objects.equals(this.price, fuelGradeMDTO.price) &&
        Objects.equals(this.description, fuelGradeMDTO.description);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields as equals, so objects that compare equal share a hash code.
    return Objects.hash(price, description);
  }

  @Override
  public String toString() {
    return MessageFormatter.appendAndBuild(new StringBuilder("class FuelGradeMDTO {\n    price: ").append(toIndentedString(price))
            .append("\n    description: "), toIndentedString(description), "\n}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents each line after the first by four spaces, e.g. "x\ny" becomes "x\n    y". A null
    // prints as null.
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // openapi spec fields
    openapiFields = new HashSet<String>();
    openapiFields.add("price");

    // openapi spec required fields
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "description");
    // Adding to a HashSet ignores names that are already present, so the required set holds at
    // least price and description.
    openapiRequiredFields.add("price");
    openapiRequiredFields.add("description");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!FuelGradeMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", FuelGradeMDTO.openapiRequiredFields.toString(), " in FuelGradeMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : FuelGradeMDTO.openapiRequiredFields) {
        // get is null only for a missing key. An explicit JSON null passes here, and a non-object
        // element makes getAsJsonObject throw IllegalStateException.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Only description is type-checked. JSON null fails, while a number passes as a primitive.
      // price is checked only for presence, so a string price is left for Gson to reject or
      // convert.
      if (!jsonObj.get("description").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `description` to be a primitive type in the JSON string but got `", jsonObj.get("description").toString(), "`"));
      }
  }

  /**
   * Create an instance of FuelGradeMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of FuelGradeMDTO
   */
  public static FuelGradeMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, FuelGradeMDTO.class);
  }

  /**
   * Convert an instance of FuelGradeMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null passes other types on to Gson's next factory. Subclasses of FuelGradeMDTO
      // also match.
      if (!FuelGradeMDTO.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory, so the wrapped adapter is the next one and create
      // isn't entered again for the same lookup.
      final TypeAdapter<FuelGradeMDTO> thisAdapter
              = gson.getDelegateAdapter(CustomTypeAdapterFactory.this, TypeToken.get(FuelGradeMDTO.class));

      // nullSafe handles JSON null on both read and write before the wrapped adapter is reached.
      return (TypeAdapter<T>) new FuelGradeAdapter(thisAdapter, elementAdapter).nullSafe();

    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue stores a type tag with each value, so a null price or description round-trips as
    // null.
    dest.writeValue(price);
    dest.writeValue(description);
  }

  public FuelGradeMDTO(Parcel in) {
    // Reads in the order that writeToParcel wrote. The default loader is enough for Double and
    // String.
    price = (Double)in.readValue(null);
    description = (String)in.readValue(null);
  }

}

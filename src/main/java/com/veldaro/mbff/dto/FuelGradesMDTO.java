/*
 * Carries the fuel grades as two views: sortedFuelGrades, a list of FuelGradeMDTO, and fuelGrades,
 * a map from name to price. The two are stored separately, and nothing here keeps them in step.
 * validateJsonElement requires both keys, checks that sortedFuelGrades is an array, and validates
 * each item with FuelGradeMDTO.validateJsonElement. CustomTypeAdapterFactory wraps Gson's next
 * adapter in FuelGradesAdapter. Parceling writes the list and then the map, and the Parcel
 * constructor reads them in that order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FuelGradesMDTO implements Parcelable {
  public static final Parcelable.Creator<FuelGradesMDTO> CREATOR = new CreatorFactory(20);

  public static final String SERIALIZED_NAME_SORTED_FUEL_GRADES = "sortedFuelGrades";
  @SerializedName(SERIALIZED_NAME_SORTED_FUEL_GRADES)
  private List<FuelGradeMDTO> sortedFuelGrades;

  public static final String SERIALIZED_NAME_FUEL_GRADES = "fuelGrades";
  @SerializedName(SERIALIZED_NAME_FUEL_GRADES)
  private Map<String, Double> fuelGrades;

  public FuelGradesMDTO() {
  }

  public FuelGradesMDTO sortedFuelGrades(List<FuelGradeMDTO> sortedFuelGrades) {
    this.sortedFuelGrades = sortedFuelGrades;
    return this;
  }

  /**
   * Creates an ArrayList on first use. Items are appended in call order, and nothing here sorts
   * them.
   */
  public FuelGradesMDTO addSortedFuelGradesItem(FuelGradeMDTO sortedFuelGradesItem) {
    if (this.sortedFuelGrades == null) {
      this.sortedFuelGrades = new ArrayList<FuelGradeMDTO>();
    }
    this.sortedFuelGrades.add(sortedFuelGradesItem);
    return this;
  }

   /**
   * Get sortedFuelGrades
   * @return sortedFuelGrades
  **/
  @jakarta.annotation.Nonnull
  @Valid
  @NotNull
  public List<FuelGradeMDTO> getSortedFuelGrades() {
    return sortedFuelGrades;
  }


  public void setSortedFuelGrades(List<FuelGradeMDTO> sortedFuelGrades) {
    this.sortedFuelGrades = sortedFuelGrades;
  }


  public FuelGradesMDTO fuelGrades(Map<String, Double> fuelGrades) {
    this.fuelGrades = fuelGrades;
    return this;
  }

  /**
   * Creates a HashMap on first use. Putting an existing key replaces its price: putting "A" with
   * 1.5 and then "A" with 1.7 leaves only 1.7.
   */
  public FuelGradesMDTO putFuelGradesItem(String key, Double fuelGradesItem) {
    if (this.fuelGrades == null) {
      this.fuelGrades = new HashMap<String, Double>();
    }
    this.fuelGrades.put(key, fuelGradesItem);
    return this;
  }

   /**
   * Get fuelGrades
   * @return fuelGrades
  **/
  @jakarta.annotation.Nonnull
  @NotNull
  public Map<String, Double> getFuelGrades() {
    return fuelGrades;
  }


  public void setFuelGrades(Map<String, Double> fuelGrades) {
    this.fuelGrades = fuelGrades;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FuelGradesMDTO fuelGradesMDTO = (FuelGradesMDTO) o;
    // The list comparison depends on order, while map equality ignores insertion order. Two
    // objects with the same grades in a different list order are not equal.
    return Objects.equals(this.sortedFuelGrades, fuelGradesMDTO.sortedFuelGrades) &&
        Objects.equals(this.fuelGrades, fuelGradesMDTO.fuelGrades);
  }

  @Override
  public int hashCode() {
    return Objects.hash(sortedFuelGrades, fuelGrades);
  }

  @Override
  public String toString() {
    return MessageFormatter.appendAndBuild(new StringBuilder("class FuelGradesMDTO {\n    sortedFuelGrades: ")
            .append(toIndentedString(sortedFuelGrades)).append("\n    fuelGrades: "), toIndentedString(fuelGrades),
            "\n}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines so the list's and the map's multi-line text stays nested under
    // their labels. A null prints as null.
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // openapi spec fields
    openapiFields = new HashSet<String>();
    openapiFields.add("sortedFuelGrades");

    // openapi spec required fields
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "fuelGrades");
    // Adding names that the HashSet already holds is a no-op, so both sortedFuelGrades and
    // fuelGrades are required at least once each.
    openapiRequiredFields.add("sortedFuelGrades");
    openapiRequiredFields.add("fuelGrades");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!FuelGradesMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", FuelGradesMDTO.openapiRequiredFields.toString(), " in FuelGradesMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : FuelGradesMDTO.openapiRequiredFields) {
        // Presence only. An explicit JSON null is not Java null, and a non-object element makes
        // getAsJsonObject throw IllegalStateException.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        // fuelGrades gets no type check beyond presence, so a non-object value is left for
        // deserialization to reject.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // ensure the field sortedFuelGrades is a JSON array
      if (!jsonObj.get("sortedFuelGrades").isJsonArray()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `sortedFuelGrades` to be an array in the JSON string but got `", jsonObj.get("sortedFuelGrades").toString(), "`"));
      }
      // Safe to read as an array because the check just above has already thrown for any other
      // type.
      JsonArray jsonArraysortedFuelGrades = jsonObj.getAsJsonArray("sortedFuelGrades");
      // validate each item of the field `sortedFuelGrades` (array)
      for (int i = 0; i < jsonArraysortedFuelGrades.size(); i++) {
              // Each item must pass the single-grade checks, so one item without a description
              // rejects the whole object. An empty array passes.
              FuelGradeMDTO.validateJsonElement(jsonArraysortedFuelGrades.get(i));
      };
  }

  /**
   * Create an instance of FuelGradesMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of FuelGradesMDTO
   */
  public static FuelGradesMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, FuelGradesMDTO.class);
  }

  /**
   * Convert an instance of FuelGradesMDTO to an JSON string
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
      // Returning null hands other types to the next factory. This class and its subclasses match.
      if (!FuelGradesMDTO.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // Asking for the delegate past this factory gives the adapter Gson would otherwise use,
      // which keeps create from recursing.
      final TypeAdapter<FuelGradesMDTO> thisAdapter
              = gson.getDelegateAdapter(CustomTypeAdapterFactory.this, TypeToken.get(FuelGradesMDTO.class));

      // nullSafe maps a null object to and from JSON null without calling the wrapped adapter.
      return (TypeAdapter<T>) new FuelGradesAdapter(thisAdapter, elementAdapter).nullSafe();

    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The list is written first and the map second. The constructor's reads must follow the same
    // order.
    dest.writeValue(sortedFuelGrades);
    dest.writeValue(fuelGrades);
  }

  public FuelGradesMDTO(Parcel in) {
    // The item class's loader lets readValue rebuild the parcelable grades. The list comes back as
    // an ArrayList, and null stays null.
    sortedFuelGrades = (List<FuelGradeMDTO>)in.readValue(FuelGradeMDTO.class.getClassLoader());
    // Keys and values are plain String and Double, so the default loader is enough.
    // Parcel.readValue rebuilds the map as a HashMap.
    fuelGrades = (Map<String, Double>)in.readValue(null);
  }

}

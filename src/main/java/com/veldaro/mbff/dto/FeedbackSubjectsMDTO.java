/*
 * Wraps a list of FeedbackSubjectMDTO items for JSON and Android parcels. validateJsonElement
 * checks that the subjects key is present and is an array, then passes each array item to
 * FeedbackSubjectMDTO.validateJsonElement. Object checks and item checks therefore share one set
 * of rules. CustomTypeAdapterFactory wraps Gson's next adapter in FeedbackSubjectsMdtoAdapter.
 * Parceling writes the whole list as one value and reads it back with the item class's loader.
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
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class FeedbackSubjectsMDTO implements Parcelable {
  public static final Parcelable.Creator<FeedbackSubjectsMDTO> CREATOR = new CreatorFactory(18);

  public static final String SERIALIZED_NAME_SUBJECTS = "subjects";
  @SerializedName(SERIALIZED_NAME_SUBJECTS)
  private List<FeedbackSubjectMDTO> subjects;

  public FeedbackSubjectsMDTO() {
  }

  public FeedbackSubjectsMDTO subjects(List<FeedbackSubjectMDTO> subjects) {
    this.subjects = subjects;
    return this;
  }

  /**
   * Creates an ArrayList on the first add, so items can be added without calling subjects() first.
   * If a list was set earlier and doesn't support add, this call throws
   * UnsupportedOperationException.
   */
  public FeedbackSubjectsMDTO addSubjectsItem(FeedbackSubjectMDTO subjectsItem) {
    if (this.subjects == null) {
      this.subjects = new ArrayList<FeedbackSubjectMDTO>();
    }
    this.subjects.add(subjectsItem);
    return this;
  }

   /**
   * Get subjects
   * @return subjects
  **/
  @jakarta.annotation.Nonnull
  @Valid
  @Size(max = 1000)
  @NotNull
  public List<FeedbackSubjectMDTO> getSubjects() {
    // The 1000-item Size limit is a Bean Validation constraint, checked only when a validator runs
    // on this object. validateJsonElement doesn't count items.
    return subjects;
  }


  public void setSubjects(List<FeedbackSubjectMDTO> subjects) {
    this.subjects = subjects;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FeedbackSubjectsMDTO feedbackSubjectsMDTO = (FeedbackSubjectsMDTO) o;
    // List.equals compares items one by one in order using FeedbackSubjectMDTO.equals, so the same
    // subjects in a different order are not equal.
    return Objects.equals(this.subjects, feedbackSubjectsMDTO.subjects);
  }

  @Override
  public int hashCode() {
    return Objects.hash(subjects);
  }

  @Override
  public String toString() {
    return MessageFormatter.appendAndBuild(new StringBuilder("class FeedbackSubjectsMDTO {\n    subjects: "), toIndentedString(subjects),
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
    // Lines after the first get four extra spaces, so the list's own toString, and the nested item
    // blocks inside it, stay indented under subjects.
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // openapi spec fields
    openapiFields = new HashSet<String>();

    // openapi spec required fields
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "subjects");
    // subjects is the only name this class adds. Adding it again to the HashSet has no effect, so
    // it is present exactly once.
    openapiRequiredFields.add("subjects");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!FeedbackSubjectsMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", FeedbackSubjectsMDTO.openapiRequiredFields.toString(), " in FeedbackSubjectsMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : FeedbackSubjectsMDTO.openapiRequiredFields) {
        // A key given as JSON null is not Java null here, so it passes this check and then fails
        // the array check below.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        // A non-object element makes getAsJsonObject throw IllegalStateException before any field
        // is read.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // ensure the field subjects is a JSON array
      if (!jsonObj.get("subjects").isJsonArray()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `subjects` to be an array in the JSON string but got `", jsonObj.get("subjects").toString(), "`"));
      }
      JsonArray jsonArraysubjects = jsonObj.getAsJsonArray("subjects");
      // validate each item of the field `subjects` (array)
      for (int i = 0; i < jsonArraysubjects.size(); i++) {
              // Each item is validated as a single subject, so one bad item rejects the whole
              // list. An empty array passes, and an item that isn't an object throws
              // IllegalStateException.
              FeedbackSubjectMDTO.validateJsonElement(jsonArraysubjects.get(i));
      };
  }

  /**
   * Create an instance of FeedbackSubjectsMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of FeedbackSubjectsMDTO
   */
  public static FeedbackSubjectsMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, FeedbackSubjectsMDTO.class);
  }

  /**
   * Convert an instance of FeedbackSubjectsMDTO to an JSON string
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
      // Returning null hands any other type on to the next factory. This class and its subclasses
      // match.
      if (!FeedbackSubjectsMDTO.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<FeedbackSubjectsMDTO> thisAdapter
              = gson.getDelegateAdapter(CustomTypeAdapterFactory.this, TypeToken.get(FeedbackSubjectsMDTO.class));

      // nullSafe maps a null object to JSON null and back without calling the wrapped adapter.
      return (TypeAdapter<T>) new FeedbackSubjectsMdtoAdapter(thisAdapter, elementAdapter).nullSafe();

    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue writes the list as one tagged value and writes each item with its own type tag.
    dest.writeValue(subjects);
  }

  public FeedbackSubjectsMDTO(Parcel in) {
    // Items are FeedbackSubjectMDTO parcelables, so their class loader is needed to rebuild them.
    // Parcel.readValue returns the list as an ArrayList, and a null list reads back as null.
    subjects = (List<FeedbackSubjectMDTO>)in.readValue(FeedbackSubjectMDTO.class.getClassLoader());
  }

}

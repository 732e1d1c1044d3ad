/*
 * Holds a subject id and its text as a data object that moves between JSON and Android parcels.
 * Gson maps the two fields by their serialized names. validateJsonElement checks a parsed JSON
 * tree against the static required-field set before any binding. CustomTypeAdapterFactory wraps
 * Gson's next adapter for the type in FeedbackSubjectMdtoAdapter. writeToParcel and the Parcel
 * constructor must keep the same field order: subjectId, then subject.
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

public class FeedbackSubjectMDTO implements Parcelable {
  public static final Parcelable.Creator<FeedbackSubjectMDTO> CREATOR = new CreatorFactory(17);

  public static final String SERIALIZED_NAME_SUBJECT_ID = "subjectId";
  @SerializedName(SERIALIZED_NAME_SUBJECT_ID)
  private Integer subjectId;

  public static final String SERIALIZED_NAME_SUBJECT = "subject";
  @SerializedName(SERIALIZED_NAME_SUBJECT)
  private String subject;

  public FeedbackSubjectMDTO() {
  }

  /**
   * Fluent setter that returns this so calls can chain, e.g. new
   * FeedbackSubjectMDTO().subjectId(3).subject("Billing").
   */
  public FeedbackSubjectMDTO subjectId(Integer subjectId) {
    this.subjectId = subjectId;
    return this;
  }

   /**
   * Get subjectId
   * @return subjectId
  **/
  @jakarta.annotation.Nonnull
  @NotNull
  public Integer getSubjectId() {
    // Returns the stored field as it is, so it stays null until a setter or Gson fills it.
    return subjectId;
  }


  public void setSubjectId(Integer subjectId) {
    this.subjectId = subjectId;
  }


  public FeedbackSubjectMDTO subject(String subject) {
    this.subject = subject;
    return this;
  }

   /**
   * Get subject
   * @return subject
  **/
  @jakarta.annotation.Nonnull
  @NotNull
  public String getSubject() {
    return subject;
  }


  public void setSubject(String subject) {
    this.subject = subject;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() instead of using instanceof means an instance of a subclass never
    // equals an instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FeedbackSubjectMDTO feedbackSubjectMDTO = (FeedbackSubjectMDTO) o;
    // Objects.equals counts two null fields as equal, so two freshly built empty objects are
    // equal.
    return Objects.equals(this.subjectId, feedbackSubjectMDTO.subjectId) &&
        Objects.equals(this.subject, feedbackSubjectMDTO.subject);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(subjectId, subject);
  }

  @Override
  public String toString() {
    return MessageFormatter.appendAndBuild(new StringBuilder("class FeedbackSubjectMDTO {\n    subjectId: ")
            .append(toIndentedString(subjectId)).append("\n    subject: "), toIndentedString(subject), "\n}");
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first so nested values line up inside the outer block: "a\nb"
    // becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // openapi spec fields
    openapiFields = new HashSet<String>();
    openapiFields.add("subjectId");

    // openapi spec required fields
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "subject");
    // Adding a name that a HashSet already holds changes nothing, so after these calls the
    // required set holds at least subjectId and subject.
    openapiRequiredFields.add("subjectId");
    openapiRequiredFields.add("subject");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!FeedbackSubjectMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", FeedbackSubjectMDTO.openapiRequiredFields.toString(), " in FeedbackSubjectMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : FeedbackSubjectMDTO.openapiRequiredFields) {
        // JsonObject.get returns Java null only for a key that is absent. A key given as JSON null
        // yields JsonNull and passes this check. A non-object element makes getAsJsonObject throw
        // IllegalStateException.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Only subject gets a type check here. JSON null fails it, while a number or boolean passes
      // as a primitive. subjectId is checked only for presence.
      if (!jsonObj.get("subject").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `subject` to be a primitive type in the JSON string but got `", jsonObj.get("subject").toString(), "`"));
      }
  }

  /**
   * Create an instance of FeedbackSubjectMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of FeedbackSubjectMDTO
   */
  public static FeedbackSubjectMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, FeedbackSubjectMDTO.class);
  }

  /**
   * Convert an instance of FeedbackSubjectMDTO to an JSON string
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
      // Returning null tells Gson that this factory doesn't handle the type, so Gson asks the next
      // one. Subclasses of this class also match.
      if (!FeedbackSubjectMDTO.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory, so the wrapped adapter is the next one in line and
      // the lookup doesn't come back here.
      final TypeAdapter<FeedbackSubjectMDTO> thisAdapter
              = gson.getDelegateAdapter(CustomTypeAdapterFactory.this, TypeToken.get(FeedbackSubjectMDTO.class));

      // nullSafe writes a null object as JSON null and reads JSON null as null without calling the
      // wrapped adapter.
      return (TypeAdapter<T>) new FeedbackSubjectMdtoAdapter(thisAdapter, elementAdapter).nullSafe();

    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags each value with its type, so null fields survive the trip.
    dest.writeValue(subjectId);
    dest.writeValue(subject);
  }

  public FeedbackSubjectMDTO(Parcel in) {
    // A null class loader is enough for Integer and String. The casts depend on reading in the
    // same order that writeToParcel wrote.
    subjectId = (Integer)in.readValue(null);
    subject = (String)in.readValue(null);
  }

}

/*
 * Carries an identity verification request made of an id and a list of IdentityAnswerMDTO answers.
 * Instances are built through setters, fluent methods or addAnswersItem, turned to and from JSON
 * by the shared Gson from JSON.getGson(), and written to and read from an Android Parcel.
 * validateJsonElement checks a raw JsonElement against the static openapiRequiredFields set and
 * hands each answer to IdentityAnswerMDTO's own validator. CustomTypeAdapterFactory plugs the
 * class into Gson by passing Gson's default adapter for it, plus a JsonElement adapter, to
 * IdentityVerificationRequestMdtoAdapter.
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
import lorrirex.LoyaltyDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class IdentityVerificationRequestMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_IDENTITY_VERIFICATION_ID = "identityVerificationId";
  @SerializedName(SERIALIZED_NAME_IDENTITY_VERIFICATION_ID)
  private Long identityVerificationId;

  public static final String SERIALIZED_NAME_ANSWERS = "answers";
  @SerializedName(SERIALIZED_NAME_ANSWERS)
  private List<IdentityAnswerMDTO> answers;

  public IdentityVerificationRequestMDTO() {
  }

  /**
   * Create an instance of IdentityVerificationRequestMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of IdentityVerificationRequestMDTO
   */
  public static IdentityVerificationRequestMDTO fromJson(String jsonString) throws IOException {
    // Parsing goes through the shared Gson, so adapters registered on that instance apply; the
    // JSON text null yields null and malformed input makes Gson throw.
    return JSON.getGson().fromJson(jsonString, IdentityVerificationRequestMDTO.class);
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so a nested object's multi-line toString
    // lines up under its field; for example "a\nb" becomes "a\n    b", while null prints as the
    // word null.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // The static block adds identityVerificationId and answers to the required set, so unless
      // that public set is changed later a null element throws here listing both names.
      if (jsonElement == null) {
        if (!IdentityVerificationRequestMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", IdentityVerificationRequestMDTO.openapiRequiredFields.toString(), " in IdentityVerificationRequestMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : IdentityVerificationRequestMDTO.openapiRequiredFields) {
        // Presence only: get returns Java null just for a missing key, so a key holding JSON null
        // passes; getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }

      // Both required keys exist by now, so get("answers") is non-null; a JSON null or object
      // still fails the array test, e.g. {"identityVerificationId":1,"answers":null} throws with
      // `null` in the message.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // ensure the json data is an array
      if (!jsonObj.get("answers").isJsonArray()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `answers` to be an array in the JSON string but got `", jsonObj.get("answers").toString(), "`"));
      }
      JsonArray jsonArrayanswers = jsonObj.getAsJsonArray("answers");
      // validate the required field `answers` (array)
      for (int i = 0; i < jsonArrayanswers.size(); i++) {
        // Each answer goes to its own type's validator and the first failure propagates; an empty
        // array passes, and identityVerificationId is checked for presence only, not type.
        IdentityAnswerMDTO.validateJsonElement(jsonArrayanswers.get(i));
      };
  }

  /**
   * Creates the list on first use; a list supplied earlier through answers or setAnswers is added
   * to directly, so it must accept add or this throws UnsupportedOperationException.
   */
  public IdentityVerificationRequestMDTO addAnswersItem(IdentityAnswerMDTO answersItem) {
    if (this.answers == null) {
      this.answers = new ArrayList<>();
    }
    this.answers.add(answersItem);
    return this;
  }

  /**
   * Get answers
   * @return answers
  */
  @Nonnull
  @Valid
 @NotNull @Size(max=100000) public List<IdentityAnswerMDTO> getAnswers() {
    // Returns the field as is, so it is null until set or parsed; @NotNull and @Size(max=100000)
    // take effect only when a Bean Validation validator checks the object.
    return answers;
  }

  /**
   * Get identityVerificationId
   * @return identityVerificationId
  */
  @Nonnull
 @NotNull public Long getIdentityVerificationId() {
    return identityVerificationId;
  }

  /**
   * Keeps the caller's list itself rather than a copy, so later changes through either reference
   * are shared.
   */
  public IdentityVerificationRequestMDTO answers(List<IdentityAnswerMDTO> answers) {
    this.answers = answers;
    return this;
  }

  public IdentityVerificationRequestMDTO identityVerificationId(Long identityVerificationId) {
    this.identityVerificationId = identityVerificationId;
    return this;
  }

  public void setAnswers(List<IdentityAnswerMDTO> answers) {
    this.answers = answers;
  }


  public void setIdentityVerificationId(Long identityVerificationId) {
    this.identityVerificationId = identityVerificationId;
  }

  /**
   * Convert an instance of IdentityVerificationRequestMDTO to an JSON string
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
    // Exact class comparison means a subclass instance never equals a plain instance, which keeps
    // equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IdentityVerificationRequestMDTO identityVerificationRequestMDTO = (IdentityVerificationRequestMDTO) o;
    // Objects.equals treats two nulls as equal; the answers lists compare element by element in
    // order, relying on IdentityAnswerMDTO.equals.
    return Objects.equals(this.identityVerificationId, identityVerificationRequestMDTO.identityVerificationId) &&
        Objects.equals(this.answers, identityVerificationRequestMDTO.answers);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals compares, so equal objects get equal hash codes.
    return Objects.hash(identityVerificationId, answers);
  }

  @Override
  public String toString() {
    return StringHelpers.appendTwo(
        new StringBuilder("class IdentityVerificationRequestMDTO {\n    identityVerificationId: ")
            .append(toIndentedString(identityVerificationId)).append("\n    answers: "),
        toIndentedString(answers),
        "\n}");
  }

  /**
   * Public, static and mutable: any change made through these sets alters what validateJsonElement
   * requires for every caller.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("identityVerificationId");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "answers");
    // Adds both required keys to the set addAndNewSet returned; a HashSet ignores a key it already
    // holds.
    openapiRequiredFields.add("identityVerificationId");
    openapiRequiredFields.add("answers");
  }

  @Override
  public int describeContents() {
    // Zero flags that no file descriptors or other special objects are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Write order is a contract with the Parcel constructor, which must read the same values in
    // the same order; writeValue also records each value's type, null included.
    out.writeValue(identityVerificationId);
    out.writeValue(answers);
  }

  /**
   * Android looks up this public static CREATOR field by name to rebuild instances from a parcel.
   */
  public static final Parcelable.Creator<IdentityVerificationRequestMDTO> CREATOR = new LoyaltyDtoParcelCreator(12);

  public IdentityVerificationRequestMDTO(Parcel in){
    // The default loader suffices for Long; the list is read with IdentityAnswerMDTO's loader so
    // its elements can be recreated, and the unchecked cast does not verify element types.
    this.identityVerificationId = (Long) in.readValue(null);
    this.answers = (List<IdentityAnswerMDTO>) in.readValue(IdentityAnswerMDTO.class.getClassLoader());
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
       // next factory.
       if (!IdentityVerificationRequestMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'IdentityVerificationRequestMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise use,
       // so create is not re-entered endlessly.
       final TypeAdapter<IdentityVerificationRequestMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(IdentityVerificationRequestMDTO.class));

       // nullSafe makes JSON null read as null and a null object write as JSON null without
       // reaching the inner adapter.
       return (TypeAdapter<T>) new IdentityVerificationRequestMdtoAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

}

package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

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
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import lorrirex.LoyaltyDtoParcelCreator;

/**
 * An identity question with its possible answers.
 */
public class IdentityQuestionMDTO implements Parcelable
{
  @SerializedName(SERIALIZED_NAME_QUESTION_ID)
  private String questionId;

  public static final String SERIALIZED_NAME_QUESTION_ID = "questionId";

  @SerializedName(SERIALIZED_NAME_QUESTION_TEXT)
  private String questionText;

  public static final String SERIALIZED_NAME_QUESTION_TEXT = "questionText";

  @SerializedName(SERIALIZED_NAME_QUESTION_ANSWERS)
  private List<String> questionAnswers;

  public static final String SERIALIZED_NAME_QUESTION_ANSWERS = "questionAnswers";

  public static final Parcelable.Creator<IdentityQuestionMDTO> CREATOR = new LoyaltyDtoParcelCreator(10);
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  // Known fields and the required ones among them
  static {
    // All three keys are required, so validateJsonElement rejects a question missing any of them.
    openapiFields = new HashSet<String>();
    openapiFields.add("questionId");
    openapiFields.add("questionText");
    openapiFields.add("questionAnswers");
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("questionId");
    openapiRequiredFields.add("questionText");
    openapiRequiredFields.add("questionAnswers");
  }

  /**
   * Internal constructor for deserialization purposes
   */
  public IdentityQuestionMDTO()
  {
  }

  /**
   * Converts the given JSON string to an instance of IdentityQuestionMDTO
   * @param jsonString JSON string
   * @return An instance of IdentityQuestionMDTO
   * @throws IOException if the JSON string is invalid with respect to IdentityQuestionMDTO
   */
  public static IdentityQuestionMDTO fromJson(String jsonString) throws IOException
  {
    return JSON.getGson().fromJson(jsonString, IdentityQuestionMDTO.class);
  }

  /**
   * Convert an instance of IdentityQuestionMDTO to a JSON string
   * @return JSON string
   */
  public String toJson()
  {
    return JSON.getGson().toJson(this);
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IOException if the JSON Element is invalid with respect to IdentityQuestionMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException
  {
    // With three required fields, a null element always throws here.
    if(jsonElement == null)
    {
      if(!IdentityQuestionMDTO.openapiRequiredFields.isEmpty())
      {// has required fields but JSON element is null
        throw new IllegalArgumentException("The required field(s) " + IdentityQuestionMDTO.openapiRequiredFields.toString() + " in IdentityQuestionMDTO is not found in the empty JSON string");
      }
    }

    //Check the required field's existence
    for(String requiredField : IdentityQuestionMDTO.openapiRequiredFields)
    {
      // Only absent keys fail here. Keys present with JSON null are caught by the type checks
      // below.
      if(jsonElement.getAsJsonObject().get(requiredField) == null)
      {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
      }
    }
    // A number or boolean also counts as a primitive, so questionText: 7 is accepted.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // ensure the json data is a primitive
    if (!jsonObj.get("questionId").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `questionId` to be a primitive type in the JSON string but got `" + jsonObj.get("questionId").toString() + "`");
    }
    // ensure the json data is a primitive
    if (!jsonObj.get("questionText").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `questionText` to be a primitive type in the JSON string but got `" + jsonObj.get("questionText").toString() + "`");
    }
    // ensure the json data is an array
    if (jsonObj.get("questionAnswers") == null) {
      throw new IllegalArgumentException("Expected the field `linkedContent` to be an array in the JSON string but got `null`");
    }
    // An empty array passes, and the array's items are not type-checked here.
    if (!jsonObj.get("questionAnswers").isJsonArray()) {
      throw new IllegalArgumentException("Expected the field `questionAnswers` to be an array in the JSON string but got `" + jsonObj.get("questionAnswers").toString() + "`");
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
       // Returning null hands every other type back to Gson's remaining factories.
       if (!IdentityQuestionMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'IdentityQuestionMDTO' and its subtypes
       }
       // getDelegateAdapter skips this factory, which keeps the wrapper from wrapping itself.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<IdentityQuestionMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(IdentityQuestionMDTO.class));

       // nullSafe maps JSON null to a null object without calling the wrapper.
       return (TypeAdapter<T>) new IdentityQuestionMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  @Nonnull
  @NotNull
  @Size(max = 100000)
  public java.util.List<String> getQuestionAnswers()
  {
    return questionAnswers;
  }

  @Nonnull
  @NotNull
  public String getQuestionId()
  {
    return questionId;
  }

  @Nonnull
  @NotNull
  public String getQuestionText()
  {
    return questionText;
  }

  @Override
  public int hashCode()
  {
    // Covers the same three fields as equals, keeping the two consistent.
    return Objects.hash(questionId, questionText, questionAnswers);
  }

  /**
   * Sets the list of possible answers{@link String}
   */
  public void setQuestionAnswers(java.util.List<String> questionAnswers)
  {
    // Stores the caller's list reference, not a copy. Later changes to that list show here, and
    // addQuestionAnswersItem appends to it in place.
    this.questionAnswers = questionAnswers;
  }

  /**
   * Sets the Question id
   */
  public void setQuestionId(String questionId)
  {
    this.questionId = questionId;
  }

  /**
   * Sets the Question text
   */
  public void setQuestionText(String questionText)
  {
    this.questionText = questionText;
  }

  @Override
  public String toString()
  {
    return new StringBuilder("class IdentityQuestionMDTO {\n    questionId: ")
                   .append(toIndentedString(questionId)).append("\n    questionText: ")
                   .append(toIndentedString(questionText)).append("\n    questionAnswers: ")
                   .append(toIndentedString(questionAnswers)).append("\n}")
                   .toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o)
  {
    if (o == null)
    {
      return "null";
    }
    // Continuation lines get four spaces: "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public int describeContents()
  {
   return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
   // Order must match the Parcel constructor: id, text, then answers. Swapping one side only
   // shifts every later field.
   dest.writeValue(questionId);
   dest.writeValue(questionText);
   dest.writeValue(questionAnswers);
  }

  public IdentityQuestionMDTO(Parcel in)
  {
   questionId = (String)in.readValue(null);
   questionText = (String)in.readValue(null);
   // Unchecked cast; the parcel holds whatever list writeToParcel stored.
   questionAnswers = (java.util.List<String>)in.readValue(null);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    // getClass comparison, so instances of a subclass are never equal to this class.
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }
    IdentityQuestionMDTO main = (IdentityQuestionMDTO) o;
    return Objects.equals(this.questionId, main.questionId) &&
           Objects.equals(this.questionText, main.questionText) &&
           Objects.equals(this.questionAnswers, main.questionAnswers);
  }

  public IdentityQuestionMDTO questionAnswers(List<String> questionAnswers)
  {
    this.questionAnswers = questionAnswers;
    return this;
  }

  public IdentityQuestionMDTO questionId(String questionId)
  {
    this.questionId = questionId;
    return this;
  }

  public IdentityQuestionMDTO questionText(String questionText)
  {
    this.questionText = questionText;
    return this;
  }

   /**
    * Creates the list on first use, so an instance can be built one answer at a time. An existing
    * list is appended to, not replaced.
    */
   public IdentityQuestionMDTO addQuestionAnswersItem(String questionAnswersItem)
    {
      if (this.questionAnswers == null) {
        this.questionAnswers = new ArrayList<>();
      }
      this.questionAnswers.add(questionAnswersItem);
      return this;
    }
  
}

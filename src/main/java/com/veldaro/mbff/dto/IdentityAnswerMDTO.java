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

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;
import lorrirex.LoyaltyDtoParcelCreator;

/**
 * An answer to the identity question.
 */
public class IdentityAnswerMDTO implements Parcelable
{
  /**
   * Both fields are required by validateJsonElement, but the getters still return null until a
   * setter or deserialization fills them.
   */
  @SerializedName(SERIALIZED_NAME_QUESTION_ID)
  private String questionId;

  public static final String SERIALIZED_NAME_QUESTION_ID = "questionId";

  @SerializedName(SERIALIZED_NAME_ANSWER_TEXT)
  private String answerText;

  public static final String SERIALIZED_NAME_ANSWER_TEXT = "answerText";

  public static final Parcelable.Creator<IdentityAnswerMDTO> CREATOR = new LoyaltyDtoParcelCreator(9);
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  // Known fields and the required ones among them
  static {
    // openapiFields lists every known key; openapiRequiredFields is what validateJsonElement
    // insists on. Both sets are public and mutable, so changing them changes validation for every
    // caller.
    openapiFields = new HashSet<String>();
    openapiFields.add("questionId");
    openapiFields.add("answerText");
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("questionId");
    openapiRequiredFields.add("answerText");
  }

  /**
   * Internal constructor for deserialization purposes
   */
  public IdentityAnswerMDTO()
  {
  }

  /**
   * Converts the given JSON string to an instance of IdentityAnswerMDTO
   * @param jsonString JSON string
   * @return An instance of IdentityAnswerMDTO
   * @throws IOException if the JSON string is invalid with respect to IdentityAnswerMDTO
   */
  public static IdentityAnswerMDTO fromJson(String jsonString) throws IOException
  {
    return JSON.getGson().fromJson(jsonString, IdentityAnswerMDTO.class);
  }

  /**
   * Convert an instance of IdentityAnswerMDTO to a JSON string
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
   * @throws IOException if the JSON Element is invalid with respect to IdentityAnswerMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException
  {
    // A null element only passes when nothing is required. Here both fields are required, so null
    // always throws.
    if(jsonElement == null)
    {
      if(!IdentityAnswerMDTO.openapiRequiredFields.isEmpty())
      {// has required fields but JSON element is null
        throw new IllegalArgumentException("The required field(s) " + IdentityAnswerMDTO.openapiRequiredFields.toString() + " in IdentityAnswerMDTO is not found in the empty JSON string");
      }
    }

    //Check the required field's existence
    for(String requiredField : IdentityAnswerMDTO.openapiRequiredFields)
    {
      // get returns null only for an absent key. A key present with JSON null yields JsonNull,
      // passes here, and is rejected by the primitive check below. getAsJsonObject throws
      // IllegalStateException if the element is not an object.
      if(jsonElement.getAsJsonObject().get(requiredField) == null)
      {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
      }
    }
    // Numbers and booleans are primitives too, so {"questionId": 5} passes this check.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // ensure the json data is a primitive
    if (!jsonObj.get("questionId").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `questionId` to be a primitive type in the JSON string but got `" + jsonObj.get("questionId").toString() + "`");
    }
    // ensure the json data is a primitive
    if (!jsonObj.get("answerText").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `answerText` to be a primitive type in the JSON string but got `" + jsonObj.get("answerText").toString() + "`");
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
       // Returning null lets Gson try the next factory for any other type.
       if (!IdentityAnswerMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'IdentityAnswerMDTO' and its subtypes
       }
       // The delegate adapter skips this factory, so the wrapper built below does not recurse into
       // itself.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<IdentityAnswerMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(IdentityAnswerMDTO.class));

       // nullSafe handles JSON null on both read and write without calling the wrapper.
       return (TypeAdapter<T>) new IdentityAnswerMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  @Nonnull
  @NotNull
  public String getAnswerText()
  {
    return answerText;
  }

  @Nonnull
  @NotNull
  public String getQuestionId()
  {
    return questionId;
  }

  @Override
  public int hashCode()
  {
    // Same fields as equals, so equal objects hash alike.
    return Objects.hash(questionId, answerText);
  }

  /**
   * Sets the Answer text
   */
  public void setAnswerText(String answerText)
  {
    this.answerText = answerText;
  }

  /**
   * Sets the Question id
   */
  public void setQuestionId(String questionId)
  {
    this.questionId = questionId;
  }

  @Override
  public String toString()
  {
    return new StringBuilder("class IdentityAnswerMDTO {\n    questionId: ")
                   .append(toIndentedString(questionId)).append("\n    answerText: ")
                   .append(toIndentedString(answerText)).append("\n}")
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
    // Only continuation lines are indented: "a\nb" becomes "a\n    b".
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
   // Order must match the Parcel constructor: questionId, then answerText. writeValue tags each
   // value, so null fields come back as null.
   dest.writeValue(questionId);
   dest.writeValue(answerText);
  }

  public IdentityAnswerMDTO(Parcel in)
  {
   questionId = (String)in.readValue(null);
   answerText = (String)in.readValue(null);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    // getClass rather than instanceof, so a subclass instance never equals this class.
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }
    IdentityAnswerMDTO main = (IdentityAnswerMDTO) o;
    return Objects.equals(this.questionId, main.questionId) &&
           Objects.equals(this.answerText, main.answerText);
  }

  /**
   * Fluent setter that returns this so calls can be chained.
   */
  public IdentityAnswerMDTO answerText(String answerText)
  {
    this.answerText = answerText;
    return this;
  }

  public IdentityAnswerMDTO questionId(String questionId)
  {
    this.questionId = questionId;
    return this;
  }

}

package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import lorrirex.LoyaltyDtoParcelCreator;

/**
 * Container class for a list of questions.
 */
public class IdentityQuestionsResponseMDTO implements Parcelable
{
  @SerializedName(SERIALIZED_NAME_IDENTITY_VERIFICATION_ID)
  private Long identityVerificationId;

  public static final String SERIALIZED_NAME_IDENTITY_VERIFICATION_ID = "identityVerificationId";

  @SerializedName(SERIALIZED_NAME_QUESTIONS)
  private List<IdentityQuestionMDTO> questions;

  public static final String SERIALIZED_NAME_QUESTIONS = "questions";

  @SerializedName(SERIALIZED_NAME_USER)
  private UserMDTO user;

  public static final String SERIALIZED_NAME_USER = "user";

  @SerializedName(SERIALIZED_NAME_EXPIRATION_TIME)
  private OffsetDateTime expirationTime;

  public static final String SERIALIZED_NAME_EXPIRATION_TIME = "expirationTime";

  public static final Parcelable.Creator<IdentityQuestionsResponseMDTO> CREATOR = new LoyaltyDtoParcelCreator(11);
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  // Known fields and the required ones among them
  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("identityVerificationId");
    openapiFields.add("questions");
    openapiFields.add("user");
    openapiFields.add("expirationTime");
    // Only identityVerificationId and questions are checked for presence; user and expirationTime
    // may be absent.
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("identityVerificationId");
    openapiRequiredFields.add("questions");
  }

  /**
   * Internal constructor for deserialization purposes
   */
  public IdentityQuestionsResponseMDTO()
  {
  }

  /**
   * Converts the given JSON string to an instance of IdentityQuestionsResponseMDTO
   * @param jsonString JSON string
   * @return An instance of IdentityQuestionsResponseMDTO
   * @throws IOException if the JSON string is invalid with respect to IdentityQuestionsResponseMDTO
   */
  public static IdentityQuestionsResponseMDTO fromJson(String jsonString) throws IOException
  {
    return JSON.getGson().fromJson(jsonString, IdentityQuestionsResponseMDTO.class);
  }

  /**
   * Convert an instance of IdentityQuestionsResponseMDTO to a JSON string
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
   * @throws IOException if the JSON Element is invalid with respect to IdentityQuestionsResponseMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException
  {
    // Two fields are required, so a null element always throws here.
    if(jsonElement == null)
    {
      if(!IdentityQuestionsResponseMDTO.openapiRequiredFields.isEmpty())
      {// has required fields but JSON element is null
        throw new IllegalArgumentException("The required field(s) " + IdentityQuestionsResponseMDTO.openapiRequiredFields.toString() + " in IdentityQuestionsResponseMDTO is not found in the empty JSON string");
      }
    }

    //Check the required field's existence
    for(String requiredField : IdentityQuestionsResponseMDTO.openapiRequiredFields)
    {
      // An absent key fails here. A key set to JSON null passes this loop and meets the type check
      // below.
      if(jsonElement.getAsJsonObject().get(requiredField) == null)
      {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
      }
    }
    // questions must be a JSON array. A JSON null value is present but fails this check.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // ensure the json data is an array
    if (!jsonObj.get("questions").isJsonArray()) {
      throw new IllegalArgumentException("Expected the field `questions` to be an array in the JSON string but got `" + jsonObj.get("questions").toString() + "`");
    }

    // Each entry is validated as an IdentityQuestionMDTO, so one bad question rejects the whole
    // response. An empty array passes.
    JsonArray jsonArrayquestions = jsonObj.getAsJsonArray("questions");
    // validate the required field `questions` (array)
    for (int i = 0; i < jsonArrayquestions.size(); i++)
    {
      IdentityQuestionMDTO.validateJsonElement(jsonArrayquestions.get(i));
    }
    // user may be absent or JSON null, and only a real value is validated. expirationTime is not
    // checked here at all.
    if (jsonObj.get("user") != null && !jsonObj.get("user").isJsonNull())
    {// field "user" has a non-empty json data
      UserMDTO.validateJsonElement(jsonObj.get("user"));
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
       // Returning null lets Gson fall through to other factories for unrelated types.
       if (!IdentityQuestionsResponseMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'IdentityQuestionsResponseMDTO' and its subtypes
       }
       // The delegate adapter excludes this factory, so the wrapper does not call back into
       // itself.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<IdentityQuestionsResponseMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(IdentityQuestionsResponseMDTO.class));

       // nullSafe reads and writes JSON null directly, bypassing the wrapper.
       return (TypeAdapter<T>) new IdentityQuestionsResponseMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  @Nullable
  @Valid
  public OffsetDateTime getExpirationTime()
  {
    return expirationTime;
  }

  @Nonnull
  @NotNull
  public Long getIdentityVerificationId()
  {
    return identityVerificationId;
  }

  @Nonnull
  @Valid
  @NotNull
  @Size(max = 100000)
  public java.util.List<IdentityQuestionMDTO> getQuestions()
  {
    return questions;
  }

  @Nullable
  @Valid
  public UserMDTO getUser()
  {
    return user;
  }

  @Override
  public int hashCode()
  {
    // The order differs from the declarations but covers the same four fields as equals, so equal
    // objects hash alike.
    return Objects.hash(identityVerificationId, expirationTime, questions, user);
  }

  /**
   * Sets the time at which the questions expire.
   */
  public void setExpirationTime(OffsetDateTime expirationTime)
  {
    this.expirationTime = expirationTime;
  }

  /**
   * Sets the identity verification id.
   */
  public void setIdentityVerificationId(Long identityVerificationId)
  {
    this.identityVerificationId = identityVerificationId;
  }

  /**
   * Sets the Identity questions to show to the user.
   */
  public void setQuestions(java.util.List<IdentityQuestionMDTO> questions)
  {
    // Keeps the caller's list, not a copy, so addQuestionsItem and outside changes both affect
    // this instance.
    this.questions = questions;
  }

  /**
   * Sets the The user that will be verifying.
   */
  public void setUser(UserMDTO user)
  {
    this.user = user;
  }

  @Override
  public String toString()
  {
    return new StringBuilder("class IdentityQuestionsResponseMDTO {\n    identityVerificationId: ")
                   .append(toIndentedString(identityVerificationId)).append("\n    expirationTime: ")
                   .append(toIndentedString(expirationTime)).append("\n    questions: ")
                   .append(toIndentedString(questions)).append("\n    user: ")
                   .append(toIndentedString(user)).append("\n}")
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
   // Order must match the Parcel constructor: id, expirationTime, questions, user. This is not the
   // declaration order. Moving one line without its pair shifts every later field.
   dest.writeValue(identityVerificationId);
   dest.writeValue(expirationTime);
   dest.writeValue(questions);
   dest.writeValue(user);
  }

  public IdentityQuestionsResponseMDTO(Parcel in)
  {
   identityVerificationId = (Long)in.readValue(null);
   // Class loaders of the stored types are passed so the nested question items and the user can be
   // rebuilt from the parcel.
   expirationTime = (OffsetDateTime)in.readValue(OffsetDateTime.class.getClassLoader());
   questions = (java.util.List<IdentityQuestionMDTO>)in.readValue(IdentityQuestionMDTO.class.getClassLoader());
   user = (UserMDTO)in.readValue(UserMDTO.class.getClassLoader());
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
    IdentityQuestionsResponseMDTO main = (IdentityQuestionsResponseMDTO) o;
    return Objects.equals(this.identityVerificationId, main.identityVerificationId) &&
           Objects.equals(this.expirationTime, main.expirationTime) &&
           Objects.equals(this.questions, main.questions) &&
           Objects.equals(this.user, main.user);
  }

  public IdentityQuestionsResponseMDTO expirationTime(OffsetDateTime expirationTime)
  {
    this.expirationTime = expirationTime;
    return this;
  }

  /**
   * Fluent setter that returns this for chaining.
   */
  public IdentityQuestionsResponseMDTO identityVerificationId(Long identityVerificationId)
  {
    this.identityVerificationId = identityVerificationId;
    return this;
  }

  public IdentityQuestionsResponseMDTO questions(List<IdentityQuestionMDTO> questions)
  {
    this.questions = questions;
    return this;
  }

  public IdentityQuestionsResponseMDTO user(UserMDTO user)
  {
    this.user = user;
    return this;
  }

   /**
    * Creates the list on first add, so a response can be built one question at a time. A list
    * given to the setter is appended to in place.
    */
   public IdentityQuestionsResponseMDTO addQuestionsItem(IdentityQuestionMDTO questionsItem)
    {
      if (this.questions == null) {
        this.questions = new ArrayList<>();
      }
      this.questions.add(questionsItem);
      return this;
    }
  
}

/*
 * Holds one user feedback submission (name, email, phone number, numeric subject id and message)
 * and moves it between Gson JSON and Android Parcels. Fluent methods and plain setters write the
 * same fields, and toJson/fromJson both go through the shared Gson from JSON.getGson(). The nested
 * factory hands Gson's default reflective adapter, plus a JsonElement adapter, to
 * UserFeedbackAdapter. validateJsonElement checks raw JSON against the key sets that the static
 * block fills. writeToParcel and the Parcel constructor must handle the fields in the same order.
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
import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;
import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;
import lorrirex.CreatorFactory;

public class UserFeedbackMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_EMAIL = "email";
  @SerializedName(SERIALIZED_NAME_EMAIL)
  private String email;

  public static final String SERIALIZED_NAME_PHONE_NUMBER = "phoneNumber";
  @SerializedName(SERIALIZED_NAME_PHONE_NUMBER)
  private String phoneNumber;

  public static final String SERIALIZED_NAME_SUBJECT_ID = "subjectId";
  @SerializedName(SERIALIZED_NAME_SUBJECT_ID)
  private Integer subjectId;

  public static final String SERIALIZED_NAME_MESSAGE = "message";
  @SerializedName(SERIALIZED_NAME_MESSAGE)
  private String message;

  public UserFeedbackMDTO() {
  }

  /**
   * Returns this so calls can be chained, e.g. new
   * UserFeedbackMDTO().name("A").email("b").subjectId(3).
   */
  public UserFeedbackMDTO name(String name) {
    
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Nonnull
  @NotNull
  public String getName() {
    // The @Nonnull/@NotNull annotations only declare intent, and this getter returns whatever was
    // stored, including null on a fresh instance.
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }


  public UserFeedbackMDTO email(String email) {
    
    this.email = email;
    return this;
  }

   /**
   * Get email
   * @return email
  **/
  @Nonnull
  @NotNull
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }


  public UserFeedbackMDTO phoneNumber(String phoneNumber) {
    
    this.phoneNumber = phoneNumber;
    return this;
  }

   /**
   * Get phoneNumber
   * @return phoneNumber
  **/
  @Nonnull
  @NotNull
  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }


  /**
   * subjectId is a boxed Integer, so it stays null until it is set, unlike an int field.
   */
  public UserFeedbackMDTO subjectId(Integer subjectId) {
    
    this.subjectId = subjectId;
    return this;
  }

   /**
   * Get subjectId
   * @return subjectId
  **/
  @Nonnull
  @NotNull
  public Integer getSubjectId() {
    return subjectId;
  }

  public void setSubjectId(Integer subjectId) {
    this.subjectId = subjectId;
  }


  public UserFeedbackMDTO message(String message) {
    
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @Nonnull
  @NotNull
  @Size(min=1,max=255)
  public String getMessage() {
    // @Size(min=1,max=255) is only declared here, and the value is returned unchecked unless a
    // bean validator is run on the object.
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
        return true;
    }
    // Comparing getClass() rather than using instanceof means an instance of a subclass never
    // equals a plain UserFeedbackMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserFeedbackMDTO userFeedbackMDTO = (UserFeedbackMDTO) o;
    // Objects.equals treats two nulls as equal, so two empty instances compare equal.
    return Objects.equals(this.name, userFeedbackMDTO.name) &&
        Objects.equals(this.email, userFeedbackMDTO.email) &&
        Objects.equals(this.phoneNumber, userFeedbackMDTO.phoneNumber) &&
        Objects.equals(this.subjectId, userFeedbackMDTO.subjectId) &&
        Objects.equals(this.message, userFeedbackMDTO.message);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(name, email, phoneNumber, subjectId, message);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserFeedbackMDTO {\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    phoneNumber: ").append(toIndentedString(phoneNumber)).append("\n");
    sb.append("    subjectId: ").append(toIndentedString(subjectId)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines so nested text lines up under its field, e.g. "a\nb" becomes "a\n
    // b".
    return o.toString().replace("\n", "\n    ");
  }


  public String toJson() {
    // Uses the shared Gson instance, so any adapter factories registered on it apply here too.
    return JSON.getGson().toJson(this);
  }

  /**
   * Create an instance of UserFeedbackMDTO given a JSON string
   * @return An instance of UserFeedbackMDTO
   */

  public static UserFeedbackMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, UserFeedbackMDTO.class);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> com.google.gson.TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> type) {
           // Returning null for unrelated types tells Gson to ask the next registered factory.
           if (!UserFeedbackMDTO.class.isAssignableFrom(type.getRawType())) {
             return null;
           }
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           // getDelegateAdapter skips this factory when it looks up an adapter, so the wrapped
           // adapter does not recurse back into create.
           final TypeAdapter<UserFeedbackMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(UserFeedbackMDTO.class));

            // nullSafe writes a JSON null for a null object and returns null when it reads a JSON
            // null, without calling the wrapped adapter.
            return (TypeAdapter<T>) new UserFeedbackAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }
  /**
   * These key sets are filled once in the static block below. validateJsonElement reads only
   * openapiRequiredFields.
   */
  public static HashSet<String> openapiFields ;
  public static HashSet<String> openapiRequiredFields ;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<>();
    openapiFields.add("name");
    openapiFields.add("email");
    openapiFields.add("phoneNumber");
    openapiFields.add("subjectId");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields,"message");
    // Because the set is a HashSet, adding a key that the helper already copied in leaves a single
    // entry. The result holds all five keys.
    openapiRequiredFields.add("name");
    openapiRequiredFields.add("email");
    openapiRequiredFields.add("phoneNumber");
    openapiRequiredFields.add("subjectId");
    openapiRequiredFields.add("message");
  }

  /**
   * Validates the JSON Object and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Object is invalid with respect to UserFeedbackMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // If the element is null and there are required keys, this throws an error that lists every
      // required key.
      if (jsonElement == null) {
        if (!UserFeedbackMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", UserFeedbackMDTO.openapiRequiredFields.toString(), " in UserFeedbackMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : UserFeedbackMDTO.openapiRequiredFields) {
        // JsonObject.get returns null only when a key is absent. A key with a JSON null value
        // yields JsonNull, which passes here and is rejected by the primitive checks below.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Strings, numbers and booleans all count as primitives, so {"name": 5} passes. {"name":
      // {"x":1}} or {"name": null} throws.
      if (!jsonObj.get("name").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `name` to be a primitive type in the JSON string but got `", jsonObj.get("name").toString(), "`"));
      }
      if (!jsonObj.get("email").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `email` to be a primitive type in the JSON string but got `", jsonObj.get("email").toString(), "`"));
      }
      if (!jsonObj.get("phoneNumber").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `phoneNumber` to be a primitive type in the JSON string but got `", jsonObj.get("phoneNumber").toString(), "`"));
      }
      if (!jsonObj.get("message").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `message` to be a primitive type in the JSON string but got `", jsonObj.get("message").toString(), "`"));
      }
  }

 /**
  * Android reads this static CREATOR field to rebuild instances from a Parcel. It is built by
  * CreatorFactory with the argument 47.
  */
 public static final Parcelable.Creator<UserFeedbackMDTO> CREATOR = new CreatorFactory(47);

  @Override
  public int describeContents() {
    // Returning 0 reports that the parcel holds no special objects such as file descriptors.
    return 0;
  }


  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue stores a type tag with each value, so null fields survive and the matching
    // readValue calls can restore them.
    out.writeValue(name);
    out.writeValue(email);
    out.writeValue(phoneNumber);
    out.writeValue(subjectId);
    out.writeValue(message);
  }

  public UserFeedbackMDTO(Parcel in) {
    // Reads the fields in the exact order writeToParcel wrote them. Reordering either side would
    // cast a value into the wrong field.
    this.name = (String)in.readValue(null);
    this.email = (String)in.readValue(null);
    this.phoneNumber = (String)in.readValue(null);
    this.subjectId = (Integer)in.readValue(null);
    this.message = (String)in.readValue(null);
  }

}

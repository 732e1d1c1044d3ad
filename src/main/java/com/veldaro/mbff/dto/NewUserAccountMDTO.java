/*
 * Carries a new-account request made of a UserMDTO, a promotional code and a verification token,
 * and converts it to and from JSON and an Android Parcel. validateJsonElement first checks that
 * every key in openapiRequiredFields is present, then hands the user subtree to
 * UserMDTO.validateJsonElement and checks that the two strings are JSON primitives. Gson handling
 * goes through the nested factory, which wraps the default reflective adapter in a
 * NewUserAccountTypeAdapter, and writeToParcel and the Parcel constructor keep one fixed field
 * order.
 */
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

import collections.CollectionHelper;
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class NewUserAccountMDTO implements Parcelable {
  @SerializedName("user")
  private UserMDTO user;

  public static final String SERIALIZED_NAME_USER = "user";

  @SerializedName("promotionalCode")
  private String promotionalCode;

  public static final String SERIALIZED_NAME_PROMOTIONAL_CODE = "promotionalCode";

  @SerializedName("verificationToken")
  private String verificationToken;

  public static final String SERIALIZED_NAME_VERIFICATION_TOKEN = "verificationToken";

  public NewUserAccountMDTO() {
  }

  public NewUserAccountMDTO user(UserMDTO user) {
    
    this.user = user;
    return this;
  }

   /**
   * Get user
   * @return user
  **/
  @Nonnull
  @Valid
  @NotNull
  public UserMDTO getUser() {
    return user;
  }


  public void setUser(UserMDTO user) {
    this.user = user;
  }


  public NewUserAccountMDTO promotionalCode(String promotionalCode) {
    
    this.promotionalCode = promotionalCode;
    return this;
  }

   /**
   * Get promotionalCode
   * @return promotionalCode
  **/
  @Nullable
  @Size(max = 16, min = 1)
  public String getPromotionalCode() {
    return promotionalCode;
  }


  public void setPromotionalCode(String promotionalCode) {
    this.promotionalCode = promotionalCode;
  }


  /**
   * As with the promotional code, the 1 to 2500 length bound on the getter is left to Bean
   * Validation; validateJsonElement checks only that the value is a JSON primitive.
   */
  public NewUserAccountMDTO verificationToken(String verificationToken) {
    
    this.verificationToken = verificationToken;
    return this;
  }

   /**
   * Get verificationToken
   * @return verificationToken
  **/
  @Nullable
  @Size(max = 2500, min = 1)
  public String getVerificationToken() {
    return verificationToken;
  }


  public void setVerificationToken(String verificationToken) {
    this.verificationToken = verificationToken;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass instance never equals a plain NewUserAccountMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NewUserAccountMDTO newUserAccountMDTO = (NewUserAccountMDTO) o;
    // The nested user is compared with UserMDTO.equals, and two null fields count as equal.
    return Objects.equals(this.user, newUserAccountMDTO.user) &&
        Objects.equals(this.promotionalCode, newUserAccountMDTO.promotionalCode) &&
        Objects.equals(this.verificationToken, newUserAccountMDTO.verificationToken);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal objects share a hash code.
    return Objects.hash(user, promotionalCode, verificationToken);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NewUserAccountMDTO {\n");
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    promotionalCode: ").append(toIndentedString(promotionalCode)).append("\n");
    sb.append("    verificationToken: ").append(toIndentedString(verificationToken)).append("\n");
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
    // Indents the later lines of the nested user's multi-line text so it nests under the "user:"
    // label.
    return o.toString().replace("\n", "\n    ");
  }



  /**
   * Every JSON key this class knows, used together with openapiRequiredFields by
   * validateJsonElement.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("user");
    openapiFields.add("promotionalCode");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(NewUserAccountMDTO.openapiFields, "verificationToken");
    // "user" is added to the set returned by the helper; since it is a set, adding a key that is
    // already there changes nothing.
    openapiRequiredFields.add("user");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IllegalArgumentException if the JSON Element is invalid with respect to NewUserAccountMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // Because the required set is not empty, a null element always throws here with the list
        // of required keys in the message.
        if (!NewUserAccountMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", NewUserAccountMDTO.openapiRequiredFields.toString(), " in NewUserAccountMDTO is not found in the empty JSON string"));
        }
      }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : NewUserAccountMDTO.openapiRequiredFields) {
            // get returns null only for a missing key, so a key present with a JSON null value
            // passes this presence check.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                // The message names the first missing key found and includes the whole element,
                // for example {"promotionalCode":"X"} without a user key.
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
      // The user subtree is checked next by UserMDTO's own validateJsonElement, so errors inside
      // it come from that method.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // validate the required field `user`
      UserMDTO.validateJsonElement(jsonObj.get("user"));
      // Absent or JSON null passes; an object or array value throws with its JSON text in the
      // message.
      if ((jsonObj.get("promotionalCode") != null && !jsonObj.get("promotionalCode").isJsonNull()) && !jsonObj.get("promotionalCode").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `promotionalCode` to be a primitive type in the JSON string but got `", jsonObj.get("promotionalCode").toString(), "`"));
      }
      // Same rule as promotionalCode: strings and numbers pass, and objects or arrays throw.
      if ((jsonObj.get("verificationToken") != null && !jsonObj.get("verificationToken").isJsonNull()) && !jsonObj.get("verificationToken").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `verificationToken` to be a primitive type in the JSON string but got `", jsonObj.get("verificationToken").toString(), "`"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      
      // Null tells Gson to try other factories for any type that is not this class or a subclass.
      if (!NewUserAccountMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'NewUserAccountMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<NewUserAccountMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(NewUserAccountMDTO.class));

      // nullSafe handles JSON null on both read and write before the wrapped adapter is reached.
      return (TypeAdapter<T>) new NewUserAccountTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

 /**
  * Create an instance of NewUserAccountMDTO given an JSON string
  *
  * @param jsonString JSON string
  * @return An instance of NewUserAccountMDTO
  */
  public static NewUserAccountMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson from JSON.getGson(); malformed text surfaces as Gson's
    // JsonSyntaxException.
    return JSON.getGson().fromJson(jsonString, NewUserAccountMDTO.class);
  }

 /**
  * Convert an instance of NewUserAccountMDTO to an JSON string
  *
  * @return JSON string
  */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this static CREATOR field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<NewUserAccountMDTO> CREATOR = new CreatorFactory(38);

  @Override
  public void writeToParcel(Parcel out, int flag) {
    // The order user, promotionalCode, verificationToken must match the reads in the Parcel
    // constructor, because readValue works by position.
    out.writeValue(this.user);
    out.writeValue(this.promotionalCode);
    out.writeValue(this.verificationToken);
  }

  public NewUserAccountMDTO(Parcel in) {
    // UserMDTO's class loader is passed so readValue can resolve the nested user type when reading
    // it back.
    this.user = (UserMDTO) in.readValue(UserMDTO.class.getClassLoader());
    this.promotionalCode = (String) in.readValue(null);
    this.verificationToken = (String) in.readValue(null);
  }

}

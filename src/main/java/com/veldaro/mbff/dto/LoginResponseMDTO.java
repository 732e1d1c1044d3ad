/*
 * Holds a login result (a numeric user id and two token strings), converts it to and from JSON
 * with Gson and writes it into and reads it from Android Parcels. validateJsonElement requires all
 * three keys and also requires both token values to be JSON primitives. CustomTypeAdapterFactory
 * wraps a delegate adapter for Gson, and writeToParcel and the Parcel constructor must keep the
 * same field order.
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

import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * LoginResponseMDTO
 */
public class LoginResponseMDTO implements Parcelable {
  /**
   * Each constant is both the Gson key and the name listed in openapiFields and
   * openapiRequiredFields.
   */
  public static final String SERIALIZED_NAME_USER_ID = "userId";
  @SerializedName(SERIALIZED_NAME_USER_ID)
  private Integer userId;

  public static final String SERIALIZED_NAME_AUTHORIZATION_TOKEN = "authorizationToken";
  @SerializedName(SERIALIZED_NAME_AUTHORIZATION_TOKEN)
  private String authorizationToken;

  public static final String SERIALIZED_NAME_MOBILE_TOKEN = "mobileToken";
  @SerializedName(SERIALIZED_NAME_MOBILE_TOKEN)
  private String mobileToken;

  /**
   * Leaves all three fields null even though each is marked required.
   */
  public LoginResponseMDTO() {
  }

  public LoginResponseMDTO userId(Integer userId) {
    this.userId = userId;
    return this;
  }

  /**
   * Get userId
   * @return userId
   */
  @jakarta.annotation.Nonnull
  @NotNull
  public Integer getUserId() {
    // @NotNull only matters under a Jakarta validator; on an object built with the empty
    // constructor this returns null.
    return userId;
  }


  public void setUserId(Integer userId) {
    this.userId = userId;
  }


  public LoginResponseMDTO authorizationToken(String authorizationToken) {
    this.authorizationToken = authorizationToken;
    return this;
  }

  /**
   * Get authorizationToken
   * @return authorizationToken
   */
  @jakarta.annotation.Nonnull
  @NotNull
  public String getAuthorizationToken() {
    return authorizationToken;
  }


  public void setAuthorizationToken(String authorizationToken) {
    this.authorizationToken = authorizationToken;
  }


  public LoginResponseMDTO mobileToken(String mobileToken) {
    this.mobileToken = mobileToken;
    return this;
  }

  /**
   * Get mobileToken
   * @return mobileToken
   */
  @jakarta.annotation.Nonnull
  @NotNull
  public String getMobileToken() {
    return mobileToken;
  }


  public void setMobileToken(String mobileToken) {
    this.mobileToken = mobileToken;
  }


  /**
   * Return true if this LoginResponse object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LoginResponseMDTO loginResponse = (LoginResponseMDTO) o;
    // Two responses are equal only when all three values match; getClass() keeps subclasses
    // unequal.
    return Objects.equals(this.userId, loginResponse.userId) &&
        Objects.equals(this.authorizationToken, loginResponse.authorizationToken) &&
        Objects.equals(this.mobileToken, loginResponse.mobileToken);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals so hash codes agree with equality.
    return Objects.hash(userId, authorizationToken, mobileToken);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LoginResponseMDTO {\n");
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("    authorizationToken: ").append(toIndentedString(authorizationToken)).append("\n");
    sb.append("    mobileToken: ").append(toIndentedString(mobileToken)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Maps a null field to the text null and indents any extra lines by four spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("userId");
    openapiFields.add("authorizationToken");
    openapiFields.add("mobileToken");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // All three keys are required, so a missing userId, authorizationToken or mobileToken makes
    // validation fail.
    openapiRequiredFields.add("userId");
    openapiRequiredFields.add("authorizationToken");
    openapiRequiredFields.add("mobileToken");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IllegalArgumentException if the JSON Element is invalid with respect to LoginResponseMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null element throws at once because the required set is never empty.
      if (jsonElement == null) {
        if (!LoginResponseMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in LoginResponseMDTO is not found in the empty JSON string", LoginResponseMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : LoginResponseMDTO.openapiRequiredFields) {
        // Only checks that each key exists; a key present with a JSON null value still passes
        // here.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Rejects objects and arrays; a JSON null also fails because JsonNull is not a primitive,
      // while numbers and booleans pass because they are primitives.
      if (!jsonObj.get("authorizationToken").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `authorizationToken` to be a primitive type in the JSON string but got `%s`", jsonObj.get("authorizationToken").toString()));
      }
      // Same primitive check as authorizationToken; userId has no type check in this method.
      if (!jsonObj.get("mobileToken").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `mobileToken` to be a primitive type in the JSON string but got `%s`", jsonObj.get("mobileToken").toString()));
      }
  }

 /**
  * Create an instance of LoginResponseMDTO given an JSON string
  *
  * @param jsonString JSON string
  * @return An instance of LoginResponseMDTO
  */
  public static LoginResponseMDTO fromJson(String jsonString) throws IOException {
    // Delegates to the shared Gson from JSON.getGson() and returns null for the JSON literal null.
    return JSON.getGson().fromJson(jsonString, LoginResponseMDTO.class);
  }

 /**
  * Convert an instance of LoginResponseMDTO to an JSON string
  *
  * @return JSON string
  */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Returns an adapter only for LoginResponseMDTO and its subclasses, and null for every other
   * type so Gson keeps searching.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!LoginResponseMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'LoginResponseMDTO' and its subtypes
       }
       // The JsonElement adapter and the delegate that skips this factory are handed to
       // LoginResponseMDTOAdapter, avoiding a call back into this factory.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<LoginResponseMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(LoginResponseMDTO.class));

       // nullSafe() handles JSON null directly, so the wrapped adapter never sees a null value.
       return (TypeAdapter<T>) new LoginResponseMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Writes userId, authorizationToken and mobileToken in that order, and the Parcel constructor
    // reads them in the same order.
    out.writeValue(userId);
    out.writeValue(authorizationToken);
    out.writeValue(mobileToken);
  }

  /**
   * Lets Android rebuild a response from a Parcel through the Parcel constructor; newArray returns
   * an array of nulls.
   */
  public static final Parcelable.Creator<LoginResponseMDTO> CREATOR = new Creator<LoginResponseMDTO>() {
    public LoginResponseMDTO createFromParcel(Parcel in) {
      return new LoginResponseMDTO(in);
    }
    public LoginResponseMDTO[] newArray(int size) {
      return new LoginResponseMDTO[size];
    }
  };

  /**
   * Reads with the default class loader, which is enough for Integer and String, in the order
   * writeToParcel wrote the values.
   */
  public LoginResponseMDTO(Parcel in) {
    userId = (Integer) in.readValue(null);
    authorizationToken = (String) in.readValue(null);
    mobileToken = (String) in.readValue(null);
  }
}

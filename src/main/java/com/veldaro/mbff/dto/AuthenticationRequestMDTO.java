/*
 * Carries the login data (device id, optional garsatiaDeviceId, username, password and a reset
 * flag) in two forms: JSON through Gson, and Android Parcels. toJson and fromJson use the shared
 * Gson from JSON.getGson(). CustomTypeAdapterFactory plugs AuthenticationRequestAdapter into that
 * Gson for this type. validateJsonElement checks a parsed JSON tree against the required-key set
 * built in the static block. writeToParcel and the Parcel constructor must handle the five fields
 * in the same order.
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
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Contains authentication credentials for session retrieval
 */
public class AuthenticationRequestMDTO implements Parcelable
{
  /**
   * The Android Parcelable contract looks up this static field to rebuild instances.
   * createFromParcel hands the Parcel to the Parcel constructor, so that constructor's read order
   * decides which value lands in which field.
   */
  public static final Parcelable.Creator<AuthenticationRequestMDTO> CREATOR = new Creator<AuthenticationRequestMDTO>() {
      @Override
      public AuthenticationRequestMDTO createFromParcel(Parcel in) {
          return new AuthenticationRequestMDTO(in);
      }

      @Override
      public AuthenticationRequestMDTO[] newArray(int size) {
          return new AuthenticationRequestMDTO[size];
      }
  };
    public static final String SERIALIZED_NAME_DEVICE_ID = "deviceId";
  @SerializedName(SERIALIZED_NAME_DEVICE_ID)
  private String deviceId;

  public static final String SERIALIZED_NAME_GARSATIA_DEVICE_ID = "garsatiaDeviceId";
  @SerializedName(SERIALIZED_NAME_GARSATIA_DEVICE_ID)
  private String garsatiaDeviceId;

  public static final String SERIALIZED_NAME_USERNAME = "username";
  @SerializedName(SERIALIZED_NAME_USERNAME)
  private String username;

  public static final String SERIALIZED_NAME_PASSWORD = "password";
  @SerializedName(SERIALIZED_NAME_PASSWORD)
  private String password;

  public static final String SERIALIZED_NAME_RESET_CHECK = "resetCheck";
  /**
   * resetCheck is a boxed Boolean, so an object built with the no-arg constructor holds null here
   * until a setter runs, even though its getter is annotated not-null.
   */
  @SerializedName(SERIALIZED_NAME_RESET_CHECK)
  private Boolean resetCheck;


  /**
   * Fluent setter: it assigns the field and returns this so calls chain, e.g. new
   * AuthenticationRequestMDTO().deviceId(d).username(u).password(p).resetCheck(false); the void
   * setX methods further down assign the same fields without returning anything.
   */
  public AuthenticationRequestMDTO deviceId(String deviceId)
  {
    this.deviceId = deviceId;
    return this;
  }


  /**
   * The unique string identifying your device
   * @return deviceId
   */
  @Nonnull
  @NotNull @Size(min=8,max=256)
  public String getDeviceId()
  {
    // The @NotNull and @Size(min=8,max=256) constraints take effect only when a Bean Validation
    // run inspects the object; the getter itself returns the field as stored, so a null or
    // 7-character id comes back unchanged.
    return deviceId;
  }


  public AuthenticationRequestMDTO password(String password)
  {
    this.password = password;
    return this;
  }


  /**
   * Defines the entered password
   * @return password
   */
  @Nonnull
  @NotNull
  public String getPassword()
  {
    return password;
  }


  public AuthenticationRequestMDTO garsatiaDeviceId(String garsatiaDeviceId)
  {
    this.garsatiaDeviceId = garsatiaDeviceId;
    return this;
  }


  /**
   * Defines the identifier that Garsatia uses for the device
   * @return garsatiaDeviceId
   */
  @Nullable
  @Size(max=256)
  public String getGarsatiaDeviceId()
  {
    return garsatiaDeviceId;
  }


  public AuthenticationRequestMDTO resetCheck(Boolean resetCheck)
  {
    this.resetCheck = resetCheck;
    return this;
  }


  /**
   * Return the value for property 'resetCheck'.
   * @return resetCheck
   */
  @Nonnull
  @NotNull
  public Boolean getResetCheck()
  {
    return resetCheck;
  }


  public void setDeviceId(String deviceId)
  {
    this.deviceId = deviceId;
  }


  public void setPassword(String password)
  {
    this.password = password;
  }


  public void setGarsatiaDeviceId(String garsatiaDeviceId)
  {
    this.garsatiaDeviceId = garsatiaDeviceId;
  }


  public void setResetCheck(Boolean resetCheck)
  {
    this.resetCheck = resetCheck;
  }


  public void setUsername(String username)
  {
    this.username = username;
  }


  public AuthenticationRequestMDTO username(String username)
  {
    this.username = username;
    return this;
  }


  /**
   * Defines the username
   * @return username
   */
  @Nonnull
  @NotNull @Size(min=6,max=320)
  public String getUsername()
  {
    return username;
  }



  public AuthenticationRequestMDTO()
  {
  }

  @Override
  public boolean equals(Object o)
  {
    // The comparison uses getClass rather than instanceof, so an instance of a subclass never
    // equals an instance of this class even with identical fields.
    if (this == o)
    {
      return true;
    }
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }
    AuthenticationRequestMDTO authenticationRequest = (AuthenticationRequestMDTO) o;
    return Objects.equals(deviceId, authenticationRequest.deviceId) &&
        Objects.equals(garsatiaDeviceId, authenticationRequest.garsatiaDeviceId) &&
        Objects.equals(username, authenticationRequest.username) &&
        Objects.equals(password, authenticationRequest.password) &&
        Objects.equals(resetCheck, authenticationRequest.resetCheck);
  }

  @Override
  public int hashCode()
  {
    // Hashes the same five fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(deviceId, garsatiaDeviceId, username, password, resetCheck);
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AuthenticationRequestMDTO {\n");
    sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
    sb.append("    garsatiaDeviceId: ").append(toIndentedString(garsatiaDeviceId)).append("\n");
    sb.append("    username: ").append(toIndentedString(username)).append("\n");
    sb.append("    password: ").append(toIndentedString(password)).append("\n");
    sb.append("    resetCheck: ").append(toIndentedString(resetCheck)).append("\n");
    sb.append("}");
    return sb.toString();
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
    // Nested multi-line values are indented one level, e.g. "a\nb" becomes "a\n    b"; a null
    // field prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Convert the instance into JSON string
   *
   * @return JSON string
   */
  public String toJson()
  {
    // Goes through the shared Gson, so the adapter from CustomTypeAdapterFactory applies if that
    // factory is registered there.
    return JSON.getGson().toJson(this);
  }

  /**
   * Create an instance of AuthenticationRequestMDTO given a JSON string
   * @param jsonString JSON string
   * @return An instance of AuthenticationRequestMDTO
   * @throws IOException if the JSON string is invalid with respect to AuthenticationRequestMDTO
   */
  public static AuthenticationRequestMDTO fromJson(String jsonString) throws IOException
  {
    // Gson reports malformed JSON with its unchecked JsonSyntaxException rather than the declared
    // IOException.
    return JSON.getGson().fromJson(jsonString, AuthenticationRequestMDTO.class);
  }

  /**
   * Public, mutable static sets filled once in the static block below; validateJsonElement
   * iterates openapiRequiredFields.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static
  {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("deviceId");
    openapiFields.add("garsatiaDeviceId");
    openapiFields.add("username");
    openapiFields.add("password");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "resetCheck");
    // HashSet ignores duplicates, so these adds are harmless if the helper already put a key in;
    // they ensure deviceId, username and password are required, which the unguarded get calls in
    // validateJsonElement rely on.
    openapiRequiredFields.add("deviceId");
    openapiRequiredFields.add("username");
    openapiRequiredFields.add("password");
    openapiRequiredFields.add("resetCheck");
  }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Element is invalid with respect to AuthenticationRequestMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!AuthenticationRequestMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", AuthenticationRequestMDTO.openapiRequiredFields.toString(), " in AuthenticationRequestMDTO is not found in the empty JSON string"));
      }
    }

    for (String requiredField : AuthenticationRequestMDTO.openapiRequiredFields) {
      // getAsJsonObject throws IllegalStateException when the element is not a JSON object. A
      // missing key makes get return null and throws with the key and the whole JSON. A key
      // present with a JSON null passes here, because get then returns JsonNull.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }

    // Because the loop above confirmed the key exists, get here never returns null. For
    // {"deviceId": null, ...} the value is JsonNull, which is not a primitive, so it throws.
    // {"deviceId": 12345678} passes, since numbers are primitives too.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // ensure the string fields are primitives
    if (!jsonObj.get("deviceId").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `deviceId` to be a primitive type in the JSON string but got `", jsonObj.get("deviceId").toString(), "`"));
    }
      // garsatiaDeviceId is optional. An absent key or a JSON null is accepted, and any other value
      // must be a primitive.
      if ((jsonObj.get("garsatiaDeviceId") != null && !jsonObj.get("garsatiaDeviceId").isJsonNull()) && !jsonObj.get("garsatiaDeviceId").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `garsatiaDeviceId` to be a primitive type in the JSON string but got `", jsonObj.get("garsatiaDeviceId").toString(), "`"));
    }
    // username and password get the same check as deviceId. resetCheck is required but its type is
    // not checked here.
    if (!jsonObj.get("username").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `username` to be a primitive type in the JSON string but got `", jsonObj.get("username").toString(), "`"));
    }
    if (!jsonObj.get("password").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `password` to be a primitive type in the JSON string but got `", jsonObj.get("password").toString(), "`"));
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
      // Returning null tells Gson this factory does not handle the requested type, so Gson moves
      // on to the next factory.
      if (!AuthenticationRequestMDTO.class.isAssignableFrom(type.getRawType()))
      {
        return null; // this class only serializes 'AuthenticationRequestMDTO' and its subtypes
      }
      // getDelegateAdapter returns the adapter Gson would use if this factory were absent, which
      // lets the custom adapter delegate without calling back into itself.
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<AuthenticationRequestMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(AuthenticationRequestMDTO.class));
      // nullSafe writes a null object as JSON null and reads JSON null as null without invoking
      // the wrapped adapter.
      return (TypeAdapter<T>) new AuthenticationRequestAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }


  @Override
  public int describeContents() {
      // Zero means the parcel holds no file descriptors.
      return 0;
  }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so nulls survive. The order here must match
        // the reads in the Parcel constructor exactly.
        dest.writeValue(deviceId);
        dest.writeValue(garsatiaDeviceId);
        dest.writeValue(username);
        dest.writeValue(password);
        dest.writeValue(resetCheck);
    }

    public AuthenticationRequestMDTO(Parcel in) {
        super();
        // readValue(null) uses the default class loader, which is enough for String and Boolean
        // values.
        this.deviceId = (String) in.readValue(null);
        this.garsatiaDeviceId = (String) in.readValue(null);
        this.username = (String) in.readValue(null);
        this.password = (String) in.readValue(null);
        this.resetCheck = (Boolean) in.readValue(null);
    }

}

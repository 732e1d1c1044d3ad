/*
 * Carries a reauthentication request (user id, device id, an optional garsatiaDeviceId and a
 * mobile token) between JSON and Android Parcels. fromJson and toJson use the shared Gson from
 * JSON.getGson(), and CustomTypeAdapterFactory supplies a nullSafe
 * ReauthenticationRequestMDTOTypeAdapter for this type and its subtypes. validateJsonElement first
 * requires the userId, deviceId and mobileToken keys from openapiRequiredFields, then checks that
 * the string-valued keys hold primitives. The Parcel constructor reads the four fields in the
 * order writeToParcel writes them.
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

import creators.ParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * The getter annotations declare limits: userId, deviceId and mobileToken must not be null,
 * deviceId takes 8 to 256 characters, mobileToken 8 to 32, and garsatiaDeviceId at most 256. The
 * setters, fluent methods and validateJsonElement do not enforce these limits.
 */
public class ReauthenticationRequestMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_USER_ID = "userId";
  @SerializedName(SERIALIZED_NAME_USER_ID)
  private Integer userId;

  public static final String SERIALIZED_NAME_DEVICE_ID = "deviceId";
  @SerializedName(SERIALIZED_NAME_DEVICE_ID)
  private String deviceId;

  public static final String SERIALIZED_NAME_GARSATIA_DEVICE_ID = "garsatiaDeviceId";
  @SerializedName(SERIALIZED_NAME_GARSATIA_DEVICE_ID)
  private String garsatiaDeviceId;

  public static final String SERIALIZED_NAME_MOBILE_TOKEN = "mobileToken";
  @SerializedName(SERIALIZED_NAME_MOBILE_TOKEN)
  private String mobileToken;

  public ReauthenticationRequestMDTO() {
  }

  /**
   * Returns this so a request can be built in one chain, as in new
   * ReauthenticationRequestMDTO().userId(7).deviceId(d).mobileToken(t).
   */
  public ReauthenticationRequestMDTO userId(Integer userId) {
    
    this.userId = userId;
    return this;
  }

   /**
   * User ID
   * @return userId
  **/
  @Nonnull
  @NotNull

  public Integer getUserId() {
    return userId;
  }


  public void setUserId(Integer userId) {
    this.userId = userId;
  }


  public ReauthenticationRequestMDTO deviceId(String deviceId) {
    
    this.deviceId = deviceId;
    return this;
  }

   /**
   * Device ID
   * @return deviceId
  **/
  @Nonnull
  @NotNull
  @Size(min=8,max=256)

  public String getDeviceId() {
    return deviceId;
  }


  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }


  public ReauthenticationRequestMDTO garsatiaDeviceId(String garsatiaDeviceId) {
    
    this.garsatiaDeviceId = garsatiaDeviceId;
    return this;
  }

   /**
   * Garsatia device ID
   * @return garsatiaDeviceId
  **/
  @Nullable
  @Size(max=256)

  public String getGarsatiaDeviceId() {
    return garsatiaDeviceId;
  }


  public void setGarsatiaDeviceId(String garsatiaDeviceId) {
    this.garsatiaDeviceId = garsatiaDeviceId;
  }


  /**
   * A 40-character token is accepted here as well; only a constraint check on getMobileToken would
   * report it against the 32-character maximum.
   */
  public ReauthenticationRequestMDTO mobileToken(String mobileToken) {
    
    this.mobileToken = mobileToken;
    return this;
  }

   /**
   * Mobile token
   * @return mobileToken
  **/
  @Nonnull
  @NotNull
  @Size(min=8,max=32)

  public String getMobileToken() {
    return mobileToken;
  }


  public void setMobileToken(String mobileToken) {
    this.mobileToken = mobileToken;
  }

  /** Create an instance of ReauthenticationRequestMDTO given an JSON string */
  public static ReauthenticationRequestMDTO fromJson(String jsonString) throws IOException {
    // Parses with the shared Gson, so the adapter from CustomTypeAdapterFactory applies when it is
    // registered there.
    return JSON.getGson().fromJson(jsonString, ReauthenticationRequestMDTO.class);
  }

  // Below are a static validation method and sets to validate the non-nullable fields
  public static HashSet<String> openapiRequiredFields;
  /**
   * Holds the four known keys, the same strings as the SERIALIZED_NAME_ constants.
   */
  public static HashSet<String> openapiFields;
  static {
      // the known properties/fields (JSON key names)
      openapiFields = new HashSet<String>();
      openapiFields.add("userId");
      openapiFields.add("deviceId");
      openapiFields.add("garsatiaDeviceId");
      openapiFields.add("mobileToken");

      // a set of required properties/fields (JSON key names)
      openapiRequiredFields = new HashSet<String>();
      // A document missing any of these keys is rejected by validateJsonElement. garsatiaDeviceId
      // is optional.
      openapiRequiredFields.add("userId");
      openapiRequiredFields.add("deviceId");
      openapiRequiredFields.add("mobileToken");
  }

  /**
   * Returns null for unrelated types so Gson moves on to the next factory. getDelegateAdapter
   * skips this factory so the wrapped adapter is not this factory's own.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!ReauthenticationRequestMDTO.class.isAssignableFrom(type.getRawType())) {
          return null; // this class only serializes 'ReauthenticationRequestMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<ReauthenticationRequestMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ReauthenticationRequestMDTO.class));

      return (TypeAdapter<T>) new ReauthenticationRequestMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to ReauthenticationRequestMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // The required set here is not empty, so a null element throws, with all three key names in
      // the message.
      if (jsonElement == null) {
        if (!ReauthenticationRequestMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in ReauthenticationRequestMDTO is not found in the empty JSON string", ReauthenticationRequestMDTO.openapiRequiredFields.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : ReauthenticationRequestMDTO.openapiRequiredFields) {
        // A key whose value is JSON null counts as present, because get returns JsonNull rather
        // than null. For userId, presence is all that is checked. If several keys are missing,
        // which one is reported depends on HashSet iteration order. For example,
        // {"userId":1,"deviceId":"abcdefgh"} throws naming mobileToken.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        // The loop above has already made sure deviceId and mobileToken exist, so the get calls
        // below cannot return null.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // A deviceId that is present but JSON null fails here, because JsonNull is not a primitive.
      // A number such as 12345678 passes, since it is a primitive.
      if (!jsonObj.get("deviceId").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `deviceId` to be a primitive type in the JSON string but got `%s`", jsonObj.get("deviceId").toString()));
      }
      // The optional garsatiaDeviceId may be absent or JSON null; only an object or array value
      // throws.
      if ((jsonObj.get("garsatiaDeviceId") != null && !jsonObj.get("garsatiaDeviceId").isJsonNull()) && !jsonObj.get("garsatiaDeviceId").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `garsatiaDeviceId` to be a primitive type in the JSON string but got `%s`", jsonObj.get("garsatiaDeviceId").toString()));
      }
      // mobileToken gets the same strict check as deviceId, so a JSON null value throws.
      if (!jsonObj.get("mobileToken").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `mobileToken` to be a primitive type in the JSON string but got `%s`", jsonObj.get("mobileToken").toString()));
      }
  }



  /**
   * Compares all four fields with Objects.equals. The getClass() check keeps a subclass instance
   * from ever equalling a base instance.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReauthenticationRequestMDTO reauthenticationRequest = (ReauthenticationRequestMDTO) o;
    return Objects.equals(this.userId, reauthenticationRequest.userId) &&
        Objects.equals(this.deviceId, reauthenticationRequest.deviceId) &&
        Objects.equals(this.garsatiaDeviceId, reauthenticationRequest.garsatiaDeviceId) &&
        Objects.equals(this.mobileToken, reauthenticationRequest.mobileToken);
  }

  /**
   * Uses the same four fields as equals, so equal requests hash alike.
   */
  @Override
  public int hashCode() {
    return Objects.hash(userId, deviceId, garsatiaDeviceId, mobileToken);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReauthenticationRequestMDTO {\n");
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
    sb.append("    garsatiaDeviceId: ").append(toIndentedString(garsatiaDeviceId)).append("\n");
    sb.append("    mobileToken: ").append(toIndentedString(mobileToken)).append("\n");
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
    // Indents every line after the first by four spaces, for example "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Uses the same shared Gson as fromJson.
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  // ======================================
  // region Parcelable stuff
  // ======================================

  @Override
  public int describeContents() {
    // 0 means there is no file descriptor among the fields.
    return 0;
  }

  /**
   * The read order must match writeToParcel: userId, deviceId, garsatiaDeviceId, mobileToken.
   * readValue restores the boxed Integer or null, so an unset userId stays null instead of
   * becoming 0.
   */
  public ReauthenticationRequestMDTO(Parcel in) {
      this.userId = (Integer) in.readValue(null);
      this.deviceId = (String) in.readValue(null);
      this.garsatiaDeviceId = (String) in.readValue(null);
      this.mobileToken = (String) in.readValue(null);
  }

  /**
   * writeValue tags each value with its type, which lets the constructor above restore both null
   * and the Integer userId.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(userId);
    dest.writeValue(deviceId);
    dest.writeValue(garsatiaDeviceId);
    dest.writeValue(mobileToken);
  }

  // creator
  public static final Parcelable.Creator<ReauthenticationRequestMDTO> CREATOR = new ParcelCreator(22);
  // ======================================
  // endregion
  // ======================================
}

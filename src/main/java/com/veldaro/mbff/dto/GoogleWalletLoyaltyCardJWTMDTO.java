/*
 * Wraps a single jwt string and carries it between JSON, via the shared Gson from JSON.getGson(),
 * and Android Parcels. Incoming JSON goes through the adapter from CustomTypeAdapterFactory, and
 * validateJsonElement requires a jwt key holding a JSON primitive. The Parcel form is just the one
 * value, written by writeToParcel and read back by the Parcel constructor.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.AppUtils;
import app.binding.StringHelpers;
import lorrirex.GiftDtoParcelCreator;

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

/**
 * GoogleWalletLoyaltyCardJWTMDTO
 */
public class GoogleWalletLoyaltyCardJWTMDTO implements Parcelable {
  /**
   * Bound to the JSON key jwt; it is null until set or filled from JSON or a Parcel.
   */
  @SerializedName("jwt")
  private String jwt;

  /**
   * Android looks this field up under the exact name CREATOR when unparceling.
   */
  public static final Parcelable.Creator<GoogleWalletLoyaltyCardJWTMDTO> CREATOR = new GiftDtoParcelCreator(29);

  public GoogleWalletLoyaltyCardJWTMDTO() {}

  public static GoogleWalletLoyaltyCardJWTMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, GoogleWalletLoyaltyCardJWTMDTO.class);
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static final String SERIALIZED_NAME_JWT = "jwt";

  // a set of all properties/fields (JSON key names)
  public static HashSet<String> openapiFields;

  // a set of required properties/fields (JSON key names)
  public static  HashSet<String> openapiRequiredFields;
  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // openapiFields holds only what addAndNewSet puts in it, and jwt is then added to the required
    // set; the second add of jwt leaves one entry because HashSet ignores duplicates.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "jwt");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields.add("jwt");
  }
  /**
   * A container for deserializing Json
   */
  @SuppressWarnings("all")
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

       // A null return lets Gson try its other factories for unrelated types.
       if (!GoogleWalletLoyaltyCardJWTMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'GoogleWalletLoyaltyCardJWTMDTO' and its subtypes
       }

       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // The delegate adapter is found without this factory, so wrapping it does not recurse back
       // into create.
       final TypeAdapter<GoogleWalletLoyaltyCardJWTMDTO> thisAdapter
                        = gson.getDelegateAdapter(this,
                                                  TypeToken.get(GoogleWalletLoyaltyCardJWTMDTO.class)
                                                           );
       // nullSafe maps JSON null to a null object and back without calling the wrapped adapter.
       return (TypeAdapter<T>) new GoogleWalletJwtValidatingAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to GoogleWalletLoyaltyCardJWTMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // jwt is always required, so a null element throws here.
        if (!GoogleWalletLoyaltyCardJWTMDTO.openapiRequiredFields.isEmpty()) { // has required field(s) but none were passed
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
                                                                          GoogleWalletLoyaltyCardJWTMDTO.openapiRequiredFields.toString(),
                                                                          " in GoogleWalletLoyaltyCardJWTMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : GoogleWalletLoyaltyCardJWTMDTO.openapiRequiredFields) {
        // This is a presence check only: a jwt key with a JSON null value returns JsonNull, not
        // null, and passes.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `",
                                                                   requiredField,
                                                                   "` is not found in the JSON string: ",
                                                                   jsonElement.toString()));
        }
      }

      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // isJsonPrimitive accepts numbers and booleans as well as strings, so {"jwt": 5} passes.
      // JsonNull is not a primitive, so {"jwt": null} fails here with got `null`.
      if (!jsonObj.get("jwt").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `jwt` to be a primitive type in the JSON string but got `",
                                                                        jsonObj.get("jwt").toString(),
                                                                        "`"));
      }
  }

  /**
   * Get jwt
   *
   * @return jwt
   **/
  @Nonnull
  @NotNull
  public String getJwt() {
    return jwt;
  }

  /**
   * Fluent setter returning this for chaining; null is stored as given.
   */
  public GoogleWalletLoyaltyCardJWTMDTO jwt(String jwt) {
    this.jwt = jwt;
    return this;
  }

  public void setJwt(String jwt) {
    this.jwt = jwt;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GoogleWalletLoyaltyCardJWTMDTO googleWalletLoyaltyCardJWTMDTO = (GoogleWalletLoyaltyCardJWTMDTO) o;
    // Equality and hashCode rest only on jwt, so two objects with the same token are equal and
    // hash alike.
    return Objects.equals(this.jwt, googleWalletLoyaltyCardJWTMDTO.jwt);
  }

  @Override
  public int hashCode() {
    return Objects.hash(jwt);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GoogleWalletLoyaltyCardJWTMDTO {\n");
    // The jwt value is printed as is, so the full token appears wherever this string is written
    // out.
    sb.append("    jwt: ").append(toIndentedString(jwt)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public int describeContents() {
    // Zero means there are no file descriptors in the parcelled data.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This is the only value written, so the Parcel constructor must read exactly one value back.
    dest.writeValue(jwt);
  }

  public GoogleWalletLoyaltyCardJWTMDTO(Parcel in) {
    // Reads the value writeToParcel wrote; the cast to String fails with ClassCastException if the
    // parcel held something else.
    this.jwt = (String) in.readValue(null);
  }

}

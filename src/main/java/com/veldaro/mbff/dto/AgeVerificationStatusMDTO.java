/*
 * Carries whether an age check passed, as a Boolean, together with a verificationType string, both
 * declared required. It converts to and from JSON through the shared Gson in JSON.getGson() and to
 * and from an Android Parcel in a fixed field order. validateJsonElement requires both keys to be
 * present and verificationType to be a primitive. CustomTypeAdapterFactory routes this type
 * through AgeVerificationStatusTypeAdapter, wrapped to be null-safe.
 */
package com.veldaro.mbff.dto;

import android.os.Parcelable;

import binding.MessageFormatter;
import app.ui.listeners.SavedStateCreator;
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

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Represents the age verification status
 */
public class AgeVerificationStatusMDTO implements Parcelable {
  /**
   * The JSON keys here are repeated as literals in the static initializer and validateJsonElement,
   * so a rename must change them all.
   */
  public static final String SERIALIZED_NAME_VERIFIED = "verified";
  @SerializedName(SERIALIZED_NAME_VERIFIED)
  private Boolean verified;

  public static final String SERIALIZED_NAME_VERIFICATION_TYPE = "verificationType";
  @SerializedName(SERIALIZED_NAME_VERIFICATION_TYPE)
  private String verificationType;

  /**
   * Public, mutable and filled once by the static initializer; changes made elsewhere alter
   * validation for every instance.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  public AgeVerificationStatusMDTO() {
  }

  /**
   * Fluent setter that returns this, e.g. new
   * AgeVerificationStatusMDTO().verified(true).verificationType(t).
   */
  public AgeVerificationStatusMDTO verified(Boolean verified) {
    this.verified = verified;
    return this;
  }

   /**
   * Get verified
   * @return verified
  **/
  @Nonnull
  @NotNull
  public Boolean getVerified() {
    // The result is a Boolean and stays null until it is set. Unboxing it into a boolean, as in if
    // (getVerified()), throws NullPointerException in that case, despite @NotNull.
    return verified;
  }


  public void setVerified(Boolean verified) {
    this.verified = verified;
  }


  public AgeVerificationStatusMDTO verificationType(String verificationType) {
    this.verificationType = verificationType;
    return this;
  }

   /**
   * Get verificationType
   * @return verificationType
  **/
  @Nonnull
  @NotNull
  public String getVerificationType() {
    return verificationType;
  }


  public void setVerificationType(String verificationType) {
    this.verificationType = verificationType;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass() test means a subclass instance is never equal to a base instance.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgeVerificationStatusMDTO ageVerificationStatusMDTO = (AgeVerificationStatusMDTO) o;
    // Both fields are compared null-tolerantly; hashCode hashes the same two, so the two methods
    // must change together.
    return Objects.equals(this.verified, ageVerificationStatusMDTO.verified) &&
        Objects.equals(this.verificationType, ageVerificationStatusMDTO.verificationType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(verified, verificationType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AgeVerificationStatusMDTO {\n");
    // Values go through toIndentedString, which prints null as the text null.
    sb.append("    verified: ").append(toIndentedString(verified)).append("\n");
    sb.append("    verificationType: ").append(toIndentedString(verificationType)).append("\n");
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
    // Each line break gains four spaces of indent; the first line does not.
    return o.toString().replace("\n", "\n    ");
  }

  public static AgeVerificationStatusMDTO fromJson(String jsonString) throws IOException {
    // Uses the shared Gson without validating, and a null input gives null.
    return JSON.getGson().fromJson(jsonString, AgeVerificationStatusMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // Only verified is added here; verificationType is passed to AppUtils.addAndNewSet.
    openapiFields.add("verified");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "verificationType");
    // After these two adds the required set holds both keys, whatever addAndNewSet returned.
    // Adding a name the HashSet already holds changes nothing.
    openapiRequiredFields.add("verified");
    openapiRequiredFields.add("verificationType");
  }

  /**
    * Validates the JSON Element and throws an exception if issues found
    *
    * @param jsonElement JSON Element
    * @throws IOException if the JSON Element is invalid with respect to AgeVerificationStatusMDTO
    */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // The required set is non-empty after initialization, so a null element always throws
      // IllegalArgumentException here.
      if (jsonElement == null) {
        if (!AgeVerificationStatusMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", AgeVerificationStatusMDTO.openapiRequiredFields.toString(), " in AgeVerificationStatusMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : AgeVerificationStatusMDTO.openapiRequiredFields) {
        // Presence only: a key whose value is JSON null gets through this loop.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField , "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // Only verificationType is type-checked. A JSON null or an object there fails, but verified
      // is not checked, so {"verified": "yes", "verificationType": "x"} passes validation.
      if (!jsonObj.get("verificationType").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `verificationType` to be a primitive type in the JSON string but got `", jsonObj.get("verificationType").toString() , "`"));
      }
  }

  /**
   * When registered with a Gson builder, this factory sends this class and its subtypes through
   * AgeVerificationStatusTypeAdapter.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
      @SuppressWarnings("unchecked")
      @Override
      public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
             // Returning null tells Gson to try the next factory for unrelated types.
             if (!AgeVerificationStatusMDTO.class.isAssignableFrom(type.getRawType())) {
                 return null; // this class only serializes 'AgeVerificationStatusMDTO' and its subtypes
             }
             final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
             // The delegate is the adapter Gson would use if this factory were absent, which lets
             // the custom adapter fall back to it without recursing into itself.
             final TypeAdapter<AgeVerificationStatusMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(AgeVerificationStatusMDTO.class));
             // nullSafe maps JSON null and a Java null to each other without calling the wrapped
             // adapter. The unchecked cast returns it as TypeAdapter<T>.
             return (TypeAdapter<T>) new AgeVerificationStatusTypeAdapter(thisAdapter, elementAdapter).nullSafe();
         }
     }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeValue tags each value, so a null Boolean survives; the Parcel constructor must read
        // in this same order.
        dest.writeValue(verified);
        dest.writeValue(verificationType);
    }


    public AgeVerificationStatusMDTO(android.os.Parcel in) {
        // Reads in write order. A swap would make the Boolean cast throw ClassCastException on the
        // String value.
        verified = (Boolean) in.readValue(null);
        verificationType = (String) in.readValue(null);
    }


    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel. It is
     * built by SavedStateCreator with 21.
     */
    public static final Parcelable.Creator<AgeVerificationStatusMDTO> CREATOR = new SavedStateCreator(21);

}

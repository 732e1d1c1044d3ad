/*
 * Carries the minimum iOS and Android app versions as two optional strings. They are read from and
 * written to JSON through the shared Gson in JSON.getGson() and can be checked first with
 * validateJsonElement. CustomTypeAdapterFactory hooks the class into Gson, and the Parcelable
 * methods write and read the two fields in the same fixed order so the object can pass between
 * Android components.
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
import lorrirex.ParcelCreator;

import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * MobileAppVersionMDTO
 */
public class MobileAppVersionMDTO implements Parcelable
{
  /**
   * The key is iOSMinVersion with exactly this casing, matching the annotation below; Gson keys
   * are case-sensitive, so JSON using any other casing leaves the field null.
   */
  public static final String SERIALIZED_NAME_I_O_S_MIN_VERSION = "iOSMinVersion";
  @SerializedName("iOSMinVersion")
  private String iOSMinVersion;

  public static final String SERIALIZED_NAME_ANDROID_MIN_VERSION = "androidMinVersion";
  @SerializedName("androidMinVersion")
  private String androidMinVersion;

  public MobileAppVersionMDTO() {
  }

  /**
   * Chained setter that returns this, for example new
   * MobileAppVersionMDTO().androidMinVersion(a).iOSMinVersion(b).
   */
  public MobileAppVersionMDTO androidMinVersion(String androidMinVersion) {
    this.androidMinVersion = androidMinVersion;
    return this;
  }

  /**
   * Get androidMinVersion
   * @return androidMinVersion
   */
  @Nullable
  public String getAndroidMinVersion() {
    return androidMinVersion;
  }


  /**
   * Get iOSMinVersion
   * @return iOSMinVersion
   */
  @Nullable
  public String getiOSMinVersion() {
    return iOSMinVersion;
  }


  public MobileAppVersionMDTO iOSMinVersion(String iOSMinVersion) {
    this.iOSMinVersion = iOSMinVersion;
    return this;
  }

  public void setAndroidMinVersion(String androidMinVersion) {
    this.androidMinVersion = androidMinVersion;
  }

  public void setiOSMinVersion(String iOSMinVersion) {
    this.iOSMinVersion = iOSMinVersion;
  }

  /**
   * Create an instance of MobileAppVersionMDTO given a JSON string.
   *
   * @param mobileAppVersionMDTOJson A JSON string describing a MobileAppVersionMDTO.
   */
  public static MobileAppVersionMDTO fromJson(String mobileAppVersionMDTOJson) throws IOException {
    return JSON.getGson().fromJson(mobileAppVersionMDTOJson, MobileAppVersionMDTO.class);
  }

/**
   * Convert the instance into JSON string.
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /* Debugging method for printing this object */
  @Override
  public String toString() {
    // Prints both values through toIndentedString, so a null version shows as the text null and
    // any line breaks inside a value are indented.
    return StringHelpers.appendTwo(new StringBuilder("class MobileAppVersionMDTO {\n    iOSMinVersion: ").append(toIndentedString(iOSMinVersion))
                    .append("\n    androidMinVersion: "),
            toIndentedString(androidMinVersion), "\n}");
  }

  /* Debugging method for printing other object */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    } else {
      return o.toString().replace("\n", "\n    ");
    }
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes keeps equals symmetric with subclasses. The two version strings are
    // then compared with Objects.equals, so two nulls count as equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MobileAppVersionMDTO mobileAppVersionMDTO = (MobileAppVersionMDTO) o;
    return Objects.equals(this.iOSMinVersion, mobileAppVersionMDTO.iOSMinVersion) &&
            Objects.equals(this.androidMinVersion, mobileAppVersionMDTO.androidMinVersion);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects get equal hashes.
    return Objects.hash(iOSMinVersion, androidMinVersion);
  }


  /**
   * Only iOSMinVersion is listed here. androidMinVersion enters only through the
   * AppUtils.addAndNewSet call below, which must run after this block, as it does because static
   * initializers run in textual order.
   */
  public static HashSet<String> openapiFields;
  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("iOSMinVersion");
  }

  public static HashSet<String> openapiRequiredFields;
  static {
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "androidMinVersion");
  }

  /**
  * Validates the JSON element and throws an exception if issues found
  *
  * @param jsonElement JSON element
  * @throws IllegalArgumentException if the JSON element is invalid with respect to MobileAppVersionMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!MobileAppVersionMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", MobileAppVersionMDTO.openapiRequiredFields.toString(), " in MobileAppVersionMDTO is not found in the empty JSON string"));
        }
      }

      // A non-object element makes Gson's getAsJsonObject throw IllegalStateException. Each
      // version key is checked only if present and not JSON null, and then must be a primitive:
      // "7.1" passes, and so do 7 or true, since numbers and booleans are primitives too, while an
      // object or array throws IllegalArgumentException.
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      if ((jsonObj.get("iOSMinVersion") != null && !jsonObj.get("iOSMinVersion").isJsonNull()) && !jsonObj.get("iOSMinVersion").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `iOSMinVersion` to be a primitive type in the JSON string but got `", jsonObj.get("iOSMinVersion").toString(), "`"));
      }
      if ((jsonObj.get("androidMinVersion") != null && !jsonObj.get("androidMinVersion").isJsonNull()) && !jsonObj.get("androidMinVersion").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `androidMinVersion` to be a primitive type in the JSON string but got `", jsonObj.get("androidMinVersion").toString(), "`"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null for unrelated types lets Gson move on to other factories. The delegate
       // lookup below skips this factory so it does not recurse into itself.
       if (!MobileAppVersionMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'MobileAppVersionMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<MobileAppVersionMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(MobileAppVersionMDTO.class));

       // nullSafe handles a JSON null on read and a null object on write before
       // MobileAppVersionAdapter is reached.
       return (TypeAdapter<T>) new MobileAppVersionAdapter(thisAdapter, elementAdapter).nullSafe();
   }
 }

  /**
   * Android finds this field by the name CREATOR to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<MobileAppVersionMDTO> CREATOR = new ParcelCreator(3);

  @Override
  public int describeContents() {
    return 0;
  }

   @Override
   public void writeToParcel(Parcel p_OutParcel, int p_iFlags) {
        // Writes iOSMinVersion, then androidMinVersion, and the Parcel constructor reads in this
        // same order. writeValue's type tag lets null strings round-trip.
        p_OutParcel.writeValue(this.iOSMinVersion);
        p_OutParcel.writeValue(this.androidMinVersion);
   }

   public MobileAppVersionMDTO(Parcel p_Parcel) {
        // A null class loader is enough here because both values are strings, which Parcel reads
        // without loading app classes.
        this.iOSMinVersion = (String ) p_Parcel.readValue(null);
        this.androidMinVersion = (String ) p_Parcel.readValue(null);
   }
}

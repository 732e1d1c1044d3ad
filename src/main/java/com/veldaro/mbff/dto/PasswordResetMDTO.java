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
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Asks for a password reset mail.
 */
public class PasswordResetMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_EMAIL_ADDRESS = "emailAddress";

  public static final Parcelable.Creator<PasswordResetMDTO> CREATOR = new Parcelable.Creator<PasswordResetMDTO>() {
    @Override
    public PasswordResetMDTO createFromParcel(Parcel in) {
      return new PasswordResetMDTO(in);
    }

    @Override
    public PasswordResetMDTO[] newArray(int size) {
      return new PasswordResetMDTO[size];
    }
  };

  @SerializedName(SERIALIZED_NAME_EMAIL_ADDRESS)
  private String emailAddress;

  public PasswordResetMDTO() {
  }

  public PasswordResetMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    emailAddress = (String) in.readValue(null);
  }

  public PasswordResetMDTO emailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
    return this;
  }

  @Nonnull
  @NotNull
  public String getEmailAddress() {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PasswordResetMDTO other = (PasswordResetMDTO) o;
    return Objects.equals(this.emailAddress, other.emailAddress);
  }

  @Override
  public int hashCode() {
    return Objects.hash(emailAddress);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PasswordResetMDTO {\n");
    sb.append("    emailAddress: ").append(toIndentedString(emailAddress)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Indents every line after the first by four spaces, so nested objects line up.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("emailAddress");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("emailAddress");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit PasswordResetMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!PasswordResetMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + PasswordResetMDTO.openapiRequiredFields + " in PasswordResetMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : PasswordResetMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("emailAddress") != null && !jsonObj.get("emailAddress").isJsonNull() && !jsonObj.get("emailAddress").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `emailAddress` to be a primitive type in the JSON string but got `" + jsonObj.get("emailAddress") + "`");
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!PasswordResetMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'PasswordResetMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<PasswordResetMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(PasswordResetMDTO.class));
      return (TypeAdapter<T>) new PasswordResetMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static PasswordResetMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PasswordResetMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(emailAddress);
  }
}

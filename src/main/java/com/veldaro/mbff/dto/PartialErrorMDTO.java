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

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * A part of a composed screen that the server could not fill, with the reason.
 */
public class PartialErrorMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_TITLE = "title";
  public static final String SERIALIZED_NAME_MESSAGE = "message";

  public static final Parcelable.Creator<PartialErrorMDTO> CREATOR = new Parcelable.Creator<PartialErrorMDTO>() {
    @Override
    public PartialErrorMDTO createFromParcel(Parcel in) {
      return new PartialErrorMDTO(in);
    }

    @Override
    public PartialErrorMDTO[] newArray(int size) {
      return new PartialErrorMDTO[size];
    }
  };

  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  @SerializedName(SERIALIZED_NAME_MESSAGE)
  private String message;

  public PartialErrorMDTO() {
  }

  public PartialErrorMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    title = (String) in.readValue(null);
    message = (String) in.readValue(null);
  }

  public PartialErrorMDTO title(String title) {
    this.title = title;
    return this;
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public PartialErrorMDTO message(String message) {
    this.message = message;
    return this;
  }

  @Nullable
  public String getMessage() {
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
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PartialErrorMDTO other = (PartialErrorMDTO) o;
    return Objects.equals(this.title, other.title) &&
        Objects.equals(this.message, other.message);
  }

  @Override
  public int hashCode() {
    return Objects.hash(title, message);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PartialErrorMDTO {\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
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
    openapiFields.add("title");
    openapiFields.add("message");

    openapiRequiredFields = new HashSet<String>();
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit PartialErrorMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!PartialErrorMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + PartialErrorMDTO.openapiRequiredFields + " in PartialErrorMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : PartialErrorMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull() && !jsonObj.get("title").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `title` to be a primitive type in the JSON string but got `" + jsonObj.get("title") + "`");
    }
    if (jsonObj.get("message") != null && !jsonObj.get("message").isJsonNull() && !jsonObj.get("message").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `message` to be a primitive type in the JSON string but got `" + jsonObj.get("message") + "`");
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!PartialErrorMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'PartialErrorMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<PartialErrorMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(PartialErrorMDTO.class));
      return (TypeAdapter<T>) new PartialErrorMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static PartialErrorMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PartialErrorMDTO.class);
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
    out.writeValue(title);
    out.writeValue(message);
  }
}

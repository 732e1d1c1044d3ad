package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * A titled row of feature buttons.
 */
public class PopularFeaturesSectionMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_TITLE = "title";
  public static final String SERIALIZED_NAME_COMMON_BUTTON_COMPONENT_LIST = "commonButtonComponentList";

  public static final Parcelable.Creator<PopularFeaturesSectionMDTO> CREATOR = new Parcelable.Creator<PopularFeaturesSectionMDTO>() {
    @Override
    public PopularFeaturesSectionMDTO createFromParcel(Parcel in) {
      return new PopularFeaturesSectionMDTO(in);
    }

    @Override
    public PopularFeaturesSectionMDTO[] newArray(int size) {
      return new PopularFeaturesSectionMDTO[size];
    }
  };

  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  @SerializedName(SERIALIZED_NAME_COMMON_BUTTON_COMPONENT_LIST)
  private List<CommonButtonComponentMDTO> commonButtonComponentList = null;

  public PopularFeaturesSectionMDTO() {
  }

  public PopularFeaturesSectionMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    title = (String) in.readValue(null);
    commonButtonComponentList = (List<CommonButtonComponentMDTO>) in.readValue(CommonButtonComponentMDTO.class.getClassLoader());
  }

  public PopularFeaturesSectionMDTO title(String title) {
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

  public PopularFeaturesSectionMDTO commonButtonComponentList(List<CommonButtonComponentMDTO> commonButtonComponentList) {
    this.commonButtonComponentList = commonButtonComponentList;
    return this;
  }

  public PopularFeaturesSectionMDTO addCommonButtonComponentListItem(CommonButtonComponentMDTO commonButtonComponentListItem) {
    if (this.commonButtonComponentList == null) {
      this.commonButtonComponentList = new ArrayList<CommonButtonComponentMDTO>();
    }
    this.commonButtonComponentList.add(commonButtonComponentListItem);
    return this;
  }

  @Nullable
  public List<CommonButtonComponentMDTO> getCommonButtonComponentList() {
    return commonButtonComponentList;
  }

  public void setCommonButtonComponentList(List<CommonButtonComponentMDTO> commonButtonComponentList) {
    this.commonButtonComponentList = commonButtonComponentList;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PopularFeaturesSectionMDTO other = (PopularFeaturesSectionMDTO) o;
    return Objects.equals(this.title, other.title) &&
        Objects.equals(this.commonButtonComponentList, other.commonButtonComponentList);
  }

  @Override
  public int hashCode() {
    return Objects.hash(title, commonButtonComponentList);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PopularFeaturesSectionMDTO {\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    commonButtonComponentList: ").append(toIndentedString(commonButtonComponentList)).append("\n");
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
    openapiFields.add("commonButtonComponentList");

    openapiRequiredFields = new HashSet<String>();
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit PopularFeaturesSectionMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!PopularFeaturesSectionMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + PopularFeaturesSectionMDTO.openapiRequiredFields + " in PopularFeaturesSectionMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : PopularFeaturesSectionMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull() && !jsonObj.get("title").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `title` to be a primitive type in the JSON string but got `" + jsonObj.get("title") + "`");
    }
    if (jsonObj.get("commonButtonComponentList") != null && !jsonObj.get("commonButtonComponentList").isJsonNull()) {
      if (!jsonObj.get("commonButtonComponentList").isJsonArray()) {
        throw new IllegalArgumentException("Expected the field `commonButtonComponentList` to be an array in the JSON string but got `" + jsonObj.get("commonButtonComponentList") + "`");
      }
      JsonArray jsonArraycommonButtonComponentList = jsonObj.getAsJsonArray("commonButtonComponentList");
      for (int i = 0; i < jsonArraycommonButtonComponentList.size(); i++) {
        CommonButtonComponentMDTO.validateJsonElement(jsonArraycommonButtonComponentList.get(i));
      }
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!PopularFeaturesSectionMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'PopularFeaturesSectionMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<PopularFeaturesSectionMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(PopularFeaturesSectionMDTO.class));
      return (TypeAdapter<T>) new PopularFeaturesSectionMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static PopularFeaturesSectionMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PopularFeaturesSectionMDTO.class);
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
    out.writeValue(commonButtonComponentList);
  }
}

/*
 * Holds a titled group of action cards, with an optional tag component, and converts it between
 * JSON text, Gson trees and Android parcels. JSON text passes through the shared Gson returned by
 * JSON.getGson(). validateJsonElement checks a parsed tree before binding and recurses into
 * TagComponentMDTO and each ActionCardComponentMDTO. The nested factory makes Gson route this type
 * through a separate adapter built on Gson's reflective delegate. Fluent setters return this so
 * calls chain, and the parcel constructor reads fields in the order writeToParcel writes them.
 */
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

import app.binding.StringHelpers;
import collections.AppUtils;
import lorrirex.StoreDtoParcelCreator;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class StuffForYouComponentMDTO implements Parcelable {
  /**
   * Android looks up a public static CREATOR on a Parcelable to rebuild instances from a parcel.
   */
  public static final Creator<StuffForYouComponentMDTO> CREATOR = new StoreDtoParcelCreator(20);
  public static final String SERIALIZED_NAME_ACTION_CARD_COMPONENT_LIST = "actionCardComponentList";
  public static final String SERIALIZED_NAME_TITLE = "title";
  public static final String SERIALIZED_NAME_TITLE_TAG = "titleTag";
  /**
   * Known JSON keys, filled once by the static block when the class loads and shared by all
   * callers.
   */
  public static HashSet<String> openapiFields = new HashSet<>();
  /**
   * Consulted when validateJsonElement receives a null element: if this set is not empty, the call
   * throws and lists its contents.
   */
  public static HashSet<String> openapiRequiredFields;
  @SerializedName(SERIALIZED_NAME_TITLE_TAG)
  private TagComponentMDTO titleTag;
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;
  @SerializedName(SERIALIZED_NAME_ACTION_CARD_COMPONENT_LIST)
  private List<ActionCardComponentMDTO> actionCardComponentList;

  static {
    openapiFields.add(SERIALIZED_NAME_TITLE_TAG);
    openapiFields.add(SERIALIZED_NAME_TITLE);
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "actionCardComponentList");
  }

  public StuffForYouComponentMDTO() {
  }

  public static StuffForYouComponentMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, StuffForYouComponentMDTO.class);
  }

  /**
   * Indents nested multi-line output under its field label, e.g. "a\nb" becomes "a\n    b"; a null
   * value prints as the word null.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  /**
   * Only checks members that are present and not JSON null; a missing title, titleTag or card list
   * passes unchecked.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!StuffForYouComponentMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", StuffForYouComponentMDTO.openapiRequiredFields.toString(), " in StuffForYouComponentMDTO is not found in the empty JSON string"));
      }
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // The tag is validated by its own model's rules, and only when it is present and non-null.
    if (jsonObj.get("titleTag") != null && !jsonObj.get("titleTag").isJsonNull()) {
      TagComponentMDTO.validateJsonElement(jsonObj.get("titleTag"));
    }
    // Any JSON primitive passes here, so a numeric or boolean title is accepted; only objects and
    // arrays are rejected.
    if (jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull() && !jsonObj.get("title").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `title` to be a primitive type in the JSON string but got `", jsonObj.get("title").toString(), "`"));
    }
    if (jsonObj.get("actionCardComponentList") != null && !jsonObj.get("actionCardComponentList").isJsonNull()) {
      JsonArray jsonArrayactionCardComponentList = jsonObj.getAsJsonArray("actionCardComponentList");
      if (jsonArrayactionCardComponentList != null) {
        if (!jsonObj.get("actionCardComponentList").isJsonArray()) {
          throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `actionCardComponentList` to be an array in the JSON string but got `", jsonObj.get("actionCardComponentList").toString(), "`"));
        }
        // Each card is validated in turn, and the first invalid card throws and ends the loop.
        for (int i = 0; i < jsonArrayactionCardComponentList.size(); i++) {
          ActionCardComponentMDTO.validateJsonElement(jsonArrayactionCardComponentList.get(i));
        }
      }
    }
  }

  /**
   * Replaces the whole list and keeps the caller's list object, so later changes to that list show
   * up here.
   */
  public StuffForYouComponentMDTO actionCardComponentList(List<ActionCardComponentMDTO> actionCardComponentList) {
    this.actionCardComponentList = actionCardComponentList;
    return this;
  }

  /**
   * Creates the list on the first add, so a new instance can be filled item by item without a
   * setter call.
   */
  public StuffForYouComponentMDTO addActionCardComponentListItem(ActionCardComponentMDTO actionCardComponentListItem) {
    if (this.actionCardComponentList == null) {
      this.actionCardComponentList = new ArrayList<>();
    }
    this.actionCardComponentList.add(actionCardComponentListItem);
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes makes a subclass instance unequal even when all three fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StuffForYouComponentMDTO stuffForYouComponent = (StuffForYouComponentMDTO) o;
    return Objects.equals(this.titleTag, stuffForYouComponent.titleTag) &&
        Objects.equals(this.title, stuffForYouComponent.title) &&
        Objects.equals(this.actionCardComponentList, stuffForYouComponent.actionCardComponentList);
  }

  @Nullable
  @Valid
  public List<ActionCardComponentMDTO> getActionCardComponentList() {
    return actionCardComponentList;
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  @Nullable
  @Valid
  public TagComponentMDTO getTitleTag() {
    return titleTag;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields equals compares, so equal objects produce equal hashes.
    return Objects.hash(titleTag, title, actionCardComponentList);
  }

  public void setActionCardComponentList(List<ActionCardComponentMDTO> actionCardComponentList) {
    this.actionCardComponentList = actionCardComponentList;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTitleTag(TagComponentMDTO titleTag) {
    this.titleTag = titleTag;
  }

  public StuffForYouComponentMDTO title(String title) {
    this.title = title;
    return this;
  }

  public StuffForYouComponentMDTO titleTag(TagComponentMDTO titleTag) {
    this.titleTag = titleTag;
    return this;
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class StuffForYouComponentMDTO {\n");
    sb.append("    titleTag: ").append(toIndentedString(titleTag)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    actionCardComponentList: ").append(toIndentedString(actionCardComponentList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The parcel constructor reads these three values back in this exact order, so reordering
    // either side mismatches the fields.
    out.writeValue(titleTag);
    out.writeValue(title);
    out.writeValue(actionCardComponentList);
  }

  public StuffForYouComponentMDTO(Parcel in) {
    // The nested model's class loader is passed so the parcel can locate its class while reading.
    titleTag = (TagComponentMDTO) in.readValue(TagComponentMDTO.class.getClassLoader());
    title = (String) in.readValue(null);
    actionCardComponentList = (List<ActionCardComponentMDTO>) in.readValue(ActionCardComponentMDTO.class.getClassLoader());
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null for other types lets Gson keep searching its remaining factories.
      if (!StuffForYouComponentMDTO.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // The delegate skips this factory, so the wrapped adapter does reflective binding without
      // looping back here.
      final TypeAdapter<StuffForYouComponentMDTO> thisAdapter
          = gson.getDelegateAdapter(this, TypeToken.get(StuffForYouComponentMDTO.class));
      // nullSafe makes a JSON null read as a null object, and a null object written as JSON null,
      // without calling the wrapped adapter.
      return (TypeAdapter<T>) new StuffForYouComponentMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }
}

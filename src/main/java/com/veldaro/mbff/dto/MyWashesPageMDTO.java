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

import collections.CollectionHelper;
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class MyWashesPageMDTO implements Parcelable {
  /**
   * totalWashCount is stored separately from washes. Nothing here keeps it equal to washes.size(),
   * so a page can hold fewer items than the count.
   */
  @SerializedName("totalWashCount")
  private Integer totalWashCount;

  public static final String SERIALIZED_NAME_TOTAL_WASH_COUNT = "totalWashCount";

  @SerializedName("washes")
  private List<CarWashMDTO> washes;

  public static final String SERIALIZED_NAME_WASHES = "washes";

  public MyWashesPageMDTO() {}

  public MyWashesPageMDTO totalWashCount(Integer totalWashCount) {

    this.totalWashCount = totalWashCount;
    return this;
  }

  /**
   * Get totalWashCount
   *
   * @return totalWashCount
   */
  @Nullable
  public Integer getTotalWashCount() {
    return totalWashCount;
  }

  public void setTotalWashCount(Integer totalWashCount) {
    this.totalWashCount = totalWashCount;
  }

  public MyWashesPageMDTO washes(List<CarWashMDTO> washes) {

    this.washes = washes;
    return this;
  }

  /**
   * Creates the list on first use so adding to a fresh instance works. A list passed in earlier is
   * stored as given, so this adds to the caller's list and throws if that list is unmodifiable.
   */
  public MyWashesPageMDTO addWashesItem(CarWashMDTO washesItem) {
    if (this.washes == null) {
      this.washes = new ArrayList<>();
    }
    this.washes.add(washesItem);
    return this;
  }

  /**
   * Get washes
   *
   * @return washes
   */
  @Nullable
  @Valid
  @Size(max = 100000)
  public List<CarWashMDTO> getWashes() {
    return washes;
  }

  public void setWashes(List<CarWashMDTO> washes) {
    this.washes = washes;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means a subclass instance never equals a MyWashesPageMDTO, even with
    // the same fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MyWashesPageMDTO myWashesPageMDTO = (MyWashesPageMDTO) o;
    return Objects.equals(this.totalWashCount, myWashesPageMDTO.totalWashCount)
        && Objects.equals(this.washes, myWashesPageMDTO.washes);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, and the two must change together.
    return Objects.hash(totalWashCount, washes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MyWashesPageMDTO {\n");
    sb.append("    totalWashCount: ").append(toIndentedString(totalWashCount)).append("\n");
    sb.append("    washes: ").append(toIndentedString(washes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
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
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("totalWashCount");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(MyWashesPageMDTO.openapiFields, "washes");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to MyWashesPageMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!MyWashesPageMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON
        // element is null
        throw new IllegalArgumentException(
            StringHelpers.concat3Builder(
                "The required field(s) ",
                MyWashesPageMDTO.openapiRequiredFields.toString(),
                " in MyWashesPageMDTO is not found in the empty JSON string"));
      }
    }

    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // validate the optional field `washes` (array)
    if (jsonObj.get("washes") != null && !jsonObj.get("washes").isJsonNull()) {
      JsonArray jsonArraywashes = jsonObj.getAsJsonArray("washes");
      if (jsonArraywashes != null) {
        // ensure the json data is an array
        if (!jsonObj.get("washes").isJsonArray()) {
          throw new IllegalArgumentException(
              StringHelpers.concat3Builder(
                  "Expected the field `washes` to be an array in the JSON string but got `",
                  jsonObj.get("washes").toString(),
                  "`"));
        }

        // validate the optional field `washes` (array)
        for (int i = 0; i < jsonArraywashes.size(); i++) {
          // Items are validated in array order, and the first invalid one throws, so later items
          // are not checked.
          CarWashMDTO.validateJsonElement(jsonArraywashes.get(i));
        }
      }
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

      if (!MyWashesPageMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'MyWashesPageMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory, so the wrapped adapter is Gson's own rather than
      // this factory again, which would recurse.
      final TypeAdapter<MyWashesPageMDTO> thisAdapter =
          gson.getDelegateAdapter(this, TypeToken.get(MyWashesPageMDTO.class));

      // nullSafe writes JSON null for a null instance and returns null on JSON null without
      // calling the custom adapter.
      return (TypeAdapter<T>)
          new MyWashesPageTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of MyWashesPageMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of MyWashesPageMDTO
   */
  public static MyWashesPageMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, MyWashesPageMDTO.class);
  }

  /**
   * Convert an instance of MyWashesPageMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this public static field by name to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<MyWashesPageMDTO> CREATOR = new CreatorFactory(37);

  @Override
  public void writeToParcel(Parcel out, int flag) {
    // This write order is the contract with the Parcel constructor. writeValue tags each value
    // with its type, so a null field comes back as null.
    out.writeValue(this.totalWashCount);
    out.writeValue(this.washes);
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. Reordering or adding a field on
   * only one side shifts every later value and breaks the casts. The class loader lets CarWashMDTO
   * items be resolved when the list is read back.
   */
  public MyWashesPageMDTO(Parcel in) {
    this.totalWashCount = (Integer) in.readValue(null);
    this.washes = (List<CarWashMDTO>) in.readValue(CarWashMDTO.class.getClassLoader());
  }
}

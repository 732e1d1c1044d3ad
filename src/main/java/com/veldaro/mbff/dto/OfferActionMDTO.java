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
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class OfferActionMDTO implements Parcelable {
  @SerializedName("action")
  private String action;

  public static final String SERIALIZED_NAME_ACTION = "action";

  public OfferActionMDTO() {
  }

  public OfferActionMDTO action(String action) {
    
    this.action = action;
    return this;
  }

   /**
   * Get action
   * @return action
  **/
  @Nonnull
  @NotNull
  public String getAction() {
    return action;
  }


  public void setAction(String action) {
    this.action = action;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means a subclass instance never equals an OfferActionMDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OfferActionMDTO offerActionMDTO = (OfferActionMDTO) o;
    return Objects.equals(this.action, offerActionMDTO.action);
  }

  @Override
  public int hashCode() {
    return Objects.hash(action);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class OfferActionMDTO {\n");
    sb.append("    action: ").append(toIndentedString(action)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }



  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(OfferActionMDTO.openapiFields, "action");
    // HashSet ignores a repeat add, so "action" is held once.
    openapiRequiredFields.add("action");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IllegalArgumentException if the JSON Element is invalid with respect to OfferActionMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!OfferActionMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", OfferActionMDTO.openapiRequiredFields.toString(), " in OfferActionMDTO is not found in the empty JSON string"));
        }
      }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : OfferActionMDTO.openapiRequiredFields) {
            // Only the presence of the key is checked here. Its type is checked below.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // The presence loop guarantees get returns non-null here. A JSON null value is not a
      // primitive, so an action of null is rejected. Any number or boolean passes as well as a
      // string.
      if (!jsonObj.get("action").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `action` to be a primitive type in the JSON string but got `", jsonObj.get("action").toString(), "`"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      
      if (!OfferActionMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'OfferActionMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // getDelegateAdapter skips this factory, so the wrapped adapter is not this factory again,
      // which would recurse.
      final TypeAdapter<OfferActionMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(OfferActionMDTO.class));

      // nullSafe handles a null instance and JSON null without calling the custom adapter.
      return (TypeAdapter<T>) new OfferActionTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

 /**
  * Create an instance of OfferActionMDTO given an JSON string
  *
  * @param jsonString JSON string
  * @return An instance of OfferActionMDTO
  */
  public static OfferActionMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, OfferActionMDTO.class);
  }

 /**
  * Convert an instance of OfferActionMDTO to an JSON string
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
  public static final Parcelable.Creator<OfferActionMDTO> CREATOR = new CreatorFactory(10);

  @Override
  public void writeToParcel(Parcel out, int flag) {
    out.writeValue(this.action);
  }

  /**
   * Reads the single field written by writeToParcel. Any field added later must be read and
   * written in the same order.
   */
  public OfferActionMDTO(Parcel in) {
    this.action = (String) in.readValue(null);
  }

}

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

import binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * DisplayNameRequestMDTO
 */
public class DisplayNameRequestMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_FIRST_NAME = "firstName";
  @SerializedName(SERIALIZED_NAME_FIRST_NAME)
  private String firstName;

  public static final String SERIALIZED_NAME_LAST_NAME = "lastName";
  @SerializedName(SERIALIZED_NAME_LAST_NAME)
  private String lastName;

  // all JSON field names of this schema, and the ones that must be present
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    openapiFields = new HashSet<>();
    openapiFields.add("firstName");
    openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, "lastName");
    // HashSet ignores duplicates, so these adds leave both names in the required set whatever the
    // helper call placed there.
    openapiRequiredFields.add("firstName");
    openapiRequiredFields.add("lastName");
  }

  public DisplayNameRequestMDTO() {
  }

  public DisplayNameRequestMDTO firstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

  /**
   * The length bounds of 1 to 64 apply only when Bean Validation runs. validateJsonElement does
   * not check length, so "" or a 100-character name passes it.
   */
  @Nonnull
  @NotNull
  @Size(max = 64, min = 1)
  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public DisplayNameRequestMDTO lastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

  /**
   * The length bounds of 1 to 128 are enforced only by Bean Validation, not by
   * validateJsonElement.
   */
  @Nonnull
  @NotNull
  @Size(max = 128, min = 1)
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DisplayNameRequestMDTO displayNameRequestMDTO = (DisplayNameRequestMDTO) o;
    return Objects.equals(this.firstName, displayNameRequestMDTO.firstName) &&
        Objects.equals(this.lastName, displayNameRequestMDTO.lastName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(firstName, lastName);
  }

  @Override
  public String toString() {
    return MessageFormatter.appendAndBuild(new StringBuilder("class DisplayNameRequestMDTO {\n    firstName: ")
        .append(toIndentedString(firstName)).append("\n    lastName: "), toIndentedString(lastName), "\n}");
  }

  /**
   * Create an instance of DisplayNameRequestMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of DisplayNameRequestMDTO
   */
  public static DisplayNameRequestMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, DisplayNameRequestMDTO.class);
  }

  /**
   * Convert an instance of DisplayNameRequestMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  /**
   * Convert the given object to string, indenting every line after the first by 4 spaces.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }


  /**
    * Validates the JSON Element and throws an exception if issues found
    *
    * @param jsonElement JSON Element
    * @throws IllegalArgumentException if the JSON Element is invalid with respect to DisplayNameRequestMDTO
    */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!DisplayNameRequestMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.concatThree("The required field(s) ", DisplayNameRequestMDTO.openapiRequiredFields.toString(), " in DisplayNameRequestMDTO is not found in the empty JSON string"));
        }
      }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : DisplayNameRequestMDTO.openapiRequiredFields) {
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(MessageFormatter.concatFour("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // get() cannot return null here because the loop above already required both keys.
      // isJsonPrimitive() is false for JsonNull but true for numbers, so
      // {"firstName":5,"lastName":"A"} is accepted.
      if (!jsonObj.get("firstName").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concatThree("Expected the field `firstName` to be a primitive type in the JSON string but got `", jsonObj.get("firstName").toString(), "`"));
      }
      if (!jsonObj.get("lastName").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatter.concatThree("Expected the field `lastName` to be a primitive type in the JSON string but got `", jsonObj.get("lastName").toString(), "`"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null leaves unrelated types to other factories.
       if (!DisplayNameRequestMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'DisplayNameRequestMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // The delegate adapter bypasses this factory, so there is no recursion into create().
       final TypeAdapter<DisplayNameRequestMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(DisplayNameRequestMDTO.class));

       return (TypeAdapter<T>) new DisplayNameRequestTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Write marshalled data into a Parcel instance.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the read order in DisplayNameRequestMDTO(Parcel). Swapping only
    // one side exchanges first and last names silently, since both are Strings.
    dest.writeValue(this.firstName);
    dest.writeValue(this.lastName);
  }

  /**
   * Reads the fields in the order {@link #writeToParcel(Parcel, int)} wrote them.
   */
  public DisplayNameRequestMDTO (Parcel in) {
    // The platform reads Strings without an app class loader, so null is passed.
    this.firstName = (String) in.readValue(null);
    this.lastName = (String) in.readValue(null);
  }

  /**
   * Creator to construct {@link DisplayNameRequestMDTO} from a {@link Parcel}.
   */
  public static final Parcelable.Creator<DisplayNameRequestMDTO> CREATOR = new CreatorFactory(9);
}

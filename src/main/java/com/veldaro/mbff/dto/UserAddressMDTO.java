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
import com.veldaro.mbff.api.ApiSetUtils;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nullable;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

import parcel.ParcelCreatorFactory5;

/**
 * UserAddressMDTO
 */
public class UserAddressMDTO extends AddressMDTO implements Parcelable {

  /**
   * User address: adds first and last name to the AddressMDTO fields. Parcelling, equality,
   * hashing and toString all chain to the parent.
   */
  public static final String SERIALIZED_NAME_FIRST_NAME = "firstName";
  @SerializedName(SERIALIZED_NAME_FIRST_NAME)
  private String firstName;

  public static final String SERIALIZED_NAME_LAST_NAME = "lastName";
  @SerializedName(SERIALIZED_NAME_LAST_NAME)
  private String lastName;

  public UserAddressMDTO() {
  }

  public UserAddressMDTO firstName(String firstName) {

    this.firstName = firstName;
    return this;
  }

   /**
   * Get firstName
   * @return firstName
  **/
  @Nullable
  @Size(min=1,max=128)
  public String getFirstName() {
    // @Size(min=1,max=128) rejects an empty string only when Bean Validation runs.
    // validateJsonElement does not check the length.
    return firstName;
  }


  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }


  public UserAddressMDTO lastName(String lastName) {

    this.lastName = lastName;
    return this;
  }

   /**
   * Get lastName
   * @return lastName
  **/
  @Nullable
  @Size(min=1,max=128)
  public String getLastName() {
    return lastName;
  }


  public void setLastName(String lastName) {
    this.lastName = lastName;
  }


  /**
   * Return true if this object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass() equality means an AddressMDTO never equals a UserAddressMDTO, even with the same
    // address fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserAddressMDTO userAddressMDTO = (UserAddressMDTO) o;
    // super.equals also compares the inherited address fields.
    return Objects.equals(this.firstName, userAddressMDTO.firstName) &&
        Objects.equals(this.lastName, userAddressMDTO.lastName) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Folding in super.hashCode keeps hashing consistent with equals, which includes parent
    // fields.
    return Objects.hash(firstName, lastName, super.hashCode());
  }

  @Override
  public String toString() {
    // The parent's toString is printed first and indented like the other nested values.
    return MessageFormatHolder.MessageBuilder.appendAndBuild(new StringBuilder("class UserAddressMDTO {\n    ").append(toIndentedString(super.toString()))
        .append("\n    firstName: ").append(toIndentedString(firstName)).append("\n    lastName: "),
        toIndentedString(lastName), "\n}");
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

    public UserAddressMDTO(Parcel in) {
        // super(in) must run first because writeToParcel writes the parent's fields first. After
        // that come firstName, then lastName.
        super(in);

        firstName = (String) in.readValue(null);
        lastName = (String) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parent's fields must be written before this class's fields to match the Parcel
        // constructor.
        super.writeToParcel(out, flags);

        out.writeValue(firstName);
        out.writeValue(lastName);
    }

    @Override
    public int describeContents() { return 0; }


    /**
     * Parcelable requires this public static CREATOR field for the subclass as well.
     */
    public static final Parcelable.Creator<UserAddressMDTO> CREATOR = new ParcelCreatorFactory5(15);

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // The key set includes the inherited address keys as well as this class's own.
    openapiFields.add("address");
    openapiFields.add("city");
    openapiFields.add("stateCode");
    openapiFields.add("zipCode");
    openapiFields.add("alias");
    openapiFields.add("unit");
    openapiFields.add("firstName");
    openapiFields.add("lastName");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param element JSON Element
   * @throws IOException if the JSON Element is invalid with respect to UserAddressMDTO
   */
  public static void validateJsonElement(JsonElement element) throws IOException {
      if (element == null) {
        if (!UserAddressMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.concat("The required field(s) ", UserAddressMDTO.openapiRequiredFields.toString(), " in UserAddressMDTO is not found in the empty JSON string"));
        }
      }

        // Throws IllegalStateException when the element is not a JSON object.
        JsonObject jsonObj = element.getAsJsonObject();
      // isJsonPrimitive is true for strings, numbers and booleans, so {"firstName": 5} passes.
      // Only arrays and objects are rejected.
      if ((jsonObj.get("firstName") != null && !jsonObj.get("firstName").isJsonNull()) && !jsonObj.get("firstName").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.concat("Expected the field `firstName` to be a primitive type in the JSON string but got `", jsonObj.get("firstName").toString(), "`"));
      }
      if ((jsonObj.get("lastName") != null && !jsonObj.get("lastName").isJsonNull()) && !jsonObj.get("lastName").isJsonPrimitive()) {
        throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.concat("Expected the field `lastName` to be a primitive type in the JSON string but got `", jsonObj.get("lastName").toString(), "`"));
      }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null makes Gson use another factory for types outside this class hierarchy.
       if (!UserAddressMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'UserAddressMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // The delegate skips this factory, avoiding endless recursion.
       final TypeAdapter<UserAddressMDTO> thisAdapter
                        = (TypeAdapter<UserAddressMDTO>) gson.getDelegateAdapter(this, TypeToken.get(UserAddressMDTO.class));

       // nullSafe handles JSON null before the wrapped adapter runs.
       return (TypeAdapter<T>) new UserAddressMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
     }
  }

  /**
   * Create an instance of UserAddressMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of UserAddressMDTO
   * @throws IOException if the JSON string is invalid with respect to UserAddressMDTO
   */
  public static UserAddressMDTO fromJson(String jsonString) throws IOException {
    // Gson returns null when jsonString is null.
    return JSON.getGson().fromJson(jsonString, UserAddressMDTO.class);
  }

  /**
   * Convert an instance of UserAddressMDTO to an JSON string
   *
   * @return JSON string
   */
  @Override
  public String toJson() {
    // Overrides the parent's toJson. Gson serializes by runtime class, so name and address fields
    // are all written.
    return JSON.getGson().toJson(this);
  }
}

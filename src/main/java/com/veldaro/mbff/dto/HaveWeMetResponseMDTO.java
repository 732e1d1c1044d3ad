/*
 * Holds an input string, its inputType string and an accountHolder flag, and moves them between
 * JSON, via the shared Gson from JSON.getGson(), and Android Parcels. Incoming JSON goes through
 * the adapter built by CustomTypeAdapterFactory. validateJsonElement requires all three keys and
 * checks that the two strings hold primitive values. The Parcel form is input, inputType,
 * accountHolder in that order, and the Parcel constructor reads them back the same way.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.AppUtils;
import app.binding.StringHelpers;
import lorrirex.LoyaltyDtoParcelCreator;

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
 * HaveWeMetResponseMDTO
 */
public class HaveWeMetResponseMDTO implements Parcelable {
  /**
   * Bound to the JSON key input; it is null until set or read from JSON or a Parcel.
   */
  @SerializedName("input")
  private String input;

  @SerializedName("inputType")
  private String inputType;

  /**
   * Boxed Boolean, so an absent or unset value stays null rather than false; callers that unbox
   * getAccountHolder() to boolean get a NullPointerException in that case.
   */
  @SerializedName("accountHolder")
  private Boolean accountHolder;

  /**
   * Android finds this field by the name CREATOR when rebuilding instances from a Parcel.
   */
  public static final Parcelable.Creator<HaveWeMetResponseMDTO> CREATOR = new LoyaltyDtoParcelCreator(1);

  public HaveWeMetResponseMDTO() {}

  /**
   * Parses with the shared Gson, whose registered adapters apply; a literal null JSON text yields
   * null.
   */
  public static HaveWeMetResponseMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, HaveWeMetResponseMDTO.class);
  }

  /**
   * Example: a value with one line break comes back with four spaces after the break, so nested
   * output stays indented; null prints as the word null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static final String SERIALIZED_NAME_INPUT = "input";

  public static final String SERIALIZED_NAME_INPUT_TYPE = "inputType";

  public static final String SERIALIZED_NAME_ACCOUNT_HOLDER = "accountHolder";

  // a set of all properties/fields (JSON key names)
  public static HashSet<String> openapiFields;

  // a set of required properties/fields (JSON key names)
  public static  HashSet<String> openapiRequiredFields;
  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("input");
    openapiFields.add("inputType");
    // All three keys land in the required set through addAndNewSet and the adds below; the HashSet
    // keeps a single accountHolder entry even though it is added twice.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "accountHolder");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields.add("input");
    openapiRequiredFields.add("inputType");
    openapiRequiredFields.add("accountHolder");
  }
  /**
   * A container for deserializing Json
   */
  @SuppressWarnings("all")
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

       // A null return lets Gson try other factories for types outside this class.
       if (!HaveWeMetResponseMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'HaveWeMetResponseMDTO' and its subtypes
       }

       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // The delegate lookup skips this factory, avoiding a loop back into create.
       final TypeAdapter<HaveWeMetResponseMDTO> thisAdapter
                        = gson.getDelegateAdapter(this,
                                                  TypeToken.get(HaveWeMetResponseMDTO.class)
                                                           );
       // nullSafe passes JSON null through as a null object without calling the wrapped adapter.
       return (TypeAdapter<T>) new HaveWeMetValidatingAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to HaveWeMetResponseMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // The required set is never empty, so a null element always throws here.
        if (!HaveWeMetResponseMDTO.openapiRequiredFields.isEmpty()) { // has required field(s) but none were passed
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
                                                                          HaveWeMetResponseMDTO.openapiRequiredFields.toString(),
                                                                          " in HaveWeMetResponseMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : HaveWeMetResponseMDTO.openapiRequiredFields) {
        // A key whose value is JSON null yields JsonNull, not null, so it passes this presence
        // check.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `",
                                                                   requiredField,
                                                                   "` is not found in the JSON string: ",
                                                                   jsonElement.toString()));
        }
      }

      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // {"input": null} fails here because JsonNull is not a primitive, while {"input": 42} passes
      // because numbers are primitives too.
      if (!jsonObj.get("input").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `input` to be a primitive type in the JSON string but got `",
                                                                        jsonObj.get("input").toString(),
                                                                        "`"));
      }
      // inputType is checked only after input passes, so the first bad field decides the message.
      // accountHolder gets no type check here, only the presence check above.
      if (!jsonObj.get("inputType").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `inputType` to be a primitive type in the JSON string but got `",
                                                                        jsonObj.get("inputType").toString(),
                                                                        "`"));
      }
  }

  /**
   * Get input
   *
   * @return input
   **/
  @Nonnull
  @NotNull
  public String getInput() {
    return input;
  }

  /**
   * Get inputType
   *
   * @return inputType
   **/
  @Nonnull
  @NotNull
  public String getInputType() {
    return inputType;
  }

  /**
   * Fluent setter returning this, so accountHolder(true) can be chained with input and inputType.
   */
  public HaveWeMetResponseMDTO accountHolder(Boolean accountHolder) {
    this.accountHolder = accountHolder;
    return this;
  }

   /**
   * Get accountHolder
   *
   * @return accountHolder
  **/
  @Nonnull
  @NotNull
  public Boolean getAccountHolder() {
    return accountHolder;
  }

  public HaveWeMetResponseMDTO input(String input) {
    this.input = input;
    return this;
  }

  public HaveWeMetResponseMDTO inputType(String inputType) {
    this.inputType = inputType;
    return this;
  }

  /**
   * Plain setter; it stores null as given.
   */
  public void setAccountHolder(Boolean accountHolder) {
    this.accountHolder = accountHolder;
  }

  public void setInput(String input) {
    this.input = input;
  }

  public void setInputType(String inputType) {
    this.inputType = inputType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HaveWeMetResponseMDTO haveWeMetResponseMDTO = (HaveWeMetResponseMDTO) o;
    // All three fields must match, compared by value through Objects.equals, with null equal to
    // null.
    return Objects.equals(this.input, haveWeMetResponseMDTO.input) &&
        Objects.equals(this.inputType, haveWeMetResponseMDTO.inputType) &&
        Objects.equals(this.accountHolder, haveWeMetResponseMDTO.accountHolder);
  }

  @Override
  public int hashCode() {
    // Built from the same three fields as equals, so equal objects hash alike.
    return Objects.hash(input, inputType, accountHolder);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HaveWeMetResponseMDTO {\n");
    sb.append("    input: ").append(toIndentedString(input)).append("\n");
    sb.append("    inputType: ").append(toIndentedString(inputType)).append("\n");
    sb.append("    accountHolder: ").append(toIndentedString(accountHolder)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  @Override
  public int describeContents() {
    // Zero means no file descriptors are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order input, inputType, accountHolder must match the Parcel constructor; writeValue tags
    // each value, so nulls survive the round trip.
    dest.writeValue(input);
    dest.writeValue(inputType);
    dest.writeValue(accountHolder);
  }

  public HaveWeMetResponseMDTO(Parcel in) {
    // Reads in the same order writeToParcel wrote; reordering either side puts the strings in the
    // wrong fields or fails the Boolean cast.
    this.input = (String) in.readValue(null);
    this.inputType = (String) in.readValue(null);
    this.accountHolder = (Boolean) in.readValue(null);
  }

}

package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import formatting.MessageFormatter;
import lorrirex.DtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class ConvertCardMDTO  implements Parcelable {
  public static final String SERIALIZED_NAME_CARD_NAME = "cardName";
  @SerializedName(SERIALIZED_NAME_CARD_NAME)
  private String cardName;

  public static final String SERIALIZED_NAME_CARD_NUMBER = "cardNumber";
  @SerializedName(SERIALIZED_NAME_CARD_NUMBER)
  private String cardNumber;

  public static final String SERIALIZED_NAME_CARD_PIN = "cardPin";
  @SerializedName(SERIALIZED_NAME_CARD_PIN)
  private String cardPin;

  public static final Parcelable.Creator<ConvertCardMDTO> CREATOR = new DtoParcelCreator(28);

  public ConvertCardMDTO(
  ) {
  }

  public static ConvertCardMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, ConvertCardMDTO.class);
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Same checks as the other DTOs: every required key must be present, and cardNumber and cardPin
   * must be primitives. Any failure throws IllegalArgumentException.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!ConvertCardMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
        throw new IllegalArgumentException(
            MessageFormatter.concat3Builder("The required field(s) ", ConvertCardMDTO.openapiRequiredFields.toString(), " in ConvertCardMDTO is not found in the empty JSON string")
        );
      }
    }
      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : ConvertCardMDTO.openapiRequiredFields) {
          // A key whose value is JSON null passes this presence check. A non-object element makes
          // getAsJsonObject throw IllegalStateException.
          if (jsonElement.getAsJsonObject().get(requiredField) == null) {
              throw new IllegalArgumentException(
                    MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString())
              );
          }
      }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // Relies on the loop above to guarantee the key exists. Only the JSON type is checked here,
    // not length: a 3-character PIN or a numeric cardNumber passes, and the 19- and 4-character
    // @Size limits apply only where bean validation runs.
    if (!jsonObj.get("cardNumber").isJsonPrimitive()) {
      throw new IllegalArgumentException(
          MessageFormatter.concat3Builder("Expected the field `cardNumber` to be a primitive type in the JSON string but got `", jsonObj.get("cardNumber").toString(), "`")
      );
    }
    if (!jsonObj.get("cardPin").isJsonPrimitive()) {
      throw new IllegalArgumentException(
          MessageFormatter.concat3Builder("Expected the field `cardPin` to be a primitive type in the JSON string but got `", jsonObj.get("cardPin").toString(), "`")
      );
    }
    // cardName is checked only when present and not JSON null, so omitting it or sending null is
    // accepted.
    if ((jsonObj.get("cardName") != null && !jsonObj.get("cardName").isJsonNull()) && !jsonObj.get("cardName").isJsonPrimitive()) {
      throw new IllegalArgumentException(
          MessageFormatter.concat3Builder("Expected the field `cardName` to be a primitive type in the JSON string but got `", jsonObj.get("cardName").toString(), "`")
      );
    }
  }

  public ConvertCardMDTO cardName(String cardName) {

    this.cardName = cardName;
    return this;
  }

  public ConvertCardMDTO cardNumber(String cardNumber) {

    this.cardNumber = cardNumber;
    return this;
  }

  public ConvertCardMDTO cardPin(String cardPin) {

    this.cardPin = cardPin;
    return this;
  }

  /**
   * Describe the kinds of special objects contained in this class.
   *
   * @return always 0
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Compares this instance to the specified object and returns true if they are equal.
   *
   * @param o the other object to which this object is to be compared
   * @return {@code true} if the two are equal, else {@code false}
   */
  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (o == null || getClass() != o.getClass()) {
          return false;
      }
    ConvertCardMDTO convertCardMDTO = (ConvertCardMDTO) o;
    // Compares all three fields; keep this list in step with hashCode.
    return Objects.equals(this.cardNumber, convertCardMDTO.cardNumber) &&
          Objects.equals(this.cardPin, convertCardMDTO.cardPin) &&
          Objects.equals(this.cardName, convertCardMDTO.cardName);
  }

  /**
   * Optional name for the card
   *
   * @return cardName
   */
  @Nullable
  @Size(max = 32)
  public String getCardName() {
    return cardName;
  }

  /**
   * The card number
   *
   * @return cardNumber
   */
  @Nonnull
  @NotNull
  @Size(max = 19, min = 19)
  public String getCardNumber() {
    return cardNumber;
  }

  /**
   * The card PIN
   *
   * @return cardPin
   */
  @Nonnull
  @NotNull
  @Size(max = 4, min = 4)
  public String getCardPin() {
    return cardPin;
  }

  @Override
  public int hashCode() {
    return Objects.hash(cardNumber, cardPin, cardName);
  }

  /**
   * Sets the value of the 'cardName' property.
   */
  public void setCardName(String cardName) {
    this.cardName = cardName;
  }

  /**
   * Sets the value of the 'cardNumber' property.
   */
  public void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  /**
   * Sets the value of the 'cardPin' property.
   */
  public void setCardPin(String cardPin) {
    this.cardPin = cardPin;
  }


  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConvertCardMDTO {\n");
    sb.append("    cardNumber: ").append(toIndentedString(cardNumber)).append("\n");
    sb.append("    cardPin: ").append(toIndentedString(cardPin)).append("\n");
    sb.append("    cardName: ").append(toIndentedString(cardName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Write the parcelable of a {@link ConvertCardMDTO} instance to a {@link Parcel}
   *
   * @param out The {@link Parcel out} to write to
   * @param flags Additional flags about how the object should be written
   */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(cardNumber);
        out.writeValue(cardPin);
        out.writeValue(cardName);
    }

  /**
   * Reads fields in the same order writeToParcel writes them: number, PIN, name. Reordering either
   * side swaps values silently, because all three are Strings.
   */
  public ConvertCardMDTO(Parcel in) {
    cardNumber = (String) in.readValue(null);
    cardPin = (String) in.readValue(null);
    cardName = (String) in.readValue(null);
  }

  /**
   * Gson type adapter factory for [ConvertCardMDTO].
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Creates a type adapter if the given [typeToken] is [ConvertCardMDTO] or a subtype of it.
     *
     * @param gson       The Gson instance requesting the adapter
     * @param typeToken  The type to adapt
     * @return A null-safe adapter for [ConvertCardMDTO], or null if the type does not match
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      if (ConvertCardMDTO.class.isAssignableFrom(typeToken.getRawType())) {
        TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        // The delegate adapter skips this factory, so the wrapping adapter does not recurse into
        // create. Subclasses also match; other types get null.
        TypeAdapter<ConvertCardMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(ConvertCardMDTO.class));
        return (TypeAdapter<T>) new ConvertCardMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
      }
      return null;
    }
  }

    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // cardNumber and cardPin are the names added to openapiRequiredFields after the helper
        // call; validateJsonElement requires those keys.
        openapiFields = new HashSet<>();
        openapiFields.add("cardNumber");
        openapiFields.add("cardPin");
        // adds "cardName" to the known fields and returns a fresh set for the required ones
        openapiRequiredFields = CollectionHelper.addAndNewSet(ConvertCardMDTO.openapiFields, "cardName");
        openapiRequiredFields.add("cardNumber");
        openapiRequiredFields.add("cardPin");
    }
}

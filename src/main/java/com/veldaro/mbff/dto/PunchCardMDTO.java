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
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class PunchCardMDTO implements Parcelable
{
  public static final Parcelable.Creator<PunchCardMDTO> CREATOR = new CreatorFactory(43);

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null hands any type other than PunchCardMDTO or a subclass to the next
       // registered factory.
       if (!PunchCardMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'PunchCardMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // Asking for the delegate past this factory gives the default reflective adapter and avoids
       // this factory wrapping itself recursively.
       final TypeAdapter<PunchCardMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(PunchCardMDTO.class));

       // nullSafe maps JSON null to a null object and back, so the wrapped adapter never sees
       // null.
       return (TypeAdapter<T>) new PunchCardTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of PunchCardMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of PunchCardMDTO
   * @throws IOException if the JSON string is invalid with respect to PunchCardMDTO
   */
  public static PunchCardMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PunchCardMDTO.class);
  }

  /**
   * Convert an instance of PunchCardMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static final String SERIALIZED_NAME_CURRENT_PUNCHES = "currentPunches";
  @SerializedName(SERIALIZED_NAME_CURRENT_PUNCHES)
  private Integer currentPunches;

  public static final String SERIALIZED_NAME_REQUIRED_PUNCHES = "requiredPunches";
  @SerializedName(SERIALIZED_NAME_REQUIRED_PUNCHES)
  private Integer requiredPunches;

  public static final String SERIALIZED_NAME_PROGRESS_MESSAGE = "progressMessage";
  @SerializedName(SERIALIZED_NAME_PROGRESS_MESSAGE)
  private String progressMessage;

  public static final String SERIALIZED_NAME_BALANCE = "balance";
  @SerializedName(SERIALIZED_NAME_BALANCE)
  private Integer balance;

  public static final String SERIALIZED_NAME_REWARD_IMAGE = "rewardImage";
  @SerializedName(SERIALIZED_NAME_REWARD_IMAGE)
  private String rewardImage;

  public PunchCardMDTO() {
  }

  public PunchCardMDTO currentPunches(Integer currentPunches) {

    this.currentPunches = currentPunches;
    return this;
  }

   /**
   * Get currentPunches
   * @return currentPunches
  **/
  @Nonnull
@NotNull
  public Integer getCurrentPunches() {
    return currentPunches;
  }


  public void setCurrentPunches(Integer currentPunches) {
    this.currentPunches = currentPunches;
  }


  public PunchCardMDTO requiredPunches(Integer requiredPunches) {

    this.requiredPunches = requiredPunches;
    return this;
  }

   /**
   * Get requiredPunches
   * @return requiredPunches
  **/
  @Nonnull
@NotNull
  public Integer getRequiredPunches() {
    return requiredPunches;
  }


  public void setRequiredPunches(Integer requiredPunches) {
    this.requiredPunches = requiredPunches;
  }


  public PunchCardMDTO progressMessage(String progressMessage) {

    this.progressMessage = progressMessage;
    return this;
  }

   /**
   * Get progressMessage
   * @return progressMessage
  **/
  @Nonnull
@NotNull  @Size(max=255, min=1) 
  public String getProgressMessage() {
    return progressMessage;
  }


  public void setProgressMessage(String progressMessage) {
    this.progressMessage = progressMessage;
  }


  public PunchCardMDTO balance(Integer balance) {

    this.balance = balance;
    return this;
  }

   /**
   * Get balance
   * @return balance
  **/
  @Nonnull
@NotNull
  public Integer getBalance() {
    return balance;
  }


  public void setBalance(Integer balance) {
    this.balance = balance;
  }


  public PunchCardMDTO rewardImage(String rewardImage) {

    this.rewardImage = rewardImage;
    return this;
  }

   /**
   * Get rewardImage
   * @return rewardImage
  **/
  @Nonnull
@NotNull  @Size(max=255, min=1) 
  public String getRewardImage() {
    return rewardImage;
  }


  public void setRewardImage(String rewardImage) {
    this.rewardImage = rewardImage;
  }


  /**
   * Return true if this PunchCardMDTO object is equal to o.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison keeps equals symmetric when subclasses exist.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PunchCardMDTO punchCard = (PunchCardMDTO) o;
    return Objects.equals(this.currentPunches, punchCard.currentPunches) &&
        Objects.equals(this.requiredPunches, punchCard.requiredPunches) &&
        Objects.equals(this.progressMessage, punchCard.progressMessage) &&
        Objects.equals(this.balance, punchCard.balance) &&
        Objects.equals(this.rewardImage, punchCard.rewardImage);
  }

  @Override
  public int hashCode() {
    return Objects.hash(currentPunches, requiredPunches, progressMessage, balance, rewardImage);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PunchCardMDTO {\n");
    sb.append("    currentPunches: ").append(toIndentedString(currentPunches)).append("\n");
    sb.append("    requiredPunches: ").append(toIndentedString(requiredPunches)).append("\n");
    sb.append("    progressMessage: ").append(toIndentedString(progressMessage)).append("\n");
    sb.append("    balance: ").append(toIndentedString(balance)).append("\n");
    sb.append("    rewardImage: ").append(toIndentedString(rewardImage)).append("\n");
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
    // Only line breaks are changed. For example, "x\ny" becomes "x\n    y", so multi-line values
    // stay indented inside the block.
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<>();
    openapiFields.add("currentPunches");
    openapiFields.add("requiredPunches");
    openapiFields.add("progressMessage");
    openapiFields.add("balance");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "rewardImage");
    openapiRequiredFields.add("currentPunches");
    openapiRequiredFields.add("requiredPunches");
    openapiRequiredFields.add("progressMessage");
    openapiRequiredFields.add("balance");
    // After these adds the required set holds at least all five keys. Re-adding a key already
    // present has no effect on a HashSet.
    openapiRequiredFields.add("rewardImage");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IOException if the JSON Element is invalid with respect to PunchCardMDTO
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        // The required set is never empty here, so a null element always throws.
        if (!PunchCardMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", PunchCardMDTO.openapiRequiredFields.toString(), " in PunchCardMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : PunchCardMDTO.openapiRequiredFields) {
        // A key present with JSON null is not null here and passes. A non-object element makes
        // getAsJsonObject throw IllegalStateException. The message embeds the whole JSON text.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
        // currentPunches, requiredPunches and balance are checked only for presence, not for type.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // isJsonPrimitive accepts strings, numbers and booleans alike, so 42 passes but JSON null
      // does not. The 1 to 255 length from @Size is not checked here.
      if ((!jsonObj.get("progressMessage").isJsonPrimitive())) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `progressMessage` to be a primitive type in the JSON string but got `", jsonObj.get("progressMessage").toString(), "`"));
      }

      if ((!jsonObj.get("rewardImage").isJsonPrimitive())) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `rewardImage` to be a primitive type in the JSON string but got `", jsonObj.get("rewardImage").toString(), "`"));
      }
  }

  /**
   * Write instance of Parcelable to send to other processes
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The Parcel constructor reads these five values in this exact order. Changing the order here
    // requires the same change there.
    out.writeValue(currentPunches);
    out.writeValue(requiredPunches);
    out.writeValue(progressMessage);
    out.writeValue(balance);
    out.writeValue(rewardImage);
  }

  /**
   * Create an instance of PunchCardMDTO when deserializing from Parcel
   */
  public PunchCardMDTO(Parcel in) {
    super();
    // Every field is a boxed Integer or a String, so readValue needs no class loader.
    currentPunches = (Integer)in.readValue(null);
    requiredPunches = (Integer)in.readValue(null);
    progressMessage = (String)in.readValue(null);
    balance = (Integer)in.readValue(null);
    rewardImage = (String)in.readValue(null);
  }

  /**
   * Describe the parcelable's kinds of special objects
   */
  @Override
  public int describeContents() {
    // No file descriptors are written, so the content flags are zero.
    return 0;
  }
}

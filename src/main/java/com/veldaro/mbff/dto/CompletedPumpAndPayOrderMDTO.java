/*
 * Carries an order, an access code, an optional notification queue URL and two Boolean flags
 * between JSON and Android Parcels. Gson maps each field to the JSON key held in its
 * SERIALIZED_NAME constant. validateJsonElement checks a raw JsonElement against the
 * required-field set built in the static block, and hands the nested order to OrderMDTO for its
 * own checks. CustomTypeAdapterFactory puts a wrapping adapter in front of Gson's default one for
 * this type. The Parcel constructor and writeToParcel must keep the same field order: order,
 * accessCode, notificationQueueUrl, aiuOrderFailed, aiuOrderTimeout.
 */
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
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Mutable holder: every field starts null after the no-arg constructor and is filled by a chaining
 * builder method, a plain setter, Gson or the Parcel constructor.
 */
public class CompletedPumpAndPayOrderMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_ORDER = "order";
  /**
   * Gson reads and writes this field under the constant's key, so renaming the Java field leaves
   * the JSON unchanged; the same literal keys are repeated in the static block and in
   * validateJsonElement, and all of them must change together.
   */
  @SerializedName(CompletedPumpAndPayOrderMDTO.SERIALIZED_NAME_ORDER)
  private OrderMDTO order;

  public static final String SERIALIZED_NAME_ACCESS_CODE = "accessCode";
  @SerializedName(CompletedPumpAndPayOrderMDTO.SERIALIZED_NAME_ACCESS_CODE)
  private String accessCode;

  public static final String SERIALIZED_NAME_NOTIFICATION_QUEUE_URL = "notificationQueueUrl";
  @SerializedName(CompletedPumpAndPayOrderMDTO.SERIALIZED_NAME_NOTIFICATION_QUEUE_URL)
  private String notificationQueueUrl;

  public static final String SERIALIZED_NAME_AIU_ORDER_FAILED = "aiuOrderFailed";
  @SerializedName(CompletedPumpAndPayOrderMDTO.SERIALIZED_NAME_AIU_ORDER_FAILED)
  private Boolean aiuOrderFailed;

  public static final String SERIALIZED_NAME_AIU_ORDER_TIMEOUT = "aiuOrderTimeout";
  @SerializedName(CompletedPumpAndPayOrderMDTO.SERIALIZED_NAME_AIU_ORDER_TIMEOUT)
  private Boolean aiuOrderTimeout;


  public CompletedPumpAndPayOrderMDTO() {
  }

  /**
   * Returns this so calls chain, e.g. new CompletedPumpAndPayOrderMDTO().order(o).accessCode("A1")
   * leaves the other three fields null.
   */
  public CompletedPumpAndPayOrderMDTO order(OrderMDTO order) {
    
    this.order = order;
    return this;
  }

   /**
   * Get order
   * @return order
  **/
  @Nullable
  @Valid
  public OrderMDTO getOrder() {
    return order;
  }


  public void setOrder(OrderMDTO order) {
    this.order = order;
  }


  public CompletedPumpAndPayOrderMDTO accessCode(String accessCode) {
    
    this.accessCode = accessCode;
    return this;
  }

   /**
   * Get accessCode
   * @return accessCode
  **/
  @Nonnull
  @NotNull
  public String getAccessCode() {
    // The non-null annotations only state the contract; this returns null until accessCode has
    // been set, and it is validateJsonElement that rejects JSON lacking the key.
    return accessCode;
  }


  public void setAccessCode(String accessCode) {
    this.accessCode = accessCode;
  }


  public CompletedPumpAndPayOrderMDTO notificationQueueUrl(String notificationQueueUrl) {
    
    this.notificationQueueUrl = notificationQueueUrl;
    return this;
  }

   /**
   * Get notificationQueueUrl
   * @return notificationQueueUrl
  **/
  @Nullable
  public String getNotificationQueueUrl() {
    return notificationQueueUrl;
  }


  public void setNotificationQueueUrl(String notificationQueueUrl) {
    this.notificationQueueUrl = notificationQueueUrl;
  }


  public CompletedPumpAndPayOrderMDTO aiuOrderFailed(Boolean aiuOrderFailed) {
    
    this.aiuOrderFailed = aiuOrderFailed;
    return this;
  }

   /**
   * Get aiuOrderFailed
   * @return aiuOrderFailed
  **/
  @Nullable
  public Boolean getAiuOrderFailed() {
    return aiuOrderFailed;
  }


  public void setAiuOrderFailed(Boolean aiuOrderFailed) {
    this.aiuOrderFailed = aiuOrderFailed;
  }


  public CompletedPumpAndPayOrderMDTO aiuOrderTimeout(Boolean aiuOrderTimeout) {
    
    this.aiuOrderTimeout = aiuOrderTimeout;
    return this;
  }

   /**
   * Get aiuOrderTimeout
   * @return aiuOrderTimeout
  **/
  @Nullable
  public Boolean getAiuOrderTimeout() {
    return aiuOrderTimeout;
  }


  public void setAiuOrderTimeout(Boolean aiuOrderTimeout) {
    this.aiuOrderTimeout = aiuOrderTimeout;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // base instance, even with identical fields, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CompletedPumpAndPayOrderMDTO cmpPumpAndPayOrder = (CompletedPumpAndPayOrderMDTO) o;
    // Objects.equals treats two nulls as equal; the order comparison relies on OrderMDTO.equals.
    return Objects.equals(this.order, cmpPumpAndPayOrder.order) &&
        Objects.equals(this.accessCode, cmpPumpAndPayOrder.accessCode) &&
        Objects.equals(this.notificationQueueUrl, cmpPumpAndPayOrder.notificationQueueUrl) &&
        Objects.equals(this.aiuOrderFailed, cmpPumpAndPayOrder.aiuOrderFailed) &&
        Objects.equals(this.aiuOrderTimeout, cmpPumpAndPayOrder.aiuOrderTimeout);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects give equal hash codes;
    // keep both lists in step when adding a field.
    return Objects.hash(order, accessCode, notificationQueueUrl, aiuOrderFailed, aiuOrderTimeout);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CompletedPumpAndPayOrderMDTO {\n");
    // Each value goes through toIndentedString, so a multi-line nested OrderMDTO dump stays
    // indented under its key.
    sb.append("    order: ").append(toIndentedString(order)).append("\n");
    sb.append("    accessCode: ").append(toIndentedString(accessCode)).append("\n");
    sb.append("    notificationQueueUrl: ").append(toIndentedString(notificationQueueUrl)).append("\n");
    sb.append("    aiuOrderFailed: ").append(toIndentedString(aiuOrderFailed)).append("\n");
    sb.append("    aiuOrderTimeout: ").append(toIndentedString(aiuOrderTimeout)).append("\n");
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
    // Example: "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }", so every nested
    // line gains four spaces; a null value prints as the word null instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }


  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // These key names must match the SERIALIZED_NAME constants above.
    openapiFields.add("order");
    openapiFields.add("accessCode");
    openapiFields.add("notificationQueueUrl");
    openapiFields.add("aiuOrderFailed");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "aiuOrderTimeout");
    // accessCode is added explicitly so the presence loop in validateJsonElement covers it; the
    // later primitive check on accessCode relies on that, because it calls isJsonPrimitive without
    // a null test.
    openapiRequiredFields.add("accessCode");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to CompletedPumpAndPayOrderMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // A null element is rejected whenever the required set is non-empty, and the message lists
      // the whole set.
      if (jsonElement == null) {
        if (!CompletedPumpAndPayOrderMDTO.openapiRequiredFields.isEmpty()) { // has required fields
          throw new IllegalArgumentException(
              MessageFormatter.concat3Builder("The required field(s) ", CompletedPumpAndPayOrderMDTO.openapiRequiredFields.toString(), " in CompletedPumpAndPayOrderMDTO is not found in the empty JSON string"));
        }
      }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : CompletedPumpAndPayOrderMDTO.openapiRequiredFields) {
          // get returns null only for an absent key; a key present with a JSON null value yields
          // JsonNull and passes this check. getAsJsonObject throws IllegalStateException when the
          // element is not a JSON object.
          if (jsonElement.getAsJsonObject().get(requiredField) == null) {
            throw new IllegalArgumentException(
                MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
          }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // validate the optional field `order`
        if (jsonObj.get("order") != null && !jsonObj.get("order").isJsonNull()) {
          OrderMDTO.validateJsonElement(jsonObj.get("order"));
        }
      // An accessCode given as JSON null, an object or an array fails here because none of these
      // is a primitive; numbers and booleans pass, since they are primitives as well.
      if (!jsonObj.get("accessCode").isJsonPrimitive()) {
        throw new IllegalArgumentException(
          MessageFormatter.concat3Builder("Expected the field `accessCode` to be a primitive type in the JSON string but got `", jsonObj.get("accessCode").toString(), "`"));
      }
      // notificationQueueUrl may be absent or JSON null, but if given it must be a primitive; this
      // method does no type check on the two Boolean flags.
      if ((jsonObj.get("notificationQueueUrl") != null && !jsonObj.get("notificationQueueUrl").isJsonNull()) && !jsonObj.get("notificationQueueUrl").isJsonPrimitive()) {
        throw new IllegalArgumentException(
          MessageFormatter.concat3Builder("Expected the field `notificationQueueUrl` to be a primitive type in the JSON string but got `", jsonObj.get("notificationQueueUrl").toString(), "`"));
      }
  }

  public static CompletedPumpAndPayOrderMDTO fromJson(String jsonString) throws IOException {
    // Parsing uses the shared Gson from JSON.getGson(), so any adapters registered there apply.
    return JSON.getGson().fromJson(jsonString, CompletedPumpAndPayOrderMDTO.class);
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson that this factory does not handle the requested type, so Gson
       // asks the next factory.
       if (!CompletedPumpAndPayOrderMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'CompletedPumpAndPayOrderMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise use,
       // so the wrapper can delegate plain field mapping without recursing into itself.
       final TypeAdapter<CompletedPumpAndPayOrderMDTO> thisAdapter
                        = (TypeAdapter<CompletedPumpAndPayOrderMDTO>) gson.getDelegateAdapter(this, TypeToken.get(CompletedPumpAndPayOrderMDTO.class));

       // nullSafe makes a JSON null read as a null object and a null object write as JSON null,
       // without reaching the wrapped adapter.
       return (TypeAdapter<T>) new CompletedPumpAndPayOrderAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }


  public CompletedPumpAndPayOrderMDTO(final Parcel in) {
    // Reads must follow the write order in writeToParcel exactly; OrderMDTO is rebuilt with its
    // own class loader, while String and Boolean values use the default loader.
    order = (OrderMDTO) in.readValue(OrderMDTO.class.getClassLoader());
    accessCode = (String) in.readValue(null);
    notificationQueueUrl = (String) in.readValue(null);
    aiuOrderFailed = (Boolean) in.readValue(null);
    aiuOrderTimeout = (Boolean) in.readValue(null);
  }


  /**
   * Android uses this public static CREATOR to rebuild instances from a Parcel.
   */
  public static final Creator<CompletedPumpAndPayOrderMDTO> CREATOR = new CreatorFactory(24);


  @Override
  public int describeContents() {
    // Zero, because the parcel holds no file descriptors.
    return 0;
  }


  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // writeValue stores a type tag with each value, null included, so null fields survive the
    // round trip; keep this order in step with the Parcel constructor.
    dest.writeValue(order);
    dest.writeValue(accessCode);
    dest.writeValue(notificationQueueUrl);
    dest.writeValue(aiuOrderFailed);
    dest.writeValue(aiuOrderTimeout);
  }

}

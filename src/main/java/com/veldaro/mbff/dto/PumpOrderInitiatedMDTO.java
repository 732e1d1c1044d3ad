/*
 * Holds an access code, an optional notification queue URL and an order number as a value object
 * that Gson maps to and from JSON and that Android can pass between components as a Parcelable.
 * Before binding, validateJsonElement checks a raw JsonElement against the static required-field
 * set and then checks that the two string fields have primitive values. When registered with a
 * Gson instance, the nested factory routes this type through PumpOrderInitiatedAdapter and hands
 * that adapter Gson's next reflective adapter as its delegate. The fluent methods and the plain
 * setters write the same fields, and writeToParcel and the Parcel constructor must agree on field
 * order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.PumpDtoParcelCreator;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class PumpOrderInitiatedMDTO implements Parcelable {

  /**
   * Android calls this creator to rebuild instances from a Parcel.
   */
  public static final Creator<PumpOrderInitiatedMDTO> CREATOR = new PumpDtoParcelCreator(10);
  public static final String SERIALIZED_NAME_ACCESS_CODE = "accessCode";
  public static final String SERIALIZED_NAME_NOTIFICATION_QUEUE_URL = "notificationQueueUrl";
  public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";

  /**
   * Built once in the static block. The required set ends up holding at least accessCode and
   * orderNumber, and validateJsonElement depends on both being in it.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Class rawType = type.getRawType();
      // Returning null lets Gson try other factories for unrelated types; subclasses of this class
      // also pass the check.
      if (!PumpOrderInitiatedMDTO.class.isAssignableFrom((Class<?>) rawType)) {
        return null;
      }
      TypeAdapter adapter = gson.getAdapter(JsonElement.class);
      // Asking for the delegate with this factory excluded gives the adapter Gson would otherwise
      // use, so this factory is not selected again in a loop.
      TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(PumpOrderInitiatedMDTO.class));
      // nullSafe turns a JSON null into a Java null, and a null object into JSON null, before the
      // custom adapter runs.
      return (TypeAdapter<T>) new PumpOrderInitiatedAdapter(delegateAdapter, adapter).nullSafe();
    }
  }

  static {
    openapiFields = new HashSet();
    openapiFields.add(SERIALIZED_NAME_ACCESS_CODE);
    openapiFields.add(SERIALIZED_NAME_NOTIFICATION_QUEUE_URL);
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_ORDER_NUMBER);
    // HashSet.add ignores names already present, so adding orderNumber again is harmless.
    // accessCode must be in this set because the primitive check below calls a method on its value
    // without first testing for null.
    openapiRequiredFields.add(SERIALIZED_NAME_ACCESS_CODE);
    openapiRequiredFields.add(SERIALIZED_NAME_ORDER_NUMBER);
  }

  @SerializedName(SERIALIZED_NAME_ACCESS_CODE)
  private String accessCode;

  @SerializedName(SERIALIZED_NAME_NOTIFICATION_QUEUE_URL)
  private String notificationQueueUrl;

  @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
  private Long orderNumber;

  public PumpOrderInitiatedMDTO() {
  }

  public static PumpOrderInitiatedMDTO fromJson(String json) throws IOException {
    return JSON.getGson().fromJson(json, PumpOrderInitiatedMDTO.class);
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // With no element at all, validation fails as soon as any field is required.
    if (jsonElement == null) {
      if (!openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
            openapiRequiredFields.toString(),
            " in PumpOrderInitiatedMDTO is not found in the empty JSON string"));
      }
    }
    // Each required name must appear as a key. A key whose value is JSON null still passes here,
    // because get returns a JsonNull rather than null.
    for (String field : openapiRequiredFields) {
      if (jsonElement.getAsJsonObject().get(field) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", field,
            "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    // The loop above has guaranteed that accessCode is present. A JSON null, object or array value
    // fails isJsonPrimitive and throws.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    if (!jsonObj.get(SERIALIZED_NAME_ACCESS_CODE).isJsonPrimitive()) {
      throw new IllegalArgumentException(
          StringHelpers.concat3Builder("Expected the field `accessCode` to be a primitive type in the JSON string but got `",
              jsonObj.get(SERIALIZED_NAME_ACCESS_CODE).toString(), "`"));
    } else if (jsonObj.get(SERIALIZED_NAME_NOTIFICATION_QUEUE_URL) == null || jsonObj.get(
        SERIALIZED_NAME_NOTIFICATION_QUEUE_URL).isJsonNull() || jsonObj.get(
        SERIALIZED_NAME_NOTIFICATION_QUEUE_URL).isJsonPrimitive()) {
    } else {
      // notificationQueueUrl may be absent, JSON null or a primitive; only an object or array
      // value reaches this throw, for example {"notificationQueueUrl":{}}. The value of
      // orderNumber is not shape-checked in this method.
      throw new IllegalArgumentException(
          StringHelpers.concat3Builder("Expected the field `notificationQueueUrl` to be a primitive type in the JSON string but got `",
              jsonObj.get(SERIALIZED_NAME_NOTIFICATION_QUEUE_URL).toString(), "`"));
    }
  }

  public PumpOrderInitiatedMDTO accessCode(String accessCode) {
    this.accessCode = accessCode;
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    // Because classes are compared with getClass, a subclass instance never counts as equal.
    PumpOrderInitiatedMDTO fuePumpOrderInitiatedRequestMDTO = (PumpOrderInitiatedMDTO) obj;
    return Objects.equals(this.accessCode, fuePumpOrderInitiatedRequestMDTO.accessCode)
           && Objects.equals(this.notificationQueueUrl, fuePumpOrderInitiatedRequestMDTO.notificationQueueUrl)
           && Objects.equals(this.orderNumber, fuePumpOrderInitiatedRequestMDTO.orderNumber);
  }

  /**
   * The annotations declare intent only; on an instance built with the no-argument constructor
   * this returns null until accessCode is set.
   */
  @Nonnull
  @NotNull
  public String getAccessCode() {
    return this.accessCode;
  }

  @Nullable
  public String getNotificationQueueUrl() {
    return this.notificationQueueUrl;
  }

  @Nonnull
  @NotNull
  public Long getOrderNumber() {
    return this.orderNumber;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal objects hash alike.
    return Objects.hash(this.accessCode, this.notificationQueueUrl, this.orderNumber);
  }

  public PumpOrderInitiatedMDTO notificationQueueUrl(String notificationQueueUrl) {
    this.notificationQueueUrl = notificationQueueUrl;
    return this;
  }

  public PumpOrderInitiatedMDTO orderNumber(Long orderNumber) {
    this.orderNumber = orderNumber;
    return this;
  }

  public void setAccessCode(String accessCode) {
    this.accessCode = accessCode;
  }

  public void setNotificationQueueUrl(String notificationQueueUrl) {
    this.notificationQueueUrl = notificationQueueUrl;
  }

  public void setOrderNumber(Long orderNumber) {
    this.orderNumber = orderNumber;
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    // Lists the fields in declaration order, each passed through toIndentedString so nested
    // multi-line values stay indented.
    return StringHelpers.appendTwo(new StringBuilder()
                         .append("class PumpOrderInitiatedMDTO {\n    accessCode: ")
                         .append(toIndentedString(this.accessCode))
                         .append("\n    notificationQueueUrl: ")
                         .append(toIndentedString(this.notificationQueueUrl))
                         .append("\n    orderNumber: "),
        toIndentedString(this.orderNumber), "\n}");
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The Parcel constructor reads these values back positionally, so the order written here must
    // match the order it reads.
    out.writeValue(this.accessCode);
    out.writeValue(this.notificationQueueUrl);
    out.writeValue(this.orderNumber);
  }

  public PumpOrderInitiatedMDTO(Parcel in) {
    // Reads in the order writeToParcel wrote; the casts fail with ClassCastException if the Parcel
    // was written with a different field order.
    this.accessCode = (String)in.readValue(null);
    this.notificationQueueUrl = (String)in.readValue(null);
    this.orderNumber = (Long)in.readValue(null);
  }
}

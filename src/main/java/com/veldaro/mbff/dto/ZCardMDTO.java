/*
 * Z-Card payment method model that extends PaymentMethodMDTO with a card number, balance,
 * auto-reload settings and pin. It travels as JSON through Gson and between Android components as
 * a Parcelable. The static field-name sets, filled once in the static block, are what
 * validateJsonElement checks incoming JSON against. CustomTypeAdapterFactory gives Gson a
 * ZCardTypeAdapter built around the reflective adapter. Parcel writing and the Parcel constructor
 * both handle the parent's fields first and then these seven in one fixed order.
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

import app.binding.StringHelpers;
import collections.AppUtils;
import lorrirex.ParcelCreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

/**
 * Z-Card payment method.
 */
public class ZCardMDTO extends PaymentMethodMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_Z_CARD_NUMBER = "zCardNumber";
  public static final Parcelable.Creator<ZCardMDTO> CREATOR = new ParcelCreatorFactory(25);
  /**
   * Mutable static sets shared by all instances. validateJsonElement reads openapiRequiredFields
   * on every call.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;
  @SerializedName(SERIALIZED_NAME_Z_CARD_NUMBER)
  private String zCardNumber;
  public static final String SERIALIZED_NAME_BALANCE = "balance";
  @SerializedName(SERIALIZED_NAME_BALANCE)
  private BigDecimal balance;
  public static final String SERIALIZED_NAME_AUTO_RELOAD_ENABLED = "autoReloadEnabled";
  @SerializedName(SERIALIZED_NAME_AUTO_RELOAD_ENABLED)
  private Boolean autoReloadEnabled;
  public static final String SERIALIZED_NAME_RELOAD_AMOUNT = "reloadAmount";
  @SerializedName(SERIALIZED_NAME_RELOAD_AMOUNT)
  private BigDecimal reloadAmount;
  public static final String SERIALIZED_NAME_BALANCE_THRESHOLD = "balanceThreshold";
  @SerializedName(SERIALIZED_NAME_BALANCE_THRESHOLD)
  private BigDecimal balanceThreshold;
  public static final String SERIALIZED_NAME_SOURCE_AUTO_RELOAD_PAYMENT_METHOD_ID = "sourceAutoReloadPaymentMethodId";
  @SerializedName(SERIALIZED_NAME_SOURCE_AUTO_RELOAD_PAYMENT_METHOD_ID)
  private Long sourceAutoReloadPaymentMethodId;
  public static final String SERIALIZED_NAME_PIN = "pin";
  @SerializedName(SERIALIZED_NAME_PIN)
  private String pin;

  static
  {
    // Four of these names (id, defaultMethod, name, paymentType) have no field in this class. pin
    // is not added here; it is passed only to addAndNewSet below.
    openapiFields = new HashSet<String>();
    openapiFields.add("id");
    openapiFields.add("defaultMethod");
    openapiFields.add("name");
    openapiFields.add("paymentType");
    openapiFields.add("zCardNumber");
    openapiFields.add("balance");
    openapiFields.add("autoReloadEnabled");
    openapiFields.add("reloadAmount");
    openapiFields.add("balanceThreshold");
    openapiFields.add("sourceAutoReloadPaymentMethodId");
    // The required set starts as whatever addAndNewSet returns for openapiFields and pin, then
    // gains five names. Every name in it must appear as a key in incoming JSON, so editing these
    // lines changes which keys are mandatory.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_PIN);
    openapiRequiredFields.add("zCardNumber");
    openapiRequiredFields.add("balance");
    openapiRequiredFields.add("autoReloadEnabled");
    openapiRequiredFields.add("defaultMethod");
    openapiRequiredFields.add("paymentType");


  }

  /**
   * Parses the given JSON string into a ZCardMDTO
   *
   * @param jsonString JSON string
   * @return ZCardMDTO
   */
  public static ZCardMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, ZCardMDTO.class);
  }

  /**
   * Indents every line after the first by four spaces
   *
   * @return indented string, or "null"
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Example: the text a, newline, b comes back as a, newline, four spaces, b. This keeps nested
    // multi-line output aligned under its label.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to ZCardMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // As filled by the static block the required set is never empty, so a null element ends in
    // this exception.
    if (jsonElement == null) {
      if (!ZCardMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", ZCardMDTO.openapiRequiredFields.toString(), " in ZCardMDTO is not found in the empty JSON string"));
      }
    }
    for (String requiredField : ZCardMDTO.openapiRequiredFields) {
      // Only an absent key fails this check. A key present with JSON null yields a JsonNull, not
      // Java null, so it passes. getAsJsonObject throws IllegalStateException when the element is
      // an array or a primitive.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // zCardNumber is required, so get cannot return null here. A value like zCardNumber: null
    // passes the loop above but fails this check, because JsonNull is not a primitive. balance and
    // autoReloadEnabled get only the presence check.
    if (!jsonObj.get("zCardNumber").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `zCardNumber` to be a primitive type in the JSON string but got `", jsonObj.get("zCardNumber").toString(), "`"));
    }
    // pin may be absent or JSON null; only an object or array value is rejected. Its
    // four-character length is not checked here.
    if ((jsonObj.get("pin") != null && !jsonObj.get("pin").isJsonNull()) && !jsonObj.get("pin").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `pin` to be a primitive type in the JSON string but got `", jsonObj.get("pin").toString(), "`"));
    }
  }

  public ZCardMDTO() {
  }

  /**
   * Fluent setter that stores the value unchanged and returns this, so calls can be chained. The
   * other builder-style methods work the same way.
   */
  public ZCardMDTO autoReloadEnabled(Boolean autoReloadEnabled) {

    this.autoReloadEnabled = autoReloadEnabled;
    return this;
  }

  public ZCardMDTO balance(BigDecimal balance) {

    this.balance = balance;
    return this;
  }

  public ZCardMDTO balanceThreshold(BigDecimal balanceThreshold) {

    this.balanceThreshold = balanceThreshold;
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
    // Comparing exact classes means a subclass instance never equals a ZCardMDTO, even with the
    // same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZCardMDTO zCardMDTO = (ZCardMDTO) o;
    // All seven fields declared here must match, then the parent's equals decides the inherited
    // ones. hashCode mixes the same fields with super.hashCode, so equal objects hash alike.
    return Objects.equals(this.zCardNumber, zCardMDTO.zCardNumber) &&
        Objects.equals(this.balance, zCardMDTO.balance) &&
        Objects.equals(this.autoReloadEnabled, zCardMDTO.autoReloadEnabled) &&
        Objects.equals(this.reloadAmount, zCardMDTO.reloadAmount) &&
        Objects.equals(this.balanceThreshold, zCardMDTO.balanceThreshold) &&
        Objects.equals(this.sourceAutoReloadPaymentMethodId, zCardMDTO.sourceAutoReloadPaymentMethodId) &&
        Objects.equals(this.pin, zCardMDTO.pin) &&
        super.equals(o);
  }

  /**
   * Auto Reload Enabled
   * @return autoReloadEnabled
   */
  @Nonnull
  @NotNull
  public Boolean getAutoReloadEnabled() {
    // The null-related annotations are only metadata for tools or a validator. The field is
    // returned as stored and is null until something sets it.
    return autoReloadEnabled;
  }

  /**
   * Get balance
   * @return balance
   */
  @Nonnull
  @Valid
  @NotNull
  public BigDecimal getBalance() {
    return balance;
  }

  /**
   * Balance Threshold
   * @return balanceThreshold
   */
  @Nullable
  @Valid
  public BigDecimal getBalanceThreshold() {
    return balanceThreshold;
  }

  /**
   * Pin
   * @return pin
   */
  @Nullable
  @Size(max = 4, min = 4)
  public String getPin() {
    return pin;
  }

  /**
   * Reload Amount
   * @return reloadAmount
   */
  @Nullable
  @Valid
  public BigDecimal getReloadAmount() {
    return reloadAmount;
  }

  /**
   * Source Auto Reload PaymentMethod Id
   * @return sourceAutoReloadPaymentMethodId
   */
  @Nullable
  public Long getSourceAutoReloadPaymentMethodId() {
    return sourceAutoReloadPaymentMethodId;
  }

  /**
   * Z-Card Number
   * @return zCardNumber
   */
  @Nonnull
  @NotNull
  @Size(max = 19, min = 19)
  public String getzCardNumber() {
    // The 19-character @Size rule takes effect only when a Bean Validation engine checks the
    // object. Neither the setters nor validateJsonElement enforce it.
    return zCardNumber;
  }

  @Override
  public int hashCode() {
    return Objects.hash(zCardNumber, balance, autoReloadEnabled, reloadAmount, balanceThreshold, sourceAutoReloadPaymentMethodId, pin, super.hashCode());
  }

  public ZCardMDTO pin(String pin) {

    this.pin = pin;
    return this;
  }

  public ZCardMDTO reloadAmount(BigDecimal reloadAmount) {

    this.reloadAmount = reloadAmount;
    return this;
  }

  public void setAutoReloadEnabled(Boolean autoReloadEnabled) {
    this.autoReloadEnabled = autoReloadEnabled;
  }

  public void setBalance(BigDecimal balance) {
    this.balance = balance;
  }

  public void setBalanceThreshold(BigDecimal balanceThreshold) {
    this.balanceThreshold = balanceThreshold;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  public void setReloadAmount(BigDecimal reloadAmount) {
    this.reloadAmount = reloadAmount;
  }

  public void setSourceAutoReloadPaymentMethodId(Long sourceAutoReloadPaymentMethodId) {
    this.sourceAutoReloadPaymentMethodId = sourceAutoReloadPaymentMethodId;
  }

  public void setzCardNumber(String zCardNumber) {
    this.zCardNumber = zCardNumber;
  }

  public ZCardMDTO sourceAutoReloadPaymentMethodId(Long sourceAutoReloadPaymentMethodId) {

    this.sourceAutoReloadPaymentMethodId = sourceAutoReloadPaymentMethodId;
    return this;
  }

  /**
   * Convert an instance of ZCardMDTO to an JSON string
   *
   * @return JSON string
   */
  @Override
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZCardMDTO {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    zCardNumber: ").append(toIndentedString(this.zCardNumber)).append("\n");
    sb.append("    balance: ").append(toIndentedString(this.balance)).append("\n");
    sb.append("    autoReloadEnabled: ").append(toIndentedString(this.autoReloadEnabled)).append("\n");
    sb.append("    reloadAmount: ").append(toIndentedString(this.reloadAmount)).append("\n");
    sb.append("    balanceThreshold: ").append(toIndentedString(this.balanceThreshold)).append("\n");
    sb.append("    sourceAutoReloadPaymentMethodId: ").append(toIndentedString(this.sourceAutoReloadPaymentMethodId)).append("\n");
    sb.append("    pin: ");
    // pin and the closing brace go through StringHelpers.appendTwo, and the string it returns is
    // the result.
    return StringHelpers.appendTwo(sb, toIndentedString(this.pin), "\n}");
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The parent writes first and the Parcel constructor reads in the same order. Reordering,
    // adding or removing a writeValue call here needs the same change there.
    super.writeToParcel(out, flags);
    out.writeValue(zCardNumber);
    out.writeValue(balance);
    out.writeValue(autoReloadEnabled);
    out.writeValue(reloadAmount);
    out.writeValue(balanceThreshold);
    out.writeValue(sourceAutoReloadPaymentMethodId);
    out.writeValue(pin);
  }

  public ZCardMDTO zCardNumber(String zCardNumber) {

    this.zCardNumber = zCardNumber;
    return this;
  }

  public ZCardMDTO(Parcel in) {
    // Must run before the reads below, since the parent consumes its own values from the front of
    // the parcel.
    super(in);
    // Each cast must match the type written at the same position in writeToParcel. BigDecimal
    // reads pass that class's loader, while the other reads pass null.
    zCardNumber = (String) in.readValue(null);
    balance = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    autoReloadEnabled = (Boolean) in.readValue(null);
    reloadAmount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    balanceThreshold = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    sourceAutoReloadPaymentMethodId = (Long) in.readValue(null);
    pin = (String) in.readValue(null);
  }

  /**
   * Gson factory that validates ZCardMDTO JSON before delegating to the default adapter
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson this factory does not handle the type, so Gson tries the next
       // factory.
       if (!ZCardMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'ZCardMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory when looking up the adapter for ZCardMDTO, so this
       // factory does not end up wrapping itself.
       final TypeAdapter<ZCardMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ZCardMDTO.class));

       // nullSafe handles JSON null and null values itself, without calling the wrapped adapter.
       // The unchecked cast relies on the raw-type check above.
       return (TypeAdapter<T>) new ZCardTypeAdapter(thisAdapter, elementAdapter).nullSafe();
    }

  }
}

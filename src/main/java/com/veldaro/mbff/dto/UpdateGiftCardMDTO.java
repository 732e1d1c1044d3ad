/*
 * Holds a gift-card update as a mutable bean that Gson converts to and from JSON and that Android
 * can pass as a Parcelable. Fluent methods and setters fill the fields, and toJson and fromJson
 * use the shared Gson from JSON. validateJsonElement checks a raw element against the static
 * openapiRequiredFields set, which the static block fills at class load. Beyond key presence, name
 * is the only field whose JSON kind it checks. writeToParcel and the Parcel constructor depend on
 * one field order, and CustomTypeAdapterFactory connects the class to Gson.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

public class UpdateGiftCardMDTO implements Parcelable
{

    /**
     * Gson uses the key in each SERIALIZED_NAME constant, so renaming a Java field does not change
     * the JSON, while editing a constant does.
     */
    @SerializedName(SERIALIZED_NAME_ID)
    private Long id;

    @SerializedName(SERIALIZED_NAME_DEFAULT_METHOD)
    private Boolean defaultMethod;

    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    @SerializedName(SERIALIZED_NAME_AUTO_RELOAD_ENABLED)
    private Boolean autoReloadEnabled;

    /**
     * Gson builds a BigDecimal from the number's text, so 10.10 keeps its scale of 2 and does not
     * pass through double rounding.
     */
    @SerializedName(SERIALIZED_NAME_RELOAD_AMOUNT)
    private BigDecimal reloadAmount;

    @SerializedName(SERIALIZED_NAME_BALANCE_THRESHOLD)
    private BigDecimal balanceThreshold;

    @SerializedName(SERIALIZED_NAME_SOURCE_AUTO_RELOAD_PAYMENT_METHOD_ID)
    private Long sourceAutoReloadPaymentMethodId;

    /**
     * Android finds this field by name when recreating instances from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<UpdateGiftCardMDTO> CREATOR = new CreatorFactory(31);

    public UpdateGiftCardMDTO()
    {
    }

    public static UpdateGiftCardMDTO fromJson(String jsonString) throws IOException
    {
        // Uses the shared Gson from JSON, so its registered adapters apply; a null string yields
        // null.
        return JSON.getGson().fromJson(jsonString, UpdateGiftCardMDTO.class);
    }

    /**
     * A null value prints as the word null, and each line after the first in a value's text is
     * indented by four spaces.
     */
    private String toIndentedString(Object obj)
    {
        if (obj == null)
        {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Checks run in order: a null element, then required-key presence, then the kind of name. The
     * boolean and numeric fields are not kind-checked here.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException
    {

        if (jsonElement == null)
        {
            // A null element is rejected only when the required set is non-empty.
            if (!UpdateGiftCardMDTO.openapiRequiredFields.isEmpty())
            { // has required fields but JSON element is null
                throw new IllegalArgumentException(MessageFormatter.concat3Builder(
                        "The required field(s) ", UpdateGiftCardMDTO.openapiRequiredFields.toString(), " in UpdateGiftCardMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : UpdateGiftCardMDTO.openapiRequiredFields) {
          // A key present with a JSON null value passes this check, because get returns JsonNull
          // for it rather than null.
          if (jsonElement.getAsJsonObject().get(requiredField) == null) {
            throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
          }
        }

        // getAsJsonObject throws IllegalStateException when the element is an array or a
        // primitive.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // A missing key, JSON null or any primitive passes, and only an object or array is
        // rejected. The 32-character limit on getName is not checked here, so a 40-character name
        // passes this method.
        if ((jsonObj.get("name") != null && !jsonObj.get("name").isJsonNull()) && !jsonObj.get("name").isJsonPrimitive()) {
          throw new IllegalArgumentException(MessageFormatter.concat3Builder(
              "Expected the field `name` to be a primitive type in the JSON string but got `",
              jsonObj.get("name").toString(), "`"));
        }

  }

    /**
     * Fluent methods assign the field and return this for chaining; none validates its value.
     */
    public UpdateGiftCardMDTO autoReloadEnabled(Boolean autoReloadEnabled) {
      this.autoReloadEnabled = autoReloadEnabled;
      return this;
    }

    public UpdateGiftCardMDTO balanceThreshold(BigDecimal balanceThreshold) {
      this.balanceThreshold = balanceThreshold;
      return this;
    }

    public UpdateGiftCardMDTO defaultMethod(Boolean defaultMethod) {
      this.defaultMethod = defaultMethod;
      return this;
    }

    @Override
    public int describeContents() {
      // Returns 0 because the parcel carries no file descriptors.
      return 0;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
    }
      if (o == null || getClass() != o.getClass()) {
        return false;
    }
      UpdateGiftCardMDTO updateGiftCardMDTO = (UpdateGiftCardMDTO)o;
      return (Objects.equals(this.id, updateGiftCardMDTO.id) &&
        Objects.equals(this.defaultMethod, updateGiftCardMDTO.defaultMethod) &&
        Objects.equals(this.name, updateGiftCardMDTO.name) &&
        Objects.equals(this.autoReloadEnabled, updateGiftCardMDTO.autoReloadEnabled) &&
        Objects.equals(this.reloadAmount, updateGiftCardMDTO.reloadAmount) &&
        Objects.equals(this.balanceThreshold, updateGiftCardMDTO.balanceThreshold) &&
        Objects.equals(this.sourceAutoReloadPaymentMethodId, updateGiftCardMDTO.sourceAutoReloadPaymentMethodId));
    }

    @Nonnull
    @NotNull
    public Boolean getAutoReloadEnabled() {
      return this.autoReloadEnabled;
    }

    @Nullable
    @Valid
    public BigDecimal getBalanceThreshold() {
      return this.balanceThreshold;
    }

    @Nullable
    public Boolean getDefaultMethod() {
      return this.defaultMethod;
    }

    @Nonnull
    @NotNull
    public Long getId() {
      return this.id;
    }

    @Nullable
    @Size(max = 32)
    public String getName() {
      return this.name;
    }

    @Nullable
    @Valid
    public BigDecimal getReloadAmount() {
      return this.reloadAmount;
    }

    @Nullable
    public Long getSourceAutoReloadPaymentMethodId() {
      return this.sourceAutoReloadPaymentMethodId;
    }

    @Override
    public int hashCode() {
      // Hashes exactly the fields equals compares. BigDecimal's hash also depends on scale, which
      // keeps it consistent with equals for 5.0 versus 5.00.
      return Objects.hash(new Object[] { this.id, this.defaultMethod, this.name, this.autoReloadEnabled, this.reloadAmount, this.balanceThreshold, this.sourceAutoReloadPaymentMethodId });
    }

    public UpdateGiftCardMDTO id(Long id) {
      this.id = id;
      return this;
    }

    public UpdateGiftCardMDTO name(String name) {
      this.name = name;
      return this;
    }

    public UpdateGiftCardMDTO reloadAmount(BigDecimal reloadAmount) {
      this.reloadAmount = reloadAmount;
      return this;
    }

    public void setAutoReloadEnabled(Boolean autoReloadEnabled) {
      this.autoReloadEnabled = autoReloadEnabled;
    }

    public void setBalanceThreshold(BigDecimal balanceThreshold) {
      this.balanceThreshold = balanceThreshold;
    }

    public void setDefaultMethod(Boolean defaultMethod) {
      this.defaultMethod = defaultMethod;
    }

    public void setId(Long id) {
      this.id = id;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setReloadAmount(BigDecimal reloadAmount) {
      this.reloadAmount = reloadAmount;
    }

    public void setSourceAutoReloadPaymentMethodId(Long sourceAutoReloadPaymentMethodId) {
      this.sourceAutoReloadPaymentMethodId = sourceAutoReloadPaymentMethodId;
    }

    public UpdateGiftCardMDTO sourceAutoReloadPaymentMethodId(Long sourceAutoReloadPaymentMethodId) {
      this.sourceAutoReloadPaymentMethodId = sourceAutoReloadPaymentMethodId;
      return this;
    }

    public String toJson() {
      // Gson leaves null fields out by default unless the shared instance is configured to
      // serialize nulls.
      return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
      // One line per field in declaration order, with each value passed through toIndentedString.
      StringBuilder sb = new StringBuilder();
      sb.append("class UpdateGiftCardMDTO {\n");
      sb.append("    id: ").append(toIndentedString(this.id)).append("\n");
      sb.append("    defaultMethod: ").append(toIndentedString(this.defaultMethod)).append("\n");
      sb.append("    name: ").append(toIndentedString(this.name)).append("\n");
      sb.append("    autoReloadEnabled: ").append(toIndentedString(this.autoReloadEnabled)).append("\n");
      sb.append("    reloadAmount: ").append(toIndentedString(this.reloadAmount)).append("\n");
      sb.append("    balanceThreshold: ").append(toIndentedString(this.balanceThreshold)).append("\n");
      sb.append("    sourceAutoReloadPaymentMethodId: ").append(toIndentedString(this.sourceAutoReloadPaymentMethodId)).append("\n");
      sb.append("}");
      return sb.toString();
    }

    /**
     * Filled in the static block with every key except sourceAutoReloadPaymentMethodId; in this
     * class it is read only by CollectionHelper.addAndNewSet.
     */
    public static HashSet<String> openapiFields;

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // writeValue tags each value's type, so nulls round-trip, and BigDecimal goes through
        // Parcel's Serializable path. The order must match the reads in the Parcel constructor.
        out.writeValue(id);
        out.writeValue(defaultMethod);
        out.writeValue(name);
        out.writeValue(autoReloadEnabled);
        out.writeValue(reloadAmount);
        out.writeValue(balanceThreshold);
        out.writeValue(sourceAutoReloadPaymentMethodId);
    }

    public UpdateGiftCardMDTO(Parcel in)
    {
        // A null loader is enough for Long, Boolean and String; the BigDecimal reads pass
        // BigDecimal's loader for deserializing them.
        id = (Long) in.readValue(null);
        defaultMethod = (Boolean) in.readValue(null);
        name = (String) in.readValue(null);
        autoReloadEnabled = (Boolean) in.readValue(null);
        reloadAmount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        balanceThreshold = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        sourceAutoReloadPaymentMethodId = (Long) in.readValue(null);
    }

    /**
     * When several required keys are missing, the HashSet's iteration order decides which one is
     * reported first.
     */
    public static HashSet<String> openapiRequiredFields;

    /**
     * The literal keys in validateJsonElement and the static block duplicate these constants, so
     * they must change together.
     */
    public static final String SERIALIZED_NAME_AUTO_RELOAD_ENABLED = "autoReloadEnabled";

    public static final String SERIALIZED_NAME_BALANCE_THRESHOLD = "balanceThreshold";

    public static final String SERIALIZED_NAME_DEFAULT_METHOD = "defaultMethod";

    public static final String SERIALIZED_NAME_ID = "id";

    public static final String SERIALIZED_NAME_NAME = "name";

    public static final String SERIALIZED_NAME_RELOAD_AMOUNT = "reloadAmount";

    public static final String SERIALIZED_NAME_SOURCE_AUTO_RELOAD_PAYMENT_METHOD_ID = "sourceAutoReloadPaymentMethodId";

    static
    {
        // Runs once at class load. openapiRequiredFields is the set returned by
        // CollectionHelper.addAndNewSet, and id and autoReloadEnabled are added to it afterwards.
        openapiFields = new HashSet<String>();
        openapiFields.add("id");
        openapiFields.add("defaultMethod");
        openapiFields.add("name");
        openapiFields.add("autoReloadEnabled");
        openapiFields.add("reloadAmount");
        openapiFields.add("balanceThreshold");
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "sourceAutoReloadPaymentMethodId");
        openapiRequiredFields.add("id");
        openapiRequiredFields.add("autoReloadEnabled");
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory
    {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
        {

            // Returning null hands every unrelated type to Gson's next factory; subclasses of this
            // class are accepted.
            if (!UpdateGiftCardMDTO.class.isAssignableFrom(type.getRawType()))
            {
                return null; // this class only serializes 'UpdateGiftCardMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory, so looking up the delegate does not recurse
            // back into create.
            final TypeAdapter<UpdateGiftCardMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(UpdateGiftCardMDTO.class));

            // nullSafe handles JSON null on read and a null object on write before
            // UpdateGiftCardMDTOTypeAdapter is reached. The cast is unchecked, hence the
            // suppressed warning.
            return (TypeAdapter<T>) new UpdateGiftCardMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }

    }

}

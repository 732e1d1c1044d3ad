package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import app.binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Request body carrying only paymentMethodId. The Parcel constructor reads back the single value
 * writeToParcel writes.
 */
public class UpdateSubscriptionMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_PAYMENT_METHOD_ID = "paymentMethodId";
  public static final Creator<UpdateSubscriptionMDTO> CREATOR = new CreatorFactory(12);
  @SerializedName(SERIALIZED_NAME_PAYMENT_METHOD_ID)
  private Long paymentMethodId;
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;
  static {
    openapiFields = new HashSet<String>();
    // openapiFields stays empty here. Adding "paymentMethodId" again is a no-op on a HashSet if
    // the helper already put it in.
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "paymentMethodId");
    openapiRequiredFields.add("paymentMethodId");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to UpdateSubscriptionMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // The required set always holds "paymentMethodId", so a null element is always rejected
      // here.
      if (jsonElement == null) {
        if (!UpdateSubscriptionMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("The required field(s) ", UpdateSubscriptionMDTO.openapiRequiredFields.toString(), " in UpdateSubscriptionMDTO is not found in the empty JSON string"));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : UpdateSubscriptionMDTO.openapiRequiredFields) {
        // Only an absent key fails. An explicit JSON null passes, and the value's type is never
        // checked. A non-object element makes Gson's getAsJsonObject throw IllegalStateException.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
        }
      }
      // fails if the element is not a JSON object
      jsonElement.getAsJsonObject();
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Other types get null so Gson moves on to the next factory. The delegate below skips this
       // factory to avoid calling back into it.
       if (!UpdateSubscriptionMDTO.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'UpdateSubscriptionMDTO' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       final TypeAdapter<UpdateSubscriptionMDTO> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(UpdateSubscriptionMDTO.class));

       return (TypeAdapter<T>) new UpdateSubscriptionMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  /**
   * Create an instance of UpdateSubscriptionMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of UpdateSubscriptionMDTO
   */
  public static UpdateSubscriptionMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, UpdateSubscriptionMDTO.class);
  }

  public UpdateSubscriptionMDTO() {
  }

  public UpdateSubscriptionMDTO paymentMethodId(Long paymentMethodId) {

    this.paymentMethodId = paymentMethodId;
    return this;
  }

  /**
   * Get paymentMethodId
   * @return paymentMethodId
   **/
  @Nonnull
  @NotNull
  public Long getPaymentMethodId() {
    return paymentMethodId;
  }


  public void setPaymentMethodId(Long paymentMethodId) {
    this.paymentMethodId = paymentMethodId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class match, so subclass instances never compare equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateSubscriptionMDTO updateSubscriptionMDTO = (UpdateSubscriptionMDTO) o;
    return Objects.equals(this.paymentMethodId, updateSubscriptionMDTO.paymentMethodId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(paymentMethodId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateSubscriptionMDTO {\n");
    sb.append("    paymentMethodId: ").append(toIndentedString(paymentMethodId)).append("\n");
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


  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Any new field must be written here and read in the Parcel constructor at the same position.
    out.writeValue(paymentMethodId);
  }

  public UpdateSubscriptionMDTO(Parcel in) {
    paymentMethodId = (Long) in.readValue(null);
  }


}

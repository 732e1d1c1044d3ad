package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.ParcelCreator;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * defaultMethod and paymentType are required keys, and id and name are optional. This class
 * defines no Gson adapter factory of its own.
 */
public class PaymentMethodMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_DEFAULT_METHOD = "defaultMethod";
  @SerializedName(SERIALIZED_NAME_DEFAULT_METHOD)
  private Boolean defaultMethod;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_PAYMENT_TYPE = "paymentType";
  @SerializedName(SERIALIZED_NAME_PAYMENT_TYPE)
  private String paymentType;


  public PaymentMethodMDTO id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Nullable
  public Long getId() {
    return id;
  };

  public void setId(Long id) {
    this.id = id;
  }


  public PaymentMethodMDTO defaultMethod(Boolean defaultMethod) {
    this.defaultMethod = defaultMethod;
    return this;
  }

   /**
   * Get defaultMethod
   * @return defaultMethod
  **/
  @Nonnull
 @NotNull  public Boolean getDefaultMethod() {
    // The field is a boxed Boolean, so this returns null when never set, despite @Nonnull.
    return defaultMethod;
  };

  public void setDefaultMethod(Boolean defaultMethod) {
    this.defaultMethod = defaultMethod;
  }


  public PaymentMethodMDTO name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Nullable
 @Size(max = 32)  public String getName() {
    // The 32-character limit is checked only by bean validation. The setter stores longer names
    // unchanged.
    return name;
  };

  public void setName(String name) {
    this.name = name;
  }


  public PaymentMethodMDTO paymentType(String paymentType) {
    this.paymentType = paymentType;
    return this;
  }

   /**
   * Get paymentType
   * @return paymentType
  **/
  @Nonnull
 @NotNull  public String getPaymentType() {
    // Null until set, despite @NotNull. Nothing in this class assigns a default.
    return paymentType;
  };

  public void setPaymentType(String paymentType) {
    this.paymentType = paymentType;
  }



  /** create a instance of PaymentMethodMDTO from a JSON string.
  */
  public static PaymentMethodMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PaymentMethodMDTO.class);
  }

  /** convert an instance of PaymentMethodMDTO to an JSON string.
  */
  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The getClass check above means a subclass instance is never equal. All four fields take
    // part, in the same set used by hashCode.
    PaymentMethodMDTO PaymentMethodMDTO = (PaymentMethodMDTO) o;
    return Objects.equals(this.id, PaymentMethodMDTO.id) &&
        Objects.equals(this.defaultMethod, PaymentMethodMDTO.defaultMethod) &&
        Objects.equals(this.name, PaymentMethodMDTO.name) &&
        Objects.equals(this.paymentType, PaymentMethodMDTO.paymentType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, defaultMethod, name, paymentType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentMethodMDTO {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    defaultMethod: ").append(toIndentedString(defaultMethod)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    paymentType: ").append(toIndentedString(paymentType)).append("\n");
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


  public PaymentMethodMDTO() {
  }




  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Write order must match the reads in the Parcel constructor: id, defaultMethod, name,
    // paymentType.
    out.writeValue(this.id);
    out.writeValue(this.defaultMethod);
    out.writeValue(this.name);
    out.writeValue(this.paymentType);
  }

  public PaymentMethodMDTO(Parcel in) {
    this.id = (Long)in.readValue(null);
    // A null Boolean is written and read back as null, so an unset defaultMethod stays null after
    // a parcel round trip.
    this.defaultMethod = (Boolean)in.readValue(null);
    this.name = (String)in.readValue(null);
    this.paymentType = (String)in.readValue(null);
  }

  public static final Parcelable.Creator<PaymentMethodMDTO> CREATOR = new ParcelCreator(23);

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("id");
    openapiFields.add("defaultMethod");
    openapiFields.add("name");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "paymentType");
    // Adding names already present leaves the HashSet unchanged.
    openapiRequiredFields.add("defaultMethod");
    openapiRequiredFields.add("paymentType");
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   * @throws IllegalArgumentException if the JSON Element is invalid with respect to PaymentMethodMDTO
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      if (jsonElement == null) {
        if (!PaymentMethodMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", PaymentMethodMDTO.openapiRequiredFields.toString(), " in PaymentMethodMDTO is not found in the empty JSON string"));
        }
      }

      JsonObject jsonObj = jsonElement.getAsJsonObject();
      // name is optional, so an absent key or JSON null passes. Only an object or array value
      // fails.
      if ((jsonObj.get("name") != null && !jsonObj.get("name").isJsonNull()) && !jsonObj.get("name").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `name` to be a primitive type in the JSON string but got `", jsonObj.get("name").toString(), "`"));
      }
      // paymentType is required, so an absent key is reported as missing. A JSON null value fails
      // the type check with IllegalArgumentException. defaultMethod gets no type check in this method.
      if (jsonObj.get("paymentType") == null) {
        throw new IllegalArgumentException("The required field `paymentType` is not found in the JSON string");
      }
      if (!jsonObj.get("paymentType").isJsonPrimitive()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `paymentType` to be a primitive type in the JSON string but got `", jsonObj.get("paymentType").toString(), "`"));
      }
  }

}

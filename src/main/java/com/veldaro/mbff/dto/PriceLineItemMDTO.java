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

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

/**
 * One line of a price breakdown.
 */
public class PriceLineItemMDTO implements Parcelable {
  public static final String SERIALIZED_NAME_TITLE = "title";
  public static final String SERIALIZED_NAME_PRICE = "price";
  public static final String SERIALIZED_NAME_IS_DISCOUNT = "isDiscount";

  public static final Parcelable.Creator<PriceLineItemMDTO> CREATOR = new Parcelable.Creator<PriceLineItemMDTO>() {
    @Override
    public PriceLineItemMDTO createFromParcel(Parcel in) {
      return new PriceLineItemMDTO(in);
    }

    @Override
    public PriceLineItemMDTO[] newArray(int size) {
      return new PriceLineItemMDTO[size];
    }
  };

  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;

  @SerializedName(SERIALIZED_NAME_PRICE)
  private BigDecimal price;

  @SerializedName(SERIALIZED_NAME_IS_DISCOUNT)
  private Boolean isDiscount;

  public PriceLineItemMDTO() {
  }

  public PriceLineItemMDTO(Parcel in) {
    // Reads back in the order writeToParcel writes.
    title = (String) in.readValue(null);
    price = (BigDecimal) in.readValue(null);
    isDiscount = (Boolean) in.readValue(null);
  }

  public PriceLineItemMDTO title(String title) {
    this.title = title;
    return this;
  }

  @Nonnull
  @NotNull
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public PriceLineItemMDTO price(BigDecimal price) {
    this.price = price;
    return this;
  }

  @Nonnull
  @NotNull
  public BigDecimal getPrice() {
    return price;
  }

  public void setPrice(BigDecimal price) {
    this.price = price;
  }

  public PriceLineItemMDTO isDiscount(Boolean isDiscount) {
    this.isDiscount = isDiscount;
    return this;
  }

  @Nonnull
  @NotNull
  public Boolean getIsDiscount() {
    return isDiscount;
  }

  public void setIsDiscount(Boolean isDiscount) {
    this.isDiscount = isDiscount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PriceLineItemMDTO other = (PriceLineItemMDTO) o;
    return Objects.equals(this.title, other.title) &&
        Objects.equals(this.price, other.price) &&
        Objects.equals(this.isDiscount, other.isDiscount);
  }

  @Override
  public int hashCode() {
    return Objects.hash(title, price, isDiscount);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PriceLineItemMDTO {\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    price: ").append(toIndentedString(price)).append("\n");
    sb.append("    isDiscount: ").append(toIndentedString(isDiscount)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Indents every line after the first by four spaces, so nested objects line up.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    openapiFields = new HashSet<String>();
    openapiFields.add("title");
    openapiFields.add("price");
    openapiFields.add("isDiscount");

    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("title");
    openapiRequiredFields.add("price");
    openapiRequiredFields.add("isDiscount");
  }

  /**
   * Validates the JSON element and throws IllegalArgumentException if it does not fit PriceLineItemMDTO.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!PriceLineItemMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException("The required field(s) " + PriceLineItemMDTO.openapiRequiredFields + " in PriceLineItemMDTO is not found in the empty JSON string");
      }
      return;
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    for (String requiredField : PriceLineItemMDTO.openapiRequiredFields) {
      if (jsonObj.get(requiredField) == null) {
        throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement);
      }
    }
    if (jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull() && !jsonObj.get("title").isJsonPrimitive()) {
      throw new IllegalArgumentException("Expected the field `title` to be a primitive type in the JSON string but got `" + jsonObj.get("title") + "`");
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      if (!PriceLineItemMDTO.class.isAssignableFrom(type.getRawType())) {
        return null; // this class only serializes 'PriceLineItemMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      final TypeAdapter<PriceLineItemMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(PriceLineItemMDTO.class));
      return (TypeAdapter<T>) new PriceLineItemMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
    }
  }

  public static PriceLineItemMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PriceLineItemMDTO.class);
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
    out.writeValue(title);
    out.writeValue(price);
    out.writeValue(isDiscount);
  }
}

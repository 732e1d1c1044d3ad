/*
 * Holds one purchase-order combo line (two ids, a name and a quantity) and moves it between JSON,
 * via the shared Gson instance and a custom adapter factory, and Android parcels. Before building
 * an object, JSON input can be checked with validateJsonElement against the static required-field
 * set filled in the static block. writeToParcel and the Parcel constructor must keep the same
 * field order, since parcel values carry no keys. equals, hashCode and toString all use the same
 * four fields.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.StringHelpers;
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

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class PurchaseOrderComboMDTO implements Parcelable {

  public static final String SERIALIZED_NAME_COMBO_ID = "comboId";
  @SerializedName(SERIALIZED_NAME_COMBO_ID)
  private Long comboId;

  public static final String SERIALIZED_NAME_MENU_COMBO_ID = "menuComboId";
  @SerializedName(SERIALIZED_NAME_MENU_COMBO_ID)
  private Long menuComboId;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_QUANTITY = "quantity";
  @SerializedName(SERIALIZED_NAME_QUANTITY)
  private Integer quantity;

  public PurchaseOrderComboMDTO() {
  }

  /**
   * Parses through the shared Gson from JSON.getGson(), so any registered adapters, including the
   * factory below, take part in the parsing.
   */
  public static PurchaseOrderComboMDTO fromJson(String jsonString) throws IOException {
    return JSON.getGson().fromJson(jsonString, PurchaseOrderComboMDTO.class);
  }

  /**
   * Indents every line after the first by four spaces so that multi-line nested values line up
   * under their field label in toString.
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
    openapiFields.add("comboId");
    openapiFields.add("menuComboId");
    openapiFields.add("name");

    // The four add calls below make sure each of the four keys is in the required set, whatever
    // the helper call returns.
    openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "quantity");
    openapiRequiredFields.add("comboId");
    openapiRequiredFields.add("menuComboId");
    openapiRequiredFields.add("name");
    openapiRequiredFields.add("quantity");
  }

  /**
   * Checks the raw JSON before mapping: a null element is rejected while any field is required,
   * and every required key must be present.
   */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    if (jsonElement == null) {
      if (!PurchaseOrderComboMDTO.openapiRequiredFields.isEmpty()) {
        throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", PurchaseOrderComboMDTO.openapiRequiredFields.toString(), " in PurchaseOrderComboMDTO is not found in the empty JSON string"));
      }
    }

    for (String requiredField : PurchaseOrderComboMDTO.openapiRequiredFields) {
      // A key set to an explicit JSON null is kept by Gson as a JsonNull, not Java null, so it
      // passes this presence check.
      if (jsonElement.getAsJsonObject().get(requiredField) == null) {
        throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
      }
    }
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // Only name gets a type check; for example {"name": {"x": 1}} or "name": null is rejected
    // here.
    if (!jsonObj.get("name").isJsonPrimitive()) {
      throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `name` to be a primitive type in the JSON string but got `", jsonObj.get("name").toString(), "`"));
    }
  }

  /**
   * Fluent setter that returns this, so calls can be chained, e.g. new
   * PurchaseOrderComboMDTO().comboId(1L).quantity(2).
   */
  public PurchaseOrderComboMDTO comboId(Long comboId) {
    this.comboId = comboId;
    return this;
  }

  public @Nonnull
  @NotNull Long getComboId()  {
    return comboId;
  }

  public void setComboId(Long comboId) {
    this.comboId = comboId;
  }

  public PurchaseOrderComboMDTO menuComboId(Long menuComboId) {
    this.menuComboId = menuComboId;
    return this;
  }

  public @Nonnull
  @NotNull Long getMenuComboId()  {
    return menuComboId;
  }

  public void setMenuComboId(Long menuComboId) {
    this.menuComboId = menuComboId;
  }

  public PurchaseOrderComboMDTO name(String name) {
    this.name = name;
    return this;
  }

  public @Nonnull
  @NotNull String getName()  {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public PurchaseOrderComboMDTO quantity(Integer quantity) {
    this.quantity = quantity;
    return this;
  }

  public @Nonnull
  @NotNull Integer getQuantity()  {
    return quantity;
  }

  public void setQuantity(Integer quantity) {
    this.quantity = quantity;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares with getClass(), so a subclass instance never equals a plain instance, even when
    // all four fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PurchaseOrderComboMDTO purchaseOrderCombo = (PurchaseOrderComboMDTO) o;
    return Objects.equals(this.comboId, purchaseOrderCombo.comboId) &&
        Objects.equals(this.menuComboId, purchaseOrderCombo.menuComboId) &&
        Objects.equals(this.name, purchaseOrderCombo.name) &&
        Objects.equals(this.quantity, purchaseOrderCombo.quantity);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(this.comboId,
        this.menuComboId,
        this.name,
        this.quantity);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PurchaseOrderComboMDTO {\n");
    sb.append("    comboId: ").append(toIndentedString(this.comboId)).append("\n");
    sb.append("    menuComboId: ").append(toIndentedString(this.menuComboId)).append("\n");
    sb.append("    name: ").append(toIndentedString(this.name)).append("\n");
    sb.append("    quantity: ");
    return StringHelpers.appendTwo(sb, toIndentedString(this.quantity), "\n}");
  }

  public String toJson() {
    return JSON.getGson().toJson(this);
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
		@SuppressWarnings("unchecked")
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			// Returning null for unrelated types lets Gson go on to the next factory.
			if (!PurchaseOrderComboMDTO.class.isAssignableFrom(type.getRawType())) {
				return null;
			}
			final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
			// getDelegateAdapter skips this factory, so the wrapped adapter is Gson's own
			// reflective one and lookup does not recurse back into create.
			final TypeAdapter<PurchaseOrderComboMDTO> thisAdapter
	          = gson.getDelegateAdapter(this, TypeToken.get(PurchaseOrderComboMDTO.class));

	      // nullSafe() writes a JSON null for a null object and reads a JSON null as null without
	      // calling the wrapped adapter.
	      return (TypeAdapter<T>) new PurchaseOrderComboMDTOAdapter(thisAdapter, elementAdapter)
            .nullSafe();
		}
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // writeValue records a type tag with each value, which lets null fields round-trip; the order
    // here must match the reads in the Parcel constructor.
    parcel.writeValue(comboId);
    parcel.writeValue(menuComboId);
    parcel.writeValue(name);
    parcel.writeValue(quantity);
  }

  public PurchaseOrderComboMDTO(Parcel purchaseOrderCombo) {
    // readValue(null) uses the default class loader, which can load these boxed and String values;
    // each cast has to match the type written at the same position.
    this.comboId = (Long) purchaseOrderCombo.readValue(null);
    this.menuComboId = (Long) purchaseOrderCombo.readValue(null);
    this.name = (String) purchaseOrderCombo.readValue(null);
    this.quantity = (Integer) purchaseOrderCombo.readValue(null);
  }

  /**
   * Android uses this creator to rebuild instances from parcels.
   */
  public static final Creator<PurchaseOrderComboMDTO> CREATOR
      = new PumpDtoParcelCreator(17);
}

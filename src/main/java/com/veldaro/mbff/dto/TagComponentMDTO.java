/*
 * A data object holding two strings, color and text, that converts to and from JSON through the
 * shared Gson returned by JSON.getGson(), and to and from Android Parcels. validateJsonElement
 * checks only the value types of a raw JsonElement. CustomTypeAdapterFactory wires
 * TagComponentTypeAdapter into Gson for this type. writeToParcel and the Parcel constructor must
 * keep the same field order.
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
import lorrirex.StoreDtoParcelCreator;

import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class TagComponentMDTO implements Parcelable {
	/**
	 * Android rebuilds instances through this CREATOR, which relies on the Parcel constructor
	 * reading color and then text.
	 */
	public static final Creator<TagComponentMDTO> CREATOR = new StoreDtoParcelCreator(28);
	public static HashSet<String> openapiFields;
	/**
	 * Built in the static block by AppUtils.addAndNewSet from openapiFields and "text". Here it is
	 * consulted only when the element is null.
	 */
	public static HashSet<String> openapiRequiredFields;
	@SerializedName(SERIALIZED_NAME_COLOR)
	private String color;
	@SerializedName(SERIALIZED_NAME_TEXT)
	private String text;

	public static final String SERIALIZED_NAME_COLOR = "color";
	public static final String SERIALIZED_NAME_TEXT = "text";

	public TagComponentMDTO() {
	}

	public static TagComponentMDTO fromJson(String jsonString) throws IOException {
		return JSON.getGson().fromJson(jsonString, TagComponentMDTO.class);
	}

	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	public static void validateJsonElement(JsonElement jsonElement) throws IOException {
		// A null element throws only when the required set is non-empty.
		if (jsonElement == null) {
			if (!openapiRequiredFields.isEmpty()) {
				throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
						openapiRequiredFields.toString(),
						" in TagComponentMDTO is not found in the empty JSON string"));
			}
		}

		JsonObject jsonObj = jsonElement.getAsJsonObject();
		// Both fields may be absent or JSON null, and only an object or array value throws, e.g.
		// {"color":{"r":1}}. No per-field presence loop runs over openapiRequiredFields.
		if (jsonObj.get("color") != null && !jsonObj.get("color")
				.isJsonNull() && !jsonObj.get("color")
				.isJsonPrimitive()) {
			throw new IllegalArgumentException(StringHelpers.concat3Builder(
					"Expected the field `color` to be a primitive type in the JSON string but got `",
					jsonObj.get("color")
							.toString(), "`"));
		}
		if (jsonObj.get("text") != null && !jsonObj.get("text")
				.isJsonNull() && !jsonObj.get("text")
				.isJsonPrimitive()) {
			throw new IllegalArgumentException(StringHelpers.concat3Builder(
					"Expected the field `text` to be a primitive type in the JSON string but got `", jsonObj.get("text")
							.toString(), "`"));
		}
	}

	/**
	 * Fluent setter: assigns and returns this, so new TagComponentMDTO().color("red").text("New")
	 * builds in one expression.
	 */
	public TagComponentMDTO color(String color) {
		this.color = color;
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Equal only to an instance of exactly the same class with matching color and text. The
	 * labeled block lets a match skip the fallback that sets result to false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result;
		if (this != o) {
			compare:
			{
				if (o != null && this.getClass() == o.getClass()) {
					TagComponentMDTO invoice = (TagComponentMDTO) o;
					if (Objects.equals(this.color, invoice.color) && Objects.equals(this.text, invoice.text)) {
						result = true;
						break compare;
					}
				}
				result = false;
			}
		} else {
			result = true;
		}
		return result;
	}

	@Nullable
	public String getColor() {
		return this.color;
	}

	@Nullable
	public String getText() {
		return this.text;
	}

	/**
	 * Hashes the same two fields that equals compares, keeping the two methods consistent.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(new Object[]{this.color, this.text});
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setText(String text) {
		this.text = text;
	}

	public TagComponentMDTO text(String text) {
		this.text = text;
		return this;
	}

	public String toJson() {
		return JSON.getGson().toJson(this);
	}

	/**
	 * Prints both fields on separate lines indented by four spaces, and hands the text value and
	 * the closing brace to StringHelpers.appendTwo.
	 */
	@Override
	public String toString() {
		return StringHelpers.appendTwo(
				new StringBuilder().append("class TagComponentMDTO {\n    color: ").append(this.toIndentedString(this.color))
						.append("\n    text: "), this.toIndentedString(this.text), "\n}");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue records each value's type, so a null color or text round-trips. The order
		// must match the Parcel constructor.
		dest.writeValue(this.color);
		dest.writeValue(this.text);
	}

	public TagComponentMDTO(Parcel in) {
		this.color = (String) in.readValue(null);
		this.text = (String) in.readValue(null);
	}

	static {
		openapiFields = new HashSet<>();
		openapiFields.add("color");
		openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "text");
	}

	public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
		public CustomTypeAdapterFactory() {
		}

		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			// Returning null lets Gson try other factories for unrelated types, while
			// isAssignableFrom also admits subclasses.
			if (!TagComponentMDTO.class.isAssignableFrom(type.getRawType())) {
				return null;
			}
			final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
			// The delegate adapter skips this factory, so TagComponentTypeAdapter can fall back on
			// Gson's ordinary handling without re-entering create.
			final TypeAdapter<TagComponentMDTO> thisAdapter = gson.getDelegateAdapter(this,
					TypeToken.get(TagComponentMDTO.class));
			// nullSafe maps a null object to JSON null and back without calling the wrapped
			// adapter.
			return (TypeAdapter<T>) (new TagComponentTypeAdapter(thisAdapter, jsonElementAdapter).nullSafe());
		}
	}
}

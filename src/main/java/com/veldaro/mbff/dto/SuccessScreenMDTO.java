/*
 * A data object with four strings and a ButtonComponentMDTO that converts to and from JSON through
 * the shared Gson returned by JSON.getGson(), and to and from Android Parcels. validateJsonElement
 * checks a raw JsonElement against the name sets filled in the static block before it becomes an
 * object. CustomTypeAdapterFactory plugs SuccessScreenTypeAdapter into Gson for this type.
 * writeToParcel and the Parcel constructor must keep the same field order. The fluent setters
 * return this, so several fields can be set in one chained expression.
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

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class SuccessScreenMDTO implements Parcelable {
	/**
	 * Android rebuilds instances from a Parcel through this CREATOR, so the Parcel constructor
	 * below must read values in exactly the order writeToParcel writes them.
	 */
	public static final Creator<SuccessScreenMDTO> CREATOR = new StoreDtoParcelCreator(27);
	/**
	 * The static block fills these sets, and openapiRequiredFields drives the presence check in
	 * validateJsonElement.
	 */
	public static HashSet<String> openapiFields;
	public static HashSet<String> openapiRequiredFields;
	@SerializedName(SERIALIZED_NAME_TITLE)
	private String title;
	@SerializedName(SERIALIZED_NAME_MESSAGE)
	private String message;
	@SerializedName(SERIALIZED_NAME_OPTIONAL_SUCCESS_TITLE)
	private String optionalSuccessTitle;
	@SerializedName(SERIALIZED_NAME_OPTIONAL_SUCCESS_MESSAGE)
	private String optionalSuccessMessage;
	@SerializedName(SERIALIZED_NAME_OPTIONAL_SUCCESS_BUTTON)
	private ButtonComponentMDTO optionalSuccessButton;

	public static final String SERIALIZED_NAME_TITLE = "title";
	public static final String SERIALIZED_NAME_MESSAGE = "message";
	public static final String SERIALIZED_NAME_OPTIONAL_SUCCESS_TITLE = "optionalSuccessTitle";
	public static final String SERIALIZED_NAME_OPTIONAL_SUCCESS_MESSAGE = "optionalSuccessMessage";
	public static final String SERIALIZED_NAME_OPTIONAL_SUCCESS_BUTTON = "optionalSuccessButton";

	public SuccessScreenMDTO() {
	}

	/**
	 * Parsing uses the shared Gson, so whatever adapters that instance has registered decide the
	 * result. Malformed input surfaces as a Gson exception.
	 */
	public static SuccessScreenMDTO fromJson(String jsonString) throws IOException {
		return JSON.getGson().fromJson(jsonString, SuccessScreenMDTO.class);
	}

	/**
	 * Indents every line after the first by four spaces, so a nested object's multi-line toString
	 * lines up under its field label. Null prints as the text "null".
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	public static void validateJsonElement(JsonElement jsonElement) throws IOException {
		// A null element is rejected up front whenever any field is required, and the static block
		// always adds four required names.
		if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
			throw new IllegalArgumentException(
					StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(),
							" in SuccessScreenMDTO is not found in the empty JSON string"));
		}

		// Presence check: get returns null only for an absent key, so a key whose value is JSON
		// null still counts as present. For example, {"title":null,...} passes here but fails the
		// primitive check below.
		for (String requiredField : openapiRequiredFields) {
			if (jsonElement.getAsJsonObject()
					.get(requiredField) == null) {
				throw new IllegalArgumentException(
						StringHelpers.concat4("The required field `", requiredField,
								"` is not found in the JSON string: ", jsonElement.toString()));
			}
		}

		JsonObject jsonObj = jsonElement.getAsJsonObject();
		// title, optionalSuccessTitle and optionalSuccessMessage are in the required set, so the
		// loop above guarantees get is non-null here. A JSON null, object or array value fails
		// isJsonPrimitive and throws.
		if (!jsonObj.get("title")
				.isJsonPrimitive()) {
			throw new IllegalArgumentException(StringHelpers.concat3Builder(
					"Expected the field `title` to be a primitive type in the JSON string but got `",
					jsonObj.get("title")
							.toString(), "`"));
		}
		// message is not required. It may be absent or JSON null, and only a non-primitive value
		// such as an array is rejected.
		if (jsonObj.get("message") != null && !jsonObj.get("message")
				.isJsonNull() && !jsonObj.get("message")
				.isJsonPrimitive()) {
			throw new IllegalArgumentException(StringHelpers.concat3Builder(
					"Expected the field `message` to be a primitive type in the JSON string but got `",
					jsonObj.get("message")
							.toString(), "`"));
		}
		if (!jsonObj.get("optionalSuccessTitle")
				.isJsonPrimitive()) {
			throw new IllegalArgumentException(StringHelpers.concat3Builder(
					"Expected the field `optionalSuccessTitle` to be a primitive type in the JSON string but got `",
					jsonObj.get("optionalSuccessTitle")
							.toString(), "`"));
		}
		if (!jsonObj.get("optionalSuccessMessage")
				.isJsonPrimitive()) {
			throw new IllegalArgumentException(StringHelpers.concat3Builder(
					"Expected the field `optionalSuccessMessage` to be a primitive type in the JSON string but got `",
					jsonObj.get("optionalSuccessMessage")
							.toString(), "`"));
		}
		// validate the required field `optionalSuccessButton`
		ButtonComponentMDTO.validateJsonElement(jsonObj.get("optionalSuccessButton"));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Equal only to an instance of exactly the same class whose five fields all match by
	 * Objects.equals. The labeled block lets the matching branch skip the fallback that sets
	 * result to false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result;
		if (this != o) {
			compare:
			{
				if (o != null && this.getClass() == o.getClass()) {
					SuccessScreenMDTO invoice = (SuccessScreenMDTO) o;
					if (Objects.equals(this.title, invoice.title) && Objects.equals(this.message, invoice.message) && Objects.equals(
							this.optionalSuccessTitle, invoice.optionalSuccessTitle) && Objects.equals(
							this.optionalSuccessMessage, invoice.optionalSuccessMessage) && Objects.equals(
							this.optionalSuccessButton, invoice.optionalSuccessButton)) {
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
	public String getMessage() {
		return this.message;
	}

	/**
	 * The annotations only declare a contract; the getter returns whatever was last set, which is
	 * null on an instance built with the no-argument constructor.
	 */
	@Valid
	@Nonnull
	@NotNull
	public ButtonComponentMDTO getOptionalSuccessButton() {
		return this.optionalSuccessButton;
	}

	@Nonnull
	@NotNull
	public String getOptionalSuccessMessage() {
		return this.optionalSuccessMessage;
	}

	@Nonnull
	@NotNull
	public String getOptionalSuccessTitle() {
		return this.optionalSuccessTitle;
	}

	@Nonnull
	@NotNull
	public String getTitle() {
		return this.title;
	}

	/**
	 * Hashes the same five fields that equals compares, so equal objects give equal hashes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(new Object[]{this.title, this.message, this.optionalSuccessTitle, this.optionalSuccessMessage, this.optionalSuccessButton});
	}

	/**
	 * Each fluent setter assigns and returns this, e.g. new
	 * SuccessScreenMDTO().title("Done").message("Saved"). The set* methods assign the same fields
	 * without returning anything.
	 */
	public SuccessScreenMDTO message(String message) {
		this.message = message;
		return this;
	}

	public SuccessScreenMDTO optionalSuccessButton(ButtonComponentMDTO optionalSuccessButton) {
		this.optionalSuccessButton = optionalSuccessButton;
		return this;
	}

	public SuccessScreenMDTO optionalSuccessMessage(String optionalSuccessMessage) {
		this.optionalSuccessMessage = optionalSuccessMessage;
		return this;
	}

	public SuccessScreenMDTO optionalSuccessTitle(String optionalSuccessTitle) {
		this.optionalSuccessTitle = optionalSuccessTitle;
		return this;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOptionalSuccessButton(ButtonComponentMDTO optionalSuccessButton) {
		this.optionalSuccessButton = optionalSuccessButton;
	}

	public void setOptionalSuccessMessage(String optionalSuccessMessage) {
		this.optionalSuccessMessage = optionalSuccessMessage;
	}

	public void setOptionalSuccessTitle(String optionalSuccessTitle) {
		this.optionalSuccessTitle = optionalSuccessTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public SuccessScreenMDTO title(String title) {
		this.title = title;
		return this;
	}

	/**
	 * Uses the same shared Gson as fromJson, so both directions go through the same adapters.
	 */
	public String toJson() {
		return JSON.getGson().toJson(this);
	}

	@Override
	public String toString() {
		// Builds a multi-line block with each field on its own line, indented by four spaces. The
		// last field value and the closing brace are passed to StringHelpers.appendTwo.
		return StringHelpers.appendTwo(new StringBuilder()
				.append("class SuccessScreenMDTO {\n    title: ")
				.append(this.toIndentedString(this.title))
				.append("\n    message: ")
				.append(this.toIndentedString(this.message))
				.append("\n    optionalSuccessTitle: ")
				.append(this.toIndentedString(this.optionalSuccessTitle))
				.append("\n    optionalSuccessMessage: ")
				.append(this.toIndentedString(this.optionalSuccessMessage))
				.append("\n    optionalSuccessButton: "), this.toIndentedString(this.optionalSuccessButton), "\n}");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each value with its type, so nulls survive and readValue can restore
		// them. This order must match the Parcel constructor.
		dest.writeValue(this.title);
		dest.writeValue(this.message);
		dest.writeValue(this.optionalSuccessTitle);
		dest.writeValue(this.optionalSuccessMessage);
		dest.writeValue(this.optionalSuccessButton);
	}

	public SuccessScreenMDTO(Parcel in) {
		// Strings need no class loader, so null is passed for them.
		this.title = (String) in.readValue(null);
		this.message = (String) in.readValue(null);
		this.optionalSuccessTitle = (String) in.readValue(null);
		this.optionalSuccessMessage = (String) in.readValue(null);
		// The button is read with its own class's loader so the Parcel can locate that type while
		// unmarshalling it.
		this.optionalSuccessButton = (ButtonComponentMDTO) in.readValue(ButtonComponentMDTO.class.getClassLoader());
	}

	static {
		openapiFields = new HashSet<>();
		openapiFields.add("title");
		openapiFields.add("message");
		openapiFields.add("optionalSuccessTitle");
		openapiFields.add("optionalSuccessMessage");
		// The required set is derived with AppUtils.addAndNewSet, and then the four required names
		// are added explicitly. Being a HashSet, it ignores any name already present.
		openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "optionalSuccessButton");
		openapiRequiredFields.add("title");
		openapiRequiredFields.add("optionalSuccessTitle");
		openapiRequiredFields.add("optionalSuccessMessage");
		openapiRequiredFields.add("optionalSuccessButton");
	}

	public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
		public CustomTypeAdapterFactory() {
		}

		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			// Returning null tells Gson this factory does not handle the type, so Gson moves on to
			// the next factory. Subclasses are accepted because of isAssignableFrom.
			if (!SuccessScreenMDTO.class.isAssignableFrom(type.getRawType())) {
				return null;
			}
			final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
			// getDelegateAdapter skips this factory, which yields the adapter Gson would otherwise
			// use and keeps create from recursing into itself.
			final TypeAdapter<SuccessScreenMDTO> thisAdapter = gson.getDelegateAdapter(this,
					TypeToken.get(SuccessScreenMDTO.class));
			// nullSafe writes JSON null for a null object, and on reading JSON null it returns
			// null without calling the wrapped adapter.
			return (TypeAdapter<T>) (new SuccessScreenTypeAdapter(thisAdapter, jsonElementAdapter).nullSafe());
		}
	}
}

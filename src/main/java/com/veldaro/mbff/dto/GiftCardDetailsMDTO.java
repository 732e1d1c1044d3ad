package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.GiftDtoParcelCreator;
import app.binding.StringHelpers;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Holds gift card credentials. validateJsonElement requires both fields, while the constructors
 * and setters accept null for either.
 */
public class GiftCardDetailsMDTO implements Parcelable
{
	public static final Creator<GiftCardDetailsMDTO> CREATOR = new GiftDtoParcelCreator(24);

	/**
	 * Serialized name of the property cardNumber
	 */
	public static final String SERIALIZED_NAME_CARD_NUMBER = "cardNumber";
	/**
	 * Serialized name of the property cardPin
	 */
	public static final String SERIALIZED_NAME_CARD_PIN = "cardPin";
	public static HashSet<String> openapiFields;
	public static HashSet<String> openapiRequiredFields;

	static
	{
		openapiFields = new HashSet<>();
		openapiFields.add("cardNumber");
		openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "cardPin");
		// These adds guarantee the required set holds cardNumber and cardPin, whatever the helper
		// returned. Re-adding a name already present does nothing. The unguarded get calls in
		// validateJsonElement rely on both names being there.
		openapiRequiredFields.add("cardNumber");
		openapiRequiredFields.add("cardPin");
	}

	@SerializedName(value = "cardNumber")
	private String cardNumber;
	@SerializedName(value = "cardPin")
	private String cardPin;

	/**
	 * Creates instance of the corresponding Android Parcelable
	 * @param in parcelable
	 */
	public GiftCardDetailsMDTO(Parcel in)
	{
		// Reads must mirror writeToParcel: cardNumber first, then cardPin.
		this.cardNumber = (String) in.readValue(null);
		this.cardPin = (String) in.readValue(null);
	}

	public GiftCardDetailsMDTO()
	{
	}

	/**
	 * Parses the passed <code>json</code> string into an instance of {@link GiftCardDetailsMDTO}
	 */
	public static GiftCardDetailsMDTO fromJson(String jsonString) throws IOException
	{
		return JSON.getGson().fromJson(jsonString, GiftCardDetailsMDTO.class);
	}

	/**
	 * Validates the JSON Element and throws an exception if issues found
	 *
	 * @param jsonElement JSON Element
	 *
	 * @throws IOException if the JSON Element is invalid with respect to GiftCardDetailsMDTO
	 */
	public static void validateJsonElement(JsonElement jsonElement) throws IOException
	{
		// validate the required field(s)
		if (jsonElement == null)
		{
			// The required set is never empty here, so a null element always ends in this
			// exception.
			if (!openapiRequiredFields.isEmpty())
			{ // has required fields but JSON element is null
				throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(),
				                                  " in GiftCardDetailsMDTO is not found in the empty JSON string"
				));
			}
		}

		// check to make sure all required properties/fields are present in the JSON string
		for (String requiredField : openapiRequiredFields)
		{
			// This checks key presence only. "cardPin": null passes the loop, because get returns
			// JsonNull, and then fails the primitive check below. A non-object element throws
			// IllegalStateException from getAsJsonObject.
			if (jsonElement.getAsJsonObject()
			               .get(requiredField) == null)
			{
				throw new IllegalArgumentException(StringHelpers.concat4("The required field `",
				                                                              requiredField,
				                                                              "` is not found in the JSON string: ",
				                                                              jsonElement.toString()
				));
			}
		}
		JsonObject jsonObj = jsonElement.getAsJsonObject();
		// No null guard is needed, because the loop above already threw if the key was missing.
		// Numbers and booleans pass as primitives. The 19- and 4-character lengths from @Size are
		// not checked here.
		if (!jsonObj.get("cardNumber")
		            .isJsonPrimitive())
		{
			throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `cardNumber` to be a primitive type in the JSON string but "
			                                                                 + "got `", jsonObj.get(
				"cardNumber").toString(), "`"
			));
		}
		if (!jsonObj.get("cardPin")
		            .isJsonPrimitive())
		{
			throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `cardPin` to be a primitive type in the JSON string but got `", jsonObj.get(
				                                                                "cardPin").toString(),
			                                                "`"
			));
		}
	}

	/**
	 * Gets the 19-character gift card number
	 *
	 * @return cardNumber
	 */
	@Nonnull
	@NotNull
	@Size(max = 19,
	      min = 19
	)
	public String getCardNumber()
	{
		return cardNumber;
	}

	/**
	 * Gets the 4-character gift card PIN
	 *
	 * @return cardPin
	 */
	@Nonnull
	@NotNull
	@Size(max = 4,
	      min = 4
	)
	public String getCardPin()
	{
		return cardPin;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public void setCardNumber(String cardNumber)
	{
		this.cardNumber = cardNumber;
	}

	public void setCardPin(String cardPin)
	{
		this.cardPin = cardPin;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(cardNumber);
		dest.writeValue(cardPin);
	}

	public GiftCardDetailsMDTO cardNumber(String cardNumber)
	{
		this.cardNumber = cardNumber;
		return this;
	}

	public GiftCardDetailsMDTO cardPin(String cardPin)
	{
		this.cardPin = cardPin;
		return this;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Because of the getClass comparison, a subclass instance never equals an instance of this
		// class.
		if (o == null || getClass() != o.getClass()) return false;
		GiftCardDetailsMDTO giftCardDetails = (GiftCardDetailsMDTO) o;
		return Objects.equals(cardNumber, giftCardDetails.cardNumber) && Objects.equals(cardPin, giftCardDetails.cardPin);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(cardNumber, cardPin);
	}

	/**
	 * Convert an instance of GiftCardDetailsMDTO to an JSON string
	 *
	 * @return JSON string
	 */
	public String toJson()
	{
		return JSON.getGson()
		           .toJson(this);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("class GiftCardDetailsMDTO {\n");
		sb.append("    cardNumber: ").append(toIndentedString(cardNumber)).append("\n");
		sb.append("    cardPin: ").append(toIndentedString(cardPin)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces (except
	 * the first line).
	 */
	private String toIndentedString(Object o)
	{
		if (o == null)
		{
			return "null";
		}
		return o.toString()
		        .replace("\n", "\n    ");
	}

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory
    {
    	@SuppressWarnings("unchecked")
    	@Override
    	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    	{
    		// Returning null lets Gson fall through to other factories for unrelated types.
    		if (!GiftCardDetailsMDTO.class.isAssignableFrom(type.getRawType()))
    		{
                return null; // this class only serializes 'GiftCardDetailsMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory, so building the adapter does not recurse back
            // into create.
            final TypeAdapter<GiftCardDetailsMDTO> thisAdapter
                                                =
                                            gson.getDelegateAdapter(this, TypeToken.get(GiftCardDetailsMDTO.class));
            // nullSafe() maps JSON null to a null object without calling
            // GiftCardDetailsTypeAdapter.
            return (TypeAdapter<T>) new GiftCardDetailsTypeAdapter(thisAdapter,
                                                                   elementAdapter
            ).nullSafe();
        }
    }
}

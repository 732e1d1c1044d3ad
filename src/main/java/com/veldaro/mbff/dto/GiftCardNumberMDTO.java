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

import jakarta.annotation.Nullable;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Pairs an optional payment method id with an optional gift card number. validateJsonElement only
 * type-checks giftCardNumber, and paymentMethodId is never inspected there.
 */
public class GiftCardNumberMDTO implements Parcelable
{
	public static final Creator<GiftCardNumberMDTO> CREATOR = new GiftDtoParcelCreator(25);

	/**
	 * Serialized name of the property paymentMethodId
	 */
	public static final String SERIALIZED_NAME_PAYMENT_METHOD_ID = "paymentMethodId";
	/**
	 * Serialized name of the property giftCardNumber
	 */
	public static final String SERIALIZED_NAME_GIFT_CARD_NUMBER = "giftCardNumber";
	public static HashSet<String> openapiFields;
	public static HashSet<String> openapiRequiredFields;

	static
	{
		openapiFields = new HashSet<>();
		openapiFields.add("paymentMethodId");
		openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "giftCardNumber");
	}

	@SerializedName(value = "paymentMethodId")
	private Long paymentMethodId;
	@SerializedName(value = "giftCardNumber")
	private String giftCardNumber;

	/**
	 * Creates instance of the corresponding Android Parcelable
	 * @param in parcelable
	 */
	public GiftCardNumberMDTO(Parcel in)
	{
		// Reads must mirror writeToParcel order: paymentMethodId as a Long, then giftCardNumber as
		// a String. Neither needs a class loader.
		this.paymentMethodId = (Long) in.readValue(null);
		this.giftCardNumber = (String) in.readValue(null);
	}

	public GiftCardNumberMDTO()
	{
	}

	/**
	 * Parses the passed <code>json</code> string into an instance of {@link GiftCardNumberMDTO}
	 */
	public static GiftCardNumberMDTO fromJson(String jsonString) throws IOException
	{
		return JSON.getGson().fromJson(jsonString, GiftCardNumberMDTO.class);
	}

	/**
	 * Validates the JSON Element and throws an exception if issues found
	 *
	 * @param jsonElement JSON Element
	 *
	 * @throws IOException if the JSON Element is invalid with respect to GiftCardNumberMDTO
	 */
	public static void validateJsonElement(JsonElement jsonElement) throws IOException
	{
		// first we will validate the required field(s)
		if (jsonElement == null)
		{
			// This throws only when the required set returned by the helper in the static block is
			// non-empty.
			if (!openapiRequiredFields.isEmpty())
			{ // has required fields but JSON element is null
				throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
				                                          openapiRequiredFields.toString(),
				                                          " in GiftCardNumberMDTO is not found in the empty JSON string"
				));
			}
		}
		// A non-object element makes getAsJsonObject throw IllegalStateException. Unlike
		// GiftCardDetailsMDTO, no presence loop runs, so a missing giftCardNumber is accepted.
		JsonObject jsonObj = jsonElement.getAsJsonObject();
		// An absent key and JSON null both pass. Only arrays and objects are rejected, so a
		// numeric card number is accepted. The 19-character length from @Size is not checked here.
		if (jsonObj.get("giftCardNumber") != null && !jsonObj.get("giftCardNumber")
		                                                     .isJsonNull() && !jsonObj.get(
			"giftCardNumber").isJsonPrimitive()
		)
		{
			throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `giftCardNumber` to be a primitive type in the JSON string but "
			                                                                 + "got `", jsonObj.get(
				"giftCardNumber").toString(), "`"
			));
		}
	}

	/**
	 * Gets the paymentMethodId
	 *
	 * @return paymentMethodId
	 */
	@Nullable
	public Long getPaymentMethodId()
	{
		return paymentMethodId;
	}

	/**
	 * Gets the giftCardNumber
	 *
	 * @return giftCardNumber
	 */
	@Nullable
	@Size(max = 19,
	      min = 19
	)
	public String getGiftCardNumber()
	{
		return giftCardNumber;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public void setPaymentMethodId(Long paymentMethodId)
	{
		this.paymentMethodId = paymentMethodId;
	}

	/**
	 * Sets the giftCardNumber
	 *
	 * @param giftCardNumber gift card number
	 */
	public void setGiftCardNumber(String giftCardNumber)
	{
		this.giftCardNumber = giftCardNumber;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeValue(paymentMethodId);
		dest.writeValue(giftCardNumber);
	}

	public GiftCardNumberMDTO paymentMethodId(Long paymentMethodId)
	{
		this.paymentMethodId = paymentMethodId;
		return this;
	}

	public GiftCardNumberMDTO giftCardNumber(String giftCardNumber)
	{
		this.giftCardNumber = giftCardNumber;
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
		GiftCardNumberMDTO fuelGiftCardNumber = (GiftCardNumberMDTO) o;
		return Objects.equals(this.paymentMethodId, fuelGiftCardNumber.paymentMethodId) && Objects.equals(this.giftCardNumber,
		                                                                                                 fuelGiftCardNumber.giftCardNumber
		);
	}

	@Override
	public int hashCode()
	{
		// This hashes the same two fields that equals compares, so changes to one must be made in
		// the other.
		return Objects.hash(paymentMethodId, giftCardNumber);
	}

	/**
	 * Convert an instance of GiftCardNumberMDTO to an JSON string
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
		sb.append("class GiftCardNumberMDTO {\n");
		sb.append("    paymentMethodId: ").append(toIndentedString(paymentMethodId)).append("\n");
		sb.append("    giftCardNumber: ").append(toIndentedString(giftCardNumber)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces (except the first line).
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
    		if (!GiftCardNumberMDTO.class.isAssignableFrom(type.getRawType()))
    		{
                return null; // this class only serializes 'GiftCardNumberMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory, so building the adapter does not recurse back
            // into create.
            final TypeAdapter<GiftCardNumberMDTO> thisAdapter
                                                =
                                                gson.getDelegateAdapter(this, TypeToken.get(GiftCardNumberMDTO.class));
            // nullSafe() maps JSON null to a null object without calling
            // GiftCardNumberTypeAdapter.
            return (TypeAdapter<T>) new GiftCardNumberTypeAdapter(thisAdapter,
                                                                    elementAdapter
            ).nullSafe();
        }
    }
}

/*
 * Holds one special discount (its ids, amount, optional minimum quantity, receipt text and a list
 * of SpecialDiscountItemMDTO lines) with the same JSON, Parcel and fluent handling as the item
 * class. validateJsonElement checks the required keys and receiptText's kind. It then passes each
 * array entry to SpecialDiscountItemMDTO.validateJsonElement, so one call checks the whole nested
 * structure. The static block builds the key sets at class load, and CustomTypeAdapterFactory
 * routes Gson through SpecialDiscountMDTOAdapter. The Parcel constructor reads values in
 * writeToParcel's order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import app.binding.StringHelpers;
import collections.AppUtils;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Available special discount/s
 */
public class SpecialDiscountMDTO implements Parcelable
{
	public static final String SERIALIZED_NAME_SPECIAL_DISCOUNT_ID = "specialDiscountId";
	public static final String SERIALIZED_NAME_SPECIAL_ID = "specialId";
	public static final String SERIALIZED_NAME_AMOUNT = "amount";
	public static final String SERIALIZED_NAME_MINIMUM_QUANTITY = "minimumQuantity";
	public static final String SERIALIZED_NAME_RECEIPT_TEXT = "receiptText";
	public static final String SERIALIZED_NAME_SPECIAL_DISCOUNT_ITEMS = "specialDiscountItems";
	/**
	 * Starts non-null, so a fresh instance's getReceiptText returns a string until a setter or the
	 * Parcel constructor stores null.
	 */
	@SerializedName(SERIALIZED_NAME_RECEIPT_TEXT)
	private String receiptText = "";

	@SerializedName(SERIALIZED_NAME_SPECIAL_DISCOUNT_ID)
	private Integer specialDiscountId;

	@SerializedName(SERIALIZED_NAME_SPECIAL_ID)
	private Integer specialId;

	@SerializedName(SERIALIZED_NAME_AMOUNT)
	private BigDecimal amount;

	@SerializedName(SERIALIZED_NAME_MINIMUM_QUANTITY)
	private Integer minimumQuantity;

	/**
	 * Stays null until it is assigned or addSpecialDiscountItemsItem creates a list on first add.
	 */
	@SerializedName(SERIALIZED_NAME_SPECIAL_DISCOUNT_ITEMS)
	private List<SpecialDiscountItemMDTO> specialDiscountItems;

	public static final Parcelable.Creator<SpecialDiscountMDTO> CREATOR = new Creator<SpecialDiscountMDTO>()
	{
		@Override
		public SpecialDiscountMDTO createFromParcel(Parcel _parcel)
		{
			return new SpecialDiscountMDTO(_parcel);
		}

		@Override
		public SpecialDiscountMDTO[] newArray(int size)
		{
			return new SpecialDiscountMDTO[size];
		}
	};

	public int describeContents()
	{
		return 0;
	}

	public static HashSet<String> openapiFields;

	public static HashSet<String> openapiRequiredFields;

	public SpecialDiscountMDTO specialDiscountId(Integer specialDiscountId)
	{
		this.specialDiscountId = specialDiscountId;
		return this;
	}

	@Nullable
	public Integer getSpecialDiscountId()
	{
		return specialDiscountId;
	}

	public SpecialDiscountMDTO specialId(Integer specialId)
	{
		this.specialId = specialId;
		return this;
	}

	/**
	 * The annotations state a contract only; the getter returns null until specialId is set.
	 */
	@Nonnull
	@NotNull
	public Integer getSpecialId()
	{
		return specialId;
	}

	public SpecialDiscountMDTO amount(BigDecimal amount)
	{
		this.amount = amount;
		return this;
	}

	@Nonnull
	@Valid
	@NotNull
	public BigDecimal getAmount()
	{
		return amount;
	}

	public SpecialDiscountMDTO minimumQuantity(Integer minimumQuantity)
	{
		this.minimumQuantity = minimumQuantity;
		return this;
	}

	@Nullable
	public Integer getMinimumQuantity()
	{
		return minimumQuantity;
	}

	public SpecialDiscountMDTO receiptText(String receiptText)
	{
		this.receiptText = receiptText;
		return this;
	}

	@Nonnull
	@NotNull
	public String getReceiptText()
	{
		return receiptText;
	}

	public SpecialDiscountMDTO specialDiscountItems(List<SpecialDiscountItemMDTO> specialDiscountItems)
	{
		this.specialDiscountItems = specialDiscountItems;
		return this;
	}

	/**
	 * Creates an ArrayList on first use, so it works on a fresh instance. A list given through
	 * specialDiscountItems or setSpecialDiscountItems is kept by reference, so adding here also
	 * changes the caller's list, and an unmodifiable list throws UnsupportedOperationException.
	 */
	public SpecialDiscountMDTO addSpecialDiscountItemsItem(SpecialDiscountItemMDTO specialDiscountItemsItem)
	{
		if (this.specialDiscountItems == null)
		{
			this.specialDiscountItems = new ArrayList<>();
		}
		this.specialDiscountItems.add(specialDiscountItemsItem);
		return this;
	}

	/**
	 * The size limit is a bean-validation constraint only; nothing in this class enforces it when
	 * items are added.
	 */
	@Nullable
	@Valid
	@Size(max = 100000)
	public List<SpecialDiscountItemMDTO> getSpecialDiscountItems()
	{
		return specialDiscountItems;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		SpecialDiscountMDTO specialDiscount = (SpecialDiscountMDTO) o;
		// Compares the item list with List.equals, so item order and each item's own equals decide
		// the result.
		return Objects.equals(this.specialDiscountId, specialDiscount.specialDiscountId) &&
			Objects.equals(this.specialId, specialDiscount.specialId) &&
			Objects.equals(this.amount, specialDiscount.amount) &&
			Objects.equals(this.minimumQuantity, specialDiscount.minimumQuantity) &&
			Objects.equals(this.receiptText, specialDiscount.receiptText) &&
			Objects.equals(this.specialDiscountItems, specialDiscount.specialDiscountItems);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(specialDiscountId, specialId, amount, minimumQuantity, receiptText, specialDiscountItems);
	}

	@Override
	public String toString()
	{
		// toIndentedString re-indents each nested item's multi-line toString, so items appear one
		// level deeper than the discount's fields.
		return StringHelpers.appendAndBuild(new StringBuilder("class SpecialDiscountMDTO {\n    specialDiscountId: ").append(toIndentedString(specialDiscountId))
			.append("\n    specialId: ").append(toIndentedString(specialId))
			.append("\n    amount: ").append(toIndentedString(amount))
			.append("\n    minimumQuantity: ").append(toIndentedString(minimumQuantity))
			.append("\n    receiptText: ").append(toIndentedString(receiptText))
			.append("\n    specialDiscountItems: "), toIndentedString(specialDiscountItems), "\n}");
	}

	/**
	 * Converts the given object to a string, indenting every following line by 4 spaces
	 */
	private String toIndentedString(Object o)
	{
		if (o == null)
		{
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 * Validates the JSON Element and throws an exception if issues found
	 *
	 * @param jsonElement JSON Element
	 * @throws IllegalArgumentException if the JSON Object is invalid with respect to SpecialDiscountMDTO
	 */
	public static void validateJsonElement(JsonElement jsonElement) throws IOException
	{
		// A null element throws here as long as the required set is non-empty, which it is after
		// the static block.
		if (jsonElement == null)
		{
			if (!SpecialDiscountMDTO.openapiRequiredFields.isEmpty())
			{ // has required fields but JSON element is null
				throw new IllegalArgumentException(
					StringHelpers.concat3Builder("The required field(s) ", SpecialDiscountMDTO.openapiRequiredFields.toString(), " in SpecialDiscountMDTO is not found in the empty JSON string")
				);
			}
		}

		// check to make sure all required properties/fields are present in the JSON string
		for (String requiredField : SpecialDiscountMDTO.openapiRequiredFields)
		{
			// Each required key must be present; a key holding JSON null still passes, because get
			// returns a JsonNull.
			if (jsonElement.getAsJsonObject().get(requiredField) == null)
			{
				throw new IllegalArgumentException(
					StringHelpers.concat4Builder("The required field `",
						requiredField, "` is not found in the JSON string: ", jsonElement.toString()
					)
				);
			}
		}
		JsonObject jsonObj = jsonElement.getAsJsonObject();
		// receiptText is in the required set, so the loop above guarantees get returns non-null
		// here.
		if (!jsonObj.get("receiptText").isJsonPrimitive())
		{
			throw new IllegalArgumentException(
				StringHelpers.concat3Builder("Expected the field `receiptText` to be a primitive type in the JSON string but got `",
					jsonObj.get("receiptText").toString(), "`"
				)
			);
		}
		// specialDiscountItems is optional: when it is absent or JSON null, item validation is
		// skipped entirely.
		if (jsonObj.get("specialDiscountItems") != null && !jsonObj.get("specialDiscountItems").isJsonNull())
		{
			JsonArray jsonArraySpecialDiscountItems = jsonObj.getAsJsonArray("specialDiscountItems");
			if (jsonArraySpecialDiscountItems != null)
			{
				if (!jsonObj.get("specialDiscountItems").isJsonArray())
				{
					throw new IllegalArgumentException(
						StringHelpers.concat3Builder("Expected the field `specialDiscountItems` to be an array in the JSON string but got `",
							jsonObj.get("specialDiscountItems").toString(), "`"
						)
					);
				}

				// validate the optional field `specialDiscountItems` (array)
				for (int i = 0; i < jsonArraySpecialDiscountItems.size(); i++)
				{
					// Runs each entry through the item validator, so an item missing, for example,
					// its name fails the whole discount with the item's message.
					SpecialDiscountItemMDTO.validateJsonElement(jsonArraySpecialDiscountItems.get(i));
				}
			}
		}
	}

	/**
	 * Routes Gson requests for this type or subclasses to SpecialDiscountMDTOAdapter and returns
	 * null for other types, so Gson tries its next factory.
	 */
	public static class CustomTypeAdapterFactory implements TypeAdapterFactory
	{
		@SuppressWarnings("unchecked")
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
		{
			if (!SpecialDiscountMDTO.class.isAssignableFrom(type.getRawType()))
			{
				return null; // this class only serializes 'SpecialDiscountMDTO' and its subtypes
			}
			final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
			// The delegate adapter comes from the factories after this one, which keeps the custom
			// adapter from recursing into itself.
			final TypeAdapter<SpecialDiscountMDTO> thisAdapter = gson.getDelegateAdapter(this, (TypeToken<SpecialDiscountMDTO>) TypeToken.get(SpecialDiscountMDTO.class));

			// The nullSafe wrapper turns JSON null into a null object and back without calling the
			// custom adapter.
			return (TypeAdapter<T>) new SpecialDiscountMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
		}
	}

	/**
	 * Create an instance of SpecialDiscountMDTO given an JSON string
	 *
	 * @param jsonString JSON string
	 * @return An instance of SpecialDiscountMDTO
	 */
	public static SpecialDiscountMDTO fromJson(String jsonString) throws IOException
	{
		// Uses the shared Gson, so the nested item factory also applies while the list is read.
		return JSON.getGson().fromJson(jsonString, SpecialDiscountMDTO.class);
	}

	/**
	 * Convert an instance of SpecialDiscountMDTO to an JSON string
	 *
	 * @return JSON string
	 */
	public String toJson()
	{
		return JSON.getGson().toJson(this);
	}

	/**
	 * Reads in writeToParcel's order. The list is read with the item class's loader, so Parcel can
	 * locate SpecialDiscountItemMDTO's CREATOR when it rebuilds each element.
	 */
	public SpecialDiscountMDTO(Parcel in)
	{
		this.specialDiscountId = (Integer) in.readValue(null);
		this.specialId = (Integer) in.readValue(null);
		this.amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
		this.minimumQuantity = (Integer) in.readValue(null);
		this.receiptText = (String) in.readValue(null);
		this.specialDiscountItems = (List) in.readValue(SpecialDiscountItemMDTO.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes the fields in the order the Parcel constructor expects; the list goes through
		// writeValue, which writes each element in turn.
		dest.writeValue(specialDiscountId);
		dest.writeValue(specialId);
		dest.writeValue(amount);
		dest.writeValue(minimumQuantity);
		dest.writeValue(receiptText);
		dest.writeValue(specialDiscountItems);
	}

	/**
	 * openapiFields gets the five scalar keys. openapiRequiredFields is made by
	 * AppUtils.addAndNewSet from openapiFields and "specialDiscountItems", and then gains
	 * specialId, amount and receiptText.
	 */
	static
	{
		openapiFields = new HashSet<>();
		openapiFields.add("specialDiscountId");
		openapiFields.add("specialId");
		openapiFields.add("amount");
		openapiFields.add("minimumQuantity");
		openapiFields.add("receiptText");

		openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "specialDiscountItems");
		openapiRequiredFields.add("specialId");
		openapiRequiredFields.add("amount");
		openapiRequiredFields.add("receiptText");
	}

	public SpecialDiscountMDTO()
	{
	}

	public void setReceiptText(String receiptText)
	{
		this.receiptText = receiptText;
	}

	public void setSpecialDiscountId(Integer specialDiscountId)
	{
		this.specialDiscountId = specialDiscountId;
	}

	public void setSpecialId(Integer specialId)
	{
		this.specialId = specialId;
	}

	public void setAmount(BigDecimal amount)
	{
		this.amount = amount;
	}

	public void setMinimumQuantity(Integer minimumQuantity)
	{
		this.minimumQuantity = minimumQuantity;
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list show up in this object.
	 */
	public void setSpecialDiscountItems(List<SpecialDiscountItemMDTO> specialDiscountItems)
	{
		this.specialDiscountItems = specialDiscountItems;
	}
}

/*
 * Holds one discounted line of a special discount in eight reference fields, any of which can be
 * null, and moves it three ways. JSON goes through the shared Gson from JSON.getGson(), Android
 * Parcels go through CREATOR and writeToParcel, and plain Java code uses the fluent methods and
 * setters. The static block fills openapiFields and openapiRequiredFields when the class loads.
 * validateJsonElement then reads the required set to reject JSON that lacks name, amount,
 * discountId or itemLineNumber. CustomTypeAdapterFactory hooks this type into Gson through
 * SpecialDiscountItemMDTOAdapter, and the Parcel constructor must read values in the exact order
 * writeToParcel writes them.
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

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;


import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

/**
 * An item in a special discount
 */
public class SpecialDiscountItemMDTO implements Parcelable
{
	public static final String SERIALIZED_NAME_ITEM_LINE_NUMBER = "itemLineNumber";
	public static final String SERIALIZED_NAME_MINIMUM_QUANTITY = "minimumQuantity";
	public static final String SERIALIZED_NAME_QUALIFIED_QUANTITY = "qualifiedQuantity";
	public static final String SERIALIZED_NAME_AMOUNT = "amount";
	public static final String SERIALIZED_NAME_QUALIFIED_AMOUNT = "qualifiedAmount";
	public static final String SERIALIZED_NAME_DISCOUNT_ID = "discountId";
	public static final String SERIALIZED_NAME_NAME = "name";
	public static final String SERIALIZED_NAME_MINIMUM_AMOUNT = "minimumAmount";
	/**
	 * Besides being required, name is the one field validateJsonElement type-checks, so an object
	 * or array under "name" is rejected before mapping.
	 */
	@SerializedName(SERIALIZED_NAME_NAME)
	private String name;

	@SerializedName(SERIALIZED_NAME_AMOUNT)
	private BigDecimal amount;

	@SerializedName(SERIALIZED_NAME_QUALIFIED_AMOUNT)
	private BigDecimal qualifiedAmount;

	@SerializedName(SERIALIZED_NAME_QUALIFIED_QUANTITY)
	private Integer qualifiedQuantity;

	@SerializedName(SERIALIZED_NAME_MINIMUM_QUANTITY)
	private Integer minimumQuantity;

	@SerializedName(SERIALIZED_NAME_MINIMUM_AMOUNT)
	private BigDecimal minimumAmount;

	@SerializedName(SERIALIZED_NAME_DISCOUNT_ID)
	private Integer discountId;

	@SerializedName(SERIALIZED_NAME_ITEM_LINE_NUMBER)
	private Integer itemLineNumber;


	/**
	 * Android calls this to rebuild instances: createFromParcel hands the Parcel to the Parcel
	 * constructor, and newArray allocates typed arrays of the requested size.
	 */
	public static final Parcelable.Creator<SpecialDiscountItemMDTO> CREATOR = new Creator<SpecialDiscountItemMDTO>()
	{
		@Override
		public SpecialDiscountItemMDTO createFromParcel(Parcel _parcel)
		{
			return new SpecialDiscountItemMDTO(_parcel);
		}

		@Override
		public SpecialDiscountItemMDTO[] newArray(int size)
		{
			return new SpecialDiscountItemMDTO[size];
		}
	};

	public int describeContents()
	{
		return 0;
	}

	/**
	 * Lists all eight JSON keys and is filled by the static block at class load.
	 */
	public static HashSet<String> openapiFields;

	/**
	 * Holds the keys validateJsonElement insists on, which the static block sets to name, amount,
	 * discountId and itemLineNumber. The set is public and mutable, so a change made anywhere
	 * alters validation for every later call.
	 */
	public static HashSet<String> openapiRequiredFields;

	/**
	 * Stores the value and returns this so calls chain, for example new
	 * SpecialDiscountItemMDTO().name("x").discountId(1).
	 */
	public SpecialDiscountItemMDTO name(String name)
	{
		this.name = name;
		return this;
	}

	/**
	 * The annotations only declare a contract; the getter returns whatever is stored, which is
	 * null on a freshly constructed instance.
	 */
	@Nonnull
	@NotNull
	public String getName()
	{
		return name;
	}

	public SpecialDiscountItemMDTO amount(BigDecimal amount)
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

	public SpecialDiscountItemMDTO qualifiedAmount(BigDecimal qualifiedAmount)
	{
		this.qualifiedAmount = qualifiedAmount;
		return this;
	}

	@Nullable
	@Valid
	public BigDecimal getQualifiedAmount()
	{
		return qualifiedAmount;
	}

	public SpecialDiscountItemMDTO qualifiedQuantity(Integer qualifiedQuantity)
	{
		this.qualifiedQuantity = qualifiedQuantity;
		return this;
	}

	@Nullable
	public Integer getQualifiedQuantity()
	{
		return qualifiedQuantity;
	}

	public SpecialDiscountItemMDTO minimumQuantity(Integer minimumQuantity)
	{
		this.minimumQuantity = minimumQuantity;
		return this;
	}

	@Nullable
	public Integer getMinimumQuantity()
	{
		return minimumQuantity;
	}

	public SpecialDiscountItemMDTO minimumAmount(BigDecimal minimumAmount)
	{
		this.minimumAmount = minimumAmount;
		return this;
	}

	@Nullable
	@Valid
	public BigDecimal getMinimumAmount()
	{
		return minimumAmount;
	}

	public SpecialDiscountItemMDTO discountId(Integer discountId)
	{
		this.discountId = discountId;
		return this;
	}

	@Nonnull
	@NotNull
	public Integer getDiscountId()
	{
		return discountId;
	}

	public SpecialDiscountItemMDTO itemLineNumber(Integer itemLineNumber)
	{
		this.itemLineNumber = itemLineNumber;
		return this;
	}

	@Nonnull
	@NotNull
	public Integer getItemLineNumber()
	{
		return itemLineNumber;
	}

	/**
	 * Needs the exact same runtime class and all eight fields equal through Objects.equals.
	 * BigDecimal equality also compares scale, so items with amounts 1.0 and 1.00 are unequal.
	 */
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
		SpecialDiscountItemMDTO specialDiscountItem = (SpecialDiscountItemMDTO) o;
		return Objects.equals(this.name, specialDiscountItem.name) &&
			Objects.equals(this.amount, specialDiscountItem.amount) &&
			Objects.equals(this.qualifiedAmount, specialDiscountItem.qualifiedAmount) &&
			Objects.equals(this.qualifiedQuantity, specialDiscountItem.qualifiedQuantity) &&
			Objects.equals(this.minimumQuantity, specialDiscountItem.minimumQuantity) &&
			Objects.equals(this.minimumAmount, specialDiscountItem.minimumAmount) &&
			Objects.equals(this.discountId, specialDiscountItem.discountId) &&
			Objects.equals(this.itemLineNumber, specialDiscountItem.itemLineNumber);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same eight fields that equals compares, so equal items produce equal hashes.
		return Objects.hash(name, amount, qualifiedAmount, qualifiedQuantity, minimumQuantity, minimumAmount, discountId, itemLineNumber);
	}

	@Override
	public String toString()
	{
		// Builds one indented "field: value" line per field, then passes the builder, the last
		// value and the closing brace to StringHelpers.appendAndBuild to finish the text.
		return StringHelpers.appendAndBuild(new StringBuilder("class SpecialDiscountItemMDTO {\n    name: ").append(toIndentedString(name))
			.append("\n    amount: ").append(toIndentedString(amount))
			.append("\n    qualifiedAmount: ").append(toIndentedString(qualifiedAmount))
			.append("\n    qualifiedQuantity: ").append(toIndentedString(qualifiedQuantity))
			.append("\n    minimumQuantity: ").append(toIndentedString(minimumQuantity))
			.append("\n    minimumAmount: ").append(toIndentedString(minimumAmount))
			.append("\n    discountId: ").append(toIndentedString(discountId))
			.append("\n    itemLineNumber: "), toIndentedString(itemLineNumber), "\n}");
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
		// Indents continuation lines so a multi-line value stays under its field; for example,
		// "a\nb" becomes "a\n    b".
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 * Validates the JSON Element and throws an exception if issues found
	 *
	 * @param jsonElement JSON Element
	 * @throws IllegalArgumentException if the JSON Object is invalid with respect to SpecialDiscountItemMDTO
	 */
	public static void validateJsonElement(JsonElement jsonElement) throws IOException
	{
		// A null element with a non-empty required set throws here, naming the required keys; with
		// the set as the static block leaves it, a null input always ends at this throw.
		if (jsonElement == null)
		{
			if (!SpecialDiscountItemMDTO.openapiRequiredFields.isEmpty())
			{ // has required fields but JSON element is null
				throw new IllegalArgumentException(
					StringHelpers.concat3Builder("The required field(s) ", SpecialDiscountItemMDTO.openapiRequiredFields.toString(), " in SpecialDiscountItemMDTO is not found in the empty JSON string")
				);
			}
		}

		// check to make sure all required properties/fields are present in the JSON string
		for (String requiredField : SpecialDiscountItemMDTO.openapiRequiredFields)
		{
			// getAsJsonObject throws if the element is not a JSON object. A key present with JSON
			// null passes, because get returns a JsonNull instead of null.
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
		// get("name") cannot return null here, because the loop above already demanded the key;
		// only its kind is checked.
		if (!jsonObj.get("name").isJsonPrimitive())
		{
			throw new IllegalArgumentException(
				StringHelpers.concat3Builder("Expected the field `name` to be a primitive type in the JSON string but got `",
					jsonObj.get("name").toString(), "`"
				)
			);
		}
	}

	/**
	 * Answers Gson's request for this type or any subclass; for every other type it returns null,
	 * so Gson moves on to its next factory.
	 */
	public static class CustomTypeAdapterFactory implements TypeAdapterFactory
	{
		@SuppressWarnings("unchecked")
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
		{
			if (!SpecialDiscountItemMDTO.class.isAssignableFrom(type.getRawType()))
			{
				return null; // this class only serializes 'SpecialDiscountItemMDTO' and its subtypes
			}
			final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
			// getDelegateAdapter skips this factory and yields the next adapter for the type, so
			// SpecialDiscountItemMDTOAdapter can delegate without recursing back into itself.
			final TypeAdapter<SpecialDiscountItemMDTO> thisAdapter = gson.getDelegateAdapter(this, (TypeToken<SpecialDiscountItemMDTO>) TypeToken.get(SpecialDiscountItemMDTO.class));

			// The nullSafe wrapper reads JSON null as null and writes a null object as JSON null
			// without reaching the custom adapter.
			return (TypeAdapter<T>) new SpecialDiscountItemMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
		}
	}

	/**
	 * Create an instance of SpecialDiscountItemMDTO given an JSON string
	 *
	 * @param jsonString JSON string
	 * @return An instance of SpecialDiscountItemMDTO
	 */
	public static SpecialDiscountItemMDTO fromJson(String jsonString) throws IOException
	{
		// Goes through the shared Gson so the registered factories apply; as in Gson, a null or
		// empty string yields null.
		return JSON.getGson().fromJson(jsonString, SpecialDiscountItemMDTO.class);
	}

	/**
	 * Convert an instance of SpecialDiscountItemMDTO to an JSON string
	 *
	 * @return JSON string
	 */
	public String toJson()
	{
		return JSON.getGson().toJson(this);
	}

	/**
	 * Parcel values are positional, so fields must be read in writeToParcel's order, or every
	 * later field shifts. String and Integer need no class loader, hence readValue(null).
	 */
	public SpecialDiscountItemMDTO(Parcel in)
	{
		this.name = (String) in.readValue(null);
		this.amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
		this.qualifiedAmount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
		this.qualifiedQuantity = (Integer) in.readValue(null);
		this.minimumQuantity = (Integer) in.readValue(null);
		this.minimumAmount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
		this.discountId = (Integer) in.readValue(null);
		this.itemLineNumber = (Integer) in.readValue(null);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order is the wire format that the Parcel constructor reads back; writeValue tags
		// each value's type and records nulls, so absent fields survive the round trip.
		dest.writeValue(name);
		dest.writeValue(amount);
		dest.writeValue(qualifiedAmount);
		dest.writeValue(qualifiedQuantity);
		dest.writeValue(minimumQuantity);
		dest.writeValue(minimumAmount);
		dest.writeValue(discountId);
		dest.writeValue(itemLineNumber);
	}

	/**
	 * Runs once at class load, before any validateJsonElement call can read the two sets.
	 */
	static
	{
		openapiFields = new HashSet<>();
		openapiFields.add("name");
		openapiFields.add("amount");
		openapiFields.add("qualifiedAmount");
		openapiFields.add("qualifiedQuantity");
		openapiFields.add("minimumQuantity");
		openapiFields.add("minimumAmount");
		openapiFields.add("discountId");

		openapiFields.add("itemLineNumber");
		openapiRequiredFields = new HashSet<>();
		openapiRequiredFields.add("name");
		openapiRequiredFields.add("amount");
		openapiRequiredFields.add("discountId");
		openapiRequiredFields.add("itemLineNumber");
	}

	public SpecialDiscountItemMDTO()
	{
	}

	/**
	 * Plain setters mirror the fluent methods but return nothing.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public void setAmount(BigDecimal amount)
	{
		this.amount = amount;
	}

	public void setQualifiedAmount(BigDecimal qualifiedAmount)
	{
		this.qualifiedAmount = qualifiedAmount;
	}

	public void setQualifiedQuantity(Integer qualifiedQuantity)
	{
		this.qualifiedQuantity = qualifiedQuantity;
	}

	public void setMinimumQuantity(Integer minimumQuantity)
	{
		this.minimumQuantity = minimumQuantity;
	}
}

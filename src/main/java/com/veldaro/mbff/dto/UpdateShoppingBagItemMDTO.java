/*
 * Carries one shopping-bag line item (identifier, line number, quantity, price, receipt text,
 * image name, condiments, source and event) and moves it between Gson JSON, Android Parcels,
 * equality checks and readable text. Fluent methods that return this and plain void setters both
 * write the same private fields, so either style can build an instance. validateJsonElement checks
 * a parsed JSON tree against the static key sets and field shapes before binding, recursing into
 * the condiment and event validators. The nested factory plugs a wrapping adapter into Gson for
 * this type. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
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

import collections.CollectionHelper;
import lorrirex.ParcelCreatorFactory;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class UpdateShoppingBagItemMDTO implements Parcelable
{
	// Creator
	public static final Parcelable.Creator<UpdateShoppingBagItemMDTO> CREATOR = new ParcelCreatorFactory(9);

	public static final String SERIALIZED_NAME_CONDIMENTS = "condiments";
	public static final String SERIALIZED_NAME_IMAGE_NAME = "imageName";
	public static final String SERIALIZED_NAME_ITEM_EVENT = "itemEvent";
	public static final String SERIALIZED_NAME_ITEM_SOURCE = "itemSource";
	public static final String SERIALIZED_NAME_LINE_NUMBER = "lineNumber";
	
	public static final String SERIALIZED_NAME_PRICE = "price";
	public static final String SERIALIZED_NAME_QUANTITY = "quantity";
	public static final String SERIALIZED_NAME_RECEIPT_TEXT = "receiptText";
	public static final String SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID = "retailModifiedItemId";
	
	/**
	 * Both sets are public, static and mutable, and are filled once in the static block;
	 * validateJsonElement reads only openapiRequiredFields, so changes to it change which JSON
	 * inputs are rejected.
	 */
	public static HashSet<String> openapiFields;
	public static HashSet<String> openapiRequiredFields;

	@SerializedName(SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID)
	private Long retailModifiedItemId;

	@SerializedName(SERIALIZED_NAME_LINE_NUMBER)
	private Integer lineNumber;

	@SerializedName(SERIALIZED_NAME_QUANTITY)
	private Integer quantity;

	@SerializedName(SERIALIZED_NAME_PRICE)
	private BigDecimal price;

	@SerializedName(SERIALIZED_NAME_RECEIPT_TEXT)
	private String receiptText;

	@SerializedName(SERIALIZED_NAME_IMAGE_NAME)
	private String imageName;

	@SerializedName(SERIALIZED_NAME_CONDIMENTS)
	private List<CondimentMDTO> condiments;
	
	@SerializedName(SERIALIZED_NAME_ITEM_SOURCE)
	private String itemSource;
	
	@SerializedName(SERIALIZED_NAME_ITEM_EVENT)
	private ItemEventMDTO itemEvent;
	
	/**
	 * openapiFields receives every key except itemEvent; the required set is then derived from it.
	 */
	static
	{
		openapiFields = new HashSet<>();
		openapiFields.add(SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID);
		openapiFields.add(SERIALIZED_NAME_LINE_NUMBER);
		openapiFields.add(SERIALIZED_NAME_QUANTITY);
		openapiFields.add(SERIALIZED_NAME_PRICE);
		openapiFields.add(SERIALIZED_NAME_RECEIPT_TEXT);
		openapiFields.add(SERIALIZED_NAME_IMAGE_NAME);
		openapiFields.add(SERIALIZED_NAME_CONDIMENTS);
		openapiFields.add(SERIALIZED_NAME_ITEM_SOURCE);

		// Whatever the helper returns, the three adds below put retailModifiedItemId, lineNumber
		// and quantity in the required set, and adding a key that is already present leaves a
		// HashSet unchanged.
		openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, SERIALIZED_NAME_ITEM_EVENT);
		openapiRequiredFields.add(SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID);
		openapiRequiredFields.add(SERIALIZED_NAME_LINE_NUMBER);
		openapiRequiredFields.add(SERIALIZED_NAME_QUANTITY);
	}


	public UpdateShoppingBagItemMDTO()
	{

	}

	/**
	 * The list is created lazily, so the first call on a fresh instance starts a new ArrayList and
	 * later calls append to it in call order.
	 */
	public UpdateShoppingBagItemMDTO addCondimentsItem(CondimentMDTO condimentsItem)
	{
		if (this.condiments == null)
		{
			this.condiments = new ArrayList<>();
		}
		this.condiments.add(condimentsItem);
		return this;
	}

	/**
	 * The caller's list is stored by reference, not copied, so a later addCondimentsItem appends
	 * into that same list; passing null makes the next add start a fresh ArrayList.
	 */
	public UpdateShoppingBagItemMDTO condiments(List<CondimentMDTO> condiments)
	{
		this.condiments = condiments;
		return this;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public boolean equals(Object o)
	{
		// All nine fields are compared with Objects.equals, so two nulls count as equal, and the
		// getClass test means a subclass instance is never equal to this class; condiment lists
		// must match element by element in the same order.
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		UpdateShoppingBagItemMDTO updateShoppingBagItemMDTO = (UpdateShoppingBagItemMDTO) o;
		return Objects.equals(this.retailModifiedItemId, updateShoppingBagItemMDTO.retailModifiedItemId) &&
				Objects.equals(this.lineNumber, updateShoppingBagItemMDTO.lineNumber) &&
				Objects.equals(this.quantity, updateShoppingBagItemMDTO.quantity) &&
				Objects.equals(this.price, updateShoppingBagItemMDTO.price) &&
				Objects.equals(this.receiptText, updateShoppingBagItemMDTO.receiptText) &&
				Objects.equals(this.imageName, updateShoppingBagItemMDTO.imageName) &&
				Objects.equals(this.condiments, updateShoppingBagItemMDTO.condiments) &&
				Objects.equals(this.itemSource, updateShoppingBagItemMDTO.itemSource) &&
				Objects.equals(this.itemEvent, updateShoppingBagItemMDTO.itemEvent);
	}
	
	/**
	 * Get condiments
	 * @return condiments
	 **/
	@jakarta.annotation.Nullable
	@jakarta.validation.Valid
	@jakarta.validation.constraints.Size(max = 100000)
	
	public List<CondimentMDTO> getCondiments()
	{
		return condiments;
	}

	/**
	 * Get imageName
	 * @return imageName
	 **/
	@jakarta.annotation.Nullable

	
	public String getImageName()
	{
		return imageName;
	}

	/**
	 * Get itemEvent
	 * @return itemEvent
	 **/
	@jakarta.annotation.Nullable
	@jakarta.validation.Valid


	
	public ItemEventMDTO getItemEvent()
	{
		return itemEvent;
	}

	/**
	 * Get itemSource
	 * @return itemSource
	 **/
	@jakarta.annotation.Nullable

	public String getItemSource()
	{
		return itemSource;
	}

	/**
	 * Get lineNumber
	 * @return lineNumber
	 **/
	@jakarta.annotation.Nonnull
	@jakarta.validation.constraints.NotNull
	
	public Integer getLineNumber()
	{
		return lineNumber;
	}

	/**
	 * Get price
	 * @return price
	 **/
	@jakarta.annotation.Nullable
	@jakarta.validation.Valid


	public BigDecimal getPrice()
	{
		return price;
	}

	/**
	 * Get quantity
	 * @return quantity
	 **/
	@jakarta.annotation.Nonnull
	@jakarta.validation.constraints.NotNull
	
	public Integer getQuantity()
	{
		return quantity;
	}

	/**
	 * Get receiptText
	 * @return receiptText
	 **/
	@jakarta.annotation.Nullable


	public String getReceiptText()
	{
		return receiptText;
	}

	/**
	 * Get retailModifiedItemId
	 * @return retailModifiedItemId
	 **/
	@jakarta.annotation.Nonnull
	@jakarta.validation.constraints.NotNull
	
	public Long getRetailModifiedItemId()
	{
		return retailModifiedItemId;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same nine fields that equals compares, so equal objects get equal hashes;
		// adding or removing a field must be done in both methods.
		return Objects.hash(retailModifiedItemId, lineNumber, quantity, price, receiptText, imageName, condiments, itemSource, itemEvent);
	}

	public UpdateShoppingBagItemMDTO imageName(String imageName)
	{
		this.imageName = imageName;
		return this;
	}

	public UpdateShoppingBagItemMDTO itemEvent(ItemEventMDTO itemEvent)
	{
		this.itemEvent = itemEvent;
		return this;
	}

	public UpdateShoppingBagItemMDTO itemSource(String itemSource)
	{
		this.itemSource = itemSource;
		return this;
	}

	public UpdateShoppingBagItemMDTO lineNumber(Integer lineNumber)
	{
		this.lineNumber = lineNumber;
		return this;
	}

	public UpdateShoppingBagItemMDTO price(BigDecimal price)
	{
		this.price = price;
		return this;
	}

	public UpdateShoppingBagItemMDTO quantity(Integer quantity)
	{
		this.quantity = quantity;
		return this;
	}

	public UpdateShoppingBagItemMDTO receiptText(String receiptText)
	{
		this.receiptText = receiptText;
		return this;
	}

	public UpdateShoppingBagItemMDTO retailModifiedItemId(Long retailModifiedItemId)
	{
		this.retailModifiedItemId = retailModifiedItemId;
		return this;
	}

	public void setCondiments(List<CondimentMDTO> condiments)
	{
		this.condiments = condiments;
	}

	public void setImageName(String imageName)
	{
		this.imageName = imageName;
	}

	public void setItemEvent(ItemEventMDTO itemEvent)
	{
		this.itemEvent = itemEvent;
	}

	public void setItemSource(String itemSource)
	{
		this.itemSource = itemSource;
	}

	public void setLineNumber(Integer lineNumber)
	{
		this.lineNumber = lineNumber;
	}

	public void setPrice(BigDecimal price)
	{
		this.price = price;
	}

	public void setQuantity(Integer quantity)
	{
		this.quantity = quantity;
	}

	public void setReceiptText(String receiptText)
	{
		this.receiptText = receiptText;
	}

	public void setRetailModifiedItemId(Long retailModifiedItemId)
	{
		this.retailModifiedItemId = retailModifiedItemId;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("class UpdateShoppingBagItemMDTO {\n");
		sb.append("    retailModifiedItemId: ").append(toIndentedString(retailModifiedItemId)).append("\n");
		sb.append("    lineNumber: ").append(toIndentedString(lineNumber)).append("\n");
		sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
		sb.append("    price: ").append(toIndentedString(price)).append("\n");
		sb.append("    receiptText: ").append(toIndentedString(receiptText)).append("\n");
		sb.append("    imageName: ").append(toIndentedString(imageName)).append("\n");
		sb.append("    condiments: ").append(toIndentedString(condiments)).append("\n");
		sb.append("    itemSource: ").append(toIndentedString(itemSource)).append("\n");
		sb.append("    itemEvent: ").append(toIndentedString(itemEvent)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o)
	{
		if (o == null)
		{
			return "null";
		}
		// Indents every line after the first, e.g. "a\nb" becomes "a\n    b", so nested objects
		// printed inside toString stay visually nested.
		return o.toString().replace("\n", "\n    ");
	}

	/**
	 * Parsing uses the shared Gson instance, so any adapter registered on it applies here too.
	 */
	public static UpdateShoppingBagItemMDTO fromJson(String jsonString) throws IOException
	{
		return JSON.getGson().fromJson(jsonString, UpdateShoppingBagItemMDTO.class);
	}

	public String toJson()
	{
		return JSON.getGson().toJson(this);
	}

	// Parcelable part
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// writeValue tags each value with its type, which lets null fields round-trip as null; the
		// nine writes must stay in the same order as the reads in the Parcel constructor.
		out.writeValue(this.retailModifiedItemId);
		out.writeValue(this.lineNumber);
		out.writeValue(this.quantity);
		out.writeValue(this.price);
		out.writeValue(this.receiptText);
		out.writeValue(this.imageName);
		out.writeValue(this.condiments);
		out.writeValue(this.itemSource);
		out.writeValue(this.itemEvent);
	}

	public UpdateShoppingBagItemMDTO(Parcel in)
	{
		// Boxed numbers and strings need no class loader, so null is passed; price, condiments and
		// itemEvent pass a loader so their classes can be resolved when read back, and the list
		// cast is unchecked.
		this.retailModifiedItemId = (Long) in.readValue(null);
		this.lineNumber = (Integer) in.readValue(null);
		this.quantity = (Integer) in.readValue(null);
		this.price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
		this.receiptText = (String) in.readValue(null);
		this.imageName = (String) in.readValue(null);
		this.condiments = (List<CondimentMDTO>) in.readValue(CondimentMDTO.class.getClassLoader());
		this.itemSource = (String) in.readValue(null);
		this.itemEvent = (ItemEventMDTO) in.readValue(ItemEventMDTO.class.getClassLoader());
	}


	/**
	 * Checks a parsed JSON tree in three stages: presence of each required key, primitive shape of
	 * the string fields, then recursive validation of condiments and itemEvent. The first problem
	 * found throws IllegalArgumentException.
	 */
	public static void validateJsonElement(JsonElement jsonElement) throws IOException
	{
		// validate the required field(s)
		if (jsonElement == null)
		{
			if (!UpdateShoppingBagItemMDTO.openapiRequiredFields.isEmpty())
			{ // has required fields but JSON element is null
				throw new IllegalArgumentException(String.format("The required field(s) %s in UpdateShoppingBagItemMDTO is not found in the empty JSON string", UpdateShoppingBagItemMDTO.openapiRequiredFields.toString()));
			}
		}

		// JsonObject.get returns null only for an absent key; a key present with JSON null yields
		// JsonNull and passes this check, e.g. {"quantity": null, ...} is not rejected here.
		for (String requiredField : UpdateShoppingBagItemMDTO.openapiRequiredFields)
		{
			if (jsonElement.getAsJsonObject().get(requiredField) == null)
			{
				throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
			}
		}
		JsonObject jsonObj = jsonElement.getAsJsonObject();
		// Any primitive passes, not only strings: "receiptText": 5 or true is accepted, while an
		// object or array such as {} throws.
		if ((jsonObj.get("receiptText") != null && !jsonObj.get("receiptText").isJsonNull()) && !jsonObj.get("receiptText").isJsonPrimitive())
		{
			throw new IllegalArgumentException(String.format("Expected the field `receiptText` to be a primitive type in the JSON string but got `%s`", jsonObj.get("receiptText").toString()));
		}
		if ((jsonObj.get("imageName") != null && !jsonObj.get("imageName").isJsonNull()) && !jsonObj.get("imageName").isJsonPrimitive())
		{
			throw new IllegalArgumentException(String.format("Expected the field `imageName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("imageName").toString()));
		}
		// Absent or JSON-null condiments are skipped; otherwise each array element is handed to
		// CondimentMDTO's validator, so an error deep inside one condiment fails the whole item.
		if (jsonObj.get("condiments") != null && !jsonObj.get("condiments").isJsonNull())
		{
			JsonArray jsonArraycondiments = jsonObj.getAsJsonArray("condiments");
			if (jsonArraycondiments != null)
			{
				// ensure the json data is an array
				if (!jsonObj.get("condiments").isJsonArray())
				{
					throw new IllegalArgumentException(String.format("Expected the field `condiments` to be an array in the JSON string but got `%s`", jsonObj.get("condiments").toString()));
				}

				// validate the optional field `condiments` (array)
				for (int i = 0; i < jsonArraycondiments.size(); i++)
				{
					CondimentMDTO.validateJsonElement(jsonArraycondiments.get(i));
				}
			}
		}
		if ((jsonObj.get("itemSource") != null && !jsonObj.get("itemSource").isJsonNull()) && !jsonObj.get("itemSource").isJsonPrimitive())
		{
			throw new IllegalArgumentException(String.format("Expected the field `itemSource` to be a primitive type in the JSON string but got `%s`", jsonObj.get("itemSource").toString()));
		}
		// The nested event is validated only when it is present and not JSON null.
		if (jsonObj.get("itemEvent") != null && !jsonObj.get("itemEvent").isJsonNull())
		{
			ItemEventMDTO.validateJsonElement(jsonObj.get("itemEvent"));
		}
	}

	/**
	 * Hooks this type into Gson by wrapping the default reflective adapter with the custom adapter
	 * class.
	 */
	public static class CustomTypeAdapterFactory implements TypeAdapterFactory
	{
		@SuppressWarnings("unchecked")
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
		{
			// Returning null tells Gson this factory does not handle the requested type, so Gson
			// moves on to other factories.
			if (!UpdateShoppingBagItemMDTO.class.isAssignableFrom(type.getRawType()))
			{
				return null;
			}

			final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
			// getDelegateAdapter returns the next matching adapter after this factory, which
			// avoids this factory resolving to itself and recursing endlessly.
			final TypeAdapter<UpdateShoppingBagItemMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(UpdateShoppingBagItemMDTO.class));

			// nullSafe maps JSON null to a null object and a null object to JSON null without
			// calling the wrapped adapter.
			return (TypeAdapter<T>) new UpdateShoppingBagItemMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
		}
	}
	
}

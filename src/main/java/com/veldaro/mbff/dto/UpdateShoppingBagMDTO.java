/*
 * Wraps a shopping-bag update as two lists, line items and store orders, with the same JSON,
 * Parcel, equality and text handling as the item class. validateJsonElement walks a parsed tree,
 * checking that each list field that is present and not JSON null is an array, and passes every
 * element to the item or order validator, so one call checks the whole nested payload. Lists can
 * be built one element at a time through the add methods, which create the list on first use, or
 * replaced whole. Parcel write and read order must match.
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class UpdateShoppingBagMDTO implements Parcelable
{
	// Creator
	public static final Parcelable.Creator<UpdateShoppingBagMDTO> CREATOR = new ParcelCreatorFactory(10);

	public static final String SERIALIZED_NAME_ITEMS = "items";
	public static final String SERIALIZED_NAME_STORE_ORDERS = "storeOrders";

	public static HashSet<String> openapiFields;
	public static HashSet<String> openapiRequiredFields;

	@SerializedName(SERIALIZED_NAME_ITEMS)
	private List<UpdateShoppingBagItemMDTO> items;

	@SerializedName(SERIALIZED_NAME_STORE_ORDERS)
	private List<UpdateShoppingBagOrderMDTO> storeOrders;
	
	/**
	 * openapiFields holds only the items key; the required set is derived from it plus
	 * storeOrders, but validateJsonElement here consults that set only to decide what to do with a
	 * null element.
	 */
	static
	{
		openapiFields = new HashSet<>();
		openapiFields.add(SERIALIZED_NAME_ITEMS);

		openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, SERIALIZED_NAME_STORE_ORDERS);
	}


	public UpdateShoppingBagMDTO()
	{

	}

	/**
	 * Both add methods create their list lazily on first use and then append in call order, so
	 * building a bag needs no prior list setup.
	 */
	public UpdateShoppingBagMDTO addItemsItem(UpdateShoppingBagItemMDTO itemsItem)
	{
		if (this.items == null)
		{
			this.items = new ArrayList<>();
		}
		this.items.add(itemsItem);
		return this;
	}

	public UpdateShoppingBagMDTO addStoreOrdersItem(UpdateShoppingBagOrderMDTO storeOrdersItem)
	{
		if (this.storeOrders == null)
		{
			this.storeOrders = new ArrayList<>();
		}
		this.storeOrders.add(storeOrdersItem);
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
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		UpdateShoppingBagMDTO updateShoppingBagMDTO = (UpdateShoppingBagMDTO) o;
		// Lists compare element by element in order, so the same items in a different order make
		// two bags unequal; hashCode uses the same two fields.
		return Objects.equals(this.items, updateShoppingBagMDTO.items) && Objects.equals(this.storeOrders, updateShoppingBagMDTO.storeOrders);
	}
	
	/**
	 * Get items
	 * @return items
	 **/
	@jakarta.annotation.Nullable
	@jakarta.validation.Valid
	@jakarta.validation.constraints.Size(max = 100000)
	public List<UpdateShoppingBagItemMDTO> getItems()
	{
		return items;
	}

	/**
	 * Get storeOrders
	 * @return storeOrders
	 **/
	@jakarta.annotation.Nullable
	@jakarta.validation.Valid
	@jakarta.validation.constraints.Size(max = 100000)
	public List<UpdateShoppingBagOrderMDTO> getStoreOrders()
	{
		return storeOrders;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(items, storeOrders);
	}

	/**
	 * Stores the caller's list by reference, so later addItemsItem calls append into that same
	 * list.
	 */
	public UpdateShoppingBagMDTO items(List<UpdateShoppingBagItemMDTO> items)
	{
		this.items = items;
		return this;
	}

	public void setItems(List<UpdateShoppingBagItemMDTO> items)
	{
		this.items = items;
	}

	public void setStoreOrders(List<UpdateShoppingBagOrderMDTO> storeOrders)
	{
		this.storeOrders = storeOrders;
	}

	public UpdateShoppingBagMDTO storeOrders(List<UpdateShoppingBagOrderMDTO> storeOrders)
	{
		this.storeOrders = storeOrders;
		return this;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("class UpdateShoppingBagMDTO {\n");
		sb.append("    items: ").append(toIndentedString(items)).append("\n");
		sb.append("    storeOrders: ").append(toIndentedString(storeOrders)).append("\n");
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
		// Nested item text gains four more spaces per level, e.g. an item's "    quantity: 2" line
		// is printed as "        quantity: 2" inside the items list.
		return o.toString().replace("\n", "\n    ");
	}

	public static UpdateShoppingBagMDTO fromJson(String jsonString) throws IOException
	{
		return JSON.getGson().fromJson(jsonString, UpdateShoppingBagMDTO.class);
	}

	public String toJson()
	{
		return JSON.getGson().toJson(this);
	}

	// Parcelable part
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// Order matters: items first, then storeOrders, matching the reads in the Parcel
		// constructor.
		out.writeValue(this.items);
		out.writeValue(this.storeOrders);
	}

	public UpdateShoppingBagMDTO(Parcel in)
	{
		// Each read passes the element class's loader so list entries can be resolved back to
		// their classes; the casts to typed lists are unchecked.
		this.items = (List<UpdateShoppingBagItemMDTO>) in.readValue(UpdateShoppingBagItemMDTO.class.getClassLoader());
		this.storeOrders = (List<UpdateShoppingBagOrderMDTO>) in.readValue(UpdateShoppingBagOrderMDTO.class.getClassLoader());
	}


	public static void validateJsonElement(JsonElement jsonElement) throws IOException
	{
		// validate the required field(s)
		if (jsonElement == null)
		{
			if (!UpdateShoppingBagMDTO.openapiRequiredFields.isEmpty())
			{ // has required fields but JSON element is null
				throw new IllegalArgumentException(String.format("The required field(s) %s in UpdateShoppingBagMDTO is not found in the empty JSON string", UpdateShoppingBagMDTO.openapiRequiredFields.toString()));
			}
		}

		// Each list is checked only when present and not JSON null, so {} or {"items": null}
		// passes this stage without error.
		JsonObject jsonObj = jsonElement.getAsJsonObject();
		if (jsonObj.get("items") != null && !jsonObj.get("items").isJsonNull())
		{
			JsonArray jsonArrayitems = jsonObj.getAsJsonArray("items");
			if (jsonArrayitems != null)
			{
				// ensure the json data is an array
				if (!jsonObj.get("items").isJsonArray())
				{
					throw new IllegalArgumentException(String.format("Expected the field `items` to be an array in the JSON string but got `%s`", jsonObj.get("items").toString()));
				}

				// validate the optional field `items` (array)
				for (int i = 0; i < jsonArrayitems.size(); i++)
				{
					// Each element goes through the item validator, which enforces that item's
					// required keys, so one malformed item rejects the whole bag.
					UpdateShoppingBagItemMDTO.validateJsonElement(jsonArrayitems.get(i));
				}
			}
		}
		if (jsonObj.get("storeOrders") != null && !jsonObj.get("storeOrders").isJsonNull())
		{
			JsonArray jsonArraystoreOrders = jsonObj.getAsJsonArray("storeOrders");
			if (jsonArraystoreOrders != null)
			{
				// ensure the json data is an array
				if (!jsonObj.get("storeOrders").isJsonArray())
				{
					throw new IllegalArgumentException(String.format("Expected the field `storeOrders` to be an array in the JSON string but got `%s`", jsonObj.get("storeOrders").toString()));
				}

				// validate the optional field `storeOrders` (array)
				for (int i = 0; i < jsonArraystoreOrders.size(); i++)
				{
					// Store orders are validated element by element in the same way, through their
					// own validator.
					UpdateShoppingBagOrderMDTO.validateJsonElement(jsonArraystoreOrders.get(i));
				}
			}
		}
	}

	/**
	 * Registers the custom adapter for this type. It returns null for other types so Gson keeps
	 * searching, and delegates to the next adapter after itself to avoid recursion.
	 */
	public static class CustomTypeAdapterFactory implements TypeAdapterFactory
	{
		@SuppressWarnings("unchecked")
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
		{
			if (!UpdateShoppingBagMDTO.class.isAssignableFrom(type.getRawType()))
			{
				return null;
			}

			final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
			final TypeAdapter<UpdateShoppingBagMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(UpdateShoppingBagMDTO.class));

			// nullSafe handles JSON null and null objects directly, so the wrapping adapter only
			// ever sees non-null values.
			return (TypeAdapter<T>) new UpdateShoppingBagMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
		}
	}
	
}

/*
 * Carries a purchase-order creation request made of a store number, a map of suborders keyed by
 * string, a list of order items and an automatic-offers flag, and moves it between JSON and
 * Android parcels. Gson reads and writes the annotated fields, and the nested factory supplies the
 * custom adapter for this type. writeToParcel and the Parcel constructor must handle the four
 * fields in the same order. validateJsonElement checks a raw JSON tree before binding and hands
 * each element of the items array to the item type's own validator. The static sets of known and
 * required keys are built once, in the static block at the bottom.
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
import com.veldaro.mbff.api.ApiSetUtils;
import com.veldaro.mbff.invoker.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import parcel.ParcelCreatorFactory;

/**
 * Fluent methods such as storeNumber or addItemsItem return this so calls can be chained, while
 * the setX methods return nothing.
 */
public class CreatePurchaseOrderMDTO implements Parcelable
{
    public static final String SERIALIZED_NAME_AUTOMATIC_OFFERS_ONLY = "automaticOffersOnly";
    @SerializedName("automaticOffersOnly")
    private Boolean automaticOffersOnly;

    public static final String SERIALIZED_NAME_ITEMS = "items";
    @SerializedName("items")
    private List<PurchaseOrderItemMDTO> items;

    public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
    @SerializedName("storeNumber")
    private Integer storeNumber;

    public static final String SERIALIZED_NAME_SUBORDERS = "suborders";
    @SerializedName("suborders")
    private Map<String, SuborderMDTO> suborders;

    public CreatePurchaseOrderMDTO()
    {
        super();
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Registered with Gson, this factory routes only this class and its subclasses to the custom
     * adapter.
     */
    public static class CustomTypeAdapterFactory implements
            TypeAdapterFactory
    {

        @SuppressWarnings ("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
        {
            // Returning null makes Gson fall through to the other factories for every unrelated
            // type.
            if (!CreatePurchaseOrderMDTO.class.isAssignableFrom(type.getRawType()))
            {
                return null; // this class only serializes 'CreatePurchaseOrderMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory when it looks up the adapter, so the delegate
            // is the next one Gson would choose and the lookup does not come back here.
            final TypeAdapter<CreatePurchaseOrderMDTO> thisAdapter = gson.getDelegateAdapter(this,
                                                                                             TypeToken.get(CreatePurchaseOrderMDTO.class));

            // nullSafe lets JSON null map to a null object and back without reaching the wrapped
            // adapter.
            return (TypeAdapter<T>) new CreatePurchaseOrderMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    /**
     * Reads values in the exact order writeToParcel wrote them: storeNumber, suborders, items,
     * automaticOffersOnly. Swapping any two would cast a value into the wrong field. The class
     * loaders passed in let the map and list contents be rebuilt as their element types.
     */
    public CreatePurchaseOrderMDTO(Parcel in)
    {
        storeNumber = (Integer) in.readValue(null);
        suborders = (Map<String, SuborderMDTO>) in.readValue(SuborderMDTO.class.getClassLoader());
        items = (List<PurchaseOrderItemMDTO>) in.readValue(PurchaseOrderItemMDTO.class.getClassLoader());
        automaticOffersOnly = (Boolean) in.readValue(null);
    }

    public static final Parcelable.Creator<CreatePurchaseOrderMDTO> CREATOR = new ParcelCreatorFactory(13);

    public static CreatePurchaseOrderMDTO fromJson(String jsonString) throws IOException
    {
        return JSON.getGson().fromJson(jsonString, CreatePurchaseOrderMDTO.class);
    }

    /**
     * Creates the list on first use, so adding to an object whose items are null starts a
     * one-element list and does not fail.
     */
    public CreatePurchaseOrderMDTO addItemsItem(PurchaseOrderItemMDTO itemsItem)
    {
        if (this.items == null)
        {
            this.items = new ArrayList<>();
        }
        this.items.add(itemsItem);
        return this;
    }

    public CreatePurchaseOrderMDTO automaticOffersOnly(Boolean automaticOffersOnly)
    {
        this.automaticOffersOnly = automaticOffersOnly;
        return this;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Comparing with getClass, not instanceof, means a subclass instance never equals a base
        // instance even when all four fields match.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        CreatePurchaseOrderMDTO createPurchaseOrderMDTO = (CreatePurchaseOrderMDTO) o;
        return Objects.equals(this.storeNumber, createPurchaseOrderMDTO.storeNumber) &&
               Objects.equals(this.suborders, createPurchaseOrderMDTO.suborders) &&
               Objects.equals(this.items, createPurchaseOrderMDTO.items) &&
               Objects.equals(this.automaticOffersOnly, createPurchaseOrderMDTO.automaticOffersOnly);
    }

    @jakarta.annotation.Nullable

    public Boolean getAutomaticOffersOnly()
    {
        return automaticOffersOnly;
    }

    /**
     * The size limit is only an annotation and is checked only where Jakarta validation runs on
     * this object. Neither the setters nor this getter enforce it.
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.Valid
    @jakarta.validation.constraints.Size(max = 100000)
    public List<PurchaseOrderItemMDTO> getItems()
    {
        return items;
    }

    @jakarta.annotation.Nullable

    public Integer getStoreNumber()
    {
        return storeNumber;
    }

    @jakarta.annotation.Nullable
    @jakarta.validation.Valid
    public Map<String, SuborderMDTO> getSuborders()
    {
        return suborders;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(storeNumber, suborders, items, automaticOffersOnly);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this object.
     */
    public CreatePurchaseOrderMDTO items(List<PurchaseOrderItemMDTO> items)
    {
        this.items = items;
        return this;
    }

    /**
     * Creates the map on first use. A repeated key replaces the earlier suborder under that key.
     */
    public CreatePurchaseOrderMDTO putSubordersItem(String key,
                                                    SuborderMDTO subordersItem)
    {
        if (this.suborders == null)
        {
            this.suborders = new HashMap<>();
        }
        this.suborders.put(key, subordersItem);
        return this;
    }

    public void setAutomaticOffersOnly(Boolean automaticOffersOnly)
    {
        this.automaticOffersOnly = automaticOffersOnly;
    }

    public void setItems(List<PurchaseOrderItemMDTO> items)
    {
        this.items = items;
    }

    public void setStoreNumber(Integer storeNumber)
    {
        this.storeNumber = storeNumber;
    }

    public void setSuborders(Map<String, SuborderMDTO> suborders)
    {
        this.suborders = suborders;
    }

    public CreatePurchaseOrderMDTO storeNumber(Integer storeNumber)
    {
        this.storeNumber = storeNumber;
        return this;
    }

    public CreatePurchaseOrderMDTO suborders(Map<String, SuborderMDTO> suborders)
    {
        this.suborders = suborders;
        return this;
    }

    /**
     * Convert the instance into JSON string.
     *
     * @return JSON string
     */
    public String toJson()
    {
        return JSON.getGson().toJson(this);
    }

    /**
     * Nested values are passed through toIndentedString, so their own line breaks stay inside this
     * block's indentation.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("class CreatePurchaseOrderMDTO {\n");
        sb.append("    storeNumber: ").append(toIndentedString(storeNumber)).append("\n");
        sb.append("    suborders: ").append(toIndentedString(suborders)).append("\n");
        sb.append("    items: ").append(toIndentedString(items)).append("\n");
        sb.append("    automaticOffersOnly: ").append(toIndentedString(automaticOffersOnly)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o)
    {
        // A null field prints as the word null instead of throwing.
        if (o == null)
        {
            return "null";
        }
        // Every newline gains four spaces after it, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
    public static void validateJsonElement(JsonElement jsonElement) throws IOException
    {
        if (jsonElement == null)
        {
            // A null element throws only when the required-key set is not empty.
            if (!CreatePurchaseOrderMDTO.openapiRequiredFields.isEmpty())
            {
                throw new IllegalArgumentException(String.format(Locale.ROOT, "The required field(s) %s in CreatePurchaseOrderMDTO is not found in the empty JSON string", CreatePurchaseOrderMDTO.openapiRequiredFields.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // A missing items key and an explicit JSON null both skip validation, because the field is
        // optional.
        if (jsonObj.get("items") != null && !jsonObj.get("items").isJsonNull())
        {
            JsonArray jsonArrayitems = jsonObj.getAsJsonArray("items");
            if (jsonArrayitems != null)
            {
                if (!jsonObj.get("items").isJsonArray())
                {
                    throw new IllegalArgumentException(String.format(Locale.ROOT, "Expected the field `items` to be an array in the JSON string but got `%s`", jsonObj.get("items").toString()));
                }

                // validate the optional field `items` (array)
                for (int i = 0; i < jsonArrayitems.size(); i++)
                {
                    // Each array element is checked by the item type's own validator, so one bad
                    // item fails the whole request.
                    PurchaseOrderItemMDTO.validateJsonElement(jsonArrayitems.get(i));
                }
            }
        }
    }
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        // The write order here fixes the read order in the Parcel constructor. writeValue stores a
        // type tag with each value, so null fields also round-trip.
        dest.writeValue(storeNumber);
        dest.writeValue(suborders);
        dest.writeValue(items);
        dest.writeValue(automaticOffersOnly);
    }

    /**
     * Runs once when the class loads, before any validation can read these sets.
     */
    static
    {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        // Holds three JSON keys, and automaticOffersOnly is not added here directly.
        openapiFields.add("storeNumber");
        openapiFields.add("suborders");
        openapiFields.add("items");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = ApiSetUtils.addToSet(openapiFields, "automaticOffersOnly");
    }
}

package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Response body that carries a list of orders. Parceling, equality and JSON all go through the
 * single orders field.
 */
public class ReceiptListResponseMDTO implements Parcelable
{
    @SerializedName(SERIALIZED_NAME_ORDERS)
    private List<OrderMDTO> orders;

    public static final String SERIALIZED_NAME_ORDERS = "orders";

    public static final Parcelable.Creator<ReceiptListResponseMDTO> CREATOR = new CreatorFactory(50);

    public ReceiptListResponseMDTO()
    {
    }

    /**
     * Stores the caller's list itself, not a copy. A later addOrdersItem call appends to that same
     * list, and throws if the list is fixed-size or read-only.
     */
    public ReceiptListResponseMDTO orders(List<OrderMDTO> orders)
    {

        this.orders = orders;
        return this;
    }

    public ReceiptListResponseMDTO addOrdersItem(OrderMDTO ordersItem)
    {
        // The list is created on first add, so a response built with the no-argument constructor
        // can be filled item by item. Until then orders stays null.
        if (this.orders == null)
        {
            this.orders = new ArrayList<>();
        }
        this.orders.add(ordersItem);
        return this;
    }

    /**
     * Get orders
     *
     * @return orders
     **/
    @Nullable
    @Valid
    public List<OrderMDTO> getOrders()
    {
        return orders;
    }

    public void setOrders(List<OrderMDTO> orders)
    {
        this.orders = orders;
    }


    /**
     * Return true if this ReceiptListResponse object is equal to o.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // getClass is used instead of instanceof, so a subclass instance never equals a plain
        // instance and equals stays symmetric.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        ReceiptListResponseMDTO receiptListResponse = (ReceiptListResponseMDTO) o;
        return Objects.equals(this.orders, receiptListResponse.orders);
    }

    @Override
    public int hashCode()
    {
        // Uses the same single field as equals, so equal responses hash alike. A null list hashes
        // to 31 * 1 + 0 = 31.
        return Objects.hash(orders);
    }


    @Override
    public String toString()
    {

        String sb = "class ReceiptListResponseMDTO {\n" +
                "    orders: " + toIndentedString(orders) + "\n" +
                "}";
        return sb;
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
        // Indents nested output under its label, e.g. "[a]\n[b]" becomes "[a]\n    [b]".
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Written as a tagged value so that null survives the round trip. The Parcel constructor
        // must read it back at the same position.
        out.writeValue(orders);
    }

    public ReceiptListResponseMDTO(Parcel in)
    {
        // The OrderMDTO class loader lets the parcel rebuild list elements of that app type.
        orders = (List<OrderMDTO>) in.readValue(OrderMDTO.class.getClassLoader());
    }


    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static
    {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "orders");

    }


    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException
    {
        if (jsonElement == null)
        {
            if (!ReceiptListResponseMDTO.openapiRequiredFields.isEmpty())
            { // has required fields but JSON element is null
                throw new IllegalArgumentException(MessageFormatter.appendThree("The required field(s) ", ReceiptListResponseMDTO.openapiRequiredFields.toString(), " in ReceiptListResponseMDTO is not found in the empty JSON string"));
            }
        }

        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // An absent key and an explicit JSON null are both accepted, since orders is optional
        // here.
        if ((jsonObj.get("orders") != null && !jsonObj.get("orders").isJsonNull()))
        {
            JsonArray jsonArrayorders = jsonObj.getAsJsonArray("orders");
            if (jsonArrayorders != null)
            {
                // ensure the json data is an array
                if (!jsonObj.get("orders").isJsonArray())
                {
                    throw new IllegalArgumentException(MessageFormatter.appendThree("Expected the field `orders` to be an array in the JSON string but got `", jsonObj.get("orders").toString(), "`"));
                }

                // validate the optional field `orders` (array)
                for (int i = 0; i < jsonArrayorders.size(); i++)
                {
                    // Each element is checked with OrderMDTO's own rules, in list order. The first
                    // failing element ends the loop with its exception.
                    OrderMDTO.validateJsonElement(jsonArrayorders.get(i));
                }
            }
        }
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory
    {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
        {
            // Returning null tells Gson this factory does not handle the type, so Gson moves on to
            // its next factory.
            if (!ReceiptListResponseMDTO.class.isAssignableFrom(type.getRawType()))
            {
                return null; // this class only serializes 'ReceiptListResponse' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // The delegate skips this factory, so the wrapping adapter does not recurse into
            // itself.
            final TypeAdapter<ReceiptListResponseMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(ReceiptListResponseMDTO.class));

            // nullSafe turns JSON null into a null object, and back, without calling the wrapped
            // adapter.
            return (TypeAdapter<T>) new ReceiptListResponseMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    /**
     * Create an instance of ReceiptListResponse given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of ReceiptListResponse
     */
    public static ReceiptListResponseMDTO fromJson(String jsonString) throws IOException
    {
        // Gson returns null for a null input string instead of throwing.
        return JSON.getGson().fromJson(jsonString, ReceiptListResponseMDTO.class);
    }

    /**
     * Convert an instance of ReceiptListResponse to an JSON string
     *
     * @return JSON string
     */
    public String toJson()
    {
        return JSON.getGson().toJson(this);
    }
}

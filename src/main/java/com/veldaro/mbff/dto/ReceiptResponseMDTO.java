package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * ReceiptResponse
 */
public class ReceiptResponseMDTO implements Parcelable
{
    /**
     * Wraps a single order, which the schema marks as required.
     */
    @SerializedName(SERIALIZED_NAME_ORDER)
    private OrderMDTO order;

    public static final String SERIALIZED_NAME_ORDER = "order";

    public static final Parcelable.Creator<ReceiptResponseMDTO> CREATOR = new CreatorFactory(58);

    public ReceiptResponseMDTO()
    {
    }

    /**
     * Stores the reference as given, with no null check. The required order is enforced only by
     * validation.
     */
    public ReceiptResponseMDTO order(OrderMDTO order)
    {

        this.order = order;
        return this;
    }

    /**
     * Get order
     *
     * @return order
     **/
    @Nonnull
    @NotNull
    @Valid
    public OrderMDTO getOrder()
    {
        return order;
    }

    public void setOrder(OrderMDTO order)
    {
        this.order = order;
    }


    /**
     * Return true if this ReceiptResponse object is equal to o.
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
        ReceiptResponseMDTO receiptResponse = (ReceiptResponseMDTO) o;
        // Delegates to OrderMDTO.equals, so two responses are equal exactly when their orders are.
        return Objects.equals(this.order, receiptResponse.order);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(order);
    }


    @Override
    public String toString()
    {

        String sb = "class ReceiptResponseMDTO {\n" +
                "    order: " + toIndentedString(order) + "\n" +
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
        out.writeValue(order);
    }

    public ReceiptResponseMDTO(Parcel in)
    {
        // Reads the order back with the OrderMDTO loader. Because it was written with writeValue,
        // a null order round-trips as null.
        order = (OrderMDTO) in.readValue(OrderMDTO.class.getClassLoader());
    }


    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static
    {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "order");
        // HashSet.add ignores duplicates, so "order" appears once in the required set however many
        // times it is added.
        openapiRequiredFields.add("order");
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
            if (!ReceiptResponseMDTO.openapiRequiredFields.isEmpty())
            { // has required fields but JSON element is null
                throw new IllegalArgumentException(MessageFormatter.appendThree("The required field(s) ", ReceiptResponseMDTO.openapiRequiredFields.toString(), " in ReceiptResponseMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredFieldName : ReceiptResponseMDTO.openapiRequiredFields)
        {
            // A non-object element throws IllegalStateException here. A key set to JSON null
            // passes this presence check, because get returns JsonNull rather than null, and goes
            // on to the order check below.
            if (jsonElement.getAsJsonObject().get(requiredFieldName) == null)
            {
                throw new IllegalArgumentException(MessageFormatter.appendFour("The required field `", requiredFieldName, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        // validate the required field `order`
        OrderMDTO.validateJsonElement(jsonElement.getAsJsonObject().get("order"));

    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory
    {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
        {
            // Returning null lets Gson fall through to its next factory for any type outside this
            // hierarchy.
            if (!ReceiptResponseMDTO.class.isAssignableFrom(type.getRawType()))
            {
                return null; // this class only serializes 'ReceiptResponse' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // The delegate skips this factory, so wrapping it cannot recurse back into this create
            // call.
            final TypeAdapter<ReceiptResponseMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(ReceiptResponseMDTO.class));

            // nullSafe handles JSON null before ReceiptResponseAdapter is reached, in both
            // directions.
            return (TypeAdapter<T>) new ReceiptResponseAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    /**
     * Create an instance of ReceiptResponse given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of ReceiptResponse
     */
    public static ReceiptResponseMDTO fromJson(String jsonString) throws IOException
    {
        // Gson returns null for a null input string instead of throwing.
        return JSON.getGson().fromJson(jsonString, ReceiptResponseMDTO.class);
    }

    /**
     * Convert an instance of ReceiptResponse to an JSON string
     *
     * @return JSON string
     */
    public String toJson()
    {
        return JSON.getGson().toJson(this);
    }
}

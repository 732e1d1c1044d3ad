package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nullable;
import jakarta.validation.constraints.DecimalMax;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * ReceiptMDTO
 */
public class ReceiptMDTO implements Parcelable
{
    /**
     * All five amounts are boxed Double, so each can be null, meaning not sent, which is distinct
     * from 0.0.
     */
    @SerializedName(SERIALIZED_NAME_ITEM_TOTAL)
    private Double itemTotal;

    @SerializedName(SERIALIZED_NAME_SAVINGS)
    private Double savings;

    @SerializedName(SERIALIZED_NAME_SUB_TOTAL)
    private Double subTotal;

    @SerializedName(SERIALIZED_NAME_TAX)
    private Double tax;

    @SerializedName(SERIALIZED_NAME_TOTAL)
    private Double total;

    public static final String SERIALIZED_NAME_ITEM_TOTAL = "itemTotal";

    public static final String SERIALIZED_NAME_SAVINGS = "savings";

    public static final String SERIALIZED_NAME_SUB_TOTAL = "subTotal";

    public static final String SERIALIZED_NAME_TAX = "tax";

    public static final String SERIALIZED_NAME_TOTAL = "total";

    public static final Parcelable.Creator<ReceiptMDTO> CREATOR = new CreatorFactory(54);

    public ReceiptMDTO()
    {
    }

    /**
     * Fluent setter that returns this, so several amounts can be chained on one new receipt.
     */
    public ReceiptMDTO itemTotal(Double itemTotal)
    {

        this.itemTotal = itemTotal;
        return this;
    }

    /**
     * Get itemTotal
     *
     * @return itemTotal
     **/
    @Nullable
    public Double getItemTotal()
    {
        return itemTotal;
    }

    public void setItemTotal(Double itemTotal)
    {
        this.itemTotal = itemTotal;
    }


    public ReceiptMDTO savings(Double savings)
    {

        this.savings = savings;
        return this;
    }

    /**
     * Get savings
     *
     * @return savings
     **/
    @Nullable
    @DecimalMax("0.0")
    public Double getSavings()
    {
        return savings;
    }

    /**
     * Bean validation caps savings at 0.0 through the getter, so a discount is expected as zero or
     * a negative amount. This setter itself accepts any value, positives included.
     */
    public void setSavings(Double savings)
    {
        this.savings = savings;
    }


    public ReceiptMDTO subTotal(Double subTotal)
    {

        this.subTotal = subTotal;
        return this;
    }

    /**
     * Get subTotal
     *
     * @return subTotal
     **/
    @Nullable
    public Double getSubTotal()
    {
        return subTotal;
    }

    public void setSubTotal(Double subTotal)
    {
        this.subTotal = subTotal;
    }


    public ReceiptMDTO tax(Double tax)
    {

        this.tax = tax;
        return this;
    }

    /**
     * Get tax
     *
     * @return tax
     **/
    @Nullable
    public Double getTax()
    {
        return tax;
    }

    public void setTax(Double tax)
    {
        this.tax = tax;
    }


    public ReceiptMDTO total(Double total)
    {

        this.total = total;
        return this;
    }

    /**
     * Get total
     *
     * @return total
     **/
    @Nullable
    public Double getTotal()
    {
        return total;
    }

    public void setTotal(Double total)
    {
        this.total = total;
    }


    /**
     * Return true if this Receipt object is equal to o.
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
        ReceiptMDTO receipt = (ReceiptMDTO) o;
        // Amounts are compared with Double.equals, so NaN equals NaN while 0.0 and -0.0 differ,
        // unlike with ==.
        return Objects.equals(this.itemTotal, receipt.itemTotal) &&
                Objects.equals(this.savings, receipt.savings) &&
                Objects.equals(this.subTotal, receipt.subTotal) &&
                Objects.equals(this.tax, receipt.tax) &&
                Objects.equals(this.total, receipt.total);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same five fields as equals, so receipts that are equal hash alike.
        return Objects.hash(itemTotal, savings, subTotal, tax, total);
    }


    @Override
    public String toString()
    {

        String sb = "class ReceiptMDTO {\n" +
                "    itemTotal: " + toIndentedString(itemTotal) + "\n" +
                "    savings: " + toIndentedString(savings) + "\n" +
                "    subTotal: " + toIndentedString(subTotal) + "\n" +
                "    tax: " + toIndentedString(tax) + "\n" +
                "    total: " + toIndentedString(total) + "\n" +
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
        // The five values are written in a fixed order and the Parcel constructor reads them in
        // that exact order. Reordering either side swaps amounts, e.g. tax would land in subTotal.
        out.writeValue(itemTotal);
        out.writeValue(savings);
        out.writeValue(subTotal);
        out.writeValue(tax);
        out.writeValue(total);
    }

    public ReceiptMDTO(Parcel in)
    {
        // A null loader is enough here because Double is a platform type. A null amount comes back
        // as null.
        itemTotal = (Double) in.readValue(null);
        savings = (Double) in.readValue(null);
        subTotal = (Double) in.readValue(null);
        tax = (Double) in.readValue(null);
        total = (Double) in.readValue(null);
    }


    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static
    {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        // total is not added here. It is passed to the helper below as the required key.
        openapiFields.add("itemTotal");
        openapiFields.add("savings");
        openapiFields.add("subTotal");
        openapiFields.add("tax");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "total");

    }


    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException
    {
        // A non-object element makes getAsJsonObject throw IllegalStateException, and each
        // required key must be present in the object.
        if (jsonElement == null)
        {
            if (!ReceiptMDTO.openapiRequiredFields.isEmpty())
            { // has required fields but JSON element is null
                throw new IllegalArgumentException(MessageFormatter.appendThree("The required field(s) ", ReceiptMDTO.openapiRequiredFields.toString(), " in ReceiptMDTO is not found in the empty JSON string"));
            }
        }

        // fails if the element is not a JSON object
        jsonElement.getAsJsonObject();
        for (String requiredField : ReceiptMDTO.openapiRequiredFields)
        {
            if (jsonElement.getAsJsonObject().get(requiredField) == null)
            {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
            }
        }
    }

    /**
     * Create an instance of Receipt given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of Receipt
     */
    public static ReceiptMDTO fromJson(String jsonString) throws IOException
    {
        // Gson returns null for a null input string instead of throwing.
        return JSON.getGson().fromJson(jsonString, ReceiptMDTO.class);
    }

    /**
     * Convert an instance of Receipt to an JSON string
     *
     * @return JSON string
     */
    public String toJson()
    {
        // Null amounts are left out of the output unless the shared Gson instance is set to
        // serialize nulls.
        return JSON.getGson().toJson(this);
    }
}

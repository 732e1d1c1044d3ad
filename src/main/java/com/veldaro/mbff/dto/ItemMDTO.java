/*
 * Holds one order line item as a mutable data object and moves it between three forms: JSON
 * through Gson, an Android Parcel, and a readable debug string. Callers fill it with the chained
 * methods that return this or with the plain setters, then call toJson or writeToParcel. Incoming
 * JSON can be checked with validateJsonElement before it is bound. That check reads the static
 * name sets built at class load and calls the nested types' own validators. The Parcel constructor
 * must read values in exactly the order writeToParcel writes them, because the Parcel carries no
 * field names.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.LoyaltyDtoParcelCreator;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * ItemMDTO
 */

public class ItemMDTO implements Parcelable
{
    public static final String SERIALIZED_NAME_SUBORDER_ID = "suborderId";

    @SerializedName(SERIALIZED_NAME_SUBORDER_ID)
    private Integer suborderId;

    public static final String SERIALIZED_NAME_CONDIMENTS = "condiments";
    @SerializedName(SERIALIZED_NAME_CONDIMENTS)
    private List<CondimentMDTO> condiments;

    public static final String SERIALIZED_NAME_QUANTITY = "quantity";
    @SerializedName(SERIALIZED_NAME_QUANTITY)
    private BigDecimal quantity;

    public static final String SERIALIZED_NAME_UNDISCOUNTED_PRICE = "undiscountedPrice";
    @SerializedName(SERIALIZED_NAME_UNDISCOUNTED_PRICE)
    private BigDecimal undiscountedPrice;

    public static final String SERIALIZED_NAME_CONTENT_PROVIDER_IMAGE_U_R_L = "contentProviderImageURL";
    @SerializedName(SERIALIZED_NAME_CONTENT_PROVIDER_IMAGE_U_R_L)
    private String contentProviderImageURL;

    public static final String SERIALIZED_NAME_HIGHEST_PRIORITY_SPECIAL_DISCOUNT = "highestPrioritySpecialDiscount";
    @SerializedName(SERIALIZED_NAME_HIGHEST_PRIORITY_SPECIAL_DISCOUNT)
    private HighestPrioritySpecialDiscountMDTO highestPrioritySpecialDiscount;

    public static final String SERIALIZED_NAME_DISCOUNTS = "discounts";
    @SerializedName(SERIALIZED_NAME_DISCOUNTS)
    private Map<String, ItemDiscountMDTO> discounts;

    public static final String SERIALIZED_NAME_ITEM_EVENT = "itemEvent";
    @SerializedName(SERIALIZED_NAME_ITEM_EVENT)
    private ItemEventMDTO itemEvent;

    public static final String SERIALIZED_NAME_SUBITEM = "subitem";
    @SerializedName(SERIALIZED_NAME_SUBITEM)
    private SubItemMDTO subitem;

    public static final String SERIALIZED_NAME_LINE_NUMBER = "lineNumber";
    @SerializedName(SERIALIZED_NAME_LINE_NUMBER)
    private Integer lineNumber;

    public static final String SERIALIZED_NAME_DESCRIPTION = "description";
    @SerializedName(SERIALIZED_NAME_DESCRIPTION)
    private String description;

    public static final String SERIALIZED_NAME_PRICE_UPDATED = "priceUpdated";
    @SerializedName(SERIALIZED_NAME_PRICE_UPDATED)
    private Boolean priceUpdated;

    public static final String SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID = "retailModifiedItemId";
    @SerializedName(SERIALIZED_NAME_RETAIL_MODIFIED_ITEM_ID)
    private Long retailModifiedItemId;

    public static final String SERIALIZED_NAME_ITEM_SOURCE = "itemSource";
    @SerializedName(SERIALIZED_NAME_ITEM_SOURCE)
    private String itemSource;

    public static final String SERIALIZED_NAME_BARCODE = "barcode";
    @SerializedName(SERIALIZED_NAME_BARCODE)
    private String barcode;

    public static final String SERIALIZED_NAME_IMAGE_NAME = "imageName";
    @SerializedName(SERIALIZED_NAME_IMAGE_NAME)
    private String imageName;

    public static final String SERIALIZED_NAME_DISCOUNT_AMOUNT = "discountAmount";
    @SerializedName(SERIALIZED_NAME_DISCOUNT_AMOUNT)
    private BigDecimal discountAmount;

    public static final String SERIALIZED_NAME_RECEIPT_TEXT = "receiptText";
    @SerializedName(SERIALIZED_NAME_RECEIPT_TEXT)
    private String receiptText;

    public static final String SERIALIZED_NAME_TOTAL_PRICE = "totalPrice";
    @SerializedName(SERIALIZED_NAME_TOTAL_PRICE)
    private BigDecimal totalPrice;

    public static final String SERIALIZED_NAME_DISCOUNT_TEXT = "discountText";
    @SerializedName(SERIALIZED_NAME_DISCOUNT_TEXT)
    private String discountText;

    /**
     * Declared explicitly because the class also has a Parcel constructor, and Java would
     * otherwise provide no no-argument constructor for Gson or plain callers to use.
     */
    public ItemMDTO()
    {
    }

    /**
     * Sets the field and returns this, so calls can be chained, as in new
     * ItemMDTO().quantity(q).totalPrice(t); the void setter below stores the same field without
     * chaining.
     */
    public ItemMDTO suborderId( Integer suborderId )
    {
        this.suborderId = suborderId;
        return this;
    }

    /**
     * Get suborderId
     *
     * @return suborderId
     */
    @jakarta.annotation.Nullable


    public Integer getSuborderId()
    {
        return suborderId;
    }


    public void setSuborderId( Integer suborderId )
    {
        this.suborderId = suborderId;
    }


    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up in this item.
     */
    public ItemMDTO condiments( List<CondimentMDTO> condiments )
    {
        this.condiments = condiments;
        return this;
    }

    /**
     * Appends one condiment, creating the list on first use; on an item whose condiments field is
     * null, two calls leave a list of size two.
     */
    public ItemMDTO addCondimentsItem( CondimentMDTO condimentsItem )
    {
        // A new item, or one read from JSON without a condiments key, holds null here, so the list
        // has to be created before add is called.
        if( this.condiments == null )
        {
            // The list is only created in this method, so an item that never receives a condiment
            // keeps null rather than an empty list, and equals treats null and empty as different.
            this.condiments = new ArrayList<>();
        }
        this.condiments.add( condimentsItem );
        return this;
    }

    /**
     * Get condiments
     * 
     * @return condiments
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.Valid
    @jakarta.validation.constraints.Size(max = 100000)

    public List<CondimentMDTO> getCondiments()
    {
        return condiments;
    }


    public void setCondiments( List<CondimentMDTO> condiments )
    {
        this.condiments = condiments;
    }


    /**
     * Quantity is a BigDecimal, so fractional amounts such as 1.5 keep their exact decimal value.
     */
    public ItemMDTO quantity( BigDecimal quantity )
    {
        this.quantity = quantity;
        return this;
    }

    /**
     * Quantity of this Item.
     * 
     * @return quantity
     */
    @jakarta.annotation.Nonnull
    @jakarta.validation.Valid
    @jakarta.validation.constraints.NotNull

    public BigDecimal getQuantity()
    {
        return quantity;
    }


    /**
     * The getter is marked Nonnull and NotNull, but this setter accepts null; only a validator
     * that reads those annotations would reject it.
     */
    public void setQuantity( BigDecimal quantity )
    {
        this.quantity = quantity;
    }


    public ItemMDTO undiscountedPrice( BigDecimal undiscountedPrice )
    {
        this.undiscountedPrice = undiscountedPrice;
        return this;
    }

    /**
     * totalPrice of this item, before discounts.
     *
     * @return undiscountedPrice
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.Valid


    public BigDecimal getUndiscountedPrice()
    {
        return undiscountedPrice;
    }


    public void setUndiscountedPrice( BigDecimal undiscountedPrice )
    {
        this.undiscountedPrice = undiscountedPrice;
    }


    public ItemMDTO contentProviderImageURL( String contentProviderImageURL )
    {
        this.contentProviderImageURL = contentProviderImageURL;
        return this;
    }

    /**
     * Get contentProviderImageURL
     * 
     * @return contentProviderImageURL
     */
    @jakarta.annotation.Nullable

    public String getContentProviderImageURL()
    {
        return contentProviderImageURL;
    }


    public void setContentProviderImageURL( String contentProviderImageURL )
    {
        this.contentProviderImageURL = contentProviderImageURL;
    }


    public ItemMDTO highestPrioritySpecialDiscount( HighestPrioritySpecialDiscountMDTO highestPrioritySpecialDiscount )
    {
        this.highestPrioritySpecialDiscount = highestPrioritySpecialDiscount;
        return this;
    }

    /**
     * Get highestPrioritySpecialDiscount
     *
     * @return highestPrioritySpecialDiscount
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.Valid


    public HighestPrioritySpecialDiscountMDTO getHighestPrioritySpecialDiscount()
    {
        return highestPrioritySpecialDiscount;
    }


    public void setHighestPrioritySpecialDiscount( HighestPrioritySpecialDiscountMDTO highestPrioritySpecialDiscount )
    {
        this.highestPrioritySpecialDiscount = highestPrioritySpecialDiscount;
    }


    public ItemMDTO discounts( Map<String, ItemDiscountMDTO> discounts )
    {
        this.discounts = discounts;
        return this;
    }

    /**
     * Adds or replaces one discount under the given key, creating the map on first use.
     */
    public ItemMDTO putDiscountsItem( String key, ItemDiscountMDTO discountsItem )
    {
        if( this.discounts == null )
        {
            this.discounts = new HashMap<>();
        }
        // HashMap.put replaces any earlier entry, so a second call with the same key leaves a
        // single entry holding the newer discount.
        this.discounts.put( key, discountsItem );
        return this;
    }

    /**
     * Get discounts
     * 
     * @return discounts
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.Valid

    public Map<String, ItemDiscountMDTO> getDiscounts()
    {
        return discounts;
    }


    public void setDiscounts( Map<String, ItemDiscountMDTO> discounts )
    {
        this.discounts = discounts;
    }


    public ItemMDTO itemEvent( ItemEventMDTO itemEvent )
    {
        this.itemEvent = itemEvent;
        return this;
    }

    /**
     * Get itemEvent
     * 
     * @return itemEvent
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.Valid

    public ItemEventMDTO getItemEvent()
    {
        return itemEvent;
    }


    public void setItemEvent( ItemEventMDTO itemEvent )
    {
        this.itemEvent = itemEvent;
    }


    public ItemMDTO subitem( SubItemMDTO subitem )
    {
        this.subitem = subitem;
        return this;
    }

    /**
     * Get subitem
     * 
     * @return subitem
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.Valid

    public SubItemMDTO getSubitem()
    {
        return subitem;
    }


    public void setSubitem( SubItemMDTO subitem )
    {
        this.subitem = subitem;
    }


    public ItemMDTO lineNumber( Integer lineNumber )
    {
        this.lineNumber = lineNumber;
        return this;
    }

    /**
     * Line Number
     * 
     * @return lineNumber
     */
    @jakarta.annotation.Nullable

    public Integer getLineNumber()
    {
        return lineNumber;
    }


    public void setLineNumber( Integer lineNumber )
    {
        this.lineNumber = lineNumber;
    }


    public ItemMDTO description( String description )
    {
        this.description = description;
        return this;
    }

    /**
     * Get description
     * 
     * @return description
     */
    @jakarta.annotation.Nullable

    public String getDescription()
    {
        return description;
    }


    public void setDescription( String description )
    {
        this.description = description;
    }


    public ItemMDTO priceUpdated( Boolean priceUpdated )
    {
        this.priceUpdated = priceUpdated;
        return this;
    }

    /**
     * Flag indicating order item price was updated/changed
     * 
     * @return priceUpdated
     */
    @jakarta.annotation.Nullable

    public Boolean getPriceUpdated()
    {
        return priceUpdated;
    }


    public void setPriceUpdated( Boolean priceUpdated )
    {
        this.priceUpdated = priceUpdated;
    }


    /**
     * Stores the item id used first in equals, hashCode, toString and the Parcel layout.
     */
    public ItemMDTO retailModifiedItemId( Long retailModifiedItemId )
    {
        this.retailModifiedItemId = retailModifiedItemId;
        return this;
    }

    /**
     * Get retailModifiedItemId
     *
     * @return retailModifiedItemId
     */
    @jakarta.annotation.Nonnull
    @jakarta.validation.constraints.NotNull


    public Long getRetailModifiedItemId()
    {
        return retailModifiedItemId;
    }


    public void setRetailModifiedItemId( Long retailModifiedItemId )
    {
        this.retailModifiedItemId = retailModifiedItemId;
    }


    public ItemMDTO itemSource( String itemSource )
    {
        this.itemSource = itemSource;
        return this;
    }

    /**
     * Get itemSource
     *
     * @return itemSource
     */
    @jakarta.annotation.Nullable

    public String getItemSource()
    {
        return itemSource;
    }


    public void setItemSource( String itemSource )
    {
        this.itemSource = itemSource;
    }


    public ItemMDTO barcode( String barcode )
    {
        this.barcode = barcode;
        return this;
    }

    /**
     * Get barcode
     * 
     * @return barcode
     */
    @jakarta.annotation.Nullable

    public String getBarcode()
    {
        return barcode;
    }


    public void setBarcode( String barcode )
    {
        this.barcode = barcode;
    }


    public ItemMDTO imageName( String imageName )
    {
        this.imageName = imageName;
        return this;
    }

    /**
     * Get imageName
     * 
     * @return imageName
     */
    @jakarta.annotation.Nullable

    public String getImageName()
    {
        return imageName;
    }


    public void setImageName( String imageName )
    {
        this.imageName = imageName;
    }


    public ItemMDTO discountAmount( BigDecimal discountAmount )
    {
        this.discountAmount = discountAmount;
        return this;
    }

    /**
     * Get discountAmount
     * 
     * @return discountAmount
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.Valid

    public BigDecimal getDiscountAmount()
    {
        return discountAmount;
    }


    public void setDiscountAmount( BigDecimal discountAmount )
    {
        this.discountAmount = discountAmount;
    }


    public ItemMDTO receiptText( String receiptText )
    {
        this.receiptText = receiptText;
        return this;
    }

    /**
     * Short description of the item for display on a receipt
     * 
     * @return receiptText
     */
    @jakarta.annotation.Nullable

    public String getReceiptText()
    {
        return receiptText;
    }


    public void setReceiptText( String receiptText )
    {
        this.receiptText = receiptText;
    }


    /**
     * Total price after discounts; undiscountedPrice holds the amount before them, and the JSON
     * check treats totalPrice as required.
     */
    public ItemMDTO totalPrice( BigDecimal totalPrice )
    {
        this.totalPrice = totalPrice;
        return this;
    }

    /**
     * Total price of this Item.
     * 
     * @return totalPrice
     */
    @jakarta.annotation.Nonnull
    @jakarta.validation.Valid
    @jakarta.validation.constraints.NotNull

    public BigDecimal getTotalPrice()
    {
        return totalPrice;
    }


    public void setTotalPrice( BigDecimal totalPrice )
    {
        this.totalPrice = totalPrice;
    }


    public ItemMDTO discountText( String discountText )
    {
        this.discountText = discountText;
        return this;
    }

    /**
     * Get discountText
     *
     * @return discountText
     */
    @jakarta.annotation.Nullable

    public String getDiscountText()
    {
        return discountText;
    }


    public void setDiscountText( String discountText )
    {
        this.discountText = discountText;
    }


    /**
     * Two items are equal only when they are the same runtime class and every one of the twenty
     * fields matches under Objects.equals.
     */
    @Override
    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // an ItemMDTO, even when every field matches.
        if( o != null && getClass() == o.getClass() )
        {
            ItemMDTO itemMDTO = (ItemMDTO) o;
            // BigDecimal.equals also compares scale, so an item with totalPrice 2.0 and one with
            // totalPrice 2.00 are not equal; lists and maps are compared element by element
            // through their own equals.
            if( Objects.equals( retailModifiedItemId, itemMDTO.retailModifiedItemId )
                && Objects.equals( lineNumber, itemMDTO.lineNumber )
                && Objects.equals( receiptText, itemMDTO.receiptText )
                && Objects.equals( description, itemMDTO.description )
                && Objects.equals( imageName, itemMDTO.imageName )
                && Objects.equals( contentProviderImageURL, itemMDTO.contentProviderImageURL )
                && Objects.equals( discountText, itemMDTO.discountText )
                && Objects.equals( undiscountedPrice, itemMDTO.undiscountedPrice )
                && Objects.equals( discountAmount, itemMDTO.discountAmount )
                && Objects.equals( totalPrice, itemMDTO.totalPrice )
                && Objects.equals( quantity, itemMDTO.quantity )
                && Objects.equals( condiments, itemMDTO.condiments )
                && Objects.equals( discounts, itemMDTO.discounts )
                && Objects.equals( highestPrioritySpecialDiscount, itemMDTO.highestPrioritySpecialDiscount )
                && Objects.equals( itemSource, itemMDTO.itemSource )
                && Objects.equals( itemEvent, itemMDTO.itemEvent )
                && Objects.equals( suborderId, itemMDTO.suborderId )
                && Objects.equals( barcode, itemMDTO.barcode )
                && Objects.equals( priceUpdated, itemMDTO.priceUpdated )
                && Objects.equals( subitem, itemMDTO.subitem ) )
            {
                return true;
            }
        }
        return false;
    }


    @Override
    public int hashCode()
    {
        // Hashes the same twenty fields that equals compares, so equal items produce equal hash
        // codes and work as HashMap or HashSet keys.
        return Objects.hash( retailModifiedItemId, lineNumber, receiptText, description, imageName,
            contentProviderImageURL, discountText, undiscountedPrice, discountAmount, totalPrice, quantity,
            condiments, discounts, highestPrioritySpecialDiscount, itemSource, itemEvent, suborderId, barcode,
            priceUpdated, subitem );
    }


  /**
   * Create an instance of ItemMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of ItemMDTO
   * @throws IOException if the JSON string is invalid with respect to ItemMDTO
   */
  public static ItemMDTO fromJson(String jsonString) throws IOException {
    // Binds through the Gson returned by JSON.getGson(), so any adapters registered on that
    // instance, such as CustomTypeAdapterFactory, take part in reading.
    return JSON.getGson().fromJson(jsonString, ItemMDTO.class);
  }

    /**
     * Convert an instance of ItemMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        // Serialises with the same Gson as fromJson, so the two methods agree on key names and on
        // adapter handling.
        return JSON.getGson().toJson(this);
    }


    /**
     * Returns the string presentation of the object
     * @return String presentation of the object
     */
    @Override
    public String toString()
    {
        // Lists the fields in the same order used by equals and the Parcel layout, one per line,
        // inside a "class ItemMDTO {" header and a closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append( "class ItemMDTO {\n" );
        sb.append( "    retailModifiedItemId: " ).append( toIndentedString( retailModifiedItemId ) ).append( "\n" );
        sb.append( "    lineNumber: " ).append( toIndentedString( lineNumber ) ).append( "\n" );
        sb.append( "    receiptText: " ).append( toIndentedString( receiptText ) ).append( "\n" );
        sb.append( "    description: " ).append( toIndentedString( description ) ).append( "\n" );
        sb.append( "    imageName: " ).append( toIndentedString( imageName ) ).append( "\n" );
        sb.append( "    contentProviderImageURL: " ).append( toIndentedString( contentProviderImageURL ) ).append( "\n" );
        sb.append( "    discountText: " ).append( toIndentedString( discountText ) ).append( "\n" );
        sb.append( "    undiscountedPrice: " ).append( toIndentedString( undiscountedPrice ) ).append( "\n" );
        sb.append( "    discountAmount: " ).append( toIndentedString( discountAmount ) ).append( "\n" );
        sb.append( "    totalPrice: " ).append( toIndentedString( totalPrice ) ).append( "\n" );
        sb.append( "    quantity: " ).append( toIndentedString( quantity ) ).append( "\n" );
        sb.append( "    condiments: " ).append( toIndentedString( condiments ) ).append( "\n" );
        sb.append( "    discounts: " ).append( toIndentedString( discounts ) ).append( "\n" );
        sb.append( "    highestPrioritySpecialDiscount: " ).append( toIndentedString( highestPrioritySpecialDiscount ) ).append( "\n" );
        sb.append( "    itemSource: " ).append( toIndentedString( itemSource ) ).append( "\n" );
        sb.append( "    itemEvent: " ).append( toIndentedString( itemEvent ) ).append( "\n" );
        sb.append( "    suborderId: " ).append( toIndentedString( suborderId ) ).append( "\n" );
        sb.append( "    barcode: " ).append( toIndentedString( barcode ) ).append( "\n" );
        sb.append( "    priceUpdated: " ).append( toIndentedString( priceUpdated ) ).append( "\n" );
        sb.append( "    subitem: " ).append( toIndentedString( subitem ) ).append( "\n" );
        sb.append( "}" );
        return sb.toString();
    }


    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString( Object o )
    {
        // A null field prints as the word null instead of throwing NullPointerException on
        // toString.
        if( o == null )
        {
            return "null";
        }
        // Indents nested multi-line output to match the outer layout; a nested "class X {\n    a:
        // 1\n}" becomes "class X {\n        a: 1\n    }", so its lines sit one level further in.
        return o.toString().replace( "\n", "\n    " );
    }


    /**
     * Type adapter factory for ItemMDTO.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory
    {
        /**
         * The cast to TypeAdapter<T> is unchecked, but it only runs after the check below confirms
         * that T is ItemMDTO or a subtype.
         */
        @SuppressWarnings( "unchecked" )
        @Override
        public <T> TypeAdapter<T> create( Gson gson, TypeToken<T> typeToken )
        {
            // Returning null tells Gson that this factory does not handle the type, so Gson goes
            // on to the next registered factory.
            if( !ItemMDTO.class.isAssignableFrom( typeToken.getRawType() ) )
            {
                return null;
            }
            // Passes a JsonElement adapter to the item adapter alongside the delegate.
            TypeAdapter jsonNullAdapter = gson.getAdapter( JsonElement.class );
            // getDelegateAdapter skips this factory when finding the next adapter for ItemMDTO, so
            // the lookup does not come back here and recurse.
            TypeAdapter thisAdapterDelegate = gson.getDelegateAdapter( this, TypeToken.get( ItemMDTO.class ) );
            // nullSafe wraps the adapter so that a JSON null reads as a Java null and a null item
            // writes as JSON null, without reaching ItemMDTOTypeAdapter.
            TypeAdapter<ItemMDTO> elementAdapter = new ItemMDTOTypeAdapter( thisAdapterDelegate, jsonNullAdapter ).nullSafe();
            return ( TypeAdapter<T> ) elementAdapter;
        }
    }


    /**
     * Validates the JSON Element against the ItemMDTO properties.
     *
     * @param jsonElement JsonElement
     * @throws IOException if the JSON Element is invalid with respect to ItemMDTO
     */
    public static void validateJsonElement( JsonElement jsonElement ) throws IOException
    {

        // The static block always adds three names to openapiRequiredFields, so that set is never
        // empty and a null element always throws here.
        if( jsonElement == null )
        {
            if ( !openapiRequiredFields.isEmpty() )
            { // has required fields but JsonElement is null
                throw new IllegalArgumentException( MessageFormatter.concat3Builder( "The required field(s) ", openapiRequiredFields.toString(), " in ItemMDTO is not found in the empty JSON string" ) );
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for( String requiredField : ItemMDTO.openapiRequiredFields )
        {
            // JsonObject.get returns null only when the key is absent; a key given as JSON null
            // returns a JsonNull, so "quantity": null passes this presence check.
            if( jsonElement.getAsJsonObject().get( requiredField ) == null )
            {
                // The message includes the whole JSON text, so a missing field can be traced to
                // the exact payload.
                throw new IllegalArgumentException( MessageFormatter.concat4( "The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString() ) );
            }
        }
        // Later checks test each known key separately; keys not in openapiFields are neither
        // checked nor rejected here.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Text fields must be JSON primitives; numbers and booleans are primitives too, so
        // "receiptText": 5 passes, while an object or array such as {"a":1} throws.
        if( ( jsonObj.get( "receiptText" ) != null ) && !jsonObj.get( "receiptText" ).isJsonNull() && !jsonObj.get( "receiptText" ).isJsonPrimitive() )
        {
            throw new IllegalArgumentException( MessageFormatter.concat3Builder( "Expected the field `receiptText` to be a primitive type in the JSON string but got `", jsonObj.get( "receiptText" ).toString(), "`" ) );
        }
        if( ( jsonObj.get( "description" ) != null ) && !jsonObj.get( "description" ).isJsonNull() && !jsonObj.get( "description" ).isJsonPrimitive() )
        {
            throw new IllegalArgumentException( MessageFormatter.concat3Builder( "Expected the field `description` to be a primitive type in the JSON string but got `", jsonObj.get( "description" ).toString(), "`" ) );
        }
        if( ( jsonObj.get( "imageName" ) != null ) && !jsonObj.get( "imageName" ).isJsonNull() && !jsonObj.get( "imageName" ).isJsonPrimitive() )
        {
            throw new IllegalArgumentException( MessageFormatter.concat3Builder( "Expected the field `imageName` to be a primitive type in the JSON string but got `", jsonObj.get( "imageName" ).toString(), "`" ) );
        }
        if( ( jsonObj.get( "contentProviderImageURL" ) != null ) && !jsonObj.get( "contentProviderImageURL" ).isJsonNull() && !jsonObj.get( "contentProviderImageURL" ).isJsonPrimitive() )
        {
            throw new IllegalArgumentException( MessageFormatter.concat3Builder( "Expected the field `contentProviderImageURL` to be a primitive type in the JSON string but got `", jsonObj.get( "contentProviderImageURL" ).toString(), "`" ) );
        }
        if( ( jsonObj.get( "discountText" ) != null ) && !jsonObj.get( "discountText" ).isJsonNull() && !jsonObj.get( "discountText" ).isJsonPrimitive() )
        {
            throw new IllegalArgumentException( MessageFormatter.concat3Builder( "Expected the field `discountText` to be a primitive type in the JSON string but got `", jsonObj.get( "discountText" ).toString(), "`" ) );
        }
        // An absent condiments key and an explicit null are both skipped, because condiments is
        // optional.
        if( ( jsonObj.get( "condiments" ) != null ) && !jsonObj.get( "condiments" ).isJsonNull() )
        {
            // Reads the condiments value as a JsonArray so that each element can be passed to the
            // nested validator below.
            JsonArray jsonArraycondiments = jsonObj.getAsJsonArray( "condiments" );
            if( jsonArraycondiments != null )
            {
                // ensure the json data is an array
                if( !jsonObj.get( "condiments" ).isJsonArray() )
                {
                    throw new IllegalArgumentException( MessageFormatter.concat3Builder( "Expected the field `condiments` to be an array in the JSON string but got `", jsonObj.get( "condiments" ).toString(), "`" ) );
                }

                // validate the optional field `condiments` (array)
                for( int i = 0; i < jsonArraycondiments.size(); i++ )
                {
                    // Each element is validated with CondimentMDTO's own rules, so a fault inside
                    // any one condiment rejects the whole item.
                    CondimentMDTO.validateJsonElement( jsonArraycondiments.get( i ) );
                }
            }
        }
        // validate the optional field `highestPrioritySpecialDiscount`
        if( ( jsonObj.get( "highestPrioritySpecialDiscount" ) != null ) && !jsonObj.get( "highestPrioritySpecialDiscount" ).isJsonNull() )
        {
            // Delegates the nested object to HighestPrioritySpecialDiscountMDTO's validator, which
            // applies that type's own required-field and type rules.
            HighestPrioritySpecialDiscountMDTO.validateJsonElement( jsonObj.get( "highestPrioritySpecialDiscount" ) );
        }
        // ensure the field itemSource can be serialized to a string
        if( ( jsonObj.get( "itemSource" ) != null ) && !jsonObj.get( "itemSource" ).isJsonNull() && !jsonObj.get( "itemSource" ).isJsonPrimitive() )
        {
            throw new IllegalArgumentException( MessageFormatter.concat3Builder( "Expected the field `itemSource` to be a primitive type in the JSON string but got `", jsonObj.get( "itemSource" ).toString(), "`" ) );
        }
        // validate the optional field `itemEvent`
        if( ( jsonObj.get( "itemEvent" ) != null ) && !jsonObj.get( "itemEvent" ).isJsonNull() )
        {
            // Validated only when present and not null; itemEvent is optional at this level.
            ItemEventMDTO.validateJsonElement( jsonObj.get( "itemEvent" ) );
        }
        // ensure the field barcode can be serialized to a string
        if( ( jsonObj.get( "barcode" ) != null ) && !jsonObj.get( "barcode" ).isJsonNull() && !jsonObj.get( "barcode" ).isJsonPrimitive() )
        {
            throw new IllegalArgumentException( MessageFormatter.concat3Builder( "Expected the field `barcode` to be a primitive type in the JSON string but got `", jsonObj.get( "barcode" ).toString(), "`" ) );
        }
        // validate the optional field `subitem`
        if( ( jsonObj.get( "subitem" ) != null ) && !jsonObj.get( "subitem" ).isJsonNull() )
        {
            // subitem is validated in depth only when present and not null; whether it must be
            // present is settled by the required-field loop above.
            SubItemMDTO.validateJsonElement( jsonObj.get( "subitem" ) );
        }
    }


    /**
     * To create an instance of this class from Parcel.
     * Rebuilds all the fields from the parcel in the same order as writeToParcel() writes them.
     */
    public ItemMDTO( Parcel p )
    {
        // Each value is read in the same position writeToParcel wrote it; moving, adding or
        // removing a read without the same change in writeToParcel shifts every later field and
        // breaks the cast.
        retailModifiedItemId = (Long) p.readValue( null );
        lineNumber = (Integer) p.readValue( null );
        receiptText = (String) p.readValue( null );
        description = (String) p.readValue( null );
        imageName = (String) p.readValue( null );
        contentProviderImageURL = (String) p.readValue( null );
        discountText = (String) p.readValue( null );
        // BigDecimal values come back through readValue with a class loader supplied, and each is
        // cast back to BigDecimal.
        undiscountedPrice = (BigDecimal) p.readValue( BigDecimal.class.getClassLoader() );
        discountAmount = (BigDecimal) p.readValue( BigDecimal.class.getClassLoader() );
        totalPrice = (BigDecimal) p.readValue( BigDecimal.class.getClassLoader() );
        quantity = (BigDecimal) p.readValue( BigDecimal.class.getClassLoader() );
        // The raw List and Map read back carry no element type, so these casts are unchecked and
        // rely on writeToParcel having written the same kinds of values.
        condiments = (List<CondimentMDTO>) p.readValue( CondimentMDTO.class.getClassLoader() );
        discounts = (Map<String, ItemDiscountMDTO>) p.readValue( ItemDiscountMDTO.class.getClassLoader() );
        highestPrioritySpecialDiscount = (HighestPrioritySpecialDiscountMDTO) p.readValue( HighestPrioritySpecialDiscountMDTO.class.getClassLoader() );
        itemSource = (String) p.readValue( null );
        itemEvent = (ItemEventMDTO) p.readValue( ItemEventMDTO.class.getClassLoader() );
        suborderId = (Integer) p.readValue( null );
        barcode = (String) p.readValue( null );
        priceUpdated = (Boolean) p.readValue( null );
        subitem = (SubItemMDTO) p.readValue( SubItemMDTO.class.getClassLoader() );
    }


    /**
     * Writes every field as a tagged value with writeValue, which also handles nulls, in the fixed
     * order the Parcel constructor expects.
     */
    @Override
    public void writeToParcel( Parcel out, int flags )
    {
        // retailModifiedItemId comes first; this order must stay identical to the reads in
        // ItemMDTO(Parcel).
        out.writeValue( retailModifiedItemId );
        out.writeValue( lineNumber );
        out.writeValue( receiptText );
        out.writeValue( description );
        out.writeValue( imageName );
        out.writeValue( contentProviderImageURL );
        out.writeValue( discountText );
        out.writeValue( undiscountedPrice );
        out.writeValue( discountAmount );
        out.writeValue( totalPrice );
        out.writeValue( quantity );
        out.writeValue( condiments );
        out.writeValue( discounts );
        out.writeValue( highestPrioritySpecialDiscount );
        out.writeValue( itemSource );
        out.writeValue( itemEvent );
        out.writeValue( suborderId );
        out.writeValue( barcode );
        out.writeValue( priceUpdated );
        out.writeValue( subitem );
    }


    /**
     * Returning 0 declares that the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }


    /**
     * Android looks up this public static CREATOR field to rebuild ItemMDTO instances from a
     * Parcel.
     */
    public static final Creator<ItemMDTO> CREATOR = new LoyaltyDtoParcelCreator( 19 );
    /**
     * Set to store the names of all fields defined in JSON.
     */
    public static HashSet<String> openapiFields;
    /**
     * Set to store the names of all fields defined in JSON that are required.
     */
    public static HashSet<String> openapiRequiredFields;
    /**
     * Runs once at class load, so both name sets are filled before any static method such as
     * validateJsonElement reads them.
     */
    static
    {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        // The names added here match the @SerializedName constants declared above.
        openapiFields.add( "retailModifiedItemId" );
        openapiFields.add( "lineNumber" );
        openapiFields.add( "receiptText" );
        openapiFields.add( "description" );
        openapiFields.add( "imageName" );
        openapiFields.add( "contentProviderImageURL" );
        openapiFields.add( "discountText" );
        openapiFields.add( "undiscountedPrice" );
        openapiFields.add( "discountAmount" );
        openapiFields.add( "totalPrice" );
        openapiFields.add( "quantity" );
        openapiFields.add( "condiments" );
        openapiFields.add( "discounts" );
        openapiFields.add( "highestPrioritySpecialDiscount" );
        openapiFields.add( "itemSource" );
        openapiFields.add( "itemEvent" );
        openapiFields.add( "suborderId" );
        openapiFields.add( "barcode" );
        openapiFields.add( "priceUpdated" );

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet( openapiFields, "subitem" );
        // After the helper call builds the required set, retailModifiedItemId, totalPrice and
        // quantity are added, matching the three getters marked Nonnull.
        openapiRequiredFields.add( "retailModifiedItemId" );
        openapiRequiredFields.add( "totalPrice" );
        openapiRequiredFields.add( "quantity" );
    }
}

/*
 * Carries two optional lists, orders and partial errors, and moves them to and from JSON through
 * the shared Gson returned by JSON.getGson(), and between Android components as a Parcelable. Gson
 * reaches the object through CustomTypeAdapterFactory, which wraps Gson's own adapter in
 * StoreCheckInMDTOAdapter. validateJsonElement checks the shape of a raw JsonElement and hands
 * each list element to OrderMDTO or PartialErrorMDTO for their own checks. Lists stay null until
 * they are set or until the first add call creates them. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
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
import lorrirex.CreatorFactory;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class StoreCheckInMDTO implements Parcelable
{
  public static final String SERIALIZED_NAME_ORDERS = "orders";
  /**
   * The JSON key comes from the constant above, so renaming the Java field leaves the wire name
   * unchanged; equals treats a null list and an empty list as different.
   */
  @SerializedName( SERIALIZED_NAME_ORDERS )
  private List<OrderMDTO> orders = null;

  public static final String SERIALIZED_NAME_PARTIAL_ERRORS = "partialErrors";
  @SerializedName( SERIALIZED_NAME_PARTIAL_ERRORS )
  private List<PartialErrorMDTO> partialErrors = null;

  public StoreCheckInMDTO()
  {
  }

  public StoreCheckInMDTO orders( List<OrderMDTO> orders )
  {
    this.orders = orders;
    return this;
  }

  /**
   * Creates an ArrayList only on first use. A list supplied through orders or setOrders receives
   * the item instead, so that list must support add.
   */
  public StoreCheckInMDTO addOrdersItem( OrderMDTO ordersItem )
  {
    if ( this.orders == null )
    {
      this.orders = new ArrayList<>();
    }
    this.orders.add( ordersItem );
    return this;
  }

   /**
   * Get orders
   * @return orders
  **/
  @Nullable
  @Valid
  @Size(max=100000)
  public List<OrderMDTO> getOrders()
  {
    // Returns the stored list itself, so changes made to it show up in this object. The @Size
    // bound applies only when a Bean Validation validator runs, and a null list passes it.
    return orders;
  }

  public void setOrders( List<OrderMDTO> orders )
  {
    this.orders = orders;
  }

  public StoreCheckInMDTO partialErrors( List<PartialErrorMDTO> partialErrors )
  {
    this.partialErrors = partialErrors;
    return this;
  }

  public StoreCheckInMDTO addPartialErrorsItem( PartialErrorMDTO partialErrorsItem )
  {
    if ( this.partialErrors == null )
    {
      this.partialErrors = new ArrayList<>();
    }
    this.partialErrors.add( partialErrorsItem );
    return this;
  }

   /**
   * Get partialErrors
   * @return partialErrors
  **/
  @Nullable
  @Valid
  @Size(max=100000)
  public List<PartialErrorMDTO> getPartialErrors()
  {
    return partialErrors;
  }

  public void setPartialErrors( List<PartialErrorMDTO> partialErrors )
  {
    this.partialErrors = partialErrors;
  }

  @Override
  public boolean equals( Object o )
  {
    if ( this == o )
    {
      return true;
    }
    // Compares exact runtime classes, so a subclass instance never equals a plain
    // StoreCheckInMDTO, even with the same lists.
    if ( o == null || getClass() != o.getClass() )
    {
      return false;
    }
    StoreCheckInMDTO setStoreCheckIn = ( StoreCheckInMDTO ) o;
    return Objects.equals( this.orders, setStoreCheckIn.orders ) && Objects.equals( this.partialErrors, setStoreCheckIn.partialErrors );
  }

  @Override
  public int hashCode()
  {
    return Objects.hash( orders, partialErrors );
  }

  @Override
  public String toString()
  {
    String sb = "class StoreCheckInMDTO {\n" +
        "    orders: " +
        toIndentedString( orders ) +
        "\n    partialErrors: " +
        toIndentedString( partialErrors ) +
        "\n}";
    return sb;
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString( Object o )
  {
    if ( o == null )
    {
      return "null";
    }
    // Indents the lines after the first so a nested toString lines up under its field, for example
    // "a\nb" becomes "a\n    b".
    return o.toString().replace( "\n", "\n    " );
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  /**
   * Runs once when the class is initialized, so both sets are filled before validateJsonElement
   * reads openapiRequiredFields.
   */
  static
  {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add( "orders" );

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet( openapiFields, "partialErrors" );
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   */
  public static void validateJsonElement( JsonElement jsonElement ) throws IOException
  {
    // A null element is rejected only while the required set is non-empty; the message lists every
    // required key.
    if ( ( jsonElement == null ) && !openapiRequiredFields.isEmpty() )
    {
      // has required fields but JSON element is null
      throw new IllegalArgumentException( "The required field(s) " + openapiRequiredFields.toString()
          + " in StoreCheckInMDTO is not found in the empty JSON string" );
    }

    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // Both lists are optional. A missing key or an explicit JSON null skips all checks, so
    // {"orders":null} passes, and only a present, non-null value is inspected.
    if ( ( jsonObj.get( "orders" ) != null ) && !jsonObj.get( "orders" ).isJsonNull() )
    {
      JsonArray jsonArrayorders = jsonObj.getAsJsonArray( "orders" );
      if ( jsonArrayorders != null )
      {
        // ensure the json data is an array
        if ( !jsonObj.get( "orders" ).isJsonArray() )
        {
          throw new IllegalArgumentException( "Expected the field `orders` to be an array in the JSON string but got `" + jsonObj.get( "orders" ).toString() + "`" );
        }

        // validate the optional field `orders` (array)
        for ( int j = 0; j < jsonArrayorders.size(); j++ )
        {
          // The first exception from OrderMDTO's validator ends validation. In a two-element array
          // with a bad first element, the second element is never checked.
          OrderMDTO.validateJsonElement( jsonArrayorders.get( j ) );
        }
      }
    }
    if ( ( jsonObj.get( "partialErrors" ) != null ) && !jsonObj.get( "partialErrors" ).isJsonNull() )
    {
      JsonArray jsonArraypartialErrors = jsonObj.getAsJsonArray( "partialErrors" );
      if ( jsonArraypartialErrors != null )
      {
        // ensure the json data is an array
        if ( !jsonObj.get( "partialErrors" ).isJsonArray() )
        {
          throw new IllegalArgumentException( "Expected the field `partialErrors` to be an array in the JSON string but got `" + jsonObj.get( "partialErrors" ).toString() + "`" );
        }

        // validate the optional field `partialErrors` (array)
        for ( int j = 0; j < jsonArraypartialErrors.size(); j++ )
        {
          // Uses the same per-element delegation as for orders, here to PartialErrorMDTO; orders
          // are always checked before partialErrors.
          PartialErrorMDTO.validateJsonElement( jsonArraypartialErrors.get( j ) );
        }
      }
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @SuppressWarnings( "unchecked" )
    @Override
    public <T> TypeAdapter<T> create( Gson gson, TypeToken<T> type )
    {

      // Returning null tells Gson that this factory does not handle the type, so Gson tries its
      // other factories.
      if ( !StoreCheckInMDTO.class.isAssignableFrom( type.getRawType() ) )
      {
        return null; // this class only serializes 'StoreCheckInMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter( JsonElement.class );
      // getDelegateAdapter skips this factory, so the wrapped adapter is the next one Gson would
      // pick and the lookup does not come back here.
      final TypeAdapter<StoreCheckInMDTO> thisAdapter = gson.getDelegateAdapter( this, TypeToken.get( StoreCheckInMDTO.class ) );
      // nullSafe writes JSON null for a null object and returns null on reading JSON null, without
      // calling the wrapped adapter.
      return ( TypeAdapter<T> ) new StoreCheckInMDTOAdapter( thisAdapter, elementAdapter ).nullSafe();
    }
  }

  /**
   * Create an instance of StoreCheckInMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of StoreCheckInMDTO
   */
  public static StoreCheckInMDTO fromJson( String jsonString ) throws IOException
  {
    return JSON.getGson().fromJson( jsonString, StoreCheckInMDTO.class );
  }

  /**
   * Convert an instance of StoreCheckInMDTO to an JSON string
   *
   * @return JSON string
   */
  public String toJson()
  {
    return JSON.getGson().toJson( this );
  }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so the constructor below must read the fields in exactly
        // this order.
        dest.writeValue(this.orders);
        dest.writeValue(this.partialErrors);
    }

    public StoreCheckInMDTO(Parcel in) {
        // The element class's loader is passed so readValue can recreate the OrderMDTO items in
        // the list.
        this.orders = (List<OrderMDTO>) in.readValue(OrderMDTO.class.getClassLoader());
        this.partialErrors = (List<PartialErrorMDTO>) in.readValue(PartialErrorMDTO.class.getClassLoader());
    }

    public static final Parcelable.Creator<StoreCheckInMDTO> CREATOR = new CreatorFactory(42);
}

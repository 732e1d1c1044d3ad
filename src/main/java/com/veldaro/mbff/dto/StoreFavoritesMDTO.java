/*
 * Holds two optional lists, integer store IDs and partial errors, and moves them to and from JSON
 * through the shared Gson returned by JSON.getGson(), and between Android components as a
 * Parcelable. Gson reaches the object through CustomTypeAdapterFactory, which wraps Gson's own
 * adapter in StoreFavoritesMDTOAdapter. validateJsonElement passes each partial error to
 * PartialErrorMDTO's validator but checks storeIds only for being an array. Parceling writes and
 * reads the two fields in one fixed order.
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

public class StoreFavoritesMDTO implements Parcelable
{
  public static final String SERIALIZED_NAME_PARTIAL_ERRORS = "partialErrors";
  @SerializedName( SERIALIZED_NAME_PARTIAL_ERRORS )
  private List<PartialErrorMDTO> partialErrors = null;

  public static final String SERIALIZED_NAME_STORE_IDS = "storeIds";
  /**
   * Starts as null and stays null until it is set or added to; equals treats a null list and an
   * empty list as different.
   */
  @SerializedName( SERIALIZED_NAME_STORE_IDS )
  private List<Integer> storeIds = null;

  public StoreFavoritesMDTO()
  {
  }

  public StoreFavoritesMDTO partialErrors( List<PartialErrorMDTO> partialErrors )
  {
    this.partialErrors = partialErrors;
    return this;
  }

  public StoreFavoritesMDTO addPartialErrorsItem( PartialErrorMDTO partialErrorsItem )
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

  public StoreFavoritesMDTO storeIds( List<Integer> storeIds )
  {
    this.storeIds = storeIds;
    return this;
  }

  /**
   * Creates an ArrayList on the first add. A list supplied through storeIds or setStoreIds
   * receives the item instead, so that list must support add.
   */
  public StoreFavoritesMDTO addStoreIdsItem( Integer storeIdsItem )
  {
    if ( this.storeIds == null )
    {
      this.storeIds = new ArrayList<>();
    }
    this.storeIds.add( storeIdsItem );
    return this;
  }

   /**
   * Get storeIds
   * @return storeIds
  **/
  @Nullable
  @Size(max=100000)
  public List<Integer> getStoreIds()
  {
    // Returns the stored list itself, not a copy. The @Size limit of 100000 items is checked only
    // when a Bean Validation validator runs, and a null list passes it.
    return storeIds;
  }

  public void setStoreIds( List<Integer> storeIds )
  {
    this.storeIds = storeIds;
  }

  @Override
  public boolean equals( Object o )
  {
    if ( this == o )
    {
      return true;
    }
    // Because getClass is compared, a subclass instance with the same lists is never equal to this
    // one.
    if ( o == null || getClass() != o.getClass() )
    {
      return false;
    }
    StoreFavoritesMDTO storeFavoritesMDTO = ( StoreFavoritesMDTO ) o;
    return Objects.equals( this.partialErrors, storeFavoritesMDTO.partialErrors ) && Objects.equals( this.storeIds, storeFavoritesMDTO.storeIds );
  }

  @Override
  public int hashCode()
  {
    // Hashes the same two fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash( partialErrors, storeIds );
  }

  @Override
  public String toString()
  {
    String sb = "class StoreFavoritesMDTO {\n" +
        "    partialErrors: " +
        toIndentedString( partialErrors ) +
        "\n    storeIds: " +
        toIndentedString( storeIds ) +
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
    return o.toString().replace( "\n", "\n    " );
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  /**
   * Runs once at class initialization, before any call to validateJsonElement can read the sets.
   */
  static
  {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add( "partialErrors" );

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet( openapiFields, "storeIds" );
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   */
  public static void validateJsonElement( JsonElement jsonElement ) throws IOException
  {
    // A null element is rejected only while openapiRequiredFields is non-empty; the message names
    // every required key.
    if ( ( jsonElement == null ) && !openapiRequiredFields.isEmpty() )
    {
      // has required fields but JSON element is null
      throw new IllegalArgumentException( "The required field(s) " + openapiRequiredFields.toString()
          + " in StoreFavoritesMDTO is not found in the empty JSON string" );
    }

    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // An absent key or an explicit JSON null skips the partialErrors checks, so
    // {"partialErrors":null} passes.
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
        for ( int i = 0; i < jsonArraypartialErrors.size(); i++ )
        {
          // PartialErrorMDTO's validator checks each element in order, and its first exception
          // stops the loop. Because of that, storeIds is never examined after a bad partial error.
          PartialErrorMDTO.validateJsonElement( jsonArraypartialErrors.get( i ) );
        }
      }
    }
    // ensure the optional json data is an array if present
    if ( ( jsonObj.get( "storeIds" ) != null ) && !jsonObj.get( "storeIds" ).isJsonNull()
        && !jsonObj.get( "storeIds" ).isJsonArray() )
    {
      // This is reached only for a present, non-null, non-array value, for example
      // {"storeIds":"5"}. An array such as [1,2] passes with no check of its elements.
      throw new IllegalArgumentException( "Expected the field `storeIds` to be an array in the JSON string but got `" + jsonObj.get( "storeIds" ).toString() + "`" );
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @SuppressWarnings( "unchecked" )
    @Override
    public <T> TypeAdapter<T> create( Gson gson, TypeToken<T> type )
    {

      // A null return lets Gson fall through to its other factories for any type outside this
      // class hierarchy.
      if ( !StoreFavoritesMDTO.class.isAssignableFrom( type.getRawType() ) )
      {
        return null; // this class only serializes 'StoreFavoritesMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter( JsonElement.class );
      // getDelegateAdapter skips this factory, so the wrapped adapter is the one Gson would
      // otherwise use and the lookup cannot recurse here.
      final TypeAdapter<StoreFavoritesMDTO> thisAdapter = gson.getDelegateAdapter( this, TypeToken.get( StoreFavoritesMDTO.class ) );
      // nullSafe maps a null object to JSON null and JSON null back to null before the wrapped
      // adapter is reached.
      return ( TypeAdapter<T> ) new StoreFavoritesMDTOAdapter( thisAdapter, elementAdapter ).nullSafe();
    }
  }

  /**
   * Create an instance of StoreFavoritesMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of StoreFavoritesMDTO
   */
  public static StoreFavoritesMDTO fromJson( String jsonString ) throws IOException
  {
    return JSON.getGson().fromJson( jsonString, StoreFavoritesMDTO.class );
  }

  /**
   * Convert an instance of StoreFavoritesMDTO to an JSON string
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
        // The write order must match the read order in the Parcel constructor, since Parcel values
        // are positional.
        dest.writeValue(this.partialErrors);
        dest.writeValue(this.storeIds);
    }

    public StoreFavoritesMDTO(Parcel in) {
        this.partialErrors = (List<PartialErrorMDTO>) in.readValue(PartialErrorMDTO.class.getClassLoader());
        // No class loader is passed because the list holds Integer values.
        this.storeIds = (List<Integer>) in.readValue(null);
    }

    public static final Parcelable.Creator<StoreFavoritesMDTO> CREATOR = new CreatorFactory(44);
}

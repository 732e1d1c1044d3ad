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

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class StoreChargersMDTO implements Parcelable
{
  public static final String SERIALIZED_NAME_CHARGERS = "chargers";
  /**
   * The JSON key comes from this constant, so renaming the Java field leaves the wire name as is.
   * validateJsonElement uses the literal "chargers", so it must change along with this constant.
   */
  @SerializedName( SERIALIZED_NAME_CHARGERS )
  private List<ChargerMDTO> chargers = null;

  public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
  @SerializedName( SERIALIZED_NAME_STORE_NUMBER )
  private Integer storeNumber;
  /**
   * Get storeNumber
   * @return storeNumber
   */
  @Nonnull
  @NotNull
  public Integer getStoreNumber()
  {
    return storeNumber;
  }

  public void setStoreNumber( Integer storeNumber )
  {
    this.storeNumber = storeNumber;
  }

  public StoreChargersMDTO()
  {
  }

  public StoreChargersMDTO storeNumber( Integer storeNumber )
  {
    this.storeNumber = storeNumber;
    return this;
  }

  public StoreChargersMDTO chargers( List<ChargerMDTO> chargers )
  {
    this.chargers = chargers;
    return this;
  }

  /**
   * Creates the list on first use, so this works on a fresh instance. A list passed to chargers()
   * or setChargers() is appended to in place, because no copy is made.
   */
  public StoreChargersMDTO addChargersItem( ChargerMDTO chargersItem )
  {
    if ( this.chargers == null )
    {
      this.chargers = new ArrayList<>();
    }
    this.chargers.add( chargersItem );
    return this;
  }

   /**
   * Get chargers
   * @return chargers
  **/
  @Nonnull
  @Valid
  @NotNull
@Size(max=100)
  public List<ChargerMDTO> getChargers()
  {
    // The annotations describe a non-null list of at most 100 items, but neither setter checks
    // them. They hold only when a Bean Validation pass is run.
    return chargers;
  }

  public void setChargers( List<ChargerMDTO> chargers )
  {
    this.chargers = chargers;
  }

  /**
   * Requires the exact same class, so a subclass instance never equals a StoreChargersMDTO with
   * the same fields. hashCode uses the same two fields, which keeps the two methods consistent.
   */
  @Override
  public boolean equals( Object o )
  {
    if ( this == o )
    {
      return true;
    }
    if ( o == null || getClass() != o.getClass() )
    {
      return false;
    }
    StoreChargersMDTO storeChargersMDTO = ( StoreChargersMDTO ) o;
    return Objects.equals( this.storeNumber, storeChargersMDTO.storeNumber ) && Objects.equals( this.chargers, storeChargersMDTO.chargers );
  }

  @Override
  public int hashCode()
  {
    return Objects.hash( storeNumber, chargers );
  }

  @Override
  public String toString()
  {
    String sb = "class StoreChargersMDTO {\n" +
        "    storeNumber: " +
        toIndentedString( storeNumber ) +
        "\n    chargers: " +
        toIndentedString( chargers ) +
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
    // Indents every nested line so a child's toString lines up under its key. For example, "a\nb"
    // becomes "a\n    b".
    return o.toString().replace( "\n", "\n    " );
  }

  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static
  {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add( "storeNumber" );

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = CollectionHelper.addAndNewSet( openapiFields, "chargers" );
    openapiRequiredFields.add( "storeNumber" );
    openapiRequiredFields.add( "chargers" );
  }

  /**
   * Validates the JSON Element and throws an exception if issues found
   *
   * @param jsonElement JSON Element
   */
  public static void validateJsonElement( JsonElement jsonElement ) throws IOException
  {
    if ( ( jsonElement == null ) && !openapiRequiredFields.isEmpty() )
    {
      // has required fields but JSON element is null
      throw new IllegalArgumentException( "The required field(s) " + openapiRequiredFields.toString()
          + " in StoreChargersMDTO is not found in the empty JSON string" );
    }
    // check to see if the JSON string contains all the required fields
    for ( String requiredField : openapiRequiredFields )
    {
      // A key that is present with a JSON null value passes here, because get returns JsonNull
      // rather than null. This check runs first so that get("chargers") below is non-null.
      if ( jsonElement.getAsJsonObject().get( requiredField ) == null )
      {
        throw new IllegalArgumentException( "The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString() );
      }
    }

    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // ensure the json data is an array
    if ( !jsonObj.get( "chargers" ).isJsonArray() )
    {
      throw new IllegalArgumentException( "Expected the field `chargers` to be an array in the JSON string but got `" + jsonObj.get( "chargers" ).toString() + "`" );
    }

    JsonArray jsonArraychargers = jsonObj.getAsJsonArray( "chargers" );
    // validate the required field `chargers` (array)
    for ( int i = 0; i < jsonArraychargers.size(); i++ )
    {
      ChargerMDTO.validateJsonElement( jsonArraychargers.get( i ) );
    }
  }

  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @SuppressWarnings( "unchecked" )
    @Override
    public <T> TypeAdapter<T> create( Gson gson, TypeToken<T> type )
    {

      // Returning null lets Gson try the next factory for every other type.
      if ( !StoreChargersMDTO.class.isAssignableFrom( type.getRawType() ) )
      {
        return null; // this class only serializes 'StoreChargersMDTO' and its subtypes
      }
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter( JsonElement.class );
      // The delegate adapter skips this factory, so the wrapped adapter does not resolve back to
      // this one.
      final TypeAdapter<StoreChargersMDTO> thisAdapter = gson.getDelegateAdapter( this, TypeToken.get( StoreChargersMDTO.class ) );
      // nullSafe writes JSON null for a null object and returns null on reading JSON null, without
      // calling the wrapped adapter.
      return ( TypeAdapter<T> ) new StoreChargersMDTOAdapter( thisAdapter, elementAdapter ).nullSafe();
    }
  }

  /**
   * Create an instance of StoreChargersMDTO given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of StoreChargersMDTO
   */
  public static StoreChargersMDTO fromJson( String jsonString ) throws IOException
  {
    return JSON.getGson().fromJson( jsonString, StoreChargersMDTO.class );
  }

  /**
   * Convert an instance of StoreChargersMDTO to an JSON string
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
        // The Parcel constructor reads the values back in this same order. Changing one side
        // without the other would swap or corrupt fields on restore.
        dest.writeValue(this.storeNumber);
        dest.writeValue(this.chargers);
    }

    public StoreChargersMDTO(Parcel in) {
        this.storeNumber = (Integer) in.readValue(null);
        this.chargers = (List<ChargerMDTO>) in.readValue(ChargerMDTO.class.getClassLoader());
    }

    public static final Parcelable.Creator<StoreChargersMDTO> CREATOR = new CreatorFactory(13);
}

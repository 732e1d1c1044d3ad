/*
 * Holds an image component's description, url and alignment strings as a mutable bean that moves
 * between JSON, through Gson, and Android parcels. fromJson and toJson convert text through the
 * Gson instance from JSON.getGson(). validateJsonElement checks that each of the three keys in a
 * parsed tree is absent, null or primitive, and CommonButtonComponentMDTO calls that check for its
 * nested image object. writeToParcel and the Parcel constructor carry the fields in one fixed
 * order, and the nested CustomTypeAdapterFactory lets Gson use CommonImageComponentMDTOTypeAdapter
 * for this type and its subclasses.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * A Representation and model for CommonImageComponent
 **/
public class CommonImageComponentMDTO implements Parcelable
{
  /**
   * The JSON key comes from the compile-time constant declared below the constructors.
   */
  @SerializedName( SERIALIZED_NAME_DESCRIPTION )
  private String description;
  
  @SerializedName( SERIALIZED_NAME_URL )
  private String url;
  
  @SerializedName( SERIALIZED_NAME_ALIGNMENT )
  private String alignment;
  
  /**
   * Leaves all three fields null for the fluent methods or setters to fill in.
   */
  public CommonImageComponentMDTO()
  {
  }
  
  /**
   * Reads description, url and alignment in the same order writeToParcel writes them; all three
   * are strings, so no class loader is needed.
   */
  public CommonImageComponentMDTO( Parcel in )
  {
    this.description = (String) in.readValue( null );
    this.url         = (String) in.readValue( null );
    this.alignment   = (String) in.readValue( null );
  }
  
  /**
   * These are the JSON wire names. validateJsonElement and the static field sets repeat them as
   * literal strings, so a rename has to change every place.
   */
  public static final String SERIALIZED_NAME_DESCRIPTION = "description";
  public static final String SERIALIZED_NAME_URL         = "url";
  public static final String SERIALIZED_NAME_ALIGNMENT   = "alignment";
  
  /**
   * Gson returns null for a null or empty string and throws JsonSyntaxException for malformed
   * text.
   */
  public static CommonImageComponentMDTO fromJson( String JsonString ) throws IOException
  {
    return JSON.getGson().fromJson( JsonString, CommonImageComponentMDTO.class );
  }
  
  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString( Object o )
  {
    // Null prints as the text null.
    if ( o == null )
    {
      return "null";
    }
    // Continuation lines get four extra spaces, so a value like "a\nb" prints as "a\n    b" and
    // stays under its field label.
    return o.toString()
            .replace( "\n", "\n    " );
  }
  
  /**
   * Called directly or from CommonButtonComponentMDTO.validateJsonElement for a nested image. The
   * first key that holds an object or array throws IllegalArgumentException, whose message
   * MessageFormatHolder.MessageBuilder.buildMessage assembles.
   */
  public static void validateJsonElement( JsonElement jsonElement ) throws IOException
  {
    // A null element is rejected when openapiRequiredFields is not empty.
    if ( jsonElement == null )
    {
      if ( !CommonImageComponentMDTO.openapiRequiredFields.isEmpty() )
      {
        throw new IllegalArgumentException( MessageFormatHolder.MessageBuilder.buildMessage( "The required field(s) ",
                                                                                            CommonImageComponentMDTO.openapiRequiredFields.toString(),
                                                                                            " in CommonImageComponentMDTO is not found in the empty JSON string" ) );
      }
    }

    // Gson's getAsJsonObject throws IllegalStateException if the element is an array or a
    // primitive rather than an object.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // Absent, JSON null, string, number and boolean all pass. For example, {"description": true}
    // is accepted, while {"description": {}} throws with {} in the message.
    if ( ( jsonObj.get( "description" ) != null && !jsonObj.get( "description" )
                                                           .isJsonNull() ) && !jsonObj.get( "description" )
                                                                                      .isJsonPrimitive() )
    {
      throw new IllegalArgumentException( MessageFormatHolder.MessageBuilder.buildMessage( "Expected the field `description` to be a primitive type in the JSON string but got `",
                                                                                           jsonObj.get( "description" )
                                                                                                  .toString(),
                                                                                           "`" ) );
    }
    if ( ( jsonObj.get( "url" ) != null && !jsonObj.get( "url" )
                                                   .isJsonNull() ) && !jsonObj.get( "url" )
                                                                              .isJsonPrimitive() )
    {
      throw new IllegalArgumentException( MessageFormatHolder.MessageBuilder.buildMessage( "Expected the field `url` to be a primitive type in the JSON string but got `",
                                                                                           jsonObj.get( "url" )
                                                                                                  .toString(),
                                                                                           "`" ) );
    }
    // The same rule as above; alignment is not checked against any list of allowed values here.
    if ( ( jsonObj.get( "alignment" ) != null && !jsonObj.get( "alignment" )
                                                         .isJsonNull() ) && !jsonObj.get( "alignment" )
                                                                                    .isJsonPrimitive() )
    {
      throw new IllegalArgumentException( MessageFormatHolder.MessageBuilder.buildMessage( "Expected the field `alignment` to be a primitive type in the JSON string but got `",
                                                                                           jsonObj.get( "alignment" )
                                                                                                  .toString(),
                                                                                           "`" ) );
    }
  }
  
  /**
   * Fluent setter returning this for chaining, for example new
   * CommonImageComponentMDTO().url(u).alignment(a).
   */
  public CommonImageComponentMDTO alignment( String alignment )
  {
    
    this.alignment = alignment;
    return this;
  }
  
  /**
   * Zero declares that the parcel holds no file descriptors.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  public CommonImageComponentMDTO description( String description )
  {
    
    this.description = description;
    return this;
  }
  
  /**
   * The getClass() comparison makes subclass instances unequal to base instances even when all
   * fields match.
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
    CommonImageComponentMDTO commonImageComponentMDTO = (CommonImageComponentMDTO) o;
    // Null-safe comparison of all three fields, the same set that hashCode uses.
    return Objects.equals( this.description, commonImageComponentMDTO.description ) &&
           Objects.equals( this.url, commonImageComponentMDTO.url ) &&
           Objects.equals( this.alignment, commonImageComponentMDTO.alignment );
  }
  
  /**
   * Get alignment
   *
   * @return alignment
   **/
  @Nullable
  public String getAlignment()
  {
    return alignment;
  }
  
  /**
   * Get description
   *
   * @return description
   **/
  @Nullable
  public String getDescription()
  {
    return description;
  }
  
  /**
   * Get url
   *
   * @return url
   **/
  @Nullable
  public String getUrl()
  {
    return url;
  }
  
  /**
   * Uses the fields compared in equals, so equal objects hash alike.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash( description, url, alignment );
  }
  
  /**
   * Stores the value without validation.
   */
  public void setAlignment( String alignment )
  {
    this.alignment = alignment;
  }
  
  public void setDescription( String description )
  {
    this.description = description;
  }
  
  public void setUrl( String url )
  {
    this.url = url;
  }
  
  /**
   * Serializes through the shared Gson instance from JSON.getGson().
   */
  public String toJson()
  {
    return JSON.getGson().toJson( this );
  }
  
  /**
   * Prints one field per line; when this object is nested inside a button, the button's
   * toIndentedString shifts these lines four further spaces.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append( "class CommonImageComponentMDTO {\n" );
    sb.append( "    description: " )
      .append( toIndentedString( description ) )
      .append( "\n" );
    sb.append( "    url: " )
      .append( toIndentedString( url ) )
      .append( "\n" );
    sb.append( "    alignment: " )
      .append( toIndentedString( alignment ) )
      .append( "\n" );
    sb.append( "}" );
    return sb.toString();
  }
  
  public CommonImageComponentMDTO url( String url )
  {
    
    this.url = url;
    return this;
  }
  
  
  /**
   * The write order must match the Parcel constructor's read order, and flags is not used.
   */
  @Override
  public void writeToParcel( Parcel out, int flags )
  {
    out.writeValue( description );
    out.writeValue( url );
    out.writeValue( alignment );
  }
  
  /**
   * Public, mutable static sets of key names, filled once by the static block.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;
  
  /**
   * Runs at class initialization, before validateJsonElement can read the sets. The required set
   * is built by ApiSetUtils.copyWith from openapiFields and the key "alignment".
   */
  static
  {
    // a set of all properties/fields (JSON key names)
    openapiFields = new java.util.HashSet<String>();
    openapiFields.add( "description" );
    openapiFields.add( "url" );
    
    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = com.veldaro.mbff.api.ApiSetUtils.copyWith( openapiFields, "alignment" );
  }
  
  /**
   * Once registered with Gson, this gives this type and its subclasses the custom adapter.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @Override
    @SuppressWarnings( "unchecked" )
    public <T> TypeAdapter<T> create( Gson gson, TypeToken<T> type )
    {
      // Returning null tells Gson to try its next factory for types this one does not cover.
      if ( !CommonImageComponentMDTO.class.isAssignableFrom( type.getRawType() ) )
      {
        return null; // this class only serializes 'CommonImageComponentMDTO' and its subtypes
      }
      // An adapter for raw JsonElement trees, passed to the custom adapter along with the
      // delegate.
      final TypeAdapter<JsonElement> elementAdapter       = gson.getAdapter( JsonElement.class );
      // getDelegateAdapter skips this factory, so the delegate does not resolve back to this
      // factory.
      final TypeAdapter<CommonImageComponentMDTO> thisAdapter = gson.getDelegateAdapter( this,
                                                                                         TypeToken.get( CommonImageComponentMDTO.class ) );
      
      // nullSafe handles JSON null and null values itself before the wrapped adapter is reached.
      return (TypeAdapter<T>) new CommonImageComponentMDTOTypeAdapter( thisAdapter,
                                                                       elementAdapter ).nullSafe();
    }
  }
  
  /**
   * Android reads this public static CREATOR field to recreate instances from a parcel, including
   * when CommonButtonComponentMDTO reads its nested image.
   */
  public static final Parcelable.Creator<CommonImageComponentMDTO> CREATOR = new parcelables.ParcelCreatorFactory( 3 );
}

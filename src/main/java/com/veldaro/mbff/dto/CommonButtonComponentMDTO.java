/*
 * Holds one button component as a mutable bean that moves between JSON, through Gson, and Android
 * parcels. fromJson and toJson convert text through the Gson instance from JSON.getGson().
 * validateJsonElement checks the field types of a parsed tree and passes the nested image object
 * to CommonImageComponentMDTO's own check. writeToParcel and the Parcel constructor carry the
 * seven fields in one fixed order, so the two must change together, and the nested
 * CustomTypeAdapterFactory lets Gson use CommonButtonComponentMDTOTypeAdapter for this type and
 * its subclasses.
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
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class CommonButtonComponentMDTO implements Parcelable
{
  /**
   * The JSON key comes from the constant declared further down; a static final String literal is a
   * compile-time constant, so the annotation can refer to it before its declaration.
   */
  @SerializedName( SERIALIZED_NAME_ACTION )
  private String action;
  
  @SerializedName( SERIALIZED_NAME_DESCRIPTION )
  private String description;
  
  @SerializedName( SERIALIZED_NAME_ICON_REFERENCE )
  private String iconReference;
  
  /**
   * The nested image object may be null; equals and hashCode compare it through
   * CommonImageComponentMDTO's own equals and hashCode.
   */
  @SerializedName( SERIALIZED_NAME_IMAGE_COMPONENT )
  private CommonImageComponentMDTO imageComponent;
  
  /**
   * Boxed Integer, so a missing key stays null instead of becoming 0.
   */
  @SerializedName( SERIALIZED_NAME_SORT_ORDER )
  private Integer sortOrder;
  
  @SerializedName( SERIALIZED_NAME_TITLE )
  private String title;
  
  @SerializedName( SERIALIZED_NAME_NOTE )
  private String note;
  
  /**
   * Leaves every field null, and the fluent methods or setters fill them in afterwards.
   */
  public CommonButtonComponentMDTO()
  {
  }
  
  /**
   * Reads values in exactly the order writeToParcel writes them; if the two orders differ, a value
   * lands in the wrong field or a cast throws ClassCastException.
   */
  public CommonButtonComponentMDTO( Parcel in )
  {
    this.action         = (String) in.readValue( null );
    this.description    = (String) in.readValue( null );
    this.iconReference  = (String) in.readValue( null );
    // The nested object was written as a Parcelable, so readValue needs a class loader that can
    // find CommonImageComponentMDTO and its CREATOR; the plain strings and the Integer need none.
    this.imageComponent = (CommonImageComponentMDTO) in.readValue( CommonImageComponentMDTO.class.getClassLoader() );
    this.sortOrder      = (Integer) in.readValue( null );
    this.title          = (String) in.readValue( null );
    this.note           = (String) in.readValue( null );
  }
  
  /**
   * These keys are the JSON wire names. validateJsonElement and the static field sets use the same
   * words as literal strings, so renaming a key means changing all three places.
   */
  public static final String SERIALIZED_NAME_ACTION          = "action";
  public static final String SERIALIZED_NAME_DESCRIPTION     = "description";
  public static final String SERIALIZED_NAME_ICON_REFERENCE  = "iconReference";
  public static final String SERIALIZED_NAME_IMAGE_COMPONENT = "imageComponent";
  public static final String SERIALIZED_NAME_SORT_ORDER      = "sortOrder";
  public static final String SERIALIZED_NAME_TITLE           = "title";
  public static final String SERIALIZED_NAME_NOTE            = "note";
  
  /**
   * Gson returns null for a null or empty string and throws JsonSyntaxException for malformed
   * text.
   */
  public static CommonButtonComponentMDTO fromJson( String JsonString ) throws IOException
  {
    return JSON.getGson().fromJson( JsonString, CommonButtonComponentMDTO.class );
  }
  
  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString( Object o )
  {
    // A null field prints as the text null, so toString never has to handle a null value.
    if ( o == null )
    {
      return "null";
    }
    // Indents each continuation line by four spaces: a nested object whose toString is "class X
    // {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }", which lines it up under its field
    // label.
    return o.toString()
            .replace( "\n", "\n    " );
  }
  
  /**
   * Checks the JSON tree before it is bound: each string key must be absent, JSON null or a
   * primitive, and the image object is checked recursively. The first failure throws
   * IllegalArgumentException, whose message MessageFormatHolder.MessageBuilder.buildMessage
   * assembles from the listed pieces.
   */
  public static void validateJsonElement( JsonElement jsonElement ) throws IOException
  {
    // A null element is rejected here whenever openapiRequiredFields has entries.
    if ( jsonElement == null )
    {
      if ( !CommonButtonComponentMDTO.openapiRequiredFields.isEmpty() )
      {
        throw new IllegalArgumentException( MessageFormatHolder.MessageBuilder.buildMessage( "The required field(s) ",
                                                                                            CommonButtonComponentMDTO.openapiRequiredFields.toString(),
                                                                                            " in CommonButtonComponentMDTO is not found in the empty JSON string" ) );
      }
    }

    // Gson's getAsJsonObject throws IllegalStateException when the top-level element is not an
    // object, such as an array or a bare string.
    JsonObject jsonObj = jsonElement.getAsJsonObject();
    // A string, number or boolean passes this test because all are JSON primitives. For example,
    // {"action": 5} is accepted, while {"action": ["a"]} throws with ["a"] quoted in the message.
    if ( ( jsonObj.get( "action" ) != null && !jsonObj.get( "action" )
                                                      .isJsonNull() ) && !jsonObj.get( "action" )
                                                                                 .isJsonPrimitive() )
    {
      throw new IllegalArgumentException( MessageFormatHolder.MessageBuilder.buildMessage( "Expected the field `action` to be a primitive type in the JSON string but got `",
                                                                                           jsonObj.get( "action" )
                                                                                                  .toString(),
                                                                                           "`" ) );
    }
    if ( ( jsonObj.get( "description" ) != null && !jsonObj.get( "description" )
                                                           .isJsonNull() ) && !jsonObj.get( "description" )
                                                                                      .isJsonPrimitive() )
    {
      throw new IllegalArgumentException( MessageFormatHolder.MessageBuilder.buildMessage( "Expected the field `description` to be a primitive type in the JSON string but got `",
                                                                                           jsonObj.get( "description" )
                                                                                                  .toString(),
                                                                                           "`" ) );
    }
    if ( ( jsonObj.get( "iconReference" ) != null && !jsonObj.get( "iconReference" )
                                                             .isJsonNull() ) && !jsonObj.get( "iconReference" )
                                                                                        .isJsonPrimitive() )
    {
      throw new IllegalArgumentException( MessageFormatHolder.MessageBuilder.buildMessage( "Expected the field `iconReference` to be a primitive type in the JSON string but got `",
                                                                                           jsonObj.get( "iconReference" )
                                                                                                  .toString(),
                                                                                           "`" ) );
    }
    // An image object that is present and not null is checked by CommonImageComponentMDTO's own
    // rules, and any exception from there passes straight up to the caller.
    if ( jsonObj.get( "imageComponent" ) != null && !jsonObj.get( "imageComponent" )
                                                            .isJsonNull() )
    {
      CommonImageComponentMDTO.validateJsonElement( jsonObj.get( "imageComponent" ) );
    }
    if ( ( jsonObj.get( "title" ) != null && !jsonObj.get( "title" )
                                                     .isJsonNull() ) && !jsonObj.get( "title" )
                                                                                .isJsonPrimitive() )
    {
      throw new IllegalArgumentException( MessageFormatHolder.MessageBuilder.buildMessage( "Expected the field `title` to be a primitive type in the JSON string but got `",
                                                                                           jsonObj.get( "title" )
                                                                                                  .toString(),
                                                                                           "`" ) );
    }
    if ( ( jsonObj.get( "note" ) != null && !jsonObj.get( "note" )
                                                    .isJsonNull() ) && !jsonObj.get( "note" )
                                                                               .isJsonPrimitive() )
    {
      throw new IllegalArgumentException( MessageFormatHolder.MessageBuilder.buildMessage( "Expected the field `note` to be a primitive type in the JSON string but got `",
                                                                                           jsonObj.get( "note" )
                                                                                                  .toString(),
                                                                                           "`" ) );
    }
  }
  
  /**
   * Fluent setter that returns this, so calls can be chained, for example new
   * CommonButtonComponentMDTO().title("OK").sortOrder(1).
   */
  public CommonButtonComponentMDTO action( String action )
  {
    
    this.action = action;
    return this;
  }
  
  /**
   * Zero tells Android that the parcel holds no file descriptors.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  public CommonButtonComponentMDTO description( String description )
  {
    
    this.description = description;
    return this;
  }
  
  /**
   * getClass() is used instead of instanceof, so an instance of a subclass never equals an
   * instance of this class even when all fields match.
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
    CommonButtonComponentMDTO commonButtonComponentMDTO = (CommonButtonComponentMDTO) o;
    // Objects.equals treats two null fields as equal, so two freshly built empty instances are
    // equal.
    return Objects.equals( this.action, commonButtonComponentMDTO.action ) &&
           Objects.equals( this.description, commonButtonComponentMDTO.description ) &&
           Objects.equals( this.iconReference, commonButtonComponentMDTO.iconReference ) &&
           Objects.equals( this.imageComponent, commonButtonComponentMDTO.imageComponent ) &&
           Objects.equals( this.sortOrder, commonButtonComponentMDTO.sortOrder ) &&
           Objects.equals( this.title, commonButtonComponentMDTO.title ) &&
           Objects.equals( this.note, commonButtonComponentMDTO.note );
  }
  
  /**
   * Get action
   *
   * @return action
   **/
  @Nullable
  public String getAction()
  {
    return action;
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
   * Get iconReference
   *
   * @return iconReference
   **/
  @Nullable
  public String getIconReference()
  {
    return iconReference;
  }
  
  /**
   * Get imageComponent
   *
   * @return imageComponent
   **/
  @Nullable
  @Valid
  public CommonImageComponentMDTO getImageComponent()
  {
    return imageComponent;
  }
  
  /**
   * Get note
   *
   * @return note
   **/
  @Nullable
  public String getNote()
  {
    return note;
  }
  
  /**
   * Get sortOrder
   *
   * @return sortOrder
   **/
  @Nullable
  public Integer getSortOrder()
  {
    return sortOrder;
  }
  
  /**
   * Get title
   *
   * @return title
   **/
  @Nullable
  public String getTitle()
  {
    return title;
  }
  
  /**
   * Hashes the same seven fields that equals compares, which keeps equal objects on equal hash
   * codes.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash( action, description, iconReference, imageComponent, sortOrder, title, note );
  }
  
  public CommonButtonComponentMDTO iconReference( String iconReference )
  {
    
    this.iconReference = iconReference;
    return this;
  }
  
  public CommonButtonComponentMDTO imageComponent( CommonImageComponentMDTO imageComponent )
  {
    
    this.imageComponent = imageComponent;
    return this;
  }
  
  public CommonButtonComponentMDTO note( String note )
  {
    
    this.note = note;
    return this;
  }
  
  /**
   * The plain setters store the value as given, with no validation, just like the fluent forms.
   */
  public void setAction( String action )
  {
    this.action = action;
  }
  
  public void setDescription( String description )
  {
    this.description = description;
  }
  
  public void setIconReference( String iconReference )
  {
    this.iconReference = iconReference;
  }
  
  public void setImageComponent( CommonImageComponentMDTO imageComponent )
  {
    this.imageComponent = imageComponent;
  }
  
  public void setNote( String note )
  {
    this.note = note;
  }
  
  public void setSortOrder( Integer sortOrder )
  {
    this.sortOrder = sortOrder;
  }
  
  public void setTitle( String title )
  {
    this.title = title;
  }
  
  public CommonButtonComponentMDTO sortOrder( Integer sortOrder )
  {
    
    this.sortOrder = sortOrder;
    return this;
  }
  
  public CommonButtonComponentMDTO title( String title )
  {
    
    this.title = title;
    return this;
  }
  
  /**
   * Serializes through the shared Gson instance; how null fields appear in the output depends on
   * how that instance is configured.
   */
  public String toJson()
  {
    return JSON.getGson().toJson( this );
  }
  
  /**
   * Writes one field per line in declaration order; for example, an empty instance prints "
   * action: null" through "    note: null" between the class line and the closing brace.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append( "class CommonButtonComponentMDTO {\n" );
    sb.append( "    action: " )
      .append( toIndentedString( action ) )
      .append( "\n" );
    sb.append( "    description: " )
      .append( toIndentedString( description ) )
      .append( "\n" );
    sb.append( "    iconReference: " )
      .append( toIndentedString( iconReference ) )
      .append( "\n" );
    sb.append( "    imageComponent: " )
      .append( toIndentedString( imageComponent ) )
      .append( "\n" );
    sb.append( "    sortOrder: " )
      .append( toIndentedString( sortOrder ) )
      .append( "\n" );
    sb.append( "    title: " )
      .append( toIndentedString( title ) )
      .append( "\n" );
    sb.append( "    note: " )
      .append( toIndentedString( note ) )
      .append( "\n" );
    sb.append( "}" );
    return sb.toString();
  }
  
  
  /**
   * Order is the contract with the Parcel constructor, and flags is not used. writeValue tags each
   * value with its type, so null fields round-trip as null.
   */
  @Override
  public void writeToParcel( Parcel out, int flags )
  {
    out.writeValue( action );
    out.writeValue( description );
    out.writeValue( iconReference );
    // A Parcelable goes into the parcel together with its class name, which is why the reading
    // side has to supply a class loader.
    out.writeValue( imageComponent );
    out.writeValue( sortOrder );
    out.writeValue( title );
    out.writeValue( note );
  }
  
  /**
   * Public, mutable static sets of JSON key names, shared by every instance and filled once by the
   * static block below.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;
  
  /**
   * Runs once when the class is initialized, so both sets exist before validateJsonElement reads
   * openapiRequiredFields. The required set is built by ApiSetUtils.copyWith from openapiFields
   * and the key "note".
   */
  static
  {
    // a set of all properties/fields (JSON key names)
    openapiFields = new java.util.HashSet<String>();
    openapiFields.add( "action" );
    openapiFields.add( "description" );
    openapiFields.add( "iconReference" );
    openapiFields.add( "imageComponent" );
    openapiFields.add( "sortOrder" );
    openapiFields.add( "title" );
    
    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = com.veldaro.mbff.api.ApiSetUtils.copyWith( openapiFields, "note" );
  }
  
  /**
   * Once registered with a GsonBuilder, this lets Gson hand this type, and its subclasses, to the
   * custom adapter.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory
  {
    @Override
    @SuppressWarnings( "unchecked" )
    public <T> TypeAdapter<T> create( Gson gson, TypeToken<T> type )
    {
      // Returning null is Gson's signal that this factory does not handle the type, so Gson tries
      // the next factory.
      if ( !CommonButtonComponentMDTO.class.isAssignableFrom( type.getRawType() ) )
      {
        return null; // this class only serializes 'CommonButtonComponentMDTO' and its subtypes
      }
      // Reads and writes raw JsonElement trees, so the custom adapter can work on the tree, for
      // example to validate it, before binding.
      final TypeAdapter<JsonElement> elementAdapter       = gson.getAdapter( JsonElement.class );
      // getDelegateAdapter skips this factory and returns the next adapter for the type; asking
      // for the type directly would lead back here and recurse.
      final TypeAdapter<CommonButtonComponentMDTO> thisAdapter = gson.getDelegateAdapter( this,
                                                                                         TypeToken.get( CommonButtonComponentMDTO.class ) );
      
      // nullSafe writes JSON null for a null value and returns null when reading JSON null, so the
      // wrapped adapter never sees null.
      return (TypeAdapter<T>) new CommonButtonComponentMDTOTypeAdapter( thisAdapter,
                                                                        elementAdapter ).nullSafe();
    }
  }
  
  /**
   * Android looks up this public static CREATOR field to rebuild instances from a parcel;
   * ParcelCreatorFactory builds it.
   */
  public static final Parcelable.Creator<CommonButtonComponentMDTO> CREATOR = new parcelables.ParcelCreatorFactory( 2 );
}

/*
 * Carries a filter name, a header flag, an index, a display name and a hide flag, and converts
 * them between JSON, Android parcels and Java objects. Gson uses the shared instance from
 * JSON.getGson(), and CustomTypeAdapterFactory sends this type to a StoreFilterMDTOAdapter that
 * wraps Gson's reflective adapter. validateJsonElement checks a raw JsonElement against
 * openapiRequiredFields, which the static block fills when the class loads. The Parcel constructor
 * and writeToParcel must handle the five fields in the same order, and the fluent setters return
 * this for chaining.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.StringHelpers;
import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.StoreDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;

/**
 * StoreFilterMDTO
 */

public class StoreFilterMDTO implements Parcelable {

	public static final String SERIALIZED_NAME_FILTER_NAME = "filterName";
	public static final String SERIALIZED_NAME_HEADER = "header";
	public static final String SERIALIZED_NAME_INDEX = "index";
	public static final String SERIALIZED_NAME_DISPLAY_NAME = "displayName";
	public static final String SERIALIZED_NAME_HIDE_FILTER = "hideFilter";

	// shared Parcelable creator, selected by type index
	public static final Parcelable.Creator<StoreFilterMDTO> CREATOR = new StoreDtoParcelCreator( 17 );

	/**
	 * Applies to StoreFilterMDTO and its subclasses; for any other type it returns null, so Gson
	 * keeps looking through its other factories.
	 */
	public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

		@SuppressWarnings( "unchecked" )
		@Override
		public < T > TypeAdapter< T > create( Gson gson, TypeToken< T > type ) {
			if( !StoreFilterMDTO.class.isAssignableFrom( type.getRawType() ) ) {
				return null;
			}
			final TypeAdapter gsonAdapter = gson.getAdapter( JsonElement.class );
			// The delegate is the adapter Gson would pick if this factory were skipped, so the
			// custom adapter can fall back on it without calling back into this factory.
			TypeAdapter< StoreFilterMDTO > defaultAdapter = gson.getDelegateAdapter( this, TypeToken.get( StoreFilterMDTO.class ) );
			// nullSafe handles JSON null and null objects itself, so the wrapped adapter never
			// receives null.
			return( TypeAdapter< T > ) new StoreFilterMDTOAdapter( defaultAdapter, gsonAdapter ).nullSafe();
		}
	}

	@SerializedName( SERIALIZED_NAME_FILTER_NAME )
	private String filterName;

	@SerializedName( SERIALIZED_NAME_HEADER )
	private Boolean header;

	@SerializedName( SERIALIZED_NAME_INDEX )
	private Integer index;

	@SerializedName( SERIALIZED_NAME_DISPLAY_NAME )
	private String displayName;

	@SerializedName( SERIALIZED_NAME_HIDE_FILTER )
	private Boolean hideFilter;

	public StoreFilterMDTO() {
	}

	/**
	 * Reads the five values in the order writeToParcel writes them: filterName, header, index,
	 * displayName, hideFilter. A mismatch puts a Boolean where an Integer is expected and the cast
	 * throws ClassCastException.
	 */
	public StoreFilterMDTO( Parcel in ) {
		this.filterName = ( String ) in.readValue( null );
		this.header = ( Boolean ) in.readValue( null );
		this.index = ( Integer ) in.readValue( null );
		this.displayName = ( String ) in.readValue( null );
		this.hideFilter = ( Boolean ) in.readValue( null );
	}

	public StoreFilterMDTO displayName( String displayName ) {

		this.displayName = displayName;
		return this;
	}

	@Override
	public boolean equals( Object o ) {
		if( this == o ) {
			return true;
		}
		// Comparing getClass keeps equals symmetric: a subclass instance is never equal to a plain
		// StoreFilterMDTO.
		if( o == null || getClass() != o.getClass() ) {
			return false;
		}
		StoreFilterMDTO storeFilter = ( StoreFilterMDTO ) o;
		// All five fields take part, and Objects.equals treats two nulls as equal; so a filter
		// whose header is null differs from one whose header is false.
		return java.util.Objects.equals( this.filterName, storeFilter.filterName )
				&& java.util.Objects.equals( this.header, storeFilter.header )
				&& java.util.Objects.equals( this.index, storeFilter.index )
				&& java.util.Objects.equals( this.displayName, storeFilter.displayName )
				&& java.util.Objects.equals( this.hideFilter, storeFilter.hideFilter );
	}

	public StoreFilterMDTO filterName( String filterName ) {

		this.filterName = filterName;
		return this;
	}

	/**
	 * @return displayName
	 */
	@Nonnull
	@NotNull
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @return filterName
	 */
	@Nonnull
	@NotNull
	@Size( min = 1 )

	public String getFilterName() {
		return filterName;
	}

	/**
	 * @return header
	 */
	@Nonnull
	@NotNull

	public Boolean getHeader() {
		// The validation annotations only describe the contract; the getter returns whatever was
		// set, including null for an object built with the no-argument constructor.
		return header;
	}

	/**
	 * @return hideFilter
	 */
	@Nonnull
	@NotNull

	public Boolean getHideFilter() {
		return hideFilter;
	}

	/**
	 * @return index
	 */
	@Nonnull
	@NotNull
	public Integer getIndex() {
		return index;
	}

	@Override
	public int hashCode() {
		// Uses the same five fields as equals, keeping hash codes consistent with equality.
		return java.util.Objects.hash( this.filterName, this.header, this.index, this.displayName, this.hideFilter );
	}

	public StoreFilterMDTO header( Boolean header ) {

		this.header = header;
		return this;
	}

	public StoreFilterMDTO hideFilter( Boolean hideFilter ) {

		this.hideFilter = hideFilter;
		return this;
	}

	public StoreFilterMDTO index( Integer index ) {

		this.index = index;
		return this;
	}

	public void setDisplayName( String displayName ) {

		this.displayName = displayName;
	}

	public void setFilterName( String filterName ) {

		this.filterName = filterName;
	}

	public void setHeader( Boolean header ) {

		this.header = header;
	}

	public void setHideFilter( Boolean hideFilter ) {

		this.hideFilter = hideFilter;
	}

	public void setIndex( Integer index ) {

		this.index = index;
	}

	public static StoreFilterMDTO fromJson( String jsonString ) throws IOException {
		return JSON.getGson().fromJson( jsonString, StoreFilterMDTO.class );
	}

	public String toJson() {
		return JSON.getGson().toJson( this );
	}

	@Override
	public String toString() {
		return "class StoreFilterMDTO {\n" +
				"    filterName: " + toIndentedString( this.filterName ) + "\n" +
				"    header: " + toIndentedString( this.header ) + "\n" +
				"    index: " + toIndentedString( this.index ) + "\n" +
				"    displayName: " + toIndentedString( this.displayName ) + "\n" +
				"    hideFilter: " + toIndentedString( this.hideFilter ) + "\n" +
				"}";
	}

	/**
	 * Returns the text null for a missing value; otherwise each newline gains four spaces, so a
	 * two-line value "x" then "y" prints y indented under its field.
	 */
	private String toIndentedString( Object o ) {
		if( o == null ) {
			return "null";
		}
		return o.toString().replace( "\n", "\n    " );
	}

	public static HashSet< String > openapiFields;
	public static HashSet< String > openapiRequiredFields;

	static {
		openapiFields = new HashSet<>();
		openapiFields.add( "filterName" );
		openapiFields.add( "header" );
		openapiFields.add( "index" );
		openapiFields.add( "displayName" );
		
		// The result of AppUtils.addAndNewSet for openapiFields and hideFilter is the starting
		// point; the following adds make sure all five keys are required, and adding a key that is
		// already there changes nothing.
		openapiRequiredFields = AppUtils.addAndNewSet( openapiFields, "hideFilter" );
		openapiRequiredFields.add( "filterName" );
		openapiRequiredFields.add( "header" );
		openapiRequiredFields.add( "index" );
		openapiRequiredFields.add( "displayName" );
		openapiRequiredFields.add( "hideFilter" );
	}

	/**
	 * Every failure throws IllegalArgumentException. A null element throws at once, naming the
	 * required set, since that set is never empty here.
	 */
	public static void validateJsonElement( JsonElement jsonElement ) throws IOException {
		if( jsonElement == null ) {
			if( !StoreFilterMDTO.openapiRequiredFields.isEmpty() ) { // has required fields but JSON element is null
				throw new IllegalArgumentException( StringHelpers.concat3Builder( "The required field(s) ", StoreFilterMDTO.openapiRequiredFields.toString(),
						" in StoreFilterMDTO is not found in the empty JSON string" ) );
			}
		}

		// Only a missing key fails this check. Because HashSet order is not defined, when several
		// keys are missing, which one the message names is not fixed; the full JSON text is
		// included in the message.
		for( String requiredField : StoreFilterMDTO.openapiRequiredFields ) {
			if( jsonElement.getAsJsonObject().get( requiredField ) == null ) {
				throw new IllegalArgumentException( StringHelpers.concat4( "The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString() ) );
			}
		}
		JsonObject jsonObj = jsonElement.getAsJsonObject();

		// header, index and hideFilter are checked only for presence, not type; filterName must
		// additionally be a string, number or boolean, not an array, object or JSON null.
		if( !jsonObj.get( "filterName" ).isJsonPrimitive() ) {
			throw new IllegalArgumentException( StringHelpers.concat3Builder( "Expected the field `filterName` to be a primitive type in the JSON string but got `",
					jsonObj.get( "filterName" ).toString(), "`" ) );
		}
		// displayName is required in this type, so a JSON null value is rejected here just like an
		// array or object.
		if( !jsonObj.get( "displayName" ).isJsonPrimitive() ) {
			throw new IllegalArgumentException( StringHelpers.concat3Builder( "Expected the field `displayName` to be a primitive type in the JSON string but got `",
					jsonObj.get( "displayName" ).toString(), "`" ) );
		}
	}

	@Override
	public int describeContents() {
		// Zero signals that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// Each writeValue call must line up with the matching readValue in the Parcel constructor;
		// boxed Booleans and Integers, and nulls, keep their types.
		dest.writeValue( this.filterName );
		dest.writeValue( this.header );
		dest.writeValue( this.index );
		dest.writeValue( this.displayName );
		dest.writeValue( this.hideFilter );
	}
}

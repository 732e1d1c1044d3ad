/*
 * Carries a feature name, an optional display name and an index, and converts them between JSON,
 * Android parcels and Java objects. Gson reads and writes the object through the shared instance
 * from JSON.getGson(), and CustomTypeAdapterFactory sends this type to a StoreFeatureMDTOAdapter
 * built on Gson's reflective adapter. validateJsonElement checks a raw JsonElement against
 * openapiRequiredFields, which the static block fills when the class loads. The Parcel constructor
 * and writeToParcel must handle the three fields in the same order. The fluent setters return this
 * so calls can be chained.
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
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.HashSet;

/**
 * StoreFeatureMDTO
 */

public class StoreFeatureMDTO implements Parcelable {

	public static final String SERIALIZED_NAME_FEATURE_NAME = "featureName";
	public static final String SERIALIZED_NAME_INDEX = "index";
	public static final String SERIALIZED_NAME_DISPLAY_NAME = "displayName";

	// shared Parcelable creator, selected by type index
	public static final Parcelable.Creator<StoreFeatureMDTO> CREATOR = new StoreDtoParcelCreator( 16 );

	/**
	 * Gson asks this factory about each type it handles; it builds a custom adapter for
	 * StoreFeatureMDTO and its subclasses, and returns null for every other type so Gson moves on
	 * to its other factories.
	 */
	public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

		@SuppressWarnings( "unchecked" )
		@Override
		public < T > TypeAdapter< T > create( Gson gson, TypeToken< T > type ) {
			if( !StoreFeatureMDTO.class.isAssignableFrom( type.getRawType() ) ) {
				return null;
			}
			final TypeAdapter gsonAdapter = gson.getAdapter( JsonElement.class );
			// getDelegateAdapter skips this factory, so the delegate is the adapter Gson would use
			// without it rather than this factory's own adapter again, which avoids endless
			// recursion.
			TypeAdapter< StoreFeatureMDTO > defaultAdapter = gson.getDelegateAdapter( this, TypeToken.get( StoreFeatureMDTO.class ) );
			// nullSafe writes JSON null for a null object and returns null when reading JSON null,
			// without calling the custom adapter.
			return( TypeAdapter< T > ) new StoreFeatureMDTOAdapter( defaultAdapter, gsonAdapter ).nullSafe();
		}
	}

	@SerializedName( SERIALIZED_NAME_FEATURE_NAME )
	private String featureName;

	@SerializedName( SERIALIZED_NAME_DISPLAY_NAME )
	private String displayName;

	@SerializedName( SERIALIZED_NAME_INDEX )
	private Integer index;

	public StoreFeatureMDTO() {
	}

	/**
	 * Reads values in the exact order writeToParcel wrote them: featureName, displayName, index.
	 * If either side is reordered, values land in the wrong fields and the casts fail.
	 */
	public StoreFeatureMDTO( Parcel in ) {
		this.featureName = ( String ) in.readValue( null );
		this.displayName = ( String ) in.readValue( null );
		this.index = ( Integer ) in.readValue( null );
	}

	public StoreFeatureMDTO displayName( String displayName ) {

		this.displayName = displayName;
		return this;
	}

	@Override
	public boolean equals( Object o ) {
		if( this == o ) {
			return true;
		}
		// Because getClass is compared, a subclass instance never equals a StoreFeatureMDTO, even
		// with identical fields.
		if( o == null || getClass() != o.getClass() ) {
			return false;
		}
		StoreFeatureMDTO storeFeature = ( StoreFeatureMDTO ) o;
		return java.util.Objects.equals( this.featureName, storeFeature.featureName )
				&& java.util.Objects.equals( this.displayName, storeFeature.displayName )
				&& java.util.Objects.equals( this.index, storeFeature.index );
	}

	public StoreFeatureMDTO featureName( String featureName ) {

		this.featureName = featureName;
		return this;
	}

	/**
	 * @return featureName
	 */
	@Nonnull
	@NotNull
	@Size( min = 1 )
	public String getFeatureName() {
		return featureName;
	}

	/**
	 * @return displayName
	 */
	@Nullable
	@Size( min = 1 )

	public String getDisplayName() {
		return displayName;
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
		// Hashes the same three fields that equals compares, so equal objects always give equal
		// hashes.
		return java.util.Objects.hash( this.featureName, this.displayName, this.index );
	}

	public StoreFeatureMDTO index( Integer index ) {

		this.index = index;
		return this;
	}

	public void setDisplayName( String displayName ) {

		this.displayName = displayName;
	}

	public void setFeatureName( String featureName ) {

		this.featureName = featureName;
	}

	public void setIndex( Integer index ) {

		this.index = index;
	}

	public static StoreFeatureMDTO fromJson( String jsonString ) throws IOException {
		return JSON.getGson().fromJson( jsonString, StoreFeatureMDTO.class );
	}

	public String toJson() {
		return JSON.getGson().toJson( this );
	}

	@Override
	public String toString() {
		return "class StoreFeatureMDTO {\n" +
				"    featureName: " + toIndentedString( this.featureName ) + "\n" +
				"    displayName: " + toIndentedString( this.displayName ) + "\n" +
				"    index: " + toIndentedString( this.index ) + "\n" +
				"}";
	}

	/**
	 * Indents nested multi-line values so that continuation lines sit under the field; a value
	 * that prints as the two lines a and b gets four spaces before b.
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
		openapiFields.add( "featureName" );
		openapiFields.add( "displayName" );
		
		// The required set starts from whatever AppUtils.addAndNewSet returns for openapiFields
		// and index; the two adds then make sure featureName and index are in it.
		openapiRequiredFields = AppUtils.addAndNewSet( openapiFields, "index" );
		openapiRequiredFields.add( "featureName" );
		openapiRequiredFields.add( "index" );
	}

	/**
	 * Each failure throws IllegalArgumentException, not IOException. A null element with any
	 * required fields fails at once, and the message lists the whole required set.
	 */
	public static void validateJsonElement( JsonElement jsonElement ) throws IOException {
		if( jsonElement == null ) {
			if( !StoreFeatureMDTO.openapiRequiredFields.isEmpty() ) { // has required fields but JSON element is null
				throw new IllegalArgumentException( StringHelpers.concat3Builder( "The required field(s) ", StoreFeatureMDTO.openapiRequiredFields.toString(),
						" in StoreFeatureMDTO is not found in the empty JSON string" ) );
			}
		}

		// A key counts as present even when its value is JSON null; a null featureName then fails
		// the primitive check below, because JsonNull is not a primitive.
		for( String requiredField : StoreFeatureMDTO.openapiRequiredFields ) {
			if( jsonElement.getAsJsonObject().get( requiredField ) == null ) {
				throw new IllegalArgumentException( StringHelpers.concat4( "The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString() ) );
			}
		}
		JsonObject jsonObj = jsonElement.getAsJsonObject();

		// featureName is known to be present here, so get cannot return null. Strings, numbers and
		// booleans all pass as primitives, while arrays and objects throw.
		if( !jsonObj.get( "featureName" ).isJsonPrimitive() ) {
			throw new IllegalArgumentException( StringHelpers.concat3Builder( "Expected the field `featureName` to be a primitive type in the JSON string but got `",
					jsonObj.get( "featureName" ).toString(), "`" ) );
		}
		// displayName is optional: an absent key or a JSON null passes, and only an array or
		// object value throws.
		if( ( jsonObj.get( "displayName" ) != null && !jsonObj.get( "displayName" ).isJsonNull() ) && !jsonObj.get( "displayName" ).isJsonPrimitive() ) {
			throw new IllegalArgumentException( StringHelpers.concat3Builder( "Expected the field `displayName` to be a primitive type in the JSON string but got `",
					jsonObj.get( "displayName" ).toString(), "`" ) );
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
		// The order must match the Parcel constructor; writeValue tags each value with its type,
		// so nulls and boxed values come back as the same types.
		dest.writeValue( this.featureName );
		dest.writeValue( this.displayName );
		dest.writeValue( this.index );
	}
}

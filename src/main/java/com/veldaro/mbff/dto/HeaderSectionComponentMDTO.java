/*
 * Holds the data for a header section: a loyalty tier, a spendable points count and a list of
 * header buttons, on top of the state inherited from CommonSectionMDTO. It converts that data to
 * and from JSON, Android parcels and debug text. JSON work goes through the shared JSON.getGson()
 * instance. CustomTypeAdapterFactory gives Gson a wrapper adapter built from the default
 * reflective adapter and a JsonElement adapter. validateJsonElement checks the raw JSON shape and
 * hands each header button to CommonButtonComponentMDTO.validateJsonElement. Parcel writing and
 * reading both handle the superclass part first, then the three own fields in one fixed order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.DtoParcelCreator;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class HeaderSectionComponentMDTO extends CommonSectionMDTO implements Parcelable
{
    public static final String SERIALIZED_NAME_LOYALTY_TIER = "loyaltyTier";
    @SerializedName( SERIALIZED_NAME_LOYALTY_TIER )
    private String loyaltyTier;

    public static final String SERIALIZED_NAME_HEADER_BUTTONS = "headerButtons";
    @SerializedName( SERIALIZED_NAME_HEADER_BUTTONS )
    private List<CommonButtonComponentMDTO> headerButtons;

    public static final String SERIALIZED_NAME_SPENDABLE_POINTS = "spendablePoints";
    @SerializedName( SERIALIZED_NAME_SPENDABLE_POINTS )
    private Integer spendablePoints;

    public HeaderSectionComponentMDTO()
    { }

    /**
     * Parses through the shared Gson instance, so any adapters registered there, such as this
     * class's factory, take part in the conversion.
     */
    public static HeaderSectionComponentMDTO fromJson(String jsonString) throws IOException { return JSON.getGson().fromJson(jsonString, HeaderSectionComponentMDTO.class); }

    /**
     * Shifts every line after the first right by four spaces, so a nested object's multi-line
     * toString lines up under its field label; for example "a\nb" becomes "a\n    b", and null
     * becomes the text "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Creates the list on first use, so adding works on a fresh instance whose headerButtons is
     * still null; returns this so calls can be chained.
     */
    public HeaderSectionComponentMDTO addHeaderButtonsItem(CommonButtonComponentMDTO headerButtonsItem)
    {
        if (this.headerButtons == null)
            this.headerButtons = new ArrayList<CommonButtonComponentMDTO>();

        this.headerButtons.add(headerButtonsItem);
        return this;
    }

    /**
     * Returns 0 because nothing written to the parcel needs special handling such as a file
     * descriptor.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class, so a subclass instance is never equal to a plain
        // instance even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HeaderSectionComponentMDTO headerSectionComponentMDTO = (HeaderSectionComponentMDTO) o;
        // Compares the own fields first and the inherited state last; list equality is element by
        // element and depends on order.
        return Objects.equals(this.spendablePoints, headerSectionComponentMDTO.spendablePoints) &&
                Objects.equals(this.loyaltyTier, headerSectionComponentMDTO.loyaltyTier) &&
                Objects.equals(this.headerButtons, headerSectionComponentMDTO.headerButtons) &&
                super.equals(o);
    }

    @Nullable
    @Valid
    public List<CommonButtonComponentMDTO> getHeaderButtons() { return headerButtons; }

    @Nullable
    public String getLoyaltyTier() { return loyaltyTier; }

    @Nullable
    public Integer getSpendablePoints() { return spendablePoints; }

    /**
     * Includes super.hashCode so that objects equal under equals, which also checks the
     * superclass, hash the same.
     */
    @Override
    public int hashCode() { return Objects.hash(spendablePoints, loyaltyTier, headerButtons, super.hashCode()); }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list are
     * visible through this object.
     */
    public HeaderSectionComponentMDTO headerButtons(List<CommonButtonComponentMDTO> headerButtons)
    {
        this.headerButtons = headerButtons;
        return this;
    }

    public HeaderSectionComponentMDTO loyaltyTier(String loyaltyTier)
    {
        this.loyaltyTier = loyaltyTier;
        return this;
    }

    public void setHeaderButtons(List<CommonButtonComponentMDTO> headerButtons) { this.headerButtons = headerButtons; }

    public void setLoyaltyTier(String loyaltyTier) { this.loyaltyTier = loyaltyTier; }

    public void setSpendablePoints(Integer spendablePoints) { this.spendablePoints = spendablePoints; }

    public HeaderSectionComponentMDTO spendablePoints(Integer spendablePoints)
    {
        this.spendablePoints = spendablePoints;
        return this;
    }

    @Override
    public String toJson() { return JSON.getGson().toJson(this); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class HeaderSectionComponentMDTO {\n");
        // Puts the superclass's text first, indented one level, ahead of this class's own fields.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    spendablePoints: ").append(toIndentedString(spendablePoints)).append("\n");
        sb.append("    loyaltyTier: ").append(toIndentedString(loyaltyTier)).append("\n");
        sb.append("    headerButtons: ").append(toIndentedString(headerButtons)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The superclass writes its fields first; the Parcel constructor must read them back at
        // the same point, or every later read is shifted.
        super.writeToParcel(out, flags);

        // writeValue tags each value with its type, which lets null fields round-trip; the order
        // spendablePoints, loyaltyTier, headerButtons must match the reads in the Parcel
        // constructor.
        out.writeValue(spendablePoints);
        out.writeValue(loyaltyTier);
        out.writeValue(headerButtons);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel;
     * DtoParcelCreator does the rebuilding.
     */
    public static final Creator<HeaderSectionComponentMDTO> CREATOR = new DtoParcelCreator(2);

    /**
     * Reads in exactly the order writeToParcel wrote: superclass, spendablePoints, loyaltyTier,
     * headerButtons. Swapping two reads would cast a value to the wrong type.
     */
    public HeaderSectionComponentMDTO(Parcel in) {
        super(in);

        // A null class loader is enough for Integer and String because the parcel reads these
        // built-in types directly.
        spendablePoints = (Integer) in.readValue(null);
        loyaltyTier = (String) in.readValue(null);
        // Uses the button class's loader so the list elements written to the parcel can be
        // resolved when they are read back.
        headerButtons = (List<CommonButtonComponentMDTO>) in.readValue(CommonButtonComponentMDTO.class.getClassLoader());
    }

    /**
     * Public, mutable, static sets of JSON key names. openapiFields also lists three keys that are
     * not declared as fields in this class.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("backgroundReference");
        openapiFields.add("errorKey");
        openapiFields.add("sortOrder");
        openapiFields.add("spendablePoints");
        openapiFields.add("loyaltyTier");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "headerButtons");
    }

    /**
     * Returns null for unrelated types so Gson moves on to its other factories. getDelegateAdapter
     * skips this factory itself, which avoids endless recursion and yields the plain reflective
     * adapter. nullSafe maps JSON null to a Java null and back.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!HeaderSectionComponentMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'HeaderSectionComponentMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            final TypeAdapter<HeaderSectionComponentMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(HeaderSectionComponentMDTO.class));

            return (TypeAdapter<T>) new HeaderSectionComponentMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    /**
     * Only checks shape. Reading the object proceeds only when the element is a JSON object;
     * button items are checked one by one in list order.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            // Here openapiRequiredFields is only used in this null-element check, which throws
            // whenever the set holds at least one name.
            if (!HeaderSectionComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(String.format("The required field(s) %s in HeaderSectionComponentMDTO is not found in the empty JSON string", HeaderSectionComponentMDTO.openapiRequiredFields.toString()));
            }
        }

        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // validate the optional field `loyaltyTier`
        if (jsonObj.get("loyaltyTier") != null && !jsonObj.get("loyaltyTier").isJsonNull() && !jsonObj.get("loyaltyTier").isJsonPrimitive()) {
            throw new IllegalArgumentException(String.format("Expected the field `loyaltyTier` to be a primitive type in the JSON string but got `%s`", jsonObj.get("loyaltyTier").toString()));
        }
        // ensure the optional json data is an array if present
        if (jsonObj.get("headerButtons") != null && !jsonObj.get("headerButtons").isJsonNull()) {
            JsonArray jsonArrayheaderButtons = jsonObj.getAsJsonArray("headerButtons");
            // validate the optional field `headerButtons` (array)
            if (jsonArrayheaderButtons != null) {
                if (!jsonObj.get("headerButtons").isJsonArray()) {
                    throw new IllegalArgumentException(String.format("Expected the field `headerButtons` to be an array in the JSON string but got `%s`", jsonObj.get("headerButtons").toString()));
                }

                // validate each item of `headerButtons`
                for (int i = 0; i < jsonArrayheaderButtons.size(); i++) {
                    CommonButtonComponentMDTO.validateJsonElement(jsonArrayheaderButtons.get(i));
                }
            }
        }
    }
}

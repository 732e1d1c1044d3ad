/*
 * Models a loyalty section on top of CommonSectionMDTO, holding a fuel savings card, a featured
 * offers block and a view-all-offers button. The JSON check passes each nested object to that
 * child type's own validateJsonElement. Parcel writing and reading handle the superclass part
 * first and the three children after it, so both directions stay aligned. equals, hashCode and
 * toString also fold in the superclass state, and the nested factory gives Gson a dedicated
 * adapter for this class.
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

import app.binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.LoyaltyDtoParcelCreator;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class LoyaltySectionComponentMDTO extends CommonSectionMDTO implements Parcelable {
    /**
     * Android reads this static field to rebuild sections from a Parcel; its reads must match
     * writeToParcel's order.
     */
    public static final Creator<LoyaltySectionComponentMDTO> CREATOR = new LoyaltyDtoParcelCreator(29);
    public static final String SERIALIZED_NAME_FUEL_SAVINGS_CARD_COMPONENT = "fuelSavingsCardComponent";
    public static final String SERIALIZED_NAME_FEATURED_OFFERS_COMPONENT = "featuredOffersComponent";
    public static final String SERIALIZED_NAME_VIEW_ALL_OFFERS = "viewAllOffers";
    /**
     * Besides this class's own three keys, the set lists backgroundReference, errorKey and
     * sortOrder, for which no field is declared in this class.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    @SerializedName("fuelSavingsCardComponent")
    private FuelSavingsCardComponentMDTO fuelSavingsCardComponent;
    @SerializedName("featuredOffersComponent")
    private FeaturedOffersComponentMDTO featuredOffersComponent;
    @SerializedName("viewAllOffers")
    private CommonButtonComponentMDTO viewAllOffers;

    static {
        openapiFields = new HashSet<>();
        openapiFields.add("backgroundReference");
        openapiFields.add("errorKey");
        openapiFields.add("sortOrder");
        openapiFields.add("fuelSavingsCardComponent");
        openapiFields.add("featuredOffersComponent");
        openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, "viewAllOffers");
    }

    public LoyaltySectionComponentMDTO() {
    }

    public static LoyaltySectionComponentMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, LoyaltySectionComponentMDTO.class);
    }

    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    /**
     * Calls each child's validator only when its key is present and not JSON null, so a malformed
     * child raises that child type's exception. No key is required to be present, and
     * backgroundReference, errorKey and sortOrder are not checked here.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in LoyaltySectionComponentMDTO is not found in the empty JSON string"));
            }
        }

        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        if ((jsonObj.get("fuelSavingsCardComponent") != null) && !jsonObj.get("fuelSavingsCardComponent").isJsonNull()) {
            FuelSavingsCardComponentMDTO.validateJsonElement(jsonObj.get("fuelSavingsCardComponent"));
        }

        if ((jsonObj.get("featuredOffersComponent") != null) && !jsonObj.get("featuredOffersComponent").isJsonNull()) {
            FeaturedOffersComponentMDTO.validateJsonElement(jsonObj.get("featuredOffersComponent"));
        }

        if ((jsonObj.get("viewAllOffers") != null) && !jsonObj.get("viewAllOffers").isJsonNull()) {
            CommonButtonComponentMDTO.validateJsonElement(jsonObj.get("viewAllOffers"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requires the same runtime class and equal children, and super.equals(o) must also agree, so
     * two sections that differ only in inherited state are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            LoyaltySectionComponentMDTO loyaltySectionComponentMDTO = (LoyaltySectionComponentMDTO) o;
            return Objects.equals(this.fuelSavingsCardComponent, loyaltySectionComponentMDTO.fuelSavingsCardComponent) && Objects.equals(this.featuredOffersComponent, loyaltySectionComponentMDTO.featuredOffersComponent) && Objects.equals(this.viewAllOffers, loyaltySectionComponentMDTO.viewAllOffers) && super.equals(o);
        } else {
            return false;
        }
    }

    public LoyaltySectionComponentMDTO featuredOffersComponent(FeaturedOffersComponentMDTO featuredOffersComponent) {
        this.featuredOffersComponent = featuredOffersComponent;
        return this;
    }

    public LoyaltySectionComponentMDTO fuelSavingsCardComponent(FuelSavingsCardComponentMDTO fuelSavingsCardComponent) {
        this.fuelSavingsCardComponent = fuelSavingsCardComponent;
        return this;
    }

    @Nullable
    @Valid
    public FeaturedOffersComponentMDTO getFeaturedOffersComponent() {
        return this.featuredOffersComponent;
    }

    @Nullable
    @Valid
    public FuelSavingsCardComponentMDTO getFuelSavingsCardComponent() {
        return this.fuelSavingsCardComponent;
    }

    @Nullable
    @Valid
    public CommonButtonComponentMDTO getViewAllOffers() {
        return this.viewAllOffers;
    }

    /**
     * super.hashCode() is a fourth element, so the hash covers the inherited state that equals
     * compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.fuelSavingsCardComponent, this.featuredOffersComponent, this.viewAllOffers, super.hashCode()});
    }

    public void setFeaturedOffersComponent(FeaturedOffersComponentMDTO featuredOffersComponent) {
        this.featuredOffersComponent = featuredOffersComponent;
    }

    public void setFuelSavingsCardComponent(FuelSavingsCardComponentMDTO fuelSavingsCardComponent) {
        this.fuelSavingsCardComponent = fuelSavingsCardComponent;
    }

    public void setViewAllOffers(CommonButtonComponentMDTO viewAllOffers) {
        this.viewAllOffers = viewAllOffers;
    }

    /**
     * Gson's toJson(Object) uses the runtime class, so the output includes this class's fields,
     * and a subclass instance serialises with its own fields.
     */
    @Override
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    /**
     * Begins with the superclass's toString indented one level, then the three children, each
     * indented so their multi-line output nests inside this block.
     */
    @Override
    public String toString() {
        return MessageFormatter.StringHelpers.appendTwo(new StringBuilder("class LoyaltySectionComponentMDTO {\n    ")
                .append(this.toIndentedString(super.toString())).append("\n    fuelSavingsCardComponent: ")
                .append(this.toIndentedString(this.fuelSavingsCardComponent)).append("\n    featuredOffersComponent: ")
                .append(this.toIndentedString(this.featuredOffersComponent)).append("\n    viewAllOffers: "),
                this.toIndentedString(this.viewAllOffers), "\n}");
    }

    public LoyaltySectionComponentMDTO viewAllOffers(CommonButtonComponentMDTO viewAllOffers) {
        this.viewAllOffers = viewAllOffers;
        return this;
    }

    /**
     * The superclass part goes first, and the Parcel constructor calls super(source) first to
     * match. Each child is then written with writeValue, which needs a value Parcel can write,
     * such as a Parcelable, or null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        super.writeToParcel(parcel, parcelableFlags);
        parcel.writeValue(this.fuelSavingsCardComponent);
        parcel.writeValue(this.featuredOffersComponent);
        parcel.writeValue(this.viewAllOffers);
    }

    /**
     * super(source) must consume the inherited part before these reads. Each child is read with
     * its own class's loader so that Parcel can find the class when rebuilding it.
     */
    public LoyaltySectionComponentMDTO(Parcel source) {
        super(source);
        this.fuelSavingsCardComponent = (FuelSavingsCardComponentMDTO) source.readValue(FuelSavingsCardComponentMDTO.class.getClassLoader());
        this.featuredOffersComponent = (FeaturedOffersComponentMDTO) source.readValue(FeaturedOffersComponentMDTO.class.getClassLoader());
        this.viewAllOffers = (CommonButtonComponentMDTO) source.readValue(CommonButtonComponentMDTO.class.getClassLoader());
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        public CustomTypeAdapterFactory() {
        }

        /**
         * Unrelated types get null so Gson consults other factories. The delegate adapter skips
         * this factory, which prevents recursion, and nullSafe maps a JSON null to and from a null
         * section.
         */
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!LoyaltySectionComponentMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            } else {
                TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                TypeAdapter<LoyaltySectionComponentMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(LoyaltySectionComponentMDTO.class));
                return (TypeAdapter<T>) (new LoyaltySectionComponentMDTOTypeAdapter(thisAdapter, elementAdapter)).nullSafe();
            }
        }
    }
}

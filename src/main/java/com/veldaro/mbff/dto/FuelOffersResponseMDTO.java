/*
 * Holds a fuel offers response: optional offer text and string history, required total fuel
 * savings and available points, plus one optional conversion option and an optional list of them.
 * Callers fill it through chained setters, plain setters or the add methods, and turn it to and
 * from JSON with the shared Gson from JSON. validateJsonElement checks a parsed JsonElement for
 * the two required keys and the right JSON kinds, and hands nested conversion objects to
 * PointsToFuelSavingsMDTO.validateJsonElement. For Android, writeToParcel and the Parcel
 * constructor move the six fields in one fixed order. CustomTypeAdapterFactory lets Gson pick a
 * dedicated adapter for this class.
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

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class FuelOffersResponseMDTO implements Parcelable {


    public static final String SERIALIZED_NAME_EXPIRING_OFFER_TEXT = "expiringOfferText";
    /**
     * The JSON key comes from this constant, but openapiFields and validateJsonElement spell the
     * same key as a literal, so renaming a key means changing all three.
     */
    @SerializedName(SERIALIZED_NAME_EXPIRING_OFFER_TEXT)
    @Nullable
    private String expiringOfferText;

    public static final String SERIALIZED_NAME_SAVINGS_HISTORY = "savingsHistory";
    @SerializedName(SERIALIZED_NAME_SAVINGS_HISTORY)
    @Nullable
    @Size(max = 100000)
    private List<String> savingsHistory;

    public static final String SERIALIZED_NAME_TOTAL_FUEL_SAVINGS = "totalFuelSavings";
    @SerializedName(SERIALIZED_NAME_TOTAL_FUEL_SAVINGS)
    @NotNull
    @Nonnull
    private Float totalFuelSavings;

    public static final String SERIALIZED_NAME_TOTAL_AVAILABLE_POINTS = "totalAvailablePoints";
    @SerializedName(SERIALIZED_NAME_TOTAL_AVAILABLE_POINTS)
    @NotNull
    @Nonnull
    private Integer totalAvailablePoints;

    public static final String SERIALIZED_NAME_CONVERT_IT_ALL = "convertItAll";
    @SerializedName(SERIALIZED_NAME_CONVERT_IT_ALL)
    @Nullable
    @Valid
    private PointsToFuelSavingsMDTO convertItAll;

    public static final String SERIALIZED_NAME_POINTS_TO_FUEL_SAVINGS = "pointsToFuelSavings";
    @SerializedName(SERIALIZED_NAME_POINTS_TO_FUEL_SAVINGS)
    @Nullable
    @Valid @Size(max = 100000)
    private List<PointsToFuelSavingsMDTO> pointsToFuelSavings;


    /**
     * Creates the list on first use, so adding works on a fresh object; if a list was supplied
     * earlier, the item goes into that same list, and an unmodifiable one such as List.of() would
     * throw UnsupportedOperationException.
     */
    public FuelOffersResponseMDTO addPointsToFuelSavingsItem(PointsToFuelSavingsMDTO pointsToFuelSavingsItem) {
        if (this.pointsToFuelSavings == null) {
            this.pointsToFuelSavings = new ArrayList<>();
        }
        this.pointsToFuelSavings.add(pointsToFuelSavingsItem);
        return this;
    }

    /**
     * Same lazy creation as above; null and duplicate items are appended as given.
     */
    public FuelOffersResponseMDTO addSavingsHistoryItem(String savingsHistoryItem) {
        if (this.savingsHistory == null) {
            this.savingsHistory = new ArrayList<>();
        }
        this.savingsHistory.add(savingsHistoryItem);
        return this;
    }

    /**
     * Each chained setter returns this, e.g. new
     * FuelOffersResponseMDTO().totalFuelSavings(12.5f).totalAvailablePoints(300) sets both
     * required fields in one expression.
     */
    public FuelOffersResponseMDTO convertItAll(PointsToFuelSavingsMDTO convertItAll) {
        this.convertItAll = convertItAll;
        return this;
    }

    public FuelOffersResponseMDTO expiringOfferText(String expiringOfferText) {
        this.expiringOfferText = expiringOfferText;
        return this;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through this object.
     */
    public FuelOffersResponseMDTO pointsToFuelSavings(List<PointsToFuelSavingsMDTO> pointsToFuelSavings) {
        this.pointsToFuelSavings = pointsToFuelSavings;
        return this;
    }

    public FuelOffersResponseMDTO savingsHistory(List<String> savingsHistory) {
        this.savingsHistory = savingsHistory;
        return this;
    }

    public FuelOffersResponseMDTO totalAvailablePoints(Integer totalAvailablePoints) {
        this.totalAvailablePoints = totalAvailablePoints;
        return this;
    }

    public FuelOffersResponseMDTO totalFuelSavings(Float totalFuelSavings) {
        this.totalFuelSavings = totalFuelSavings;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain FuelOffersResponseMDTO.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FuelOffersResponseMDTO fuelOffersResponse = (FuelOffersResponseMDTO) o;
        // Lists compare element by element in order, so the same items in another order are not
        // equal.
        return Objects.equals(this.expiringOfferText, fuelOffersResponse.expiringOfferText) &&
                Objects.equals(this.savingsHistory, fuelOffersResponse.savingsHistory) &&
                Objects.equals(this.totalFuelSavings, fuelOffersResponse.totalFuelSavings) &&
                Objects.equals(this.totalAvailablePoints, fuelOffersResponse.totalAvailablePoints) &&
                Objects.equals(this.convertItAll, fuelOffersResponse.convertItAll) &&
                Objects.equals(this.pointsToFuelSavings, fuelOffersResponse.pointsToFuelSavings);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals so equal objects hash alike; changing a field after
        // storing the object in a hash set changes its hash.
        return Objects.hash(expiringOfferText, savingsHistory, totalFuelSavings, totalAvailablePoints, convertItAll, pointsToFuelSavings);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FuelOffersResponseMDTO {\n");
        sb.append("    expiringOfferText: ").append(toIndentedString(expiringOfferText)).append("\n");
        sb.append("    savingsHistory: ").append(toIndentedString(savingsHistory)).append("\n");
        sb.append("    totalFuelSavings: ").append(toIndentedString(totalFuelSavings)).append("\n");
        sb.append("    totalAvailablePoints: ").append(toIndentedString(totalAvailablePoints)).append("\n");
        sb.append("    convertItAll: ").append(toIndentedString(convertItAll)).append("\n");
        sb.append("    pointsToFuelSavings: ").append(toIndentedString(pointsToFuelSavings)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Shifts every line after the first of a nested value's toString right by four spaces, so
     * nested objects line up inside this block.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // For a value printing as "class X {\n    a: 1\n}", each "\n" becomes "\n    ", pushing
        // its inner lines and closing brace one level deeper.
        return o.toString().replace("\n", "\n    ");
    }



    /**
     * Public and mutable, filled once in the static block below; validateJsonElement reads only
     * the required set.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("expiringOfferText");
        openapiFields.add("savingsHistory");
        openapiFields.add("totalFuelSavings");
        openapiFields.add("totalAvailablePoints");
        openapiFields.add("convertItAll");
        openapiFields.add("pointsToFuelSavings");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = new HashSet<String>();
        // Only these two keys are required; all other keys may be missing from the JSON.
        openapiRequiredFields.add("totalFuelSavings");
        openapiRequiredFields.add("totalAvailablePoints");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to FuelOffersResponseMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            // The required set is never empty here, so a null element throws with both required
            // names in the message.
            if (!FuelOffersResponseMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException("The required field(s) " + FuelOffersResponseMDTO.openapiRequiredFields.toString() + " in FuelOffersResponseMDTO is not found in the empty JSON string");
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredFieldName : FuelOffersResponseMDTO.openapiRequiredFields) {
            // get returns null only when the key is absent, so a key present with JSON null passes
            // this presence check.
            if (jsonElement.getAsJsonObject().get(requiredFieldName) == null) {
                throw new IllegalArgumentException("The required field `" + requiredFieldName + "` is not found in the JSON string: " + jsonElement.toString());
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // A missing key or JSON null is allowed, and any primitive passes: {"expiringOfferText":
        // 5} is accepted, while {"expiringOfferText": {}} throws.
        if ((jsonObj.get("expiringOfferText") != null && !jsonObj.get("expiringOfferText").isJsonNull()) && !jsonObj.get("expiringOfferText").isJsonPrimitive()) {
            throw new IllegalArgumentException("Expected the field `expiringOfferText` to be a primitive type in the JSON string but got `" + jsonObj.get("expiringOfferText").toString() + "`");
        }
        // Only checks that the value is an array; the kinds of its items are not checked.
        if ((jsonObj.get("savingsHistory") != null && !jsonObj.get("savingsHistory").isJsonNull()) && !jsonObj.get("savingsHistory").isJsonArray()) {
            throw new IllegalArgumentException("Expected the field `savingsHistory` to be an array in the JSON string but got `" + jsonObj.get("savingsHistory").toString() + "`");
        }
        // validate the optional field `convertItAll`
        if (jsonObj.get("convertItAll") != null && !jsonObj.get("convertItAll").isJsonNull()) {
            // Nested object rules are enforced by PointsToFuelSavingsMDTO, so its validation
            // errors surface from this call.
            PointsToFuelSavingsMDTO.validateJsonElement(jsonObj.get("convertItAll"));
        }
        if ((jsonObj.get("pointsToFuelSavings") != null && !jsonObj.get("pointsToFuelSavings").isJsonNull())) {
            JsonArray jsonArraypointsToFuelSavings = jsonObj.getAsJsonArray("pointsToFuelSavings");
            if (jsonArraypointsToFuelSavings != null && (!jsonObj.get("pointsToFuelSavings").isJsonArray())) {
                throw new IllegalArgumentException("Expected the field `pointsToFuelSavings` to be an array in the JSON string but got `" + jsonObj.get("pointsToFuelSavings").toString() + "`");
            }

            if (jsonArraypointsToFuelSavings != null) {
                // validate the optional field `pointsToFuelSavings` (array)
                for (int i = 0; i < jsonArraypointsToFuelSavings.size(); i++) {
                    // Elements are checked in order, and the first invalid one stops validation
                    // with its exception.
                    PointsToFuelSavingsMDTO.validateJsonElement(jsonArraypointsToFuelSavings.get(i));
                }
            }
        }
    }




    public void setExpiringOfferText(String offerText) {
        expiringOfferText = offerText;
    }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each writeValue tags the value with its type, so null fields come back as null; the
            // write order must match the read order in the Parcel constructor.
            dest.writeValue(expiringOfferText);
            dest.writeValue(savingsHistory);
            dest.writeValue(totalFuelSavings);
            dest.writeValue(totalAvailablePoints);
            dest.writeValue(convertItAll);
            dest.writeValue(pointsToFuelSavings);
        }

        @Override
        public int describeContents() {
            // Zero tells Android the parcel carries no file descriptors.
            return 0;
        }

         /**
          * Reads fields in exactly the order writeToParcel wrote them; changing one order without
          * the other misassigns values or fails the casts.
          */
         public FuelOffersResponseMDTO(Parcel in) {
            expiringOfferText = (String) in.readValue(null);
            savingsHistory = (List<String>) in.readValue(null);
            totalFuelSavings = (Float) in.readValue(null);
            totalAvailablePoints = (Integer) in.readValue(null);
            // The nested class's loader is passed so readValue can find PointsToFuelSavingsMDTO
            // when rebuilding the object and the list items.
            convertItAll = (PointsToFuelSavingsMDTO) in.readValue(PointsToFuelSavingsMDTO.class.getClassLoader());
            pointsToFuelSavings = (List<PointsToFuelSavingsMDTO>) in.readValue(PointsToFuelSavingsMDTO.class.getClassLoader());
        }

        /**
         * Android needs a public static field named CREATOR to rebuild Parcelable objects and
         * arrays of them.
         */
        public static final Parcelable.Creator<FuelOffersResponseMDTO> CREATOR = new Parcelable.Creator<FuelOffersResponseMDTO>() {
            @Override
            public FuelOffersResponseMDTO createFromParcel(Parcel in) {
                return new FuelOffersResponseMDTO(in);
            }

            @Override
            public FuelOffersResponseMDTO[] newArray(int size) {
                return new FuelOffersResponseMDTO[size];
            }
        };
    
    /**
        * Create an instance of FuelOffersResponseMDTO given an JSON string
 *
     * @param jsonString JSON string
     * @return An instance of FuelOffersResponseMDTO
     */
    public static FuelOffersResponseMDTO fromJson(String jsonString) throws IOException {
        @SuppressWarnings("SSBasedInspection")
        FuelOffersResponseMDTO instance = JSON.getGson().fromJson(jsonString, FuelOffersResponseMDTO.class);
        return instance;
    }

    /**
        * Convert an instance of FuelOffersResponseMDTO to an JSON string
 *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null tells Gson this factory does not handle the type, so it tries the
            // next one; isAssignableFrom also matches subclasses.
            if (!FuelOffersResponseMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }

            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory and returns the next adapter for the class, so
            // the custom adapter can reuse the default field mapping without calling itself.
            final TypeAdapter<FuelOffersResponseMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(FuelOffersResponseMDTO.class));

            // nullSafe reads JSON null as null and writes a null object as JSON null without
            // passing them to the wrapped adapter.
            return (TypeAdapter<T>) new FuelOffersResponseMDTOTypeAdapter(thisAdapter, elementAdapter)
                    .nullSafe();
        }

    }

    /**
     * No-argument constructor used for building an empty object before calling the setters.
     */
    public FuelOffersResponseMDTO() {
    }

    public String getExpiringOfferText() {
        return expiringOfferText;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it alter this object.
     */
    public List<String> getSavingsHistory() {
        return savingsHistory;
    }

    public void setSavingsHistory(List<String> savingsHistory) {
        this.savingsHistory = savingsHistory;
    }

    public Float getTotalFuelSavings() {
        return totalFuelSavings;
    }

    public void setTotalFuelSavings(Float totalFuelSavings) {
        this.totalFuelSavings = totalFuelSavings;
    }

    public Integer getTotalAvailablePoints() {
        return totalAvailablePoints;
    }

    public void setTotalAvailablePoints(Integer totalAvailablePoints) {
        this.totalAvailablePoints = totalAvailablePoints;
    }

    public PointsToFuelSavingsMDTO getConvertItAll() {
        return convertItAll;
    }

    public void setConvertItAll(PointsToFuelSavingsMDTO convertItAll) {
        this.convertItAll = convertItAll;
    }

    public List<PointsToFuelSavingsMDTO> getPointsToFuelSavings() {
        return pointsToFuelSavings;
    }

    public void setPointsToFuelSavings(List<PointsToFuelSavingsMDTO> pointsToFuelSavings) {
        this.pointsToFuelSavings = pointsToFuelSavings;
    }
}

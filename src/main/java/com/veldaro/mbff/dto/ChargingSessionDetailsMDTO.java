/*
 * Holds the details of one charging session and moves them between JSON, using the shared Gson
 * from JSON.getGson(), and Android Parcels. The static block fills two sets of field names, and
 * validateJsonElement reads the required one to reject incomplete JSON. CustomTypeAdapterFactory
 * hands serialization of this type to ChargingSessionDetailsMDTOTypeAdapter, passing it Gson's
 * delegate adapter and a JsonElement adapter. The Parcel constructor and writeToParcel must read
 * and write the six values in the same order. The fluent setters return this so calls can be
 * chained.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.StringHelpers;
import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

/**
 * Details for a charging session
 */

public class ChargingSessionDetailsMDTO implements Parcelable {
    
    /**
     * Android's Parcelable contract requires this public static field named CREATOR to rebuild
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<ChargingSessionDetailsMDTO> CREATOR = new FirstDtoParcelCreator(16);
    
    /**** <editor-fold desc="class variables"> ****/

    @SerializedName(SERIALIZED_NAME_ORDER_NUMBER)
    private Integer orderNumber;

    @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
    private Integer storeNumber;

    /**
     * cost is a Double, while the three power and charge values below are BigDecimal.
     */
    @SerializedName(SERIALIZED_NAME_COST)
    private Double cost;

    @SerializedName(SERIALIZED_NAME_POWER_CONSUMED)
    private BigDecimal powerConsumed;

    @SerializedName(SERIALIZED_NAME_REALTIME_POWER)
    private BigDecimal realtimePower;

    @SerializedName(SERIALIZED_NAME_PERCENTAGE_OF_CHARGE)
    private BigDecimal percentageOfCharge;

    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="public static final String SERIALIZED_NAME_*"> ****/

    public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";

    public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";

    public static final String SERIALIZED_NAME_COST = "cost";

    public static final String SERIALIZED_NAME_POWER_CONSUMED = "powerConsumed";

    public static final String SERIALIZED_NAME_REALTIME_POWER = "realtimePower";

    public static final String SERIALIZED_NAME_PERCENTAGE_OF_CHARGE = "percentageOfCharge";
    
    
    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="class variables"> ****/

    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="constructors for various configurations"> ****/

    public ChargingSessionDetailsMDTO(Parcel in) {
        // Reads must follow the order writeToParcel writes: orderNumber, storeNumber, cost,
        // powerConsumed, realtimePower, percentageOfCharge. Reordering either side sends a value
        // to the wrong field and makes a cast fail, for example a Double cast to Integer. The
        // boxed values read with a null class loader, and the BigDecimal reads pass BigDecimal's
        // loader so readValue can resolve that class.
        orderNumber = (Integer)in.readValue(null);
        storeNumber = (Integer)in.readValue(null);
        cost = (Double)in.readValue(null);
        powerConsumed = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
        realtimePower = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
        percentageOfCharge = (BigDecimal)in.readValue(BigDecimal.class.getClassLoader());
    }

    /**
     * No-argument constructor for Gson and for callers using the fluent setters; every field
     * starts as null.
     */
    public ChargingSessionDetailsMDTO() {
    }

    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="private static staticBlock"> ****/ 

    static {
        // initialize the openapiFields and openapiRequiredFields
        openapiFields = new HashSet<>();
        // openapiFields names all six serialized fields and matches the SERIALIZED_NAME_*
        // constants.
        openapiFields.add("orderNumber");
        openapiFields.add("storeNumber");
        openapiFields.add("cost");
        openapiFields.add("powerConsumed");
        openapiFields.add("realtimePower");
        openapiFields.add("percentageOfCharge");

        // The required set is every field except storeNumber. Because it is never empty,
        // validateJsonElement always throws on a null element.
        openapiRequiredFields = new HashSet<>();
        openapiRequiredFields.add("orderNumber");
        openapiRequiredFields.add("cost");
        openapiRequiredFields.add("powerConsumed");
        openapiRequiredFields.add("realtimePower");
        openapiRequiredFields.add("percentageOfCharge");

    }
    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="public ChargingSessionDetailsMDTO methods"> ****/

    /**
     * Create an instance of ChargingSessionDetailsMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of ChargingSessionDetailsMDTO
     */
    public static ChargingSessionDetailsMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ChargingSessionDetailsMDTO.class);
    }

    /**
     * Convert an instance of ChargingSessionDetailsMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to ChargingSessionDetailsMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // A null element cannot be checked field by field, so it is rejected here with the whole
        // required set in the message.
        if (jsonElement == null) {
            if (!openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in ChargingSessionDetailsMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : ChargingSessionDetailsMDTO.openapiRequiredFields) {
            // Only presence is checked: a key holding JSON null passes, because get returns a
            // JsonNull rather than null. For {"orderNumber":1} the loop throws on the first
            // missing name it meets, and HashSet gives no fixed order for that. Gson's
            // getAsJsonObject throws IllegalStateException if the element is not an object.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        jsonElement.getAsJsonObject();
    }

    /**
     * Fluent setter: assigns and returns this, so calls chain, as in new
     * ChargingSessionDetailsMDTO().orderNumber(1).cost(2.5).
     */
    public ChargingSessionDetailsMDTO cost(Double cost) {
        this.cost = cost;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain instance, which keeps equals symmetric.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        ChargingSessionDetailsMDTO chargingSessionDetailsMDTO = (ChargingSessionDetailsMDTO) o;
        // Objects.equals on BigDecimal uses BigDecimal.equals, which also compares scale, so
        // powerConsumed 1.0 and 1.00 make two objects unequal.
        return 
            Objects.equals(this.orderNumber, chargingSessionDetailsMDTO.orderNumber) &&
            Objects.equals(this.storeNumber, chargingSessionDetailsMDTO.storeNumber) &&
            Objects.equals(this.cost, chargingSessionDetailsMDTO.cost) &&
            Objects.equals(this.powerConsumed, chargingSessionDetailsMDTO.powerConsumed) &&
            Objects.equals(this.realtimePower, chargingSessionDetailsMDTO.realtimePower) &&
            Objects.equals(this.percentageOfCharge, chargingSessionDetailsMDTO.percentageOfCharge);
    }

    /**
     * @return cost
     **/
    @Nonnull
    @NotNull
    public Double getCost() {
        return cost;
    }

    /**
     * @return orderNumber
     **/
    @Nonnull
    @NotNull
    public Integer getOrderNumber() {
        return orderNumber;
    }

    /**
     * @return percentageOfCharge
     **/
    @Nonnull
    @Valid
    @NotNull
    public BigDecimal getPercentageOfCharge() {
        return percentageOfCharge;
    }

    /**
     * @return powerConsumed
     **/
    @Nonnull
    @Valid
    @NotNull
    public BigDecimal getPowerConsumed() {
        return powerConsumed;
    }

    /**
     * @return realtimePower
     **/
    @Nonnull
    @Valid
    @NotNull
    public BigDecimal getRealtimePower() {
        return realtimePower;
    }

    /**
     * @return storeNumber
     **/
    @Nullable
    public Integer getStoreNumber() {
        return storeNumber;
    }


    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects get equal hashes.
        // Objects.hash accepts null fields.
        return Objects.hash(orderNumber, storeNumber, cost, powerConsumed, realtimePower, percentageOfCharge);
    }

    public ChargingSessionDetailsMDTO orderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    public ChargingSessionDetailsMDTO percentageOfCharge(BigDecimal percentageOfCharge) {
        this.percentageOfCharge = percentageOfCharge;
        return this;
    }

    public ChargingSessionDetailsMDTO powerConsumed(BigDecimal powerConsumed) {
        this.powerConsumed = powerConsumed;
        return this;
    }

    public ChargingSessionDetailsMDTO realtimePower(BigDecimal realtimePower) {
        this.realtimePower = realtimePower;
        return this;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPercentageOfCharge(BigDecimal percentageOfCharge) {
        this.percentageOfCharge = percentageOfCharge;
    }

    public void setPowerConsumed(BigDecimal powerConsumed) {
        this.powerConsumed = powerConsumed;
    }

    public void setRealtimePower(BigDecimal realtimePower) {
        this.realtimePower = realtimePower;
    }

    public void setStoreNumber(Integer storeNumber) {
        this.storeNumber = storeNumber;
    }

    public ChargingSessionDetailsMDTO storeNumber(Integer storeNumber) {
        this.storeNumber = storeNumber;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field on its own line. toIndentedString indents the continuation lines of
        // any multi-line value.
        StringBuilder sb = new StringBuilder();
        sb.append("class ChargingSessionDetailsMDTO {\n");
        sb.append("    orderNumber: ").append(toIndentedString(orderNumber)).append("\n");
        sb.append("    storeNumber: ").append(toIndentedString(storeNumber)).append("\n");
        sb.append("    cost: ").append(toIndentedString(cost)).append("\n");
        sb.append("    powerConsumed: ").append(toIndentedString(powerConsumed)).append("\n");
        sb.append("    realtimePower: ").append(toIndentedString(realtimePower)).append("\n");
        sb.append("    percentageOfCharge: ").append(toIndentedString(percentageOfCharge)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads. Any field added here must be added at
        // the same position there.
        dest.writeValue(orderNumber);
        dest.writeValue(storeNumber);
        dest.writeValue(cost);
        dest.writeValue(powerConsumed);
        dest.writeValue(realtimePower);
        dest.writeValue(percentageOfCharge);
    }
    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="private ChargingSessionDetailsMDTO methods"> ****/
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Indents each line after the first by four spaces: "a\nb" becomes "a\n    b", so a nested
        // value lines up under its label.
        return o.toString().replace("\n", "\n    ");
    }
    /**** </editor-fold> ****/
    
    /**** <editor-fold desc="public static class CustomTypeAdapterFactory"> ****/
    /**
     * A TypeAdapterFactory for ChargingSessionDetailsMDTO
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson this factory does not handle the type, so Gson asks the
            // next factory.
            if (!ChargingSessionDetailsMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'ChargingSessionDetailsMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory and returns the next adapter for the type.
            // This avoids endless recursion when the custom adapter delegates plain reflective
            // conversion.
            final TypeAdapter<ChargingSessionDetailsMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(ChargingSessionDetailsMDTO.class));

            // nullSafe() writes JSON null for a null object and returns null for JSON null without
            // calling the wrapped adapter; the unchecked cast is allowed by the isAssignableFrom
            // check above.
            return (TypeAdapter<T>) new ChargingSessionDetailsMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }
    /**** </editor-fold> ****/
}

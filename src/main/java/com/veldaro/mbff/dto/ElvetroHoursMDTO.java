/*
 * Models one day of the week together with a list of HoursMDTO entries, converted to and from JSON
 * through the shared Gson from JSON.getGson() and passed between Android components as a Parcel.
 * validateJsonElement first checks a raw JsonElement for both required keys, then hands dayOfWeek
 * to DayOfWeekMDTO and each availableHours entry to HoursMDTO. writeToParcel and the Parcel
 * constructor must handle the two fields in the same order.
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

import app.binding.StringHelpers;
import collections.AppUtils;
import lorrirex.GiftDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class ElvetroHoursMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_DAY_OF_WEEK = "dayOfWeek";
    @SerializedName(SERIALIZED_NAME_DAY_OF_WEEK)
    private DayOfWeekMDTO dayOfWeek;

    public static final String SERIALIZED_NAME_AVAILABLE_HOURS = "availableHours";
    @SerializedName(SERIALIZED_NAME_AVAILABLE_HOURS)
    private List<HoursMDTO> availableHours;

    public ElvetroHoursMDTO() {
    }

    public ElvetroHoursMDTO availableHours(List<HoursMDTO> availableHours) {
        this.availableHours = availableHours;
        return this;
    }

    /**
     * Creates the list on the first added item, so adding works on an object built with the
     * no-argument constructor; a list supplied through availableHours or setAvailableHours is
     * added to directly, so it must allow add.
     */
    public ElvetroHoursMDTO addAvailableHoursItem(HoursMDTO availableHoursItem) {
        if (this.availableHours == null) {
            this.availableHours = new ArrayList<>();
        }
        this.availableHours.add(availableHoursItem);
        return this;
    }

    /**
     * Get availableHours
     *
     * @return availableHours
     */
    @Nonnull
    @Valid
    @NotNull
    @Size(max = 100000)
    public List<HoursMDTO> getAvailableHours() {
        // Returns the stored list itself, so changes the caller makes show up in this object; the
        // @Size(max = 100000) bound is only checked when Bean Validation runs.
        return availableHours;
    }

    public ElvetroHoursMDTO dayOfWeek(DayOfWeekMDTO dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
        return this;
    }

    /**
     * Get dayOfWeek
     *
     * @return dayOfWeek
     */
    @Nonnull
    @Valid
    @NotNull
    public DayOfWeekMDTO getDayOfWeek() {
        return dayOfWeek;
    }

    public void setAvailableHours(List<HoursMDTO> availableHours) {
        this.availableHours = availableHours;
    }

    public void setDayOfWeek(DayOfWeekMDTO dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    /**
     * Create an instance of ElvetroHoursMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of ElvetroHoursMDTO
     * @throws IOException if the JSON string is invalid with respect to ElvetroHoursMDTO
     */
    public static ElvetroHoursMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ElvetroHoursMDTO.class);
    }

    /**
     * Convert the instance into JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public String toString() {
        // Prints both fields through toIndentedString, which renders null as "null" and indents
        // the continuation lines of nested values by four spaces.
        return StringHelpers.appendTwo(new StringBuilder().append("class ElvetroHoursMDTO {\n    ")
                .append("dayOfWeek: ").append(toIndentedString(dayOfWeek)).append("\n").append("    availableHours: "),
                toIndentedString(availableHours), "\n}");
    }

    /**
     * Filled once in the static block; openapiRequiredFields is the set validateJsonElement checks
     * for presence.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add(SERIALIZED_NAME_DAY_OF_WEEK);

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_AVAILABLE_HOURS);
        // Adding a key that the HashSet already holds leaves the set unchanged.
        openapiRequiredFields.add(SERIALIZED_NAME_DAY_OF_WEEK);
        openapiRequiredFields.add(SERIALIZED_NAME_AVAILABLE_HOURS);
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Element is invalid with respect to ElvetroHoursMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!ElvetroHoursMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ",
                        ElvetroHoursMDTO.openapiRequiredFields.toString(), " in ElvetroHoursMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : ElvetroHoursMDTO.openapiRequiredFields) {
            // Presence is tested with get(key) == null, so a key holding JSON null passes here and
            // is left to the checks that follow; a non-object element makes getAsJsonObject throw.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField,
                        "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        // The dayOfWeek value, even a JSON null, is passed on to
        // DayOfWeekMDTO.validateJsonElement, which decides what it accepts.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // validate the required field `dayOfWeek`
        DayOfWeekMDTO.validateJsonElement(jsonObj.get(SERIALIZED_NAME_DAY_OF_WEEK));
        // ensure the json data is an array
        if (!jsonObj.get(SERIALIZED_NAME_AVAILABLE_HOURS).isJsonArray()) {
            // Only a JsonArray passes isJsonArray, so a JSON null, an object or a primitive under
            // availableHours is rejected here.
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `availableHours` to be an array in the JSON string but got `",
                    jsonObj.get(SERIALIZED_NAME_AVAILABLE_HOURS).toString(), "`"));
        }

        JsonArray jsonArrayavailableHours = jsonObj.getAsJsonArray(SERIALIZED_NAME_AVAILABLE_HOURS);
        // validate the array
        for (int i = 0; i < jsonArrayavailableHours.size(); i++) {
            // Entries are validated in order and the first one that fails ends the loop with its
            // exception; an empty array passes.
            HoursMDTO.validateJsonElement(jsonArrayavailableHours.get(i));
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com.veldaro.mbff.dto.ElvetroHoursMDTO elvetroHoursDTO = (com.veldaro.mbff.dto.ElvetroHoursMDTO) o;
        // Because of the getClass check, subclass instances are never equal; the lists are
        // compared by List.equals, which needs the same items in the same order.
        return Objects.equals(this.dayOfWeek, elvetroHoursDTO.dayOfWeek) &&
                Objects.equals(this.availableHours, elvetroHoursDTO.availableHours);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dayOfWeek, availableHours);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<com.veldaro.mbff.dto.ElvetroHoursMDTO> CREATOR = new GiftDtoParcelCreator(6);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // dayOfWeek is written before availableHours, and the Parcel constructor must read the two
        // fields in that same order.
        out.writeValue(dayOfWeek);
        out.writeValue(availableHours);

    }

    public ElvetroHoursMDTO(Parcel in) {
        this.dayOfWeek = (DayOfWeekMDTO) in.readValue(DayOfWeekMDTO.class.getClassLoader());
        // The list is read with HoursMDTO's class loader so its entries can be rebuilt; the cast
        // to List<HoursMDTO> is unchecked, so an entry of another type only fails when it is used.
        this.availableHours = (List<HoursMDTO>) in.readValue(HoursMDTO.class.getClassLoader());
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!com.veldaro.mbff.dto.ElvetroHoursMDTO.class.isAssignableFrom(type.getRawType())) {
                // Returning null lets Gson fall through to the next registered factory for any
                // type that is not ElvetroHoursMDTO or a subtype.
                return null; // this class only serializes 'ElvetroHoursMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // The delegate adapter skips this factory so it cannot resolve to itself; nullSafe
            // makes a JSON null read as null and a null object write as JSON null.
            final TypeAdapter<ElvetroHoursMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(ElvetroHoursMDTO.class));

            return (TypeAdapter<T>) new ElvetroHoursMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

}

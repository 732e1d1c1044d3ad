/*
 * Carries lists of redeemed-reward, available-reward and partial-error entries plus a boxed points
 * count, and moves them between JSON, Android Parcels and readable strings. Gson maps the four
 * fields by their serialized names through the shared JSON.getGson() instance. Before mapping,
 * validateJsonElement checks the raw JSON tree and hands each array element to that element type's
 * own validator. writeToParcel and the Parcel constructor handle the fields in one fixed order,
 * and the fluent methods return this so calls can be chained.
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

import collections.AppUtils;
import lorrirex.ParcelCreatorFactory;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * UserRewardsMDTO
 */

public class UserRewardsMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_REDEEMED_REWARDS = "redeemedRewards";

    @SerializedName(SERIALIZED_NAME_REDEEMED_REWARDS)
    private List<RedeemedRewardMDTO> redeemedRewards;

    public static final String SERIALIZED_NAME_AVAILABLE_REWARDS = "availableRewards";

    @SerializedName(SERIALIZED_NAME_AVAILABLE_REWARDS)
    private List<AvailableRewardMDTO> availableRewards;

    public static final String SERIALIZED_NAME_SPENDABLE_POINTS = "spendablePoints";

    /**
     * Boxed rather than int, so a key that is absent from the JSON leaves the field null instead
     * of 0.
     */
    @SerializedName(SERIALIZED_NAME_SPENDABLE_POINTS)
    private Integer spendablePoints;

    public static final String SERIALIZED_NAME_PARTIAL_ERRORS = "partialErrors";

    @SerializedName(SERIALIZED_NAME_PARTIAL_ERRORS)
    private List<PartialErrorMDTO> partialErrors;

    /**
     * Leaves every field null; Gson, the setters or the fluent methods fill them in afterwards.
     */
    public UserRewardsMDTO() {
    }

    /**
     * Create an instance of UserRewardsMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of UserRewardsMDTO
     * @throws IOException if the JSON string is invalid with respect to UserRewardsMDTO
     */
    public static UserRewardsMDTO fromJson(String jsonString) throws IOException {
        // Uses the shared Gson instance, so whatever adapters are registered there decide the
        // mapping; under Gson's rules a null or empty string yields null rather than an exception.
        return JSON.getGson().fromJson(jsonString, UserRewardsMDTO.class);
    }

    /**
     * Indents nested multi-line output by four spaces to match the enclosing block, e.g. "a\nb"
     * becomes "a\n    b"; null prints as the word null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Validates the JSON element and throws an exception if issues found
     *
     * @param jsonElement JSON element
     * @throws IllegalArgumentException if the JSON element is invalid with respect to UserRewardsMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // A null element is rejected here only when openapiRequiredFields is non-empty; the
        // message lists the whole required set.
        if (jsonElement == null) {
            if (!UserRewardsMDTO.openapiRequiredFields.isEmpty()) { // has required fields
                throw new IllegalArgumentException(String.format("The required field(s) %s in UserRewardsMDTO is not found in the empty JSON string", UserRewardsMDTO.openapiRequiredFields.toString()));
            }
        }

        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // A missing key and an explicit JSON null both count as absent, so the array check and the
        // element checks run only for a present, non-null value.
        JsonArray jsonArrayredeemedRewards = jsonObj.get("redeemedRewards") == null || (jsonObj.get("redeemedRewards").isJsonNull()) ? null : jsonObj.getAsJsonArray("redeemedRewards");
        if (jsonArrayredeemedRewards != null) {
            if (!jsonObj.get("redeemedRewards").isJsonArray()) {
                throw new IllegalArgumentException(String.format("Expected the field `redeemedRewards` to be an array in the JSON string but got `%s`", jsonObj.get("redeemedRewards").toString()));
            }

            // validate the optional field `redeemedRewards` (array)
            for (int i = 0; i < jsonArrayredeemedRewards.size(); i++) {
                RedeemedRewardMDTO.validateJsonElement(jsonArrayredeemedRewards.get(i));
            }
        }
        // Uses the same absent-or-null rule as redeemedRewards, but each element goes to
        // AvailableRewardMDTO's validator.
        JsonArray jsonArrayavailableRewards = jsonObj.get("availableRewards") == null || (jsonObj.get("availableRewards").isJsonNull()) ? null : jsonObj.getAsJsonArray("availableRewards");
        if (jsonArrayavailableRewards != null) {
            if (!jsonObj.get("availableRewards").isJsonArray()) {
                throw new IllegalArgumentException(String.format("Expected the field `availableRewards` to be an array in the JSON string but got `%s`", jsonObj.get("availableRewards").toString()));
            }

            // validate the optional field `availableRewards` (array)
            for (int i = 0; i < jsonArrayavailableRewards.size(); i++) {
                AvailableRewardMDTO.validateJsonElement(jsonArrayavailableRewards.get(i));
            }
        }
        // Uses the same absent-or-null rule, and each element goes to PartialErrorMDTO's
        // validator.
        JsonArray jsonArraypartialErrors = jsonObj.get("partialErrors") == null || (jsonObj.get("partialErrors").isJsonNull()) ? null : jsonObj.getAsJsonArray("partialErrors");
        if (jsonArraypartialErrors != null) {
            if (!jsonObj.get("partialErrors").isJsonArray()) {
                throw new IllegalArgumentException(String.format("Expected the field `partialErrors` to be an array in the JSON string but got `%s`", jsonObj.get("partialErrors").toString()));
            }

            // validate the optional field `partialErrors` (array)
            for (int i = 0; i < jsonArraypartialErrors.size(); i++) {
                PartialErrorMDTO.validateJsonElement(jsonArraypartialErrors.get(i));
            }
        }
    }

    /**
     * Public mutable sets, filled once in the static block. In this class, validateJsonElement
     * reads openapiRequiredFields only when the element is null.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        // partialErrors is not added to openapiFields; it is passed to AppUtils.addAndNewSet when
        // the required set is built.
        openapiFields.add("redeemedRewards");
        openapiFields.add("availableRewards");
        openapiFields.add("spendablePoints");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "partialErrors");
    }

    /**
     * Creates the list on the first call, so adding works on a null field. A list stored earlier
     * through availableRewards or setAvailableRewards is appended to in place, so that list must
     * accept add.
     */
    public UserRewardsMDTO addAvailableRewardsItem(AvailableRewardMDTO availableRewardsItem) {
        if (this.availableRewards == null) {
            this.availableRewards = new ArrayList<>();
        }
        this.availableRewards.add(availableRewardsItem);
        return this;
    }

    /**
     * Same lazy creation as addAvailableRewardsItem; a caller-supplied list must be mutable.
     */
    public UserRewardsMDTO addPartialErrorsItem(PartialErrorMDTO partialErrorsItem) {
        if (this.partialErrors == null) {
            this.partialErrors = new ArrayList<>();
        }
        this.partialErrors.add(partialErrorsItem);
        return this;
    }

    /**
     * Same lazy creation; an item added here shows up in whatever list the field currently
     * references.
     */
    public UserRewardsMDTO addRedeemedRewardsItem(RedeemedRewardMDTO redeemedRewardsItem) {
        if (this.redeemedRewards == null) {
            this.redeemedRewards = new ArrayList<>();
        }
        this.redeemedRewards.add(redeemedRewardsItem);
        return this;
    }

    /**
     * Stores the caller's list reference unchanged, so later changes to that list are visible
     * through this object; passing null clears the field.
     */
    public UserRewardsMDTO availableRewards(List<AvailableRewardMDTO> availableRewards) {

        this.availableRewards = availableRewards;
        return this;
    }
    public UserRewardsMDTO partialErrors(List<PartialErrorMDTO> partialErrors) {

        this.partialErrors = partialErrors;
        return this;
    }

    public UserRewardsMDTO redeemedRewards(List<RedeemedRewardMDTO> redeemedRewards) {

        this.redeemedRewards = redeemedRewards;
        return this;
    }

    /**
     * Void-returning counterparts of the fluent methods, for code that expects bean setters.
     */
    public void setAvailableRewards(List<AvailableRewardMDTO> availableRewards) {
        this.availableRewards = availableRewards;
    }

    public void setPartialErrors(List<PartialErrorMDTO> partialErrors) {
        this.partialErrors = partialErrors;
    }

    public void setRedeemedRewards(List<RedeemedRewardMDTO> redeemedRewards) {
        this.redeemedRewards = redeemedRewards;
    }

    public void setSpendablePoints(Integer spendablePoints) {
        this.spendablePoints = spendablePoints;
    }

    public UserRewardsMDTO spendablePoints(Integer spendablePoints) {

        this.spendablePoints = spendablePoints;
        return this;
    }

    /**
     * Get availableRewards
     *
     * @return availableRewards
     */
    @Nullable
    @Valid
    @Size(max = 100000)
    public List<AvailableRewardMDTO> getAvailableRewards() {
        // @Size(max = 100000) and @Valid take effect only when a Bean Validation run checks this
        // object; the stored list itself is returned, not a copy.
        return availableRewards;
    }

    /**
     * Get partialErrors
     *
     * @return partialErrors
     */
    @Nullable
    @Valid
    @Size(max = 100000)
    public List<PartialErrorMDTO> getPartialErrors() {
        return partialErrors;
    }

    /**
     * Get redeemedRewards
     *
     * @return redeemedRewards
     */
    @Nullable
    @Valid
    @Size(max = 100000)
    public List<RedeemedRewardMDTO> getRedeemedRewards() {
        return redeemedRewards;
    }

    /**
     * Get spendablePoints
     *
     * @return spendablePoints
     */
    @Nullable


    public Integer getSpendablePoints() {
        // Null when the key was absent from the JSON or the value was never set.
        return spendablePoints;
    }


    /**
     * Comparing with getClass() means a subclass instance never equals a plain UserRewardsMDTO.
     * The lists compare element by element in order, so [a, b] and [b, a] are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserRewardsMDTO userRewards = (UserRewardsMDTO) o;
        return Objects.equals(this.redeemedRewards, userRewards.redeemedRewards) &&
                Objects.equals(this.availableRewards, userRewards.availableRewards) &&
                Objects.equals(this.spendablePoints, userRewards.spendablePoints) &&
                Objects.equals(this.partialErrors, userRewards.partialErrors);
    }

    /**
     * Hashes the same four fields that equals compares; the two methods must change together.
     */
    @Override
    public int hashCode() {
        return Objects.hash(redeemedRewards, availableRewards, spendablePoints, partialErrors);
    }

    /**
     * Each nested list's multi-line toString is indented one level through toIndentedString.
     */
    @Override
    public String toString() {

        return "class UserRewardsMDTO {\n" +
                "    redeemedRewards: " + toIndentedString(redeemedRewards) + "\n" +
                "    availableRewards: " + toIndentedString(availableRewards) + "\n" +
                "    spendablePoints: " + toIndentedString(spendablePoints) + "\n" +
                "    partialErrors: " + toIndentedString(partialErrors) + "\n" +
                "}";
    }

    /**
     * Convert the instance into JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        // Serializes through the same shared Gson used by fromJson, so both directions use the
        // same field names.
        return JSON.getGson().toJson(this);
    }

    /**
     * Android reads this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<UserRewardsMDTO> CREATOR = new ParcelCreatorFactory(19);

    /**
     * 0 declares no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor. writeValue tags each
     * value with its type, so null fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.redeemedRewards);
        parcel.writeValue(this.availableRewards);
        parcel.writeValue(this.spendablePoints);
        parcel.writeValue(this.partialErrors);
    }

    /**
     * Each list is read with its element class's loader so its entries can be resolved when
     * unmarshalled. The casts are unchecked and rely on the write order in writeToParcel.
     */
    public UserRewardsMDTO(Parcel parcel) {
        this.redeemedRewards = (List<RedeemedRewardMDTO>) parcel.readValue(RedeemedRewardMDTO.class.getClassLoader());
        this.availableRewards = (List<AvailableRewardMDTO>) parcel.readValue(AvailableRewardMDTO.class.getClassLoader());
        // Integer is a platform type, so the default class loader is enough.
        this.spendablePoints = (Integer) parcel.readValue(null);
        this.partialErrors = (List<PartialErrorMDTO>) parcel.readValue(PartialErrorMDTO.class.getClassLoader());
    }

    /**
     * Gson asks each registered factory for every type it meets, and returning null lets other
     * factories handle unrelated types.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!UserRewardsMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'UserRewardsMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory and returns the next adapter for the type, so
            // the wrapper does not resolve back to itself.
            final TypeAdapter<UserRewardsMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(UserRewardsMDTO.class));

            // nullSafe reads a JSON null as null and writes a null object as JSON null, without
            // calling the wrapped adapter.
            return (TypeAdapter<T>) new UserRewardsAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }
}

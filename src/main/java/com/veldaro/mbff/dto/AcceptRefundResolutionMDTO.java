package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import app.binding.StringHelpers;
import app.ui.listeners.SavedStateCreator;
import collections.AppUtils;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Details for accepting a proposed refund resolution
 */
public class AcceptRefundResolutionMDTO implements Parcelable {

    public static final String SERIALIZED_NAME_REFUND_CLAIM_ID = "refundClaimId";
    public static final String SERIALIZED_NAME_REFUND_RESOLUTION_ID = "refundResolutionId";

    @SerializedName(SERIALIZED_NAME_REFUND_CLAIM_ID)
    private Long refundClaimId;

    @SerializedName(SERIALIZED_NAME_REFUND_RESOLUTION_ID)
    private Long refundResolutionId;

    public AcceptRefundResolutionMDTO() {
    }

    /**
     * Create an instance of AcceptRefundResolutionMDTO given an JSON string
     */
    public static AcceptRefundResolutionMDTO fromJson(String jsonString) throws IOException {
        // Parsing goes through the shared Gson from JSON, so any adapters registered there apply
        // here.
        return JSON.getGson().fromJson(jsonString, AcceptRefundResolutionMDTO.class);
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // This schema has required fields, so a null element always throws here.
        if (jsonElement == null) {
            if (!AcceptRefundResolutionMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", AcceptRefundResolutionMDTO.openapiRequiredFields.toString(), " in AcceptRefundResolutionMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : AcceptRefundResolutionMDTO.openapiRequiredFields) {
            // get returns null only when the key is absent. A key present with JSON null holds
            // JsonNull and passes this check.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        // This call does the check: Gson throws IllegalStateException when the element is not a
        // JSON object. The result is not needed.
        jsonElement.getAsJsonObject();
    }

    /**
     * A container for all field names (JSON key names).
     */
    public static HashSet<String> openapiFields;

    /**
     * A container for the field names required in this schema.
     */
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)

        AcceptRefundResolutionMDTO.openapiFields = new HashSet<String>();
        AcceptRefundResolutionMDTO.openapiFields.add("refundClaimId");

        // a set of required properties/fields (JSON key names)
        AcceptRefundResolutionMDTO.openapiRequiredFields = AppUtils.addAndNewSet(AcceptRefundResolutionMDTO.openapiFields, "refundResolutionId");
        // Both keys end up required whatever addAndNewSet put in the set. A repeated add to a
        // HashSet changes nothing.
        AcceptRefundResolutionMDTO.openapiRequiredFields.add("refundClaimId");
        AcceptRefundResolutionMDTO.openapiRequiredFields.add("refundResolutionId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() is compared, so a subclass instance never equals a base instance with the
        // same ids.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AcceptRefundResolutionMDTO acceptRefundResolutionMDTO = (AcceptRefundResolutionMDTO) o;
        return Objects.equals(this.refundClaimId, acceptRefundResolutionMDTO.refundClaimId) &&
            Objects.equals(this.refundResolutionId, acceptRefundResolutionMDTO.refundResolutionId);
    }

    /**
     * Identifies the refund claim
     * @return refundClaimId
     */
    @Nonnull
    @NotNull
    public Long getRefundClaimId() {
        return refundClaimId;
    }

    /**
     * Identifies the refund resolution proposal
     * @return refundResolutionId
     */
    @Nonnull
    @NotNull
    public Long getRefundResolutionId() {
        return refundResolutionId;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping the equals/hashCode contract.
        return Objects.hash(refundClaimId, refundResolutionId);
    }

    /**
     * Identifies the refund claim
     * @param refundClaimId 
     * @return AcceptRefundResolutionMDTO
     */
    public AcceptRefundResolutionMDTO refundClaimId(Long refundClaimId) {
        this.refundClaimId = refundClaimId;
        return this;
    }

    /**
     * Identifies the refund resolution proposal
     * @param refundResolutionId 
     * @return AcceptRefundResolutionMDTO
     */
    public AcceptRefundResolutionMDTO refundResolutionId(Long refundResolutionId) {
        this.refundResolutionId = refundResolutionId;
        return this;
    }

    /**
     * Identifies the refund claim
     * @param refundClaimId to set
     */
    public void setRefundClaimId(Long refundClaimId) {
        this.refundClaimId = refundClaimId;
    }

    /**
     * Identifies the refund resolution proposal
     * @param refundResolutionId to set
     */
    public void setRefundResolutionId(Long refundResolutionId) {
        this.refundResolutionId = refundResolutionId;
    }

    /**
     * Convert the instance into JSON string
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder()
          .append("class AcceptRefundResolutionMDTO {\n")
          .append("    refundClaimId: ").append(toIndentedString(refundClaimId)).append("\n")
          .append("    refundResolutionId: ").append(toIndentedString(refundResolutionId)).append("\n")
          .append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Android's Parcelable contract requires this static CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<AcceptRefundResolutionMDTO> CREATOR = new SavedStateCreator(17);

    @Override
    public int describeContents() {
        // 0 means the parcelled contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags each value's type, so a null Long round-trips as null. The write order
        // must match the read order in the Parcel constructor.
        out.writeValue(refundClaimId);
        out.writeValue(refundResolutionId);
    }

    public AcceptRefundResolutionMDTO(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. A null class loader is enough for boxed
        // Long values.
        refundClaimId = (Long)in.readValue(null);
        refundResolutionId = (Long)in.readValue(null);
    }

        public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
            @SuppressWarnings("unchecked")
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // Returning null tells Gson this factory does not handle the type, so Gson tries
                // the next factory.
                if (!AcceptRefundResolutionMDTO.class.isAssignableFrom(type.getRawType())) {
                    return null; // this class only serializes 'AcceptRefundResolutionMDTO' and its subtypes
                }

                final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                // getDelegateAdapter skips this factory, so the adapter built here does not end up
                // asking for itself again.
                final TypeAdapter<AcceptRefundResolutionMDTO> thisAdapter = gson
                        .getDelegateAdapter(this, TypeToken.get(AcceptRefundResolutionMDTO.class));

                // nullSafe() writes JSON null for a null object and returns null on JSON null,
                // without calling the wrapped adapter.
                return (TypeAdapter<T>) new AcceptRefundResolutionMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
            }
        }

}

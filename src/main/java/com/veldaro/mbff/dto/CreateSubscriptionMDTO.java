package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.GiftDtoParcelCreator;
import app.binding.StringHelpers;

import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Request body holding a single required payment method id. It travels as JSON through Gson and
 * between Android components as a Parcelable.
 */
public class CreateSubscriptionMDTO implements Parcelable {

    @SerializedName("paymentMethodId")
    private Long paymentMethodId;
    public static HashSet<String> openapiFields;

    public static final String SERIALIZED_NAME_PAYMENT_METHOD_ID = "paymentMethodId";

    public static HashSet<String> openapiRequiredFields;
    static public class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson that this factory does not handle the type, so Gson asks
            // the next registered factory.
            if (!CreateSubscriptionMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'CreateSubscriptionMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory, so the wrapping adapter gets the reflective
            // adapter rather than itself and does not recurse.
            final TypeAdapter<CreateSubscriptionMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(CreateSubscriptionMDTO.class));
            // nullSafe makes a JSON null read as a null reference, and a null reference write as
            // JSON null, without reaching the custom adapter.
            return (TypeAdapter<T>) new CreateSubscriptionMDTOAdapter(thisAdapter, elementAdapter)
                    .nullSafe();
        }
    }
    /**
     * A container for deserialized data
     */
    public CreateSubscriptionMDTO() {
    }
    static {
        openapiFields = new HashSet<String>();
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields,SERIALIZED_NAME_PAYMENT_METHOD_ID);
        // This name equals SERIALIZED_NAME_PAYMENT_METHOD_ID, so adding it again leaves the
        // HashSet unchanged.
        openapiRequiredFields.add("paymentMethodId");
    }


    /**
     * Create an instance of CreateSubscriptionMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of CreateSubscriptionMDTO
     */
    public static CreateSubscriptionMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, CreateSubscriptionMDTO.class);
    }

    /**
     * Convert an instance of CreateSubscriptionMDTO to an JSON string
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
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to CreateSubscriptionMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!CreateSubscriptionMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", CreateSubscriptionMDTO.openapiRequiredFields.toString(), " in CreateSubscriptionMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : CreateSubscriptionMDTO.openapiRequiredFields) {
            // This checks presence only. A key whose value is JSON null yields a JsonNull element,
            // not null, and passes. getAsJsonObject throws IllegalStateException when the element
            // is not a JSON object.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        jsonElement.getAsJsonObject();
    }




    /**
     * Reads must follow the order that writeToParcel writes. A null written by writeValue reads
     * back as null.
     */
    public CreateSubscriptionMDTO(Parcel parcel) {
        this.paymentMethodId = (Long)parcel.readValue(null);
    }

    /**Get paymentMethodId
     * @return paymentMethodId
    **/
    @jakarta.annotation.Nonnull
    @NotNull 
    public Long getPaymentMethodId() {
        return paymentMethodId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof means a subclass instance is never equal
        // to this type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CreateSubscriptionMDTO createSubscriptionMDTO = (CreateSubscriptionMDTO) o;
        return Objects.equals(this.paymentMethodId, createSubscriptionMDTO.paymentMethodId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(paymentMethodId);
    }

    
        /**
         * Set {@code paymentMethodId}
         *
         * @param paymentMethodId (required)
         * @return a reference to this {@code CreateSubscriptionMDTO}
        */
        public CreateSubscriptionMDTO paymentMethodId(Long paymentMethodId) {
            this.paymentMethodId = paymentMethodId;
            return this;
        }    
        
    

    public void setPaymentMethodId(Long paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
            sb.append("class CreateSubscriptionMDTO {\n");
    sb.append("    paymentMethodId: ").append(toIndentedString(paymentMethodId)).append("\n");
        sb.append("}");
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

    

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(paymentMethodId);
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CreateSubscriptionMDTO> CREATOR
    = new GiftDtoParcelCreator(2);
}

/*
 * Models the result of updating a payment method, with an optional list of partial errors and an
 * optional payment method, and moves it between JSON through Gson and between Android components
 * through a Parcel. validateJsonElement checks a parsed JSON tree and hands each nested value to
 * the nested type's own validateJsonElement. CustomTypeAdapterFactory plugs the class into Gson by
 * wrapping Gson's reflective adapter. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together.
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

import lorrirex.ParcelCreatorFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class UpdatePaymentMethodMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_PARTIAL_ERRORS = "partialErrors";
    
    @SerializedName(SERIALIZED_NAME_PARTIAL_ERRORS)
    private List<PartialErrorMDTO> partialErrors;

    public static final String SERIALIZED_NAME_PAYMENT_METHOD = "paymentMethod";
    
    @SerializedName(SERIALIZED_NAME_PAYMENT_METHOD)
    private PaymentMethodMDTO paymentMethod;

    public UpdatePaymentMethodMDTO() {
    }

    /**
     * Replaces the stored list reference without copying it and returns this, so calls chain, for
     * example new UpdatePaymentMethodMDTO().partialErrors(list).paymentMethod(pm).
     */
    public UpdatePaymentMethodMDTO partialErrors(List<PartialErrorMDTO> partialErrors) {
        this.partialErrors = partialErrors;
        return this;
    }

    /**
     * Creates an ArrayList on the first add, so callers need not set a list first. If a list was
     * already supplied, the item goes into that caller-owned list, and an unmodifiable list would
     * throw here.
     */
    public UpdatePaymentMethodMDTO addPartialErrorsItem(PartialErrorMDTO partialErrorsItem) {
        if (this.partialErrors == null) {
            this.partialErrors = new ArrayList<>();
        }
        this.partialErrors.add(partialErrorsItem);
        return this;
    }

    /**
     * Get partialErrors
     * @return partialErrors
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.Valid
    @jakarta.validation.constraints.Size(max = 100000)
    public List<PartialErrorMDTO> getPartialErrors() {
        // Returns the stored reference itself, or null when no list was ever set or added to.
        return partialErrors;
    }

    public void setPartialErrors(List<PartialErrorMDTO> partialErrors) {
        this.partialErrors = partialErrors;
    }

    public UpdatePaymentMethodMDTO paymentMethod(PaymentMethodMDTO paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    /**
     * Get paymentMethod
     * @return paymentMethod
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.Valid
    public PaymentMethodMDTO getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethodMDTO paymentMethod) {
        this.paymentMethod = paymentMethod;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdatePaymentMethodMDTO updatePaymentMethod = (UpdatePaymentMethodMDTO) o;
        return Objects.equals(this.partialErrors, updatePaymentMethod.partialErrors) &&
               Objects.equals(this.paymentMethod, updatePaymentMethod.paymentMethod);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps equal objects' hash codes
        // equal.
        return Objects.hash(partialErrors, paymentMethod);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UpdatePaymentMethodMDTO {\n");
        sb.append("    partialErrors: ").append(toIndentedString(partialErrors)).append("\n");
        sb.append("    paymentMethod: ").append(toIndentedString(paymentMethod)).append("\n");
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
        // Indents nested output to line up under its label: a nested "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Public mutable sets that are filled once in the static block below. The required set stays
     * empty for this type, so no key is ever reported as missing.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("partialErrors");
        openapiFields.add("paymentMethod");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = new HashSet<String>();

    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Element is invalid with respect to UpdatePaymentMethodMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            // Throws only when some field is required. Here the required set is empty, so a null
            // element raises nothing at this point.
            if (!UpdatePaymentMethodMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException("The required field(s) " + UpdatePaymentMethodMDTO.openapiRequiredFields.toString() + " in UpdatePaymentMethodMDTO is not found in the empty JSON string");
            }
        }

        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object, such as an array or a string.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // validate the optional field `partialErrors` (array)
        if (jsonObj.get("partialErrors") != null && !jsonObj.get("partialErrors").isJsonNull()) {
            JsonArray jsonArraypartialErrors = jsonObj.getAsJsonArray("partialErrors");
            if (jsonArraypartialErrors != null) {
                if (!jsonObj.get("partialErrors").isJsonArray()) {
                    throw new IllegalArgumentException("Expected the field `partialErrors` to be an array in the JSON string but got `" + jsonObj.get("partialErrors").toString() + "`");
                }

                // validate each item of `partialErrors`
                for (int i = 0; i < jsonArraypartialErrors.size(); i++) {
                    PartialErrorMDTO.validateJsonElement(jsonArraypartialErrors.get(i));
                }
            }
        }
        // validate the optional field `paymentMethod`
        if (jsonObj.get("paymentMethod") != null && !jsonObj.get("paymentMethod").isJsonNull()) {
            // An absent key or an explicit JSON null is accepted. Otherwise the value must pass
            // PaymentMethodMDTO's own checks.
            PaymentMethodMDTO.validateJsonElement(jsonObj.get("paymentMethod"));
        }
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           if (!UpdatePaymentMethodMDTO.class.isAssignableFrom(type.getRawType())) {
               // Returning null tells Gson this factory declines the type, so other factories
               // handle everything else.
               return null; // this class only serializes 'UpdatePaymentMethodMDTO' and its subtypes
           }
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           // getDelegateAdapter skips this factory when it looks up an adapter. Without that, the
           // lookup would return this same adapter and recurse without end.
           final TypeAdapter<UpdatePaymentMethodMDTO> thisAdapter
                            = gson.getDelegateAdapter(this, TypeToken.get(UpdatePaymentMethodMDTO.class));

           // nullSafe writes JSON null for a null object and reads JSON null back as null without
           // reaching the wrapped adapter.
           return (TypeAdapter<T>) new UpdatePaymentMethodMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
       }
   }

    /**
     * Create an instance of UpdatePaymentMethodMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of UpdatePaymentMethodMDTO
     * @throws IOException if the JSON string is invalid with respect to UpdatePaymentMethodMDTO
     */
    public static UpdatePaymentMethodMDTO fromJson(String jsonString) throws IOException {
        // Parses with the shared Gson instance from JSON.getGson(), so the adapters registered
        // there decide how the string is read.
        return JSON.getGson().fromJson(jsonString, UpdatePaymentMethodMDTO.class);
    }

    /**
     * Convert an instance of UpdatePaymentMethodMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel carries no file descriptors.
        return 0;
    }

    public UpdatePaymentMethodMDTO(Parcel in) {
        // Rebuilds the list with PartialErrorMDTO's class loader so parceled elements can be
        // recreated. The raw List cast is unchecked.
        partialErrors = (List)in.readValue(PartialErrorMDTO.class.getClassLoader());
        paymentMethod = (PaymentMethodMDTO)in.readValue(PaymentMethodMDTO.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, which lets null, lists and nested Parcelables
        // be read back by readValue in the same order.
        dest.writeValue(partialErrors);
        dest.writeValue(paymentMethod);
    }

    /**
     * Android looks up this field by name to rebuild instances from a Parcel. Its construction is
     * left to ParcelCreatorFactory.
     */
    public static final Parcelable.Creator<UpdatePaymentMethodMDTO> CREATOR = new ParcelCreatorFactory(6);
}

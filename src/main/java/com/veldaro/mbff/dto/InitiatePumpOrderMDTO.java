/*
 * Carries a pump order's pump number, store number and payment between JSON, through Gson, and
 * Android parcels. JSON text comes in through fromJson or is checked with validateJsonElement.
 * That check requires all three keys and then hands the payment object to PumpOrderPaymentMDTO's
 * own validator, while toJson writes the object back out. For parcels, writeToParcel and the
 * Parcel constructor must agree on field order. The static name sets are built once at class load
 * and are read by the validator on every call.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public class InitiatePumpOrderMDTO implements Parcelable {
    /**
     * Android looks up this public static CREATOR field by convention to rebuild instances from a
     * parcel.
     */
    public static final Creator<InitiatePumpOrderMDTO> CREATOR = new CreatorFactory(15);

    /**
     * These static, mutable sets of JSON key names are filled by the static block below, and
     * validateJsonElement reads openapiRequiredFields.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    /**
     * Values are read in the order writeToParcel writes them: pumpNumber, storeNumber, payment.
     * Both numbers are Integers, so swapping the first two reads would not fail but would silently
     * exchange pump and store. The payment read passes its class's loader so the nested object can
     * be recreated.
     */
    public InitiatePumpOrderMDTO(Parcel parcel) {
        this.pumpNumber = (Integer) parcel.readValue(null);
        this.storeNumber = (Integer) parcel.readValue(null);
        this.payment = (PumpOrderPaymentMDTO) parcel.readValue(PumpOrderPaymentMDTO.class.getClassLoader());
    }

    /**
     * The fluent setters return this so calls chain, as in new
     * InitiatePumpOrderMDTO().pumpNumber(4).storeNumber(120).payment(p). The plain setX methods
     * below store the same fields without returning anything.
     */
    public InitiatePumpOrderMDTO payment(PumpOrderPaymentMDTO pumpOrderPayment) {
        this.payment = pumpOrderPayment;
        return this;
    }

    public InitiatePumpOrderMDTO pumpNumber(Integer pumpNumber) {
        this.pumpNumber = pumpNumber;
        return this;
    }

    public InitiatePumpOrderMDTO storeNumber(Integer storeNumber) {
        this.storeNumber = storeNumber;
        return this;
    }

    /**
     * Gson asks each registered factory about every type it handles. Returning null for anything
     * not assignable to this class lets Gson move on to other factories. The delegate is fetched
     * with this factory skipped, so the wrapper cannot resolve to itself. nullSafe maps JSON null
     * to a null object, and back, without reaching the wrapper.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (!InitiatePumpOrderMDTO.class.isAssignableFrom(typeToken.getRawType()))
                return null;
            TypeAdapter<JsonElement> jsonElementTypeAdapter =
                    (TypeAdapter<JsonElement>) gson.getAdapter(com.google.gson.JsonElement.class);
            return (TypeAdapter<T>) (new InitiatePumpOrderAdapter(
                    gson.<InitiatePumpOrderMDTO>getDelegateAdapter(this,TypeToken.get(InitiatePumpOrderMDTO.class)),
                    jsonElementTypeAdapter)).nullSafe();
        }
    }

    /**
     * Parses with the shared Gson from JSON.getGson(). Malformed text surfaces as Gson's unchecked
     * exceptions, such as JsonSyntaxException, rather than as IOException.
     */
    public static InitiatePumpOrderMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, InitiatePumpOrderMDTO.class);
    }

    public static final String SERIALIZED_NAME_PAYMENT = "payment";
    @SerializedName(SERIALIZED_NAME_PAYMENT)
    private PumpOrderPaymentMDTO payment;

    public static final String SERIALIZED_NAME_PUMP_NUMBER = "pumpNumber";
    @SerializedName(SERIALIZED_NAME_PUMP_NUMBER)
    private Integer pumpNumber;

    public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
    @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
    private Integer storeNumber;

    public void setPayment(PumpOrderPaymentMDTO pumpOrderPayment) {
        this.payment = pumpOrderPayment;
    }

    public void setPumpNumber(Integer pumpNumber) {
        this.pumpNumber = pumpNumber;
    }

    public void setStoreNumber(Integer storeNumber) {
        this.storeNumber = storeNumber;
    }

    static {
        // Runs once at class load. The three explicit adds make the required set hold pumpNumber,
        // storeNumber and payment whatever addAndCreateSet returns, so that set is never empty.
        openapiFields = new HashSet<>();
        openapiFields.add(SERIALIZED_NAME_PUMP_NUMBER);
        openapiFields.add(SERIALIZED_NAME_STORE_NUMBER);
        openapiRequiredFields = CollectionHelper.addAndCreateSet(openapiFields, SERIALIZED_NAME_PAYMENT);
        openapiRequiredFields.add(SERIALIZED_NAME_PUMP_NUMBER);
        openapiRequiredFields.add(SERIALIZED_NAME_STORE_NUMBER);
        openapiRequiredFields.add(SERIALIZED_NAME_PAYMENT);
    }

    public InitiatePumpOrderMDTO() {
    }

    /**
     * Because the required set is never empty, a null element always throws here, and the message
     * names every required key.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!InitiatePumpOrderMDTO.openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", InitiatePumpOrderMDTO.openapiRequiredFields.toString(), " in InitiatePumpOrderMDTO is not found in the empty JSON string"));
            }
        }

        // Each required name must be present as a key. get returns null only for an absent key, so
        // {"pumpNumber": null, ...} passes this check. HashSet order is unspecified, so when
        // several keys are missing, which one is reported is not fixed. getAsJsonObject throws
        // IllegalStateException for an array or a primitive.
        Iterator iterator = InitiatePumpOrderMDTO.openapiRequiredFields.iterator();
        while (true) {
            if (iterator.hasNext()) {
                String next = (String) iterator.next();
                if (jsonElement.getAsJsonObject().get(next) == null) {
                    throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", next, "` is not found in the JSON string: ", jsonElement.toString()));
                }
            } else {
                // The payment sub-object is handed to its own class's validator only after every
                // required key has been found.
                PumpOrderPaymentMDTO.validateJsonElement(jsonElement.getAsJsonObject().get("payment"));
                return;
            }
        }
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means a subclass instance never equals
        // this class. Objects.equals counts two null fields as equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InitiatePumpOrderMDTO initiatePumpOrderMDTO = (InitiatePumpOrderMDTO) o;
        if (Objects.equals(this.pumpNumber, initiatePumpOrderMDTO.pumpNumber) && Objects.equals(this.storeNumber, initiatePumpOrderMDTO.storeNumber) && Objects.equals(this.payment, initiatePumpOrderMDTO.payment)) {
            return true;
        }
        return false;
    }

    @Nonnull
    @NotNull
    @Valid
    public PumpOrderPaymentMDTO getPayment() {
        return this.payment;
    }

    @Nonnull
    @NotNull
    public Integer getPumpNumber() {
        return this.pumpNumber;
    }

    @Nonnull
    @NotNull
    public Integer getStoreNumber() {
        return this.storeNumber;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always share a hash.
        return Objects.hash(this.pumpNumber, this.storeNumber, this.payment);
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InitiatePumpOrderMDTO {\n");
        sb.append("    pumpNumber: ").append(toIndentedString(this.pumpNumber)).append("\n");
        sb.append("    storeNumber: ").append(toIndentedString(this.storeNumber)).append("\n");
        sb.append("    payment: ").append(toIndentedString(this.payment)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Indents nested multi-line output. A value printing "a\nb" becomes "a\n    b", so a nested
     * payment's lines sit under its label.
     */
    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.pumpNumber);
        parcel.writeValue(this.storeNumber);
        parcel.writeValue(this.payment);
    }
}

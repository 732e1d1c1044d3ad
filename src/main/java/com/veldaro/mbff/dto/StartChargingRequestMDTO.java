/*
 * Carries three values (storeNumber, connectorId and payment) and moves them between three forms:
 * Gson JSON through toJson, fromJson and the nested type adapter factory; an Android Parcel
 * through writeToParcel and the Parcel constructor; and a text dump through toString.
 * validateJsonElement checks a raw JSON tree against the static required-key set before binding,
 * then passes the payment subtree to OrderPaymentMDTO's own validator. The static key sets are
 * filled once in the static initializer and shared by every validation call. The fluent setters
 * return this, so a request can be built in one chained expression.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.MessageFormatter;
import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * StartChargingRequestMDTO
 */

public class StartChargingRequestMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
    @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
    private Integer storeNumber;

    public static final String SERIALIZED_NAME_CONNECTOR_ID = "connectorId";
    @SerializedName(SERIALIZED_NAME_CONNECTOR_ID)
    private Integer connectorId;

    public static final String SERIALIZED_NAME_PAYMENT = "payment";
    @SerializedName(SERIALIZED_NAME_PAYMENT)
    private OrderPaymentMDTO payment;

    public StartChargingRequestMDTO() {}

    /**
     * Stores the value and returns this so calls chain, e.g. new
     * StartChargingRequestMDTO().storeNumber(12).connectorId(3).
     */
    public StartChargingRequestMDTO storeNumber(Integer storeNumber) {

        this.storeNumber = storeNumber;
        return this;
    }

    /**
     * Get storeNumber
     *
     * @return storeNumber
     **/
    @NotNull
    @Nonnull
    public Integer getStoreNumber() {
        // @NotNull and @Nonnull only declare the contract; a freshly constructed instance still
        // returns null here until a value is set.
        return storeNumber;
    }


    public void setStoreNumber(Integer storeNumber) {
        this.storeNumber = storeNumber;
    }


    public StartChargingRequestMDTO connectorId(Integer connectorId) {

        this.connectorId = connectorId;
        return this;
    }

    /**
     * Get connectorId
     *
     * @return connectorId
     **/
    @NotNull
    @Nonnull
    public Integer getConnectorId() {
        return connectorId;
    }


    public void setConnectorId(Integer connectorId) {
        this.connectorId = connectorId;
    }


    public StartChargingRequestMDTO payment(OrderPaymentMDTO payment) {

        this.payment = payment;
        return this;
    }

    /**
     * Get payment
     *
     * @return payment
     **/
    @NotNull
    @Valid
    @Nonnull
    public OrderPaymentMDTO getPayment() {
        return payment;
    }


    public void setPayment(OrderPaymentMDTO payment) {
        this.payment = payment;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means an instance of a subclass never
        // equals a plain instance, even when all three fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StartChargingRequestMDTO startChargingRequest = (StartChargingRequestMDTO) o;
        // Objects.equals treats two nulls as equal, so two empty requests compare equal.
        return Objects.equals(this.storeNumber, startChargingRequest.storeNumber) &&
                Objects.equals(this.connectorId, startChargingRequest.connectorId) &&
                Objects.equals(this.payment, startChargingRequest.payment);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects always get equal hashes.
        return Objects.hash(storeNumber, connectorId, payment);
    }


    @Override
    public String toString() {

        // Each value passes through toIndentedString, so a multi-line payment dump stays indented
        // inside this block.
        String sb = "class StartChargingRequestMDTO {\n" +
                "    storeNumber: " + toIndentedString(storeNumber) + "\n" +
                "    connectorId: " + toIndentedString(connectorId) + "\n" +
                "    payment: " + toIndentedString(payment) + "\n" +
                "}";
        return sb;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first, e.g. "a\nb" becomes "a\n    b"; the first line is
        // indented by the caller's literal prefix.
        return o.toString().replace("\n", "\n    ");
    }

    public String toJson() {
        // Uses the shared Gson from JSON, so whatever factories it registers apply here.
        return JSON.getGson().toJson(this);
    }

    public static StartChargingRequestMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, StartChargingRequestMDTO.class);
    }

    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {

        openapiFields = new HashSet<String>();
        openapiFields.add("storeNumber");
        openapiFields.add("connectorId");


        // The required set comes from CollectionHelper.addAndNewSet; the three adds that follow
        // have no effect if a name is already present, so the set ends up holding at least
        // storeNumber, connectorId and payment.
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "payment");
        openapiRequiredFields.add("storeNumber");
        openapiRequiredFields.add("connectorId");
        openapiRequiredFields.add("payment");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to StartChargingRequestMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            // A null element with a non-empty required set fails at once, and the message names
            // the whole set.
            if (!StartChargingRequestMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(MessageFormatter.concat3("The required field(s) ", openapiRequiredFields.toString(), " in StartChargingRequestMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : StartChargingRequestMDTO.openapiRequiredFields) {
            // This checks only that the key is present: a key with an explicit JSON null yields
            // JsonNull rather than null and passes. getAsJsonObject throws IllegalStateException
            // if the element is not an object.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        // The payment subtree is checked only after the presence loop has passed, so the nested
        // validator always receives a present key.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // validate the required field `payment`
        OrderPaymentMDTO.validateJsonElement(jsonObj.get("payment"));
    }

    /**
     * Type adapter factory for StartChargingRequestMDTO and its subtypes.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson that this factory does not handle the type, and Gson moves
            // on to the next factory.
            if (!StartChargingRequestMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'StartChargingRequestMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory and yields the next adapter in line;
            // gson.getAdapter here would return this factory's own adapter again and recurse.
            final TypeAdapter<StartChargingRequestMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(StartChargingRequestMDTO.class));

            // nullSafe makes JSON null read as a Java null and a null write as JSON null, without
            // reaching the wrapped adapter.
            return (TypeAdapter<T>) new StartChargingRequestMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the read order in the Parcel constructor, because a Parcel is
        // read back positionally.
        dest.writeValue(this.storeNumber);
        dest.writeValue(this.connectorId);
        dest.writeValue(this.payment);
    }

    /**
     * Android finds the public static field named CREATOR by reflection when it rebuilds this type
     * from a Parcel.
     */
    public static final Creator<StartChargingRequestMDTO> CREATOR = new CreatorFactory(39);

    public StartChargingRequestMDTO(Parcel in) {
        // readValue(null) uses the default class loader, which is enough for Integer; payment
        // passes OrderPaymentMDTO's loader so the model class resolves.
        this.storeNumber = ((Integer) in.readValue(null));
        this.connectorId = ((Integer) in.readValue(null));
        this.payment = ((OrderPaymentMDTO) in.readValue(OrderPaymentMDTO.class.getClassLoader()));
    }
}

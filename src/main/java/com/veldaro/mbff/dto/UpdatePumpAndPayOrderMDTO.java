/*
 * Carries an update to a pump-and-pay order: a store number, an optional purchase order, a payment
 * and an optional device id. It converts to and from JSON through Gson and crosses Android
 * components as a Parcel. The static sets name every JSON key and the required keys, storeNumber
 * and payment. validateJsonElement first uses the required set to reject a tree that lacks those
 * keys, then checks the nested values. CustomTypeAdapterFactory wraps Gson's reflective adapter
 * for this class. Parcel reading and writing follow one fixed field order.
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

import lorrirex.ParcelCreatorFactory;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class UpdatePumpAndPayOrderMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_STORE_NUMBER = "storeNumber";
    
    @SerializedName(SERIALIZED_NAME_STORE_NUMBER)
    private Integer storeNumber;

    public static final String SERIALIZED_NAME_PURCHASE_ORDER = "purchaseOrder";
    
    @SerializedName(SERIALIZED_NAME_PURCHASE_ORDER)
    private PurchaseOrderMDTO purchaseOrder;

    public static final String SERIALIZED_NAME_PAYMENT = "payment";
    
    @SerializedName(SERIALIZED_NAME_PAYMENT)
    private OrderPaymentMDTO payment;

    public static final String SERIALIZED_NAME_DEVICE_ID = "deviceId";
    
    @SerializedName(SERIALIZED_NAME_DEVICE_ID)
    private String deviceId;

    public UpdatePumpAndPayOrderMDTO() {
    }

    /**
     * Sets the store number and returns this, so the fluent setters can be chained.
     */
    public UpdatePumpAndPayOrderMDTO storeNumber(Integer storeNumber) {
        this.storeNumber = storeNumber;
        return this;
    }

    /**
     * Get storeNumber
     * @return storeNumber
     */
    @jakarta.annotation.Nonnull
    @jakarta.validation.constraints.NotNull
    public Integer getStoreNumber() {
        // storeNumber is a required key, and validateJsonElement rejects incoming JSON that has no
        // storeNumber key.
        return storeNumber;
    }

    public void setStoreNumber(Integer storeNumber) {
        this.storeNumber = storeNumber;
    }

    public UpdatePumpAndPayOrderMDTO purchaseOrder(PurchaseOrderMDTO purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
        return this;
    }

    /**
     * Get purchaseOrder
     * @return purchaseOrder
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.Valid
    public PurchaseOrderMDTO getPurchaseOrder() {
        // Optional. An absent or JSON-null purchaseOrder passes validation, and any other value
        // must satisfy PurchaseOrderMDTO's validator.
        return purchaseOrder;
    }

    public void setPurchaseOrder(PurchaseOrderMDTO purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    public UpdatePumpAndPayOrderMDTO payment(OrderPaymentMDTO payment) {
        this.payment = payment;
        return this;
    }

    /**
     * Get payment
     * @return payment
     */
    @jakarta.annotation.Nonnull
    @jakarta.validation.Valid
    @jakarta.validation.constraints.NotNull
    public OrderPaymentMDTO getPayment() {
        // payment is required, so incoming JSON must contain the key, and its value is always
        // handed to OrderPaymentMDTO's validator.
        return payment;
    }

    public void setPayment(OrderPaymentMDTO payment) {
        this.payment = payment;
    }

    public UpdatePumpAndPayOrderMDTO deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * Get deviceId
     * @return deviceId
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.constraints.Size(max = 256, min = 8)
    public String getDeviceId() {
        // The annotations declare a length of 8 to 256 characters. validateJsonElement checks only
        // that the value is a JSON primitive, so length limits are left to whatever reads these
        // annotations.
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdatePumpAndPayOrderMDTO updatePumpAndPayOrder = (UpdatePumpAndPayOrderMDTO) o;
        // All four fields take part, each compared with Objects.equals, so nulls match nulls. The
        // getClass test excludes subclasses.
        return Objects.equals(this.storeNumber, updatePumpAndPayOrder.storeNumber) &&
               Objects.equals(this.purchaseOrder, updatePumpAndPayOrder.purchaseOrder) &&
               Objects.equals(this.payment, updatePumpAndPayOrder.payment) &&
               Objects.equals(this.deviceId, updatePumpAndPayOrder.deviceId);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, which keeps hashCode consistent with it.
        return Objects.hash(storeNumber, purchaseOrder, payment, deviceId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UpdatePumpAndPayOrderMDTO {\n");
        // Each field goes on its own line, and toIndentedString indents any nested multi-line
        // output.
        sb.append("    storeNumber: ").append(toIndentedString(storeNumber)).append("\n");
        sb.append("    purchaseOrder: ").append(toIndentedString(purchaseOrder)).append("\n");
        sb.append("    payment: ").append(toIndentedString(payment)).append("\n");
        sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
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
        // Adds four spaces after every newline: "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Public mutable sets that the static block fills once. validateJsonElement reads the required
     * set.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("storeNumber");
        openapiFields.add("purchaseOrder");
        openapiFields.add("payment");
        openapiFields.add("deviceId");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = new HashSet<String>();
        // These two keys must be present in incoming JSON. Anything listed here gets checked by
        // the loop in validateJsonElement.
        openapiRequiredFields.add("storeNumber");
        openapiRequiredFields.add("payment");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Element is invalid with respect to UpdatePumpAndPayOrderMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            // With two required keys, a null element always throws here with the list of required
            // names.
            if (!UpdatePumpAndPayOrderMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException("The required field(s) " + UpdatePumpAndPayOrderMDTO.openapiRequiredFields.toString() + " in UpdatePumpAndPayOrderMDTO is not found in the empty JSON string");
            }
        }

        // check to see if the JSON string contains the required field(s)
        for (String requiredField : UpdatePumpAndPayOrderMDTO.openapiRequiredFields) {
            // Only a missing key fails this check. An explicit JSON null passes, because get
            // returns JsonNull rather than null. For example, {"storeNumber":1} fails on payment.
            // HashSet order decides which missing key is reported first.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
            }
        }

        // After the purchaseOrder check, payment is passed to OrderPaymentMDTO's validator even
        // when its value is JSON null.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // validate the optional field `purchaseOrder`
        if (jsonObj.get("purchaseOrder") != null && !jsonObj.get("purchaseOrder").isJsonNull()) {
            PurchaseOrderMDTO.validateJsonElement(jsonObj.get("purchaseOrder"));
        }
        // validate the required field `payment`
        OrderPaymentMDTO.validateJsonElement(jsonObj.get("payment"));
        // The device id is checked only when it is present and not JSON null.
        if (jsonObj.get("deviceId") != null && !jsonObj.get("deviceId").isJsonNull()) {
            // Any primitive passes, so "deviceId": 12345678 or true is accepted here just like a
            // string. An object or array throws.
            if (!jsonObj.get("deviceId").isJsonPrimitive()) {
                throw new IllegalArgumentException("Expected the field `deviceId` to be a primitive type in the JSON string but got `" + jsonObj.get("deviceId").toString() + "`");
            }
        }
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           if (!UpdatePumpAndPayOrderMDTO.class.isAssignableFrom(type.getRawType())) {
               // Returning null lets Gson offer every other type to other factories.
               return null; // this class only serializes 'UpdatePumpAndPayOrderMDTO' and its subtypes
           }
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           // The delegate comes from the factories after this one, so wrapping it cannot lead back
           // into this factory.
           final TypeAdapter<UpdatePumpAndPayOrderMDTO> thisAdapter
                            = gson.getDelegateAdapter(this, TypeToken.get(UpdatePumpAndPayOrderMDTO.class));

           // nullSafe maps a null object to JSON null and JSON null back to null before the
           // wrapped adapter runs.
           return (TypeAdapter<T>) new UpdatePumpAndPayOrderMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
       }
   }

    /**
     * Create an instance of UpdatePumpAndPayOrderMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of UpdatePumpAndPayOrderMDTO
     * @throws IOException if the JSON string is invalid with respect to UpdatePumpAndPayOrderMDTO
     */
    public static UpdatePumpAndPayOrderMDTO fromJson(String jsonString) throws IOException {
        // Parsing goes through the adapters registered on the shared Gson from JSON.getGson().
        return JSON.getGson().fromJson(jsonString, UpdatePumpAndPayOrderMDTO.class);
    }

    /**
     * Convert an instance of UpdatePumpAndPayOrderMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        // Serializes with that same shared Gson, so the output matches what fromJson reads.
        return JSON.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public UpdatePumpAndPayOrderMDTO(Parcel in) {
        // A null class loader suffices for Integer and String because readValue decodes these
        // built-in types itself. The nested DTOs use their own class's loader instead.
        storeNumber = (Integer)in.readValue(null);
        purchaseOrder = (PurchaseOrderMDTO)in.readValue(PurchaseOrderMDTO.class.getClassLoader());
        payment = (OrderPaymentMDTO)in.readValue(OrderPaymentMDTO.class.getClassLoader());
        deviceId = (String)in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: storeNumber,
        // purchaseOrder, payment, deviceId.
        dest.writeValue(storeNumber);
        dest.writeValue(purchaseOrder);
        dest.writeValue(payment);
        dest.writeValue(deviceId);
    }

    /**
     * Android finds this field by name when it recreates the object from a Parcel. Building it is
     * left to ParcelCreatorFactory.
     */
    public static final Parcelable.Creator<UpdatePumpAndPayOrderMDTO> CREATOR = new ParcelCreatorFactory(7);
}

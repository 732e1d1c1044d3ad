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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Model with a required purchase order and an optional list of selected offer ids.
 */
public class UpdatePurchaseOrderMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_PURCHASE_ORDER = "purchaseOrder";
    
    @SerializedName(SERIALIZED_NAME_PURCHASE_ORDER)
    private PurchaseOrderMDTO purchaseOrder;

    public static final String SERIALIZED_NAME_SELECTED_OFFER_IDS = "selectedOfferIds";
    
    @SerializedName(SERIALIZED_NAME_SELECTED_OFFER_IDS)
    private List<Integer> selectedOfferIds;

    public UpdatePurchaseOrderMDTO() {
    }

    public UpdatePurchaseOrderMDTO purchaseOrder(PurchaseOrderMDTO purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
        return this;
    }

    /**
     * Get purchaseOrder
     * @return purchaseOrder
     */
    @jakarta.annotation.Nonnull
    @jakarta.validation.Valid
    @jakarta.validation.constraints.NotNull
    public PurchaseOrderMDTO getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(PurchaseOrderMDTO purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    public UpdatePurchaseOrderMDTO selectedOfferIds(List<Integer> selectedOfferIds) {
        this.selectedOfferIds = selectedOfferIds;
        return this;
    }

    /**
     * Creates the list on first use. Otherwise it appends to whatever list is already set, which
     * may be the caller's own list.
     */
    public UpdatePurchaseOrderMDTO addSelectedOfferIdsItem(Integer selectedOfferIdsItem) {
        if (this.selectedOfferIds == null) {
            this.selectedOfferIds = new ArrayList<>();
        }
        this.selectedOfferIds.add(selectedOfferIdsItem);
        return this;
    }

    /**
     * Get selectedOfferIds
     * @return selectedOfferIds
     */
    @jakarta.annotation.Nullable
    @jakarta.validation.constraints.Size(max = 100000)
    public List<Integer> getSelectedOfferIds() {
        // The Size limit of 100000 is applied only when a Bean Validation run checks this object.
        // This getter returns the list unchanged.
        return selectedOfferIds;
    }

    public void setSelectedOfferIds(List<Integer> selectedOfferIds) {
        this.selectedOfferIds = selectedOfferIds;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a base instance, which keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdatePurchaseOrderMDTO updatePurchaseOrder = (UpdatePurchaseOrderMDTO) o;
        return Objects.equals(this.purchaseOrder, updatePurchaseOrder.purchaseOrder) &&
               Objects.equals(this.selectedOfferIds, updatePurchaseOrder.selectedOfferIds);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(purchaseOrder, selectedOfferIds);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UpdatePurchaseOrderMDTO {\n");
        sb.append("    purchaseOrder: ").append(toIndentedString(purchaseOrder)).append("\n");
        sb.append("    selectedOfferIds: ").append(toIndentedString(selectedOfferIds)).append("\n");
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
        // Indents nested multi-line output so it lines up under its label. For example, "a\nb"
        // becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("purchaseOrder");
        openapiFields.add("selectedOfferIds");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = new HashSet<String>();
        // validateJsonElement rejects any object that lacks this key.
        openapiRequiredFields.add("purchaseOrder");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Element is invalid with respect to UpdatePurchaseOrderMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!UpdatePurchaseOrderMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException("The required field(s) " + UpdatePurchaseOrderMDTO.openapiRequiredFields.toString() + " in UpdatePurchaseOrderMDTO is not found in the empty JSON string");
            }
        }

        // check to see if the JSON string contains the required field(s)
        for (String requiredField : UpdatePurchaseOrderMDTO.openapiRequiredFields) {
            // Only checks that the key exists. "purchaseOrder": null passes, because get returns
            // JsonNull rather than null.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException("The required field `" + requiredField + "` is not found in the JSON string: " + jsonElement.toString());
            }
        }

        // The loop above has already proved that purchaseOrder is present, so its validator below
        // always receives an element, though it may be JsonNull.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // validate the required field `purchaseOrder`
        PurchaseOrderMDTO.validateJsonElement(jsonObj.get("purchaseOrder"));
        // ensure the optional json data is an array if present
        if (jsonObj.get("selectedOfferIds") != null && !jsonObj.get("selectedOfferIds").isJsonNull() && !jsonObj.get("selectedOfferIds").isJsonArray()) {
            // Only the container shape is checked here. The items are not checked to be integers
            // in this method.
            throw new IllegalArgumentException("Expected the field `selectedOfferIds` to be an array in the JSON string but got `" + jsonObj.get("selectedOfferIds").toString() + "`");
        }
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
           if (!UpdatePurchaseOrderMDTO.class.isAssignableFrom(type.getRawType())) {
               // Returning null lets Gson try the next registered factory for every other type.
               return null; // this class only serializes 'UpdatePurchaseOrderMDTO' and its subtypes
           }
           final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
           // The delegate skips this factory, so the wrapping adapter can use the plain conversion
           // without calling itself again.
           final TypeAdapter<UpdatePurchaseOrderMDTO> thisAdapter
                            = gson.getDelegateAdapter(this, TypeToken.get(UpdatePurchaseOrderMDTO.class));

           // nullSafe turns JSON null into a null object, and back, without calling the wrapping
           // adapter.
           return (TypeAdapter<T>) new UpdatePurchaseOrderMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
       }
   }

    /**
     * Create an instance of UpdatePurchaseOrderMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of UpdatePurchaseOrderMDTO
     * @throws IOException if the JSON string is invalid with respect to UpdatePurchaseOrderMDTO
     */
    public static UpdatePurchaseOrderMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, UpdatePurchaseOrderMDTO.class);
    }

    /**
     * Convert an instance of UpdatePurchaseOrderMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UpdatePurchaseOrderMDTO(Parcel in) {
        // Must read fields in the same order writeToParcel writes them.
        purchaseOrder = (PurchaseOrderMDTO)in.readValue(PurchaseOrderMDTO.class.getClassLoader());
        // The list holds Integer values, a built-in parcel type, so no class loader is passed.
        selectedOfferIds = (List)in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(purchaseOrder);
        dest.writeValue(selectedOfferIds);
    }

    public static final Parcelable.Creator<UpdatePurchaseOrderMDTO> CREATOR = new ParcelCreatorFactory(8);
}

/*
 * Holds one shopping bag order update: a transaction number, an optional order number and a list
 * of item updates. Gson moves it to and from JSON through the shared JSON instance, and
 * validateJsonElement checks raw JSON against the static field-name sets before it is trusted.
 * Android Parcel support writes and reads the three fields in one fixed order. The nested factory
 * wraps Gson's default reflective adapter in ShoppingBagOrderTypeAdapter, so any Gson that
 * registers it uses that adapter for this type.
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
import com.veldaro.mbff.api.ApiSetUtils;
import com.veldaro.mbff.invoker.JSON;
import creators.UpdateMdtoCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class UpdateShoppingBagOrderMDTO implements Parcelable
{
    /**
     * Android finds this object by the field name CREATOR when it rebuilds the class from a
     * Parcel, so it must stay public, static and named exactly this.
     */
    public static final Parcelable.Creator<UpdateShoppingBagOrderMDTO> CREATOR = new UpdateMdtoCreator(10);
    public static final String SERIALIZED_NAME_ITEMS = "items";
    public static final String SERIALIZED_NAME_ORDER_NUMBER = "orderNumber";
    public static final String SERIALIZED_NAME_TRANSACTION_NUMBER = "transactionNumber";
    /**
     * openapiFields names the JSON properties this model knows about, and openapiRequiredFields
     * names the ones validateJsonElement insists are present; both are built once in the static
     * block below.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;
    @SerializedName("transactionNumber")
    private Integer transactionNumber;
    @SerializedName("orderNumber")
    private Long orderNumber;
    @SerializedName("items")
    private List<UpdateShoppingBagItemMDTO> items;

    static {
        openapiFields = new HashSet<>();
        openapiFields.add("transactionNumber");
        openapiFields.add(SERIALIZED_NAME_ORDER_NUMBER);
        // The required set starts from whatever ApiSetUtils.withElement returns, and then
        // transactionNumber and items are added; because it is a HashSet, adding a name that is
        // already there changes nothing.
        openapiRequiredFields = ApiSetUtils.withElement(openapiFields, SERIALIZED_NAME_ITEMS);
        openapiRequiredFields.add("transactionNumber");
        openapiRequiredFields.add(SERIALIZED_NAME_ITEMS);
    }

    public UpdateShoppingBagOrderMDTO() {
    }

    /**
     * Reads transactionNumber, orderNumber and items in the same order writeToParcel writes them,
     * so any new field must be added at the same position in both methods.
     */
    public UpdateShoppingBagOrderMDTO(Parcel parcel) {
        this.transactionNumber = (Integer) parcel.readValue(null);
        this.orderNumber = (Long) parcel.readValue(null);
        // The item class's loader is passed so that the parcelled list elements can be resolved
        // when they are read back.
        this.items = (List) parcel.readValue(UpdateShoppingBagItemMDTO.class.getClassLoader());
    }

    public static UpdateShoppingBagOrderMDTO fromJson(String json) throws IOException {
        return (UpdateShoppingBagOrderMDTO) JSON.getGson().fromJson(json, UpdateShoppingBagOrderMDTO.class);
    }

    /**
     * Indents every line after the first by four spaces so nested objects line up inside toString;
     * a null value prints as the word null.
     */
    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Throws IllegalArgumentException when a null element arrives while fields are required, when
     * any required name is absent, or when items is not a JSON array; after that each array entry
     * is handed to UpdateShoppingBagItemMDTO.validateJsonElement.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
            throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.buildMessage("The required field(s) ", openapiRequiredFields.toString(), " in UpdateShoppingBagOrderMDTO is not found in the empty JSON string"));
        }
        Iterator it = openapiRequiredFields.iterator();
        while (it.hasNext()) {
            String fieldName = (String) it.next();
            // get returns null only when the key is missing; a key set to JSON null passes this
            // check and is caught by the type checks further down.
            if (jsonElement.getAsJsonObject().get(fieldName) == null) {
                throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.buildFourPartMessage("The required field `", fieldName, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // For example, "items": {} or "items": null fails here, and "items": [] passes with zero
        // entries to check.
        if (!jsonObj.get(SERIALIZED_NAME_ITEMS).isJsonArray()) {
            throw new IllegalArgumentException(MessageFormatHolder.MessageBuilder.buildMessage("Expected the field `items` to be an array in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_ITEMS).toString(), "`"));
        }
        JsonArray asJsonArray = jsonObj.getAsJsonArray(SERIALIZED_NAME_ITEMS);
        for (int i = 0; i < asJsonArray.size(); i++) {
            UpdateShoppingBagItemMDTO.validateJsonElement(asJsonArray.get(i));
        }
    }

    /**
     * Creates an ArrayList on the first call when items is null, so three calls on a new object
     * give a list of size 3 in the order added.
     */
    public UpdateShoppingBagOrderMDTO addItemsItem(UpdateShoppingBagItemMDTO updateShoppingBagItemMDTO) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(updateShoppingBagItemMDTO);
        return this;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Because it compares getClass, a subclass instance never equals a plain instance even with
     * the same three values; hashCode uses the same three fields so the two stay consistent.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UpdateShoppingBagOrderMDTO updateShoppingBagOrderMDTO = (UpdateShoppingBagOrderMDTO) obj;
        return Objects.equals(this.transactionNumber, updateShoppingBagOrderMDTO.transactionNumber) && Objects.equals(this.orderNumber, updateShoppingBagOrderMDTO.orderNumber) && Objects.equals(this.items, updateShoppingBagOrderMDTO.items);
    }

    /**
     * The annotations only take effect when a Bean Validation validator checks the object; the
     * getter itself returns null until items are set or added.
     */
    @Nonnull
    @Valid
    @NotNull
    @Size(max = 100000)
    public List<UpdateShoppingBagItemMDTO> getItems() {
        return this.items;
    }

    @Nullable
    public Long getOrderNumber() {
        return this.orderNumber;
    }

    @Nonnull
    @NotNull
    public Integer getTransactionNumber() {
        return this.transactionNumber;
    }

    public int hashCode() {
        return Objects.hash(this.transactionNumber, this.orderNumber, this.items);
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
     */
    public UpdateShoppingBagOrderMDTO items(List<UpdateShoppingBagItemMDTO> items) {
        this.items = items;
        return this;
    }

    public UpdateShoppingBagOrderMDTO orderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    public void setItems(List<UpdateShoppingBagItemMDTO> items) {
        this.items = items;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setTransactionNumber(Integer transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    /**
     * With transactionNumber 7, no order number and an empty list, this prints the class line,
     * then "transactionNumber: 7", "orderNumber: null" and "items: []" on indented lines, then a
     * closing brace.
     */
    public String toString() {
        return MessageFormatHolder.MessageBuilder.appendAndBuild(new StringBuilder("class UpdateShoppingBagOrderMDTO {\n    transactionNumber: ").append(toIndentedString(this.transactionNumber)).append("\n    orderNumber: ").append(toIndentedString(this.orderNumber)).append("\n    items: "), toIndentedString(this.items), "\n}");
    }

    public UpdateShoppingBagOrderMDTO transactionNumber(Integer transactionNumber) {
        this.transactionNumber = transactionNumber;
        return this;
    }

    /**
     * The write order here fixes the read order in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.transactionNumber);
        parcel.writeValue(this.orderNumber);
        parcel.writeValue(this.items);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null tells Gson this factory does not handle the type, so Gson asks the
            // next registered factory.
            if (!UpdateShoppingBagOrderMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory, so the adapter it returns is the next one
            // Gson would pick, and building the wrapper does not loop back into create.
            TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(UpdateShoppingBagOrderMDTO.class));
            // nullSafe makes a JSON null read as a null object and a null object write as JSON
            // null, without calling the wrapped adapter.
            return (TypeAdapter<T>) new ShoppingBagOrderTypeAdapter(delegateAdapter, elementAdapter).nullSafe();
        }
    }
}

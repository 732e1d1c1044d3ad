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

import app.binding.StringHelpers;
import app.ui.listeners.SavedStateCreator;
import collections.AppUtils;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

/**
 * Contains information for an action card
 */
public class ActionCardComponentMDTO implements Parcelable {

    /**
     * These keys must stay equal to the literal strings used in validateJsonElement and
     * openapiFields. Renaming one means renaming every use.
     */
    public static final String SERIALIZED_NAME_ACTION = "action";
    public static final String SERIALIZED_NAME_ACTIVE_ORDER = "activeOrder";
    public static final String SERIALIZED_NAME_ICON_REFERENCE = "iconReference";
    public static final String SERIALIZED_NAME_IMAGE_URL = "imageUrl";
    public static final String SERIALIZED_NAME_NOTE = "note";
    public static final String SERIALIZED_NAME_ORDER = "order";
    public static final String SERIALIZED_NAME_ORDER_TYPE = "orderType";
    public static final String SERIALIZED_NAME_PUMP_AND_PAY_ORDER = "pumpAndPayOrder";
    public static final String SERIALIZED_NAME_QUANTITY = "quantity";
    public static final String SERIALIZED_NAME_SORT_ORDER = "sortOrder";
    public static final String SERIALIZED_NAME_TAG_COMPONENT = "tagComponent";
    public static final String SERIALIZED_NAME_TITLE = "title";

    /**
     * Every property here is optional and may be null. The explicit null initializers match the
     * default for reference fields.
     */
    @SerializedName(SERIALIZED_NAME_SORT_ORDER)
    private Integer sortOrder = null;

    @SerializedName(SERIALIZED_NAME_IMAGE_URL)
    private String imageUrl = null;

    @SerializedName(SERIALIZED_NAME_TAG_COMPONENT)
    private TagComponentMDTO tagComponent = null;

    @SerializedName(SERIALIZED_NAME_TITLE)
    private String title = null;

    @SerializedName(SERIALIZED_NAME_NOTE)
    private String note = null;

    @SerializedName(SERIALIZED_NAME_ACTION)
    private String action = null;

    @SerializedName(SERIALIZED_NAME_QUANTITY)
    private Integer quantity = null;

    @SerializedName(SERIALIZED_NAME_ORDER)
    private OrderMDTO order = null;

    @SerializedName(SERIALIZED_NAME_PUMP_AND_PAY_ORDER)
    private PumpAndPayOrderMDTO pumpAndPayOrder = null;

    @SerializedName(SERIALIZED_NAME_ACTIVE_ORDER)
    private Boolean activeOrder = null;

    @SerializedName(SERIALIZED_NAME_ORDER_TYPE)
    private String orderType = null;

    /**
     * Has no initializer, but starts null like every other field.
     */
    @SerializedName(SERIALIZED_NAME_ICON_REFERENCE)
    private String iconReference;

    public ActionCardComponentMDTO() {
    }

    /**
     * Create an instance of ActionCardComponentMDTO given an JSON string
     */
    public static ActionCardComponentMDTO fromJson(String jsonString) throws IOException {
        // Parsing goes through the shared Gson from JSON, so any adapters registered there apply
        // here.
        return JSON.getGson().fromJson(jsonString, ActionCardComponentMDTO.class);
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // Throws for a null element whenever openapiRequiredFields is non-empty.
        if (jsonElement == null) {
            if (!ActionCardComponentMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", ActionCardComponentMDTO.openapiRequiredFields.toString(), " in ActionCardComponentMDTO is not found in the empty JSON string"));
            }
        }

        // Gson throws IllegalStateException here when the element is not an object, for example a
        // JSON array. Only string-typed and nested-object fields are shape-checked below;
        // sortOrder, quantity and activeOrder are not inspected.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // An absent key or JSON null passes. Any primitive passes, so 7 or true is accepted as
        // well as a string. An object or array throws, for example {"imageUrl": {}}.
        if ((jsonObj.get("imageUrl") != null && !jsonObj.get("imageUrl").isJsonNull()) && !jsonObj.get("imageUrl").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `imageUrl` to be a primitive type in the JSON string but got `", jsonObj.get("imageUrl").toString(), "`"));
        }
        // validate the optional field `tagComponent`
        if (jsonObj.get("tagComponent") != null && !jsonObj.get("tagComponent").isJsonNull()) {
            // The nested object is checked by its own class's rules. An explicit JSON null skips
            // the check, since the field is optional.
            TagComponentMDTO.validateJsonElement(jsonObj.get("tagComponent"));
        }
        // Same rule as imageUrl: absent, null or any primitive passes, and an object or array
        // throws.
        if ((jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull()) && !jsonObj.get("title").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `title` to be a primitive type in the JSON string but got `", jsonObj.get("title").toString(), "`"));
        }
        // Same rule as imageUrl.
        if ((jsonObj.get("note") != null && !jsonObj.get("note").isJsonNull()) && !jsonObj.get("note").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `note` to be a primitive type in the JSON string but got `", jsonObj.get("note").toString(), "`"));
        }
        // Same rule as imageUrl.
        if ((jsonObj.get("action") != null && !jsonObj.get("action").isJsonNull()) && !jsonObj.get("action").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `action` to be a primitive type in the JSON string but got `", jsonObj.get("action").toString(), "`"));
        }
        // validate the optional field `order`
        if (jsonObj.get("order") != null && !jsonObj.get("order").isJsonNull()) {
            // Delegates to OrderMDTO's rules. An absent key or JSON null is skipped.
            OrderMDTO.validateJsonElement(jsonObj.get("order"));
        }
        // validate the optional field `pumpAndPayOrder`
        if (jsonObj.get("pumpAndPayOrder") != null && !jsonObj.get("pumpAndPayOrder").isJsonNull()) {
            // Delegates to PumpAndPayOrderMDTO's rules. An absent key or JSON null is skipped.
            PumpAndPayOrderMDTO.validateJsonElement(jsonObj.get("pumpAndPayOrder"));
        }
        // Same rule as imageUrl.
        if ((jsonObj.get("orderType") != null && !jsonObj.get("orderType").isJsonNull()) && !jsonObj.get("orderType").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `orderType` to be a primitive type in the JSON string but got `", jsonObj.get("orderType").toString(), "`"));
        }
        // Same rule as imageUrl.
        if ((jsonObj.get("iconReference") != null && !jsonObj.get("iconReference").isJsonNull()) && !jsonObj.get("iconReference").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `iconReference` to be a primitive type in the JSON string but got `", jsonObj.get("iconReference").toString(), "`"));
        }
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

        ActionCardComponentMDTO.openapiFields = new HashSet<String>();
        // iconReference is not added in this list. It is passed to addAndNewSet below instead.
        ActionCardComponentMDTO.openapiFields.add("sortOrder");
        ActionCardComponentMDTO.openapiFields.add("imageUrl");
        ActionCardComponentMDTO.openapiFields.add("tagComponent");
        ActionCardComponentMDTO.openapiFields.add("title");
        ActionCardComponentMDTO.openapiFields.add("note");
        ActionCardComponentMDTO.openapiFields.add("action");
        ActionCardComponentMDTO.openapiFields.add("quantity");
        ActionCardComponentMDTO.openapiFields.add("order");
        ActionCardComponentMDTO.openapiFields.add("pumpAndPayOrder");
        ActionCardComponentMDTO.openapiFields.add("activeOrder");
        ActionCardComponentMDTO.openapiFields.add("orderType");

        // a set of required properties/fields (JSON key names)
        ActionCardComponentMDTO.openapiRequiredFields = AppUtils.addAndNewSet(ActionCardComponentMDTO.openapiFields, "iconReference");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() is compared, so a subclass instance never equals a base instance with
        // identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ActionCardComponentMDTO actionCardComponentMDTO = (ActionCardComponentMDTO) o;
        // Compares all twelve fields. hashCode must hash the same set, so a field added here must
        // be added there too.
        return Objects.equals(this.sortOrder, actionCardComponentMDTO.sortOrder) &&
            Objects.equals(this.imageUrl, actionCardComponentMDTO.imageUrl) &&
            Objects.equals(this.tagComponent, actionCardComponentMDTO.tagComponent) &&
            Objects.equals(this.title, actionCardComponentMDTO.title) &&
            Objects.equals(this.note, actionCardComponentMDTO.note) &&
            Objects.equals(this.action, actionCardComponentMDTO.action) &&
            Objects.equals(this.quantity, actionCardComponentMDTO.quantity) &&
            Objects.equals(this.order, actionCardComponentMDTO.order) &&
            Objects.equals(this.pumpAndPayOrder, actionCardComponentMDTO.pumpAndPayOrder) &&
            Objects.equals(this.activeOrder, actionCardComponentMDTO.activeOrder) &&
            Objects.equals(this.orderType, actionCardComponentMDTO.orderType) &&
            Objects.equals(this.iconReference, actionCardComponentMDTO.iconReference);
    }

    /**
     * Get action
     * @return action
     */
    @Nullable
    public String getAction() {
        return action;
    }

    /**
     * Indicates if this is an active order status or not.
     * @return activeOrder
     */
    @Nullable
    public Boolean getActiveOrder() {
        return activeOrder;
    }

    /**
     * Get iconReference
     * @return iconReference
     */
    @Nullable
    public String getIconReference() {
        return iconReference;
    }

    /**
     * Get imageUrl
     * @return imageUrl
     */
    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Get note
     * @return note
     */
    @Nullable
    public String getNote() {
        return note;
    }

    /**
     * Get order
     * @return order
     */
    @Nullable
    @Valid
    public OrderMDTO getOrder() {
        return order;
    }

    /**
     * Get orderType
     * @return orderType
     */
    @Nullable
    public String getOrderType() {
        return orderType;
    }

    /**
     * Get pumpAndPayOrder
     * @return pumpAndPayOrder
     */
    @Nullable
    @Valid
    public PumpAndPayOrderMDTO getPumpAndPayOrder() {
        return pumpAndPayOrder;
    }

    /**
     * Get quantity
     * @return quantity
     */
    @Nullable
    public Integer getQuantity() {
        return quantity;
    }

    /**
     * The positional order the action cards should be displayed in if ordered in ascending order
     * @return sortOrder
     */
    @Nullable
    public Integer getSortOrder() {
        return sortOrder;
    }

    /**
     * Get tagComponent
     * @return tagComponent
     */
    @Nullable
    @Valid
    public TagComponentMDTO getTagComponent() {
        return tagComponent;
    }

    /**
     * Get title
     * @return title
     */
    @Nullable
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares. Keep the two lists in step.
        return Objects.hash(sortOrder, imageUrl, tagComponent, title, note, action, quantity, order, pumpAndPayOrder, activeOrder, orderType, iconReference);
    }

    /**
     * Get action
     * @param action 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO action(String action) {
        // Returns this so calls can be chained, for example new
        // ActionCardComponentMDTO().title("t").quantity(2).
        this.action = action;
        return this;
    }

    /**
     * Indicates if this is an active order status or not.
     * @param activeOrder 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO activeOrder(Boolean activeOrder) {
        this.activeOrder = activeOrder;
        return this;
    }

    /**
     * Get iconReference
     * @param iconReference 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO iconReference(String iconReference) {
        this.iconReference = iconReference;
        return this;
    }

    /**
     * Get imageUrl
     * @param imageUrl 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Get note
     * @param note 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO note(String note) {
        this.note = note;
        return this;
    }

    /**
     * Get order
     * @param order 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO order(OrderMDTO order) {
        this.order = order;
        return this;
    }

    /**
     * Get orderType
     * @param orderType 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO orderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    /**
     * Get pumpAndPayOrder
     * @param pumpAndPayOrder 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO pumpAndPayOrder(PumpAndPayOrderMDTO pumpAndPayOrder) {
        this.pumpAndPayOrder = pumpAndPayOrder;
        return this;
    }

    /**
     * Get quantity
     * @param quantity 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO quantity(Integer quantity) {
        this.quantity = quantity;
        return this;
    }

    /**
     * Get action
     * @param action to set
     */
    public void setAction(String action) {
        // Plain setter form of action(String). It does not return the instance.
        this.action = action;
    }

    /**
     * Indicates if this is an active order status or not.
     * @param activeOrder to set
     */
    public void setActiveOrder(Boolean activeOrder) {
        this.activeOrder = activeOrder;
    }

    /**
     * Get iconReference
     * @param iconReference to set
     */
    public void setIconReference(String iconReference) {
        this.iconReference = iconReference;
    }

    /**
     * Get imageUrl
     * @param imageUrl to set
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Get note
     * @param note to set
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Get order
     * @param order to set
     */
    public void setOrder(OrderMDTO order) {
        this.order = order;
    }

    /**
     * Get orderType
     * @param orderType to set
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Get pumpAndPayOrder
     * @param pumpAndPayOrder to set
     */
    public void setPumpAndPayOrder(PumpAndPayOrderMDTO pumpAndPayOrder) {
        this.pumpAndPayOrder = pumpAndPayOrder;
    }

    /**
     * Get quantity
     * @param quantity to set
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * The positional order the action cards should be displayed in if ordered in ascending order
     * @param sortOrder to set
     */
    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Get tagComponent
     * @param tagComponent to set
     */
    public void setTagComponent(TagComponentMDTO tagComponent) {
        this.tagComponent = tagComponent;
    }

    /**
     * Get title
     * @param title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The positional order the action cards should be displayed in if ordered in ascending order
     * @param sortOrder 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO sortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * Get tagComponent
     * @param tagComponent 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO tagComponent(TagComponentMDTO tagComponent) {
        this.tagComponent = tagComponent;
        return this;
    }

    /**
     * Get title
     * @param title 
     * @return ActionCardComponentMDTO
     */
    public ActionCardComponentMDTO title(String title) {
        this.title = title;
        return this;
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
        // One "name: value" line per field. Nested objects are indented by toIndentedString so
        // their own lines sit under the label.
        StringBuilder sb = new StringBuilder()
          .append("class ActionCardComponentMDTO {\n")
          .append("    sortOrder: ").append(toIndentedString(sortOrder)).append("\n")
          .append("    imageUrl: ").append(toIndentedString(imageUrl)).append("\n")
          .append("    tagComponent: ").append(toIndentedString(tagComponent)).append("\n")
          .append("    title: ").append(toIndentedString(title)).append("\n")
          .append("    note: ").append(toIndentedString(note)).append("\n")
          .append("    action: ").append(toIndentedString(action)).append("\n")
          .append("    quantity: ").append(toIndentedString(quantity)).append("\n")
          .append("    order: ").append(toIndentedString(order)).append("\n")
          .append("    pumpAndPayOrder: ").append(toIndentedString(pumpAndPayOrder)).append("\n")
          .append("    activeOrder: ").append(toIndentedString(activeOrder)).append("\n")
          .append("    orderType: ").append(toIndentedString(orderType)).append("\n")
          .append("    iconReference: ").append(toIndentedString(iconReference)).append("\n")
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
        // Example: "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Android's Parcelable contract requires this static CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<ActionCardComponentMDTO> CREATOR = new SavedStateCreator(18);

    @Override
    public int describeContents() {
        // 0 means the parcelled contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match the Parcel constructor exactly. A field added to one must go
        // at the same position in the other. writeValue records each value's type, so null fields
        // round-trip as null.
        out.writeValue(sortOrder);
        out.writeValue(imageUrl);
        // Nested MDTOs go through writeValue too. Parcel can only write them if they are types it
        // can marshal, such as Parcelable.
        out.writeValue(tagComponent);
        out.writeValue(title);
        out.writeValue(note);
        out.writeValue(action);
        out.writeValue(quantity);
        out.writeValue(order);
        out.writeValue(pumpAndPayOrder);
        out.writeValue(activeOrder);
        out.writeValue(orderType);
        out.writeValue(iconReference);
    }

    public ActionCardComponentMDTO(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote. A null class loader is enough for
        // boxed numbers, Boolean and String.
        sortOrder = (Integer)in.readValue(null);
        imageUrl = (String)in.readValue(null);
        // Nested objects are read with their own class's loader so Parcel can resolve their
        // classes.
        tagComponent = (TagComponentMDTO)in.readValue(TagComponentMDTO.class.getClassLoader());
        title = (String)in.readValue(null);
        note = (String)in.readValue(null);
        action = (String)in.readValue(null);
        quantity = (Integer)in.readValue(null);
        order = (OrderMDTO)in.readValue(OrderMDTO.class.getClassLoader());
        pumpAndPayOrder = (PumpAndPayOrderMDTO)in.readValue(PumpAndPayOrderMDTO.class.getClassLoader());
        activeOrder = (Boolean)in.readValue(null);
        orderType = (String)in.readValue(null);
        iconReference = (String)in.readValue(null);
    }

        public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
            @SuppressWarnings("unchecked")
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // Returning null tells Gson this factory does not handle the type, so Gson tries
                // the next factory.
                if (!ActionCardComponentMDTO.class.isAssignableFrom(type.getRawType())) {
                    return null; // this class only serializes 'ActionCardComponentMDTO' and its subtypes
                }

                final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                // getDelegateAdapter skips this factory, so the adapter built here does not end up
                // asking for itself again.
                final TypeAdapter<ActionCardComponentMDTO> thisAdapter = gson
                        .getDelegateAdapter(this, TypeToken.get(ActionCardComponentMDTO.class));

                // nullSafe() writes JSON null for a null object and returns null on JSON null,
                // without calling the wrapped adapter.
                return (TypeAdapter<T>) new ActionCardComponentMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
            }
        }

}

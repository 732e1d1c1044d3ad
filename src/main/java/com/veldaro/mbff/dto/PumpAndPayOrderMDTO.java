/*
 * Carries one pump-and-pay session record between JSON, Android parcels and application code: a
 * session id and state, a creation time, two failure flags, and an optional pump order and order.
 * Instances start empty and are filled through chained fluent methods, plain setters, or Gson via
 * the shared instance from JSON.getGson(). validateJsonElement checks a parsed JSON tree against
 * the static sets of known and required keys and hands nested checks to the pump order and order
 * types. CustomTypeAdapterFactory plugs the class into Gson. writeToParcel and the Parcel
 * constructor move the same seven fields in one fixed order.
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

import app.binding.MessageFormatter;
import collections.CollectionHelper;
import lorrirex.CreatorFactory;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.HashSet;
import java.util.Objects;

/**
 * Mutable value holder whose equals, hashCode, toString and parcel methods each cover the same
 * seven fields, so a new field has to be added to every one of them and to the static key sets to
 * keep them consistent.
 */
public class PumpAndPayOrderMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_SESSION_ID = "sessionId";
    @SerializedName(SERIALIZED_NAME_SESSION_ID)
    private String sessionId;

    public static final String SERIALIZED_NAME_SESSION_STATE = "sessionState";
    @SerializedName(SERIALIZED_NAME_SESSION_STATE)
    private String sessionState;

    public static final String SERIALIZED_NAME_CREATION_TIME = "creationTime";
    @SerializedName(SERIALIZED_NAME_CREATION_TIME)
    private OffsetDateTime creationTime;

    public static final String SERIALIZED_NAME_AIU_ORDER_FAILED = "aiuOrderFailed";
    @SerializedName(SERIALIZED_NAME_AIU_ORDER_FAILED)
    private Boolean aiuOrderFailed;

    public static final String SERIALIZED_NAME_AIU_ORDER_RETRIEVAL_FAILED = "aiuOrderRetrievalFailed";
    @SerializedName(SERIALIZED_NAME_AIU_ORDER_RETRIEVAL_FAILED)
    private Boolean aiuOrderRetrievalFailed;

    public static final String SERIALIZED_NAME_PUMP_ORDER = "pumpOrder";
    @SerializedName(SERIALIZED_NAME_PUMP_ORDER)
    private PumpOrderSearchResultMDTO pumpOrder;

    public static final String SERIALIZED_NAME_ORDER = "order";
    @SerializedName(SERIALIZED_NAME_ORDER)
    private OrderMDTO order;

    /**
     * Leaves every field null; Gson, the fluent methods or the setters fill it in afterwards.
     */
    public PumpAndPayOrderMDTO() {
    }

    /**
     * Fluent setter that stores the value and returns this so calls chain, e.g. new
     * PumpAndPayOrderMDTO().sessionId("s1").sessionState("x").
     */
    public PumpAndPayOrderMDTO aiuOrderFailed(Boolean aiuOrderFailed) {
        this.aiuOrderFailed = aiuOrderFailed;
        return this;
    }

    /**
     * Gets AiuOrderFailed
     *
     * @return aiuOrderFailed
     **/
    @Nullable
    public Boolean getAiuOrderFailed() {
        return aiuOrderFailed;
    }

    public PumpAndPayOrderMDTO aiuOrderRetrievalFailed(Boolean aiuOrderRetrievalFailed) {
        this.aiuOrderRetrievalFailed = aiuOrderRetrievalFailed;
        return this;
    }

    /**
     * Gets AiuOrderRetrievalFailed
     *
     * @return aiuOrderRetrievalFailed
     **/
    @Nullable
    public Boolean getAiuOrderRetrievalFailed() {
        return aiuOrderRetrievalFailed;
    }

    /**
     * Gets CreationTime
     *
     * @return creationTime
     **/
    @Nonnull
    @NotNull
    @Valid
    public OffsetDateTime getCreationTime() {
        return creationTime;
    }

    /**
     * Gets Order
     *
     * @return order
     **/
    @Nullable
    @Valid
    public OrderMDTO getOrder() {
        // @Valid asks Bean Validation to cascade into the returned order's own constraints when it
        // is not null.
        return order;
    }

    public PumpAndPayOrderMDTO creationTime(OffsetDateTime creationTime) {
        this.creationTime = creationTime;
        return this;
    }

    public PumpAndPayOrderMDTO pumpOrder(PumpOrderSearchResultMDTO pumpOrder) {
        this.pumpOrder = pumpOrder;
        return this;
    }

    /**
     * Gets PumpOrder
     *
     * @return pumpOrder
     **/
    @Nullable
    @Valid
    public PumpOrderSearchResultMDTO getPumpOrder() {
        return pumpOrder;
    }

    public PumpAndPayOrderMDTO order(OrderMDTO order) {
        this.order = order;
        return this;
    }

    public PumpAndPayOrderMDTO sessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * Gets SessionId
     *
     * @return sessionId
     **/
    @Nonnull
    @NotNull
    public String getSessionId() {
        return sessionId;
    }

    public PumpAndPayOrderMDTO sessionState(String sessionState) {
        this.sessionState = sessionState;
        return this;
    }

    /**
     * Gets SessionState
     *
     * @return sessionState
     **/
    @Nonnull
    @NotNull
    public String getSessionState() {
        return sessionState;
    }

    /**
     * Create an instance of PumpAndPayOrderMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of PumpAndPayOrderMDTO
     * @throws IOException if the JSON string is invalid with respect to PumpAndPayOrderMDTO
     */
    public static PumpAndPayOrderMDTO fromJson(String jsonString) throws IOException {
        // Parsing goes through the shared Gson from JSON.getGson(), so the adapters registered on
        // that instance decide how the text is read.
        return JSON.getGson().fromJson(jsonString, PumpAndPayOrderMDTO.class);
    }

    /**
     * Convert an instance of PumpAndPayOrderMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        // Uses the same shared Gson as fromJson, so both directions agree on key names and
        // adapters.
        return JSON.getGson().toJson(this);
    }

    /**
     * Set AiuOrderFailed
     *
     * @param aiuOrderFailed
     **/
    public void setAiuOrderFailed(Boolean aiuOrderFailed) {
        this.aiuOrderFailed = aiuOrderFailed;
    }

    /**
     * Set AiuOrderRetrievalFailed
     *
     * @param aiuOrderRetrievalFailed
     **/
    public void setAiuOrderRetrievalFailed(Boolean aiuOrderRetrievalFailed) {
        this.aiuOrderRetrievalFailed = aiuOrderRetrievalFailed;
    }

    /**
     * Set CreationTime
     *
     * @param creationTime
     **/
    public void setCreationTime(OffsetDateTime creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * Set Order
     *
     * @param order
     **/
    public void setOrder(OrderMDTO order) {
        this.order = order;
    }

    /**
     * Set PumpOrder
     *
     * @param pumpOrder
     **/
    public void setPumpOrder(PumpOrderSearchResultMDTO pumpOrder) {
        this.pumpOrder = pumpOrder;
    }

    /**
     * Set SessionId
     *
     * @param sessionId
     **/
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Set SessionState
     *
     * @param sessionState
     **/
    public void setSessionState(String sessionState) {
        this.sessionState = sessionState;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain PumpAndPayOrderMDTO, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PumpAndPayOrderMDTO pumpAndPayOrderMdto = (PumpAndPayOrderMDTO) o;
        // Objects.equals treats two nulls as equal, so two freshly constructed instances compare
        // equal.
        return Objects.equals(this.sessionId, pumpAndPayOrderMdto.sessionId) &&
                Objects.equals(this.sessionState, pumpAndPayOrderMdto.sessionState) &&
                Objects.equals(this.creationTime, pumpAndPayOrderMdto.creationTime) &&
                Objects.equals(this.aiuOrderFailed, pumpAndPayOrderMdto.aiuOrderFailed) &&
                Objects.equals(this.aiuOrderRetrievalFailed, pumpAndPayOrderMdto.aiuOrderRetrievalFailed) &&
                Objects.equals(this.pumpOrder, pumpAndPayOrderMdto.pumpOrder) &&
                Objects.equals(this.order, pumpAndPayOrderMdto.order);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects share a hash code;
        // Objects.hash accepts null elements.
        return Objects.hash(sessionId, sessionState, creationTime, aiuOrderFailed, aiuOrderRetrievalFailed, pumpOrder, order);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PumpAndPayOrderMDTO {\n");
        // Each value goes through toIndentedString so a nested object's multi-line text stays
        // indented under its label.
        sb.append("    sessionId: ").append(toIndentedString(sessionId)).append("\n");
        sb.append("    sessionState: ").append(toIndentedString(sessionState)).append("\n");
        sb.append("    creationTime: ").append(toIndentedString(creationTime)).append("\n");
        sb.append("    aiuOrderFailed: ").append(toIndentedString(aiuOrderFailed)).append("\n");
        sb.append("    aiuOrderRetrievalFailed: ").append(toIndentedString(aiuOrderRetrievalFailed)).append("\n");
        sb.append("    pumpOrder: ").append(toIndentedString(pumpOrder)).append("\n");
        sb.append("    order: ").append(toIndentedString(order)).append("\n");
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
        // Indents every line after the first, e.g. "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * openapiFields lists the known JSON keys and openapiRequiredFields the keys
     * validateJsonElement demands; both are public, static and mutable, shared by every caller.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("sessionId");
        openapiFields.add("sessionState");
        openapiFields.add("creationTime");
        openapiFields.add("aiuOrderFailed");
        openapiFields.add("aiuOrderRetrievalFailed");
        openapiFields.add("pumpOrder");


        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "order");
        openapiRequiredFields.add("sessionId");
        openapiRequiredFields.add("sessionState");
        openapiRequiredFields.add("creationTime");
    }


    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     * @throws IOException if the JSON Element is invalid with respect to PumpAndPayOrderMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // A null element is rejected while the required set is non-empty, with a message listing
        // all required keys.
        if (jsonElement == null) {
            if (!PumpAndPayOrderMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("The required field(s) ", PumpAndPayOrderMDTO.openapiRequiredFields.toString(), " in PumpAndPayOrderMDTO is not found in the empty JSON string"));
            }
        }
        // A key counts as present if it exists at all: get returns null only for absent keys, so
        // an explicit JSON null passes here and, for sessionId and sessionState, is caught by the
        // type checks below. getAsJsonObject throws IllegalStateException when the element is not
        // a JSON object.
        for (String requiredFieldName : PumpAndPayOrderMDTO.openapiRequiredFields) {
            if (jsonElement.getAsJsonObject().get(requiredFieldName) == null) {
                throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat4("The required field `", requiredFieldName, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // sessionId is in the required set, so get cannot return null here; isJsonPrimitive
        // accepts strings, numbers and booleans, so {"sessionId": 5} passes while {"sessionId":
        // {}} or {"sessionId": null} is rejected.
        if (!jsonObj.get("sessionId").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("Expected the field `sessionId` to be a primitive type in the JSON string but got `", jsonObj.get("sessionId").toString(), "`"));
        }

        if (!jsonObj.get("sessionState").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.StringHelpers.concat3Builder("Expected the field `sessionState` to be a primitive type in the JSON string but got `", jsonObj.get("sessionState").toString(), "`"));
        }
        // validate the optional field `pumpOrder`
        if (jsonObj.get("pumpOrder") != null && !jsonObj.get("pumpOrder").isJsonNull()) {
            // Nested validation is skipped for absent or JSON-null values, so {"pumpOrder": null}
            // is accepted; creationTime and the two flags get no type check in this method.
            PumpOrderSearchResultMDTO.validateJsonElement(jsonObj.get("pumpOrder"));
        }
        // validate the optional field `order`
        if (jsonObj.get("order") != null && !jsonObj.get("order").isJsonNull()) {
            OrderMDTO.validateJsonElement(jsonObj.get("order"));
        }
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson this factory does not handle the type, so Gson moves on to
            // its next factory.
            if (!PumpAndPayOrderMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'PumpAndPayOrderMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory and yields the adapter Gson would otherwise
            // use, so the wrapper does not recurse back into create.
            final TypeAdapter<PumpAndPayOrderMDTO> delegateAdapter = gson.getDelegateAdapter(this, TypeToken.get(PumpAndPayOrderMDTO.class));

            // nullSafe writes JSON null for a null value and returns null when reading JSON null,
            // without calling the wrapped adapter.
            return (TypeAdapter<T>) new PumpAndPayOrderMdtoAdapter(delegateAdapter, elementAdapter).nullSafe();
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These seven writeValue calls define the parcel layout; the Parcel constructor must read
        // them in exactly this order and with matching types, or values land in the wrong fields
        // and the casts fail. writeValue stores a type tag, so null fields round-trip.
        dest.writeValue(this.sessionId);
        dest.writeValue(this.sessionState);
        dest.writeValue(this.creationTime);
        dest.writeValue(this.aiuOrderFailed);
        dest.writeValue(this.aiuOrderRetrievalFailed);
        dest.writeValue(this.pumpOrder);
        dest.writeValue(this.order);
    }

    public PumpAndPayOrderMDTO(Parcel in) {
        // readValue(null) falls back to the default class loader, which is enough for String and
        // Boolean; OffsetDateTime and the nested types pass their own class loaders so their
        // classes resolve.
        this.sessionId = (String) in.readValue(null);
        this.sessionState = (String) in.readValue(null);
        this.creationTime = (OffsetDateTime) in.readValue(OffsetDateTime.class.getClassLoader());

        this.aiuOrderFailed = (Boolean) in.readValue(null);
        this.aiuOrderRetrievalFailed = (Boolean) in.readValue(null);
        this.pumpOrder = (PumpOrderSearchResultMDTO) in.readValue(PumpOrderSearchResultMDTO.class.getClassLoader());
        this.order = (OrderMDTO) in.readValue(OrderMDTO.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<PumpAndPayOrderMDTO> CREATOR = new CreatorFactory(32);
}

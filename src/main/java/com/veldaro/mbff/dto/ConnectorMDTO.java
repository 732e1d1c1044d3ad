package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import formatting.MessageFormatter;
import lorrirex.DtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

public class ConnectorMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_ACTIVE_SESSION = "activeSession";

    @SerializedName("activeSession")
    private Boolean activeSession;

    public static final String SERIALIZED_NAME_CHARGER_ID = "chargerId";

    @SerializedName("chargerId")
    private Integer chargerId;

    public static final String SERIALIZED_NAME_CONNECTOR_ID = "connectorId";

    @SerializedName("connectorId")
    private Integer connectorId;

    public static final String SERIALIZED_NAME_CONNECTOR_STATUS = "connectorStatus";

    @SerializedName("connectorStatus")
    private String connectorStatus;

    public static final String SERIALIZED_NAME_KWH_RATE = "kwhRate";

    @SerializedName("kwhRate")
    private BigDecimal kwhRate;

    public static final String SERIALIZED_NAME_MAX_POWER_KW = "maxPowerKw";

    @SerializedName("maxPowerKw")
    private BigDecimal maxPowerKw;

    public static final String SERIALIZED_NAME_NAME = "name";

    @SerializedName("name")
    private String name;

    public static final String SERIALIZED_NAME_PLACEMENT = "placement";

    @SerializedName("placement")
    private String placement;

    public static final String SERIALIZED_NAME_PRICING = "pricing";

    @SerializedName("pricing")
    private PricingMDTO pricing;

    public static final String SERIALIZED_NAME_TYPE = "type";

    @SerializedName("type")
    private String type;

    public static final Parcelable.Creator<ConnectorMDTO> CREATOR = new DtoParcelCreator(27);
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    public ConnectorMDTO() {
    }

    /**
     * Parses with the shared Gson from JSON.getGson(), so any adapter factories registered there
     * apply to this call.
     */
    public static ConnectorMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ConnectorMDTO.class);
    }

    /**
     * Indents every line after the first by four spaces so nested multi-line values line up inside
     * toString; for example "a\nb" becomes "a\n    b". A null value prints as the text "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Rejects input that lacks a required key or has a non-primitive string field, and validates a
     * non-null nested pricing object. Any failure throws IllegalArgumentException with the
     * offending JSON in the message.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            // The static block always adds required names, so this set is never empty after class
            // init and a null element always throws here.
            if (!ConnectorMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(
                        MessageFormatter.concat3Builder("The required field(s) ", ConnectorMDTO.openapiRequiredFields.toString(), " in ConnectorMDTO is not found in the empty JSON string")
                );
            }
        }
        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : ConnectorMDTO.openapiRequiredFields) {
            // This is a presence check only: a key whose value is JSON null still counts as
            // present. getAsJsonObject throws IllegalStateException when the element is an array
            // or a primitive.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(
                        MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString())
                );
            }
        }
        // The checks below depend on the loop above having proved these keys exist. Without it,
        // get() could return null and isJsonPrimitive would throw NullPointerException. A JSON
        // null value fails these checks, because JsonNull is not a primitive, while numbers and
        // booleans pass them.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        if (!jsonObj.get("connectorStatus").isJsonPrimitive()) {
            throw new IllegalArgumentException(
                    MessageFormatter.concat3Builder("Expected the field `connectorStatus` to be a primitive type in the JSON string but got `", jsonObj.get("connectorStatus").toString(), "`")
            );
        }
        if (!jsonObj.get("name").isJsonPrimitive()) {
            throw new IllegalArgumentException(
                    MessageFormatter.concat3Builder("Expected the field `name` to be a primitive type in the JSON string but got `", jsonObj.get("name").toString(), "`")
            );
        }
        if (!jsonObj.get("type").isJsonPrimitive()) {
            throw new IllegalArgumentException(
                    MessageFormatter.concat3Builder("Expected the field `type` to be a primitive type in the JSON string but got `", jsonObj.get("type").toString(), "`")
            );
        }
        if (!jsonObj.get("placement").isJsonPrimitive()) {
            throw new IllegalArgumentException(
                    MessageFormatter.concat3Builder("Expected the field `placement` to be a primitive type in the JSON string but got `", jsonObj.get("placement").toString(), "`")
            );
        }
        // validate the optional field `pricing`
        if (jsonObj.get("pricing") != null && !jsonObj.get("pricing").isJsonNull()) {
            // Runs only when pricing is present and not JSON null. Exceptions from the nested
            // validation propagate unchanged to the caller.
            PricingMDTO.validateJsonElement(jsonObj.get("pricing"));
        }
    }

    /**
     * Fluent setters return this so calls can be chained; they store the value as given, null
     * included.
     */
    public ConnectorMDTO activeSession(Boolean activeSession) {

        this.activeSession = activeSession;
        return this;
    }

    public ConnectorMDTO chargerId(Integer chargerId) {

        this.chargerId = chargerId;
        return this;
    }

    public ConnectorMDTO connectorId(Integer connectorId) {

        this.connectorId = connectorId;
        return this;
    }

    public ConnectorMDTO connectorStatus(String connectorStatus) {

        this.connectorStatus = connectorStatus;
        return this;
    }

    /**
     * Describe the kinds of special objects contained in this class.
     *
     * @return always 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares this instance to the specified object and returns true if they are equal.
     *
     * @param o the other object to which this object is to be compared
     * @return {@code true} if the two are equal, else {@code false}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means an instance never equals a subclass instance, even when
        // all fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConnectorMDTO connectorMDTO = (ConnectorMDTO) o;
        // Compares all ten fields. Any field added here must also go into hashCode, or equal
        // objects could hash differently.
        return Objects.equals(this.connectorId, connectorMDTO.connectorId) &&
                Objects.equals(this.chargerId, connectorMDTO.chargerId) &&
                Objects.equals(this.connectorStatus, connectorMDTO.connectorStatus) &&
                Objects.equals(this.name, connectorMDTO.name) &&
                Objects.equals(this.type, connectorMDTO.type) &&
                Objects.equals(this.placement, connectorMDTO.placement) &&
                Objects.equals(this.kwhRate, connectorMDTO.kwhRate) &&
                Objects.equals(this.maxPowerKw, connectorMDTO.maxPowerKw) &&
                Objects.equals(this.activeSession, connectorMDTO.activeSession) &&
                Objects.equals(this.pricing, connectorMDTO.pricing);
    }

    /**
     * Returns whether a charging session is currently active on this connector
     *
     * @return activeSession
     */
    @Nullable
    public Boolean getActiveSession() {
        return activeSession;
    }

    /**
     * Identifier of the charger this connector belongs to
     *
     * @return chargerId
     */
    @Nonnull
    @NotNull
    public Integer getChargerId() {
        return chargerId;
    }

    /**
     * Connector identifier
     *
     * @return connectorId
     */
    @Nonnull
    @NotNull
    public Integer getConnectorId() {
        return connectorId;
    }

    /**
     * Connector status
     *
     * @return connectorStatus
     */
    @Nonnull
    @NotNull
    public String getConnectorStatus() {
        return connectorStatus;
    }

    /**
     * kWh rate (if available)
     *
     * @return kwhRate
     */
    @Nullable
    @Valid
    public BigDecimal getKwhRate() {
        return kwhRate;
    }

    /**
     * Maximum power output in kilowatts (if available)
     *
     * @return maxPowerKw
     */
    @Nullable
    @Valid
    public BigDecimal getMaxPowerKw() {
        return maxPowerKw;
    }

    /**
     * Connector name
     *
     * @return name
     */
    @Nonnull
    @NotNull
    public String getName() {
        return name;
    }

    /**
     * Placement of the connector
     *
     * @return placement
     */
    @Nonnull
    @NotNull
    public String getPlacement() {
        return placement;
    }

    /**
     * Get pricing
     *
     * @return pricing
     */
    @Nullable
    @Valid
    public PricingMDTO getPricing() {
        return pricing;
    }

    /**
     * Connector type
     *
     * @return type
     */
    @Nonnull
    @NotNull
    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Must hash the same fields that equals compares, so equal instances give equal hashes.
        return Objects.hash(connectorId, chargerId, connectorStatus, name, type, placement, kwhRate, maxPowerKw, activeSession, pricing);
    }

    public ConnectorMDTO kwhRate(BigDecimal kwhRate) {

        this.kwhRate = kwhRate;
        return this;
    }

    public ConnectorMDTO maxPowerKw(BigDecimal maxPowerKw) {

        this.maxPowerKw = maxPowerKw;
        return this;
    }

    public ConnectorMDTO name(String name) {

        this.name = name;
        return this;
    }

    public ConnectorMDTO placement(String placement) {

        this.placement = placement;
        return this;
    }

    public ConnectorMDTO pricing(PricingMDTO pricing) {

        this.pricing = pricing;
        return this;
    }

    /**
     * Sets the value of the 'activeSession' property.
     */
    public void setActiveSession(Boolean activeSession) {
        this.activeSession = activeSession;
    }

    /**
     * Sets the value of the 'chargerId' property.
     */
    public void setChargerId(Integer chargerId) {
        this.chargerId = chargerId;
    }

    /**
     * Sets the value of the 'connectorId' property.
     */
    public void setConnectorId(Integer connectorId) {
        this.connectorId = connectorId;
    }

    /**
     * Sets the value of the 'connectorStatus' property.
     */
    public void setConnectorStatus(String connectorStatus) {
        this.connectorStatus = connectorStatus;
    }

    /**
     * Sets the value of the 'kwhRate' property.
     */
    public void setKwhRate(BigDecimal kwhRate) {
        this.kwhRate = kwhRate;
    }

    /**
     * Sets the value of the 'maxPowerKw' property.
     */
    public void setMaxPowerKw(BigDecimal maxPowerKw) {
        this.maxPowerKw = maxPowerKw;
    }

    /**
     * Sets the value of the 'name' property.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the value of the 'placement' property.
     */
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * Sets the value of the 'pricing' property.
     */
    public void setPricing(PricingMDTO pricing) {
        this.pricing = pricing;
    }

    /**
     * Sets the value of the 'type' property.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ConnectorMDTO {\n");
        sb.append("    connectorId: ").append(toIndentedString(connectorId)).append("\n");
        sb.append("    chargerId: ").append(toIndentedString(chargerId)).append("\n");
        sb.append("    connectorStatus: ").append(toIndentedString(connectorStatus)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    placement: ").append(toIndentedString(placement)).append("\n");
        sb.append("    kwhRate: ").append(toIndentedString(kwhRate)).append("\n");
        sb.append("    maxPowerKw: ").append(toIndentedString(maxPowerKw)).append("\n");
        sb.append("    activeSession: ").append(toIndentedString(activeSession)).append("\n");
        sb.append("    pricing: ").append(toIndentedString(pricing)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    public ConnectorMDTO type(String type) {

        this.type = type;
        return this;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Reordering either side makes
     * the casts fail with ClassCastException or silently swap same-typed fields such as name and
     * type.
     */
    public ConnectorMDTO(Parcel in) {
        connectorId = (Integer) in.readValue(null);
        chargerId = (Integer) in.readValue(null);
        connectorStatus = (String) in.readValue(null);
        name = (String) in.readValue(null);
        type = (String) in.readValue(null);
        placement = (String) in.readValue(null);
        // A class loader is passed for BigDecimal and PricingMDTO; the boxed primitives and
        // Strings are read with null.
        kwhRate = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        maxPowerKw = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        activeSession = (Boolean) in.readValue(null);
        pricing = (PricingMDTO) in.readValue(PricingMDTO.class.getClassLoader());
    }

    /**
     * Write the parcelable of a {@link ConnectorMDTO} instance to a {@link Parcel}
     *
     * @param out   The {@link Parcel out} to write to
     * @param flags Additional flags about how the object should be written
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue records a type tag with each value, so null fields round-trip as null. Keep
        // this order in step with the Parcel constructor.
        out.writeValue(connectorId);
        out.writeValue(chargerId);
        out.writeValue(connectorStatus);
        out.writeValue(name);
        out.writeValue(type);
        out.writeValue(placement);
        out.writeValue(kwhRate);
        out.writeValue(maxPowerKw);
        out.writeValue(activeSession);
        out.writeValue(pricing);
    }

    /**
     * Gson type adapter factory for [ConnectorMDTO].
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {

        /**
         * Creates a type adapter if the given [typeToken] is [ConnectorMDTO] or a subtype of it.
         *
         * @param gson      The Gson instance requesting the adapter
         * @param typeToken The type to adapt
         * @return A null-safe adapter for [ConnectorMDTO], or null if the type does not match
         */
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Matches ConnectorMDTO and its subclasses. Returning null for any other type lets
            // Gson try the next factory.
            if (ConnectorMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                // getDelegateAdapter skips this factory when it looks up the adapter, so the
                // wrapped adapter does not call back into create and recurse.
                TypeAdapter<ConnectorMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(ConnectorMDTO.class));
                // nullSafe writes a null instance as JSON null and reads JSON null back as null
                // before the wrapped adapter sees it.
                return (TypeAdapter<T>) new ConnectorMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
            }
            return null;
        }
    }

    static {
        // openapiFields lists known property names. Six names are then added to
        // openapiRequiredFields, which is what makes the null-element branch in
        // validateJsonElement always throw.
        openapiFields = new HashSet<String>();
        openapiFields.add("connectorId");
        openapiFields.add("chargerId");
        openapiFields.add("connectorStatus");
        openapiFields.add("name");
        openapiFields.add("type");
        openapiFields.add("placement");
        openapiFields.add("kwhRate");
        openapiFields.add("maxPowerKw");
        openapiFields.add("activeSession");
        // adds "pricing" to the known fields and returns a fresh set for the required ones
        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, "pricing");
        openapiRequiredFields.add("connectorId");
        openapiRequiredFields.add("chargerId");
        openapiRequiredFields.add("connectorStatus");
        openapiRequiredFields.add("name");
        openapiRequiredFields.add("type");
        openapiRequiredFields.add("placement");
    }
}

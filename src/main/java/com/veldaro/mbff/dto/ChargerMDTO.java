package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.binding.StringHelpers;
import collections.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * ChargerMDTO
 */

public class ChargerMDTO implements Parcelable {
    
    public static final Parcelable.Creator<ChargerMDTO> CREATOR = new FirstDtoParcelCreator(15);
    
    /**** <editor-fold desc="class variables"> ****/

    @SerializedName(SERIALIZED_NAME_CHARGER_ID)
    private Integer chargerId;

    @SerializedName(SERIALIZED_NAME_CHARGING_SPEED)
    private String chargingSpeed;

    @SerializedName(SERIALIZED_NAME_CONNECTORS)
    private List<ConnectorMDTO> connectors;

    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="public static final String SERIALIZED_NAME_*"> ****/

    public static final String SERIALIZED_NAME_CHARGER_ID = "chargerId";

    public static final String SERIALIZED_NAME_CHARGING_SPEED = "chargingSpeed";

    public static final String SERIALIZED_NAME_CONNECTORS = "connectors";
    
    
    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="class variables"> ****/

    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="constructors for various configurations"> ****/

    public ChargerMDTO(Parcel in) {
        chargerId = (Integer)in.readValue(null);
        chargingSpeed = (String)in.readValue(null);
        // ConnectorMDTO's class loader lets the Parcel unmarshal the list elements. The read order
        // must stay chargerId, chargingSpeed, connectors, the same order writeToParcel uses.
        connectors = (List<ConnectorMDTO>)in.readValue(ConnectorMDTO.class.getClassLoader());
    }

    public ChargerMDTO() {
    }

    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="private static staticBlock"> ****/ 

    static {
        // initialize the openapiFields and openapiRequiredFields
        openapiFields = new HashSet<>();
        openapiFields.add("chargerId");
        openapiFields.add("chargingSpeed");

        // The explicit adds make chargerId and connectors required whatever set the helper
        // returns.
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "connectors");
        openapiRequiredFields.add("chargerId");
        openapiRequiredFields.add("connectors");

    }
    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="public ChargerMDTO methods"> ****/

    /**
     * Create an instance of ChargerMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of ChargerMDTO
     */
    public static ChargerMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ChargerMDTO.class);
    }

    /**
     * Convert an instance of ChargerMDTO to an JSON string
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
     * @throws IllegalArgumentException if the JSON Element is invalid with respect to ChargerMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                // The static block always fills openapiRequiredFields, so a null element always
                // throws here.
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in ChargerMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : ChargerMDTO.openapiRequiredFields) {
            // Only presence is checked for chargerId. Its value type is not checked further down.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // chargingSpeed is optional. A missing key and a JSON null both pass. Only an object or an
        // array is rejected.
        if ((jsonObj.get("chargingSpeed") != null && !jsonObj.get("chargingSpeed").isJsonNull()) && !jsonObj.get("chargingSpeed").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `chargingSpeed` to be a primitive type in the JSON string but got `", jsonObj.get("chargingSpeed").toString(), "`"));
        }
        // ensure the json data is an array
        if (!jsonObj.get("connectors").isJsonArray()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `connectors` to be an array in the JSON string but got `", jsonObj.get("connectors").toString(), "`"));
        }

        JsonArray jsonArrayconnectors = jsonObj.getAsJsonArray("connectors");
        // validate the required field `connectors` (array)
        for (int i = 0; i < jsonArrayconnectors.size(); i++) {
            ConnectorMDTO.validateJsonElement(jsonArrayconnectors.get(i));
        }
    }

    public ChargerMDTO addConnectorsItem(ConnectorMDTO connectorsItem) {
        // The list is created lazily, so the first add works after the no-arg constructor. A list
        // handed to connectors() or setConnectors is appended to in place, so the caller sees the
        // new item.
        if (this.connectors == null) {
            this.connectors = new ArrayList<>();
        }
        this.connectors.add(connectorsItem);
        return this;
    }

    public ChargerMDTO chargerId(Integer chargerId) {
        this.chargerId = chargerId;
        return this;
    }

    public ChargerMDTO chargingSpeed(String chargingSpeed) {
        this.chargingSpeed = chargingSpeed;
        return this;
    }

    public ChargerMDTO connectors(List<ConnectorMDTO> connectors) {
        this.connectors = connectors;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        ChargerMDTO chargerMDTO = (ChargerMDTO) o;
        // List equality is element by element and in order, so the same connectors in a different
        // order make two chargers unequal.
        return
                Objects.equals(this.chargerId, chargerMDTO.chargerId) &&
                Objects.equals(this.chargingSpeed, chargerMDTO.chargingSpeed) &&
                Objects.equals(this.connectors, chargerMDTO.connectors);
    }

    /**
     * @return chargerId
     **/
    @Nonnull
    @NotNull
    public Integer getChargerId() {
        return chargerId;
    }

    /**
     * @return chargingSpeed
     **/
    @Nullable
    public String getChargingSpeed() {
        return chargingSpeed;
    }

    /**
     * Connectors for charger.
     *
     * @return connectors
     **/
    @Nonnull
    @Valid
    @NotNull
    @Size(max = 10)
    public List<ConnectorMDTO> getConnectors() {
        return connectors;
    }


    @Override
    public int hashCode() {
        // Uses the same three fields as equals. Hashing a list visits every connector.
        return Objects.hash(chargerId, chargingSpeed, connectors);
    }

    public void setChargerId(Integer chargerId) {
        this.chargerId = chargerId;
    }

    public void setChargingSpeed(String chargingSpeed) {
        this.chargingSpeed = chargingSpeed;
    }

    public void setConnectors(List<ConnectorMDTO> connectors) {
        this.connectors = connectors;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ChargerMDTO {\n");
        sb.append("    chargerId: ").append(toIndentedString(chargerId)).append("\n");
        sb.append("    chargingSpeed: ").append(toIndentedString(chargingSpeed)).append("\n");
        sb.append("    connectors: ").append(toIndentedString(connectors)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(chargerId);
        dest.writeValue(chargingSpeed);
        dest.writeValue(connectors);
    }
    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="private ChargerMDTO methods"> ****/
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
    /**** </editor-fold> ****/
    
    
    /**** <editor-fold desc="public static class CustomTypeAdapterFactory"> ****/
    /**
     * A TypeAdapterFactory for ChargerMDTO
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!ChargerMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'ChargerMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            final TypeAdapter<ChargerMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(ChargerMDTO.class));

            // nullSafe lets JSON null become a Java null without the wrapped adapter seeing it.
            return (TypeAdapter<T>) new ChargerMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }
    /**** </editor-fold> ****/
    
}

/*
 * Holds an Integer userId and a jwtToken string and converts them to and from JSON and an Android
 * Parcel, with the same structure as the other DTOs here. Gson binding uses JSON.getGson(),
 * wrapped for this type by PinAuthenticationResponseAdapter through CustomTypeAdapterFactory.
 * validateJsonElement requires both keys and type-checks jwtToken. The Parcel constructor reads
 * userId and then jwtToken, the order writeToParcel writes them.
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
import lorrirex.CreatorFactory;
import app.binding.StringHelpers;
import collections.AppUtils;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class PinAuthenticationResponseMDTO implements Parcelable {
    /**
     * This is the field Android reads to unparcel this type, so its name and public static
     * modifiers must not change.
     */
    public static final Creator<PinAuthenticationResponseMDTO> CREATOR = new CreatorFactory(57);
    public static final String SERIALIZED_NAME_JWT_TOKEN = "jwtToken";
    public static final String SERIALIZED_NAME_USER_ID = "userId";
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<>();
        openapiFields.add(SERIALIZED_NAME_USER_ID);
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_JWT_TOKEN);
        openapiRequiredFields.add(SERIALIZED_NAME_USER_ID);
        // The required set ends up holding at least userId and jwtToken.
        openapiRequiredFields.add(SERIALIZED_NAME_JWT_TOKEN);
    }

    @SerializedName(SERIALIZED_NAME_USER_ID)
    private Integer userId;
    @SerializedName(SERIALIZED_NAME_JWT_TOKEN)
    private String jwtToken;

    public PinAuthenticationResponseMDTO() {
    }

    /**
     * Create an instance of PinAuthenticationResponseMDTO given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of PinAuthenticationResponseMDTO
     */
    public static PinAuthenticationResponseMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, PinAuthenticationResponseMDTO.class);
    }

    /**
     * Converts the given object to a string, indenting every line after the first by four spaces
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Validates the JSON Element and throws an exception if issues found
     *
     * @param jsonElement JSON Element
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // Rejects a null element whenever any key is required, listing the required set in the
        // message.
        if (jsonElement == null) {
            if (!PinAuthenticationResponseMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(StringHelpers
                                                           .concat3Builder("The required field(s) ", PinAuthenticationResponseMDTO.openapiRequiredFields.toString(),
                                                                           " in PinAuthenticationResponseMDTO is not found in the empty JSON string"));
            }
        }

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : PinAuthenticationResponseMDTO.openapiRequiredFields) {
            // A key present with a JSON null value is not caught here, because get returns
            // JsonNull rather than null.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers
                                                           .concat4("The required field `", requiredField, "` is not found in the JSON string: ",
                                                                    jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Only jwtToken's type is checked, and any primitive passes. Example: {"userId": 5,
        // "jwtToken": 7} is accepted, while a jwtToken given as an object or as JSON null throws.
        if (!jsonObj.get(SERIALIZED_NAME_JWT_TOKEN).isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers
                                                       .concat3Builder("Expected the field `jwtToken` to be a primitive type in the JSON string but got `", jsonObj
                                                                               .get(SERIALIZED_NAME_JWT_TOKEN).toString(), "`"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PinAuthenticationResponseMDTO pinAuthenticationResponse = (PinAuthenticationResponseMDTO) obj;
        // Both fields are compared with Objects.equals, so two instances with a null userId and
        // the same token are equal; a subclass instance never equals a base one because getClass
        // must match.
        return Objects.equals(this.userId, pinAuthenticationResponse.userId) && Objects.equals(this.jwtToken, pinAuthenticationResponse.jwtToken);
    }

    /**
     * Get jwtToken
     *
     * @return jwtToken
     **/
    @Nonnull
    @NotNull
    public String getJwtToken() {
        return jwtToken;
    }

    /**
     * Get userId
     *
     * @return userId
     **/
    @Nonnull
    @NotNull
    public Integer getUserId() {
        // The return type is the boxed Integer, so this can return null, and unboxing it to int
        // would then throw NullPointerException.
        return userId;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, keeping the equals and hashCode contract.
        return Objects.hash(userId, jwtToken);
    }

    public PinAuthenticationResponseMDTO jwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
        return this;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Convert an instance of PinAuthenticationResponseMDTO to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return StringHelpers
                .appendTwo(new StringBuilder().append("class PinAuthenticationResponseMDTO {\n").append("    userId: ").append(toIndentedString(userId)).append("\n")
                                              .append("    jwtToken: "), toIndentedString(jwtToken), "\n}");
    }

    public PinAuthenticationResponseMDTO userId(Integer userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so a null userId is written and read
        // back as null.
        dest.writeValue(userId);
        dest.writeValue(jwtToken);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!PinAuthenticationResponseMDTO.class.isAssignableFrom(type.getRawType())) {
                // Gson moves on to other factories for every type this does not match.
                return null; // this class only serializes 'PinAuthenticationResponseMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // The delegate is the adapter Gson would use without this factory, so the returned
            // wrapper does not recurse into itself.
            final TypeAdapter<PinAuthenticationResponseMDTO> thisAdapter = gson.getDelegateAdapter(this,
                                                                                                   (TypeToken<PinAuthenticationResponseMDTO>) TypeToken
                                                                                                           .get(PinAuthenticationResponseMDTO.class));

            // nullSafe handles JSON null before the wrapper sees anything.
            return (TypeAdapter<T>) new PinAuthenticationResponseAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    public PinAuthenticationResponseMDTO(Parcel incomingParcel) {
        // The reads must stay in the order userId, jwtToken; swapping them would make the casts
        // throw ClassCastException.
        userId = (Integer) incomingParcel.readValue(null);
        jwtToken = (String) incomingParcel.readValue(null);
    }
}

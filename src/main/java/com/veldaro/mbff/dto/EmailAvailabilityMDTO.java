/*
 * Holds an email address and whether it is available, and moves that pair between JSON, Android
 * parcels and Java objects. Gson conversion runs through the shared JSON helper, and the nested
 * factory supplies a custom adapter built around Gson's next adapter for the class.
 * validateJsonElement checks a parsed tree against the static field sets set up in the static
 * block. A Parcel carries the fields in the fixed order emailAddress then available, and equals,
 * hashCode and toString all cover both fields.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import formatting.MessageFormatter;
import lorrirex.GiftDtoParcelCreator;
import collections.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public class EmailAvailabilityMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_AVAILABLE = "available";
    public static final String SERIALIZED_NAME_EMAIL_ADDRESS = "emailAddress";
    /**
     * Android looks this field up by name when it rebuilds an instance from a Parcel.
     */
    public static final Creator<EmailAvailabilityMDTO> CREATOR = new GiftDtoParcelCreator(11);
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;
    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("available")
    private Boolean available;

    public EmailAvailabilityMDTO() {
    }

    public static EmailAvailabilityMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, EmailAvailabilityMDTO.class);
    }

    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // The static block always adds emailAddress to the required set, so a null tree always
        // fails here.
        if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in EmailAvailabilityMDTO is not found in the empty JSON string"));
        }
        Iterator iterator = openapiRequiredFields.iterator();
        while (iterator.hasNext()) {
            String requiredField = (String) iterator.next();
            // getAsJsonObject throws unless the tree is a JSON object; get returns null only for
            // an absent key, so a key holding JSON null passes this check.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(MessageFormatter.concat4Builder("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Only emailAddress is type-checked: a present JSON null, object or array fails, such as
        // {"emailAddress": null}. The available field is not examined here.
        if (!jsonObj.get("emailAddress").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `emailAddress` to be a primitive type in the JSON string but got `", jsonObj.get("emailAddress").toString(), "`"));
        }
    }

    /**
     * Returns this so that calls chain, as in new
     * EmailAvailabilityMDTO().emailAddress(x).available(true).
     */
    public EmailAvailabilityMDTO available(Boolean available) {
        this.available = available;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public EmailAvailabilityMDTO emailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EmailAvailabilityMDTO emailAvailabilityMDTO = (EmailAvailabilityMDTO) o;
        // Objects.equals treats two nulls as equal, so two freshly constructed instances compare
        // equal.
        return Objects.equals(this.emailAddress, emailAvailabilityMDTO.emailAddress) && Objects.equals(this.available, emailAvailabilityMDTO.available);
    }

    @Nullable
    public Boolean getAvailable() {
        return this.available;
    }

    @Nonnull
    @NotNull
    public String getEmailAddress() {
        return this.emailAddress;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects share a hash code.
        return Objects.hash(new Object[]{this.emailAddress, this.available});
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // Each field goes on its own line, indented four spaces, with nested newlines indented by
        // toIndentedString.
        StringBuilder sb = new StringBuilder("class EmailAvailabilityMDTO {\n");
        sb.append("    emailAddress: ");
        sb.append(toIndentedString(this.emailAddress));
        sb.append("\n");
        sb.append("    available: ");
        return MessageFormatter.concat2Builder(sb, toIndentedString(this.available), "\n}");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the Parcel constructor, emailAddress first and then available; if
        // the two sides differ, a Boolean would be cast to String and the read would throw.
        parcel.writeValue(this.emailAddress);
        parcel.writeValue(this.available);
    }

    static {
        openapiFields = new HashSet<>();
        openapiFields.add("emailAddress");
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "available");
        // Adding emailAddress after the helper call makes sure the required-field loop in
        // validateJsonElement demands it.
        openapiRequiredFields.add("emailAddress");
    }

    public EmailAvailabilityMDTO(Parcel parcel) {
        this.emailAddress = (String) parcel.readValue(null);
        // Reads back in the order written; a null written by writeValue comes back as null, so the
        // Boolean stays null too.
        this.available = (Boolean) parcel.readValue(null);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null tells Gson this factory does not handle the type, so Gson tries its
            // other factories.
            if (!EmailAvailabilityMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the wrapped adapter is Gson's next one for
            // the class and create is not re-entered; nullSafe handles a null object or JSON null
            // without calling the wrapped adapter.
            return (TypeAdapter<T>) new EmailAvailabilityTypeAdapter(gson.getDelegateAdapter(this, TypeToken.get(EmailAvailabilityMDTO.class)), gson.getAdapter(JsonElement.class)).nullSafe();
        }
    }
}

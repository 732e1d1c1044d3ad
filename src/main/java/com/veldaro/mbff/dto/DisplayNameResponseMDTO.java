/*
 * Carries a single status string between JSON, Android parcels and Java code. Gson reads and
 * writes it through the shared JSON helper, and the nested factory gives Gson a custom adapter
 * wrapped around Gson's own next adapter for the class. validateJsonElement checks a parsed tree
 * against the static field sets that the static block fills in. writeToParcel and the Parcel
 * constructor must handle fields in the same order, and equals, hashCode and toString all cover
 * the one field.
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
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public class DisplayNameResponseMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_STATUS = "status";
    /**
     * Android looks this field up by name when it rebuilds an instance from a Parcel.
     */
    public static final Creator<DisplayNameResponseMDTO> CREATOR = new GiftDtoParcelCreator(10);
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;
    @SerializedName("status")
    private String status;

    public DisplayNameResponseMDTO() {
    }

    public static DisplayNameResponseMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, DisplayNameResponseMDTO.class);
    }

    /**
     * Indents every line after the first by four spaces so multi-line values stay nested in
     * toString; for example "a\nb" becomes "a\n    b", and null prints as the text null.
     */
    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // The static block always adds status to the required set, so that set is never empty and
        // a null tree always fails here.
        if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in DisplayNameResponseMDTO is not found in the empty JSON string"));
        }
        Iterator iterator = openapiRequiredFields.iterator();
        while (iterator.hasNext()) {
            String requiredField = (String) iterator.next();
            // getAsJsonObject throws unless the tree is a JSON object; get returns null only for
            // an absent key, so a key present with JSON null passes this check.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(MessageFormatter.concat4Builder("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // No null guard is needed because the loop above proved status present; {"status": null}
        // or {"status": {}} still fails here, while a string or number passes.
        if (!jsonObj.get("status").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `status` to be a primitive type in the JSON string but got `", jsonObj.get("status").toString(), "`"));
        }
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
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Comparing getClass means a subclass instance never equals a base instance, even with the
        // same status.
        return Objects.equals(this.status, ((DisplayNameResponseMDTO) o).status);
    }

    @Nonnull
    @NotNull
    public String getStatus() {
        return this.status;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.status});
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DisplayNameResponseMDTO status(String status) {
        this.status = status;
        return this;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return MessageFormatter.concat2Builder(new StringBuilder("class DisplayNameResponseMDTO {\n").append("    status: "), toIndentedString(this.status), "\n}");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order of writes defines the parcel layout that the Parcel constructor reads back.
        parcel.writeValue(this.status);
    }

    static {
        openapiFields = new HashSet<>();
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "status");
        // Adding status after the helper call makes sure the required-field loop in
        // validateJsonElement demands it.
        openapiRequiredFields.add("status");
    }

    public DisplayNameResponseMDTO(Parcel parcel) {
        this.status = (String) parcel.readValue(null);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null tells Gson this factory does not handle the type, so Gson tries its
            // other factories.
            if (!DisplayNameResponseMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the wrapped adapter is Gson's next one for
            // the class and create is not re-entered; nullSafe makes the result read and write
            // JSON null for a null object without calling the wrapped adapter.
            return new DisplayNameResponseTypeAdapter(gson.getDelegateAdapter(this, TypeToken.get(DisplayNameResponseMDTO.class)), gson.getAdapter(JsonElement.class)).nullSafe();
        }
    }
}

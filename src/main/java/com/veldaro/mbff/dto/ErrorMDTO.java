/*
 * Carries an error payload of four optional strings, title, message, timestamp and path, between
 * JSON, Android parcels and Java objects. Gson conversion runs through the shared JSON helper, and
 * the nested factory supplies a custom adapter built around Gson's next adapter for the class.
 * validateJsonElement never walks the required set; it only rejects fields that are present with a
 * non-primitive value. The Parcel layout is title, message, timestamp, path in that order, and
 * equals, hashCode and toString cover all four.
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

import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class ErrorMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_MESSAGE = "message";
    public static final String SERIALIZED_NAME_PATH = "path";
    public static final String SERIALIZED_NAME_TIMESTAMP = "timestamp";
    public static final String SERIALIZED_NAME_TITLE = "title";
    /**
     * Android looks this field up by name when it rebuilds an instance from a Parcel.
     */
    public static final Creator<ErrorMDTO> CREATOR = new GiftDtoParcelCreator(13);
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;
    @SerializedName("title")
    private String title;
    @SerializedName(SERIALIZED_NAME_MESSAGE)
    private String message;
    @SerializedName(SERIALIZED_NAME_TIMESTAMP)
    private String timestamp;
    @SerializedName(SERIALIZED_NAME_PATH)
    private String path;

    public ErrorMDTO() {
    }

    public static ErrorMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, ErrorMDTO.class);
    }

    private String toIndentedString(Object obj) {
        return obj == null ? "null" : obj.toString().replace("\n", "\n    ");
    }

    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // Whether a null tree is rejected here depends on the required set built by the helper
        // call in the static block.
        if (jsonElement == null && !openapiRequiredFields.isEmpty()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", openapiRequiredFields.toString(), " in ErrorMDTO is not found in the empty JSON string"));
        }
        // getAsJsonObject throws unless the tree is a JSON object, so an array or a bare string is
        // rejected at this point.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // A field may be absent or JSON null; only a present object or array fails, so {"title":
        // {}} throws while {"title": 3} passes because a number is a primitive.
        if (jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull() && !jsonObj.get("title").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `title` to be a primitive type in the JSON string but got `", jsonObj.get("title").toString(), "`"));
        }
        // The same rule applies to message, timestamp and path in turn, and the first failing
        // field is the one reported.
        if (jsonObj.get(SERIALIZED_NAME_MESSAGE) != null && !jsonObj.get(SERIALIZED_NAME_MESSAGE).isJsonNull() && !jsonObj.get(SERIALIZED_NAME_MESSAGE).isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `message` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_MESSAGE).toString(), "`"));
        }
        if (jsonObj.get(SERIALIZED_NAME_TIMESTAMP) != null && !jsonObj.get(SERIALIZED_NAME_TIMESTAMP).isJsonNull() && !jsonObj.get(SERIALIZED_NAME_TIMESTAMP).isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `timestamp` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_TIMESTAMP).toString(), "`"));
        }
        if (jsonObj.get(SERIALIZED_NAME_PATH) != null && !jsonObj.get(SERIALIZED_NAME_PATH).isJsonNull() && !jsonObj.get(SERIALIZED_NAME_PATH).isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `path` to be a primitive type in the JSON string but got `", jsonObj.get(SERIALIZED_NAME_PATH).toString(), "`"));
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
        ErrorMDTO errorMDTO = (ErrorMDTO) o;
        // All four fields must match under Objects.equals, so two instances with every field null
        // compare equal.
        return Objects.equals(this.title, errorMDTO.title) && Objects.equals(this.message, errorMDTO.message) && Objects.equals(this.timestamp, errorMDTO.timestamp) && Objects.equals(this.path, errorMDTO.path);
    }

    @Nullable
    public String getMessage() {
        return this.message;
    }

    @Nullable
    public String getPath() {
        return this.path;
    }

    @Nullable
    public String getTimestamp() {
        return this.timestamp;
    }

    @Nullable
    public String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects share a hash code.
        return Objects.hash(new Object[]{this.title, this.message, this.timestamp, this.path});
    }

    /**
     * Setters of this form return this so that calls chain, as in new
     * ErrorMDTO().title(t).message(m).
     */
    public ErrorMDTO message(String message) {
        this.message = message;
        return this;
    }

    public ErrorMDTO path(String path) {
        this.path = path;
        return this;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ErrorMDTO timestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ErrorMDTO title(String title) {
        this.title = title;
        return this;
    }

    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // Each field goes on its own line, indented four spaces, with nested newlines indented by
        // toIndentedString.
        StringBuilder sb = new StringBuilder("class ErrorMDTO {\n");
        sb.append("    title: ");
        sb.append(toIndentedString(this.title));
        sb.append("\n");
        sb.append("    message: ");
        sb.append(toIndentedString(this.message));
        sb.append("\n");
        sb.append("    timestamp: ");
        sb.append(toIndentedString(this.timestamp));
        sb.append("\n");
        sb.append("    path: ");
        return MessageFormatter.concat2Builder(sb, toIndentedString(this.path), "\n}");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the Parcel constructor; because all four are Strings, a mismatch
        // would not throw but would silently swap values.
        parcel.writeValue(this.title);
        parcel.writeValue(this.message);
        parcel.writeValue(this.timestamp);
        parcel.writeValue(this.path);
    }

    static {
        openapiFields = new HashSet<>();
        openapiFields.add("title");
        openapiFields.add(SERIALIZED_NAME_MESSAGE);
        openapiFields.add(SERIALIZED_NAME_TIMESTAMP);
        // The required set here comes only from the helper call, with nothing added explicitly,
        // and validateJsonElement reads it only in its null-tree check.
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, SERIALIZED_NAME_PATH);
    }

    public ErrorMDTO(Parcel parcel) {
        // Reads back in the order written: title, message, timestamp, then path.
        this.title = (String) parcel.readValue(null);
        this.message = (String) parcel.readValue(null);
        this.timestamp = (String) parcel.readValue(null);
        this.path = (String) parcel.readValue(null);
    }

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null tells Gson this factory does not handle the type, so Gson tries its
            // other factories.
            if (!ErrorMDTO.class.isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the wrapped adapter is Gson's next one for
            // the class and create is not re-entered; nullSafe handles a null object or JSON null
            // without calling the wrapped adapter.
            return new ErrorTypeAdapter(gson.getDelegateAdapter(this, TypeToken.get(ErrorMDTO.class)), gson.getAdapter(JsonElement.class)).nullSafe();
        }
    }
}

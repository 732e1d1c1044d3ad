/*
 * Holds a page footer's title and action text, together with JSON validation, the Gson adapter
 * hookup, equality and Parcel support. validateJsonElement first checks that both keys are
 * present, then that each holds a primitive. CMSPageContentMDTO calls it for its cmsPageFooter
 * field. writeToParcel and the Parcel constructor share one field order.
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
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class CMSPageFooterMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_TITLE = "title";
    @SerializedName(SERIALIZED_NAME_TITLE)
    private String title;

    public static final String SERIALIZED_NAME_ACTION = "action";
    @SerializedName(SERIALIZED_NAME_ACTION)
    private String action;

    /**
     * Leaves both title and action null even though their getters are annotated non-null; set both
     * before serializing if the output must pass validateJsonElement.
     */
    public CMSPageFooterMDTO() {
    }

    public CMSPageFooterMDTO title(String title) {

        this.title = title;
        return this;
    }


    @Nonnull
    @NotNull
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public CMSPageFooterMDTO action(String action) {

        this.action = action;
        return this;
    }


    /**
     * action is required here, both by these annotations and by openapiRequiredFields, unlike the
     * optional action on CMSTopicCellMDTO.
     */
    @Nonnull
    @NotNull
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass keeps equality symmetric, because a subclass instance is never equal
        // to an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CMSPageFooterMDTO cmSPageFooter = (CMSPageFooterMDTO) o;
        return Objects.equals(this.title, cmSPageFooter.title) &&
                Objects.equals(this.action, cmSPageFooter.action);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal footers hash alike.
        return Objects.hash(title, action);
    }

    @Override
    public String toString() {
        return MessageFormatter.appendToBuilder(new StringBuilder("class CMSPageFooterMDTO {\n    title: ").append(toIndentedString(title))
                .append("\n    action: "), toIndentedString(action), "\n}");
    }

    /**
     * Prefixes each embedded newline with four spaces so the footer indents correctly when printed
     * inside CMSPageContentMDTO.toString; null prints as the text null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }


    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {

        openapiFields = new HashSet<String>();
        openapiFields.add(SERIALIZED_NAME_TITLE);

        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, SERIALIZED_NAME_ACTION);
        // Adding title and action explicitly makes both keys required whatever the helper call
        // above returns; adding an element a HashSet already holds leaves the set unchanged.
        openapiRequiredFields.add(SERIALIZED_NAME_TITLE);
        openapiRequiredFields.add(SERIALIZED_NAME_ACTION);
    }


    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // Both names are required, so a null element always ends in this exception.
        if (jsonElement == null) {
            if (!CMSPageFooterMDTO.openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", CMSPageFooterMDTO.openapiRequiredFields.toString(), " in CMSPageFooterMDTO is not found in the empty JSON string"));
            }
        }

        // JSON null counts as present in this loop, so {"title": null, "action": "x"} passes it
        // and is then rejected by the title primitive check.
        for (String requiredField : CMSPageFooterMDTO.openapiRequiredFields) {
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // The loop above guarantees that both keys exist, so these get calls cannot return null.
        // Numbers and booleans pass as primitives; objects, arrays and JSON null do not.
        if (!jsonObj.get("title").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `title` to be a primitive type in the JSON string but got `", jsonObj.get("title").toString(), "`"));
        }
        if (!jsonObj.get("action").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `action` to be a primitive type in the JSON string but got `", jsonObj.get("action").toString(), "`"));
        }
    }


    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Every other type gets null here, so Gson falls through to its next factory.
            if (!CMSPageFooterMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            }

            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // Asking for the delegate past this factory keeps Gson from handing this same factory
            // back and recursing.
            final TypeAdapter<CMSPageFooterMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(CMSPageFooterMDTO.class));

            return (TypeAdapter<T>) new CMSPageFooterMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }


    public static CMSPageFooterMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, CMSPageFooterMDTO.class);
    }


    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes title and then action; the Parcel constructor reads them in this same order.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(action);
    }

    public static final Parcelable.Creator<CMSPageFooterMDTO> CREATOR = new FirstDtoParcelCreator(5);

    public CMSPageFooterMDTO(Parcel in) {
        this.title = (String) in.readValue(null);
        this.action = (String) in.readValue(null);
    }
}

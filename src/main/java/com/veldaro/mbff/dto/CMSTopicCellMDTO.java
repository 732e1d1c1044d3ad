/*
 * Holds one topic cell: a required topic title, plus optional delivered content, a nested page and
 * an action string. validateJsonElement checks the title and then passes cmsDeliveredContent to
 * CMSDeliveredContentMDTO and cmsPageContent to CMSPageContentMDTO. The page's own validation
 * loops back over its topic cells, so pages and cells can nest and are validated recursively. The
 * static field-name sets feed the required-key check. writeToParcel and the Parcel constructor
 * must agree on field order.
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
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

public class CMSTopicCellMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_TOPIC_TITLE = "topicTitle";
    @SerializedName(SERIALIZED_NAME_TOPIC_TITLE)
    private String topicTitle;

    public static final String SERIALIZED_NAME_CMS_DELIVERED_CONTENT = "cmsDeliveredContent";
    @SerializedName(SERIALIZED_NAME_CMS_DELIVERED_CONTENT)
    private CMSDeliveredContentMDTO cmsDeliveredContent;

    public static final String SERIALIZED_NAME_CMS_PAGE_CONTENT = "cmsPageContent";
    /**
     * A cell may carry a whole nested page, which holds more cells in turn, so equals, hashCode,
     * toString and Parcel writing all descend through that nesting.
     */
    @SerializedName(SERIALIZED_NAME_CMS_PAGE_CONTENT)
    private CMSPageContentMDTO cmsPageContent;

    public static final String SERIALIZED_NAME_ACTION = "action";
    @SerializedName(SERIALIZED_NAME_ACTION)
    private String action;

    /**
     * Leaves topicTitle null even though its getter is annotated non-null, so set it before
     * expecting the object to pass validation.
     */
    public CMSTopicCellMDTO() {
    }

    public CMSTopicCellMDTO topicTitle(String topicTitle) {

        this.topicTitle = topicTitle;
        return this;
    }


    @Nonnull
    @NotNull
    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }


    public CMSTopicCellMDTO cmsDeliveredContent(CMSDeliveredContentMDTO cmsDeliveredContent) {

        this.cmsDeliveredContent = cmsDeliveredContent;
        return this;
    }


    @Nullable
    @Valid
    public CMSDeliveredContentMDTO getCmsDeliveredContent() {
        return cmsDeliveredContent;
    }

    public void setCmsDeliveredContent(CMSDeliveredContentMDTO cmsDeliveredContent) {
        this.cmsDeliveredContent = cmsDeliveredContent;
    }


    /**
     * Returns this for chaining, for example new
     * CMSTopicCellMDTO().topicTitle("Billing").cmsPageContent(page).
     */
    public CMSTopicCellMDTO cmsPageContent(CMSPageContentMDTO cmsPageContent) {

        this.cmsPageContent = cmsPageContent;
        return this;
    }


    @Nullable
    @Valid
    public CMSPageContentMDTO getCmsPageContent() {
        return cmsPageContent;
    }

    public void setCmsPageContent(CMSPageContentMDTO cmsPageContent) {
        this.cmsPageContent = cmsPageContent;
    }


    public CMSTopicCellMDTO action(String action) {

        this.action = action;
        return this;
    }


    /**
     * action is optional on a cell, unlike on CMSPageFooterMDTO, where it is required.
     */
    @Nullable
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
        // Comparing getClass means a subclass instance is never equal to a CMSTopicCellMDTO, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CMSTopicCellMDTO cmSTopicCell = (CMSTopicCellMDTO) o;
        // Comparing cmsPageContent calls CMSPageContentMDTO.equals, which compares that page's
        // cells, so equality walks the whole nested tree.
        return Objects.equals(this.topicTitle, cmSTopicCell.topicTitle) &&
                Objects.equals(this.cmsDeliveredContent, cmSTopicCell.cmsDeliveredContent) &&
                Objects.equals(this.cmsPageContent, cmSTopicCell.cmsPageContent) &&
                Objects.equals(this.action, cmSTopicCell.action);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, recursing into any nested page and
        // delivered content.
        return Objects.hash(topicTitle, cmsDeliveredContent, cmsPageContent, action);
    }

    @Override
    public String toString() {
        return MessageFormatter.appendToBuilder(new StringBuilder("class CMSTopicCellMDTO {\n    topicTitle: ")
                .append(toIndentedString(topicTitle)).append("\n    cmsDeliveredContent: ")
                .append(toIndentedString(cmsDeliveredContent)).append("\n    cmsPageContent: ")
                .append(toIndentedString(cmsPageContent)).append("\n    action: "), toIndentedString(action), "\n}");
    }

    /**
     * Indents embedded newlines by four spaces, so a nested page's multi-line output sits one
     * level deeper inside this cell; null prints as the text null.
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
        openapiFields.add(SERIALIZED_NAME_TOPIC_TITLE);
        openapiFields.add(SERIALIZED_NAME_CMS_DELIVERED_CONTENT);
        openapiFields.add(SERIALIZED_NAME_CMS_PAGE_CONTENT);

        openapiFields.add(SERIALIZED_NAME_ACTION);
        // Only topicTitle is required; the other three names are listed as known fields but may be
        // absent from the JSON.
        openapiRequiredFields = new HashSet<String>();
        openapiRequiredFields.add(SERIALIZED_NAME_TOPIC_TITLE);
    }


    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // topicTitle is always in the required set, so a null element always ends in this
        // exception.
        if (jsonElement == null) {
            if (!CMSTopicCellMDTO.openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", CMSTopicCellMDTO.openapiRequiredFields.toString(), " in CMSTopicCellMDTO is not found in the empty JSON string"));
            }
        }

        // A topicTitle key holding JSON null passes this loop, because get returns a JsonNull, and
        // the primitive check below then rejects it.
        for (String requiredField : CMSTopicCellMDTO.openapiRequiredFields) {
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // The loop above guarantees that topicTitle exists, so get cannot return null here; any
        // primitive is accepted, a number included.
        if (!jsonObj.get("topicTitle").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `topicTitle` to be a primitive type in the JSON string but got `", jsonObj.get("topicTitle").toString(), "`"));
        }

        // Nested objects are validated only when present and non-null, and each delegate throws
        // its own IllegalArgumentException for bad content.
        if ((jsonObj.get("cmsDeliveredContent") != null && !jsonObj.get("cmsDeliveredContent").isJsonNull())) {
            CMSDeliveredContentMDTO.validateJsonElement(jsonObj.get("cmsDeliveredContent"));
        }

        // This call can lead back into CMSTopicCellMDTO.validateJsonElement through the page's
        // topic cells, so recursion depth follows how deeply the JSON nests pages and cells.
        if ((jsonObj.get("cmsPageContent") != null && !jsonObj.get("cmsPageContent").isJsonNull())) {
            CMSPageContentMDTO.validateJsonElement(jsonObj.get("cmsPageContent"));
        }
        // The optional action is skipped when absent or JSON null, and rejected only when it holds
        // an object or an array.
        if ((jsonObj.get("action") != null && !jsonObj.get("action").isJsonNull()) && !jsonObj.get("action").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `action` to be a primitive type in the JSON string but got `", jsonObj.get("action").toString(), "`"));
        }
    }


    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null for any type that is not this class or a subclass makes Gson try its
            // next factory.
            if (!CMSTopicCellMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            }

            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            final TypeAdapter<CMSTopicCellMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(CMSTopicCellMDTO.class));

            // nullSafe handles JSON null itself on both read and write, so the wrapped adapter
            // never sees a null value.
            return (TypeAdapter<T>) new CMSTopicCellMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }


    public static CMSTopicCellMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, CMSTopicCellMDTO.class);
    }


    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes topicTitle, cmsDeliveredContent, cmsPageContent and action in that order, with nested
     * DTOs going through writeValue; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(topicTitle);
        dest.writeValue(cmsDeliveredContent);
        dest.writeValue(cmsPageContent);
        dest.writeValue(action);
    }

    public static final Parcelable.Creator<CMSTopicCellMDTO> CREATOR = new FirstDtoParcelCreator(6);

    /**
     * Reads back in the order writeToParcel used. The nested DTOs pass their own class loaders so
     * the Parcel can resolve their types, while the strings pass null.
     */
    public CMSTopicCellMDTO(Parcel in) {
        this.topicTitle = (String) in.readValue(null);
        this.cmsDeliveredContent = (CMSDeliveredContentMDTO) in.readValue(CMSDeliveredContentMDTO.class.getClassLoader());
        this.cmsPageContent = (CMSPageContentMDTO) in.readValue(CMSPageContentMDTO.class.getClassLoader());
        this.action = (String) in.readValue(null);
    }
}

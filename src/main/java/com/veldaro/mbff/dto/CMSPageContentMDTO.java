/*
 * Carries one page of content: a title, optional subtitle and prompt text, a list of topic cells
 * declared as at most 50, and a footer. The object moves between JSON, Android Parcels and plain
 * Java objects. validateJsonElement first checks the required keys and the shape of each field. It
 * then passes each topic cell to CMSTopicCellMDTO.validateJsonElement and the footer to
 * CMSPageFooterMDTO.validateJsonElement, so a tree of pages nested inside cells is checked depth
 * first. The static field-name sets are built once and drive the required-key check. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class CMSPageContentMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_TITLE = "title";
    @SerializedName(SERIALIZED_NAME_TITLE)
    private String title;

    public static final String SERIALIZED_NAME_SUBTITLE = "subtitle";
    @SerializedName(SERIALIZED_NAME_SUBTITLE)
    private String subtitle;

    public static final String SERIALIZED_NAME_PROMPT_TEXT = "promptText";
    @SerializedName(SERIALIZED_NAME_PROMPT_TEXT)
    private String promptText;

    public static final String SERIALIZED_NAME_CMS_TOPIC_CELLS = "cmsTopicCells";
    @SerializedName(SERIALIZED_NAME_CMS_TOPIC_CELLS)
    private List<CMSTopicCellMDTO> cmsTopicCells;

    public static final String SERIALIZED_NAME_CMS_PAGE_FOOTER = "cmsPageFooter";
    @SerializedName(SERIALIZED_NAME_CMS_PAGE_FOOTER)
    private CMSPageFooterMDTO cmsPageFooter;


    /**
     * Leaves every field null, including title, whose getter is annotated as non-null; callers
     * must set title before the object matches that contract.
     */
    public CMSPageContentMDTO() {
    }

    /**
     * Fluent setters like this one assign the value and return this so calls chain, for example
     * new CMSPageContentMDTO().title("Help").subtitle(null).
     */
    public CMSPageContentMDTO title(String title) {

        this.title = title;
        return this;
    }


    /**
     * A freshly constructed object returns null here until title is set; the annotations declare
     * the field required, but nothing in this class enforces that on the field itself.
     */
    @Nonnull
    @NotNull
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public CMSPageContentMDTO subtitle(String subtitle) {

        this.subtitle = subtitle;
        return this;
    }


    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public CMSPageContentMDTO promptText(String promptText) {

        this.promptText = promptText;
        return this;
    }


    @Nullable
    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }


    /**
     * Stores the given list reference without copying it, so a later addCmsTopicCellsItem call
     * appends to the same list the caller passed in.
     */
    public CMSPageContentMDTO cmsTopicCells(List<CMSTopicCellMDTO> cmsTopicCells) {

        this.cmsTopicCells = cmsTopicCells;
        return this;
    }

    /**
     * Creates an ArrayList on first use, so the first add works even when the list was never set
     * or was set to null; duplicates and null items are appended as given.
     */
    public CMSPageContentMDTO addCmsTopicCellsItem(CMSTopicCellMDTO cmsTopicCellsItem) {
        if (this.cmsTopicCells == null) {
            this.cmsTopicCells = new ArrayList<>();
        }
        this.cmsTopicCells.add(cmsTopicCellsItem);
        return this;
    }


    /**
     * The 50-item limit is a Bean Validation constraint read by an external validator;
     * validateJsonElement checks each element's shape but not the count.
     */
    @Nullable
    @Valid
    @Size(max = 50)
    public List<CMSTopicCellMDTO> getCmsTopicCells() {
        return cmsTopicCells;
    }

    public void setCmsTopicCells(List<CMSTopicCellMDTO> cmsTopicCells) {
        this.cmsTopicCells = cmsTopicCells;
    }


    public CMSPageContentMDTO cmsPageFooter(CMSPageFooterMDTO cmsPageFooter) {

        this.cmsPageFooter = cmsPageFooter;
        return this;
    }


    @Nullable
    @Valid
    public CMSPageFooterMDTO getCmsPageFooter() {
        return cmsPageFooter;
    }

    public void setCmsPageFooter(CMSPageFooterMDTO cmsPageFooter) {
        this.cmsPageFooter = cmsPageFooter;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // CMSPageContentMDTO, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CMSPageContentMDTO cmSPageContent = (CMSPageContentMDTO) o;
        // All five fields take part, and the topic cells compare by List.equals, so the same cells
        // in a different order make two pages unequal.
        return Objects.equals(this.title, cmSPageContent.title) &&
                Objects.equals(this.subtitle, cmSPageContent.subtitle) &&
                Objects.equals(this.promptText, cmSPageContent.promptText) &&
                Objects.equals(this.cmsTopicCells, cmSPageContent.cmsTopicCells) &&
                Objects.equals(this.cmsPageFooter, cmSPageContent.cmsPageFooter);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the five fields that equals compares, so equal pages share a hash code.
        return Objects.hash(title, subtitle, promptText, cmsTopicCells, cmsPageFooter);
    }

    @Override
    public String toString() {
        return MessageFormatter.appendToBuilder(new StringBuilder("class CMSPageContentMDTO {\n    title: ").append(toIndentedString(title))
                .append("\n    subtitle: ").append(toIndentedString(subtitle)).append("\n    promptText: ")
                .append(toIndentedString(promptText)).append("\n    cmsTopicCells: ")
                .append(toIndentedString(cmsTopicCells)).append("\n    cmsPageFooter: "),
                toIndentedString(cmsPageFooter), "\n}");
    }

    /**
     * Indents nested multi-line output by four spaces so nested DTOs line up inside this object's
     * block; for example "a\nb" becomes "a\n    b", and null becomes the text null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * These sets are static and mutable and shared by every caller; validateJsonElement reads
     * openapiRequiredFields on each call, so changing either set changes validation everywhere.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {

        openapiFields = new HashSet<String>();
        openapiFields.add(SERIALIZED_NAME_TITLE);
        openapiFields.add(SERIALIZED_NAME_SUBTITLE);
        openapiFields.add(SERIALIZED_NAME_PROMPT_TEXT);
        openapiFields.add(SERIALIZED_NAME_CMS_TOPIC_CELLS);

        openapiRequiredFields = CollectionHelper.addAndNewSet(openapiFields, SERIALIZED_NAME_CMS_PAGE_FOOTER);
        // title must be in the required set because the title shape check in validateJsonElement
        // calls get("title") without a null test. That check depends on the required-key loop
        // having already rejected a missing key.
        openapiRequiredFields.add(SERIALIZED_NAME_TITLE);
    }


    /**
     * Checks a parsed JSON tree against this type's shape without building an object, throwing
     * IllegalArgumentException at the first problem found.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // openapiRequiredFields always holds at least title, so a null element always ends in the
        // exception here.
        if (jsonElement == null) {
            if (!CMSPageContentMDTO.openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(MessageFormatter.concat3Builder("The required field(s) ", CMSPageContentMDTO.openapiRequiredFields.toString(), " in CMSPageContentMDTO is not found in the empty JSON string"));
            }
        }

        // A key present with JSON null passes this loop, because get returns a JsonNull rather
        // than null. For {"title": null} the loop passes, and the primitive check that follows
        // then rejects the value.
        for (String requiredField : CMSPageContentMDTO.openapiRequiredFields) {
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(MessageFormatter.concat4("The required field `", requiredField, "` is not found in the JSON string: ", jsonElement.toString()));
            }
        }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Any JSON primitive passes, so a number or boolean title such as 5 is accepted; only
        // objects, arrays and JSON null fail.
        if (!jsonObj.get("title").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `title` to be a primitive type in the JSON string but got `", jsonObj.get("title").toString(), "`"));
        }
        // Optional fields are skipped when absent or JSON null, and fail only when they hold an
        // object or an array.
        if ((jsonObj.get("subtitle") != null && !jsonObj.get("subtitle").isJsonNull()) && !jsonObj.get("subtitle").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `subtitle` to be a primitive type in the JSON string but got `", jsonObj.get("subtitle").toString(), "`"));
        }
        if ((jsonObj.get("promptText") != null && !jsonObj.get("promptText").isJsonNull()) && !jsonObj.get("promptText").isJsonPrimitive()) {
            throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `promptText` to be a primitive type in the JSON string but got `", jsonObj.get("promptText").toString(), "`"));
        }
        if ((jsonObj.get("cmsTopicCells") != null && !jsonObj.get("cmsTopicCells").isJsonNull())) {
            JsonArray jsonArraycmsTopicCells = jsonObj.getAsJsonArray("cmsTopicCells");
            if (jsonArraycmsTopicCells != null) {

                if (!jsonObj.get("cmsTopicCells").isJsonArray()) {
                    throw new IllegalArgumentException(MessageFormatter.concat3Builder("Expected the field `cmsTopicCells` to be an array in the JSON string but got `", jsonObj.get("cmsTopicCells").toString(), "`"));
                }

                // Each array item is validated as a topic cell, and a cell can itself hold a page,
                // so validation recurses as deep as the JSON nests pages inside cells.
                for (int i = 0; i < jsonArraycmsTopicCells.size(); i++) {
                    CMSTopicCellMDTO.validateJsonElement(jsonArraycmsTopicCells.get(i));
                }
            }
        }

        // The footer is handed to CMSPageFooterMDTO, which throws its own IllegalArgumentException
        // unless both its title and action keys are present and primitive.
        if ((jsonObj.get("cmsPageFooter") != null && !jsonObj.get("cmsPageFooter").isJsonNull())) {
            CMSPageFooterMDTO.validateJsonElement(jsonObj.get("cmsPageFooter"));
        }

    }


    /**
     * When registered with Gson, this factory supplies the custom adapter for this class and its
     * subclasses and leaves every other type alone.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson this factory does not handle the type, so Gson moves on to
            // its next factory.
            if (!CMSPageContentMDTO.class.isAssignableFrom(type.getRawType())) {
                return null;
            }

            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory during the lookup, so the wrapped adapter is
            // the next one Gson would have used and the lookup cannot loop back here.
            final TypeAdapter<CMSPageContentMDTO> thisAdapter = gson.getDelegateAdapter(this, TypeToken.get(CMSPageContentMDTO.class));

            // nullSafe makes the returned adapter write and read JSON null itself, so the wrapped
            // adapter never receives a null value.
            return (TypeAdapter<T>) new CMSPageContentMDTOAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }


    /**
     * Parses with the shared Gson instance from JSON.getGson(), so the result depends on whichever
     * adapters that instance has registered.
     */
    public static CMSPageContentMDTO fromJson(String jsonString) throws IOException {
        return JSON.getGson().fromJson(jsonString, CMSPageContentMDTO.class);
    }


    public String toJson() {
        return JSON.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the fields in a fixed order, and the Parcel constructor must read them back in
     * exactly that order; adding a field means changing both methods.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(subtitle);
        dest.writeValue(promptText);
        dest.writeValue(cmsTopicCells);
        dest.writeValue(cmsPageFooter);
    }

    public static final Parcelable.Creator<CMSPageContentMDTO> CREATOR = new FirstDtoParcelCreator(4);

    /**
     * Reads the values back in the order writeToParcel wrote them. The strings need no class
     * loader, while the list and the footer use their DTO class loaders so nested Parcelables can
     * be resolved.
     */
    public CMSPageContentMDTO(Parcel in) {
        this.title = (String) in.readValue(null);
        this.subtitle = (String) in.readValue(null);
        this.promptText = (String) in.readValue(null);
        // The unchecked cast relies on the parcel holding a list of topic cells; the element type
        // is not verified when the list is read.
        this.cmsTopicCells = (List<CMSTopicCellMDTO>) in.readValue(CMSTopicCellMDTO.class.getClassLoader());
        this.cmsPageFooter = (CMSPageFooterMDTO) in.readValue(CMSPageFooterMDTO.class.getClassLoader());
    }
}

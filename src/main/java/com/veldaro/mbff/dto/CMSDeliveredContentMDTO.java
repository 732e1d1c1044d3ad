/*
 * Holds seven text fields, a list of buttons, a list of reference strings and an image, and moves
 * them between JSON, Java code and Android parcels. Gson reads and writes it through the instance
 * returned by JSON.getGson(), and CustomTypeAdapterFactory puts a CMSDeliveredContentMDTOAdapter
 * in front of Gson's default handling for this type. validateJsonElement checks a raw JSON tree
 * against the name sets built in the static blocks, and hands buttons and the image to their own
 * DTO validators. writeToParcel and the Parcel constructor must keep the same ten-field order.
 * Fluent methods return the same instance, so calls can be chained.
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

import app.binding.StringHelpers;
import collections.AppUtils;
import lorrirex.FirstDtoParcelCreator;

import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class CMSDeliveredContentMDTO implements Parcelable {
    public static final String SERIALIZED_NAME_TITLE = "title";
    @SerializedName(SERIALIZED_NAME_TITLE)
    private String title;

    public static final String SERIALIZED_NAME_SUBTITLE = "subtitle";
    @SerializedName(SERIALIZED_NAME_SUBTITLE)
    private String subtitle;

    public static final String SERIALIZED_NAME_PROMPT_TEXT = "promptText";
    @SerializedName(SERIALIZED_NAME_PROMPT_TEXT)
    private String promptText;

    public static final String SERIALIZED_NAME_PARAGRAPH_TITLE = "paragraphTitle";
    @SerializedName(SERIALIZED_NAME_PARAGRAPH_TITLE)
    private String paragraphTitle;

    public static final String SERIALIZED_NAME_PARAGRAPH_TEXT = "paragraphText";
    @SerializedName(SERIALIZED_NAME_PARAGRAPH_TEXT)
    private String paragraphText;

    public static final String SERIALIZED_NAME_BUTTONS = "buttons";
    @SerializedName(SERIALIZED_NAME_BUTTONS)
    private List<ButtonComponentMDTO> buttons = null;

    public static final String SERIALIZED_NAME_TOPICS_PROMPT_TEXT = "topicsPromptText";
    @SerializedName(SERIALIZED_NAME_TOPICS_PROMPT_TEXT)
    private String topicsPromptText;

    public static final String SERIALIZED_NAME_CMS_DELIVERED_CONTENT_REFERENCES = "cmsDeliveredContentReferences";
    @SerializedName(SERIALIZED_NAME_CMS_DELIVERED_CONTENT_REFERENCES)
    private List<String> cmsDeliveredContentReferences = null;

    public static final String SERIALIZED_NAME_IMAGE = "image";
    @SerializedName(SERIALIZED_NAME_IMAGE)
    private ImageMDTO image;

    public static final String SERIALIZED_NAME_REFERENCE_U_I_D = "referenceUID";
    /**
     * Left out of openapiFields and added only in the required-field set below, which is the only
     * set validateJsonElement enforces as present.
     */
    @SerializedName(SERIALIZED_NAME_REFERENCE_U_I_D)
    private String referenceUID;

    /**
     * Create a {@code HashSet<String>} to store specified fields of the DTO
     */
    public static HashSet<String> openapiFields;
    /**
     * Fields of the DTO, used to validate the received JSON
     */
    static {
        // Nine names, every serialized field except referenceUID.
        openapiFields = new HashSet<>();
        openapiFields.add("title");
        openapiFields.add("subtitle");
        openapiFields.add("promptText");
        openapiFields.add("paragraphTitle");
        openapiFields.add("paragraphText");
        openapiFields.add("buttons");
        openapiFields.add("topicsPromptText");
        openapiFields.add("cmsDeliveredContentReferences");
        openapiFields.add("image");
    }
    /**
     * Required fields of the DTO
     */
    public static HashSet<String> openapiRequiredFields;
    static {
        // Built by AppUtils.addAndNewSet from openapiFields and the name referenceUID;
        // validateJsonElement demands that each name in the resulting set be present as a key.
        openapiRequiredFields = AppUtils.addAndNewSet(openapiFields, "referenceUID");
    }

    public CMSDeliveredContentMDTO() {
    }

    /**
     * Convert the received JSON string to CMSDeliveredContentMDTO object
     */
    public static CMSDeliveredContentMDTO fromJson(String jsonString) throws IOException {
        // Uses the same shared Gson instance as toJson; validateJsonElement is not called directly
        // here.
        return JSON.getGson().fromJson(jsonString, CMSDeliveredContentMDTO.class);
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A missing field prints as the text null, so toString lists every field.
        if (o == null) {
            return "null";
        }
        // Indents continuation lines of nested objects, e.g. "a\nb" becomes "a\n    b", so they
        // sit under their field label.
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Validates the types of the fields in the given JSON element against CMSDeliveredContentMDTO
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        // A null element is rejected with the list of required names while that set is non-empty.
        if (jsonElement == null) {
            if (!CMSDeliveredContentMDTO.openapiRequiredFields.isEmpty()) {
                throw new IllegalArgumentException(
                        StringHelpers.concat3Builder("The required field(s) ",
                                CMSDeliveredContentMDTO.openapiRequiredFields.toString(),
                                " in CMSDeliveredContentMDTO is not found in the empty JSON string")
                );
            }
        }

        // Gson's getAsJsonObject throws IllegalStateException when the element is an array or a
        // primitive, so only JSON objects get past this point.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        // Tests key presence only: an explicit JSON null is a JsonNull, not Java null, so
        // {"referenceUID": null} passes here and is then skipped by the type check for that field.
        for (String requiredField : CMSDeliveredContentMDTO.openapiRequiredFields) {
            if (jsonObj.get(requiredField) == null) {
                throw new IllegalArgumentException(StringHelpers.concat3Builder("The required field `",
                        requiredField, "` is not found in the JSON string"));
            }
        }
        // Same pattern for each string field: absent or null is accepted, otherwise the value must
        // be a primitive, so {"title": 42} or {"title": true} also pass, while {"title": {}}
        // throws.
        if ((jsonObj.get("title") != null && !jsonObj.get("title").isJsonNull()) && !jsonObj.get("title").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `title` to be a " +
                    "primitive type in the JSON string but got `", jsonObj.get("title").toString(), "`"));
        }
        if ((jsonObj.get("subtitle") != null && !jsonObj.get("subtitle").isJsonNull()) && !jsonObj.get("subtitle").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `subtitle` to be a " +
                    "primitive type in the JSON string but got `", jsonObj.get("subtitle").toString(), "`"));
        }
        if ((jsonObj.get("promptText") != null && !jsonObj.get("promptText").isJsonNull()) && !jsonObj.get("promptText").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `promptText` to be a " +
                    "primitive type in the JSON string but got `", jsonObj.get("promptText").toString(), "`"));
        }
        if ((jsonObj.get("paragraphTitle") != null && !jsonObj.get("paragraphTitle").isJsonNull()) && !jsonObj.get("paragraphTitle").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `paragraphTitle` to be a " +
                    "primitive type in the JSON string but got `", jsonObj.get("paragraphTitle").toString(), "`"));
        }
        if ((jsonObj.get("paragraphText") != null && !jsonObj.get("paragraphText").isJsonNull()) && !jsonObj.get("paragraphText").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `paragraphText` to be a " +
                    "primitive type in the JSON string but got `", jsonObj.get("paragraphText").toString(), "`"));
        }
        // Null or absent buttons are skipped; otherwise the value is read as an array and each
        // element is checked.
        if ((jsonObj.get("buttons") != null && !jsonObj.get("buttons").isJsonNull())) {
            JsonArray jsonArray = jsonObj.getAsJsonArray("buttons");
            if (jsonArray != null) {

                if (!jsonObj.get("buttons").isJsonArray()) {
                    throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `buttons` to be" +
                            " an array in the JSON string but got `", jsonObj.get("buttons").toString(), "`"));
                }

                // Validate the optional field buttons (JsonArray)
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each button is checked by ButtonComponentMDTO's own rules in index order;
                    // the first invalid element's exception ends validation.
                    ButtonComponentMDTO.validateJsonElement(jsonArray.get(i));
                }
            }
        }
        if ((jsonObj.get("topicsPromptText") != null && !jsonObj.get("topicsPromptText").isJsonNull()) && !jsonObj.get("topicsPromptText").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `topicsPromptText` to be a " +
                    "primitive type in the JSON string but got `", jsonObj.get("topicsPromptText").toString(), "`"));
        }
        // Only the array shape is checked; element types are not, so ["a", 1, {}] passes.
        if ((jsonObj.get("cmsDeliveredContentReferences") != null && !jsonObj.get("cmsDeliveredContentReferences").isJsonNull()) && !jsonObj.get("cmsDeliveredContentReferences").isJsonArray()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `cmsDeliveredContentReferences` to be an array in the JSON string but got " +
                    "`", jsonObj.get("cmsDeliveredContentReferences").toString(), "`"));
        }
        // The image gets no shape check here; ImageMDTO.validateJsonElement decides what a valid
        // image element is.
        if (jsonObj.get("image") != null && !jsonObj.get("image").isJsonNull()) {
            ImageMDTO.validateJsonElement(jsonObj.get("image"));
        }
        // Present as a required key, but this check still lets a JSON null through.
        if ((jsonObj.get("referenceUID") != null && !jsonObj.get("referenceUID").isJsonNull()) && !jsonObj.get("referenceUID").isJsonPrimitive()) {
            throw new IllegalArgumentException(StringHelpers.concat3Builder("Expected the field `referenceUID` to be a " +
                    "primitive type in the JSON string but got `", jsonObj.get("referenceUID").toString(), "`"));
        }
    }


    /**
     * Each fluent method sets one field and returns this, e.g. new
     * CMSDeliveredContentMDTO().title("A").referenceUID("X") builds both fields in one expression.
     */
    public CMSDeliveredContentMDTO title(String title) {
        this.title = title;
        return this;
    }

    /**
     * Title of the CMS page
     * @return title
     **/
    public @Nullable String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public CMSDeliveredContentMDTO subtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * Subtitle of the cms page
     * @return subtitle
     **/
    public @Nullable String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public CMSDeliveredContentMDTO promptText(String promptText) {
        this.promptText = promptText;
        return this;
    }

    /**
     * prompt text of the cms page
     * @return promptText
     **/
    public @Nullable String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }


    public CMSDeliveredContentMDTO paragraphTitle(String paragraphTitle) {
        this.paragraphTitle = paragraphTitle;
        return this;
    }

    /**
     * paragraph title of the cms page
     * @return paragraphTitle
     **/
    public @Nullable String getParagraphTitle() {
        return paragraphTitle;
    }

    public void setParagraphTitle(String paragraphTitle) {
        this.paragraphTitle = paragraphTitle;
    }


    public CMSDeliveredContentMDTO paragraphText(String paragraphText) {
        this.paragraphText = paragraphText;
        return this;
    }

    /**
     * paragraph text of the cms page
     * @return paragraphText
     **/
    public @Nullable String getParagraphText() {
        return paragraphText;
    }

    public void setParagraphText(String paragraphText) {
        this.paragraphText = paragraphText;
    }


    /**
     * Stores the caller's list reference, so later changes to that list show through this object
     * and through addButtonsItem.
     */
    public CMSDeliveredContentMDTO buttons(List<ButtonComponentMDTO> buttons) {
        this.buttons = buttons;
        return this;
    }

    public CMSDeliveredContentMDTO addButtonsItem(ButtonComponentMDTO buttonsItem) {
        // Creates the list on first use, so adding to a fresh object works without calling
        // buttons(...) first.
        if (this.buttons == null) {
            this.buttons = new ArrayList<>();
        }
        this.buttons.add(buttonsItem);
        return this;
    }

    /**
     * List of Buttons inside the cms page
     * @return buttons
     **/
    @Valid
    @Size(max=50) public @Nullable List<ButtonComponentMDTO> getButtons() {
        // The @Size(max=50) and @Valid limits apply only when a Bean Validation validator checks
        // this object; the setters and validateJsonElement do not count elements.
        return buttons;
    }

    public void setButtons(List<ButtonComponentMDTO> buttons) {
        this.buttons = buttons;
    }


    public CMSDeliveredContentMDTO topicsPromptText(String topicsPromptText) {
        this.topicsPromptText = topicsPromptText;
        return this;
    }

    /**
     * topics prompt text of the cms page
     * @return topicsPromptText
     **/
    public @Nullable String getTopicsPromptText() {
        return topicsPromptText;
    }

    public void setTopicsPromptText(String topicsPromptText) {
        this.topicsPromptText = topicsPromptText;
    }


    public CMSDeliveredContentMDTO cmsDeliveredContentReferences(List<String> cmsDeliveredContentReferences) {
        this.cmsDeliveredContentReferences = cmsDeliveredContentReferences;
        return this;
    }

    public CMSDeliveredContentMDTO addCmsDeliveredContentReferencesItem(String cmsDeliveredContentReferencesItem) {
        // Creates the list on first use; duplicates and null items are appended as given.
        if (this.cmsDeliveredContentReferences == null) {
            this.cmsDeliveredContentReferences = new ArrayList<>();
        }
        this.cmsDeliveredContentReferences.add(cmsDeliveredContentReferencesItem);
        return this;
    }

    /**
     * List of Unique IDs of additional delivered content
     * @return cmsDeliveredContentReferences
     **/
    @Size(max=50) public @Nullable List<String> getCmsDeliveredContentReferences() {
        // The @Size(max=50) limit here is likewise enforced only by a Bean Validation validator.
        return cmsDeliveredContentReferences;
    }

    public void setCmsDeliveredContentReferences(List<String> cmsDeliveredContentReferences) {
        this.cmsDeliveredContentReferences = cmsDeliveredContentReferences;
    }

    public CMSDeliveredContentMDTO image(ImageMDTO image) {
        this.image = image;
        return this;
    }

    /**
     * Get image
     * @return image
     **/
    @Valid
    public @Nullable ImageMDTO getImage() {
        return image;
    }

    public void setImage(ImageMDTO image) {
        this.image = image;
    }

    /**
     * Required as a JSON key by validateJsonElement, but this setter and setReferenceUID accept
     * null.
     */
    public CMSDeliveredContentMDTO referenceUID(String referenceUID) {
        this.referenceUID = referenceUID;
        return this;
    }

    /**
     * Unique ID of the cms page
     * @return referenceUID
     **/
    public @Nullable String getReferenceUID() {
        return referenceUID;
    }

    public void setReferenceUID(String referenceUID) {
        this.referenceUID = referenceUID;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CMSDeliveredContentMDTO cmsDeliveredContent = (CMSDeliveredContentMDTO) o;
        // Lists compare element by element in order, so the same buttons in a different order make
        // the objects unequal.
        return Objects.equals(this.title, cmsDeliveredContent.title) &&
                Objects.equals(this.subtitle, cmsDeliveredContent.subtitle) &&
                Objects.equals(this.promptText, cmsDeliveredContent.promptText) &&
                Objects.equals(this.paragraphTitle, cmsDeliveredContent.paragraphTitle) &&
                Objects.equals(this.paragraphText, cmsDeliveredContent.paragraphText) &&
                Objects.equals(this.buttons, cmsDeliveredContent.buttons) &&
                Objects.equals(this.topicsPromptText, cmsDeliveredContent.topicsPromptText) &&
                Objects.equals(this.cmsDeliveredContentReferences, cmsDeliveredContent.cmsDeliveredContentReferences) &&
                Objects.equals(this.image, cmsDeliveredContent.image) &&
                Objects.equals(this.referenceUID, cmsDeliveredContent.referenceUID);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, keeping equal objects on equal hash
        // codes.
        return Objects.hash(title, subtitle, promptText, paragraphTitle, paragraphText, buttons, topicsPromptText, cmsDeliveredContentReferences, image, referenceUID);
    }

    public String toJson() {
        // Output field names come from the @SerializedName constants above.
        return JSON.getGson().toJson(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces a multi-line debug text, one indented label line per field, in field
        // declaration order.
        sb.append("class CMSDeliveredContentMDTO {\n");

        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    subtitle: ").append(toIndentedString(subtitle)).append("\n");
        sb.append("    promptText: ").append(toIndentedString(promptText)).append("\n");
        sb.append("    paragraphTitle: ").append(toIndentedString(paragraphTitle)).append("\n");
        sb.append("    paragraphText: ").append(toIndentedString(paragraphText)).append("\n");
        sb.append("    buttons: ").append(toIndentedString(buttons)).append("\n");
        sb.append("    topicsPromptText: ").append(toIndentedString(topicsPromptText)).append("\n");
        sb.append("    cmsDeliveredContentReferences: ").append(toIndentedString(cmsDeliveredContentReferences)).append("\n");
        sb.append("    image: ").append(toIndentedString(image)).append("\n");
        sb.append("    referenceUID: ");
        // The last field and the closing brace go to StringHelpers.appendAndBuild, which produces
        // the final string.
        return StringHelpers.appendAndBuild(sb, toIndentedString(referenceUID), "\n}");
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value into the wrong field or fails the cast.
     */
    public CMSDeliveredContentMDTO(Parcel in) {
            title = (String) in.readValue(null);
            subtitle = (String) in.readValue(null);
            promptText = (String) in.readValue(null);
            paragraphTitle = (String) in.readValue(null);
            paragraphText = (String) in.readValue(null);
            // The ButtonComponentMDTO class loader lets the parcel rebuild the button objects
            // inside the list; the cast to a typed list is unchecked.
            buttons = (List<ButtonComponentMDTO>) in.readValue(ButtonComponentMDTO.class.getClassLoader());
            topicsPromptText = (String) in.readValue(null);
            // A null loader is used for a plain string list, whose items need no custom class to
            // be rebuilt.
            cmsDeliveredContentReferences = (List<String>) in.readValue(null);
            image = (ImageMDTO) in.readValue((ImageMDTO.class.getClassLoader()));
            referenceUID = (String) in.readValue(null);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags each value with its type, which is why the constructor can read each
            // one back with readValue, nulls included.
            dest.writeValue(title);
            dest.writeValue(subtitle);
            dest.writeValue(promptText);
            dest.writeValue(paragraphTitle);
            dest.writeValue(paragraphText);
            dest.writeValue(buttons);
            dest.writeValue(topicsPromptText);
            dest.writeValue(cmsDeliveredContentReferences);
            dest.writeValue(image);
            dest.writeValue(referenceUID);
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds the object from a parcel.
     */
    public static final Parcelable.Creator<CMSDeliveredContentMDTO> CREATOR = new FirstDtoParcelCreator(3);

    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null makes Gson ask its other factories, so types that are not this DTO or
            // a subclass keep their usual adapters.
            if (!CMSDeliveredContentMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'CMSDeliveredContentMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // getDelegateAdapter skips this factory and returns Gson's next adapter for the class,
            // so the custom adapter can defer to it without Gson handing back this factory's
            // adapter again.
            final TypeAdapter<CMSDeliveredContentMDTO> thisAdapter
                            = gson.getDelegateAdapter(this, TypeToken.get(CMSDeliveredContentMDTO.class));

            // nullSafe wraps the adapter so a JSON null reads as a null object and a null object
            // writes as JSON null without reaching CMSDeliveredContentMDTOAdapter.
            return (TypeAdapter<T>) new CMSDeliveredContentMDTOAdapter(thisAdapter, elementAdapter)
                    .nullSafe();
        }
    }
}

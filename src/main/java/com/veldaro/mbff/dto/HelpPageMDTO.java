/*
 * Holds a help page as one piece of CMS page content plus an optional map of delivered CMS content
 * keyed by string. It converts that data to and from JSON, Android parcels and debug text. Gson
 * handles JSON through the shared JSON.getGson() instance, and CustomTypeAdapterFactory supplies a
 * wrapper adapter built from the default reflective adapter. validateJsonElement requires the
 * cmsPageContent key, then hands that value to CMSPageContentMDTO.validateJsonElement. Parcel
 * writing and reading use the same two-field order, with no superclass part.
 */
package com.veldaro.mbff.dto;

import android.os.Parcel;
import android.os.Parcelable;

import collections.CollectionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.invoker.JSON;
import lorrirex.DtoParcelCreator;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class HelpPageMDTO implements Parcelable
{
    public static final String SERIALIZED_NAME_CMS_PAGE_CONTENT = "cmsPageContent";
    @SerializedName( SERIALIZED_NAME_CMS_PAGE_CONTENT )
    private CMSPageContentMDTO cmsPageContent;

    public static final String SERIALIZED_NAME_CMS_DELIVERED_CONTENT_REFERENCES = "cmsDeliveredContentReferences";
    @SerializedName( SERIALIZED_NAME_CMS_DELIVERED_CONTENT_REFERENCES )
    private Map<String, CMSDeliveredContentMDTO> cmsDeliveredContentReferences;

    public HelpPageMDTO()
    { }

    /**
     * Parses through the shared Gson instance, so the adapters registered there, including this
     * class's factory, apply.
     */
    public static HelpPageMDTO fromJson(String jsonString) throws IOException { return JSON.getGson().fromJson(jsonString, HelpPageMDTO.class); }

    /**
     * Indents each continuation line by four spaces so nested multi-line output stays under its
     * label; null is shown as "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Stores the caller's map reference as is; later changes to that map show through this object.
     */
    public HelpPageMDTO cmsDeliveredContentReferences(Map<String, CMSDeliveredContentMDTO> cmsDeliveredContentReferences)
    {
        this.cmsDeliveredContentReferences = cmsDeliveredContentReferences;
        return this;
    }

    public HelpPageMDTO cmsPageContent(CMSPageContentMDTO cmsPageContent)
    {
        this.cmsPageContent = cmsPageContent;
        return this;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact runtime class, so a subclass instance never compares equal to a plain
        // HelpPageMDTO.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HelpPageMDTO helpPageMDTO = (HelpPageMDTO) o;
        return Objects.equals(this.cmsPageContent, helpPageMDTO.cmsPageContent) &&
                Objects.equals(this.cmsDeliveredContentReferences, helpPageMDTO.cmsDeliveredContentReferences);
    }

    @Nullable
    @Valid
    public Map<String, CMSDeliveredContentMDTO> getCmsDeliveredContentReferences() { return cmsDeliveredContentReferences; }

    /**
     * The non-null annotations state a contract only; a default-constructed instance returns null
     * here until the content is set or parsed.
     */
    @Nonnull
    @NotNull
    @Valid
    public CMSPageContentMDTO getCmsPageContent() { return cmsPageContent; }

    /**
     * Hashes the same two fields that equals compares, keeping the two methods consistent.
     */
    @Override
    public int hashCode() { return Objects.hash(cmsPageContent, cmsDeliveredContentReferences); }

    /**
     * Creates a HashMap on first use. Putting an existing key replaces its earlier value, so the
     * map never holds two entries for one key.
     */
    public HelpPageMDTO putCmsDeliveredContentReferencesItem(String key, CMSDeliveredContentMDTO cmsDeliveredContentReferencesItem)
    {
        if (this.cmsDeliveredContentReferences == null)
            this.cmsDeliveredContentReferences = new HashMap<String, CMSDeliveredContentMDTO>();

        this.cmsDeliveredContentReferences.put(key, cmsDeliveredContentReferencesItem);
        return this;
    }

    public void setCmsDeliveredContentReferences(Map<String, CMSDeliveredContentMDTO> cmsDeliveredContentReferences) { this.cmsDeliveredContentReferences = cmsDeliveredContentReferences; }

    public void setCmsPageContent(CMSPageContentMDTO cmsPageContent) { this.cmsPageContent = cmsPageContent; }

    public String toJson() { return JSON.getGson().toJson(this); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class HelpPageMDTO {\n");
        sb.append("    cmsPageContent: ").append(toIndentedString(cmsPageContent)).append("\n");
        sb.append("    cmsDeliveredContentReferences: ").append(toIndentedString(cmsDeliveredContentReferences)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // cmsPageContent is written before the map; the Parcel constructor relies on this order.
        out.writeValue(cmsPageContent);
        out.writeValue(cmsDeliveredContentReferences);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel;
     * DtoParcelCreator performs the rebuild.
     */
    public static final Creator<HelpPageMDTO> CREATOR = new DtoParcelCreator(3);

    public HelpPageMDTO(Parcel in) {
        // Each read passes the class loader of the stored type so that parcelled CMS objects can
        // be resolved when read back.
        cmsPageContent = (CMSPageContentMDTO) in.readValue(CMSPageContentMDTO.class.getClassLoader());
        cmsDeliveredContentReferences = (Map<String, CMSDeliveredContentMDTO>) in.readValue(CMSDeliveredContentMDTO.class.getClassLoader());
    }

    /**
     * Public, mutable, static sets of JSON key names; only cmsPageContent is in the required set.
     */
    public static HashSet<String> openapiFields;
    public static HashSet<String> openapiRequiredFields;

    static {
        // a set of all properties/fields (JSON key names)
        openapiFields = new HashSet<String>();
        openapiFields.add("cmsPageContent");
        openapiFields.add("cmsDeliveredContentReferences");

        // a set of required properties/fields (JSON key names)
        openapiRequiredFields = new HashSet<String>();
        openapiRequiredFields.add("cmsPageContent");
    }

    /**
     * Returns null for other types so Gson tries its next factory. The delegate adapter skips this
     * factory to avoid recursion. nullSafe turns JSON null into a Java null and back.
     */
    public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!HelpPageMDTO.class.isAssignableFrom(type.getRawType())) {
                return null; // this class only serializes 'HelpPageMDTO' and its subtypes
            }
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            final TypeAdapter<HelpPageMDTO> thisAdapter
                    = gson.getDelegateAdapter(this, TypeToken.get(HelpPageMDTO.class));

            return (TypeAdapter<T>) new HelpPageMDTOTypeAdapter(thisAdapter, elementAdapter).nullSafe();
        }
    }

    /**
     * Checks presence first and then checks the nested content; a non-object element fails when it
     * is read as an object.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
        if (jsonElement == null) {
            if (!HelpPageMDTO.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
                throw new IllegalArgumentException(String.format("The required field(s) %s in HelpPageMDTO is not found in the empty JSON string", HelpPageMDTO.openapiRequiredFields.toString()));
            }
        }

        Set<String> requiredFields = HelpPageMDTO.openapiRequiredFields;

        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredField : requiredFields) {
            // This tests only that the key exists. A key holding JSON null still counts as
            // present, while {"cmsDeliveredContentReferences": {}} throws, naming cmsPageContent.
            if (jsonElement.getAsJsonObject().get(requiredField) == null) {
                throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
            }
        }
        // validate the required field `cmsPageContent`
        CMSPageContentMDTO.validateJsonElement(jsonElement.getAsJsonObject().get("cmsPageContent"));
    }
}

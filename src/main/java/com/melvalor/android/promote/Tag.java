package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * A generic class for representing non-Product Promote Items using a TagType.
 *
 * @see Tag.Type
 *
 */
public class Tag extends Item {

    @NonNull public String tagType;

    /**
     * Construct a Tag Item with a given tagType.
     *
     * @param itemId    ID of the item.
     *
     * @param tagType   Type of tag.  Must be one of the values given in Tag.Type.
     *
     * @see Tag.Type
     */
    public Tag(@NonNull String itemId, @NonNull String tagType) {
        // An invalid type is logged but still stored, so toJSONObject returns null for this tag.
        super(itemId);

        if (isTypeInvalid(tagType)) {
            Logger.log(1000, "Item", new IllegalArgumentException(), "Created Tag with invalid field: tagType must be one of the specified Tag.Type values");
        }

        this.tagType = tagType;
    }

    @Nullable
    public static Tag fromJSONObject(@NonNull JSONObject jsonObject, @NonNull String itemId) {
        // The type is checked before construction, so an unknown or missing type returns null
        // without reaching the constructor's log.
        final String tagType = JSONUtil.getString(jsonObject, "tagType");
        if (isTypeInvalid(tagType)) {
            return null;
        }

        final Tag tag = new Tag(itemId, tagType);
        tag.populateFromJSON(jsonObject);

        return tag;
    }

    /**
     * Null counts as invalid, since fromJSONObject passes in a value read from JSON.
     */
    private static boolean isTypeInvalid(@NonNull String tagType) {
        if (tagType == null) {
            return true;
        }
        // Matching is exact and case-sensitive. Type has source retention and is checked only at
        // build time, so this switch is the run-time check. A value added to Type without a case
        // here is rejected.
        switch (tagType) {
            case Type.ItemClass:
            case Type.Size:
            case Type.Brand:
            case Type.Style:
            case Type.Keyword:
            case Type.ContentClass:
            case Type.Author:
            case Type.Gender:
                return false;
            default:
                return true;
        }
    }

    @Override
    public String getItemType() {
        return "t";
    }

    @Nullable
    @Override
    public JSONObject toJSONObject() {
        // The type is checked before the base class is serialized, so an invalid tag writes
        // nothing.
        if (isTypeInvalid(tagType)) {
            Logger.log(1000, "Item", null, "Dropping Tag before sending to server: tagType is invalid or null");
            return null;
        }

        final JSONObject itemJson = super.toJSONObject();
        if (itemJson == null) {
            return null;
        }

        JSONUtil.put(itemJson, "tagType", tagType);

        return itemJson;
    }

    /**
     * This annotation defines what String values can be used for a Tag Type to represent different tag types.
     *
     * A Type tracks a "type" of tag. Use one of the tag types below as the Type.
     */
    @StringDef({
            Type.ItemClass,
            Type.Size,
            Type.Brand,
            Type.Style,
            Type.Keyword,
            Type.ContentClass,
            Type.Author,
            Type.Gender,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String ItemClass = "ItemClass";
        String Size = "Size";
        String Brand = "Brand";
        String Style = "Style";
        String Keyword = "Keyword";
        String ContentClass = "ContentClass";
        String Author = "Author";
        String Gender = "Gender";
    }
}

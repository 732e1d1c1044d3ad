/*
 * Captures a snapshot of one Android view's identity, geometry and, for text views, its text
 * styling, and renders it as JSON in several subsets. The public fields are filled by the
 * constructor, which reads a live View, or later through setters and direct assignment. toJson
 * emits every field, toJsonBasic only the view id and location, toJsonView the identity fields,
 * and toJsonText the text styling. Where text is written, encryptedText takes its place whenever
 * it is set.
 */
package com.soltefen.mobile.event.process;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.soltefen.mobile.model.json.JsonModel;
import com.soltefen.mobile.utils.InternalApi;
import com.soltefen.mobile.utils.JsonObjectWrapper;
import com.soltefen.mobile.utils.JsonUtils;
import com.soltefen.mobile.utils.ObjectUtils;
import com.soltefen.mobile.view.ViewUtils;

import org.json.JSONObject;

public class ViewElementInfo implements JsonModel {

    /**
     * The three alignment strings that alignmentOf returns and that the alignment field holds.
     */
    public static final String ALIGNMENT_CENTER = "center";
    public static final String ALIGNMENT_RIGHT = "right";
    public static final String ALIGNMENT_LEFT = "left";
    public String text;
    public String encryptedText;
    /**
     * Boxed so an unset value stays null; fromTextView fills it with the view's current packed
     * ARGB text color.
     */
    public @ColorInt Integer color;
    public Integer numberOfLines;
    public Integer size;
    public Rect bounds;
    public String alignment;
    /**
     * setTransformation keeps rendered true exactly when this is non-null; assigning the public
     * field directly leaves rendered unchanged.
     */
    public String transformation;
    public boolean rendered;
    public boolean clickable;
    public String id;
    public String viewId;
    public String accessibilityLabel;
    public String className;
    public String tooltip;
    public String hint;
    public String inputType;
    public String tag;
    @Deprecated
    public String selector;
    /**
     * Set true once fromView or fromTextView has been given a TextView; it is never reset to
     * false.
     */
    public boolean hasTextView;

    public ViewElementInfo() {}

    /**
     * fromView runs first for identity and bounds, then fromTextView adds styling, and the text
     * argument is assigned last so it replaces the text read from the view, even when the argument
     * is null.
     */
    public ViewElementInfo(View v, String text, String selector, String viewId) {
        fromView(v, selector, viewId);
        if(v instanceof TextView) {
            fromTextView((TextView) v);
        }
        this.text = text;
    }

    public ViewElementInfo fromView(View v, String selector, String viewId) {
        this.id = ViewUtils.getViewIDName(v);
        this.selector = selector;
        this.viewId = viewId;
        this.accessibilityLabel = ViewUtils.charSeqToString(v.getContentDescription());
        this.className = v.getClass().getSimpleName();
        this.bounds = ViewUtils.getVisibleBounds(v);
        this.clickable = ViewUtils.isClickable(v);
        // The tag is stored as its toString form, so any tag object becomes a string and a missing
        // tag stays null.
        this.tag = v.getTag() != null ? v.getTag().toString() : null;
        // Input type and hint are read here as well, so a TextView gets them even when
        // fromTextView is not called afterwards.
        if(v instanceof TextView) {
            this.hasTextView = true;
            TextView textView = (TextView) v;
            this.inputType = ViewUtils.getInputTypeName(textView.getInputType());
            this.hint = ViewUtils.charSeqToString(textView.getHint());
        }
        return this;
    }

    /**
     * Overwrites text with the view's current text and refreshes hint and input type; getLineCount
     * returns 0 until the view has a layout, so a view not yet laid out reports zero lines.
     */
    public ViewElementInfo fromTextView(TextView textView) {
        this.tooltip = ViewUtils.charSeqToString(textView.getTooltipText());
        this.text = ViewUtils.charSeqToString(textView.getText());
        this.hint = ViewUtils.charSeqToString(textView.getHint());
        this.inputType = ViewUtils.getInputTypeName(textView.getInputType());
        this.color = textView.getCurrentTextColor();
        this.numberOfLines = textView.getLineCount();
        // TextView reports its size as a float in pixels; rounding keeps an Integer, so 14.6
        // becomes 15 and 14.4 becomes 14.
        this.size = Math.round(textView.getTextSize());
        this.alignment = alignmentOf(textView);
        this.hasTextView = true;
        return this;
    }

    /**
     * Maps the view's text alignment to one of the three strings; start-side, inherited and any
     * other unlisted alignment values fall to left.
     */
    public static String alignmentOf(TextView textView) {
        switch (textView.getTextAlignment()){
            case View.TEXT_ALIGNMENT_GRAVITY:
            {
                // Compares the whole gravity value, vertical bits included, so only the exact
                // constants below match: Gravity.CENTER gives center, while any combination not
                // listed here yields left.
                switch (textView.getGravity()) {
                    case Gravity.CENTER:
                    case Gravity.CENTER_HORIZONTAL:
                        return ALIGNMENT_CENTER;
                    case Gravity.END:
                    case Gravity.RIGHT:
                        return ALIGNMENT_RIGHT;
                    default:
                        return ALIGNMENT_LEFT;
                }
            }
            // Both end alignments count as right, whatever the layout direction.
            case View.TEXT_ALIGNMENT_TEXT_END:
            case View.TEXT_ALIGNMENT_VIEW_END:
                return ALIGNMENT_RIGHT;
            case View.TEXT_ALIGNMENT_CENTER:
                return ALIGNMENT_CENTER;
            default:
                return ALIGNMENT_LEFT;
        }
    }

    public String getTransformation() {
        return transformation;
    }

    public String getAlignment() {
        return alignment;
    }

    /**
     * Unboxes color, so it must only be called once color is set; a null color throws
     * NullPointerException here.
     */
    public int getColor() {
        return color;
    }

    public Rect getBounds() {
        return bounds;
    }

    public Integer getNumberOfLines() {
        return numberOfLines;
    }

    public Integer getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    @InternalApi
    public void setId(String id) {
        this.id = id;
    }

    public boolean isRender() {
        return rendered;
    }

    public boolean isClickable() {
        return clickable;
    }

    public String getViewId() {
        return viewId;
    }

    @InternalApi
    public String getSelector() {
        return selector;
    }

    public boolean isTextView() {
        return hasTextView;
    }

    public ViewElementInfo setTransformation(String transformation) {
        // rendered follows the argument: a non-null transformation sets it true and null clears
        // it.
        rendered = transformation != null;
        this.transformation = transformation;
        return this;
    }

    public void setAccessibilityLabel(String accessibilityLabel) {
        this.accessibilityLabel = accessibilityLabel;
    }

    public void setEncryptedText(String encryptedText) {
        this.encryptedText = encryptedText;
    }

    @InternalApi
    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    @InternalApi
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public JSONObject toJson() {
        JsonObjectWrapper element = new JsonObjectWrapper();
        JsonUtils.put(element, "color", JsonUtils.formatColor(color));
        JsonUtils.put(element, "numberOfLines", numberOfLines);
        JsonUtils.put(element, "size", size);
        // When an encrypted form is present it replaces the plain text under the same key, so the
        // plain text is not written alongside it.
        JsonUtils.put(element, "text", encryptedText != null ? encryptedText : text);
        JsonUtils.put(element, "loc", JsonUtils.rectToJson(bounds));
        JsonUtils.put((JSONObject) element, "alignment", (Object) alignment);
        JsonUtils.put((JSONObject) element, "transformation", (Object) transformation);
        // isRender carries the rendered flag, which reflects whether a transformation was last set
        // through setTransformation.
        JsonUtils.put(element, "isRender", Boolean.valueOf(rendered));
        JsonUtils.put((JSONObject) element, "id", (Object) id);
        JsonUtils.put((JSONObject) element, "viewId", (Object) viewId);
        JsonUtils.put((JSONObject) element, "accLabel", (Object) accessibilityLabel);
        JsonUtils.put((JSONObject) element, "className", (Object) className);
        JsonUtils.put((JSONObject) element, "tooltip", (Object) tooltip);
        JsonUtils.put((JSONObject) element, "hint", (Object) hint);
        // The same hint value is written twice, under both the hint and placeholder keys.
        JsonUtils.put((JSONObject) element, "placeholder", (Object) hint);
        JsonUtils.put((JSONObject) element, "inputType", (Object) inputType);
        JsonUtils.put((JSONObject) element, "tag", (Object) tag);
        JsonUtils.put(element, "isClickable", Boolean.valueOf(clickable));
        return element;
    }

    /**
     * Minimal form holding only viewId and the bounds under loc.
     */
    public JSONObject toJsonBasic() {
        JsonObjectWrapper output = new JsonObjectWrapper();
        JsonUtils.put((JSONObject) output, "viewId", (Object) viewId);
        JsonUtils.put(output, "loc", JsonUtils.rectToJson(bounds));
        return output;
    }

    /**
     * Identity subset of toJson; here the bounds go under rect rather than loc, and no text or
     * styling is written.
     */
    public JSONObject toJsonView() {
        JsonObjectWrapper result = new JsonObjectWrapper();
        JsonUtils.put((JSONObject) result, "id", (Object) id);
        JsonUtils.put((JSONObject) result, "viewId", (Object) viewId);
        JsonUtils.put((JSONObject) result, "accLabel", (Object) accessibilityLabel);
        JsonUtils.put((JSONObject) result, "className", (Object) className);
        JsonUtils.put((JSONObject) result, "tooltip", (Object) tooltip);
        JsonUtils.put((JSONObject) result, "hint", (Object) hint);
        JsonUtils.put((JSONObject) result, "placeholder", (Object) hint);
        JsonUtils.put((JSONObject) result, "inputType", (Object) inputType);
        JsonUtils.put(result, "rect", JsonUtils.rectToJson(bounds));
        JsonUtils.put((JSONObject) result, "tag", (Object) tag);
        return result;
    }

    /**
     * Text-styling subset of toJson, with the same preference for encryptedText over text.
     */
    public JSONObject toJsonText() {
        JsonObjectWrapper result = new JsonObjectWrapper();
        JsonUtils.put(result, "color", JsonUtils.formatColor(color));
        JsonUtils.put(result, "numberOfLines", numberOfLines);
        JsonUtils.put(result, "size", size);
        JsonUtils.put(result, "text", encryptedText != null ? encryptedText : text);
        JsonUtils.put(result, "loc", JsonUtils.rectToJson(bounds));
        JsonUtils.put((JSONObject) result, "alignment", (Object) alignment);
        JsonUtils.put((JSONObject) result, "transformation", (Object) transformation);
        JsonUtils.put(result, "isRender", Boolean.valueOf(rendered));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals a plain ViewElementInfo,
        // and the reverse holds too.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ViewElementInfo other = (ViewElementInfo) o;

        // The boolean checks come first and each mismatch returns at once; hasTextView is not
        // compared, so two snapshots differing only in it are equal.
        if (rendered != other.rendered) {
            return false;
        }
        if (clickable != other.clickable) {
            return false;
        }
        if (!ObjectUtils.areEqual(text, other.text)) {
            return false;
        }
        if (!ObjectUtils.areEqual(encryptedText, other.encryptedText)) {
            return false;
        }
        if (!ObjectUtils.areEqual(color, other.color)) {
            return false;
        }
        if (!ObjectUtils.areEqual(numberOfLines, other.numberOfLines)) {
            return false;
        }
        if (!ObjectUtils.areEqual(size, other.size)) {
            return false;
        }
        if (!ObjectUtils.areEqual(bounds, other.bounds)) {
            return false;
        }
        if (!ObjectUtils.areEqual(alignment, other.alignment)) {
            return false;
        }
        if (!ObjectUtils.areEqual(id, other.id)) {
            return false;
        }
        if (!ObjectUtils.areEqual(selector, other.selector)) {
            return false;
        }
        if (!ObjectUtils.areEqual(viewId, other.viewId)) {
            return false;
        }
        if (!ObjectUtils.areEqual(accessibilityLabel, other.accessibilityLabel)) {
            return false;
        }
        if (!ObjectUtils.areEqual(className, other.className)) {
            return false;
        }
        if (!ObjectUtils.areEqual(tooltip, other.tooltip)) {
            return false;
        }
        if (!ObjectUtils.areEqual(hint, other.hint)) {
            return false;
        }
        if (!ObjectUtils.areEqual(inputType, other.inputType)) {
            return false;
        }
        if (!ObjectUtils.areEqual(tag, other.tag)) {
            return false;
        }
        return ObjectUtils.areEqual(transformation, other.transformation);
    }

    @Override
    public int hashCode() {
        // Combines the same fields equals compares, each null counted as 0 and each boolean as 1
        // or 0, multiplying by 31 before every addition so field order changes the result.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (encryptedText != null ? encryptedText.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (numberOfLines != null ? numberOfLines.hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        result = 31 * result + (bounds != null ? bounds.hashCode() : 0);
        result = 31 * result + (alignment != null ? alignment.hashCode() : 0);
        result = 31 * result + (transformation != null ? transformation.hashCode() : 0);
        result = 31 * result + (rendered ? 1 : 0);
        result = 31 * result + (clickable ? 1 : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (selector != null ? selector.hashCode() : 0);
        result = 31 * result + (viewId != null ? viewId.hashCode() : 0);
        result = 31 * result + (accessibilityLabel != null ? accessibilityLabel.hashCode() : 0);
        result = 31 * result + (className != null ? className.hashCode() : 0);
        result = 31 * result + (tooltip != null ? tooltip.hashCode() : 0);
        result = 31 * result + (hint != null ? hint.hashCode() : 0);
        result = 31 * result + (inputType != null ? inputType.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Text, ids and labels are appended as they are, while the optional styling fields pass
        // through JsonUtils.toLogString first.
        builder.append("ViewElementInfo{")
                .append("text='").append(text).append('\'')
                .append(", encryptedText='").append(JsonUtils.toLogString(encryptedText)).append('\'')
                .append(", color=").append(JsonUtils.toLogString(color))
                .append(", numberOfLines=").append(JsonUtils.toLogString(numberOfLines))
                .append(", size=").append(JsonUtils.toLogString(size))
                .append(", loc=").append(JsonUtils.toLogString(bounds))
                .append(", alignment='").append(JsonUtils.toLogString(alignment)).append('\'')
                .append(", transformation='").append(JsonUtils.toLogString(transformation)).append('\'')
                .append(", id='").append(id).append('\'')
                .append(", selector='").append(selector).append('\'')
                .append(", viewId='").append(viewId).append('\'')
                .append(", accLabel='").append(accessibilityLabel).append('\'')
                .append(", className='").append(className).append('\'')
                .append(", hint='").append(tooltip).append('\'')
                .append(", placeholder='").append(hint).append('\'')
                .append(", inputType='").append(inputType).append('\'')
                .append(", tag='").append(tag).append('\'')
                .append(", isClickable='").append(clickable).append('\'')
                .append('}');
        return builder.toString();
    }
}

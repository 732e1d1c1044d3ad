/*
 * Records a view's text and screen rectangle at one moment, together with its visibility flags and
 * hash code. capture reads text and bounds through ViewUtils. Only when the text is non-empty and
 * isEncryptable holds does it build a ViewElementInfo transformed by the flag group. Snapshots
 * compare by bounds and text alone.
 */
package com.soltefen.mobile.event.process.handlers;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.event.process.ViewElementInfo;
import com.soltefen.mobile.utils.Sensitive;
import com.soltefen.mobile.view.ViewUtils;

public class ViewSnapshot {
    final public Rect bounds;
    final public String text;
    final public ViewElementInfo textTarget;
    final public VisibilityFlags flags;
    final public int viewHash;

    public ViewSnapshot(Rect bounds, String text, VisibilityFlags flags, ViewElementInfo target, int viewHash) {
        this.bounds = bounds;
        this.text = text;
        this.flags = flags;
        this.textTarget = target;
        this.viewHash = viewHash;
    }

    public static ViewSnapshot capture(View view, VisibilityFlags flags,
                                boolean visibleOnly,
                                boolean isContentScalingEnabled) {
        String text = ViewUtils.getTextField(view);
        // visibleOnly selects the clipped visible rectangle; otherwise global bounds are used,
        // passing the content-scaling setting through.
        Rect bounds = visibleOnly ? ViewUtils.getVisibleBounds(view) : ViewUtils.getGlobalBounds(view, isContentScalingEnabled);

        ViewElementInfo target;
        if (TextUtils.isEmpty(text) || !isEncryptable(flags, view)) {
            target = null;
        } else {
            // Casts to TextView, so any view reaching this branch with non-empty text must be a
            // TextView or the cast throws.
            target = new ViewElementInfo((TextView) view, text, null, null).setTransformation(flags.getGroup());
        }
         return new ViewSnapshot(bounds, text, flags, target, view.hashCode());
    }


    public Rect getBounds() {
        return bounds;
    }

    public Rect getMaskedBounds() {
        // bounds are withheld for text that must be encrypted
        return getFlags().shouldEncrypt() && !TextUtils.isEmpty(getText()) ? null : getBounds();
    }

    public String getText() {
        return text;
    }

    public ViewElementInfo getTextTarget() {
        return textTarget;
    }

    @Override
    public boolean equals(Object v) {
        if ( !(v instanceof ViewSnapshot) ) {
            return false;
        }

        ViewSnapshot other = (ViewSnapshot)v;
        // Flags, target and viewHash are ignored, so snapshots of two different views with equal
        // bounds and text compare equal.
        return (this.bounds.equals(other.bounds) && TextUtils.equals(this.text, other.text));
    }

    public int getViewHash() {
        return viewHash;
    }

    @Override
    public int hashCode() {
        // Hashes the bounds string concatenated with the text, which agrees with equals because
        // both depend only on those two fields.
        return (this.bounds + this.text).hashCode();
    }

    public VisibilityFlags getFlags() {
        return flags;
    }

    @Sensitive
    public static boolean isEncryptable(VisibilityFlags flags, View view) {
        // False for null flags, for flags that do not require encryption, or for a view that
        // ViewUtils reports as not visible.
        return flags != null && flags.shouldEncrypt() && ViewUtils.isViewVisible(view);
    }

}

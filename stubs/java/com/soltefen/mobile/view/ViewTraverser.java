// Stand-in for the Glassbox session-recording SDK's ViewTraverser (the SDK is not served by any registry):
// walks a view tree depth first and hands each view, with its selectors, to a visitor.
package com.soltefen.mobile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltefen.mobile.event.process.handlers.SelectorAnchor;
import com.soltefen.mobile.event.process.handlers.SelectorBuilderSettings;

import java.util.List;

public class ViewTraverser<T extends View> {

    public enum VisitResult {
        /** Visit the view's children and go on. */
        Continue,
        /** Skip the view's children and go on with its siblings. */
        IgnoreChildren,
        /** End the traversal. */
        Stop
    }

    /** How a traversal treats list containers and labels. */
    public static final class ProcessingConfig {
        /** Visit the rows of list containers (AdapterView and RecyclerView), whose views are recycled. */
        public final boolean recycling;
        /** Let a view's hint and content description serve as anchors of its selector. */
        public final boolean labelPresence;

        public ProcessingConfig(boolean recycling, boolean labelPresence) {
            this.recycling = recycling;
            this.labelPresence = labelPresence;
        }

        public static final class Builder {
            public boolean recycling;
            public boolean labelPresence;

            public ProcessingConfig build() {
                return new ProcessingConfig(recycling, labelPresence);
            }
        }
    }

    /** Visits each view with its relative selector (from its anchors) and its absolute one (class names and indexes from the root). */
    public abstract static class SelectorVisitor {
        public abstract ProcessingConfig getProcessingConfig();

        public abstract SelectorBuilderSettings getSelectorSettings();

        public abstract VisitResult visitView(String relativeSelector, String absoluteSelector, View view, int depth);
    }

    public void traverse(T root, SelectorVisitor visitor) {
        if (root != null) {
            visit(root, "", "", 0, visitor);
        }
    }

    /** @return false when the visitor stopped the traversal. */
    public final boolean visit(View view, String parentRelative, String parentAbsolute, int index,
                               SelectorVisitor visitor) {
        String absolute = parentAbsolute + "/" + view.getClass().getSimpleName() + "[" + index + "]";
        String relative = parentRelative + "/" + anchorOf(view, visitor);
        int depth = absolute.length() - absolute.replace("/", "").length() - 1;
        VisitResult result = visitor.visitView(relative, absolute, view, depth);
        if (result == VisitResult.Stop) {
            return false;
        }
        if (result == VisitResult.IgnoreChildren || !(view instanceof ViewGroup)) {
            return true;
        }
        if (!visitor.getProcessingConfig().recycling && isRecycling(view)) {
            return true;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child != null && !visit(child, relative, absolute, i, visitor)) {
                return false;
            }
        }
        return true;
    }

    /** The first anchor of the settings' priority that the view has; the class name when it has none. */
    public static String anchorOf(View view, SelectorVisitor visitor) {
        List<String> anchors = visitor.getSelectorSettings().getAnchors();
        boolean labels = visitor.getProcessingConfig().labelPresence;
        for (String anchor : anchors) {
            String value = null;
            if (SelectorAnchor.ID.equals(anchor)) {
                value = ViewUtils.getViewIDName(view);
            } else if (labels && SelectorAnchor.HINT.equals(anchor) && view instanceof TextView) {
                value = ViewUtils.charSeqToString(((TextView) view).getHint());
            } else if (labels && SelectorAnchor.CONTENT_DESCRIPTION.equals(anchor)) {
                value = ViewUtils.charSeqToString(view.getContentDescription());
            }
            if (value != null && !value.isEmpty()) {
                return anchor + "=" + value;
            }
        }
        return SelectorAnchor.CLASS_NAME + "=" + view.getClass().getSimpleName();
    }

    public static boolean isRecycling(View view) {
        return view instanceof AdapterView || view.getClass().getName().endsWith("RecyclerView");
    }
}

/*
 * Immutable record of one attribute name and value, plus a depth and an exact-match flag. The four
 * constants name the attribute kinds that SelectorBuilderSettings uses as its default anchor
 * priority order.
 */
package com.soltefen.mobile.event.process.handlers;

public class SelectorAnchor {
    public static final String ID = "id";
    public static final String HINT = "hint";
    public static final String CONTENT_DESCRIPTION = "content_description";
    public static final String CLASS_NAME = "class_name";

    public final String attribute;
    public final String value;
    public final int depth;
    public final boolean exact;

    /**
     * Stores the arguments as given without checks, so attribute is not limited to the four
     * constants.
     */
    public SelectorAnchor(String attribute, String value, int depth, boolean exact) {
        this.attribute = attribute;
        this.value = value;
        this.depth = depth;
        this.exact = exact;
    }

    public int getDepth() {
        return depth;
    }

    public String getValue() {
        return value;
    }

    public String getAttribute() {
        return attribute;
    }

    public boolean getExact () {
        return exact;
    }
}

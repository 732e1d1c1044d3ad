// Stand-in for a helper of the Melvalor SDK (no registry serves the SDK), written from its callers in the tree: string checks and clean-up.
package com.melvalor.android.internal.util;

import android.graphics.Color;

public final class StringUtil {
    /** Longest value an attribute or text field keeps; longer ones are cut. */
    private static final int MAX_LENGTH = 256;

    private StringUtil() {
    }

    /** A string (or a view's text) with something other than white space in it. */
    public static boolean isValid(CharSequence s) {
        return s != null && !s.toString().trim().isEmpty();
    }

    /** The trimmed value, or null when nothing is left; the name only labels the log entry. */
    public static String trimString(String name, String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            Logger.log(3000, "Melvalor", null, "Empty value for ", name);
            return null;
        }
        return trimmed;
    }

    /** The value cut to the longest length kept, with a log entry when it is cut. */
    public static String truncate(String name, String value) {
        if (value == null || value.length() <= MAX_LENGTH) {
            return value;
        }
        Logger.log(2000, "Melvalor", null, "Truncating value of ", name);
        return value.substring(0, MAX_LENGTH);
    }

    /** The colour a "#RRGGBB" or "#AARRGGBB" string names, or null when it names none. */
    public static Integer colorFromHexString(String hex) {
        if (!isValid(hex)) {
            return null;
        }
        try {
            return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean onlyAlphaNumericCharsInString(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isLetterOrDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

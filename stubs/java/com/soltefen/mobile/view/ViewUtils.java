// Stand-in for the Glassbox session-recording SDK's ViewUtils (the SDK is not served by any registry):
// reads the identity, text, bounds and state of a view for the SDK's recording.
package com.soltefen.mobile.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.TextView;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static String charSeqToString(CharSequence value) {
        return value == null ? null : value.toString();
    }

    /** The entry name of the view's id resource, or null for a view without a named id. */
    public static String getViewIDName(View view) {
        int id = view.getId();
        if (id == View.NO_ID || view.getResources() == null) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The part of the view that shows on screen, in screen coordinates; empty when none shows. */
    public static Rect getVisibleBounds(View view) {
        Rect bounds = new Rect();
        if (!view.getGlobalVisibleRect(bounds)) {
            bounds.setEmpty();
        }
        return bounds;
    }

    /** The whole view in window coordinates, scaled by its own scale when content scaling is on. */
    public static Rect getGlobalBounds(View view, boolean isContentScalingEnabled) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int width = view.getWidth();
        int height = view.getHeight();
        if (isContentScalingEnabled) {
            width = Math.round(width * view.getScaleX());
            height = Math.round(height * view.getScaleY());
        }
        return new Rect(location[0], location[1], location[0] + width, location[1] + height);
    }

    public static boolean isClickable(View view) {
        return view.isClickable() || view.isLongClickable() || view.hasOnClickListeners();
    }

    /** Visible itself, whatever its parents are. */
    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Shown on screen: visible itself and in all its parents, not fully transparent. */
    public static boolean isViewVisible(View view) {
        return view != null && view.isShown() && view.getAlpha() > 0f;
    }

    /** The text that a TextView shows; null for other views. */
    public static String getTextField(View view) {
        return view instanceof TextView ? charSeqToString(((TextView) view).getText()) : null;
    }

    public static ViewGroup getParentViewGroup(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof ViewGroup ? (ViewGroup) parent : null;
    }

    /** A name for the class and variation of an input type, such as "text", "password" or "number". */
    public static String getInputTypeName(int inputType) {
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:
                switch (variation) {
                    case InputType.TYPE_TEXT_VARIATION_PASSWORD:
                    case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                    case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                        return "password";
                    case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
                    case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
                        return "email";
                    case InputType.TYPE_TEXT_VARIATION_URI:
                        return "uri";
                    case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
                        return "name";
                    case InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS:
                        return "address";
                    default:
                        return "text";
                }
            case InputType.TYPE_CLASS_NUMBER:
                return variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD ? "numberPassword" : "number";
            case InputType.TYPE_CLASS_PHONE:
                return "phone";
            case InputType.TYPE_CLASS_DATETIME:
                return "datetime";
            default:
                return "none";
        }
    }

    /** The window's decor view if it has been made; null otherwise. */
    public static View getRootView(Window window) {
        return window == null ? null : window.peekDecorView();
    }
}

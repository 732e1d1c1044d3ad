/*
 * Debug helpers that add white-titled menu entries, read raw resources into strings, and answer
 * build-flavor checks; every flavor check compares against getBuildFlavor, which is fixed to the
 * production flavor here.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;

import androidx.annotation.RawRes;

import java.io.InputStream;

public class DebugUtil {

    public static final String BUILD_FLAVOR_QA = "qatest";
    public static final String BUILD_FLAVOR_DEV = "dev";
    public static final String BUILD_FLAVOR_STAGE = "stage";
    public static final String BUILD_FLAVOR_PROD = "prod";

    public static void addMenuItemForTitle(View view, Menu menu, String title) {
        SpannableString s = new SpannableString(title);
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
        // The new item's id is the view's id; the span colors the whole title white.
        menu.add(Menu.NONE, view.getId(), Menu.NONE, s);
    }

    /**
     * The buffer is sized from available() and decoded with the platform default charset; any
     * exception, including a missing resource, gives null.
     */
    public static String getStringFromRaw(Context context, @RawRes int value) {
        // open the file for reading
        try (InputStream instream = context.getResources().openRawResource(value)) {

            // byte buffer into a string
            byte buffer[] = new byte[instream.available()];
            instream.read(buffer);
            return new String(buffer);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getBuildFlavor() {
        // Because this returns the production flavor, isDebug and isDev give false and
        // isProduction gives true.
        return BUILD_FLAVOR_PROD;
    }

    public static boolean isDebug() {
        return getBuildFlavor().equals(BUILD_FLAVOR_QA) || isDev();
    }

    public static boolean isDev() {
        return getBuildFlavor().equals(BUILD_FLAVOR_DEV);
    }

    public static boolean isProduction() {
        return getBuildFlavor().equals(BUILD_FLAVOR_PROD);
    }
}

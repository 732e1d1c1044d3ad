// Stand-in for a helper of the Melvalor SDK (no registry serves the SDK), written from its callers in the tree: facts about the device.
package com.melvalor.android.internal.util;

import android.os.Build;

import java.util.TimeZone;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String machine() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String timeZoneString() {
        return TimeZone.getDefault().getID();
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}

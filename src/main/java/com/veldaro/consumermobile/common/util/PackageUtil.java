/*
 * Supplies app version and store details. getVersionNumber reads the installed versionName from
 * the package manager, and goToPlayStore opens this app's store page. sendMessageViaMessagingApp
 * offers a plain-text share chooser, and shouldForceUpdate compares the installed version against
 * a minimum version string. shouldForceUpdate gets its current version from getVersionNumber, so a
 * failed lookup also flows into the comparison. Every member is static, and the class keeps no
 * state.
 */
package com.veldaro.consumermobile.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

public class PackageUtil {
    /**
     * Fixed store id used by both store links and returned by getPackageName; it is not read from
     * the running context.
     */
    private static final String PACKAGE_NAME = "com.ust.sheetzretapp";
    private static final String PLAY_STORE_DESTINATION = "market://details?id=";
    private static final String PLAY_STORE_DESTINATION_FULL = "https://play.google.com/store/apps/details?id=";
    private static final String PERIOD_REGEX = "\\.";
    private static final String SNAPSHOT_VALUE = "SNAPSHOT";
    private static final String SNAPSHOT_VALUE_WITH_DASH = "SNAPSHOT-";

    private static final String TAG = PackageUtil.class.getSimpleName();

    public static String getPackageName() {
        return PACKAGE_NAME;
    }

    public static String getVersionNumber(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Loggable.log(Log.ERROR, TAG, "Unable to get version");
            // Placeholder returned when the app's own package can't be found. shouldForceUpdate
            // splits it into "X", "X", "X", the first part fails to parse, and the result is
            // false.
            return "X.X.X";
        }

        return info.versionName;
    }

    public static void goToPlayStore(Context context) {
        try {
            // The market: scheme is tried first; if no activity can handle it, the https store
            // page is opened instead.
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_DESTINATION + PACKAGE_NAME)));
        } catch (ActivityNotFoundException e) {
            Loggable.logException(TAG, e);
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_DESTINATION_FULL + PACKAGE_NAME)));
        }
    }

    /**
     * Allows the user to choose from apps that can handle the message
     */
    public static void sendMessageViaMessagingApp(Context context, @Nullable String message) throws ActivityNotFoundException {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");

        // An ActivityNotFoundException from this call is passed to the caller, as the signature
        // declares.
        context.startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * Compares dot-separated numeric parts from left to right, and the first unequal part decides.
     * Equal versions give false. Only as many parts as both versions have are compared, so
     * current "1.2" against min "1.2.1" gives false.
     */
    public static boolean shouldForceUpdate(Context context, String minVersion) {
        // parse current version and min version for comparison.
        String currentVersion = getVersionNumber(context);
        // Snapshot builds are normalised before splitting. "SNAPSHOT-1.4.2" loses the prefix to
        // give "1.4.2", and "1.4.SNAPSHOT" has the word replaced by 0 to give "1.4.0". The dashed
        // form is checked first because it also contains the plain word.
        if (currentVersion.contains(SNAPSHOT_VALUE_WITH_DASH)) {
            currentVersion = currentVersion.replace(SNAPSHOT_VALUE_WITH_DASH, "");
        } else if (currentVersion.contains(SNAPSHOT_VALUE)) {
            currentVersion = currentVersion.replace(SNAPSHOT_VALUE, "0");
        }

        String currentVersionCheck[] = currentVersion.split(PERIOD_REGEX);
        String minVersionCheck[] = minVersion.split(PERIOD_REGEX);

        Loggable.log(Log.VERBOSE, TAG, "FORCE min version" + minVersion);
        Loggable.log(Log.VERBOSE, TAG, "FORCE cur version" + currentVersion);

        boolean isForceUpdate = false;

        // Worked example: current "1.5.2" against min "1.6.0" finds part 0 equal, then 5 < 6 sets
        // true and stops. Against min "1.4.9" it stops at 5 > 4 with false. Parts that stay equal
        // leave the initial false.
        for (int i = 0; i < currentVersionCheck.length && i < minVersionCheck.length; i++) {
            try {
                int currentVersionValue = Integer.valueOf(currentVersionCheck[i]);
                int minVersionValue = Integer.valueOf(minVersionCheck[i]);

                Loggable.log(Log.VERBOSE, TAG, "FORCE Comparing Current Value : " + currentVersionValue + " to  Min Value " + minVersionValue);

                if (currentVersionValue < minVersionValue) {
                    isForceUpdate = true;
                    break;
                } else if (currentVersionValue > minVersionValue) {
                    isForceUpdate = false;
                    break;
                }
            } catch (NumberFormatException exception) {
                Loggable.logException(TAG, exception);
                Loggable.log(Log.ERROR, TAG, "Number Format Exception thrown. Current version value is: " + currentVersionCheck[i]);
                Loggable.log(Log.ERROR, TAG, "Number Format Exception thrown. Min version value is: " + minVersionCheck[i]);
                break;
            }
        }

        Loggable.log(Log.VERBOSE, TAG, "FORCE " + isForceUpdate);
        return isForceUpdate;
    }
}

/*
 * Checks and requests Android runtime permissions, opens system settings pages, and decides
 * whether the home screen may prompt again for push or location access. Request methods first ask
 * getPermissionStatus and launch the activity's permission flow only when the result is not
 * GRANTED. Check methods compare ContextCompat's self-check against PERMISSION_GRANTED. Android
 * version checks pick the path: background location needs its own grant from Android 10, and
 * notifications become a runtime permission from Android 13. The home-screen prompt rules read the
 * last prompt time from preferences and compare its age with fixed intervals.
 */
package com.veldaro.consumermobile.common.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.IntDef;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PermissionUtil {
    public static final int REQUEST_LOCATION_PERMISSION = 1;

    /**
     * One day: 24 × 60 × 60 × 1000 = 86,400,000 ms, the base for the intervals below.
     */
    private static final long DAYS_TO_MILLISECONDS = 86400000L;

    /**
     * Three days, 259,200,000 ms.
     */
    public static final long PERMISSION_PROMPT_HALF_INTERVAL = 3L * DAYS_TO_MILLISECONDS;
    public static final long PUSH_PERMISSION_PROMPT_INTERVAL = 7L * DAYS_TO_MILLISECONDS; // 7 days in milliseconds
    public static final long LOCATION_PERMISSION_PROMPT_INTERVAL = 180L * DAYS_TO_MILLISECONDS; // 180 days in milliseconds

    public static final int CAMERA_PERMISSION = 2;
    public static final int WRITE_EXTERNAL_STORAGE = 3;

    /**
     * Values of PermissionStatus, as returned by getPermissionStatus.
     */
    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    public static final int BLOCKED_OR_NEVER_ASKED = 2;

    /*
    * Requests the foreground and background location permissions together.*/
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void requestBackgroundLocationPermission(final BaseActivity activity) {
        activity.launchMultiplePermissionActivity(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION});
    }

    public static void launchAppSettings(BaseActivity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI carrying this app's package name selects which app's details page the
        // settings screen opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void requestPermission(final BaseActivity activity, String permission, int requestId) {
        // Both DENIED and BLOCKED_OR_NEVER_ASKED lead to the permission activity, so a first-time
        // request is not told apart from a blocked one here.
        int state = getPermissionStatus(activity, permission);
        //Don't prompt if already granted
        if (state != GRANTED) {
            activity.launchPermissionActivity(permission);
        }
    }

    public static void requestLocationPermission(BaseActivity activity) {
        requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_LOCATION_PERMISSION);
    }
    public static void requestWriteExternalStoragePermission(BaseActivity activity) {
        requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Checks whether the given permission has been granted.
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkLocationPermission(Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean checkBackgroundLocationPermission(Context context) {
        // Before Android 10 there is no separate background location permission, so the fine
        // location grant is checked instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return checkPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        } else {
            return checkLocationPermission(context);
        }
    }
    /**
     * Checks the location permissions needed for geofencing.
     */
    public static boolean checkGeofencePermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 geofencing needs both the fine and the background grant; before that
            // the fine grant alone decides.
            return checkLocationPermission(context) && checkBackgroundLocationPermission(context);
        } else {
            return checkLocationPermission(context);
        }
    }

    public static boolean checkCameraPermission(Context context) {
        return checkPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean checkPushPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void requestPushPermission(BaseActivity activity) {
        // Below Android 13 notifications have no runtime permission to request, so the app's
        // notification settings page is opened instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            showPushSettings(activity);
        } else {
            requestPermission(activity, Manifest.permission.POST_NOTIFICATIONS, -1);
        }
    }

    public static boolean isLocationServicesAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        // Each provider query is wrapped separately, so an exception from one counts as that
        // provider being off without skipping the other. The result is true if GPS or network
        // location is on.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        return gpsEnabled || networkEnabled;
    }

    public static void showPushSettings(Context context) {
        Intent intent = new Intent();
        // Both the raw package/uid extras and Settings.EXTRA_APP_PACKAGE are passed
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    @IntDef({GRANTED, DENIED, BLOCKED_OR_NEVER_ASKED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionStatus {
    }
    public static int getPermissionStatus(BaseActivity activity, String androidPermissionName) {
        // Not granted with a rationale to show means the user has denied it before. Not granted
        // without a rationale covers both a never-asked permission and a permanently refused one.
        if (ContextCompat.checkSelfPermission(activity, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermissionName)) {
                return DENIED;
            }
            return BLOCKED_OR_NEVER_ASKED;
        }
        return GRANTED;
    }

    public static boolean canPromptPushPermissionOnHomeScreen(BaseActivity activity) {
        long lastTimePushPromptedOnHomeScreen = PreferenceObjectWriter.getLastPushCheckedTime(activity);
        // Worked example: no notification access and a last prompt 8 days ago gives 691,200,000 >
        // 604,800,000, so true. At exactly 7 days the strict comparison gives false.
        return !PermissionUtil.checkPushPermission(activity) &&
                DateUtils.getCurrentTimeMillis() - lastTimePushPromptedOnHomeScreen > PUSH_PERMISSION_PROMPT_INTERVAL;
    }

    // returns true if either foreground or background location permission is not available and enough time has passed since last prompt
    public static boolean canPromptLocationPermissionOnHomeScreen(BaseActivity activity) {
        long lastTimeLocationPromptedOnHomeScreen = PreferenceObjectWriter.getLastHomeLocationCheckedTime(activity);
        // Either missing grant qualifies, but only after more than 180 days (15,552,000,000 ms)
        // have passed since the stored prompt time.
        return (!PermissionUtil.checkLocationPermission(activity) || !PermissionUtil.checkBackgroundLocationPermission(activity)) &&
                DateUtils.getCurrentTimeMillis() - lastTimeLocationPromptedOnHomeScreen > LOCATION_PERMISSION_PROMPT_INTERVAL;
    }
}

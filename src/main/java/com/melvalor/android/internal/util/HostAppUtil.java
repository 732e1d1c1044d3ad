/*
 * Reads facts about the host app through the application context from DependencyManager: package
 * name, install and update times, version code and name, and whether the build is debug or
 * debuggable. It also enables or disables MelvalorActivity. Each getter logs and returns null, or
 * false for the debug check, when the context or package entry is missing. Two results are cached
 * in static fields for the life of the process: BuildConfig.DEBUG, read by reflection under the
 * class lock, and MelvalorActivity's manifest-default state, which is used only in a log line.
 */
package com.melvalor.android.internal.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.melvalor.android.MelvalorActivity;
import com.melvalor.android.internal.DependencyManager;

import java.lang.reflect.Field;

public class HostAppUtil {
    private static final String TAG = "HostAppUtil";
    /**
     * Null until the first getBuildConfigDebug call, then fixed, including a false left by a
     * failed lookup.
     */
    private static Boolean buildConfigDebug = null;
    /**
     * Becomes 1 for enabled, 2 for disabled or unknown once looked up, and is never reset.
     */
    private static String defaultActivityState = null;

    /**
     * Time of first install from PackageInfo; null when there is no context or the package lookup
     * fails.
     */
    @Nullable
    public static Long appInstallDateInMillis() {
        Long installDateMillis = null;
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to get app install date");
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(HostAppUtil.packageName(), 0);
            installDateMillis = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException nnfe) {
            Logger.log(1000, TAG, null, "Unable to get app install date, package not found : ", HostAppUtil.packageName());
        }
        return installDateMillis;
    }

    /**
     * A true BuildConfig.DEBUG wins; otherwise the debuggable flag decides, so a release build
     * marked debuggable also returns true.
     */
    public static boolean appIsDebugBuildOrDebuggable() {
        Application application = DependencyManager.getApplication();
        if (application == null) {
            Logger.log(4000, TAG, null, "Application null, unable to determine app debug/debuggable");
            return false;
        }

        if(getBuildConfigDebug(application)) {
            return true;
        }

        // If not a debug build, check if debuggable in the ApplicationInfo.flags
        ApplicationInfo info = application.getApplicationInfo();
        if (info == null) {
            Logger.log(2000, TAG, null, "Unable to get ApplicationInfo");
            return false;
        }
        return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Same lookup as the install date, but returns lastUpdateTime.
     */
    @Nullable
    public static Long appUpgradedDateInMillis() {
        Long upgradedDateMillis = null;
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to get app upgraded date");
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(HostAppUtil.packageName(), 0);
            upgradedDateMillis = packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException nnfe) {
            Logger.log(1000, TAG, null,
                    "Unable to get app upgraded date, package not found : ", HostAppUtil.packageName());
        }
        return upgradedDateMillis;
    }

    /**
     * Uses the context's own package name and returns the integer versionCode field.
     */
    @Nullable
    public static Integer appVersionCode() {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to get app version code");
            return null;
        }

        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException nnfe) {
            Logger.log(4000, TAG, nnfe, "Unable to get app version code");
            return null;
        }
    }

    /**
     * Falls back to the version code as text when the name is not valid; for example, no
     * versionName and code 42 give "42".
     */
    @Nullable
    public static String appVersionName() {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to get app version name");
            return null;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (StringUtil.isValid(packageInfo.versionName)) {
                return packageInfo.versionName;
            } else {
                return String.valueOf(packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            Logger.log(4000, TAG, nnfe, "Unable to get app version");
            return null;
        }
    }

    /**
     * Loads packageName.BuildConfig; any failure, including ClassNotFoundException, returns null,
     * which the caller treats as not found.
     */
    @Nullable
    private static Class<?> getBuildConfigClassForPackage(String packageName) {
        Class<?> buildConfigClass = null;
        try {
            buildConfigClass = Class.forName(packageName + ".BuildConfig");
        } catch (Exception e) {
            // Not logging, method used below
        }
        return buildConfigClass;
    }

    /**
     * synchronized so concurrent first calls agree on one cached result. Tries the context's
     * package first, then the Application class's package; whatever results, true or false, is
     * stored and returned on later calls without another lookup.
     */
    private static synchronized boolean getBuildConfigDebug(Application application) {
        if (buildConfigDebug != null) {
            return buildConfigDebug;
        }

        // First check the package name from the context.
        Class<?> buildConfigClass = getBuildConfigClassForPackage(HostAppUtil.packageName());

        // If not found, package name of application class may be different than the package name
        // from the context, try that...
        if (buildConfigClass == null) {
            String appPackageName = application.getClass().getPackage().getName();

            // Skip Android and Google packages.
            if (appPackageName != null && !appPackageName.startsWith("android.") && !appPackageName.startsWith("com.google.")) {
                buildConfigClass = getBuildConfigClassForPackage(appPackageName);
            }
        }

        boolean isDebug = false;
        if (buildConfigClass == null) {
            Logger.log(4000, TAG, null, "Unable to find BuildConfig");
        } else {
            try {
                Field field = buildConfigClass.getField("DEBUG");
                Class<?> type = field.getType();
                // A DEBUG field of any other type throws into the catch below, which leaves
                // isDebug false.
                if (type == Boolean.TYPE || type == Boolean.class) {
                    isDebug = field.getBoolean(null);
                } else {
                    throw new Exception("DEBUG unexpected type: " + type);
                }
            } catch (Exception e) {
                Logger.log(4000, TAG, e, "Unable to access BuildConfig/DEBUG");
            }
        }
        buildConfigDebug = isDebug;
        return buildConfigDebug;
    }

    /**
     * GET_DISABLED_COMPONENTS keeps the activity in the list even while it is disabled, and
     * isEnabled reads its manifest-declared state. A missing package or activity caches unknown,
     * which is then kept.
     */
    private static String getDefaultActivityState(PackageManager packageManager) {
        if (defaultActivityState != null) {
            return defaultActivityState;
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(HostAppUtil.packageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_DISABLED_COMPONENTS);
            for (ActivityInfo activityInfo : packageInfo.activities) {
                if (MelvalorActivity.class.getName().equals(activityInfo.name)) {
                    defaultActivityState = activityInfo.isEnabled() ? "1" : "2";
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(4000, TAG, null,"Unable to get default MelvalorActivity state, package not found : ", HostAppUtil.packageName());
        }
        if (defaultActivityState == null) {
            defaultActivityState = "unknown";
        }
        return defaultActivityState;
    }

    @Nullable
    public static String packageName() {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to get app package name");
            return null;
        }
        return context.getPackageName();
    }

    /**
     * newState goes straight to setComponentEnabledSetting, so it must be one of PackageManager's
     * COMPONENT_ENABLED_STATE values. The current and default states are read only for the log
     * line. DONT_KILL_APP keeps the app process running after the change.
     */
    public static void updateManifestComponents(int newState) {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to update manifest components");
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, MelvalorActivity.class);
            int initState = pm.getComponentEnabledSetting(componentName);
            String defaultState = getDefaultActivityState(pm);
            Logger.log(4000, TAG, null, "Updating/refreshing MelvalorActivity state, desired: ", String.valueOf(newState), ", current: ", String.valueOf(initState), ", default: ", defaultState);
            pm.setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP);
        } catch (IllegalArgumentException e) {
            Logger.log(4000, TAG, null, "MelvalorActivity not found. May have been optionally removed by manifest merge.");
        } catch (Exception e) {
            Logger.log(2000, TAG, e, "Unable to update/refresh MelvalorActivity state.");
        }
    }
}

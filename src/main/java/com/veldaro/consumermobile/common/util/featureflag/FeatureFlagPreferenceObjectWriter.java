/*
 * Reads and writes boolean feature flags in the shared preferences returned by the inherited
 * getStaticPreferences and getStaticPreferencesEditor helpers. Each is...Enabled method passes one
 * key constant and a default to getBoolean. getBoolean returns the stored value, or that default
 * when the key has never been written. Every default is true except for the local config toggle
 * and the login/register redesign flag, which default to false. Only the local config toggle has
 * its own setter here; the public putBoolean can store any flag under any key.
 */
package com.veldaro.consumermobile.common.util.featureflag;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public class FeatureFlagPreferenceObjectWriter extends PreferenceObjectWriter {

    /**
     * Each key string is the text actually held in storage. Changing a value here leaves flags
     * saved under the old string unread, and the getter silently falls back to its default.
     */
    public static final String LOCAL_CONFIG_TOGGLE = "com.veldaro.consumermobile.sharedpref.LOCAL_CONFIG_TOGGLE";
    public static final String HOME_REDESIGN_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.HOME_REDESIGN_LOCAL_CONFIG";
    public static final String LOGIN_REGISTER_REDESIGN_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.LOGIN_REGISTER_REDESIGN_LOCAL_CONFIG";
    public static final String GOOGLE_PAY_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.GOOGLE_PAY_LOCAL_CONFIG";
    public static final String EV_EXPERIENCE_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.EV_EXPERIENCE_LOCAL_CONFIG";
    public static final String CHARGE_AND_PAY_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.CHARGE_AND_PAY_LOCAL_CONFIG";
    public static final String CARWASH_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.CARWASH_LOCAL_CONFIG";
    public static final String OFFERS_REDESIGN_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.OFFERS_REDESIGN_LOCAL_CONFIG";
    public static final String SEND_A_GIFT_TEXT_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.SEND_A_GIFT_TEXT_LOCAL_CONFIG";
    public static final String CONTACT_US_FORM_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.CONTACT_US_FORM_LOCAL_CONFIG";
    public static final String HELP_FAQ_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.HELP_FAQ_LOCAL_CONFIG";
    public static final String SEND_GIFT_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.SEND_GIFT_LOCAL_CONFIG";
    /**
     * The stored string ends in SEND_A_GIFT_NEW, without the _LOCAL_CONFIG suffix the constant
     * name suggests. Renaming the constant changes nothing on disk, but editing the string loses
     * saved values.
     */
    public static final String SEND_A_GIFT_NEW_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.SEND_A_GIFT_NEW";
    public static final String RECEIPTS_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.RECEIPTS_LOCAL_CONFIG";
    public static final String SUBSCRIPTIONS_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.SUBSCRIPTIONS_LOCAL_CONFIG";
    public static final String REFUNDS_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.REFUNDS_LOCAL_CONFIG";
    /**
     * The stored string ends in ELVETRO_DRIVE_THROUGH, not in the constant's name, so the same
     * care applies.
     */
    public static final String ELVETRO_DRIVE_THROUGH_LOCAL_CONFIG = "com.veldaro.consumermobile.sharedpref.ELVETRO_DRIVE_THROUGH";
    //region Config
    public static boolean isLocalConfigEnabled(Context ctx) {
        // Defaults to false, so until setLocalConfigValue stores true under LOCAL_CONFIG_TOGGLE
        // the toggle reads as off.
        return getBoolean(ctx, LOCAL_CONFIG_TOGGLE, false);
    }

    public static boolean isHomeRedesignLocalConfigEnabled(Context ctx) {
        // Defaults to true, so a missing key counts as enabled; only an explicit false stored
        // under this key turns the redesign off.
        return getBoolean(ctx, HOME_REDESIGN_LOCAL_CONFIG, true);
    }

    public static boolean isLoginRegisterRedesignConfigEnabled(Context ctx) {
        // Unlike most flags here this defaults to false, so it stays off until true is stored
        // under its key.
        return getBoolean(ctx, LOGIN_REGISTER_REDESIGN_LOCAL_CONFIG, false);
    }

    public static boolean isGooglePayLocalConfigEnabled(Context ctx) {
        return getBoolean(ctx, GOOGLE_PAY_LOCAL_CONFIG, true);
    }

    public static boolean isEVLocalConfigEnabled(Context ctx) {
        return getBoolean(ctx, EV_EXPERIENCE_LOCAL_CONFIG, true);
    }

    public static boolean isChargeAndPayConfigEnabled(Context ctx) {
        return getBoolean(ctx, CHARGE_AND_PAY_LOCAL_CONFIG, true);
    }

    public static boolean isCarWashLocalConfigEnabled(Context ctx) {
        return getBoolean(ctx, CARWASH_LOCAL_CONFIG, true);
    }

    public static boolean isOffersRedesignEnabled(Context ctx) {
        return getBoolean(ctx, OFFERS_REDESIGN_LOCAL_CONFIG, true);
    }

    public static boolean isSendGiftTextLocalConfigEnabled(Context ctx){
        return getBoolean(ctx, SEND_A_GIFT_TEXT_LOCAL_CONFIG, true);
    }

    public static boolean isContactUsFormLocalConfigEnabled(Context ctx) {
        return getBoolean(ctx, CONTACT_US_FORM_LOCAL_CONFIG, true);
    }

    public static boolean isHelpFaqLocalConfigEnabled(Context ctx) {
        return getBoolean(ctx, HELP_FAQ_LOCAL_CONFIG, true);
    }

    public static boolean isSendGiftLocalConfigEnabled(Context ctx) {
        return getBoolean(ctx, SEND_GIFT_LOCAL_CONFIG, true);
    }

    public static boolean isSendGiftNewLocalConfigEnabled(Context ctx) {
        return getBoolean(ctx, SEND_A_GIFT_NEW_LOCAL_CONFIG, true);
    }

    public static boolean isReceiptsLocalConfigEnabled(Context ctx) {
        return getBoolean(ctx, RECEIPTS_LOCAL_CONFIG, true);
    }

    public static boolean isSubscriptionsLocalConfigEnabled(Context ctx) {
        return getBoolean(ctx, SUBSCRIPTIONS_LOCAL_CONFIG, true);
    }

    public static boolean isRefundsLocalConfigEnabled(Context ctx) {
        return getBoolean(ctx, REFUNDS_LOCAL_CONFIG, true);
    }

    public static boolean isElvetroDriveThroughLocalConfigEnabled(Context ctx) {
        return getBoolean(ctx, ELVETRO_DRIVE_THROUGH_LOCAL_CONFIG, true);
    }

    public static void setLocalConfigValue(Context context, boolean value) {
        // Writes through putBoolean and returns nothing, so the caller gets no signal if the write
        // fails.
        putBoolean(context, LOCAL_CONFIG_TOGGLE, value);
    }
    //endregion Config


    public static boolean getBoolean(Context ctx, String uniqueKey, boolean defaultValue) {
        SharedPreferences preferences = getStaticPreferences(ctx);
        // An absent key yields defaultValue. A key that holds a non-boolean value makes
        // SharedPreferences throw ClassCastException instead of falling back.
        return preferences.getBoolean(uniqueKey, defaultValue);
    }

    public static void putBoolean(Context ctx, String uniqueKey, boolean value) {
        SharedPreferences.Editor preferences = getStaticPreferencesEditor(ctx);
        preferences.putBoolean(uniqueKey, value);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure. commit would block and return a success flag instead.
        preferences.apply();
    }
}

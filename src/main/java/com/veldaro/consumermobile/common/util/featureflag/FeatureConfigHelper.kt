/*
 * Decides whether each app feature is on, choosing on every call between booleans stored on the
 * device and Firebase Remote Config. A master local-config switch, read through
 * FeatureFlagPreferenceObjectWriter on each check, picks the source. When it is on, the feature's
 * stored boolean is returned. When it is off, the remote boolean whose key equals the enum name is
 * returned. The set* methods write the stored booleans, and three when-based dispatchers map a
 * FeatureFlags value to the matching getter or setter, so the screen and other callers can work by
 * enum instead of by method.
 */
package com.veldaro.consumermobile.common.util.featureflag

import android.content.Context
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veldaro.consumermobile.common.util.Loggable

/**
 * Holds no instance members; every entry point lives in the companion and is called as
 * FeatureConfigHelper.method.
 */
class FeatureConfigHelper {
    companion object {
        private const val TAG = "FeatureConfigHelper"

        /**
         * Returns the effective value by handing off to the matching is*Enabled method, so the
         * master switch is honoured. Being a when expression, it must name every FeatureFlags
         * entry, and a new entry fails to compile until a branch is added. For
         * WIP_LOGIN_REGISTER_REDESIGN the target reads only the local store, so Remote Config is
         * never consulted for that flag.
         */
        fun getFeatureFlagValue(context: Context, feature: FeatureFlags): Boolean {
            return when (feature) {
                FeatureFlags.CARWASH -> isCarWashEnabled(context)
                FeatureFlags.HELP_FAQ -> isHelpFaqEnabled(context)
                FeatureFlags.GOOGLE_PAY -> isGooglePayEnabled(context)
                FeatureFlags.EV_EXPERIENCE -> isEVExperienceEnabled(context)
                FeatureFlags.CONTACT_US_FORM -> isContactUsFormEnabled(context)
                FeatureFlags.WIP_RECEIPTS -> isReceiptsEnabled(context)
                FeatureFlags.REFUNDS -> isRefundsEnabled(context)
                FeatureFlags.SEND_GIFT -> isSendGiftEnabled(context)
                FeatureFlags.SUBSCRIPTIONS -> isSubscriptionsEnabled(context)
                FeatureFlags.ELVETRO_DRIVE_THROUGH -> isElvetroDriveThroughEnabled(context)
                FeatureFlags.OFFERS_REDESIGN -> isOffersRedesignEnabled(context)
                FeatureFlags.WIP_CHARGE_AND_PAY -> isChargeAndPayEnabled(context)
                FeatureFlags.WIP_LOGIN_REGISTER_REDESIGN -> isLoginRegisterRedesignEnabled(context)
            }
        }

        /**
         * Reads only the stored per-feature value, ignoring both the master switch and Remote
         * Config, so it can disagree with getFeatureFlagValue. Example: master switch off, stored
         * CARWASH false, remote CARWASH true gives false here but true there.
         */
        fun getLocalConfigValue(context: Context, feature: FeatureFlags): Boolean {
            return when (feature) {
                FeatureFlags.CARWASH -> FeatureFlagPreferenceObjectWriter.isCarWashLocalConfigEnabled(context)
                FeatureFlags.HELP_FAQ -> FeatureFlagPreferenceObjectWriter.isHelpFaqLocalConfigEnabled(context)
                FeatureFlags.GOOGLE_PAY -> FeatureFlagPreferenceObjectWriter.isGooglePayLocalConfigEnabled(context)
                FeatureFlags.EV_EXPERIENCE -> FeatureFlagPreferenceObjectWriter.isEVLocalConfigEnabled(context)
                FeatureFlags.CONTACT_US_FORM -> FeatureFlagPreferenceObjectWriter.isContactUsFormLocalConfigEnabled(context)
                FeatureFlags.WIP_RECEIPTS -> FeatureFlagPreferenceObjectWriter.isReceiptsLocalConfigEnabled(context)
                FeatureFlags.REFUNDS -> FeatureFlagPreferenceObjectWriter.isRefundsLocalConfigEnabled(context)
                FeatureFlags.SEND_GIFT -> FeatureFlagPreferenceObjectWriter.isSendGiftLocalConfigEnabled(context)
                FeatureFlags.SUBSCRIPTIONS -> FeatureFlagPreferenceObjectWriter.isSubscriptionsLocalConfigEnabled(context)
                FeatureFlags.ELVETRO_DRIVE_THROUGH -> FeatureFlagPreferenceObjectWriter.isElvetroDriveThroughLocalConfigEnabled(context)
                FeatureFlags.OFFERS_REDESIGN -> FeatureFlagPreferenceObjectWriter.isOffersRedesignEnabled(context)
                FeatureFlags.WIP_CHARGE_AND_PAY -> FeatureFlagPreferenceObjectWriter.isChargeAndPayConfigEnabled(context)
                FeatureFlags.WIP_LOGIN_REGISTER_REDESIGN -> FeatureFlagPreferenceObjectWriter.isLoginRegisterRedesignConfigEnabled(context)
            }
        }


        /**
         * Returns the default-app Remote Config singleton. The is*Enabled methods below call
         * FirebaseRemoteConfig.getInstance() themselves, so swapping the instance returned here
         * does not change what they read.
         */
        fun getRemoteConfigInstance(): FirebaseRemoteConfig {
            return FirebaseRemoteConfig.getInstance()
        }

        /**
         * Each is*Enabled below follows this pattern and re-reads the master switch on every call,
         * so flipping it takes effect at the next check. Example: switch on, stored car-wash value
         * false, remote CARWASH true gives false; with the switch off the same data gives true.
         */
        fun isCarWashEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isCarWashLocalConfigEnabled(context)
            } else {
                // getBoolean returns the last activated remote value, else an in-app default, else
                // false. This class never fetches or activates, so until that happens elsewhere
                // only defaults are seen.
                FirebaseRemoteConfig.getInstance().getBoolean("CARWASH")
            }
        }

        /**
         * The remote key keeps the WIP_ prefix of the enum name, so the Remote Config parameter
         * must be named exactly WIP_CHARGE_AND_PAY.
         */
        fun isChargeAndPayEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isChargeAndPayConfigEnabled(context)
            } else {
                FirebaseRemoteConfig.getInstance().getBoolean("WIP_CHARGE_AND_PAY")
            }
        }

        fun isContactUsFormEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isContactUsFormLocalConfigEnabled(context)
            } else {
                FirebaseRemoteConfig.getInstance().getBoolean("CONTACT_US_FORM")
            }
        }

        fun isElvetroDriveThroughEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isElvetroDriveThroughLocalConfigEnabled(context)
            } else {
                FirebaseRemoteConfig.getInstance().getBoolean("ELVETRO_DRIVE_THROUGH")
            }
        }

        fun isEVExperienceEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isEVLocalConfigEnabled(context)
            } else {
                FirebaseRemoteConfig.getInstance().getBoolean("EV_EXPERIENCE")
            }
        }


        fun isGooglePayEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isGooglePayLocalConfigEnabled(context)
            } else {
                FirebaseRemoteConfig.getInstance().getBoolean("GOOGLE_PAY")
            }
        }

        fun isHelpFaqEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isHelpFaqLocalConfigEnabled(context)
            } else {
                FirebaseRemoteConfig.getInstance().getBoolean("HELP_FAQ")
            }
        }

        /**
         * The master switch: while true, every pattern-following is*Enabled ignores Remote Config.
         * In this class it is written only through setLocalConfig.
         */
        fun isLocalConfigEnabled(context: Context): Boolean {
            return FeatureFlagPreferenceObjectWriter.isLocalConfigEnabled(context)
        }

        /**
         * Unlike the pattern above, this skips both the master switch and Remote Config. Its
         * result changes only through the local store, for example via setLocalConfigValue with
         * WIP_LOGIN_REGISTER_REDESIGN.
         */
        fun isLoginRegisterRedesignEnabled(context: Context): Boolean {
            return FeatureFlagPreferenceObjectWriter.isLoginRegisterRedesignConfigEnabled(context)
        }

        /**
         * Like the login redesign, always reads the local store, which setHomeRedesignLocalConfig
         * writes; it is on until that sets it off.
         */
        fun isHomeRedesignEnabled(context: Context): Boolean {
            return FeatureFlagPreferenceObjectWriter.isHomeRedesignLocalConfigEnabled(context)
        }

        fun isOffersRedesignEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isOffersRedesignEnabled(context)
            } else {
                FirebaseRemoteConfig.getInstance().getBoolean("OFFERS_REDESIGN")
            }
        }

        fun isReceiptsEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isReceiptsLocalConfigEnabled(context)
            } else {
                FirebaseRemoteConfig.getInstance().getBoolean("WIP_RECEIPTS")
            }
        }

        fun isRefundsEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isRefundsLocalConfigEnabled(context)
            } else {
                FirebaseRemoteConfig.getInstance().getBoolean("REFUNDS")
            }
        }

        fun isSendGiftEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isSendGiftLocalConfigEnabled(context)
            } else {
                FirebaseRemoteConfig.getInstance().getBoolean("SEND_GIFT")
            }
        }

        fun isSubscriptionsEnabled(context: Context): Boolean {
            return if (isLocalConfigEnabled(context)) {
                FeatureFlagPreferenceObjectWriter.isSubscriptionsLocalConfigEnabled(context)
            } else {
                FirebaseRemoteConfig.getInstance().getBoolean("SUBSCRIPTIONS")
            }
        }

        /**
         * Logs the master switch and then each flag as resolved by its is*Enabled method, at
         * VERBOSE level. Every line re-reads storage, so calling it right after setLocalConfig
         * shows values from the new source. Home redesign has no FeatureFlags entry and is not
         * logged.
         */
        fun logAllConfigs(context: Context) {
            Loggable.log(Log.VERBOSE, TAG, "Local Config = ${isLocalConfigEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "CARWASH = ${isCarWashEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "HELP_FAQ = ${isHelpFaqEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "GOOGLE_PAY = ${isGooglePayEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "EV_EXPERIENCE = ${isEVExperienceEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "CONTACT_US_FORM = ${isContactUsFormEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "WIP_RECEIPTS = ${isReceiptsEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "REFUNDS = ${isRefundsEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "SEND_GIFT = ${isSendGiftEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "SUBSCRIPTIONS = ${isSubscriptionsEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "ELVETRO_DRIVE_THROUGH = ${isElvetroDriveThroughEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "OFFERS_REDESIGN = ${isOffersRedesignEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "WIP_CHARGE_AND_PAY = ${isChargeAndPayEnabled(context)}")
            Loggable.log(Log.VERBOSE, TAG, "WIP_LOGIN_REGISTER_REDESIGN = ${isLoginRegisterRedesignEnabled(context)}")
        }

        /**
         * Each set* method stores one boolean under a fully qualified preference key. These values
         * affect is*Enabled only while the master switch is on; the login and home redesign
         * getters read the store regardless.
         */
        fun setCarWashLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.CARWASH_LOCAL_CONFIG", enabled)
        }

        fun setChargeAndPayLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.CHARGE_AND_PAY_LOCAL_CONFIG", enabled)
        }

        fun setContactUsLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.CONTACT_US_FORM_LOCAL_CONFIG", enabled)
        }

        /**
         * Unlike the sibling keys, this one has no _LOCAL_CONFIG suffix, so any code that reads it
         * back must use this exact string.
         */
        fun setElvetroDriveThroughLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.ELVETRO_DRIVE_THROUGH", enabled)
        }

        fun setEVLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.EV_EXPERIENCE_LOCAL_CONFIG", enabled)
        }

        fun setGPayLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.GOOGLE_PAY_LOCAL_CONFIG", enabled)
        }

        fun setHelpFaqLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.HELP_FAQ_LOCAL_CONFIG", enabled)
        }

        /**
         * No FeatureFlags entry maps here, so neither setLocalConfigValue nor the
         * LocalConfigActivity list reaches it; callers must invoke it directly.
         */
        fun setHomeRedesignLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.HOME_REDESIGN_LOCAL_CONFIG", enabled)
        }

        /**
         * Writes the master switch through the writer's own setter rather than putBoolean. Its
         * value decides, on each later check, whether stored or remote values are returned.
         */
        fun setLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.setLocalConfigValue(context, enabled)
        }

        /**
         * Routes a FeatureFlags value to its setter and then logs it. The log echoes isEnabled
         * rather than reading storage back. The write changes getFeatureFlagValue only while the
         * master switch is on, except for the login redesign, which always reads the store.
         */
        fun setLocalConfigValue(context: Context, feature: FeatureFlags, isEnabled: Boolean) {
            when (feature) {
                FeatureFlags.CARWASH -> setCarWashLocalConfig(context, isEnabled)
                FeatureFlags.HELP_FAQ -> setHelpFaqLocalConfig(context, isEnabled)
                FeatureFlags.GOOGLE_PAY -> setGPayLocalConfig(context, isEnabled)
                FeatureFlags.EV_EXPERIENCE -> setEVLocalConfig(context, isEnabled)
                FeatureFlags.CONTACT_US_FORM -> setContactUsLocalConfig(context, isEnabled)
                FeatureFlags.WIP_RECEIPTS -> setReceiptsLocalConfig(context, isEnabled)
                FeatureFlags.REFUNDS -> setRefundsLocalConfig(context, isEnabled)
                FeatureFlags.SEND_GIFT -> setSendGiftLocalConfig(context, isEnabled)
                FeatureFlags.SUBSCRIPTIONS -> setSubscriptionsLocalConfig(context, isEnabled)
                FeatureFlags.ELVETRO_DRIVE_THROUGH -> setElvetroDriveThroughLocalConfig(context, isEnabled)
                FeatureFlags.OFFERS_REDESIGN -> setOffersRedesignLocalConfig(context, isEnabled)
                FeatureFlags.WIP_CHARGE_AND_PAY -> setChargeAndPayLocalConfig(context, isEnabled)
                FeatureFlags.WIP_LOGIN_REGISTER_REDESIGN -> setLoginRegisterRedesignLocalConfig(context, isEnabled)
            }

            Loggable.log(Log.VERBOSE, TAG, "${feature.name} = $isEnabled")
        }

        fun setLoginRegisterRedesignLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.LOGIN_REGISTER_REDESIGN_LOCAL_CONFIG", enabled)
        }

        fun setOffersRedesignLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.OFFERS_REDESIGN_LOCAL_CONFIG", enabled)
        }

        fun setReceiptsLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.RECEIPTS_LOCAL_CONFIG", enabled)
        }

        fun setRefundsLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.REFUNDS_LOCAL_CONFIG", enabled)
        }

        fun setSendGiftLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.SEND_GIFT_LOCAL_CONFIG", enabled)
        }

        /**
         * This key and the text key below have no FeatureFlags entry and no reader in this class;
         * only direct callers write them.
         */
        fun setSendGiftNewLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.SEND_A_GIFT_NEW", enabled)
        }

        fun setSendGiftTextLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.SEND_A_GIFT_TEXT_LOCAL_CONFIG", enabled)
        }

        fun setSubscriptionsLocalConfig(context: Context, enabled: Boolean) {
            FeatureFlagPreferenceObjectWriter.putBoolean(context, "com.veldaro.consumermobile.sharedpref.SUBSCRIPTIONS_LOCAL_CONFIG", enabled)
        }

        /**
         * LocalConfigActivity lists flags in this declaration order via entries. The when branches
         * above match by name, not position, so reordering only changes the row order on that
         * screen.
         */
        enum class FeatureFlags {
            CARWASH,
            HELP_FAQ,
            GOOGLE_PAY,
            EV_EXPERIENCE,
            CONTACT_US_FORM,
            REFUNDS,
            SEND_GIFT,
            SUBSCRIPTIONS,
            ELVETRO_DRIVE_THROUGH,
            OFFERS_REDESIGN,
            WIP_RECEIPTS,
            WIP_CHARGE_AND_PAY,
            WIP_LOGIN_REGISTER_REDESIGN,
        }
    }
}

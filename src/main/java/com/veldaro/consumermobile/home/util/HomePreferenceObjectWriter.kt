/*
 * Stores home-screen state through the inherited PreferenceObjectWriter string and boolean
 * accessors, keyed by the fully qualified constants below. On each put, a section object becomes a
 * JSON string via GsonSingleton. On get it is parsed back, and a JsonSyntaxException is logged and
 * turns into a null result instead of propagating. The store-mode session id is kept as decimal
 * text and the user-closed flag as a boolean; HomeScreenHelper reads, sets and resets these two
 * values. Every member lives in the companion object, so callers need no instance but must pass a
 * Context on each call.
 */
package com.veldaro.consumermobile.home.util

import android.content.Context

import com.google.gson.JsonSyntaxException
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.home.data.BottomAreaSection
import com.veldaro.consumermobile.home.data.HeaderSection
import com.veldaro.consumermobile.home.data.InStoreModeScreen
import com.veldaro.consumermobile.home.data.LoyaltyCardInfo
import com.veldaro.consumermobile.home.data.LoyaltySection
import com.veldaro.consumermobile.home.data.MainPromoSection
import com.veldaro.consumermobile.home.data.MoreStuffSection
import com.veldaro.consumermobile.home.data.OrderAlertSection

class HomePreferenceObjectWriter : PreferenceObjectWriter() {
    companion object {
        /**
         * A stored value is found only under the exact key string it was written with, so editing
         * one of these strings leaves data saved under the old string unread.
         */
        const val HOME_HEADER_SECTION = "com.veldaro.consumermobile.home.util.HomePrefereneceObjectWriter.HOME_HEADER_SECTION"
        const val HOME_BOTTOM_AREA_SECTION = "com.veldaro.consumermobile.home.util.HomePrefereneceObjectWriter.HOME_BOTTOM_AREA_SECTION"
        const val HOME_MAIN_PROMO_SECTION = "com.veldaro.consumermobile.home.util.HomePrefereneceObjectWriter.HOME_MAIN_PROMO_SECTION"
        const val HOME_ORDER_ALERT_SECTION = "com.veldaro.consumermobile.home.util.HomePrefereneceObjectWriter.HOME_ORDER_ALERT_SECTION"
        const val HOME_MORE_STUFF_SECTION = "com.veldaro.consumermobile.home.util.HomePrefereneceObjectWriter.HOME_MORE_STUFF_SECTION"
        const val HOME_LOYALTY_SECTION = "com.veldaro.consumermobile.home.util.HomePrefereneceObjectWriter.HOME_LOYALTY_SECTION"
        /**
         * Holds the active store id as text rather than as an int; see getStoreModeSession for the
         * -1 convention used when it is absent.
         */
        const val HOME_STORE_MODE_SESSION = "com.veldaro.consumermobile.home.util.HomePrefereneceObjectWriter.HOME_STORE_MODE_SESSION"
        const val USER_CLOSED_STORE_MODE = "com.veldaro.consumermobile.home.util.HomePrefereneceObjectWriter.USER_CLOSED_STORE_MODE"
        const val IN_STORE_MODE_LOYALTY_CARD_INFO = "com.veldaro.consumermobile.home.util.HomePrefereneceObjectWriter.IN_STORE_MODE_LOYALTY_CARD_INFO"
        /**
         * Despite its suffix, this string differs from the HOME_BOTTOM_AREA_SECTION string, so
         * in-store screen data and the bottom area section never overwrite each other.
         */
        const val IN_STORE_MODE_DATA = "com.veldaro.consumermobile.home.util.HomePrefereneceObjectWriter.BOTTOM_AREA_SECTION"

        /**
         * Reads the JSON written by putHeaderSection, asking for a null default, then parses it;
         * the other section getters below follow the same read, parse and log-on-failure steps
         * with their own key and type.
         */
        fun getHeaderSection(context: Context): HeaderSection? {
            val jsonSection = getString(context, HOME_HEADER_SECTION, null)
            var section: HeaderSection? = null
            // Only JsonSyntaxException is caught, so malformed stored JSON yields null plus a log
            // entry, while any other exception thrown while parsing reaches the caller.
            try {
                section = GsonSingleton.fromJson(jsonSection, HeaderSection::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
            }
            return section
        }

        fun getBottomAreaSection(context: Context): BottomAreaSection? {
            val jsonSection = getString(context, HOME_BOTTOM_AREA_SECTION, null)
            var section: BottomAreaSection? = null
            try {
                section = GsonSingleton.fromJson(jsonSection, BottomAreaSection::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
            }
            return section
        }

        fun getMainPromoSection(context: Context): MainPromoSection? {
            val jsonSection = getString(context, HOME_MAIN_PROMO_SECTION, null)
            var section: MainPromoSection? = null
            try {
                section = GsonSingleton.fromJson(jsonSection, MainPromoSection::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
            }
            return section
        }

        fun getOrderAlertSection(context: Context): OrderAlertSection? {
            val jsonSection = getString(context, HOME_ORDER_ALERT_SECTION, null)
            var section: OrderAlertSection? = null
            try {
                section = GsonSingleton.fromJson(jsonSection, OrderAlertSection::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
            }
            return section
        }

        fun getMoreStuffSection(context: Context): MoreStuffSection? {
            val jsonSection = getString(context, HOME_MORE_STUFF_SECTION, null)
            var section: MoreStuffSection? = null
            try {
                section = GsonSingleton.fromJson(jsonSection, MoreStuffSection::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
            }
            return section
        }

        fun getLoyaltySection(context: Context): LoyaltySection? {
            val jsonSection = getString(context, HOME_LOYALTY_SECTION, null)
            var section: LoyaltySection? = null
            try {
                section = GsonSingleton.fromJson(jsonSection, LoyaltySection::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
            }
            return section
        }

        /**
         * Serializes the section and overwrites whatever was stored under the key, so the last put
         * wins.
         */
        fun putHeaderSection(context: Context, headerSection: HeaderSection?) {
            putString(context, HOME_HEADER_SECTION, GsonSingleton.toJson(headerSection))
        }

        /**
         * Unlike the header, promo, order alert and loyalty putters, this one and
         * putMoreStuffSection take a non-null section.
         */
        fun putBottomAreaSection(context: Context, section: BottomAreaSection) {
            putString(context, HOME_BOTTOM_AREA_SECTION, GsonSingleton.toJson(section))
        }

        fun putMainPromoSection(context: Context, mainPromoSection: MainPromoSection?) {
            putString(context, HOME_MAIN_PROMO_SECTION, GsonSingleton.toJson(mainPromoSection))
        }

        fun putOrderAlertSection(context: Context, orderAlertSection: OrderAlertSection?) {
            putString(context, HOME_ORDER_ALERT_SECTION, GsonSingleton.toJson(orderAlertSection))
        }

        fun putMoreStuffSection(context: Context, section: MoreStuffSection) {
            putString(context, HOME_MORE_STUFF_SECTION, GsonSingleton.toJson(section))
        }

        fun putLoyaltySection(context: Context, loyaltySection: LoyaltySection?) {
            putString(context, HOME_LOYALTY_SECTION, GsonSingleton.toJson(loyaltySection))
        }

        /**
         * Passes "-1" as the default, so the result is -1 when no id is stored; for example
         * setStoreModeSession(context, 42) stores "42", which parses back to 42. A stored string
         * that is not a decimal integer makes toInt throw NumberFormatException.
         */
        fun getStoreModeSession(context: Context): Int {
            return getString(context, HOME_STORE_MODE_SESSION, "-1")!!.toInt()
        }

        fun setStoreModeSession(context: Context, storeId: Int?) {
            // A null id removes the key rather than storing text, so the next read falls back to
            // -1.
            if (storeId != null) {
                putString(context, HOME_STORE_MODE_SESSION, storeId.toString())
            } else {
                removeString(context, HOME_STORE_MODE_SESSION)
            }
        }

        fun didUserCloseStoreMode(context: Context): Boolean {
            // Returns false when the flag has never been written.
            return getBoolean(context, USER_CLOSED_STORE_MODE, false)
        }

        fun setDidUserCloseStoreMode(context: Context, didUserCloseStoreMode: Boolean) {
            putBoolean(context, USER_CLOSED_STORE_MODE, didUserCloseStoreMode)
        }

        /**
         * Parses loyalty card info with the same catch-and-log rule as the section getters,
         * returning null when the stored JSON is malformed.
         */
        fun getLoyaltyInfo(context: Context): LoyaltyCardInfo? {
            val jsonSection = getString(context, IN_STORE_MODE_LOYALTY_CARD_INFO, null)
            var loyaltyCardInfo: LoyaltyCardInfo? = null
            try {
                loyaltyCardInfo = GsonSingleton.fromJson(jsonSection, LoyaltyCardInfo::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
            }

            return loyaltyCardInfo
        }

        fun putLoyaltyInfo(context: Context, loyaltyInfo: LoyaltyCardInfo?) {
            putString(context, IN_STORE_MODE_LOYALTY_CARD_INFO, GsonSingleton.toJson(loyaltyInfo))
        }

        /**
         * Reads in-store screen data from IN_STORE_MODE_DATA; putInStoreModeSection is the only
         * writer of that key in this class.
         */
        fun getInStoreModeSection(context: Context): InStoreModeScreen? {
            val inStoreModeSection =
                    getString(context, IN_STORE_MODE_DATA, null)
            var storeModeData: InStoreModeScreen? = null
            try {
                storeModeData = GsonSingleton.fromJson(inStoreModeSection, InStoreModeScreen::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
            }
            return storeModeData
        }

        fun putInStoreModeSection(context: Context, inStoreModeScreen: InStoreModeScreen) {
            putString(context, IN_STORE_MODE_DATA, GsonSingleton.toJson(inStoreModeScreen))
        }

        /**
         * Inside the companion object, this refers to the companion itself, so the tag is the
         * simple name of the companion's class; every log call above uses it.
         */
        private val TAG = this.javaClass.simpleName
    }
}

/*
 * Maps design-system string keys to Android resources: a text color for each background key, the
 * matching background drawable, an icon drawable for each icon key, and a status-bar icon flag.
 * The object holds no state, so its methods can be called in any order. The same 24 background
 * keys appear in three places: the color table, the drawable table and the status-bar list. The 16
 * keys given primary_black text are exactly the 16 that get the light-status-bar flag, so adding a
 * background means editing all three consistently. Unknown keys are handled differently in each
 * method: the color lookup throws, the drawable lookups return null, and the flag lookup returns
 * the cleared-bit mask.
 */
package com.veldaro.consumermobile.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.veldaro.consumermobile.R

/**
 * Stateless singleton; every method resolves resources through the Context it is given, so results
 * follow that context's configuration and theme.
 */
object DesignSystemUtil {
    /**
     * Resolves a background key to one of only two colors, white or primary_black, so text stays
     * readable on it. For example, "bgStickerGray" gives white and "bgDotLightGray" gives
     * primary_black. A null or unlisted key throws Resources.NotFoundException rather than
     * returning a default, so callers must pass a known key or catch the exception.
     */
    fun getAccessibleColorForBackground(context: Context, enumValue: String?): Int {
        // Matching is exact, case-sensitive string equality, so "bgdotred" or a key with
        // surrounding spaces falls through to the exception.
        return when (enumValue) {
            "bgDotRed" -> ContextCompat.getColor(context, R.color.white)
            "bgStickerPastelPurple" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgStickerOrange" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgStickerPurple" -> ContextCompat.getColor(context, R.color.white)
            "bgStickerYellow" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgDotPastelGreen" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgStickerLightGray" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgStickerBlack" -> ContextCompat.getColor(context, R.color.white)
            "bgStickerWhite" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgStickerRed" -> ContextCompat.getColor(context, R.color.white)
            "bgDotPastelPurple" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgStickerBlue" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgStickerGray" -> ContextCompat.getColor(context, R.color.white)
            "bgDotOrange" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgDotPurple" -> ContextCompat.getColor(context, R.color.white)
            "bgStickerPastelBlue" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgStickerPastelGreen" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgDotPastelBlue" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgDotYellow" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgDotLightGray" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgDotBlue" -> ContextCompat.getColor(context, R.color.primary_black)
            "bgDotGray" -> ContextCompat.getColor(context, R.color.white)
            "bgDotBlack" -> ContextCompat.getColor(context, R.color.white)
            "bgDotWhite" -> ContextCompat.getColor(context, R.color.primary_black)
            else -> throw Resources.NotFoundException("No color found for enum value: $enumValue")
        }
    }

    /**
     * Returns the background drawable for the given enum value
     */
    fun getDrawableForEnum(context: Context, enumValue: String?): Drawable? {
        // Accepts the same 24 keys as the color table, so a key that yields a drawable here also
        // yields a text color there. Unlike the color lookup, a null or unknown key quietly gives
        // null, which callers have to handle.
        return when (enumValue) {
            "bgDotRed" -> ContextCompat.getDrawable(context, R.drawable.background_dot_red)
            "bgStickerPastelPurple" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_pastel_purple)
            "bgStickerOrange" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_orange)
            "bgStickerPurple" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_purple)
            "bgStickerYellow" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_yellow)
            "bgDotPastelGreen" -> ContextCompat.getDrawable(context, R.drawable.background_dot_pastel_green)
            "bgStickerLightGray" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_light_gray)
            "bgStickerBlack" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_black)
            "bgStickerWhite" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_white)
            "bgStickerRed" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_red)
            "bgDotPastelPurple" -> ContextCompat.getDrawable(context, R.drawable.background_dot_pastel_purple)
            "bgStickerBlue" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_blue)
            "bgStickerGray" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_gray)
            "bgDotOrange" -> ContextCompat.getDrawable(context, R.drawable.background_dot_orange)
            "bgDotPurple" -> ContextCompat.getDrawable(context, R.drawable.background_dot_purple)
            "bgStickerPastelBlue" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_pastel_blue)
            "bgStickerPastelGreen" -> ContextCompat.getDrawable(context, R.drawable.background_sticker_pastel_green)
            "bgDotPastelBlue" -> ContextCompat.getDrawable(context, R.drawable.background_dot_pastel_blue)
            "bgDotYellow" -> ContextCompat.getDrawable(context, R.drawable.background_dot_yellow)
            "bgDotLightGray" -> ContextCompat.getDrawable(context, R.drawable.background_dot_light_gray)
            "bgDotBlue" -> ContextCompat.getDrawable(context, R.drawable.background_dot_blue)
            "bgDotGray" -> ContextCompat.getDrawable(context, R.drawable.background_dot_gray)
            "bgDotBlack" -> ContextCompat.getDrawable(context, R.drawable.background_dot_black)
            "bgDotWhite" -> ContextCompat.getDrawable(context, R.drawable.background_dot_white)
            else -> null
        }
    }

    /**
     * Looks up an icon by key and returns null for a null or unlisted key. Key names do not always
     * mirror resource names, for example "iconCardNumber" maps to icon_card_no and "iconCarWash"
     * to icon_carwash, so lookups must go through this table rather than building resource names
     * from keys.
     */
    fun getIconDrawableForKey(context: Context, key: String?): Drawable? {
        // Keys are compared case-sensitively, so "iconATM" matches but "iconAtm" would return
        // null.
        return when (key) {
            "iconAlcohol" -> ContextCompat.getDrawable(context, R.drawable.icon_alcohol)
            "iconClock" -> ContextCompat.getDrawable(context, R.drawable.icon_clock)
            "iconClose" -> ContextCompat.getDrawable(context, R.drawable.icon_close)
            "iconEmail" -> ContextCompat.getDrawable(context, R.drawable.icon_email)
            "iconHeart" -> ContextCompat.getDrawable(context, R.drawable.icon_heart)
            "iconMinus" -> ContextCompat.getDrawable(context, R.drawable.icon_minus)
            "iconTrash" -> ContextCompat.getDrawable(context, R.drawable.icon_trash)
            "iconCaretDown" -> ContextCompat.getDrawable(context, R.drawable.icon_caret_down)
            "iconCaretLeft" -> ContextCompat.getDrawable(context, R.drawable.icon_caret_left)
            "iconBurger" -> ContextCompat.getDrawable(context, R.drawable.icon_burger)
            "iconCardNumber" -> ContextCompat.getDrawable(context, R.drawable.icon_card_no)
            "iconProfile" -> ContextCompat.getDrawable(context, R.drawable.icon_profile)
            "iconFaceID" -> ContextCompat.getDrawable(context, R.drawable.icon_face_id)
            "iconGift" -> ContextCompat.getDrawable(context, R.drawable.icon_gift)
            "iconHome" -> ContextCompat.getDrawable(context, R.drawable.icon_home)
            "iconInfo" -> ContextCompat.getDrawable(context, R.drawable.icon_info)
            "iconLock" -> ContextCompat.getDrawable(context, R.drawable.icon_lock)
            "iconMenu" -> ContextCompat.getDrawable(context, R.drawable.icon_menu)
            "iconStar" -> ContextCompat.getDrawable(context, R.drawable.icon_star)
            "iconSwap" -> ContextCompat.getDrawable(context, R.drawable.icon_swap)
            "iconChevronDown" -> ContextCompat.getDrawable(context, R.drawable.icon_chevron_down)
            "iconChevronLeft" -> ContextCompat.getDrawable(context, R.drawable.icon_chevron_left)
            "iconOfferz" -> ContextCompat.getDrawable(context, R.drawable.icon_offerz)
            "iconChevronRight" -> ContextCompat.getDrawable(context, R.drawable.icon_chevron_right)
            "iconPetrol" -> ContextCompat.getDrawable(context, R.drawable.icon_petrol)
            "iconSearch" -> ContextCompat.getDrawable(context, R.drawable.icon_search)
            "iconShareLocation" -> ContextCompat.getDrawable(context, R.drawable.icon_share_location)
            "iconCarWash" -> ContextCompat.getDrawable(context, R.drawable.icon_carwash)
            "iconCaretUp" -> ContextCompat.getDrawable(context, R.drawable.icon_caret_up)
            "iconStarFilled" -> ContextCompat.getDrawable(context, R.drawable.icon_star_filled)
            "iconChevronUp" -> ContextCompat.getDrawable(context, R.drawable.icon_chevron_up)
            "iconRewards" -> ContextCompat.getDrawable(context, R.drawable.icon_rewards)
            "iconChargerLocation" -> ContextCompat.getDrawable(context, R.drawable.icon_charger_location)
            "iconOfferzCircle" -> ContextCompat.getDrawable(context, R.drawable.icon_offerz_circle)
            "iconVeldaroPay" -> ContextCompat.getDrawable(context, R.drawable.icon_veldaro_pay)
            "iconScanCard" -> ContextCompat.getDrawable(context, R.drawable.icon_scan_card)
            "iconCaretRight" -> ContextCompat.getDrawable(context, R.drawable.icon_caret_right)
            "iconAnnounce" -> ContextCompat.getDrawable(context, R.drawable.icon_announce)
            "iconVeldaroS" -> ContextCompat.getDrawable(context, R.drawable.icon_veldaro_s)
            "iconCalendar" -> ContextCompat.getDrawable(context, R.drawable.icon_calendar)
            "iconQuickReload" -> ContextCompat.getDrawable(context, R.drawable.icon_quick_reload)
            "iconElectric" -> ContextCompat.getDrawable(context, R.drawable.icon_electric)
            "iconATM" -> ContextCompat.getDrawable(context, R.drawable.icon_atm)
            "iconAdd" -> ContextCompat.getDrawable(context, R.drawable.icon_add)
            "iconEye" -> ContextCompat.getDrawable(context, R.drawable.icon_eye)
            "iconCheckCircle" -> ContextCompat.getDrawable(context, R.drawable.icon_check_circle)
            "iconLocationPin" -> ContextCompat.getDrawable(context, R.drawable.icon_location_pin)
            else -> null
        }
    }

    /**
     * InlinedApi is suppressed because both constant families are referenced, and each one is
     * chosen only inside its own SDK_INT branch. The caller must apply the value through the same
     * API family it came from, since the two constants differ (8 versus 0x2000).
     */
    @SuppressLint("InlinedApi")
    fun getStatusBarIconFlag(bgEnumValue: String?): Int {
        // Light backgrounds, which need dark icons: the light-status-bar flag is returned for them
        val darkIconBackgrounds = arrayOf(
            "bgStickerPastelPurple",
            "bgStickerOrange",
            "bgStickerYellow",
            "bgDotPastelGreen",
            "bgStickerLightGray",
            "bgStickerWhite",
            "bgDotPastelPurple",
            "bgStickerBlue",
            "bgDotOrange",
            "bgStickerPastelBlue",
            "bgStickerPastelGreen",
            "bgDotPastelBlue",
            "bgDotYellow",
            "bgDotLightGray",
            "bgDotBlue",
            "bgDotWhite",
        )

        // The result is a bit mask, not a boolean: the light-status-bar flag itself for the listed
        // backgrounds, or its complement. For example, APPEARANCE_LIGHT_STATUS_BARS is 8
        // and its complement is -9; SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is 0x2000 and its complement
        // is -8193. The list is rebuilt on every call, and a null key never matches it.
        return if (darkIconBackgrounds.contains(bgEnumValue)) {
            // Build.VERSION_CODES.R is API 30; from that level the WindowInsetsController
            // appearance bits are used instead of the View system UI flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Returned for light backgrounds so the status bar draws dark icons.
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            } else {
                // Pre-API-30 equivalent, a View system UI visibility flag rather than an
                // appearance bit.
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else {
            // Red, purple, black, gray, null and unknown values
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The complement keeps every bit except the light-status-bar bit, so ANDing it
                // with the current appearance clears only that bit and forces light icons on dark
                // or unknown backgrounds.
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS.inv()
            } else {
                // Same idea for the legacy flag. For example, current flags 0x2010 ANDed with
                // -8193 give 0x0010, leaving the other bit set.
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    // Determine if background requires white text based on luminance of resolved color
    fun requiresLightText(context: Context, @ColorRes color: Int): Boolean {
        // Colors that always require light text
        if (color == R.color.pay_green || color == R.color.veldaro_blue) return true

        // The two brand colors return true before any resource lookup. Only the lookup and the
        // luminance calculation are inside the try block.
        return try {
            // Get the actual color value and calculate luminance
            val colorValue = ContextCompat.getColor(context, color)
            // calculateLuminance returns relative luminance from 0.0 to 1.0. Pure black (0.0)
            // gives true and pure white (1.0) gives false, and a value of exactly 0.25 still
            // counts as needing light text.
            ColorUtils.calculateLuminance(colorValue) <= 0.25
        } catch (e: Resources.NotFoundException) {
            // A resource id that cannot be resolved yields false, so the caller falls back to dark
            // text instead of the exception propagating.
            false
        }
    }
}

/*
 * Maps the app's color theme ids, colors, hex strings and order types to color resources,
 * drawables and button theme numbers, and does small color arithmetic. Theme ids are the int
 * constants checked by the APP_COLOR_THEME annotation. getColorForTheme turns a theme into a base
 * color, which can then be passed to getDisabledColorForColor or getHighLightColorForColor. Each
 * mapping is a chain of comparisons with a fallback for anything unmatched, so a new theme or
 * color must be added to every chain it should affect.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ColorThemeUtil {
    /**
     * A source-retained IntDef lets lint flag ints passed where a theme constant is expected; it
     * does nothing at runtime, so unchecked values still reach the fallbacks below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({COLOR_THEME_VELDARO_RED, COLOR_THEME_PAY_GREEN, COLOR_THEME_ERROR_ORANGE, COLOR_THEME_GREEN, COLOR_THEME_VELDARO_BLUE})
    public @interface APP_COLOR_THEME {}

    public final static int COLOR_THEME_VELDARO_RED = 0;
    public final static int COLOR_THEME_PAY_GREEN = 1;
    public final static int COLOR_THEME_ERROR_ORANGE = 2;
    public final static int COLOR_THEME_GREEN = 3;
    public final static int COLOR_THEME_VELDARO_BLUE = 4;


    /**
     * Tests a color id by attempting a lookup and treating NotFoundException as invalid; the
     * resolved color itself is discarded.
     */
    public static boolean isValidColorRes(Resources resources, @ColorRes int colorId){
        boolean isValid;
        try {
            ResourcesCompat.getColor(resources, colorId, null);
            isValid = true;
        }
        catch(Resources.NotFoundException ex){
            isValid = false;
        }
        return isValid;
    }

    // Returns a button theme id for the given app color theme
    public static int getButtonThemeForAppColorTheme(@APP_COLOR_THEME int colorTheme){
        // Each theme maps to the same number getButtonThemeForHex gives for its color, for example
        // pay green gives 2 on both paths and red gives 3; unlisted themes fall to 0.
        if(colorTheme == COLOR_THEME_VELDARO_RED){
            return 3;
        }else if(colorTheme == COLOR_THEME_PAY_GREEN){
            return 2;
        }else if(colorTheme == COLOR_THEME_ERROR_ORANGE){
            return 9;
        }if(colorTheme == COLOR_THEME_GREEN){
            return 6;
        } else if(colorTheme == COLOR_THEME_VELDARO_BLUE){
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * hexCode must not be null. A seven-character input such as "#1A2B3C" is checked against the
     * resource's ARGB hex with the two alpha digits dropped and the rest upper-cased; any other
     * input is compared with "#" plus Integer.toHexString of the color, which is lower case. The
     * comparison is case-sensitive.
     */
    public static boolean compareHexByLength(Context context, @ColorRes int colorResId, String hexCode) {
        if (hexCode.length() == 7) {
            String colorHex = Integer.toHexString(ContextCompat.getColor(context, colorResId));
            // toHexString omits leading zeros, so this guard keeps substring from failing on a
            // very short result.
            if (colorHex.length() > 2) {
                colorHex = colorHex.substring(2).toUpperCase();
            }
            return hexCode.equals("#" + colorHex);
        } else {
            return hexCode.equals("#" + Integer.toHexString(ContextCompat.getColor(context, colorResId)));
        }
    }
    /**
     * Tries the known colors in order and returns the first match's button theme number, or 11
     * when none match; matching goes through compareHexByLength, so its case and length rules
     * apply.
     */
    public static int getButtonThemeForHex(Context context, String hex) {
        if (compareHexByLength(context, R.color.white, hex)) {
            return 1;
        } else if (compareHexByLength(context, R.color.error_orange, hex)) {
            return 9;
        } else if (compareHexByLength(context, R.color.pay_green, hex)) {
            return 2;
        }  else if (compareHexByLength(context, R.color.veldaro_red, hex)) {
            return 3;
        } else if (compareHexByLength(context, R.color.veldaro_blue, hex)) {
            return 4;
        } else if (compareHexByLength(context, R.color.veldaro_green, hex)) {
            return 6;
        } else if (compareHexByLength(context, R.color.transparent, hex)) {
            return 10;
        } else {
            return 11;
        }
    }

    @ColorRes
    public static int getColorForTheme(@APP_COLOR_THEME int colorTheme){
        // Unlisted themes fall back to primary dark gray rather than failing.
        if(colorTheme == COLOR_THEME_GREEN){
            return R.color.veldaro_green;
        }
        else if(colorTheme == COLOR_THEME_VELDARO_RED){
            return R.color.veldaro_red;
        }
        else if(colorTheme == COLOR_THEME_PAY_GREEN){
            return R.color.pay_green;
        } else if(colorTheme == COLOR_THEME_VELDARO_BLUE){
            return R.color.veldaro_blue;
        }
        else if(colorTheme == COLOR_THEME_ERROR_ORANGE){
            return R.color.error_orange;
        } else {
            return R.color.primary_dark_gray;
        }
    }

    @ColorRes
    public static int getDisabledColorForColor(@ColorRes int colorId){
        // Returns the disabled variant of a known color; secondary medium gray maps to tertiary
        // gray instead of a dedicated disabled color, and any other color falls back to primary
        // dark gray.
        if(colorId == R.color.white){
            return R.color.white_disabled;
        } else if(colorId == R.color.veldaro_green){
            return R.color.veldaro_green_disabled;
        } else if(colorId == R.color.veldaro_red){
            return R.color.veldaro_red_disabled;
        } else if(colorId == R.color.veldaro_blue){
            return R.color.veldaro_blue_disabled;
        } else if(colorId == R.color.pay_green){
            return R.color.pay_green_disabled;
        } else if(colorId == R.color.error_orange){
            return R.color.error_orange_disabled;
        } else if(colorId == R.color.primary_dark_gray){
            return R.color.primary_dark_gray_disabled;
        } else if(colorId == R.color.secondary_medium_gray) {
            return R.color.tertiary_gray;
        } else if(colorId == R.color.tertiary_gray) {
            return R.color.tertiary_gray_disabled;
        } else if(colorId == R.color.primary_black) {
            return R.color.primary_black_disabled;
        } else if(colorId == R.color.pastel_purple){
            return R.color.pastel_purple_disabled;
        } else {
            return R.color.primary_dark_gray;
        }
    }

    @ColorRes
    public static int getHighLightColorForColor(@ColorRes int colorId){
        // White highlights to light gray and both grays highlight to secondary medium gray;
        // anything else falls back to primary dark gray.
        if(colorId == R.color.white){
            return R.color.light_gray;
        } else if(colorId == R.color.veldaro_green){
            return R.color.veldaro_green_highlight;
        } else if(colorId == R.color.veldaro_red){
            return R.color.veldaro_red_highlight;
        } else if(colorId == R.color.veldaro_blue){
            return R.color.veldaro_blue_highlight;
        } else if(colorId == R.color.pay_green){
            return R.color.pay_green_highlight;
        } else if(colorId == R.color.error_orange){
            return R.color.error_orange_highlight;
        } else if(colorId == R.color.primary_dark_gray) {
            return R.color.secondary_medium_gray;
        } else if(colorId == R.color.tertiary_gray) {
            return R.color.secondary_medium_gray;
        } else {
            return R.color.primary_dark_gray;
        }
    }

    public static String getHexStringFromInt(int colorInt){
        // Masking with 0xFFFFFF drops alpha and %06X pads to six uppercase digits, so 0x80001A2B
        // becomes "#001A2B".
        return String.format("#%06X", (0xFFFFFF & colorInt));
    }

    @DrawableRes
    public static int getRoundedBorder20ForTheme(@APP_COLOR_THEME int colorTheme){
        // Only pay green and error orange have a border drawable; other themes return -1, which is
        // not a resource id, so callers must check before using it.
        if(colorTheme == COLOR_THEME_PAY_GREEN){
            return R.drawable.shape_rounded_rectangle_green_border_20;
        }
        else if(colorTheme == COLOR_THEME_ERROR_ORANGE){
            return R.drawable.shape_rounded_rectangle_orange_border_20;
        } else {
            return -1;
        }
    }

    public static Drawable getColoredRip(Context context, OrderTypeEnum orderType) {
        // Switching on a null orderType throws NullPointerException. Carwash and MPOS orders get
        // the rip drawable tinted blue, the other listed types red; a type in neither list returns
        // null.
        switch (orderType) {
            case CARWASH:
            case MPOS: {
                Drawable mipRipDrawable = ContextCompat.getDrawable(context, R.drawable.rip_white_bottom);
                mipRipDrawable.setTint(ContextCompat.getColor(context, R.color.veldaro_blue));
                return mipRipDrawable;
            }
            case DELIVERY:
            case ANYWHERE:
            case SUBS:
            case PUMP_AND_PAY:
            case NOT_SET: {
                Drawable fsepRipDrawable = ContextCompat.getDrawable(context, R.drawable.rip_white_bottom);
                fsepRipDrawable.setTint(ContextCompat.getColor(context, R.color.veldaro_red));
                return fsepRipDrawable;
            }
        }
        return null;
    }

    public static Drawable getColoredMiddle(Context context, OrderTypeEnum orderType) {
        // Same grouping and tints as getColoredRip, applied to the halftone middle drawable.
        switch (orderType) {
            case CARWASH:
            case MPOS: {
                Drawable mipMiddleDrawable = ContextCompat.getDrawable(context, R.drawable.rip_white_halftone_middle);
                mipMiddleDrawable.setTint(ContextCompat.getColor(context, R.color.veldaro_blue));
                return mipMiddleDrawable;
            }
            case DELIVERY:
            case ANYWHERE:
            case SUBS:
            case PUMP_AND_PAY:
            case NOT_SET: {
                Drawable fsepMiddleDrawable = ContextCompat.getDrawable(context, R.drawable.rip_white_halftone_middle);
                fsepMiddleDrawable.setTint(ContextCompat.getColor(context, R.color.veldaro_red));
                return fsepMiddleDrawable;
            }
        }
        return null;
    }

    /**
     * alphaPercent is a 0 to 1 fraction scaled to 0 to 255 and rounded; 0.5 gives 128, hex "80",
     * so "#1A2B3C" becomes "#801A2B3C". Every '#' in hexCode is replaced, not only a leading one.
     */
    public static String addAlpha(String hexCode, double alphaPercent) {
        String alphaHex = Long.toHexString(Math.round(255 * alphaPercent));
        // Pads a single digit, so 0.02 gives 5 and becomes "05", keeping the alpha two characters
        // wide.
        alphaHex = alphaHex.length() == 1 ? "0".concat(alphaHex) : alphaHex;
        String finalHex = hexCode.replace("#", "#" + alphaHex);

        return finalHex;
    }

    /**
     * Moves each RGB channel toward 255 by fraction and keeps alpha; the formula equals c * (1 -
     * fraction) + 255 * fraction. With red 100 and fraction 0.5 the result is 177.5, truncated by
     * the int cast to 177; fraction 0 leaves the color and 1 gives white.
     */
    public static int lighter(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = (int) ((red * (1 - fraction) / 255 + fraction) * 255);
        green = (int) ((green * (1 - fraction) / 255 + fraction) * 255);
        blue = (int) ((blue * (1 - fraction) / 255 + fraction) * 255);
        return Color.argb(Color.alpha(color), red, green, blue);
    }
}

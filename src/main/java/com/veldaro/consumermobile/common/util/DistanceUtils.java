/*
 * Decides whether the default locale uses metric units and converts the straight-line distance
 * between two Locations to whole miles. ICU locale data is consulted from API 34; on older
 * versions every country except the United States, Liberia and Myanmar counts as metric.
 */
package com.veldaro.consumermobile.common.util;

import android.icu.util.LocaleData;
import android.icu.util.ULocale;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Locale;

public class DistanceUtils {

    /**
     * On API 28 to 33 the delegated method applies the same country list as this branch, so the
     * result differs only from API 34.
     */
    public static boolean isMetricUnits(){
        boolean isUsingMetric = false;
        String countryCode = Locale.getDefault().getCountry();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            isUsingMetric = isMetricFromLocaleData(Locale.getDefault());
        } else {
            if (!countryCode.equalsIgnoreCase("US") && //United States
                    !countryCode.equalsIgnoreCase("LR") && //Liberia
                    !countryCode.equalsIgnoreCase("MM")) { //Myanmar
                isUsingMetric = true;
            }
        }
        return isUsingMetric;
    }

    /**
     * Returns true only when ICU reports the SI measurement system; any other system counts as not
     * metric.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private static boolean isMetricFromLocaleData(Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return LocaleData.getMeasurementSystem(ULocale.forLocale(locale)) == LocaleData.MeasurementSystem.SI;
        } else {
            // Fall back to the country check for SDK < 34.
            String countryCode = locale.getCountry();
            return !countryCode.equalsIgnoreCase("US") && //United States
                    !countryCode.equalsIgnoreCase("LR") && //Liberia
                    !countryCode.equalsIgnoreCase("MM"); //Myanmar
        }
    }

    /**
     * The cast truncates toward zero: 3000 m is about 1.86 miles and returns 1, and 1500 m, about
     * 0.93 miles, returns 0.
     */
    public static int calculateStraightLineMiles(@NonNull Location source, @NonNull Location destination) {
        float metersAway = source.distanceTo(destination);
        float milesAway = getMilesFromMeters(metersAway);
        return (int) milesAway;
    }

    private static float getMilesFromMeters(float meters) {
        return meters * 0.0006213712F;
    }
}

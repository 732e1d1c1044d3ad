/*
 * Holds a position as latitude and longitude strings, built either from raw strings or from an
 * Android Location.
 */
package com.veldaro.consumermobile.order.data;

import android.location.Location;

import androidx.annotation.NonNull;

public class MobileLocationData {
    private final String latitude;

    private final String longitude;

    public MobileLocationData(String latitude, String longitude) {
        // A null coordinate becomes the string "undefined", so neither getter ever returns null.
        this.latitude = latitude == null ? "undefined" : latitude;
        this.longitude = longitude == null ? "undefined" : longitude;
    }


    public MobileLocationData(@NonNull Location location) {
        this(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}

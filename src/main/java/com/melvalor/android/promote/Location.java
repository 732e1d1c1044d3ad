/*
 * Holds a location made of up to three independent groups: a latitude/longitude pair, a city with
 * a state or province code, and a postal code. Each constructor fills one group and only logs bad
 * input, so invalid values can still be stored. fromJSONObject builds the object from whichever
 * groups in the JSON are valid, starting with the first valid group and adding the later ones to
 * it. toJSONObject writes only the groups that pass its checks, logs the rejected ones, and
 * returns null when nothing remains.
 */
package com.melvalor.android.promote;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A class for representing a user's location.
 *
 * Lat/Long, City/State and Postal Code can be used to target specific regions.
 */
public class Location {

    /**
     * Boxed so that "not set" is possible; it is only serialized together with longitude, and only
     * when both are in range.
     */
    @Nullable @FloatRange(from = -90, to = 90) public Double latitude;
    @Nullable @FloatRange(from = -180, to = 180) public Double longitude;

    /**
     * Sent only as a pair with stateProvinceCode; either one alone is left out of the JSON.
     */
    @Nullable public String city;
    @Nullable public String stateProvinceCode;
    @Nullable public String postalCode;

    /**
     * Out-of-range values are logged but not rejected: latitude 95 is still stored, and
     * toJSONObject later leaves the pair out.
     */
    public Location(@FloatRange(from = -90, to = 90) double latitude, @FloatRange(from = -180, to = 180) double longitude) {
        if (latitude < -90 || latitude > 90) {
            Logger.log(1000, TAG, new IllegalArgumentException(), "Location is invalid. Latitude should be from -90 to 90. Found: ", Double.toString(latitude));
        }
        if (longitude < -180 || longitude > 180) {
            Logger.log(1000, TAG, new IllegalArgumentException(), "Location is invalid. Longitude should be from -180 to 180. Found: ", Double.toString(longitude));
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * An empty or null city or code is logged and still assigned, so the object can exist with a
     * group that toJSONObject will drop.
     */
    public Location(@NonNull String city, @NonNull String stateProvinceCode) {
        if (!StringUtil.isValid(city)) {
            Logger.log(1000, TAG, new IllegalArgumentException(), "Location is invalid. City is null or empty. Set to a valid value to fix.");
        }
        this.city = city;
        if (!StringUtil.isValid(stateProvinceCode)) {
            Logger.log(1000, TAG, new IllegalArgumentException(), "Location is invalid. State/Province Code is null or empty. Set to a valid value to fix.");
        }
        this.stateProvinceCode = stateProvinceCode;
    }

    public Location(@NonNull String postalCode) {
        if (!StringUtil.isValid(postalCode)) {
            Logger.log(1000, TAG, new IllegalArgumentException(), "Location is invalid. Postal Code is null or empty. Set to a valid value to fix.");
        }
        this.postalCode = postalCode;
    }

    /**
     * Example: {"longlat":[-122.4,37.8],"postalCode":"94105"} builds a coordinate Location and
     * then sets postalCode on it; JSON with no valid group returns null.
     */
    @Nullable
    public static Location fromJSONObject(@NonNull JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        Location location = null;

        // The array holds longitude first and latitude second, the reverse of the constructor's
        // parameter order.
        final JSONArray longLat = JSONUtil.getJSONArray(jsonObject, "longlat");
        if (longLat != null && longLat.length() == 2) {
            final Double longitude = JSONUtil.arrayGetDouble(longLat, 0);
            final Double latitude = JSONUtil.arrayGetDouble(longLat, 1);
            // Checking the ranges here skips a bad pair silently, so the constructor never logs
            // it.
            if (longitude != null && latitude != null && longitude >= -180 && longitude <= 180 && latitude >= -90 && latitude <= 90) {
                location = new Location(latitude, longitude);
            }
        }

        final String city = JSONUtil.getString(jsonObject, "city");
        final String stateProvinceCode = JSONUtil.getString(jsonObject, "stateProvinceCode");
        // Both values must be valid; a city without a code, or a code without a city, is ignored.
        if (StringUtil.isValid(city) && StringUtil.isValid(stateProvinceCode)) {
            if (location == null) {
                location = new Location(city, stateProvinceCode);
            } else {
                location.city = city;
                location.stateProvinceCode = stateProvinceCode;
            }
        }

        final String postalCode = JSONUtil.getString(jsonObject, "postalCode");
        if (StringUtil.isValid(postalCode)) {
            if (location == null) {
                location = new Location(postalCode);
            } else {
                location.postalCode = postalCode;
            }
        }

        return location;
    }

    @Nullable
    public JSONObject toJSONObject() {
        // Collects a reason for each rejected field so that a single log line lists them all.
        final StringBuilder invalidFieldsSb = new StringBuilder();
        final JSONObject locationJson = new JSONObject();

        boolean invalidCity = false;
        boolean invalidStateProvinceCode = false;
        boolean invalidLongLat = false;

        // A null field is simply absent and is not reported; only a value that is set and out of
        // range counts as invalid.
        if (longitude != null && (longitude < -180 || longitude > 180)) {
            invalidFieldsSb.append("Longitude was ").append(longitude).append(". ");
            invalidLongLat = true;
        }
        if (latitude != null && (latitude < -90 || latitude > 90)) {
            invalidFieldsSb.append("Latitude was ").append(latitude).append(". ");
            invalidLongLat = true;
        }
        // If only one coordinate is set, nothing is written and nothing is logged.
        if (latitude != null && longitude != null && !invalidLongLat) {
            final JSONArray longLatJson = new JSONArray();
            JSONUtil.arrayPut(longLatJson, longitude, true);
            JSONUtil.arrayPut(longLatJson, latitude, true);
            JSONUtil.put(locationJson, "longlat", longLatJson);
        }

        // Only an empty string is rejected here, while fromJSONObject uses StringUtil.isValid for
        // the same fields.
        if (city != null && city.isEmpty()) {
            invalidFieldsSb.append("City was empty. ");
            invalidCity = true;
        }
        if (stateProvinceCode != null && stateProvinceCode.isEmpty()) {
            invalidFieldsSb.append("State or Province Code was empty. ");
            invalidStateProvinceCode = true;
        }
        if (city != null && stateProvinceCode != null && !(invalidCity || invalidStateProvinceCode)) {
            JSONUtil.put(locationJson, "city", city);
            JSONUtil.put(locationJson, "stateProvinceCode", stateProvinceCode);
        }

        if (postalCode != null) {
            if (postalCode.isEmpty()) {
                invalidFieldsSb.append("Postal Code was empty. ");
            } else {
                JSONUtil.put(locationJson, "postalCode", postalCode);
            }
        }

        if (invalidFieldsSb.length() > 0) {
            Logger.log(3000, TAG, null, "Ignored invalid fields: ", invalidFieldsSb.toString());
        }
        // Example: new Location("") writes no key, so the object is empty and the method returns
        // null.
        if (locationJson.length() > 0) {
            return locationJson;
        }

        Logger.log(1000, TAG, null, "Dropping Location before sending to server, invalid.");
        return null;
    }

    private static final String TAG = Location.class.getSimpleName();
}

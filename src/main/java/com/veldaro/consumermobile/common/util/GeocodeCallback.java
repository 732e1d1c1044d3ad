/*
 * Handles the Retrofit result of a forward geocoding lookup. The first returned feature is turned
 * into a GeocodedAddress with city, state and state abbreviation, saved to preferences and passed
 * to the result listener. A failure, an empty body, an empty feature list or an address lacking a
 * city or state is reported to the listener as null instead. Every path ends by hiding the
 * activity's progress dialog.
 */
package com.veldaro.consumermobile.common.util;

import com.mapbox.api.geocoding.v5.models.CarmenContext;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.api.geocoding.v5.models.GeocodingResponse;
import com.veldaro.consumermobile.common.data.GeocodedAddress;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GeocodeCallback implements Callback {
    public final BaseActivity activity;
    /**
     * The query text is copied onto the built address so the saved result records what was looked
     * up.
     */
    public final String lookUpValue;
    public final MapUtils.GeocodeResultInterface resultListener;

    public GeocodeCallback(BaseActivity baseActivity, String lookUpValue, MapUtils.GeocodeResultInterface geocodeResultInterface) {
        this.lookUpValue = lookUpValue;
        this.activity = baseActivity;
        this.resultListener = geocodeResultInterface;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        // Errors are logged only in debug builds; the listener still gets null either way.
        if (DebugUtil.isDebug()) {
            Loggable.logException("MapUtils", th);
        }
        this.resultListener.onResult(null);
        this.activity.hideProgressDialog();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        GeocodedAddress geocodedAddress;
        if (response.body() != null) {
            List<CarmenFeature> features = ((GeocodingResponse) response.body()).features();
            if (features.size() > 0) {
                // Only the first feature is used and the rest are ignored.
                CarmenFeature feature = features.get(0);
                geocodedAddress = new GeocodedAddress();
                if (feature.context() != null) {
                    // Context entries are matched by a substring of their id. If several entries
                    // match, the last one wins for city or state.
                    for (CarmenContext carmenContext : feature.context()) {
                        if (carmenContext.id() != null && carmenContext.id().contains("place")) {
                            geocodedAddress.setCity(carmenContext.text());
                        }
                        if (carmenContext.id() != null && carmenContext.id().contains("region")) {
                            geocodedAddress.setState(carmenContext.text());
                            String shortCode = carmenContext.shortCode();
                            // The country prefix is stripped, so a short code of "US-CA" becomes
                            // "CA". Codes with other prefixes, and null, are stored unchanged.
                            if (shortCode != null && shortCode.startsWith("US-")) {
                                shortCode = shortCode.replace("US-", "");
                            }
                            geocodedAddress.setStateAbbrev(shortCode);
                        }
                    }
                }
                geocodedAddress.setLookUpValue(this.lookUpValue);
                // An address counts only with both city and state; the abbreviation may still be
                // null.
                if (geocodedAddress.getCity() == null || geocodedAddress.getState() == null) {
                    geocodedAddress = null;
                }
                if (geocodedAddress != null) {
                    // Only complete addresses are written to preferences, so this callback writes
                    // nothing on a failed or partial lookup.
                    PreferenceObjectWriter.writeGeocode(this.activity, geocodedAddress);
                    this.resultListener.onResult(geocodedAddress);
                } else {
                    this.resultListener.onResult(null);
                }
            } else {
                this.resultListener.onResult(null);
            }
        } else {
            this.resultListener.onResult(null);
        }
        // This runs after the listener is notified, on each response path.
        this.activity.hideProgressDialog();
    }
}

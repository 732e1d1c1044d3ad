package com.veldaro.consumermobile.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Follows the device location through the framework's LocationManager and tells its listener of
 * new locations and of providers being switched on or off. A tracker made without a listener only
 * answers getLocation.
 */
public class GpsTracker {
    private static final long MIN_TIME_BETWEEN_UPDATES_MS = 60_000L;
    private static final float MIN_DISTANCE_FOR_UPDATES_M = 10f;

    /**
     * What startLocationUpdates found: updates running, a permission to ask for, or no location
     * provider switched on.
     */
    public enum LocationRequirements {
        LOCATION_UPDATES_STARTED,
        LOCATION_PERMISSIONS_NEEDED,
        LOCATION_PROVIDER_NEEDED
    }

    public interface GPSTrackerListener {
        void onLocationUpdated(Location location);

        void onProviderEnabled();

        void onProviderDisabled();
    }

    private final GPSTrackerListener listener;
    private LocationManager locationManager;
    private Location location;
    private boolean canGetLocation;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location newLocation) {
            location = newLocation;
            canGetLocation = true;
            if (listener != null) {
                listener.onLocationUpdated(newLocation);
            }
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            if (listener != null) {
                listener.onProviderEnabled();
            }
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            canGetLocation = isAnyProviderEnabled();
            if (listener != null) {
                listener.onProviderDisabled();
            }
        }
    };

    public GpsTracker() {
        this(null, null);
    }

    public GpsTracker(Context context, GPSTrackerListener listener) {
        this.listener = listener;
        if (context != null) {
            this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    public boolean hasLocationPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts updates from the GPS and network providers that are on; the last known location is
     * available at once through getLocation.
     */
    @SuppressLint("MissingPermission")
    public LocationRequirements startLocationUpdates(Context context) {
        if (!hasLocationPermissions(context)) {
            return LocationRequirements.LOCATION_PERMISSIONS_NEEDED;
        }
        if (locationManager == null) {
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null || !isAnyProviderEnabled()) {
            canGetLocation = false;
            return LocationRequirements.LOCATION_PROVIDER_NEEDED;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_BETWEEN_UPDATES_MS,
                        MIN_DISTANCE_FOR_UPDATES_M, locationListener, Looper.getMainLooper());
            }
        }
        Location lastKnown = getLastKnownLocation();
        if (lastKnown != null) {
            location = lastKnown;
        }
        canGetLocation = true;
        return LocationRequirements.LOCATION_UPDATES_STARTED;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public void stopUsingGps() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        canGetLocation = false;
    }

    /**
     * The newest location: the last update if there was one, else the best last known fix; null
     * without a location permission or any fix.
     */
    public Location getLocation(Context context) {
        if (context == null || !hasLocationPermissions(context)) {
            return null;
        }
        if (locationManager == null) {
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
        Location lastKnown = getLastKnownLocation();
        if (lastKnown != null && (location == null || lastKnown.getTime() > location.getTime())) {
            location = lastKnown;
        }
        return location;
    }

    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location candidate = locationManager.getLastKnownLocation(provider);
            if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                best = candidate;
            }
        }
        return best;
    }

    private boolean isAnyProviderEnabled() {
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}

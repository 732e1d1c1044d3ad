package com.veldaro.consumermobile.model;

import android.location.Location;

/**
 * A Location in plain fields, so Gson can store it in the shared preferences and give it back.
 */
public class LocationStorageModel {
    private String provider;
    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private long time;
    private boolean hasAltitude;
    private boolean hasAccuracy;
    private boolean hasBearing;
    private boolean hasSpeed;

    public LocationStorageModel(Location location) {
        this.provider = location.getProvider();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.time = location.getTime();
        this.hasAltitude = location.hasAltitude();
        this.altitude = location.getAltitude();
        this.hasAccuracy = location.hasAccuracy();
        this.accuracy = location.getAccuracy();
        this.hasBearing = location.hasBearing();
        this.bearing = location.getBearing();
        this.hasSpeed = location.hasSpeed();
        this.speed = location.getSpeed();
    }

    /** A new Location with the stored values; the ones the original lacked stay unset. */
    public Location getLocation() {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        if (hasAltitude) {
            location.setAltitude(altitude);
        }
        if (hasAccuracy) {
            location.setAccuracy(accuracy);
        }
        if (hasBearing) {
            location.setBearing(bearing);
        }
        if (hasSpeed) {
            location.setSpeed(speed);
        }
        return location;
    }
}

/*
 * Receives the Google Pay availability result, stores it on the activity, then tells the activity
 * the status changed.
 */
package com.veldaro.consumermobile.common.ui;

import com.veldaro.consumermobile.pay.util.GooglePayHelper;

public final class GooglePayStatusListener implements GooglePayHelper.Companion.GooglePayAvailabilityListener {
    public final BaseActivity activity;

    public GooglePayStatusListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGooglePayAvailable() {
        // The field is written before the callback, so googlePayStatusChanged and any code reading
        // the field see the same value.
        activity.googlePayAvailabilityStatus = GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE;
        activity.googlePayStatusChanged(activity.googlePayAvailabilityStatus);
    }

    @Override
    public void onGooglePayUnavailable() {
        activity.googlePayAvailabilityStatus = GooglePayHelper.GooglePayAvailabilityStatus.UNAVAILABLE;
        activity.googlePayStatusChanged(activity.googlePayAvailabilityStatus);
    }
}

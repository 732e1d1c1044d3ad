// Stand-in for Google Pay's PayClient (play-services-pay is not served here): passes can never be saved through it.
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Intent;
import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PayClient {
    /** Availability status meaning the Pay API cannot be used on this device. */
    public static final int STATUS_UNAVAILABLE = 2;
    /** Result code of an activity result that reports a Pay API error. */
    public static final int SAVE_PASSES_ERROR = 2;

    PayClient() {
    }

    public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
        return Tasks.forResult(STATUS_UNAVAILABLE);
    }

    /** Reports an error result for the request code, as no wallet stands behind this stand-in. */
    public void savePasses(String json, Activity activity, int requestCode) {
        Intent data = new Intent().putExtra("extra_api_error_message", "Google Wallet is not available");
        PendingIntent pending = activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pending.send(SAVE_PASSES_ERROR);
        } catch (PendingIntent.CanceledException ignored) {
            // The activity is gone, so there is nobody to hand the result to.
        }
    }
}

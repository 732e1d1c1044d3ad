/*
 * Turns the Play Services fused location client's last-known-location task into a suspending call
 * that implements LocationsContract. The task's success listener resumes the coroutine with
 * whatever location it reports. Cancellation, failure, or any exception raised while setting up
 * the task resumes it with null, so callers receive null rather than an error.
 */
package com.garsatia.core.location

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import androidx.annotation.Keep
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationManager @Inject constructor(
    private val appProvider: Application,
) : LocationsContract {

    /**
     * No location permission check is made here; the lint warning for that is suppressed.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getLastLocation(): Location? = suspendCancellableCoroutine { cancellableContinuation ->
        if (cancellableContinuation.isActive) {
            try {
                val fusedLocationProviderClient: FusedLocationProviderClient = LocationServices
                    .getFusedLocationProviderClient(appProvider.applicationContext)

                // The success listener can receive a null location, and that null is passed
                // straight through to the caller.
                fusedLocationProviderClient.lastLocation.apply {
                    this.addOnSuccessListener { location: Location? ->
                        cancellableContinuation.resume(value = location)
                    }

                    this.addOnCanceledListener {
                        cancellableContinuation.resume(value = null)
                    }

                    this.addOnFailureListener {
                        cancellableContinuation.resume(value = null)
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown while getting the client or attaching listeners also yield
                // null.
                cancellableContinuation.resume(value = null)
            }
        }
    }

    @Keep
    companion object {
        private val TAG = LocationManager::class.java.canonicalName ?: "LocationManager"
    }
}

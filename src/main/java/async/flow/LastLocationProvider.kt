/*
 * Suspends until the fused location client's last-known-location task finishes, then resumes with
 * its result. The coroutine resumes with the location on success, and with null on cancellation,
 * failure or any exception thrown while the request is set up, so callers only ever receive a
 * Location or null.
 */
package async.flow

import android.content.Context
import app.logging.Logger
import com.google.android.gms.location.LocationServices
import android.location.Location
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LastLocationProvider(private val appProvider: Context) : AsyncValueSource<Location?> {
    companion object {
        private val TAG: String =
            LastLocationProvider::class.java.canonicalName ?: "cOm9"
    }

    override suspend fun awaitValue(): Location? {
        // When the continuation is no longer active, no listeners are registered and the
        // cancellation ends the wait.
        return suspendCancellableCoroutine { continuation ->
            if (continuation.isActive) {
                try {
                    val fusedLocationClient =
                        LocationServices.getFusedLocationProviderClient(appProvider)

                    val task = fusedLocationClient
                        .lastLocation
                    // The success value can itself be null when no location is cached, so null
                    // also reaches callers this way.
                    task.addOnSuccessListener { location: Location? -> continuation.resume(location) }
                    task.addOnCanceledListener { continuation.resume(null) }
                    // Cancellation and failure both become null, so callers cannot tell them apart
                    // from a missing location.
                    task.addOnFailureListener { continuation.resume(null) }
                } catch (exception: Exception) {
                    Logger.logDebug(TAG, "Error getting last location: $exception")
                    continuation.resume(null)
                }
            }
        }
    }
}

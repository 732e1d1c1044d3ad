package async.flow

import android.content.Context
import app.logging.Logger2
import com.google.android.gms.location.LocationServices
import com.google.android.play.core.ktx.e_2
import listeners.SuccessCallback
import kotlinx.coroutines.channels.u1_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LastLocationProvider(private val appProvider: Context) : AsyncValueSource {
    companion object {
        private val TAG: String =
            LastLocationProvider::class.java.canonicalName ?: "cOm9"
    }

    override suspend fun awaitValue(): Any? {
        // When the continuation is no longer active, no listeners are registered and the
        // cancellation ends the wait.
        return suspendCancellableCoroutine { continuation ->
            if (continuation.isActive) {
                try {
                    val fusedLocationClient =
                        LocationServices.getFusedLocationProviderClient(appProvider)

                    val task = fusedLocationClient
                        .lastLocation
                    task.addOnSuccessListener(
                        SuccessCallback(
                            u1_2(
                                continuation,
                                1
                            )
                        )
                    )
                    task.addOnCanceledListener(e_2(continuation, 1))
                    task.addOnFailureListener(e_2(continuation, 2))
                } catch (exception: Exception) {
                    Logger2.logDebug(TAG, "Error getting last location: $exception")
                    continuation.resume(null)
                }
            }
        }
    }
}

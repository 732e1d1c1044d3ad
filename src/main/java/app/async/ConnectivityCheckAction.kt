/*
 * Builds a Connectivity from the owner's detected transport, passing null whenever that result
 * isn't a String.
 */
package app.async

import com.garsatia.core.model.Connectivity

internal class ConnectivityCheckAction(private val owner: FingerprintCollector) {
	internal suspend fun check(): Connectivity {
		return Connectivity(owner.connectivityManager.detectTransport() as? String)
	}
}

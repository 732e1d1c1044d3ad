/*
 * Describes the fingerprint-sending request in two forms: a Retrofit call built directly from the
 * token and events, and the pieces of a WorkManager job (name, connected-network constraint, input
 * data, worker class). Both forms call createEvents, so the events are built anew each time either
 * is asked for.
 */
package app.garsatia.request

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import app.fingerprint.api.FingerprintService
import collections.AppUtils
import com.garsatia.core.model.Events
import com.garsatia.core.repository.GarsatiaFingerprintWorker
import kotlinx.serialization.builtins.nullable
import adapters.JsonConfig
import retrofit2.Call

internal class FingerprintUploadRequest(
    context: Context,
    private val apiToken: String?,
    endpointService: FingerprintService
) :
    GarsatiaBaseRequest(context, apiToken, endpointService) {

    override fun createCall(): Call<*> {
        val api = apiService()
        // A null token is passed on as an empty string through orEmpty.
        return api.sendFingerprint(
            AppUtils.concat("token ", apiToken.orEmpty()),
            createEvents()
        )
    }

    override fun getWorkName(): String {
        return "GarsatiaSendFingerprint"
    }

    override fun getConstraints(): Constraints {
        return Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    }

    override fun getInputData(): Data {
        // The nullable Events serializer lets a null result of createEvents still be encoded, as
        // JSON null; a null apiToken is stored as a null "Api" value.
        return Data.Builder().putString("Api", apiToken).putString(
            "Payload", JsonConfig.json
                .encodeToString(Events.serializer().nullable, createEvents())
        ).build()
    }

    override fun getWorkerClass(): Class<out CoroutineWorker> {
        return GarsatiaFingerprintWorker::class.java
    }
}

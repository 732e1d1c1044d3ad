package app.request

import adapters.JsonConfig
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import app.fingerprint.api.FingerprintService
import app.garsatia.request.GarsatiaBaseRequest
import collections.AppUtils
import com.garsatia.core.model.SharedPackages
import com.garsatia.core.repository.SharedPackagesWorker
import kotlinx.serialization.builtins.nullable
import retrofit2.Call

/**
 * Reports to the backend which apps of the family share this device's id.
 */
internal class PackagesRequest(
    context: Context,
    private val apiToken: String?,
    endpointService: FingerprintService
) : GarsatiaBaseRequest(context, apiToken, endpointService) {

    override fun createCall(): Call<*> =
        apiService().sendSharedPackages(AppUtils.concat("token ", apiToken.orEmpty()), createSharedPackages())

    override fun getWorkName(): String = "GarsatiaSendSharedPackages"

    override fun getInputData(): Data = Data.Builder()
        .putString("Api", apiToken)
        .putString("SharedPackages", JsonConfig.json.encodeToString(SharedPackages.serializer().nullable, createSharedPackages()))
        .build()

    override fun getWorkerClass(): Class<out CoroutineWorker> = SharedPackagesWorker::class.java
}

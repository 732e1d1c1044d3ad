package garsatia

import android.content.Context
import app.security.RandomNumbersGenerator
import com.garsatia.core.callback.GarsatiaRequestCallback
import permission.PermissionsManager

/**
 * Session operations. The suspend functions must be called from a coroutine.
 */
interface GarsatiaSessionApi {
    val appName: String?

    val customerId: String?

    val deviceId: String?

    fun getId(): String?

    /** The package of the app that provided the device id. */
    fun getEndpoint(): String?

    fun getPlatform(): String

    fun getSdkVersion(): String

    val sessionId: String?

    val version: String?

    fun initialize(context: Context)

    suspend fun initSession(
        context: Context,
        randomNumbersGenerator: RandomNumbersGenerator,
        permissionChecker: PermissionsManager,
        components: List<Any?>?,
        myDeviceId: String?,
        sharingEnabled: Boolean?,
        sharingTimeout: Long?
    )

    fun load(context: Context, sharingEnabled: Boolean?): List<Any?>?

    fun refresh(context: Context)

    fun release()

    suspend fun sendEvents(
        context: Context,
        myDeviceId: String?,
        components: List<Any?>,
        sharingEnabled: Boolean?,
        sharingTimeout: Long?
    ): String?

    suspend fun submitRequest(
        context: Context,
        components: List<Any?>?,
        sharingEnabled: Boolean?,
        appVersion: String?,
        callback: GarsatiaRequestCallback
    )
}

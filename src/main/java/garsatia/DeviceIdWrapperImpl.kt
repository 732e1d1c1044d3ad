package garsatia

import adapters.CardDataUtils
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import app.binding.BroadcastRepository
import app.binding.DeviceIdServiceHelperImpl
import app.garsatia.request.EventSink
import app.logging.Logger
import app.security.RandomNumbersGenerator
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.SharedPackages
import com.garsatia.core.repository.db.AppDatabase
import deviceid.DeviceId2
import kotlinx.coroutines.withTimeoutOrNull
import permission.PermissionsManager

/**
 * Keeps this device's id: the one the app gives, else the stored one, else a new random one. With
 * sharing on, the apps of the family that run the device id service receive it and report theirs.
 */
class DeviceIdWrapperImpl(
    private val db: AppDatabase,
    private val eventTracker: EventSink,
    private val deviceIdServiceHelper: BroadcastRepository,
    private val preferences: SharedPreferences
) : GarsatiaSessionApi {

    @Volatile
    private var context: Context? = null

    @Volatile
    private var currentId: String? = null

    @Volatile
    private var session: String? = null

    override val sessionId: String?
        get() = session

    override val appName: String?
        get() = context?.let { it.applicationInfo.loadLabel(it.packageManager).toString() }

    /** The session layer does not know the customer; the SDK keeps that itself. */
    override val customerId: String?
        get() = null

    override val deviceId: String?
        get() = getId()

    override val version: String?
        get() = context?.let {
            try {
                it.packageManager.getPackageInfo(it.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }

    override fun getId(): String? = currentId ?: db.getDeviceIdDao().card?.one?.also { currentId = it }

    override fun getEndpoint(): String? = db.getDeviceIdDao().card?.deviceIdProvider

    override fun getPlatform(): String = "android"

    override fun getSdkVersion(): String = SDK_VERSION

    override fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    override suspend fun initSession(
        context: Context,
        randomNumbersGenerator: RandomNumbersGenerator,
        permissionChecker: PermissionsManager,
        components: List<Any?>?,
        myDeviceId: String?,
        sharingEnabled: Boolean?,
        sharingTimeout: Long?
    ) {
        initialize(context)
        session = CardDataUtils.toHexUpper(randomNumbersGenerator.generateRandomBytes(10))
        val stored = db.getDeviceIdDao().card
        val id = myDeviceId?.takeIf { it.isNotBlank() && it != "0" }
            ?: stored?.one?.takeIf { it.isNotBlank() }
            ?: CardDataUtils.toHexUpper(randomNumbersGenerator.generateRandomBytes(16))
        if (id != stored?.one) {
            db.getDeviceIdDao().card = DeviceId2(
                one = id,
                deviceIdProvider = context.packageName,
                createdAt = System.currentTimeMillis()
            )
        }
        currentId = id
        DeviceId.via(id)
    }

    /** The device id services of the family's apps, this app's own included; none without sharing. */
    override fun load(context: Context, sharingEnabled: Boolean?): List<Any?>? {
        if (sharingEnabled != true) {
            return emptyList()
        }
        val intent = Intent(DeviceIdServiceHelperImpl.SERVICE_DEVICE_ACTION)
        return context.packageManager.queryIntentServices(intent, 0)
            .map { ComponentName(it.serviceInfo.packageName, it.serviceInfo.name) }
    }

    override fun refresh(context: Context) {
        currentId = null
        session = null
    }

    override fun release() {
        context = null
    }

    /**
     * Hands this device's id to the family's apps, waiting at most sharingTimeout ms when it is
     * above zero, then returns the id as stored afterwards.
     */
    override suspend fun sendEvents(
        context: Context,
        myDeviceId: String?,
        components: List<Any?>,
        sharingEnabled: Boolean?,
        sharingTimeout: Long?
    ): String? {
        if (sharingEnabled == true && components.size > 1 && deviceIdServiceHelper.isReady()) {
            val timeout = sharingTimeout ?: 0L
            val delivered = if (timeout > 0) {
                withTimeoutOrNull(timeout) {
                    deviceIdServiceHelper.syncBroadcasts(context, components, System.currentTimeMillis())
                }
            } else {
                deviceIdServiceHelper.syncBroadcasts(context, components, System.currentTimeMillis())
            }
            Logger.logDebug(TAG, "***Debug device id shared with $delivered apps")
            preferences.edit().putLong(PREF_LAST_SHARED, System.currentTimeMillis()).apply()
        }
        currentId = null
        return getId()
    }

    override suspend fun submitRequest(
        context: Context,
        components: List<Any?>?,
        sharingEnabled: Boolean?,
        appVersion: String?,
        callback: GarsatiaRequestCallback
    ) {
        if (sharingEnabled != true) {
            return
        }
        val packages = components.orEmpty().filterIsInstance<ComponentName>().map { it.packageName }.distinct()
        eventTracker.sendSharedPackages(SharedPackages(getId(), packages), callback)
    }

    companion object {
        private const val TAG = "DeviceIdWrapperImpl"
        private const val SDK_VERSION = "7.0.0-ravelinandroid"
        private const val PREF_LAST_SHARED = "com.garsatia.core.LAST_SHARED"
    }
}

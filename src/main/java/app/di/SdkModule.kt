/*
 * Supplies the SDK's object graph: each provider returns an override kept in the companion object
 * when it is non-null, otherwise it builds a default from its arguments. The caller wires the
 * results together. The FingerprintService from provideEndpointService feeds the three
 * RequestDispatcher providers, and their results feed provideEventTracker. That EventSink then
 * goes into the device-id helper, the device-id wrapper and the fingerprint collector. Because the
 * overrides live in the companion, every SdkModule instance sees the same ones. The preferences
 * provider also wipes a legacy preferences file before it returns the current store.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import app.actions.ActionRegistry
import app.actions.CoroutineActionRegistry
import app.async.FingerprintCollector
import app.async.FingerprintGenerator
import app.binding.BroadcastRepository
import app.binding.DeviceIdServiceHelperImpl
import app.binding.ServiceBinder
import app.binding.ServiceConnectionWrapper
import app.biometric.BiometricSupport
import app.biometric.FeatureFlags
import app.digest.DigestProvider
import app.digest.SessionIdProvider
import app.dispatch.CoroutineContextProvider
import app.dispatch.DispatcherProvider
import app.fingerprint.api.FingerprintService
import app.fingerprint.api.ReportClient
import app.network.monitor.NetworkAvailabilityWaiter
import app.network.monitor.TransportDetector
import permission.PermissionsManager
import permission.PermissionsManagerImpl
import app.garsatia.request.EventSink
import app.garsatia.request.FingerprintUploadRequest
import app.garsatia.request.MobileReporter
import app.request.PackagesRequest
import app.garsatia.request.RequestDispatcher
import app.garsatia.request.TokenRequest
import app.security.RandomNumbersGenerator
import app.security.SecureRandomProvider
import async.flow.AsyncValueSource
import async.flow.LastLocationProvider
import com.garsatia.core.repository.broadcastsdb.BroadcastsDatabase
import com.garsatia.core.repository.db.AppDatabase
import com.garsatia.core.util.security.RootCheckerNative
import dagger.Lazy
import device.check.DeviceIntegrityChecker
import device.check.FlagChecker
import device.check.FlagHolder
import device.check.PackageInfoProvider
import device.check.RootDetector
import device.settings.DeviceSettingsProvider
import device.settings.StatusProbe
import garsatia.GarsatiaSessionApi as DeviceIdWrapper
import garsatia.DeviceIdWrapperImpl
import java.io.File
import com.garsatia.core.util.retrofit.RetrofitContract
import payload.PayloadCreator
import payload.PayloadGenerator

class SdkModule {
    // Clears and deletes the legacy preferences file, then returns the current preferences.
    fun providePreferences(context: Application): SharedPreferences {
        // Any exception during cleanup falls through to the catch block, so the caller always gets
        // the same current store.
        return try {
            // SharedPreferences XML files live in "shared_prefs" beside the app's files directory,
            // so the path is built from the parent of filesDir.
            val file = File("${context.filesDir.parent}/shared_prefs/")

            val oldPrefs = context.getSharedPreferences("my_secret_shared_pref_data", Context.MODE_PRIVATE)
            // commit writes synchronously, so the clear finishes before the file is deleted. The
            // result of delete is ignored, so a file that is already gone is not an error.
            oldPrefs.edit().clear().commit()
            File(file, "my_secret_shared_pref_data.xml").delete()

            // The name matches the one in the catch branch, so both paths hand back one store.
            context.getSharedPreferences("my_com.garsatia.core_shared_pref_data", Context.MODE_PRIVATE)
        } catch (e: Exception) {
            context.getSharedPreferences("my_com.garsatia.core_shared_pref_data", Context.MODE_PRIVATE)
        }
    }

    /**
     * Each provider below except provideLocationManager follows this pattern. A default is created
     * anew on every call, so whether an instance is shared is up to the caller.
     */
    fun provideCoroutineContextProvider(): CoroutineContextProvider =
        coroutineContextProvider ?: DispatcherProvider()

    fun provideRootDetector(): FlagHolder =
        rootDetector ?: RootCheckerNative()

    fun provideRandomNumbersGenerator(): RandomNumbersGenerator =
        randomNumbersGenerator ?: SecureRandomProvider()

    fun provideBiometricSupport(context: Application): FeatureFlags =
        biometricSupport ?: BiometricSupport(context)

    /**
     * There is no override for this one, so every call creates a new LastLocationProvider bound to
     * the application context.
     */
    fun provideLocationManager(app: Application): AsyncValueSource<Location?> =
        LastLocationProvider(app.applicationContext)

    fun provideSystemSettingsProvider(context: Application): StatusProbe =
        systemSettingsProvider ?: DeviceSettingsProvider(context)

    /**
     * Returns the ActionRegistry held in deviceIdWrapperOverride, not the DeviceIdWrapper held in
     * deviceIdWrapper.
     */
    fun provideDispatcherProvider(coroutineContextProvider: CoroutineContextProvider): ActionRegistry =
        deviceIdWrapperOverride ?: CoroutineActionRegistry(coroutineContextProvider)

    /**
     * A null apiKey is passed through unchanged to TokenRequest.
     */
    fun provideApiRequest(app: Application, apiKey: String?, endpointService: FingerprintService): RequestDispatcher =
        apiRequest ?: TokenRequest(app, apiKey, endpointService)

    /**
     * Unlike the request providers, this one needs a non-null apiKey. Both dispatchers share a
     * type, so swapping the third and fourth arguments would still compile but route requests to
     * the wrong target.
     */
    fun provideEventTracker(
        apiKey: String,
        app: Application,
        garsatiaRequest: RequestDispatcher,
        garsatiaPackagesSharingRequest: RequestDispatcher
    ): EventSink =
        eventTracker ?: MobileReporter(apiKey, app, garsatiaRequest, garsatiaPackagesSharingRequest)

    /**
     * The FlagHolder is wrapped in Dagger's Lazy, so the native detector is created only when
     * RootDetector first calls get().
     */
    fun provideRootChecker(appProvider: Application, rootCheckerNative: Lazy<FlagHolder>): FlagChecker =
        rootChecker ?: RootDetector(appProvider, rootCheckerNative)

    /**
     * Takes the FlagChecker from provideRootChecker together with the preferences store.
     */
    fun provideSecurityManager(rootChecker: FlagChecker, preferences: SharedPreferences): PackageInfoProvider =
        securityManager ?: DeviceIntegrityChecker(rootChecker, preferences)

    fun provideServiceConnectionWrapper(): ServiceConnectionWrapper =
        serviceConnectionWrapper ?: ServiceBinder()

    fun providePermissionsManager(): PermissionsManager =
        permissionsManager ?: PermissionsManagerImpl()

    fun providePackagesRequest(app: Application, apiKey: String?, endpointService: FingerprintService): RequestDispatcher =
        packagesRequest ?: PackagesRequest(app, apiKey, endpointService)

    /**
     * Aggregates nine dependencies and forwards them in the same positional order to
     * FingerprintCollector. The EventSink and DeviceIdWrapper must already have been built by
     * their providers.
     */
    fun provideDeviceInfoCollector(
        app: Application,
        eventTracker: EventSink,
        securityManager: PackageInfoProvider,
        deviceIdWrapper: DeviceIdWrapper,
        permissionsManager: PermissionsManager,
        locationManager: AsyncValueSource<Location?>,
        connectivityManager: TransportDetector,
        biometricSupport: FeatureFlags,
        systemSettingsProvider: StatusProbe
    ): FingerprintGenerator = deviceInfoCollector ?: FingerprintCollector(
        app, eventTracker, securityManager, deviceIdWrapper,
        permissionsManager, locationManager, connectivityManager, biometricSupport, systemSettingsProvider
    )

    /**
     * First link of a chain: RandomNumbersGenerator goes into DigestProvider, which
     * provideSessionManager then wraps in a PayloadGenerator.
     */
    fun provideSessionGenerator(randomNumbersGenerator: RandomNumbersGenerator): DigestProvider =
        sessionGenerator ?: SessionIdProvider(randomNumbersGenerator)

    fun provideSessionManager(sessionGenerator: DigestProvider): PayloadGenerator =
        sessionManager ?: PayloadCreator(sessionGenerator)

    /**
     * Needs both Room databases, one for device ids and one for broadcasts, plus the same
     * EventSink and preferences used elsewhere.
     */
    fun provideDeviceIdServiceHelper(
        deviceIdsDb: AppDatabase,
        broadcastsDb: BroadcastsDatabase,
        serviceConnectionWrapper: ServiceConnectionWrapper,
        preferences: SharedPreferences,
        eventTracker: EventSink
    ): BroadcastRepository = deviceIdServiceHelper ?: DeviceIdServiceHelperImpl(
        deviceIdsDb, broadcastsDb, serviceConnectionWrapper, preferences, eventTracker
    )

    /**
     * Depends on the BroadcastRepository from provideDeviceIdServiceHelper, so that provider must
     * be called first.
     */
    fun provideDeviceIdWrapper(
        db: AppDatabase,
        eventTracker: EventSink,
        deviceIdServiceHelper: BroadcastRepository,
        preferences: SharedPreferences
    ): DeviceIdWrapper = deviceIdWrapper ?: DeviceIdWrapperImpl(
        db, eventTracker, deviceIdServiceHelper, preferences
    )

    /**
     * The default waiter receives the PermissionsManager from providePermissionsManager.
     */
    fun provideConnectivityManager(application: Application, permissionsManager: PermissionsManager): TransportDetector =
        connectivityManager ?: NetworkAvailabilityWaiter(application, permissionsManager)

    /**
     * The service built here is the one passed to the token, packages and upload request
     * providers.
     */
    fun provideEndpointService(retrofitClient: RetrofitContract): FingerprintService =
        endpointService ?: ReportClient(retrofitClient)

    fun provideUploadRequest(app: Application, apiKey: String?, endpointService: FingerprintService): RequestDispatcher =
        uploadRequest ?: FingerprintUploadRequest(app, apiKey, endpointService)

    /**
     * Optional replacements for each default. They are null unless set, are private to SdkModule,
     * and are shared by every instance because they live in the companion.
     */
    companion object {
        private var securityManager: PackageInfoProvider? = null
        private var rootChecker: FlagChecker? = null
        private var rootDetector: FlagHolder? = null
        private var apiRequest: RequestDispatcher? = null
        private var eventTracker: EventSink? = null
        private var biometricSupport: FeatureFlags? = null
        private var sessionManager: PayloadGenerator? = null
        private var uploadRequest: RequestDispatcher? = null
        // Despite its name, this holds the ActionRegistry returned by provideDispatcherProvider.
        private var deviceIdWrapperOverride: ActionRegistry? = null
        private var deviceIdWrapper: DeviceIdWrapper? = null
        private var deviceIdServiceHelper: BroadcastRepository? = null
        private var serviceConnectionWrapper: ServiceConnectionWrapper? = null
        private var permissionsManager: PermissionsManager? = null
        private var packagesRequest: RequestDispatcher? = null
        private var deviceInfoCollector: FingerprintGenerator? = null
        private var sessionGenerator: DigestProvider? = null
        private var coroutineContextProvider: CoroutineContextProvider? = null
        private var connectivityManager: TransportDetector? = null
        private var endpointService: FingerprintService? = null
        private var randomNumbersGenerator: RandomNumbersGenerator? = null
        private var systemSettingsProvider: StatusProbe? = null
    }
}

/*
 * Supplies the SDK's core services to a Dagger graph, each bound to an interface type. Each
 * service is either an instance handed in earlier through initModule or a default object built
 * from its dependencies. The bindings chain together: random numbers feed the session generator,
 * which feeds the payload generator. The root checker and encrypted preferences feed the security
 * manager, and the "garsatia request" binding feeds the event tracker, which joins security,
 * device ID and location in the fingerprint generator. Overrides live in companion state shared by
 * every module instance, so initModule must run before the component first resolves a scoped
 * binding for them to take effect.
 */
package com.garsatia.core.di.modules

import android.app.Application
import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.garsatia.core.location.LocationManager
import com.garsatia.core.location.LocationsContract
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.repository.EventTrackerContract
import com.garsatia.core.repository.GarsatiaFingerprintRequest
import com.garsatia.core.repository.GarsatiaRequest
import com.garsatia.core.repository.RequestContract
import com.garsatia.core.repository.db.AppDatabase
import com.garsatia.core.repository.remote.EndpointClient
import com.garsatia.core.repository.remote.EndpointService
import com.garsatia.core.util.coroutines.BaseCoroutineContext
import com.garsatia.core.util.coroutines.CoroutineContextProvider
import com.garsatia.core.util.deviceid.DeviceIdFacade
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract
import com.garsatia.core.util.fingerprint.FingerprintFactoryContract
import com.garsatia.core.util.fingerprint.FingerprintGenerator
import com.garsatia.core.util.logging.LogWrapper
import com.garsatia.core.util.logging.LogWrapperContract
import com.garsatia.core.util.payload.PayloadFactoryContract
import com.garsatia.core.util.payload.PayloadGenerator
import com.garsatia.core.util.retrofit.RetrofitContract
import com.garsatia.core.util.rng.RandomNumbersGenerator
import com.garsatia.core.util.rng.RandomNumbersGeneratorContract
import com.garsatia.core.util.security.RootChecker
import com.garsatia.core.util.security.RootCheckerNative
import com.garsatia.core.util.security.RootCheckerNativeContract
import com.garsatia.core.util.security.SecurityManager
import com.garsatia.core.util.security.SecurityManagerContract
import com.garsatia.core.util.session.SessionFactoryContract
import com.garsatia.core.util.session.SessionGenerator
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalCoroutinesApi
@ExperimentalSerializationApi
@Module
class CoreModule {

    @Keep
    companion object {
        // Overrides set through initModule; when null the default instance is created
        private var coroutineContextProvider: BaseCoroutineContext? = null
        private var deviceIdWrapper: DeviceIdFacadeContract? = null
        private var endpointClient: EndpointService? = null
        private var eventTracker: EventTrackerContract? = null
        private var fingerprintGenerator: FingerprintFactoryContract? = null
        @Named("garsatia fingerprint request")
        private var fingerprintRequest: RequestContract? = null
        private var payloadGenerator: PayloadFactoryContract? = null
        private var preferences: SharedPreferences? = null
        private var garsatiaRequest: RequestContract? = null
        private var rootChecker: RootCheckerContract? = null
        private var rootCheckerNative: RootCheckerNativeContract? = null
        private var sessionGenerator: SessionFactoryContract? = null
        private var securityManager: SecurityManagerContract? = null
        private var randomNumbersGenerator: RandomNumbersGeneratorContract? = null

        /**
         * Sets the instances that the provide methods return in place of creating new ones.
         */
        @JvmStatic
        fun initModule(
            coroutineContextProvider: BaseCoroutineContext,
            eventTracker: EventTrackerContract,
            preferences: SharedPreferences,
            fingerprintGenerator: FingerprintFactoryContract,
            payloadGenerator: PayloadFactoryContract,
            deviceIdWrapper: DeviceIdFacadeContract,
            fingerprintRequest: RequestContract,
            rootCheckerNative: RootCheckerNativeContract,
            rootChecker: RootCheckerContract,
            sessionGenerator: SessionFactoryContract,
            garsatiaRequest: RequestContract,
            endpointClient: EndpointService,
            securityManager: SecurityManagerContract,
            randomNumbersGenerator: RandomNumbersGeneratorContract
        ) {
            // Full qualification is needed because each parameter has the same name and shadows
            // the companion property, so an unqualified name would mean the read-only parameter.
            // All fourteen values are required and non-null, so one call replaces every default at
            // once. A @Singleton binding already created keeps the first instance it got, and
            // later overrides are not seen by it.
            com.garsatia.core.di.modules.CoreModule.Companion.coroutineContextProvider = coroutineContextProvider
            com.garsatia.core.di.modules.CoreModule.Companion.eventTracker = eventTracker
            com.garsatia.core.di.modules.CoreModule.Companion.preferences = preferences
            com.garsatia.core.di.modules.CoreModule.Companion.fingerprintGenerator = fingerprintGenerator
            com.garsatia.core.di.modules.CoreModule.Companion.payloadGenerator = payloadGenerator
            com.garsatia.core.di.modules.CoreModule.Companion.deviceIdWrapper = deviceIdWrapper
            com.garsatia.core.di.modules.CoreModule.Companion.fingerprintRequest = fingerprintRequest
            com.garsatia.core.di.modules.CoreModule.Companion.rootCheckerNative = rootCheckerNative
            com.garsatia.core.di.modules.CoreModule.Companion.rootChecker = rootChecker
            com.garsatia.core.di.modules.CoreModule.Companion.sessionGenerator = sessionGenerator
            com.garsatia.core.di.modules.CoreModule.Companion.garsatiaRequest = garsatiaRequest
            com.garsatia.core.di.modules.CoreModule.Companion.endpointClient = endpointClient
            com.garsatia.core.di.modules.CoreModule.Companion.securityManager = securityManager
            com.garsatia.core.di.modules.CoreModule.Companion.randomNumbersGenerator =
                randomNumbersGenerator
        }
    }

    // Provide an object to tell us how to determine what thread to work in within a Coroutine
    @Singleton
    @Provides
    fun providesContextCoroutineProvider(): BaseCoroutineContext =
       coroutineContextProvider ?: CoroutineContextProvider()

    // Provide a random number generator object
    @Singleton
    @Provides
    fun providesRandomNumbersGenerator(): RandomNumbersGeneratorContract =
        randomNumbersGenerator ?: RandomNumbersGenerator()

    /**
     * Builds the device ID facade over the AppDatabase bound in DatabaseModule, so that module
     * must be part of the same component.
     */
    @Singleton
    @Provides
    fun provideDeviceIdWrapper(db: AppDatabase): DeviceIdFacadeContract = deviceIdWrapper ?: DeviceIdFacade(
        db
    )

    /**
     * The override is returned as is; only without one is the encrypted store opened, and the
     * scope makes that happen once per component.
     */
    @Singleton
    @Provides
    fun provideEncryptedSharedPreferences(context: Application): SharedPreferences {
        return preferences ?: kotlin.run {
            // The master key is created or loaded in the Android Keystore under this alias as an
            // AES-256-GCM key, and it protects the keysets used by the preference file below.
            val mainKey = MasterKey.Builder(context, "_androidx_security_master_key_")
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            // Preference names use deterministic AES-256-SIV, so a given key always maps to the
            // same stored name and lookups work, while values use AES-256-GCM. The file name is
            // fixed, so each launch reopens the same store.
            EncryptedSharedPreferences.create(
                context,
                "my_secret_shared_pref_data",
                mainKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }

    @Singleton
    @Provides
    fun provideEndpointClient(retrofitClient: RetrofitContract): EndpointService =
        endpointClient ?: EndpointClient(retrofitClient)

    @Singleton
    @Provides
    fun provideEventTracker(
        apiKey: String,
        app: Application,
        deviceIdWrapper: DeviceIdFacadeContract,
        @Named("garsatia request") garsatiaRequest: RequestContract): EventTrackerContract =
        eventTracker ?: EventTracker(apiKey, app, deviceIdWrapper, garsatiaRequest)


    /**
     * Asking for the fingerprint generator first creates the scoped event tracker, security
     * manager, device ID facade and location manager if they don't exist yet.
     */
    @Singleton
    @Provides
    fun provideFingerprintGenerator(
        app: Application,
        eventTracker: EventTrackerContract,
        securityManager: SecurityManagerContract,
        deviceIdWrapper: DeviceIdFacadeContract,
        locationManager: LocationsContract): FingerprintFactoryContract =
        fingerprintGenerator
            ?: FingerprintGenerator(app, eventTracker, securityManager, deviceIdWrapper, locationManager)

    /**
     * initModule has no override for the location manager or the log wrapper, so these two
     * bindings build their default once per component.
     */
    @Singleton
    @Provides
    fun provideLocationManager(app: Application): LocationsContract = LocationManager(app)

    @Singleton
    @Provides
    fun provideLogWrapper(): LogWrapperContract = LogWrapper()

    @Singleton
    @Provides
    fun providePayloadGenerator(sessionGenerator: SessionFactoryContract): PayloadFactoryContract =
        payloadGenerator ?: PayloadGenerator(sessionGenerator)

    /**
     * Unlike most bindings here this one is unscoped, so without an override every injection
     * builds a new GarsatiaFingerprintRequest. Its constructor takes apiKey after the device ID
     * facade, the reverse of GarsatiaRequest.
     */
    @Provides
    @Named("garsatia fingerprint request")
    fun provideGarsatiaFingerprintRequest(
        app: Application,
        apiKey: String?,
        deviceIdWrapper: DeviceIdFacadeContract,
        endpointService: EndpointService
    ): RequestContract = fingerprintRequest ?: GarsatiaFingerprintRequest(app, deviceIdWrapper, apiKey, endpointService)

    /**
     * Also unscoped, so each injection without an override yields a new GarsatiaRequest. The
     * singleton event tracker keeps the one it received first.
     */
    @Provides
    @Named("garsatia request")
    fun provideGarsatiaRequest(
        app: Application,
        apiKey: String?,
        deviceIdWrapper: DeviceIdFacadeContract,
        endpointService: EndpointService): RequestContract =
        garsatiaRequest ?: GarsatiaRequest(app, apiKey, deviceIdWrapper, endpointService)

    /**
     * Dagger Lazy defers building RootCheckerNative until RootChecker calls get(). Because that
     * binding is scoped, get() returns the same instance as other injections.
     */
    @Singleton
    @Provides
    fun provideRootChecker(
        appProvider: Application,
        rootCheckerNative: Lazy<RootCheckerNativeContract>
    ): RootCheckerContract = rootChecker ?: RootChecker(
        appProvider,
        rootCheckerNative
    )

    @Singleton
    @Provides
    fun provideRootCheckerNative(): RootCheckerNativeContract = rootCheckerNative ?: RootCheckerNative()


    @Singleton
    @Provides
    fun provideSessionGenerator(randomNumbersGenerator: RandomNumbersGeneratorContract): SessionFactoryContract =
        sessionGenerator ?: SessionGenerator(randomNumbersGenerator)

    /**
     * Combines root detection with the encrypted preferences above, or with the preferences
     * override when one is set.
     */
    @Singleton
    @Provides
    fun provideSecurityManager(
        rootChecker: RootCheckerContract,
        preferences: SharedPreferences
    ): SecurityManagerContract =
        securityManager
            ?: SecurityManager(
                rootChecker,
                preferences
            )
}

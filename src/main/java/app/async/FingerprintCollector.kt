/*
 * Builds a device Fingerprint by reading many separate sources and putting each result into one
 * Fingerprint object in a fixed order inside generateFingerprint. The sources are location, time
 * zone, SIM and network details from TelephonyManager, screen metrics, the Android id, locale and
 * build values, security and settings flags, connectivity and permissions. Many readers first
 * check an API level, a system feature or a granted permission through permissionsManager, and
 * return null or false when that check fails, so the snapshot gets gaps rather than failing.
 * Telephony, time zone and connectivity exceptions are sent to eventTracker as MobileError entries
 * tagged "mobile-report", and the affected fields stay null. Only the location and connectivity
 * steps suspend; every other step runs synchronously on the caller's coroutine.
 */
package app.async

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.RemoteException
import android.telephony.TelephonyManager

import app.biometric.FeatureFlags
import app.logging.Logger
import app.network.monitor.TransportDetector
import app.garsatia.request.AssertionFailedError
import app.garsatia.request.CloningError
import app.garsatia.request.ConnectivityError
import app.garsatia.request.EventSink
import app.garsatia.request.IllegalArgumentError
import app.garsatia.request.NullPointerError
import app.garsatia.request.RuntimeError
import app.garsatia.request.TelephonyRemoteError
import app.garsatia.request.TelephonySecurityError
import app.garsatia.request.TelephonyUnsupportedOperationError

import adapters.FlowHelpers
import adapters.toBcp47Tag

import async.flow.AsyncValueSource

import device.check.PackageInfoProvider
import device.settings.StatusProbe

import permission.PermissionsManager

import garsatia.GarsatiaSessionApi

import com.garsatia.core.model.BiometricProperties
import com.garsatia.core.model.CarrierInfo
import com.garsatia.core.model.Connectivity
import com.garsatia.core.model.DeviceInfo
import com.garsatia.core.model.DeviceProperties
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.NetworkInfo
import com.garsatia.core.model.Permissions
import com.garsatia.core.model.ScreenInfo
import com.garsatia.core.model.TimezoneInfo
import com.garsatia.core.util.configparameters.ConfigParameters

import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout

/**
 * systemSettingsProvider is not stored as a field; it serves only as the StatusProbe delegate.
 * Getters such as getLevel, getRatio and getLabel are not declared in this class, so they resolve
 * through the implemented interfaces.
 */
class FingerprintCollector(
    private val context: Context,
    private val eventTracker: EventSink,
    private val securityManager: PackageInfoProvider,
    private val deviceIdWrapper: GarsatiaSessionApi,
    private val permissionsManager: PermissionsManager,
    private val locationManager: AsyncValueSource<Location?>,
    private val connectivityManager: TransportDetector,
    private val biometricsSupport: FeatureFlags,
    systemSettingsProvider: StatusProbe
) : FingerprintGenerator,
    StatusProbe by systemSettingsProvider {

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, so the literal is the fallback
         * tag; the time zone helpers use this tag for their debug logs.
         */
        private val TAG = Fingerprint::class.java.canonicalName ?: "Fingerprint"
    }

    private fun getDeviceInfo(): DeviceInfo {
        return deviceIdWrapper.run {
            // MAC addresses, IMEI and IMSI are out of an app's reach on current Android, so only
            // the Android id is read.
            DeviceInfo(
                bluetoothMAC = null,
                wifiMAC = null,
                imei = null,
                imsi = null,
                androidId = android.provider.Settings.Secure.getString(
                    context.contentResolver,
                    android.provider.Settings.Secure.ANDROID_ID
                ),
                mediaDrmId = null
            )
        }
    }

    private fun getDeviceProperties(): DeviceProperties {
        val securityInfo = securityManager
        // Each field comes from securityManager, the StatusProbe delegate or a helper in this
        // class, and the pairing of field to call is fixed only by these named arguments. Building
        // this object also queries biometricsSupport through getBiometricProperties and settings
        // through the helpers, so a slow or throwing source delays or aborts the whole
        // DeviceProperties.
        return DeviceProperties(
            isEmulator = securityInfo.isTrusted(),
            isRooted = securityInfo.isNetworkAvailable(context),
            isDebuggerAttached = securityInfo.isEnabled(),
            installationSource = securityInfo.getVersionName(context),
            isSupportedOsVersion = securityInfo.isRooted(),
            isHookedUp = securityInfo.isDebug(),
            isCodeIntegrityBreached = securityInfo.isSignatureValid(context),
            nonMarketAppsAllowed = isUnknownSourcesInstallAllowed(context),
            adbEnabled = isAdbEnabled(context),
            isDeveloperOptionsEnabled = isDevelopmentSettingsEnabled(context),
            biometricProperties = getBiometricProperties(),
            multiUserSupport = securityInfo.isOnline(),
            defaultInputMethod = securityInfo.getInstallerName(context),
            isKeyguardSecured = securityInfo.hasLicense(context),
            fontScale = getLevel(),
            screenOffTimeout = getRetryCount(),
            transitionAnimationScale = getRatio(),
            windowAnimationScale = getScore(),
            time12Or24 = getLabel(),
            isAdvancedProtectionModeEnabled = isAdvancedProtectionOn()
        )
    }

    private fun isAdvancedProtectionOn(): Boolean {
        // Without the QueryAdvancedProtectionMode permission, the system service is never touched.
        // With it, the service is looked up by name and its method is called by reflection. When
        // the service is absent, getSystemService gives null. When the call returns something
        // other than a Boolean, the as? cast gives null. In both cases FlowHelpers.isTrue decides
        // what that null counts as.
        return if (permissionsManager.isGranted(
                context,
                PermissionsManager.Permission.QueryAdvancedProtectionMode()
            )
        ) {
            // The manager exists from API 36, above the SDK this builds against, so it is reached
            // by its service name.
            FlowHelpers.isTrue(
                context.getSystemService("advanced_protection")?.let { manager ->
                    manager.javaClass.getMethod("isAdvancedProtectionEnabled").invoke(manager) as? Boolean
                }
            )
        } else {
            // A missing permission always reads as protection off, never as null.
            false
        }
    }

    @SuppressLint("MissingPermission")
    private fun getNetworkOperatorName(
        permissionChecker: PermissionsManager,
        telephonyManager: TelephonyManager
    ): String? {
        // From TIRAMISU on, the operator name is read only when the device reports the telephony
        // radio access feature; otherwise it is null. Below TIRAMISU it is read with no feature
        // check.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissionChecker.hasSystemFeature(context, "android.hardware.telephony.radio.access")) {
                telephonyManager.networkOperatorName
            } else {
                null
            }
        } else {
            @Suppress("DEPRECATION")
            telephonyManager.networkOperatorName
        }
    }

    private fun getScreenInfo(): ScreenInfo {
        val displayMetrics = context.resources.displayMetrics
        // The arguments are positional: density, then height, then width. Swapping the last two
        // would silently switch the dimensions.
        return ScreenInfo(
            displayMetrics.densityDpi,
            displayMetrics.heightPixels,
            displayMetrics.widthPixels
        )
    }

    private fun getTelephonyManager(): TelephonyManager? {
        // Without the telephony feature no manager is looked up. The resulting null makes
        // getCarrierInfo and getNetworkInfo return objects whose fields are all null.
        return if (permissionsManager.hasSystemFeature(
                context,
                "android.hardware.telephony"
            )
        ) {
            // The service is taken from the application context. The nullable cast turns a missing
            // service into null instead of throwing.
            context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        } else {
            null
        }
    }

    /**
     * Builds the name from the default zone and the offsets from a calendar in the default zone.
     * For a rawOffset of 19800000 ms, the hours value is truncated to 5 and the minutes value is
     * 330; for -18000000 ms the values are -5 and -300.
     */
    private fun getTimezoneInfo(): TimezoneInfo {
        val timeZone = getTimeZoneDisplayName(getDefaultTimeZone())
        // rawOffset excludes daylight saving, so a zone that is currently in summer time still
        // reports its standard offset.
        val timeZoneOffset = GregorianCalendar().timeZone.rawOffset

        var timeZoneOffsetHours: Int? = null
        // Only AbstractMethodError is caught. When it occurs, the hours field stays null while the
        // minutes conversion below still runs on its own.
        try {
            timeZoneOffsetHours = TimeUnit.HOURS.convert(
                timeZoneOffset.toLong(), TimeUnit.MILLISECONDS
            ).toInt()
        } catch (e: AbstractMethodError) {
            Logger.logDebug(
                TAG,
                "Error while discovering timeZone with: ${e.localizedMessage}"
            )
        }

        var timeZoneOffsetInMins: Int? = null
        try {
            timeZoneOffsetInMins = TimeUnit.MINUTES.convert(
                timeZoneOffset.toLong(), TimeUnit.MILLISECONDS
            ).toInt()
        } catch (e: AbstractMethodError) {
            Logger.logDebug(
                TAG,
                "Error while discovering timeZone with: ${e.localizedMessage}"
            )
        }

        return TimezoneInfo(timeZoneOffsetHours, timeZone, timeZoneOffsetInMins)
    }

    /**
     * Returns null only after a CloneNotSupportedException has been reported.
     * getTimeZoneDisplayName then receives a null zone.
     */
    private fun getDefaultTimeZone(): TimeZone? {
        try {
            return TimeZone.getDefault()
        } catch (e: CloneNotSupportedException) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "mobile-report",
                    e.message,
                    CloningError.INSTANCE.toErrorMetadata()
                )
            )
        }
        return null
    }

    private fun getHttpProxy(): String? {
        // Reads the global "http_proxy" setting. An unset value and any exception both give null.
        return try {
            android.provider.Settings.Global.getString(
                context.contentResolver,
                "http_proxy"
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun getNetworkCountryIso(
        permissionChecker: PermissionsManager,
        telephonyManager: TelephonyManager
    ): String? {
        // Uses the same gating as the operator name: radio access feature from TIRAMISU on, no
        // feature check before it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissionChecker.hasSystemFeature(context, "android.hardware.telephony.radio.access")) {
                telephonyManager.networkCountryIso
            } else {
                null
            }
        } else {
            @Suppress("DEPRECATION")
            telephonyManager.networkCountryIso
        }
    }

    /**
     * The five values are filled one after another in a single try block, so the first exception
     * stops the rest. For example, a SecurityException in getNetworkOperator keeps the country ISO
     * and phone type already read, but leaves the operator, operator name and network type null.
     */
    private fun getNetworkInfo(
        permissionChecker: PermissionsManager,
        telephonyManager: TelephonyManager?
    ): NetworkInfo {
        var networkCountryIso: String? = null
        var networkOperator: String? = null
        var networkOperatorName: String? = null
        var networkTypeName: String? = null
        var phoneTypeName: String? = null
        // A null manager skips every call, and NetworkInfo is built from five nulls.
        if (telephonyManager != null) {
            try {
                networkCountryIso = getNetworkCountryIso(permissionChecker, telephonyManager)
                phoneTypeName = getPhoneTypeName(telephonyManager)
                networkOperator = getNetworkOperator(permissionChecker, telephonyManager)
                networkOperatorName = getNetworkOperatorName(permissionChecker, telephonyManager)
                networkTypeName = getNetworkTypeName(context, telephonyManager)
            } catch (e: RemoteException) {
                eventTracker.sendMobileError(
                    MobileError(
                        System.currentTimeMillis(),
                        null,
                        "mobile-report",
                        e.message,
                        TelephonyRemoteError.INSTANCE.toErrorMetadata()
                    )
                )
            } catch (e: SecurityException) {
                eventTracker.sendMobileError(
                    MobileError(
                        System.currentTimeMillis(),
                        null,
                        "mobile-report",
                        e.message,
                        TelephonySecurityError.INSTANCE.toErrorMetadata()
                    )
                )
            } catch (e: UnsupportedOperationException) {
                eventTracker.sendMobileError(
                    MobileError(
                        System.currentTimeMillis(),
                        null,
                        "mobile-report",
                        e.message,
                        TelephonyUnsupportedOperationError.INSTANCE.toErrorMetadata()
                    )
                )
            }
        }

        // The constructor order differs from the order the values are filled: country ISO, network
        // type, operator, operator name, phone type.
        return NetworkInfo(
            networkCountryIso, networkTypeName, networkOperator, networkOperatorName, phoneTypeName
        )
    }

    private fun getNetworkOperator(
        permissionChecker: PermissionsManager,
        telephonyManager: TelephonyManager
    ): String? {
        // Uses the same radio access gating as the other network readers; a device without that
        // feature on TIRAMISU or later gets null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissionChecker.hasSystemFeature(context, "android.hardware.telephony.radio.access")) {
                @Suppress("DEPRECATION")
                telephonyManager.networkOperator
            } else {
                null
            }
        } else {
            telephonyManager.networkOperator
        }
    }

    /**
     * Works like getNetworkInfo: values fill in order until the first caught exception. Only
     * RemoteException and SecurityException are reported here.
     */
    private fun getCarrierInfo(
        permissionChecker: PermissionsManager,
        telephonyManager: TelephonyManager?
    ): CarrierInfo {
        var simCarrierIdName: String? = null
        var simCarrierId: String? = null
        var simCountryIso: String? = null
        var simOperator: String? = null
        var isWorldPhone: Boolean? = null

        if (telephonyManager != null) {
            try {
                simCarrierIdName = getSimCarrierIdName(permissionChecker, telephonyManager)
                simCarrierId = getSimCarrierId(permissionChecker, context, telephonyManager)
                simCountryIso = getSimCountryIso(permissionChecker, telephonyManager)
                simOperator = getSimOperator(permissionChecker, telephonyManager)
                // isWorldPhone runs inside this try, so a SecurityException it throws is reported
                // as a telephony security error and leaves isWorldPhone null.
                isWorldPhone = isWorldPhone(telephonyManager)
            } catch (e: RemoteException) {
                eventTracker.sendMobileError(
                    MobileError(
                        System.currentTimeMillis(),
                        null,
                        "mobile-report",
                        e.message,
                        TelephonyRemoteError.INSTANCE.toErrorMetadata()
                    )
                )
            } catch (e: SecurityException) {
                eventTracker.sendMobileError(
                    MobileError(
                        System.currentTimeMillis(),
                        null,
                        "mobile-report",
                        e.message,
                        TelephonySecurityError.INSTANCE.toErrorMetadata()
                    )
                )
            }
        }
        return CarrierInfo(
            simCarrierIdName, simCarrierId, simCountryIso, simOperator, isWorldPhone
        )
    }

    /**
     * Returns null without the coarse location permission. Otherwise it suspends on
     * locationManager with no timeout of its own, so generateFingerprint waits as long as that
     * source takes.
     */
    private suspend fun requestLocation(permissionChecker: PermissionsManager): com.garsatia.core.model.Location? {
        if (!permissionChecker
                .isGranted(context, PermissionsManager.Permission.CoarseLocation())
        ) {
            return null
        }

        val location = locationManager.awaitValue()
        // Wraps the platform Location in the model Location; a null reading stays null.
        return if (location != null) com.garsatia.core.model.Location(location) else null
    }

    private fun getBiometricProperties(): BiometricProperties {
        // Both values come straight from biometricsSupport; nothing here checks or converts them.
        val enabled = biometricsSupport.isEnabled()
        val permissions = biometricsSupport.getPermissions()
        return BiometricProperties(enabled, permissions)
    }

    private fun getProviderName(context: Context): String {
        // The endpoint from deviceIdWrapper is used as the installer name reported by
        // generateFingerprint.
        val providerName: String? = deviceIdWrapper.getEndpoint()

        // A null endpoint, or one equal to this app's own package name, both become "self
        // provider". For example, an endpoint "com.example.app" inside the app "com.example.app"
        // gives "self provider"; any other value passes through unchanged.
        return if (providerName == context.packageName || providerName == null) {
            "self provider"
        } else {
            providerName
        }
    }

    private fun getSimCountryIso(
        permissionChecker: PermissionsManager,
        telephonyManager: TelephonyManager
    ): String? {
        // SIM readers check the telephony subscription feature rather than radio access, from
        // TIRAMISU on.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissionChecker.hasSystemFeature(context, "android.hardware.telephony.subscription")) {
                telephonyManager.simCountryIso
            } else {
                null
            }
        } else {
            @Suppress("DEPRECATION")
            telephonyManager.simCountryIso
        }
    }

    private fun getTimeZoneDisplayName(timeZone: TimeZone?): String? {
        try {
            // A zone ID that TimeZone.getTimeZone does not recognise yields the GMT zone instead
            // of an exception.
            val tz = TimeZone.getTimeZone(
                timeZone?.id
            )
            // false means the standard-time short name, even while daylight saving is in effect.
            return tz.getDisplayName(false, TimeZone.SHORT)
        } catch (e: AssertionError) {
            Logger.logDebug(
                TAG,
                "Error while discovering timeZone with: ${e.localizedMessage}"
            )
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "mobile-report",
                    e.message,
                    AssertionFailedError.INSTANCE.toErrorMetadata()
                )
            )
        } catch (e: NullPointerException) {
            // NullPointerException and IllegalArgumentException are subclasses of
            // RuntimeException, so they must be caught before it to get their own error tags.
            // AssertionError is an Error and is handled separately.
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "mobile-report",
                    e.message,
                    NullPointerError.INSTANCE.toErrorMetadata()
                )
            )
        } catch (e: IllegalArgumentException) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "mobile-report",
                    e.message,
                    IllegalArgumentError.INSTANCE.toErrorMetadata()
                )
            )
        } catch (e: RuntimeException) {
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "mobile-report",
                    e.message,
                    RuntimeError.INSTANCE.toErrorMetadata()
                )
            )
        }
        // Every caught failure ends here, so the time zone name is null while the numeric offsets
        // may still be present.
        return null
    }

    private fun getSimOperator(
        permissionChecker: PermissionsManager,
        telephonyManager: TelephonyManager
    ): String? {
        // Uses the same subscription feature gating as getSimCountryIso.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissionChecker.hasSystemFeature(context, "android.hardware.telephony.subscription")) {
                telephonyManager.simOperator
            } else {
                null
            }
        } else {
            @Suppress("DEPRECATION")
            telephonyManager.simOperator
        }
    }

    // Falls back to an empty Connectivity when the lookup fails or times out
    @SuppressLint("MissingPermission")
    private suspend fun fetchConnectivityWithTimeout(timeout: Long): Connectivity {
        return try {
            // After timeout milliseconds, withTimeout throws TimeoutCancellationException. That is
            // an Exception, so the catch below handles it and returns the fallback.
            withTimeout(timeout) {
                // A transport value that is not a String becomes null rather than failing the
                // cast.
                Connectivity(connectivityManager.detectTransport() as? String)
            }
        } catch (e: Exception) {
            // Rethrows when the calling coroutine itself was cancelled, so caller cancellation is
            // not reported as a connectivity error. A timeout cancels only the inner block, so the
            // outer context stays active and execution continues to the report.
            currentCoroutineContext().ensureActive()
            eventTracker.sendMobileError(
                MobileError(
                    System.currentTimeMillis(),
                    null,
                    "mobile-report",
                    e.message,
                    ConnectivityError.INSTANCE.toErrorMetadata()
                )
            )
            // Connectivity(null) is the shared fallback for timeouts and lookup failures.
            Connectivity(null)
        }
    }

    private fun isUnknownSourcesInstallAllowed(context: Context): Boolean {
        // PackageManager is asked only when the PackagesInstall permission is granted; otherwise
        // the answer is false.
        if (permissionsManager
                .isGranted(context, PermissionsManager.Permission.PackagesInstall())
        ) {
            return context.packageManager.canRequestPackageInstalls()
        }
        return false
    }

    private fun isDevelopmentSettingsEnabled(context: Context): Boolean {
        // The default 0 covers an unset key. Any non-zero value counts as enabled, and an
        // exception counts as disabled.
        return try {
            android.provider.Settings.Global.getInt(
                context.contentResolver,
                android.provider.Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                0
            ) != 0
        } catch (e: Exception) {
            false
        }
    }

    private fun isWorldPhone(telephonyManager: TelephonyManager): Boolean? {
        // Returns null, not false, without the telephony feature, so "unknown" stays distinct from
        // "not a world phone".
        if (!permissionsManager
                .hasSystemFeature(context, "android.hardware.telephony")
        ) {
            return null
        }

        // Either phone state permission is enough; only when both are missing is the result null.
        if (!permissionsManager
                .isGranted(context, PermissionsManager.Permission.ReadPhoneState()) &&
            !permissionsManager
                .isGranted(context, PermissionsManager.Permission.ReadBasicPhoneState())
        ) {
            return null
        }
        @Suppress("DEPRECATION")
        return telephonyManager.isWorldPhone
    }

    /**
     * Attaches the HTTP proxy after the connectivity fetch, including to the fallback
     * Connectivity(null). The proxy is therefore reported even when transport detection failed or
     * timed out.
     */
    private suspend fun fetchConnectivityWithProxy(timeout: Long): Connectivity {
        val connectivity = fetchConnectivityWithTimeout(timeout)
        connectivity.httpProxy = getHttpProxy()
        return connectivity
    }

    private fun getNetworkTypeName(context: Context, telephonyManager: TelephonyManager): String {
        // The data network type is null whenever its gate fails, and null matches no listed code.
        // So null, 0, 19 and any other unlisted code all give "UNKNOWN".
        return when (getDataNetworkType(context, telephonyManager)) {
            0 -> "UNKNOWN"
            1 -> "GPRS"
            2 -> "EDGE"
            3 -> "UMTS"
            4 -> "CDMA"
            5 -> "EVDO revision 0"
            6 -> "EVDO revision A"
            7 -> "1xRTT"
            8 -> "HSDPA"
            9 -> "HSUPA"
            10 -> "HSPA"
            11 -> "iDen"
            12 -> "EVDO revision B"
            13 -> "LTE"
            14 -> "EHRPD"
            15 -> "HSPA+"
            16 -> "GSM"
            17 -> "TD_SCDMA"
            18 -> "IWLAN"
            20 -> "NR"
            else -> "UNKNOWN"
        }
    }

    /**
     * Reads the global ADB setting in the same way as the developer options flag: unset is 0,
     * non-zero is enabled, and an exception counts as disabled.
     */
    private fun isAdbEnabled(context: Context): Boolean {
        return try {
            android.provider.Settings.Global.getInt(
                context.contentResolver,
                android.provider.Settings.Global.ADB_ENABLED,
                0
            ) != 0
        } catch (e: Exception) {
            false
        }
    }

    private fun getSimCarrierIdName(
        permissionChecker: PermissionsManager,
        telephonyManager: TelephonyManager
    ): String? {
        // Three bands by API level. Below P there is no value. From P up to TIRAMISU the name is
        // read unconditionally. From TIRAMISU on it is read only with the subscription feature.
        // The CharSequence is converted to String, and null stays null.
        @Suppress("DEPRECATION")
        return when (Build.VERSION.SDK_INT) {
            in Build.VERSION_CODES.P until Build.VERSION_CODES.TIRAMISU ->
                telephonyManager.simCarrierIdName?.toString()

            in Build.VERSION_CODES.TIRAMISU..Int.MAX_VALUE ->
                if (permissionChecker.hasSystemFeature(
                        context,
                        "android.hardware.telephony.subscription"
                    )
                ) {
                    telephonyManager.simCarrierIdName?.toString()
                } else {
                    null
                }

            else -> null
        }
    }

    private fun getSimCarrierId(
        permissionChecker: PermissionsManager,
        context: Context,
        telephonyManager: TelephonyManager
    ): String? {
        // Uses the same three bands as getSimCarrierIdName. The numeric carrier id is turned into
        // decimal text, so an id of 1 is stored as "1".
        return when (Build.VERSION.SDK_INT) {
            in Build.VERSION_CODES.P until Build.VERSION_CODES.TIRAMISU ->
                @Suppress("DEPRECATION")
                telephonyManager.simCarrierId.toString()

            in Build.VERSION_CODES.TIRAMISU..Int.MAX_VALUE -> {
                if (permissionChecker.hasSystemFeature(context, "android.hardware.telephony.subscription")) {
                    telephonyManager.simCarrierId.toString()
                } else {
                    null
                }
            }

            else -> null
        }
    }

    @SuppressLint("MissingPermission")
    private fun getDataNetworkType(context: Context, telephonyManager: TelephonyManager): Int? {
        // From R up to TIRAMISU, the data network type needs ReadPhoneState. From TIRAMISU on, it
        // needs the radio access feature and either phone state permission. Below R, the
        // deprecated networkType is read with no permission check.
        return when (Build.VERSION.SDK_INT) {
            in Build.VERSION_CODES.R until Build.VERSION_CODES.TIRAMISU -> {
                if (permissionsManager
                        .isGranted(context, PermissionsManager.Permission.ReadPhoneState())
                ) {
                    @Suppress("DEPRECATION")
                    telephonyManager.dataNetworkType
                } else {
                    null
                }
            }

            in Build.VERSION_CODES.TIRAMISU..Int.MAX_VALUE -> {
                if (permissionsManager
                        .hasSystemFeature(context, "android.hardware.telephony.radio.access") &&
                    (permissionsManager.isGranted(
                        context,
                        PermissionsManager.Permission.ReadPhoneState()
                    ) ||
                        permissionsManager.isGranted(
                            context,
                            PermissionsManager.Permission.ReadBasicPhoneState()
                        ))
                ) {
                    telephonyManager.dataNetworkType
                } else {
                    null
                }
            }

            else -> {
                @Suppress("DEPRECATION")
                telephonyManager.networkType
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun getPhoneTypeName(telephonyManager: TelephonyManager): String {
        // Only codes 0 to 3 have names; any other phone type is "UNKNOWN".
        return when (telephonyManager.phoneType) {
            0 -> "NONE"
            1 -> "GSM"
            2 -> "CDMA"
            3 -> "SIP"
            else -> "UNKNOWN"
        }
    }

    override suspend fun generateFingerprint(
        config: ConfigParameters?,
        garsatiaInitialised: Boolean,
        timeout: Long
    ): Fingerprint {
        // A missing config, or a value that is not a Boolean, reaches FlowHelpers.isNotFalse as
        // null, so that helper decides the default for location collection.
        val isLocationCollectionEnabled = FlowHelpers.isNotFalse(
            config?.getParameter("location group", "user location collection enabled") as? Boolean
        )

        // The single Fingerprint is filled by the put calls below and returned as is.
        val bld = Fingerprint()
        bld.putGarsatiaInitialised(garsatiaInitialised)

        // Location is awaited before anything else is read, so a slow location source delays every
        // later section.
        val location = if (isLocationCollectionEnabled) {
            requestLocation(permissionsManager)
        } else {
            null
        }

        bld.putLocation(location)
        bld.putTimezone(getTimezoneInfo())
        // One manager, possibly null, is shared by the carrier and network sections.
        val telephonyManager = getTelephonyManager()

        bld.putCarrier(getCarrierInfo(permissionsManager, telephonyManager))
        bld.putNetwork(getNetworkInfo(permissionsManager, telephonyManager))
        bld.putScreen(getScreenInfo())
        bld.putDevice(getDeviceInfo())
        bld.putLanguage(Locale.getDefault().toBcp47Tag())
        bld.putCountry(Locale.getDefault().country)
        bld.putAppPackageName(context.packageName)
        // The installer name comes from the deviceIdWrapper endpoint through getProviderName, not
        // from the package manager.
        bld.putInstallerName(getProviderName(context))
        bld.putManufacturer(Build.MANUFACTURER)
        bld.putModel(Build.MODEL)
        bld.putSdkVersion(Build.VERSION.SDK_INT.toString())
        // getDeviceProperties runs many security, settings and biometric checks synchronously.
        bld.putDeviceProperties(getDeviceProperties())
        // Connectivity comes last and is the only step bounded by the timeout; location has no
        // bound of its own.
        val connectivity = fetchConnectivityWithProxy(timeout)
        bld.putConnectivity(connectivity)
        bld.putPermissions(Permissions.fromContext(context))

        return bld
    }
}

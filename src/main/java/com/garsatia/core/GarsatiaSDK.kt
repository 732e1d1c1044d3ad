/*
 * Keeps one process-wide SDK instance that sets up device identification in the background and
 * turns app calls into tracked events sent through an injected event sink. createInstance builds
 * the instance under a mutex on a shared IO scope and runs initialise once. initialise creates the
 * lifecycle object, a per-instance coroutine scope, the fingerprint emitter and the device-id
 * session, then starts two background jobs. Track methods build a payload from the shared user
 * fields (app version, device id, customer ids, order id, session id) and send it on that scope;
 * while the scope is null they launch nothing. Failures reach reportError, and cleanup cancels the
 * scope and clears the instance so creation can start over.
 */
package com.garsatia.core

import com.garsatia.core.R
import app.actions.ActionRegistry
import adapters.CardDataUtils
import adapters.FlowHelpers
import adapters.PermissionValidator
import android.app.Application
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import app.async.FingerprintGenerator
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.callback.GarsatiaFailureCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.ErrorMetadata
import com.garsatia.core.model.EventData
import com.garsatia.core.model.EventMeta
import com.garsatia.core.model.Events
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.Payload
import com.garsatia.core.model.ResponsePayload
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.util.configparameters.ConfigParameters
import app.dispatch.CoroutineContextProvider
import factories.SdkInitializer
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date
import app.logging.Logger
import payload.PayloadGenerator
import permission.PermissionsManager
import garsatia.GarsatiaSessionApi
import app.garsatia.request.EventSink
import app.garsatia.request.FingerprintError
import app.garsatia.request.InitializationError
import app.garsatia.request.PasteError
import app.garsatia.request.PayloadError
import app.garsatia.request.RequestDispatcher
import app.garsatia.request.TrackingError
import app.security.RandomNumbersGenerator
import state.SdkState

/**
 * Built only by createInstance in the companion. initialise reads coroutineContextProvider right
 * after createLifecycleObserver, so the injected lateinit fields must be set by then; an unset one
 * throws, and initialise reports that and rethrows it.
 */
class GarsatiaSDK private constructor(
    application: Application,
    private val apiKey: String
) {
    //  ** accessible params ** // //  --  properties  -- //
    private var application: Application? = application
    var deviceId: String? = null
        get() {
            // The setter is private and this class never assigns the field, so reads go to
            // deviceIdWrapper.getId().
            return field ?: deviceIdWrapper.getId()
        }
        private set

    var orderId: String? = null
        set(orderId) {
            // Blank or "0" values are stored as null, so " " or "0" clears the order id and "A12"
            // is kept as it is.
            field = if (null == orderId || orderId.isBlank() || "0" == orderId) null else orderId
        }
    var customerId: String? = null

        set(customerId) {
            // The tracker gets the raw argument before it is normalised, so "0" still reaches
            // sendMessage while the stored field becomes null.
            this.eventTracker.sendMessage(customerId)
            field = if (null == customerId || customerId.isBlank() || "0" == customerId) null else customerId
        }

    /**
     * Set once during initialise from payloadGenerator.generateSignature() and copied into every
     * event's EventMeta.
     */
    private var sessionId: String? = null
    private var appVersion: String? = ""

    var tempCustomerId: String? = null
        set(tempCustomerId) {
            // Unlike the other id setters, an empty value is replaced rather than cleared. Null,
            // blank or "0" stores CardDataUtils.toHexUpper over 10 bytes from
            // randomNumbersGenerator, so reading the field after any assignment never gives null.
            field = if (null == tempCustomerId || tempCustomerId.isBlank() || "0" == tempCustomerId) {
                CardDataUtils.toHexUpper(randomNumbersGenerator.generateRandomBytes(10))
            } else {
                tempCustomerId
            }
        }


    // for tracking state
    @Volatile
    var initialized = false
        private set

    //  ** helpers objects ** //
    @Inject
    internal lateinit var eventTracker: EventSink

    /**
     * The named qualifier picks this RequestDispatcher; FingerprintCallback passes it to
     * eventTracker.sendFingerprints.
     */
    @Inject
    @Named("garsatia fingerprint request")
    internal lateinit var fingerprintRequest: RequestDispatcher

    @Inject
    internal lateinit var fingerprintGenerator: FingerprintGenerator

    /**
     * Holds the emitter that addActionEmitters registers and trackFingerprint looks up; both use
     * the key "fingerprint emitter", so the two strings must stay equal.
     */
    @Inject
    internal lateinit var rateLimit: ActionRegistry

    @Inject
    internal lateinit var permissionsManager: PermissionsManager

    @Inject
    internal lateinit var randomNumbersGenerator: RandomNumbersGenerator

    @Inject
    internal lateinit var payloadGenerator: PayloadGenerator

    @Inject
    internal lateinit var deviceIdWrapper: GarsatiaSessionApi

    @Inject
    internal lateinit var coroutineContextProvider: CoroutineContextProvider

    /**
     * Null before initialise and after cleanup. Every launch uses ?., so track calls made then
     * start no coroutine and never call their callbacks.
     */
    private var scope: CoroutineScope? = null

    private var lifecycleObserver: SdkInitializer? = null

    //  **  initialise functions ** //

    private suspend fun initialise(
        application: Application,
        appVersion: String?,
        myDeviceId: String?,
        configParameters: ConfigParameters?
    ) {
        // The order matters: the scope must exist before the two async helpers launch on it, and
        // the emitter must be registered before trackFingerprint can find it.
        try {
            Logger.enableDebugLogging(false)
            lifecycleObserver = createLifecycleObserver(application)
            // A SupervisorJob keeps one failed child from cancelling the other tracking and
            // device-id jobs.
            scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.coroutineContext())

            this.setAppVersion(appVersion ?: "")

            // initial config.
            val enableSharableDeviceId = FlowHelpers.isTrue(
                configParameters?.getParameter("device id sharing group", "device id sharing enabled") as? Boolean
            )

            val deviceIdSharingTimeout = FlowHelpers.orZero(
                configParameters
                    ?.getParameter("device id sharing group", "device id sharing timeout") as? Long
            )

            addActionEmitters(configParameters)

            // Loaded once and shared by initSession and both background jobs, so they all work on
            // the same list.
            val components = deviceIdWrapper.load(application, enableSharableDeviceId)

            // Awaited inside initialise, so createInstance's callback waits for initSession. The
            // two jobs below are only launched and are not awaited.
            initialiseDeviceIdFacade(
                application,
                components,
                myDeviceId,
                enableSharableDeviceId,
                deviceIdSharingTimeout
            )

            unblockDeviceIdAsync(
                application,
                components,
                myDeviceId,
                enableSharableDeviceId,
                deviceIdSharingTimeout
            )

            // A blank or "0" signature is replaced in setSessionId by a second generated one.
            this.setSessionId(this.payloadGenerator.generateSignature())

            sharePackagesAsync(application, appVersion, enableSharableDeviceId, components)

            // This flag lives in the companion. Once it is true, later createInstance calls skip
            // initialise until cleanup clears it.
            sdkInitialised = true
        } catch (e: Exception) {
            Logger.logDebug(
                TAG, "***Debug error in GarsatiaSDK initialise " + e.message
            )
            // The callback is null here because the rethrow reaches createInstance, which calls
            // its own callback.failure.
            this.reportError(GarsatiaError(e.message), InitializationError.INSTANCE.toErrorMetadata(), null)
            throw e
        }
    }

    private suspend fun initialiseDeviceIdFacade(
        application: Application,
        components: List<Any?>?,
        myDeviceId: String?,
        enableSharableDeviceId: Boolean?,
        deviceIdSharingTimeout: Long?
    ) {
        deviceIdWrapper.initSession(
            application,
            this.randomNumbersGenerator,
            this.permissionsManager,
            components,
            myDeviceId,
            enableSharableDeviceId,
            deviceIdSharingTimeout)
    }

    /**
     * Fire-and-forget. SharingAppsCallback only logs the outcome, and the returned Job is ignored
     * by initialise.
     */
    private fun sharePackagesAsync(
        application: Context,
        appVersion: String?,
        enableSharableDeviceId: Boolean?,
        components: List<Any?>?
    ) = scope?.launch {
        try {
            Logger.logDebug(
                TAG, "***Debug starting to send sharing packages to the server"
            )
            deviceIdWrapper.submitRequest(
                application,
                components,
                enableSharableDeviceId,
                appVersion,
                SharingAppsCallback(this@GarsatiaSDK, application)
            )

        } catch (e: Exception) {
            // ensureActive rethrows when the job was cancelled, for example by cleanup. Any other
            // exception is swallowed without a report.
            ensureActive()
        }
    }

    private fun unblockDeviceIdAsync(
        application: Context,
        components: List<Any?>?,
        myDeviceId: String?,
        enableSharableDeviceId: Boolean?,
        deviceIdSharingTimeout: Long?
    ) = scope?.launch {
        try {
            // suspends until the device id is resolved
            val fromDevice = deviceIdWrapper.sendEvents(application, myDeviceId, components ?: emptyList(), enableSharableDeviceId, deviceIdSharingTimeout)
            Logger.logDebug(TAG, "***Debug unblocking path fromDevice = $fromDevice")

            // The resolved value is passed to DeviceId.via only when it is non-null. A null result
            // changes nothing here.
            fromDevice?.let { DeviceId
                .via(
                    fromDevice
                )
        }

        } catch (e: Exception) {
            ensureActive() // stop here if the job was cancelled
       }
    }

    /**
     * The SdkInitializer is created with the API key and handed this instance before the scope
     * exists.
     */
    private fun createLifecycleObserver(application: Application): SdkInitializer {
        val backgroundWork = SdkInitializer.create(
            application,
            this.apiKey
        )
        backgroundWork.initialize(this)
        return backgroundWork
    }

    /**
     * The config passed at initialise time is stored with the lambda, and the registry later hands
     * it back as the parameters argument.
     */
    private fun addActionEmitters(configParameters: ConfigParameters?) {
        rateLimit.register(
            "fingerprint emitter",
            { wasBlocked: Boolean, parameters: ConfigParameters?, callback: GarsatiaRequestCallback? ->
                // The registry hands on whether the emitter is blocked, the config captured at
                // initialise time and the callback of the trackFingerprint request.
                trackFingerprintWithPayload(wasBlocked, parameters, callback)
            },
            configParameters
        )
    }

    /**
     * Can run on a partly built SDK: the isInitialized checks skip lateinit fields that are not
     * yet injected. If application is null, nothing is sent, but the callback still gets the
     * failure.
     */
    internal fun reportError(
        exceptionMessage: GarsatiaError,
        sdkError: ErrorMetadata,
        callback: GarsatiaRequestCallback?
    ) {
        application?.let {
            if (this::deviceIdWrapper.isInitialized) {
                this.deviceIdWrapper.refresh(it.applicationContext)
            }

            // The report carries the current time in milliseconds, the fixed "mobile-report" kind,
            // the error message and the error metadata.
            val errorPayload = MobileError(
                System.currentTimeMillis(),
                "",
                "mobile-report",
                exceptionMessage.message,
                sdkError
            )
            if (this::eventTracker.isInitialized) {
                this.eventTracker.sendMobileError(errorPayload)
            }
        }

        callback?.failure(exceptionMessage)

    }

    //  ** Utility functions ** //
    private fun resolveDeviceId(): String {
        // Gives "0" when neither the field nor deviceIdWrapper.getId() yields a value, so the
        // payload always receives a non-null id.
        return deviceId ?: "0"
    }

    /**
     * Receives the result of the package-sharing request and only writes it to the debug log.
     */
    private class SharingAppsCallback(sdk: GarsatiaSDK, application: Context) :
            GarsatiaRequestCallback() {
            private var sdk: GarsatiaSDK? = null
            private var application: Context? = null
            override fun success(payload: Array<out ResponsePayload>) {
                Logger.logDebug(
                    TAG,
                    "***Debug Sharing Packages : success - payload = ${payload.contentToString()}"
                )
            }

            override fun failure(exceptionMessage: GarsatiaError) {
                Logger.logDebug(
                    TAG,
                    "***Debug Sharing Packages : failure - error = $exceptionMessage"
                )
            }

            init {
                this.sdk = sdk
                this.application = application
            }
    }

    /**
     * Receives the generated fingerprint, attaches it to the payload built in
     * trackFingerprintWithPayload and sends it with fingerprintRequest. Errors from generation or
     * sending are reported as FingerprintError to the caller's request callback.
     */
    private class FingerprintCallback(
        payload: Payload?,
        sdk: GarsatiaSDK,
        callback: GarsatiaRequestCallback?
    ) : GarsatiaCallback<Fingerprint?>() {
        private var payload: Payload? = null

        override fun success(fingerprint: Fingerprint?) {
            try {
                // If payload is null, addFingerprint is skipped and payload!! then throws; the
                // catch turns that into a FingerprintError report.
                payload?.addFingerprint(fingerprint)
                sdk?.let { it.eventTracker.sendFingerprints(payload!!, it.fingerprintRequest) }
            } catch (e: Exception) {
                sdk?.reportError(GarsatiaError(e.message), FingerprintError.INSTANCE.toErrorMetadata(), callback)
            }
        }

        override fun failure(exceptionMessage: GarsatiaError) {
            sdk!!.reportError(exceptionMessage, FingerprintError.INSTANCE.toErrorMetadata(), callback)
        }

        private var callback: GarsatiaRequestCallback? = null
        private var sdk: GarsatiaSDK? = null

        /**
         * Initializers and init blocks run in textual order, so this block runs after the "= null"
         * initializers above and its values remain. If it were placed above them, those
         * initializers would reset the fields to null.
         */
        init {
            this.payload = payload
            this.sdk = sdk
            this.callback = callback
        }
    }

//   ---------  ** methods related with user data ** ----------

    private fun setSessionId(sessionId: String?) {
        // The same blank or "0" rule as the id setters, but the value is regenerated instead of
        // being cleared.
        this.sessionId = if (null == sessionId || sessionId.isBlank() || "0" == sessionId) {
            this.payloadGenerator.generateSignature()
        } else {
            sessionId
        }
    }

    /**
     * Goes through the orderId setter, so the field ends up null. It is used by trackLogOut once
     * the logout event has been sent.
     */
    internal fun resetOrderId() {
        this.orderId = null
    }

    private fun setAppVersion(appVersion: String?) {
        // A version that PermissionValidator rejects is stored as "" rather than null, so the
        // payload never gets a null appVersion from this method.
        if (PermissionValidator.instance.isValid(appVersion)) {
            this.appVersion = appVersion
        } else {
            this.appVersion = ""
        }
    }

//   ---------  ** main payload builder ** ----------

    private fun buildEventPayload(
        eventType: String,
        eventName: String,
        eventProperties: LinkedHashMap<String?, Any?>?,
        pageTitle: String?
    ): Events {
        // Taken when the coroutine builds the payload, not when the track method was called, so
        // queued events carry the time they were sent.
        var timeStamp = Date()
        // add optional parameters
        val payload = payloadGenerator.generatePayload(
            "7.0.0-ravelinandroid",
            appVersion,
            resolveDeviceId(),
            customerId,
            tempCustomerId,
            object : GarsatiaFailureCallback<Payload>() {
                override fun failure(error: GarsatiaError) {
                    reportError(error, PayloadError.INSTANCE.toErrorMetadata(), null)
                }
            })

        // add event type and properties
        payload.addEventType(eventType)
        // Entries with a null key are dropped and the order is kept; for example {null→1, "a"→2}
        // becomes {"a"→2}. A null map gives null properties, and null values are kept.
        payload.addEventData(EventData(eventName, eventProperties?.entries?.filter { it.key != null }?.associateTo(LinkedHashMap()) { it.key!! to it.value }))
        // add order id if set
        payload.addOrderId(this.orderId)
        // add meta data
        payload.addEventMeta(
            EventMeta(
                "android",
                payload.signature(),
                sessionId,
                pageTitle,
                timeStamp.time
            )
        )

        return Events(arrayOf(payload))
    }

    /**
     * Returns null when there is no scope. onSent runs only if sendEvents returns without
     * throwing. A cancelled job stops at ensureActive; any other error is reported as
     * TrackingError to the callback.
     */
    private fun sendEventAsync(
        eventType: String,
        eventName: String,
        payload: LinkedHashMap<String?, Any?>?,
        pageTitle: String?,
        onSent: (() -> Unit)?,
        callback: GarsatiaRequestCallback?
    ): Job? {
        return scope?.launch {
            try {
                eventTracker.sendEvents(
                    buildEventPayload(eventType, eventName, payload, pageTitle),
                    callback
                )
                onSent?.invoke()
            } catch (e: Exception) {
                ensureActive()
                reportError(GarsatiaError(e.message), TrackingError.INSTANCE.toErrorMetadata(), callback)
            }
        }
    }

//   ---------  ** Main SDK Functions for external usage ** ----------

    @JvmOverloads
    fun trackSearch(
        pageTitle: String,
        searchValue: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        // A null searchValue is still sent as a key with a null value, because only null keys are
        // filtered out.
        sendEventAsync(
            "track",
            "SEARCH",
            linkedMapOf("searchValue" to searchValue),
            pageTitle,
            null,
            callback
        )
    }

    @JvmOverloads
    fun trackViewContent(
        pageTitle: String,
        contentType: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEventAsync(
            "track",
            "VIEW_CONTENT",
            linkedMapOf("contentType" to contentType),
            pageTitle,
            null,
            callback
        )
    }

    @JvmOverloads
    fun trackSelectOption(
        pageTitle: String,
        option: String? = null,
        optionValue: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEventAsync(
            "track",
            "SELECT_OPTION",
            linkedMapOf(
                "option" to option,
                "optionValue" to optionValue
            ),
            pageTitle,
            null,
            callback
        )
    }

    /**
     * quantity defaults to 0, not null, so a call that omits it sends quantity 0.
     */
    @JvmOverloads
    fun trackAddToCart(
        pageTitle: String,
        itemName: String? = null,
        quantity: Int? = 0,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEventAsync(
            "track",
            "ADD_TO_CART",
            linkedMapOf(
                "itemName" to itemName,
                "quantity" to quantity
            ),
            pageTitle,
            null,
            callback
        )
    }

    @JvmOverloads
    fun trackRemoveFromCart(
        pageTitle: String,
        itemName: String? = null,
        quantity: Int? = 0,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEventAsync(
            "track",
            "REMOVE_FROM_CART",
            linkedMapOf(
                "itemName" to itemName,
                "quantity" to quantity
            ),
            pageTitle,
            null,
            callback
        )
    }

    @JvmOverloads
    fun trackAddToWishlist(
        pageTitle: String,
        itemName: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEventAsync(
            "track",
            "ADD_TO_WISHLIST",
            linkedMapOf("itemName" to itemName),
            pageTitle,
            null,
            callback
        )
    }

    @JvmOverloads
    fun trackRemoveFromWishlist(
        pageTitle: String,
        itemName: String? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEventAsync(
            "track",
            "REMOVE_FROM_WISHLIST",
            linkedMapOf("itemName" to itemName),
            pageTitle,
            null,
            callback
        )
    }

    @JvmOverloads
    fun trackLogIn(
        customerId: String?,
        pageTitle: String? = null,
        payload: LinkedHashMap<String?, Any?>? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        // Set synchronously before the launch, so the LOGIN payload built later in the coroutine
        // reads the new value, or null if it was blank or "0".
        this.customerId = customerId
        sendEventAsync("track", "LOGIN", payload, pageTitle, null, callback)
    }

    @JvmOverloads
    fun trackLogOut(
        pageTitle: String? = null,
        payload: LinkedHashMap<String?, Any?>? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        // The order id is cleared only after the logout event was handed to sendEvents without an
        // exception. customerId is left unchanged.
        sendEventAsync(
            "track",
            "LOGOUT",
            payload,
            pageTitle,
            { resetOrderId() },
            callback
        )
    }

    @JvmOverloads
    fun trackPage(
        pageTitle: String,
        payload: LinkedHashMap<String?, Any?>? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEventAsync("track", "PAGE_LOADED", payload, pageTitle, null, callback)
    }

    @JvmOverloads
    fun trackLanguageChange(
        pageTitle: String,
        language: String?,
        callback: GarsatiaRequestCallback? = null
    ): Unit? {
        // Returns null and sends nothing when language is null or does not match the pattern: "en"
        // and "en-GB" pass, "eng" and "en_GB" do not. Unit means only that a send was attempted.
        return language?.let {
            if (it.matches(Regex("^[a-zA-Z]{2}(-[a-zA-Z]{2})?$"))) {
                sendEventAsync(
                    "track",
                    "LANGUAGE_CHANGED",
                    linkedMapOf("language" to language),
                    pageTitle,
                    null,
                    callback
                )
                Unit
            } else {
                null
            }
        }
    }

    @JvmOverloads
    fun trackCurrencyChange(
        pageTitle: String,
        currency: String?,
        callback: GarsatiaRequestCallback? = null
    ): Unit? {
        return currency?.let {
            // Exactly three letters of either case pass, so "GBP" and "gbp" are sent as given,
            // while "GB" or "GBP1" returns null.
            if (it.matches(Regex("^[a-zA-Z]{3}$"))) {
                sendEventAsync(
                    "track",
                    "CURRENCY_CHANGED",
                    linkedMapOf("currency" to currency),
                    pageTitle,
                    null,
                    callback
                )
                Unit
            } else {
                null
            }
        }
    }

    /**
     * Hands the request to the registry's emitter, which calls the lambda from addActionEmitters.
     * If no emitter is found under the key, nothing happens and the callback is never called.
     */
    @JvmOverloads
    fun trackFingerprint(callback: GarsatiaRequestCallback? = null) {

        scope?.launch {
            try {
                rateLimit.getEmitter("fingerprint emitter")?.let {
                    it.emit(ActionRegistry.FingerprintTracker.TrackFingerprint(callback))
                }
            } catch (e: Exception) {
                ensureActive()

                reportError(GarsatiaError(e.message), FingerprintError.INSTANCE.toErrorMetadata(), callback)
            }
        }
    }

    @JvmOverloads
    fun trackEvent(
        eventType: String,
        pageTitle: String? = null,
        payload: LinkedHashMap<String?, Any?>? = null,
        callback: GarsatiaRequestCallback? = null
    ) {
        sendEventAsync(
            "track",
            eventType,
            payload,
            pageTitle,
            null,
            callback
        )
    }

    @JvmOverloads
    fun trackPaste(
        pageTitle: String? = null,
        value: String,
        callback: GarsatiaRequestCallback? = null
    ) {
        // Each check below reports a PasteError to the callback and returns, so at most one
        // failure is reported per call.
        val errorMetadata = PasteError.INSTANCE.toErrorMetadata()
        try {
            val clipboard: ClipboardManager? =
                this.application?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

            val suitableMimeTypes =
                clipboard
                    ?.primaryClipDescription
                    ?.getMimeType(0)

            // Only the first MIME type of the clip is checked. A missing clipboard or description
            // gives null, which fails the check.
            if (!listOf(
                    ClipDescription.MIMETYPE_TEXT_PLAIN,
                    ClipDescription.MIMETYPE_TEXT_HTML
                ).contains(suitableMimeTypes)
            ) {
                reportError(
                    GarsatiaError(this.application?.getString(R.string.track_paste_clip_data_null)),
                    errorMetadata,
                    callback
                )
                return
            }

            val clipData: ClipData = clipboard?.primaryClip ?: run {
                reportError(
                    GarsatiaError(this.application?.getString(R.string.track_paste_clip_data_null)),
                    errorMetadata,
                    callback
                )
                return
            }

            // An exception from this lookup is caught by the outer catch and reported with the
            // same metadata.
            val item: ClipData.Item = clipData.getItemAt(0) ?: run {
                reportError(
                    GarsatiaError(this.application?.getString(R.string.track_paste_item_null)),
                    errorMetadata,
                    callback
                )
                return
            }

            val pastedText = item.text ?: run {
                reportError(
                    GarsatiaError(this.application?.getString(R.string.track_paste_pasted_text_null)),
                    errorMetadata,
                    callback
                )
                return
            }

            // An exact, case-sensitive match: clipboard text "abc " against value "abc" is
            // reported as a negative paste.
            if (!pastedText.toString().equals(value)) {
                reportError(
                    GarsatiaError(
                        this.application?.getString(
                            R.string.track_paste_negative
                        )
                    ), errorMetadata, callback
                )
                return
            }

            // Extract possible Card Data from the value
            val checkPan: LinkedHashMap<String?, Any?> = CardDataUtils.detectCardData(value)

            // Send
            sendEventAsync(
                "paste",
                "PASTE",
                checkPan,
                pageTitle,
                null,
                callback
            )

        } catch (e: Exception) {
            // Covers errors thrown while reading the clipboard or detecting card data. Send errors
            // are reported later inside sendEventAsync's coroutine.
            this.reportError(GarsatiaError(e.message), errorMetadata, callback)
        }
    }

    /**
     * Turns the generator's result or exception into a callback call. It returns null only when no
     * callback is given.
     */
    private suspend fun fetchFingerprint(
        configParameters: ConfigParameters?,
        wasBlocked: Boolean,
        callback: GarsatiaCallback<Fingerprint>?
    ): Unit? {
        return try {
            val fingerprint = fingerprintGenerator.generateFingerprint(configParameters, wasBlocked)
            callback?.success(fingerprint)
        } catch (e: Exception) {
            callback?.failure(GarsatiaError(e.message))
        }
    }

    /**
     * Runs when the registry's emitter fires: it builds the payload first, then generates the
     * fingerprint, and FingerprintCallback.success sends both together. An exception from building
     * the payload is reported as FingerprintError.
     */
    private suspend fun trackFingerprintWithPayload(
        wasBlocked: Boolean,
        configParameters: ConfigParameters?,
        callback: GarsatiaRequestCallback?
    ): Unit? {
        try {
            val payload = payloadGenerator
                .generatePayload(
                    "7.0.0-ravelinandroid",
                    appVersion,
                    resolveDeviceId(),
                    customerId,
                    tempCustomerId,
                    object : GarsatiaFailureCallback<Payload>() {
                        override fun failure(error: GarsatiaError) {
                            reportError(error, PayloadError.INSTANCE.toErrorMetadata(), callback)
                        }
                    })

            val fingerPrintCallback = FingerprintCallback(
                payload,
                this,
                callback
            )
            return fetchFingerprint(configParameters, wasBlocked, fingerPrintCallback)
        } catch (e: Exception) {
            reportError(GarsatiaError(e.message), FingerprintError.INSTANCE.toErrorMetadata(), callback)
        }
        return Unit
    }

    companion object {
        private val TAG: String = GarsatiaSDK::class.java.canonicalName ?: "GarsatiaSDK"

        /**
         * Uses the IO dispatcher and is never cancelled by cleanup, so createInstance still works
         * after a cleanup.
         */
        private val creationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        private val sdkState = SdkState()

        private val creationMutex = Mutex()

        @Volatile
        private var instance: GarsatiaSDK? = null

        /**
         * Shared across instances: initialise sets it and cleanup clears it, and createInstance
         * checks it to decide whether to run initialise again.
         */
        @Volatile
        private var sdkInitialised = false

        @JvmStatic
        @JvmOverloads
        fun cleanup(callback: GarsatiaCallback<String>? = null): Unit? {
            if (instance == null) {
                return callback?.failure(GarsatiaError("Instance was not first created using Application application"))
            }

            // The lock is the companion object, the same monitor that @Synchronized createInstance
            // holds while it launches. The creation work itself runs later under creationMutex.
            synchronized(this) {
                instance?.let { sdk ->
                    // release the device id wrapper
                    sdk.deviceIdWrapper.release()

                    sdk.application = null
                    sdk.lifecycleObserver = null

                    // cancel the scope and all coroutines inside of it
                    try {
                        // Cancelling the scope cancels every launched tracking and device-id job.
                        // Their catch blocks reach ensureActive and end without reporting.
                        sdk.scope?.cancel()
                    } catch (e: Exception) {
                        Logger.logInfo(TAG, "Error cancelling scope")
                    }
                    sdk.scope = null
                }
                // instance is still set at this point, so the flag is cleared on the object that
                // callers may still hold.
                instance?.initialized = false
                instance = null
                sdkInitialised = false

                return callback?.success("The Garsatia SDK resources were cleaned successfully")
            }
        }

        /**
         * Does not wait. It returns null until createInstance's coroutine has stored the instance,
         * which happens before initialise finishes, so callers should check initialized.
         */
        @JvmOverloads
        fun getSharedInstance(callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            val sdk = instance
            if (sdk != null) {
                callback?.success(sdk)
                return sdk
            }
            callback?.failure(GarsatiaError("Instance not first created using application"))
            return null
        }

        @JvmOverloads
        @Synchronized
        fun createInstance(
            application: Application,
            apiKey: String,
            appVersion: String? = null,
            myDeviceId: String? = null,
            configParameters: ConfigParameters? = null,
            callback: GarsatiaCallback<GarsatiaSDK>
        ) {
            // Returns at once; the callback is invoked later from an IO-dispatcher thread.
            creationScope.launch {
                try {
                    val sdk = creationMutex.withLock {
                        // An existing instance is reused as it is, so a later call's application
                        // and apiKey are ignored.
                        val created = instance ?: GarsatiaSDK(application, apiKey).also { instance = it }
                        // initialise reports its own failures and rethrows them, so a failed step
                        // leaves the SDK not initialized and reaches callback.failure below.
                        // sdkInitialised stays false after a failure, so the next createInstance runs
                        // initialise again.
                        if (!sdkInitialised) {
                            created.initialise(application, appVersion, myDeviceId, configParameters)
                        }
                        // Also set when initialise was skipped because the companion flag was
                        // already true.
                        created.initialized = true
                        created
                    }
                    // Called after the lock is released, so a slow callback does not block other
                    // createInstance calls.
                    callback.success(sdk)
                } catch (e: Exception) {
                    // Reached when the constructor or initialise throws; initialise has already
                    // sent its own report by then.
                    callback.failure(GarsatiaError(e.message))
                }
            }
        }
    }
}

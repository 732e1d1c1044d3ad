/*
 * Holds a charge-and-pay session: the store's chargers, the charging session details and the store
 * number kept in BaseSession. checkSession asks StoreHelper for the nearby store, then stores and
 * persists the store number. It then reports success when charging session details exist, or else
 * fetches chargers through getChargers, whose work observer reports to the SessionListener. As a
 * Parcelable it writes the chargers and then the details, and when read back the primary
 * constructor derives the store number again from the chargers. isValid needs a store number other
 * than -1 and non-null chargers.
 */
package com.veldaro.consumermobile.solbelio.data

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import com.veldaro.consumermobile.checkout.data.ItemBasket
import com.veldaro.consumermobile.common.data.BaseSession
import com.veldaro.consumermobile.common.data.Item
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment
import com.veldaro.consumermobile.common.util.StoreHelper
import com.veldaro.consumermobile.solbelio.network.GetStoreChargersWorker
import com.veldaro.consumermobile.solbelio.ui.ChargeAndPayActivity
import com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter

class ChargeAndPaySession : BaseSession {

    /**
     * The setter is private, so outside code goes through setStoreCharger, which keeps storeNumber
     * in step with these chargers.
     */
    var storeChargers: StoreChargers? = null
        private set

    var chargingSessionDetails: ChargingSessionDetails? = null

    constructor(
        storeChargers: StoreChargers?, chargingSessionDetails: ChargingSessionDetails?
    ) : super() {
        // A null storeChargers leaves storeNumber as BaseSession had it; chargers without a store
        // number set it to -1, which isValid treats as invalid.
        this.chargingSessionDetails = chargingSessionDetails
        storeChargers?.let {
            storeNumber = it.storeNumber ?: -1
        }
        this.storeChargers = storeChargers
    }

    /**
     * Starts without chargers but with empty charging session details, so isValid stays false
     * until chargers with a store number are set.
     */
    constructor() : this(null, ChargingSessionDetails())

    /**
     * Reads in the same order writeToParcel writes; from TIRAMISU on, the class-typed
     * readParcelable overload is used, and below it the class-loader-only one.
     */
    constructor(parcel: Parcel) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            StoreChargers::class.java.classLoader, StoreChargers::class.java
        ) else parcel.readParcelable(StoreChargers::class.java.classLoader),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            ChargingSessionDetails::class.java.classLoader, ChargingSessionDetails::class.java
        ) else parcel.readParcelable(ChargingSessionDetails::class.java.classLoader)
    )

    companion object CREATOR : Parcelable.Creator<ChargeAndPaySession> {
        override fun createFromParcel(parcel: Parcel): ChargeAndPaySession {
            return ChargeAndPaySession(parcel)
        }

        override fun newArray(size: Int): Array<ChargeAndPaySession?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Same rule as the primary constructor: chargers with storeNumber 42 set storeNumber to 42,
     * chargers with a null storeNumber set it to -1, and null chargers leave it unchanged.
     */
    fun setStoreCharger(storeChargers: StoreChargers?) {
        storeChargers?.let {
            storeNumber = it.storeNumber ?: -1

        }
        this.storeChargers = storeChargers

    }

    /**
     * Enqueues GetStoreChargersWorker for the store under one unique name, passing KEEP as the
     * policy for existing work of that name. Failure reports "ERROR" whatever the status code, and
     * success calls onSuccess without reading the work result here.
     */
    private fun getChargers(
        activity: BaseActivity, storeNumber: Int, listener: SessionListener
    ) {
        val request = GetStoreChargersWorker.getOneTimeWorkRequest(storeNumber)
        activity.enqueueUniqueWorkReauth(
            "GetStoreChargersWorker",
            "GetStoreChargersWorker",
            ExistingWorkPolicy.KEEP,
            request,
            object : BaseActivity.UniqueWorkTagObserver {
                override fun onWorkStarted() {

                }

                override fun onWorkFailed(
                    statusCode: Int, serverResponse: ServerResponse, workInfo: WorkInfo?
                ) {
                   listener.onFailure("ERROR")
                }

                override fun onWorkSucceeded(workInfo: WorkInfo?, isResponseFromNetwork: Boolean?) {
                    listener.onSuccess()
                }
            })

    }


    override fun getIntentForSession(baseActivity: BaseActivity): Intent {
        return ChargeAndPayActivity.newIntent(baseActivity)
    }

    override fun updateShoppingBag(
        activity: BaseActivity?,
        itemBasket: ItemBasket?,
        uniqueWorkTagObserver: BaseActivity.UniqueWorkTagObserver?
    ) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun isValid(context: Context?): Boolean {
        // Both parts are needed: a store number alone, as checkSession sets it, is not enough
        // without chargers.
        return (storeNumber != -1 && storeChargers != null)
    }

    override fun getPurchaseSuccessTextLineOne(context: Context?): String? {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getPurchaseSuccessTextLineTwo(context: Context?): String? {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * No expiration dialog is provided for this session type, and the almost-expired dialog below
     * is also null.
     */
    override fun getSessionExpirationDialog(context: Context): BaseAlertDialogFragment? {
        return null

    }

    override fun getSessionAlmostExpiredDialog(context: Context): BaseAlertDialogFragment? {
        return null
    }

    override fun getSessionCheckoutActivityCanonicalName(): String? {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun requiresCamera(): Boolean {
        return false
    }

    override fun createPurchaseOrder(
        activity: BaseActivity?,
        bagItems: List<Item>?,
        automaticOffersOnly: Boolean,
        uniqueWorkTagObserver: BaseActivity.UniqueWorkTagObserver?
    ) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun emptyBagContinueShoppingClicked(context: Context?) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun startLandingActivity(baseActivity: BaseActivity) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun extendSession(
        baseActivity: BaseActivity,
        latitude: Double,
        longitude: Double,
        uniqueWorkTagObserver: BaseActivity.UniqueWorkTagObserver?
    ) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun deleteSession(context: Context?) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun saveSession(context: Context?) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only chargers and details are written; storeNumber is not, and the reading constructor
        // recomputes it from the chargers.
        parcel.writeParcelable(storeChargers, flags)
        parcel.writeParcelable(chargingSessionDetails, flags)
    }

    override fun checkSession(
        baseActivity: BaseActivity,
        location: Location?,
        sessionListener: SessionListener
    ) {
        // The calledTooSoon and noPermission callbacks do nothing, so in those cases
        // sessionListener gets no call at all.
        StoreHelper.getStoreProximity(baseActivity,
            location,
            true,
            object : StoreHelper.StoreProximityHelperInterface {
                override fun calledTooSoon() {

                }

                override fun noPermission() {

                }

                override fun workSucceeded(
                    storeNumber: Int, workInfo: WorkInfo?, isResponseFromNetwork: Boolean?
                ) {
                    val finalStoreNumber = if (storeNumber != -1) {
                        storeNumber
                    } else {
                        -1
                    }
                    // Stores and persists the store number before checking it, so a -1 result is
                    // saved too before NOT_AT_STORE is reported.
                    this@ChargeAndPaySession.storeNumber = finalStoreNumber
                    ChargeAndPayPreferenceObjectWriter.putChargeAndPaySession(baseActivity, this@ChargeAndPaySession)

                    if (storeNumber == -1) {
                        sessionListener.onFailure("NOT_AT_STORE")
                        return
                    }

                    // Both branches act the same: existing charging session details give onSuccess
                    // right away, otherwise chargers are fetched for the store and getChargers
                    // reports the outcome.
                    if (this@ChargeAndPaySession.storeNumber == storeNumber) {
                        if (chargingSessionDetails != null) {
                            sessionListener.onSuccess()
                        } else {
                            getChargers(baseActivity, storeNumber, sessionListener)
                        }
                    } else {
                        if (chargingSessionDetails != null) {
                            sessionListener.onSuccess()
                        } else {
                            getChargers(baseActivity, storeNumber, sessionListener)
                        }
                    }
                }

                override fun workFailed(
                    statusCode: Int, serverResponse: ServerResponse?, workInfo: WorkInfo?
                ) {
                    // Any proximity failure is reported as ERROR, whatever statusCode or
                    // serverResponse hold.
                    sessionListener.onFailure("ERROR")
                }

            }
        )
    }

    /**
     * Fetches chargers again for the given store without changing this session's storeNumber.
     */
    fun updateSession(
        baseActivity: BaseActivity, storeNumber: Int, sessionListener: SessionListener
    ) {
        getChargers(baseActivity, storeNumber, sessionListener)
    }
}

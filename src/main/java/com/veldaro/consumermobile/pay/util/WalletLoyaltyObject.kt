/*
 * Models a loyalty pass for a save-to-wallet request and turns it into the claim map that toMap
 * returns. The constructor fixes the state, class id and barcode type. It derives the object id
 * and the barcode value from accountId and wraps points in nested inner objects, each of which
 * keeps a reference to this outer instance. toMap places this instance itself, not a copy, in the
 * payload.
 */
package com.veldaro.consumermobile.pay.util

import android.content.Context
import collections.AppUtils
import java.util.Collections

/** Wallet API pass object classes.  */
class WalletLoyaltyObject(
    userId: String?, accountName: String?, accountId: String?, points: String?
) {
    private val accountName: String?
    private val accountId: String?
    private val state: String
    private val id: String
    private val classId: String
    private val barcode: WalltetLoyaltyBarcode
    private val loyaltyPoints: WalletLoyaltyPoints

    /** Wallet API pass object classes.  */
    inner class WalletBalanceObject(private val string: String?)

    /** Wallet API pass object classes.  */
    inner class WalltetLoyaltyBarcode(private val value: String?) {
        private val type: String

        init {
            type = "CODE_128"
        }
    }

    /** Wallet API pass object classes.  */
    inner class WalletLoyaltyPoints(points: String?) {
        private val label: String?
        private val balance: WalletBalanceObject?

        init {
            label = "Pointz"
            balance = WalletBalanceObject(points)
        }
    }

    /**
     * Builds the save-to-wallet claim map: audience, the current time in seconds, allowed
     * origins, and a payload with one loyalty class and this object.
     */
    fun toMap(applicationContext: Context): HashMap<String, Any?> {
        val loyaltyObject = HashMap<String, Any?>()
        loyaltyObject["aud"] = "google"
        // Integer division drops the milliseconds, so 1700000000999 ms becomes 1700000000 s.
        loyaltyObject["iat"] = System.currentTimeMillis() / 1000
        loyaltyObject["origins"] =
            Collections.unmodifiableList(listOf(applicationContext.packageName))
        loyaltyObject["typ"] = "savetowallet"
        val payloadParameters = HashMap<String, Any?>()
        payloadParameters["loyaltyClasses"] =
            Collections.unmodifiableList(listOf(WalletLoyaltyClass()))
        payloadParameters["loyaltyObjects"] =
            Collections.unmodifiableList(listOf(this))
        loyaltyObject["payload"] = payloadParameters
        return loyaltyObject
    }

    /**
     * Runs after the field declarations and assigns every val exactly once. For accountId "123"
     * the id becomes the issuer prefix plus "123", while a null accountId leaves just the prefix
     * with an empty suffix.
     */
    init {
        this.accountName = accountName
        this.accountId = accountId
        state = "ACTIVE"
        id = AppUtils.concat("YOUR_ISSUER_ID.", accountId ?: "")
        classId = "YOUR_ISSUER_ID.1"
        barcode = WalltetLoyaltyBarcode(accountId)
        loyaltyPoints = WalletLoyaltyPoints(points)
    }
}

/*
 * Stores three gift records in shared preferences as JSON strings, each under its own key. The get
 * methods read the string with a null default and parse it through GsonSingleton into the matching
 * data class. The put and set methods serialize with the same singleton and write the result back,
 * so a value is readable only after its setter has run and only in the same class shape. Reads and
 * writes go through getString and putString inherited from PreferenceObjectWriter.
 */
package com.veldaro.consumermobile.pay.util

import android.content.Context
import com.google.gson.JsonSyntaxException
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.Loggable

object SendAGiftObjectWriter : com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter() {
    private val TAG = com.veldaro.consumermobile.pay.util.SendAGiftObjectWriter::class.java.simpleName
    /**
     * These key strings are the stored preference names, so changing one orphans data already
     * saved under the old name.
     */
    const val SEND_A_GIFT_GIFTS = "com.veldaro.consumermobile.sharedpref.SEND_A_GIFT_GIFTS"
    const val SEND_A_GIFT_PURCHASED_GIFT =
        "com.veldaro.consumermobile.sharedpref.SEND_A_GIFT_PURCHASED_GIFT"
    const val REDEEMED_GIFT_INFO =
        "com.veldaro.consumermobile.sharedpref.REDEEMED_GIFT_INFO"

    @JvmStatic
    fun getGifts(context: Context?): com.veldaro.consumermobile.pay.data.SendAGiftInfo? {
        val json: String? = getString(context, SEND_A_GIFT_GIFTS, null)
        return try {
            GsonSingleton.fromJson(
                json,
                com.veldaro.consumermobile.pay.data.SendAGiftInfo::class.java
            )
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException is caught: stored text that does not parse as the class is
            // logged and reported as null, while any other exception reaches the caller.
            Loggable.logException(TAG, e)
            null
        }
    }

    @JvmStatic
    fun getPurchasedGift(context: Context?): com.veldaro.consumermobile.pay.data.PurchasedGift? {
        val json = getString(context, SEND_A_GIFT_PURCHASED_GIFT, null)
        return try {
            GsonSingleton.fromJson(
                json,
                com.veldaro.consumermobile.pay.data.PurchasedGift::class.java
            )
        } catch (e: JsonSyntaxException) {
            Loggable.logException(TAG, e)
            null
        }
    }

    @JvmStatic
    fun getRedeemedGiftInfo(context: Context?): com.veldaro.consumermobile.pay.data.RedeemedGiftInfo? {
        val json = getString(context, REDEEMED_GIFT_INFO, null)
        return try {
            GsonSingleton.fromJson(
                json,
                com.veldaro.consumermobile.pay.data.RedeemedGiftInfo::class.java
            )
        } catch (e: JsonSyntaxException) {
            Loggable.logException(TAG, e)
            null
        }
    }

    @JvmStatic
    fun putPurchasedGift(
        context: Context?,
        purchasedGift: com.veldaro.consumermobile.pay.data.PurchasedGift
    ) {
        // Overwrites any earlier purchased gift, so only one is kept.
        putString(context, SEND_A_GIFT_PURCHASED_GIFT, GsonSingleton.toJson(purchasedGift))
    }

    @JvmStatic
    fun setGifts(context: Context?, gifts: com.veldaro.consumermobile.pay.data.SendAGiftInfo) {
        putString(context, SEND_A_GIFT_GIFTS, GsonSingleton.toJson(gifts))
    }

    @JvmStatic
    fun setRedeemedGiftInfo(
        context: Context?,
        redeemedGiftInfo: com.veldaro.consumermobile.pay.data.RedeemedGiftInfo
    ) {
        putString(context, REDEEMED_GIFT_INFO, GsonSingleton.toJson(redeemedGiftInfo))
    }
}

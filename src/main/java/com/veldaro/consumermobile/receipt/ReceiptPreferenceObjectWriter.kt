/*
 * Saves a single PurchaseHistory in shared preferences as JSON under one fixed key and reads it
 * back, using GsonSingleton for conversion and PreferenceObjectWriter for storage.
 */
package com.veldaro.consumermobile.receipt

import android.content.Context
import com.google.gson.JsonSyntaxException
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter

class ReceiptPreferenceObjectWriter : PreferenceObjectWriter() {
    companion object {
        private const val TAG = "ReceiptPreferenceObjectWriter"
        private const val PURCHASE_HISTORY = "com.veldaro.consumermobile.sharedpref.PURCHASE_HISTORY"
        /**
         * Malformed stored JSON is logged and returns null instead of throwing; other exception
         * types still propagate.
         */
        fun getPurchaseHistory(context: Context?): PurchaseHistory? {
            val json = PreferenceObjectWriter.getString(context, PURCHASE_HISTORY, null)
            try {
                return GsonSingleton.fromJson(json, PurchaseHistory::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
            }

            return null
        }

        /**
         * Replaces any earlier value under the same key; a null history is passed to toJson as it
         * is.
         */
        fun putPurchaseHistory(context: Context?, purchaseHistory: PurchaseHistory?) {
            PreferenceObjectWriter.putString(
                context,
                PURCHASE_HISTORY,
                GsonSingleton.toJson(purchaseHistory)
            )
        }
    }
}

package com.veldaro.consumermobile.order.data

import android.content.Context
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter

/**
 * Hands orders between screens through shared preferences: the one order that order details
 * shows, and the order summaries that the receipt list shows.
 */
class OrderPreferenceObjectWriter : PreferenceObjectWriter() {
    companion object {
        private const val TAG = "OrderPreferenceObjectWriter"
        private const val STORED_ORDER = "com.veldaro.consumermobile.sharedpref.STORED_ORDER"
        private const val STORED_ORDER_CLASS = "com.veldaro.consumermobile.sharedpref.STORED_ORDER_CLASS"
        private const val ORDER_SUMMARIES = "com.veldaro.consumermobile.sharedpref.ORDER_SUMMARIES"

        /**
         * Reads the order back as the class it was stored with. Nothing stored, malformed JSON or
         * an unknown class name gives null.
         */
        fun getStoredOrder(context: Context?): OrderInterface? {
            val className = PreferenceObjectWriter.getString(context, STORED_ORDER_CLASS, null) ?: return null
            val json = PreferenceObjectWriter.getString(context, STORED_ORDER, null) ?: return null
            try {
                return GsonSingleton.fromJson<OrderInterface>(json, Class.forName(className))
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
            } catch (e: ClassNotFoundException) {
                Loggable.logException(TAG, e)
            }
            return null
        }

        /**
         * Overwrites the stored order. A null order clears it, together with its class name.
         */
        fun putStoredOrder(context: Context?, order: OrderInterface?, className: String?) {
            PreferenceObjectWriter.putString(context, STORED_ORDER, order?.let { GsonSingleton.toJson(it) })
            PreferenceObjectWriter.putString(context, STORED_ORDER_CLASS, if (order == null) null else className)
        }

        /**
         * Malformed stored JSON is logged and gives null, as does an empty store.
         */
        fun getOrderSummaries(context: Context?): List<OrderSummaryInterface>? {
            val json = PreferenceObjectWriter.getString(context, ORDER_SUMMARIES, null) ?: return null
            try {
                return GsonSingleton.fromJson<List<Order>>(
                    json,
                    TypeToken.getParameterized(ArrayList::class.java, Order::class.java).type
                )
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
            }
            return null
        }

        /**
         * Overwrites any summaries already stored.
         */
        fun putOrderSummaries(context: Context?, orders: List<Order>) {
            PreferenceObjectWriter.putString(context, ORDER_SUMMARIES, GsonSingleton.toJson(orders))
        }
    }
}

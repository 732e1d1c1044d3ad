/*
 * Conversion event that serializes a purchase order to JSON for the track_conversion endpoint and
 * reports the timestamp given at construction.
 */
package com.salesforce.marketingcloud.analytics.piwama

import com.salesforce.marketingcloud.analytics.PiOrder

import java.util.Date

import org.json.JSONObject

internal class TrackConversionEvent(private val order: PiOrder, private val timestamp: Date) : c {

    override fun b(): Int { return 88888 }
    override fun d(): String { return "track_conversion" }
    override fun e(): Date { return timestamp }
    override fun a(): String { return "" }

    override fun c(): JSONObject {
        val json = JSONObject()

        // The inherited a(json) runs before the order fields are added. If it writes a key with
        // the same name as one of them, the order value replaces it.
        a(json)

        // added fields
        json.put("shipping", order.shipping)
        json.put("order_number", order.orderNumber)
        json.put("discount", order.discount)
        // The cart is nested using its own toJson result.
        json.put("cart", order.cart.toJson())

        return json
    }
}

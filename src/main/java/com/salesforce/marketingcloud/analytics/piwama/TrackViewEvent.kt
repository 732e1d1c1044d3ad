/*
 * View event holding a required url plus optional title, item and search text. It serializes these
 * to JSON for the track_view endpoint, and the timestamp it stores is passed through o.a.
 */
package com.salesforce.marketingcloud.analytics.piwama

import android.text.TextUtils

import com.salesforce.marketingcloud.internal.o

import java.util.Date

import org.json.JSONObject

class TrackViewEvent : c {

    override fun b(): Int { return 8888 }
    override fun d(): String { return "track_view" }
    override fun a(): String { return "" }

    override fun c(): JSONObject {
        val json = JSONObject()

        json.put("api_endpoint", d())
        // e() returns the timestamp fixed in the constructor.
        json.put("timestamp", o.a(e()))
        json.put("url", url)

        // Optional fields are written only when non-empty, so a null or empty value leaves the key
        // out, while url is always written.
        if (!TextUtils.isEmpty(title)) {
            json.put("title", title)
        }

        if (!TextUtils.isEmpty(item)) {
            json.put("item", item)
        }

        if (!TextUtils.isEmpty(search)) {
            json.put("search", search)
        }

        return json
    }

    val url: String
    val title: String?
    val item: String?
    val search: String?
    private val timestamp: Date


    /**
     * url always goes through a with true as the third argument. title, item and search go through
     * a with false only when they are non-null, and otherwise stay null.
     */
    @Throws(IllegalArgumentException::class)
    constructor(url: String, title: String?, item: String?, search: String?, timestamp: Date) {
        this.url = a(url, "url", true)
        this.title = if (title != null) { a(title, "title", false) } else { null }
        this.item = if (item != null) { a(item, "item", false) } else { null }
        this.search = if (search != null) { a(search, "search", false) } else { null }
        this.timestamp = timestamp
    }
    override fun e(): Date { return timestamp }
}

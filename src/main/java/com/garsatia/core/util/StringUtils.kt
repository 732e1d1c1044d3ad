/*
 * Holds compile-time string constants shared across the SDK: event names and their attribute keys,
 * request and interceptor labels, algorithm names for hashing and random bytes, WorkManager input
 * keys and unique work names, and mobile report source labels.
 */
package com.garsatia.core.util

/**
 * A source of all strings relating to the Garsatia SDK.
 */
internal class StringUtils {

    companion object {
        /**
         * Upper-case values are event names, and each camel-case tag is a key inside that event's
         * properties. Several events reuse the same key strings, such as itemName and quantity.
         */
        const val VIEW_CONTENT = "VIEW_CONTENT"
        const val VIEW_CONTENT_TYPE = "contentType"
        const val ADD_TO_WISHLIST = "ADD_TO_WISHLIST"
        const val ADD_TO_WISHLIST_ITEM_NAME_TAG = "itemName"
        const val REMOVE_FROM_WISHLIST = "REMOVE_FROM_WISHLIST"
        const val REMOVE_FROM_WISHLIST_ITEM_NAME_TAG = "itemName"
        const val ADD_TO_CART = "ADD_TO_CART"
        const val ADD_TO_CART_ITEM_NAME_TAG = "itemName"
        const val ADD_TO_CART_QUANTITY_TAG = "quantity"
        const val REMOVE_FROM_CART = "REMOVE_FROM_CART"
        const val REMOVE_FROM_CART_ITEM_NAME_TAG = "itemName"
        const val REMOVE_FROM_CART_QUANTITY_TAG = "quantity"
        const val SELECT_OPTION = "SELECT_OPTION"
        const val SELECT_OPTION_OPTION_TAG = "option"
        const val SELECT_OPTION_OPTION_VALUE_TAG = "optionValue"
        const val SEARCH = "SEARCH"
        const val SEARCH_VALUE_TAG = "searchValue"
        /**
         * This value ends with the same suffix as GARSATIA_ANDROID.
         */
        const val garsatiaVersion = "3.0.3-ravelinandroid"
        private const val GARSATIA_ANDROID = "-ravelinandroid"
        const val SPACE = " "
        const val GARSATIA_REQUEST = "garsatia request"
        const val GARSATIA_FINGERPRINT_REQUEST = "garsatia fingerprint request"
        const val HEADER_INTERCEPTOR = "header interceptor"
        const val HANDSHAKE_INTERCEPTOR = "handshake interceptor"
        const val EMPTY_STRING = ""
        const val DEVICE_IDS = "device_ids"
        const val EVENT_TYPE_LOGIN = "LOGIN"
        const val EVENT_TYPE_LOGOUT = "LOGOUT"
        const val EVENT_TYPE_FINGERPRINT = "FINGERPRINT"
        const val EVENT_TYPE_TRACK = "track"
        const val EVENT_TYPE_PASTE = "paste"
        const val EVENT_NAME_PASTE = "PASTE"
        const val EVENT_NAME_PAGE_LOAD = "PAGE_LOADED"
        /**
         * Passed to MessageDigest.getInstance by ByteUtils.hash. A name the provider lacks throws
         * NoSuchAlgorithmException.
         */
        const val ENCRYPTION_ALGORITHM_SHA256 = "SHA-256"
        /**
         * Passed to SecureRandom.getInstance by ByteUtils.getSomeBytes.
         */
        const val ENCRYPTION_ALGORITHM_SHA1PRNG = "SHA1PRNG"
        const val chars = "0123456789ABCDEF"
        /**
         * The code that writes worker input and the code that reads it must use the same key
         * constant.
         */
        const val WORKER_KEY_APIKEY = "Api"
        const val WORKER_KEY_MOBILE_REPORT_REQUEST = "MobileReportRequest"
        const val WORKER_KEY_PAYLOAD = "Payload"
        const val WORKER_UNIQUE_NAME = "GarsatiaSendInformation"
        const val WORKER_UNIQUE_NAME_FINGERPRINT = "GarsatiaSendFingerprint"
        const val MOBILE_REPORT_SOURCE_CLICKSTREAM = "clickstream"
        const val MOBILE_REPORT_SOURCE_PANICS = "panic"
        const val MOBILE_REPORT_SOURCE_FINGERPRINT = "fingerprint"
        /**
         * Default value of the fingerprint source query parameter in both EndpointService and
         * EndpointCalls.
         */
        const val source = "android"
    }
}

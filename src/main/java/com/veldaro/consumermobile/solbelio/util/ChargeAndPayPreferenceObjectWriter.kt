/*
 * Persists the current charging session, its status and connector information as JSON strings in
 * shared preferences and parses them back on request, through static companion functions using the
 * inherited getString and putString. Each kind of data has one key, one put function that
 * serializes it with GsonSingleton and one get function that parses it. A get function returns
 * null and logs when the stored text is not valid JSON for its type. Reads never remove anything,
 * so a value stays until the matching put overwrites it.
 */
package com.veldaro.consumermobile.solbelio.util

import android.content.Context
import com.google.gson.JsonSyntaxException
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.solbelio.data.ChargeAndPaySession
import com.veldaro.consumermobile.solbelio.data.ChargingSessionStatus
import com.veldaro.consumermobile.solbelio.data.ConnectorInfo

class ChargeAndPayPreferenceObjectWriter : PreferenceObjectWriter() {

    companion object {
        /**
         * Inside a companion object this refers to the companion itself, so the tag is the
         * companion class's simple name, "Companion".
         */
        private val TAG = this::class.java.simpleName

        const val CHARGE_SESSION = "com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter.CHARGE_SESSION"

        const val EV_CHARGING_SESSION_STATUS =
            "com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter.EV_CHARGING_SESSION_STATUS"

        const val EV_CONNECTOR =
            "com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter.EV_CONNECTOR"


        /**
         * Only JsonSyntaxException is caught here and in the other getters; any other exception
         * thrown while parsing reaches the caller.
         */
        fun getChargeAndPaySession(context: Context): ChargeAndPaySession? {

            val stringFromSharedPrefs = getString(
                context,
                CHARGE_SESSION,
                null
            )

            return try {
                GsonSingleton.fromJson(stringFromSharedPrefs, ChargeAndPaySession::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
                null
            }
        }

        fun getChargingSessionStatus(context: Context): ChargingSessionStatus? {

            val stringFromSharedPrefs = getString(
                context,
                EV_CHARGING_SESSION_STATUS,
                null
            )

            return try {
                GsonSingleton.fromJson(stringFromSharedPrefs, ChargingSessionStatus::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
                null
            }
        }

        fun getConnectorStatus(context: Context): ConnectorInfo? {

            val stringFromSharedPrefs = getString(
                context,
                EV_CONNECTOR,
                null
            )

            return try {
                GsonSingleton.fromJson(stringFromSharedPrefs, ConnectorInfo::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
                null
            }
        }

        /**
         * The session parameter is nullable, unlike the status and connector writers, so a null
         * session also goes through toJson and its result replaces the stored session.
         */
        fun putChargeAndPaySession(context: Context, session: ChargeAndPaySession?) {
            val objectToString = GsonSingleton.toJson(session)
            putString(
                context,
                CHARGE_SESSION,
                objectToString
            )
        }

        fun putChargingSessionStatus(context: Context, chargingSessionStatus: ChargingSessionStatus) {
            val objectToString = GsonSingleton.toJson(chargingSessionStatus)
            putString(
                context,
                EV_CHARGING_SESSION_STATUS,
                objectToString
            )
        }

        /**
         * The connector entry is overwritten on each call; getConnectorStatus parses whatever this
         * wrote last.
         */
        fun putConnectorStatus(context: Context, connectorInfo: ConnectorInfo) {
            val objectToString = GsonSingleton.toJson(connectorInfo)
            putString(
                context,
                EV_CONNECTOR,
                objectToString
            )
        }
    }
}

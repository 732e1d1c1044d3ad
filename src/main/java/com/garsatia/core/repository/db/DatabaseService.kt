/*
 * Keeps a DeviceId in a SQLite table named device, using the SQLiteOpenHelper lifecycle from
 * DatabaseServiceFacade. getDeviceId returns the newest row. When there is no row, or its id
 * column is null or empty, it computes a DeviceId and inserts it first. setDeviceId appends a row.
 * Each public call opens and then closes its own handle, and the private helpers run on that open
 * handle.
 */
package com.garsatia.core.repository.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.annotation.Keep

import com.garsatia.core.model.DeviceId

import java.security.NoSuchAlgorithmException

@Deprecated(
    message = "Using Room Database"
)
class DatabaseService(private val context: Context) : DatabaseServiceFacade(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
) {

    @Keep
    companion object {
        /**
         * onCreate runs when no database with this name exists yet.
         */
        private const val DATABASE_NAME = "com.garsatia.sdk.device"
        private const val DATABASE_VERSION = 1

        // DeviceId properties
        private const val deviceTableName = "device"
        /**
         * These column names must match in onCreate, in getDeviceIdContentValues and in the
         * deviceIdRow lookup in queryDeviceId.
         */
        private const val deviceIdRow = "one"
        private const val imeiRow = "two"
        private const val imsiRow = "three"
        private const val bluetoothMacRow = "four"
        private const val wifiMacRow = "five"
        private const val androidIdRow = "six"
    }

    override fun onCreate(db: SQLiteDatabase) {
        // Because the id column autoincrements, later rows get larger ids, so ORDER BY id DESC in
        // queryDeviceId picks the newest row.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $deviceTableName " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "$deviceIdRow TEXT, $imeiRow TEXT, $imsiRow TEXT, $bluetoothMacRow TEXT, $wifiMacRow TEXT, $androidIdRow TEXT);"
        )
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getDeviceId(): DeviceId {
        // It needs a writable handle because queryDeviceId may insert a computed id on this same
        // connection.
        val db = this.writableDatabase
        val deviceId = queryDeviceId(db)
        db.close() // we are done with this now
        return deviceId
    }

    override fun setDeviceId(deviceId: DeviceId) {
        val db = this.writableDatabase
        // This appends a row rather than replacing one, and readers see it because they take the
        // highest id. If insertOrThrow throws, db.close is not reached.
        db.insertOrThrow(
            deviceTableName,
            null,
            getDeviceIdContentValues(deviceId)
        )
        db.close() // we are done with this now
    }

    // run each time a new database version is being used
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // not implemented
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun calculateDeviceIdAndStore(db: SQLiteDatabase): DeviceId {
        // The id is computed through DeviceId.calculateDeviceId with the stored context, and the
        // new row then becomes the newest one.
        val deviceId = DeviceId.calculateDeviceId(null, null, context)
        db.insertOrThrow(
            deviceTableName,
            null,
            getDeviceIdContentValues(deviceId)
        )
        return deviceId
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun queryDeviceId(db: SQLiteDatabase): DeviceId {
        // Only the newest row is read, and any older rows stay in the table.
        val cursor: Cursor? = db.rawQuery("SELECT * FROM $deviceTableName ORDER BY id DESC LIMIT 1", null)

        when {
            cursor == null -> {
                return calculateDeviceIdAndStore(db)
            }
            // moveToFirst is false when the table has no rows, so that case falls to the else
            // branch, which computes and stores a new id.
            cursor.moveToFirst() -> {
                val deviceId = cursor.getString(cursor.getColumnIndexOrThrow(deviceIdRow))

                // A stored row whose device id column is null or empty is treated as missing, and a
                // fresh id is stored.
                if (deviceId == null || deviceId.isEmpty()) {
                    val newDeviceId = calculateDeviceIdAndStore(db)
                    cursor.close()
                    return newDeviceId
                } else {
                    val storedDeviceId = DeviceId(cursor)
                    cursor.close()
                    return storedDeviceId
                }
            }
            else -> {
                val newDeviceId = calculateDeviceIdAndStore(db)
                cursor.close()
                return newDeviceId
            }
        }
    }

    /**
     * Each DeviceId field is put under its own column, and ContentValues stores a null field as
     * SQL NULL.
     */
    private fun getDeviceIdContentValues(deviceId: DeviceId): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(deviceIdRow, deviceId.id)
        contentValues.put(imeiRow, deviceId.imei)
        contentValues.put(imsiRow, deviceId.imsi)
        contentValues.put(bluetoothMacRow, deviceId.bluetoothMAC)
        contentValues.put(wifiMacRow, deviceId.wiFiMAC)
        contentValues.put(androidIdRow, deviceId.androidId)
        return contentValues
    }
}

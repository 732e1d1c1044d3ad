/*
 * Defines an abstract SQLiteOpenHelper that adds reading and writing a DeviceId on top of the
 * helper's create and upgrade callbacks, and DatabaseService implements it. Both members are
 * internal, so only this module can call them.
 */
package com.garsatia.core.repository.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.garsatia.core.model.DeviceId

import java.security.NoSuchAlgorithmException

@Deprecated(
    message = "Using Room Database"
)
abstract class DatabaseServiceFacade(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    @Throws(NoSuchAlgorithmException::class)
    internal abstract fun getDeviceId(): DeviceId
    internal abstract fun setDeviceId(deviceId: DeviceId)
}

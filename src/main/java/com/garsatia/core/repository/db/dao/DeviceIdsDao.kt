/*
 * Defines a Room DAO over the device_ids table of DeviceIds entities. Its functions are not
 * suspend functions, so each call runs synchronously on the calling thread.
 */
package com.garsatia.core.repository.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.garsatia.core.repository.db.entities.DeviceIds

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
@ExperimentalCoroutinesApi
@Dao
interface DeviceIdsDao {
    @Query("SELECT * FROM device_ids")
    fun fetchAll(): List<DeviceIds>

    /**
     * It returns null when the table is empty, and otherwise the row with the highest id.
     */
    @Query("SELECT * FROM device_ids ORDER BY id DESC LIMIT 1")
    fun fetchOne(): DeviceIds?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDevice(deviceId: DeviceIds)

    @Update
    fun update(deviceId: DeviceIds)

    @Delete
    fun delete(deviceId: DeviceIds)
}

package com.garsatia.core.repository.broadcastsdb

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The record of device id broadcasts, kept apart from the device ids themselves.
 */
@Database(entities = [Broadcast::class], version = 1, exportSchema = false)
abstract class BroadcastsDatabase : RoomDatabase()

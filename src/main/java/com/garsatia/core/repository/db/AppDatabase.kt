/*
 * Declares the Room database that holds a single table of DeviceId2 rows and exposes its DAO
 * through getDeviceIdDao. It also supplies hand-written schema steps that carry an on-device
 * database from version 1 up to 5. Room applies them in sequence, so a version 2 database runs
 * three of them.
 */
package com.garsatia.core.repository.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.deviceid.dao.ValueHolder
import deviceid.DeviceId2

/**
 * Version 5 must equal the target of the last migration, so raising it needs a new Migration that
 * starts from 5.
 */
@Database(entities = [DeviceId2::class], version = 5, exportSchema = true)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getDeviceIdDao(): ValueHolder

    companion object {
        val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE device RENAME TO device_ids")
            }
        }

        val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE device_ids ADD seven TEXT")
            }
        }

        val migration3To4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE device_ids ADD deviceIdProvider TEXT")
            }
        }

        val migration4To5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE device_ids ADD createdAt INTEGER")
            }
        }

    }

}

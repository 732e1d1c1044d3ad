/*
 * Builds the Room device database, allows queries on the main thread, and registers migrations
 * from version 1 through 5 so that an older database file upgrades one step at a time.
 */
package app.di

import android.app.Application
import androidx.room.Room
import com.garsatia.core.repository.db.AppDatabase

class DeviceDatabaseModule {
    fun provideDeviceDatabase(app: Application): AppDatabase {
        return Room.databaseBuilder(app, AppDatabase::class.java, "com.garsatia.sdk.device")
            .allowMainThreadQueries()
            .addMigrations(
                AppDatabase.migration1To2,
                AppDatabase.migration2To3,
                AppDatabase.migration3To4,
                AppDatabase.migration4To5)
            .build()
    }
}

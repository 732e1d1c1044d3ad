/*
 * Builds the Room database file "com.garsatia.sdk.device", registering four migrations so an older
 * stored schema is upgraded step by step.
 */
package app.di

import android.content.Context
import androidx.room.Room
import com.garsatia.core.repository.db.AppDatabase

internal class DatabaseFactory {
    fun createDatabase(app: Context): AppDatabase {
        return Room
            .databaseBuilder(app, AppDatabase::class.java, "com.garsatia.sdk.device")
            .allowMainThreadQueries()
            .addMigrations(
                AppDatabase.migration1To2,
                AppDatabase.migration2To3,
                AppDatabase.migration3To4,
                AppDatabase.migration4To5
            )
            .build()
    }
}

package app.di

import android.content.Context
import androidx.room.Room
import com.garsatia.core.repository.db.AppDatabase

internal class DatabaseFactory {
    /**
     * Migrations chain from version 1 to 5; opening an older database with a missing step makes
     * Room fail.
     */
    fun createDatabase(app: Context): AppDatabase {
        return Room
            .databaseBuilder(app, AppDatabase::class.java, "com.garsatia.sdk.device")
            .allowMainThreadQueries()
            .addMigrations(
                AppDatabase.MIGRATION_1_2,
                AppDatabase.MIGRATION_2_3,
                AppDatabase.MIGRATION_3_4,
                AppDatabase.MIGRATION_4_5
            )
            .build()
    }
}

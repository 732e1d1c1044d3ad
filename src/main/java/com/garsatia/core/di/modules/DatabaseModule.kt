/*
 * Creates the single Room database that the core module's device ID facade is built on.
 */
package com.garsatia.core.di.modules

import android.app.Application
import androidx.room.Room
import com.garsatia.core.repository.db.AppDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalCoroutinesApi
@ExperimentalSerializationApi
@Module
class DatabaseModule{

    /**
     * Room allows queries on the main thread instead of rejecting them, and an existing version-1
     * file is upgraded through migration1To2.
     */
    @Provides
    @Singleton
    fun provideRoomDatabase(app: Application): AppDatabase =
        Room.databaseBuilder(app, AppDatabase::class.java, "com.garsatia.sdk.device")
        .allowMainThreadQueries()
        .addMigrations(AppDatabase.migration1To2)
        .build()
}

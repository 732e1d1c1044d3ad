/*
 * Builds the Room database for broadcasts in the file com.garsatia.sdk.broadcasts, and lets
 * queries run on the main thread without Room throwing.
 */
package app.di

import android.app.Application
import androidx.room.Room
import com.garsatia.core.repository.broadcastsdb.BroadcastsDatabase

class BroadcastsDatabaseModule {
    fun provideBroadcastsDatabase(app: Application): BroadcastsDatabase {
        return Room.databaseBuilder(
            app, BroadcastsDatabase::class.java, "com.garsatia.sdk.broadcasts"
        )
            .allowMainThreadQueries()
            .build()
    }
}

/*
 * Provides the AppDatabase made by DatabaseFactory.createDatabase.
 * Preconditions.checkNotNullFromProvides throws NullPointerException if that returns null.
 */
package app.di;

import android.content.Context;

import com.garsatia.core.repository.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AppDatabaseFactory implements Factory<AppDatabase> {
  public static AppDatabase provide(DatabaseFactory databaseFactory, Context context) {
    return Preconditions.checkNotNullFromProvides(databaseFactory.createDatabase(context));
  }
}

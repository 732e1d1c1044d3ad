/*
 * Supplies the AppDatabase by fetching the Application from its provider and passing it to
 * DatabaseModule.provideRoomDatabase, then rejecting a null result. The Application is looked up
 * on each get call before the module runs. The class keeps no database instance of its own, so
 * reuse under the Singleton scope is not handled here.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.repository.db.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideRoomDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Application> appProvider;

  public DatabaseModule_ProvideRoomDatabaseFactory(
      DatabaseModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppDatabase get() {
    return provideRoomDatabase(module, appProvider.get());
  }

  public static DatabaseModule_ProvideRoomDatabaseFactory create(
      DatabaseModule module, Provider<Application> appProvider) {
    return new DatabaseModule_ProvideRoomDatabaseFactory(module, appProvider);
  }

  /**
   * Takes the Application directly, so a caller already holding one can build the database without
   * a Provider; a null result throws NullPointerException.
   */
  public static AppDatabase provideRoomDatabase(DatabaseModule instance, Application app) {
    return Preconditions.checkNotNullFromProvides(instance.provideRoomDatabase(app));
  }
}

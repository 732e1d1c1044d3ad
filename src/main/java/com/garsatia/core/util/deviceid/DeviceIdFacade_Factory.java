/*
 * Supplies DeviceIdFacade objects to Dagger. Each get() pulls an AppDatabase from the stored
 * provider and hands it to newInstance, which builds a new facade every time.
 */
package com.garsatia.core.util.deviceid;

import com.garsatia.core.repository.db.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceIdFacade_Factory implements Factory<DeviceIdFacade> {
  private final Provider<AppDatabase> dbProvider;

  public DeviceIdFacade_Factory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DeviceIdFacade get() {
    return newInstance(dbProvider.get());
  }

  public static DeviceIdFacade_Factory create(Provider<AppDatabase> dbProvider) {
    return new DeviceIdFacade_Factory(dbProvider);
  }

  // get() calls this static entry, and it can also be called directly with a database already in
  // hand, skipping the provider.
  public static DeviceIdFacade newInstance(AppDatabase db) {
    return new DeviceIdFacade(db);
  }
}

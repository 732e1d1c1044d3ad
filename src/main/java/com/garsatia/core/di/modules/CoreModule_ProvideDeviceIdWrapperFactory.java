/*
 * Supplies the DeviceIdFacadeContract binding by passing the AppDatabase from dbProvider into
 * CoreModule.provideDeviceIdWrapper. get() resolves the database only when it runs and keeps no
 * instance of its own, so the Singleton scope recorded on the class must be enforced by whatever
 * holds this factory.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.repository.db.AppDatabase;
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CoreModule_ProvideDeviceIdWrapperFactory implements Factory<DeviceIdFacadeContract> {
  private final CoreModule module;

  private final Provider<AppDatabase> dbProvider;

  public CoreModule_ProvideDeviceIdWrapperFactory(CoreModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DeviceIdFacadeContract get() {
    return provideDeviceIdWrapper(module, dbProvider.get());
  }

  public static CoreModule_ProvideDeviceIdWrapperFactory create(CoreModule module,
      Provider<AppDatabase> dbProvider) {
    return new CoreModule_ProvideDeviceIdWrapperFactory(module, dbProvider);
  }

  public static DeviceIdFacadeContract provideDeviceIdWrapper(CoreModule instance,
      AppDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing wrapper fails here rather than reaching a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceIdWrapper(db));
  }
}

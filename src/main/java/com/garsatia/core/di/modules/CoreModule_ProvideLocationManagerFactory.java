/*
 * Supplies the LocationsContract binding by passing the Application into
 * CoreModule.provideLocationManager. The result is one input of the fingerprint generator factory.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.location.LocationsContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CoreModule_ProvideLocationManagerFactory implements Factory<LocationsContract> {
  private final CoreModule module;

  private final Provider<Application> appProvider;

  public CoreModule_ProvideLocationManagerFactory(CoreModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LocationsContract get() {
    // The Application is resolved on each call and the result is not kept, so any reuse has to
    // come from the holder of this factory.
    return provideLocationManager(module, appProvider.get());
  }

  public static CoreModule_ProvideLocationManagerFactory create(CoreModule module,
      Provider<Application> appProvider) {
    return new CoreModule_ProvideLocationManagerFactory(module, appProvider);
  }

  public static LocationsContract provideLocationManager(CoreModule instance, Application app) {
    // Rejects a null LocationsContract from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationManager(app));
  }
}

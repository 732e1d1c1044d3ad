/*
 * Supplies LocationManager instances to Dagger: each get() reads the Application from the held
 * provider and passes it to newInstance, which calls the LocationManager constructor. Nothing is
 * cached here, so any single-instance behaviour must come from the provider or the component that
 * uses this factory.
 */
package com.garsatia.core.location;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationManager_Factory implements Factory<LocationManager> {
  private final Provider<Application> appProvider;

  @Override
  public LocationManager get() {
    return newInstance(appProvider.get());
  }

  public LocationManager_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  public static LocationManager_Factory create(Provider<Application> appProvider) {
    return new LocationManager_Factory(appProvider);
  }

  public static LocationManager newInstance(Application app) {
    return new LocationManager(app);
  }
}

/*
 * Wires the FingerprintFactoryContract from five collaborators: the Application, an event tracker,
 * a security manager, the device id wrapper and a locations object. Several of these are types
 * that other factories in this package produce, so this binding sits at the end of those chains.
 * get() resolves all five eagerly on every call and hands them to
 * CoreModule.provideFingerprintGenerator. Unlike the root checker factory, which wraps its native
 * checker in a Lazy, it defers no input.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.location.LocationsContract;
import com.garsatia.core.repository.EventTrackerContract;
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract;
import com.garsatia.core.util.fingerprint.FingerprintFactoryContract;
import com.garsatia.core.util.security.SecurityManagerContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CoreModule_ProvideFingerprintGeneratorFactory implements Factory<FingerprintFactoryContract> {
  private final CoreModule module;

  private final Provider<Application> appProvider;

  private final Provider<EventTrackerContract> eventTrackerProvider;

  private final Provider<SecurityManagerContract> securityManagerProvider;

  private final Provider<DeviceIdFacadeContract> deviceIdWrapperProvider;

  private final Provider<LocationsContract> locationManagerProvider;

  /**
   * Only stores the five providers; none of them is called, so no dependency is built until get()
   * runs.
   */
  public CoreModule_ProvideFingerprintGeneratorFactory(CoreModule module,
      Provider<Application> appProvider, Provider<EventTrackerContract> eventTrackerProvider,
      Provider<SecurityManagerContract> securityManagerProvider,
      Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<LocationsContract> locationManagerProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.deviceIdWrapperProvider = deviceIdWrapperProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public FingerprintFactoryContract get() {
    // The resolution order is app, tracker, security manager, device id, then locations; a failure
    // in any provider aborts before provideFingerprintGenerator is reached.
    return provideFingerprintGenerator(module, appProvider.get(), eventTrackerProvider.get(), securityManagerProvider.get(), deviceIdWrapperProvider.get(), locationManagerProvider.get());
  }

  /**
   * Mirrors the constructor's parameter list. Both pass the providers by position, so the two
   * lists must stay in the same order.
   */
  public static CoreModule_ProvideFingerprintGeneratorFactory create(CoreModule module,
      Provider<Application> appProvider, Provider<EventTrackerContract> eventTrackerProvider,
      Provider<SecurityManagerContract> securityManagerProvider,
      Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<LocationsContract> locationManagerProvider) {
    return new CoreModule_ProvideFingerprintGeneratorFactory(module, appProvider, eventTrackerProvider, securityManagerProvider, deviceIdWrapperProvider, locationManagerProvider);
  }

  public static FingerprintFactoryContract provideFingerprintGenerator(CoreModule instance,
      Application app, EventTrackerContract eventTracker, SecurityManagerContract securityManager,
      DeviceIdFacadeContract deviceIdWrapper, LocationsContract locationManager) {
    // A null generator from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFingerprintGenerator(app, eventTracker, securityManager, deviceIdWrapper, locationManager));
  }
}

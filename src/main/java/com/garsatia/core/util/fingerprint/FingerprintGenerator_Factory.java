/*
 * Builds FingerprintGenerator objects for Dagger from five dependencies held as providers. The
 * constructor or create() stores the providers, get() resolves each of them once per call and
 * forwards the results to newInstance, and newInstance calls the FingerprintGenerator constructor,
 * so each get() returns a new generator. The parameter order in the constructor, create() and
 * newInstance must stay in step with the FingerprintGenerator constructor's parameter order.
 */
package com.garsatia.core.util.fingerprint;

import android.app.Application;

import com.garsatia.core.location.LocationsContract;
import com.garsatia.core.repository.EventTrackerContract;
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract;
import com.garsatia.core.util.security.SecurityManagerContract;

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
public final class FingerprintGenerator_Factory implements Factory<FingerprintGenerator> {
  // Supplies the Application used as the generator's context. The other four providers hand over
  // interface contracts, so any binding of those interfaces can be plugged in.
  private final Provider<Application> contextProvider;

  private final Provider<EventTrackerContract> eventTrackerProvider;

  private final Provider<SecurityManagerContract> securityManagerProvider;

  private final Provider<DeviceIdFacadeContract> deviceIdWrapperProvider;

  private final Provider<LocationsContract> locationManagerProvider;

  public FingerprintGenerator_Factory(Provider<Application> contextProvider,
      Provider<EventTrackerContract> eventTrackerProvider,
      Provider<SecurityManagerContract> securityManagerProvider,
      Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<LocationsContract> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.deviceIdWrapperProvider = deviceIdWrapperProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public FingerprintGenerator get() {
    // Java evaluates arguments left to right, so the providers are resolved in this order:
    // context, event tracker, security manager, device id wrapper, location manager. If a provider
    // throws, the build stops before the constructor runs.
    return newInstance(contextProvider.get(), eventTrackerProvider.get(), securityManagerProvider.get(), deviceIdWrapperProvider.get(), locationManagerProvider.get());
  }

  public static FingerprintGenerator_Factory create(Provider<Application> contextProvider,
      Provider<EventTrackerContract> eventTrackerProvider,
      Provider<SecurityManagerContract> securityManagerProvider,
      Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<LocationsContract> locationManagerProvider) {
    return new FingerprintGenerator_Factory(contextProvider, eventTrackerProvider, securityManagerProvider, deviceIdWrapperProvider, locationManagerProvider);
  }

  public static FingerprintGenerator newInstance(Application context,
      EventTrackerContract eventTracker, SecurityManagerContract securityManager,
      DeviceIdFacadeContract deviceIdWrapper, LocationsContract locationManager) {
    return new FingerprintGenerator(context, eventTracker, securityManager, deviceIdWrapper, locationManager);
  }
}

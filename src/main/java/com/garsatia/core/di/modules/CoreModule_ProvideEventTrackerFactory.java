/*
 * Assembles a Named EventTrackerContract from four inputs: the api key String, the Application,
 * the device id wrapper and a RequestContract. get() asks each provider in turn and forwards the
 * results unchanged to CoreModule.provideEventTracker, so a provider that throws stops every later
 * one from being asked. The tracker is itself one input of the fingerprint generator factory.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.repository.EventTrackerContract;
import com.garsatia.core.repository.RequestContract;
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The javax.inject.Named qualifier keys this binding by type plus name, so consumers must request
 * it with the matching name.
 */
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CoreModule_ProvideEventTrackerFactory implements Factory<EventTrackerContract> {
  private final CoreModule module;

  /**
   * A plain String provider; which String binding feeds it is decided by the component that
   * constructs this factory.
   */
  private final Provider<String> apiKeyProvider;

  private final Provider<Application> appProvider;

  private final Provider<DeviceIdFacadeContract> deviceIdWrapperProvider;

  /**
   * Supplies the RequestContract the tracker is built with; it is only resolved inside get().
   */
  private final Provider<RequestContract> garsatiaRequestProvider;

  /**
   * Keep the order matching provideEventTracker.
   */
  public CoreModule_ProvideEventTrackerFactory(CoreModule module,
      Provider<String> apiKeyProvider,
      Provider<Application> appProvider, Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<RequestContract> garsatiaRequestProvider) {
    this.module = module;
    this.apiKeyProvider = apiKeyProvider;
    this.appProvider = appProvider;
    this.deviceIdWrapperProvider = deviceIdWrapperProvider;
    this.garsatiaRequestProvider = garsatiaRequestProvider;
  }

  @Override
  public EventTrackerContract get() {
    // Java evaluates arguments left to right, so the api key is fetched first and the request
    // last. Each call uses whatever every provider returns at that moment.
    return provideEventTracker(module, apiKeyProvider.get(), appProvider.get(), deviceIdWrapperProvider.get(), garsatiaRequestProvider.get());
  }

  public static CoreModule_ProvideEventTrackerFactory create(CoreModule module,
      Provider<String> apiKeyProvider,
      Provider<Application> appProvider, Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<RequestContract> garsatiaRequestProvider) {
    return new CoreModule_ProvideEventTrackerFactory(module, apiKeyProvider, appProvider, deviceIdWrapperProvider, garsatiaRequestProvider);
  }

  public static EventTrackerContract provideEventTracker(CoreModule instance, String apiKey,
      Application app, DeviceIdFacadeContract deviceIdWrapper,
      RequestContract garsatiaRequest) {
    // Throws if provideEventTracker returns null, so the binding never yields a null tracker.
    return Preconditions.checkNotNullFromProvides(instance.provideEventTracker(apiKey, app, deviceIdWrapper, garsatiaRequest));
  }
}

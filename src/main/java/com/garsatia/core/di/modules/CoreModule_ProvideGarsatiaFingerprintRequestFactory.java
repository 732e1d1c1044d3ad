/*
 * Produces a Named RequestContract from the Application, the api key, the device id wrapper and
 * the EndpointService through CoreModule.provideGarsatiaFingerprintRequest. Its ScopeMetadata is
 * empty, so the binding is unscoped and every get() runs the module method again. It shares its
 * type and all four input types with CoreModule_ProvideGarsatiaRequestFactory. The Named qualifier
 * is what lets the two RequestContract bindings coexist in one module.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.repository.RequestContract;
import com.garsatia.core.repository.remote.EndpointService;
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * An empty ScopeMetadata means no scope, unlike the Singleton factories around it. Callers should
 * not expect the same request instance twice.
 */
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
@DaggerGenerated
public final class CoreModule_ProvideGarsatiaFingerprintRequestFactory implements Factory<RequestContract> {
  private final CoreModule module;

  private final Provider<Application> appProvider;

  private final Provider<String> apiKeyProvider;

  private final Provider<DeviceIdFacadeContract> deviceIdWrapperProvider;

  /**
   * EndpointService is the type that CoreModule_ProvideEndpointClientFactory produces.
   */
  private final Provider<EndpointService> endpointServiceProvider;

  /**
   * apiKey is the only String parameter. Keep the parameter order aligned with
   * provideGarsatiaFingerprintRequest.
   */
  public CoreModule_ProvideGarsatiaFingerprintRequestFactory(CoreModule module,
      Provider<Application> appProvider, Provider<String> apiKeyProvider,
      Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<EndpointService> endpointServiceProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.deviceIdWrapperProvider = deviceIdWrapperProvider;
    this.endpointServiceProvider = endpointServiceProvider;
  }

  @Override
  public RequestContract get() {
    // Here the Application is fetched before the api key, the reverse of the event tracker
    // factory's order. Each provider is asked once per call.
    return provideGarsatiaFingerprintRequest(module, appProvider.get(), apiKeyProvider.get(), deviceIdWrapperProvider.get(), endpointServiceProvider.get());
  }

  public static CoreModule_ProvideGarsatiaFingerprintRequestFactory create(CoreModule module,
      Provider<Application> appProvider, Provider<String> apiKeyProvider,
      Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<EndpointService> endpointServiceProvider) {
    return new CoreModule_ProvideGarsatiaFingerprintRequestFactory(module, appProvider, apiKeyProvider, deviceIdWrapperProvider, endpointServiceProvider);
  }

  public static RequestContract provideGarsatiaFingerprintRequest(CoreModule instance,
      Application app, String apiKey, DeviceIdFacadeContract deviceIdWrapper,
      EndpointService endpointService) {
    // Throws if the module returns null, so an unscoped lookup still never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideGarsatiaFingerprintRequest(app, apiKey, deviceIdWrapper, endpointService));
  }
}

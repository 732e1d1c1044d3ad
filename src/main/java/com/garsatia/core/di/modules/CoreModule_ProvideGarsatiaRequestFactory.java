/*
 * Builds the other Named RequestContract, through CoreModule.provideGarsatiaRequest, from the same
 * four input types as the fingerprint request factory. The binding is unscoped, so each get()
 * resolves app, api key, device id and endpoint service in that order and calls the module method
 * afresh. A RequestContract is one input of the event tracker factory. Which of the two named
 * bindings it receives is set by the qualifier on that input.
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
 * The empty ScopeMetadata leaves this binding unscoped. The Named qualifier separates it from the
 * fingerprint request binding of the same type.
 */
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
@DaggerGenerated
public final class CoreModule_ProvideGarsatiaRequestFactory implements Factory<RequestContract> {
  private final CoreModule module;

  private final Provider<Application> appProvider;

  private final Provider<String> apiKeyProvider;

  private final Provider<DeviceIdFacadeContract> deviceIdWrapperProvider;

  private final Provider<EndpointService> endpointServiceProvider;

  public CoreModule_ProvideGarsatiaRequestFactory(CoreModule module,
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
    // All four providers are called on every invocation, because nothing is kept between calls.
    return provideGarsatiaRequest(module, appProvider.get(), apiKeyProvider.get(), deviceIdWrapperProvider.get(), endpointServiceProvider.get());
  }

  public static CoreModule_ProvideGarsatiaRequestFactory create(CoreModule module,
      Provider<Application> appProvider, Provider<String> apiKeyProvider,
      Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<EndpointService> endpointServiceProvider) {
    return new CoreModule_ProvideGarsatiaRequestFactory(module, appProvider, apiKeyProvider, deviceIdWrapperProvider, endpointServiceProvider);
  }

  public static RequestContract provideGarsatiaRequest(CoreModule instance, Application app,
      String apiKey, DeviceIdFacadeContract deviceIdWrapper, EndpointService endpointService) {
    // A null request from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGarsatiaRequest(app, apiKey, deviceIdWrapper, endpointService));
  }
}

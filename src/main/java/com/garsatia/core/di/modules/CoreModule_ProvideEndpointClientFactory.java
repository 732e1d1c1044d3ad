/*
 * Turns the RetrofitContract from retrofitClientProvider into the EndpointService binding through
 * CoreModule.provideEndpointClient. Both request factories in this package take an
 * EndpointService, so this is the step that links the Retrofit wrapper to them.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.repository.remote.EndpointService;
import com.garsatia.core.util.retrofit.RetrofitContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CoreModule_ProvideEndpointClientFactory implements Factory<EndpointService> {
  private final CoreModule module;

  private final Provider<RetrofitContract> retrofitClientProvider;

  public CoreModule_ProvideEndpointClientFactory(CoreModule module,
      Provider<RetrofitContract> retrofitClientProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
  }

  @Override
  public EndpointService get() {
    // The Retrofit wrapper is resolved at the moment get() runs, not when the factory is built, so
    // creating this factory never builds the client.
    return provideEndpointClient(module, retrofitClientProvider.get());
  }

  public static CoreModule_ProvideEndpointClientFactory create(CoreModule module,
      Provider<RetrofitContract> retrofitClientProvider) {
    return new CoreModule_ProvideEndpointClientFactory(module, retrofitClientProvider);
  }

  public static EndpointService provideEndpointClient(CoreModule instance,
      RetrofitContract retrofitClient) {
    // A null from provideEndpointClient makes checkNotNullFromProvides throw, so no caller ever
    // receives a null EndpointService.
    return Preconditions.checkNotNullFromProvides(instance.provideEndpointClient(retrofitClient));
  }
}

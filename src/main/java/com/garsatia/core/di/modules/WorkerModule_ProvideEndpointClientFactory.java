/*
 * Supplies the EndpointService by resolving a RetrofitContract and handing it to
 * WorkerModule.provideEndpointClient, then rejecting a null result. Its scope metadata names
 * WorkerScope rather than Singleton, which ties the binding to the worker-scoped component, while
 * the class itself caches nothing and calls the module on every get.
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

@ScopeMetadata("com.garsatia.core.di.scopes.WorkerScope")
@QualifierMetadata
@DaggerGenerated
public final class WorkerModule_ProvideEndpointClientFactory implements Factory<EndpointService> {
  private final WorkerModule module;

  /**
   * Matches the RetrofitContract type that WorkerModule_ProvidesKotlinRetrofitFactory produces,
   * and is resolved once per get call.
   */
  private final Provider<RetrofitContract> retrofitClientProvider;

  public WorkerModule_ProvideEndpointClientFactory(
      WorkerModule module, Provider<RetrofitContract> retrofitClientProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
  }

  @Override
  public EndpointService get() {
    return provideEndpointClient(module, retrofitClientProvider.get());
  }

  public static WorkerModule_ProvideEndpointClientFactory create(
      WorkerModule module, Provider<RetrofitContract> retrofitClientProvider) {
    return new WorkerModule_ProvideEndpointClientFactory(module, retrofitClientProvider);
  }

  /**
   * Accepts the RetrofitContract directly, so a caller that already holds one can skip the
   * Provider.
   */
  public static EndpointService provideEndpointClient(
      WorkerModule instance, RetrofitContract retrofitClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideEndpointClient(retrofitClient));
  }
}

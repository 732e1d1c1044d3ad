/*
 * Produces the worker-scoped RetrofitContract by resolving an OkHttpClient and a String and
 * passing both to WorkerModule.providesKotlinRetrofit, and rejects a null result. The
 * RetrofitContract built here is the type that WorkerModule_ProvideEndpointClientFactory consumes
 * through its Provider. The class keeps no instance, so each get call runs the module method
 * again.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.retrofit.RetrofitContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("com.garsatia.core.di.scopes.WorkerScope")
@QualifierMetadata
@DaggerGenerated
public final class WorkerModule_ProvidesKotlinRetrofitFactory implements Factory<RetrofitContract> {
  private final WorkerModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * This is a plain String binding. Its value is passed unchanged to the module's key parameter.
   */
  private final Provider<String> apiKeyProvider;

  public WorkerModule_ProvidesKotlinRetrofitFactory(
      WorkerModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> apiKeyProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public RetrofitContract get() {
    // The client is resolved before the String. If either provider throws, the module is never
    // called.
    return providesKotlinRetrofit(module, okHttpClientProvider.get(), apiKeyProvider.get());
  }

  public static WorkerModule_ProvidesKotlinRetrofitFactory create(
      WorkerModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> apiKeyProvider) {
    return new WorkerModule_ProvidesKotlinRetrofitFactory(module, okHttpClientProvider, apiKeyProvider);
  }

  public static RetrofitContract providesKotlinRetrofit(
      WorkerModule instance, OkHttpClient okHttpClient, String key) {
    // A null from the module throws NullPointerException, so callers never receive a missing
    // RetrofitContract.
    return Preconditions.checkNotNullFromProvides(instance.providesKotlinRetrofit(okHttpClient, key));
  }
}

/*
 * Produces the RetrofitContract by resolving an OkHttpClient and a String from their providers and
 * passing both to NetworkModule.providesKotlinRetrofit, and rejects a null result. The class holds
 * no Retrofit instance of its own, so under the Singleton scope metadata, reuse is not handled
 * here.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvidesKotlinRetrofitFactory implements Factory<RetrofitContract> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * This is a plain String binding. Its value reaches the module's key parameter without any
   * change in this class.
   */
  private final Provider<String> apiKeyProvider;

  public NetworkModule_ProvidesKotlinRetrofitFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> apiKeyProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public RetrofitContract get() {
    // The client provider is resolved before the String provider. Each get call asks both
    // providers and the module again.
    return providesKotlinRetrofit(module, okHttpClientProvider.get(), apiKeyProvider.get());
  }

  public static NetworkModule_ProvidesKotlinRetrofitFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> apiKeyProvider) {
    return new NetworkModule_ProvidesKotlinRetrofitFactory(module, okHttpClientProvider, apiKeyProvider);
  }

  public static RetrofitContract providesKotlinRetrofit(
      NetworkModule instance, OkHttpClient okHttpClient, String key) {
    // A null from the module throws NullPointerException, so callers never receive a missing
    // RetrofitContract.
    return Preconditions.checkNotNullFromProvides(instance.providesKotlinRetrofit(okHttpClient, key));
  }
}

/*
 * Builds the network OkHttpClient from four dependencies: the Application, the OkHttp Cache, and
 * two Interceptor bindings told apart by @Named qualifiers. get resolves each Provider and passes
 * the results to NetworkModule.providesKotlinOkHttpClient through the static helper, which rejects
 * a null client. The client binding itself carries a @Named qualifier, so consumers must ask for
 * it under that name.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvidesKotlinOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Cache> cacheProvider;

  /**
   * This field and the next share the Interceptor type. Only the order of the constructor
   * arguments decides which qualified binding feeds each one, so swapping those arguments would
   * swap the header and handshake interceptors without a compile error.
   */
  private final Provider<Interceptor> headerInterceptorProvider;

  private final Provider<Interceptor> handshakeInterceptorProvider;

  public NetworkModule_ProvidesKotlinOkHttpClientFactory(
      NetworkModule module,
      Provider<Application> applicationProvider,
      Provider<Cache> cacheProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> handshakeInterceptorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.handshakeInterceptorProvider = handshakeInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the Application, Cache, header and handshake
    // providers are resolved in that order. If any of them throws, the module method is never
    // reached.
    return providesKotlinOkHttpClient(module, applicationProvider.get(), cacheProvider.get(), headerInterceptorProvider.get(), handshakeInterceptorProvider.get());
  }

  public static NetworkModule_ProvidesKotlinOkHttpClientFactory create(
      NetworkModule module,
      Provider<Application> applicationProvider,
      Provider<Cache> cacheProvider,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> handshakeInterceptorProvider) {
    return new NetworkModule_ProvidesKotlinOkHttpClientFactory(module, applicationProvider, cacheProvider, headerInterceptorProvider, handshakeInterceptorProvider);
  }

  public static OkHttpClient providesKotlinOkHttpClient(
      NetworkModule instance, Application app, Cache cache, Interceptor headerInterceptor,
      Interceptor handshakeInterceptor) {
    // The instances are passed straight to the module, and a null client throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesKotlinOkHttpClient(app, cache, headerInterceptor, handshakeInterceptor));
  }
}

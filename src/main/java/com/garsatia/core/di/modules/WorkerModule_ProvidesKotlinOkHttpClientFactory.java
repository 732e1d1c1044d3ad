/*
 * Builds the worker-scoped OkHttpClient from two Interceptor bindings that @Named qualifiers keep
 * apart, passes them to WorkerModule.providesKotlinOkHttpClient and rejects a null client. Unlike
 * the NetworkModule client factory, it takes no Application or Cache, so this client is built
 * without the OkHttp Cache that the other binding receives. The client is itself @Named-qualified.
 */
package com.garsatia.core.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata("com.garsatia.core.di.scopes.WorkerScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class WorkerModule_ProvidesKotlinOkHttpClientFactory implements Factory<OkHttpClient> {
  private final WorkerModule module;

  private final Provider<Interceptor> headerInterceptorProvider;

  /**
   * This field has the same type as the header field. Only the order of the constructor arguments
   * decides which interceptor lands where, so swapping them would swap their roles in the module
   * call.
   */
  private final Provider<Interceptor> handshakeInterceptorProvider;

  public WorkerModule_ProvidesKotlinOkHttpClientFactory(
      WorkerModule module,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> handshakeInterceptorProvider) {
    this.module = module;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.handshakeInterceptorProvider = handshakeInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The header provider is resolved before the handshake provider, and both are asked again on
    // every get call.
    return providesKotlinOkHttpClient(module, headerInterceptorProvider.get(), handshakeInterceptorProvider.get());
  }

  public static WorkerModule_ProvidesKotlinOkHttpClientFactory create(
      WorkerModule module,
      Provider<Interceptor> headerInterceptorProvider,
      Provider<Interceptor> handshakeInterceptorProvider) {
    return new WorkerModule_ProvidesKotlinOkHttpClientFactory(module, headerInterceptorProvider, handshakeInterceptorProvider);
  }

  public static OkHttpClient providesKotlinOkHttpClient(
      WorkerModule instance, Interceptor headerInterceptor, Interceptor handshakeInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.providesKotlinOkHttpClient(headerInterceptor, handshakeInterceptor));
  }
}

/*
 * Supplies an OkHttp Interceptor from NetworkModule.providesHeaderInterceptor. A @Named qualifier,
 * as the metadata records, separates it from the handshake interceptor, which has the same type.
 * get goes through the static helper, which rejects a null result.
 */
package com.garsatia.core.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.Interceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvidesHeaderInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvidesHeaderInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return providesHeaderInterceptor(module);
  }

  public static NetworkModule_ProvidesHeaderInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesHeaderInterceptorFactory(module);
  }

  public static Interceptor providesHeaderInterceptor(NetworkModule instance) {
    // No instance is kept here, so each call asks the module for a fresh result.
    return Preconditions.checkNotNullFromProvides(instance.providesHeaderInterceptor());
  }
}

/*
 * Supplies an OkHttp Interceptor from NetworkModule.providesHandshakeInterceptor. The qualifier
 * metadata records a @Named binding, which keeps this Interceptor apart from the header
 * interceptor of the same type. get delegates to the static helper, which rejects a null result.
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
public final class NetworkModule_ProvidesHandshakeInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvidesHandshakeInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return providesHandshakeInterceptor(module);
  }

  public static NetworkModule_ProvidesHandshakeInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesHandshakeInterceptorFactory(module);
  }

  public static Interceptor providesHandshakeInterceptor(NetworkModule instance) {
    // The module is called on every invocation, and a null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesHandshakeInterceptor());
  }
}

/*
 * Supplies the OkHttp Cache by resolving the Application and passing it to
 * NetworkModule.providesKotlinOkHttpCache, and rejects a null result. Its Cache type matches the
 * Provider<Cache> that NetworkModule_ProvidesKotlinOkHttpClientFactory consumes. The Singleton
 * scope is metadata only, so each get call runs the module method again.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvidesKotlinOkHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvidesKotlinOkHttpCacheFactory(
      NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // The Application is resolved first, so a failure there stops the call before the module is
    // touched.
    return providesKotlinOkHttpCache(module, applicationProvider.get());
  }

  public static NetworkModule_ProvidesKotlinOkHttpCacheFactory create(
      NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvidesKotlinOkHttpCacheFactory(module, applicationProvider);
  }

  /**
   * A null from the module raises NullPointerException rather than handing out a missing cache.
   */
  public static Cache providesKotlinOkHttpCache(NetworkModule instance, Application app) {
    return Preconditions.checkNotNullFromProvides(instance.providesKotlinOkHttpCache(app));
  }
}

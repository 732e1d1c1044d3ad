/*
 * Supplies the OkHttp Cache from NetworkModule.provideHttpCache. get reads the Application from
 * its provider, and provide throws NullPointerException if the module returns null.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
  private final Provider<Application> applicationProvider;
  private final NetworkModule module;

  private CacheFactory(NetworkModule networkModule, Provider<Application> provider) {
    this.module = networkModule;
    this.applicationProvider = provider;
  }

  @Override // javax.inject.Provider
  public Cache get() {
    // No instance is kept here, so repeated calls each ask the module for a cache.
    return provide(this.module, this.applicationProvider.get());
  }

  public static CacheFactory create(NetworkModule networkModule, Provider<Application> provider) {
    return new CacheFactory(networkModule, provider);
  }

  public static Cache provide(NetworkModule networkModule, Application application) {
    return Preconditions.checkNotNullFromProvides(networkModule.provideHttpCache(application));
  }
}

/*
 * Supplies the Interceptor from NetworkModule.provideCoreInterceptor. get delegates to the static
 * provide, which throws NullPointerException on a null result, and the module is the only state
 * held.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class AuthInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private AuthInterceptorFactory(NetworkModule networkModule) {
    this.module = networkModule;
  }

  public static Interceptor provide(NetworkModule networkModule) {
    return Preconditions.checkNotNullFromProvides(networkModule.provideCoreInterceptor());
  }

  @Override // javax.inject.Provider
  public Interceptor get() {
    return provide(this.module);
  }

  public static AuthInterceptorFactory create(NetworkModule networkModule) {
    return new AuthInterceptorFactory(networkModule);
  }
}

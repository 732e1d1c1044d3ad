/*
 * Supplies the Interceptor returned by NetworkModule.provideCustomInterceptor. get calls the
 * static provide, which throws NullPointerException instead of returning null, and no instance is
 * kept between calls.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class LoggingInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private LoggingInterceptorFactory(NetworkModule networkModule) {
    this.module = networkModule;
  }

  public static Interceptor provide(NetworkModule networkModule) {
    return Preconditions.checkNotNullFromProvides(networkModule.provideCustomInterceptor());
  }

  @Override // javax.inject.Provider
  public Interceptor get() {
    return provide(this.module);
  }

  public static LoggingInterceptorFactory create(NetworkModule networkModule) {
    return new LoggingInterceptorFactory(networkModule);
  }
}

/*
 * Supplies the worker-scoped handshake Interceptor from WorkerModule.providesHandshakeInterceptor.
 * A @Named qualifier, as the metadata records, keeps it apart from the header interceptor of the
 * same type. get delegates to the static helper, which rejects a null result.
 */
package com.garsatia.core.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.Interceptor;

@ScopeMetadata("com.garsatia.core.di.scopes.WorkerScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class WorkerModule_ProvidesHandshakeInterceptorFactory implements Factory<Interceptor> {
  private final WorkerModule module;

  public WorkerModule_ProvidesHandshakeInterceptorFactory(WorkerModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return providesHandshakeInterceptor(module);
  }

  public static WorkerModule_ProvidesHandshakeInterceptorFactory create(WorkerModule module) {
    return new WorkerModule_ProvidesHandshakeInterceptorFactory(module);
  }

  public static Interceptor providesHandshakeInterceptor(WorkerModule instance) {
    // The module is called on every invocation, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesHandshakeInterceptor());
  }
}

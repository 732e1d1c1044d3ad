/*
 * Supplies the worker-scoped header Interceptor from WorkerModule.providesHeaderInterceptor. The
 * @Named qualifier in the metadata separates it from the handshake interceptor, which has the same
 * type. get goes through the static helper, which rejects a null result.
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
public final class WorkerModule_ProvidesHeaderInterceptorFactory implements Factory<Interceptor> {
  private final WorkerModule module;

  public WorkerModule_ProvidesHeaderInterceptorFactory(WorkerModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return providesHeaderInterceptor(module);
  }

  public static WorkerModule_ProvidesHeaderInterceptorFactory create(WorkerModule module) {
    return new WorkerModule_ProvidesHeaderInterceptorFactory(module);
  }

  public static Interceptor providesHeaderInterceptor(WorkerModule instance) {
    // No instance is kept here, so each call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.providesHeaderInterceptor());
  }
}

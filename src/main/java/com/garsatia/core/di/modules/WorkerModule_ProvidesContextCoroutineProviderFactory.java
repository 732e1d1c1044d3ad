/*
 * Supplies a BaseCoroutineContext from WorkerModule, which is the same type CoreModule binds but
 * under WorkerScope metadata instead of Singleton. get forwards to the static helper, which calls
 * the no-argument module method and rejects a null result.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.coroutines.BaseCoroutineContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.garsatia.core.di.scopes.WorkerScope")
@QualifierMetadata
@DaggerGenerated
public final class WorkerModule_ProvidesContextCoroutineProviderFactory implements Factory<BaseCoroutineContext> {
  private final WorkerModule module;

  public WorkerModule_ProvidesContextCoroutineProviderFactory(WorkerModule module) {
    this.module = module;
  }

  @Override
  public BaseCoroutineContext get() {
    return providesContextCoroutineProvider(module);
  }

  public static WorkerModule_ProvidesContextCoroutineProviderFactory create(WorkerModule module) {
    return new WorkerModule_ProvidesContextCoroutineProviderFactory(module);
  }

  public static BaseCoroutineContext providesContextCoroutineProvider(WorkerModule instance) {
    // A null return from the module throws NullPointerException, and nothing is cached between
    // calls.
    return Preconditions.checkNotNullFromProvides(instance.providesContextCoroutineProvider());
  }
}

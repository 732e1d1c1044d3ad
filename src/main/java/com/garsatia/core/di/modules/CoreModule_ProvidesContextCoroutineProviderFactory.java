/*
 * Supplies the BaseCoroutineContext bound in CoreModule by calling the module's no-argument
 * provider method through the static helper, which rejects a null result. Nothing is cached here
 * despite the Singleton scope metadata, so every get call reaches the module again.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.coroutines.BaseCoroutineContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesContextCoroutineProviderFactory implements Factory<BaseCoroutineContext> {
  private final CoreModule module;

  public CoreModule_ProvidesContextCoroutineProviderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public BaseCoroutineContext get() {
    return providesContextCoroutineProvider(module);
  }

  public static CoreModule_ProvidesContextCoroutineProviderFactory create(CoreModule module) {
    return new CoreModule_ProvidesContextCoroutineProviderFactory(module);
  }

  public static BaseCoroutineContext providesContextCoroutineProvider(CoreModule instance) {
    // A null from the module raises NullPointerException here instead of reaching the object
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.providesContextCoroutineProvider());
  }
}

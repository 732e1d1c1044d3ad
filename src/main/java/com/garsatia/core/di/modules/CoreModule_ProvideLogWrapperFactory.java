/*
 * Supplies the LogWrapperContract binding straight from CoreModule.provideLogWrapper, with no
 * dependencies.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.logging.LogWrapperContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CoreModule_ProvideLogWrapperFactory implements Factory<LogWrapperContract> {
  private final CoreModule module;

  /**
   * Holds only the module, since the log wrapper needs no other bindings.
   */
  public CoreModule_ProvideLogWrapperFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public LogWrapperContract get() {
    return provideLogWrapper(module);
  }

  public static CoreModule_ProvideLogWrapperFactory create(CoreModule module) {
    return new CoreModule_ProvideLogWrapperFactory(module);
  }

  public static LogWrapperContract provideLogWrapper(CoreModule instance) {
    // With no inputs, the only failure this path checks for is the module returning null, which
    // throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideLogWrapper());
  }
}

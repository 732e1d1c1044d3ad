/*
 * Supplies the RandomNumbersGeneratorContract bound in CoreModule, the same contract type that
 * CoreModule_ProvideSessionGeneratorFactory takes through its Provider. get forwards to the static
 * helper, which calls the no-argument module method and rejects a null result. The Singleton scope
 * is metadata only, and this class holds no instance.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.rng.RandomNumbersGeneratorContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesRandomNumbersGeneratorFactory implements Factory<RandomNumbersGeneratorContract> {
  private final CoreModule module;

  public CoreModule_ProvidesRandomNumbersGeneratorFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public RandomNumbersGeneratorContract get() {
    return providesRandomNumbersGenerator(module);
  }

  public static CoreModule_ProvidesRandomNumbersGeneratorFactory create(CoreModule module) {
    return new CoreModule_ProvidesRandomNumbersGeneratorFactory(module);
  }

  public static RandomNumbersGeneratorContract providesRandomNumbersGenerator(CoreModule instance) {
    // A null return from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesRandomNumbersGenerator());
  }
}

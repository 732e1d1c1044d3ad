/*
 * Supplies a SessionFactoryContract by taking a RandomNumbersGeneratorContract from its provider
 * and passing it to CoreModule.provideSessionGenerator. The get method resolves that dependency on
 * every call and goes through the static helper, which throws NullPointerException if the module
 * returns null. The Singleton scope is only recorded as metadata, and the class keeps no instance,
 * so each get call reaches the module again.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.rng.RandomNumbersGeneratorContract;
import com.garsatia.core.util.session.SessionFactoryContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSessionGeneratorFactory implements Factory<SessionFactoryContract> {
  private final CoreModule module;

  /**
   * Consulted once per get call, before the module method runs; if it throws, no session factory
   * is built.
   */
  private final Provider<RandomNumbersGeneratorContract> randomNumbersGeneratorProvider;

  public CoreModule_ProvideSessionGeneratorFactory(
      CoreModule module,
      Provider<RandomNumbersGeneratorContract> randomNumbersGeneratorProvider) {
    this.module = module;
    this.randomNumbersGeneratorProvider = randomNumbersGeneratorProvider;
  }

  @Override
  public SessionFactoryContract get() {
    return provideSessionGenerator(module, randomNumbersGeneratorProvider.get());
  }

  public static CoreModule_ProvideSessionGeneratorFactory create(
      CoreModule module,
      Provider<RandomNumbersGeneratorContract> randomNumbersGeneratorProvider) {
    return new CoreModule_ProvideSessionGeneratorFactory(module, randomNumbersGeneratorProvider);
  }

  public static SessionFactoryContract provideSessionGenerator(
      CoreModule instance, RandomNumbersGeneratorContract randomNumbersGenerator) {
    // The static form takes the generator directly, so a caller that already holds one can skip
    // the Provider.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionGenerator(randomNumbersGenerator));
  }
}

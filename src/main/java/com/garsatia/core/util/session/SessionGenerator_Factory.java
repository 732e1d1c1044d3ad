/*
 * Creates SessionGenerator objects for Dagger. get() obtains a RandomNumbersGeneratorContract from
 * the stored provider, and newInstance hands it to the SessionGenerator constructor, producing a
 * new generator on each call.
 */
package com.garsatia.core.util.session;

import com.garsatia.core.util.rng.RandomNumbersGeneratorContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionGenerator_Factory implements Factory<SessionGenerator> {
  // The random numbers generator comes in through its contract interface, so the binding chosen in
  // the graph decides which implementation the session generator uses.
  private final Provider<RandomNumbersGeneratorContract> randomNumbersGeneratorProvider;

  public SessionGenerator_Factory(
      Provider<RandomNumbersGeneratorContract> randomNumbersGeneratorProvider) {
    this.randomNumbersGeneratorProvider = randomNumbersGeneratorProvider;
  }

  @Override
  public SessionGenerator get() {
    return newInstance(randomNumbersGeneratorProvider.get());
  }

  public static SessionGenerator_Factory create(
      Provider<RandomNumbersGeneratorContract> randomNumbersGeneratorProvider) {
    return new SessionGenerator_Factory(randomNumbersGeneratorProvider);
  }

  public static SessionGenerator newInstance(
      RandomNumbersGeneratorContract randomNumbersGenerator) {
    return new SessionGenerator(randomNumbersGenerator);
  }
}

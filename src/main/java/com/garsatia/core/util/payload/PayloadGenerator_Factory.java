/*
 * Produces PayloadGenerator objects for Dagger. get() resolves a SessionFactoryContract from the
 * stored provider, and newInstance passes it to the PayloadGenerator constructor, giving a new
 * generator on every call.
 */
package com.garsatia.core.util.payload;

import com.garsatia.core.util.session.SessionFactoryContract;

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
public final class PayloadGenerator_Factory implements Factory<PayloadGenerator> {
  // The field is typed to the SessionFactoryContract interface, so the payload generator receives
  // whichever implementation the graph binds to that contract.
  private final Provider<SessionFactoryContract> sessionGeneratorProvider;

  public PayloadGenerator_Factory(Provider<SessionFactoryContract> sessionGeneratorProvider) {
    this.sessionGeneratorProvider = sessionGeneratorProvider;
  }

  @Override
  public PayloadGenerator get() {
    return newInstance(sessionGeneratorProvider.get());
  }

  public static PayloadGenerator_Factory create(
      Provider<SessionFactoryContract> sessionGeneratorProvider) {
    return new PayloadGenerator_Factory(sessionGeneratorProvider);
  }

  public static PayloadGenerator newInstance(SessionFactoryContract sessionGenerator) {
    return new PayloadGenerator(sessionGenerator);
  }
}
